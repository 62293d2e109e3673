/*
 * A process-wide singleton that links the app and its activities with the user and pay plugins.
 * Configuration parameters are read when the Application is attached, and the getters fall back to
 * defaults until then. Activity lifecycle calls go to an optional IActivityCallback, and result
 * events go to an optional ICXGameUSDKListener; each is silently dropped while its target is null.
 * Game custom parameters become readable only after onInitSuccess has stored them.
 */
package com.welbedex.usdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.welbedex.usdk.data.local.AuthResult;
import com.welbedex.usdk.data.local.PayResult;
import com.welbedex.usdk.data.local.USDKParams;
import com.welbedex.usdk.exception.CXNotInitException;
import com.welbedex.usdk.exception.CXParamNotFoundException;
import com.welbedex.usdk.internal.PluginFactory;
import com.welbedex.usdk.plugin.CXUPay;
import com.welbedex.usdk.plugin.CXUUser;
import com.welbedex.usdk.util.ConfigUtil;

import java.util.Map;

public class WelbeDexUSDK {

    public static final String TAG = "WelbeDexUSDK";

    /**
     * Volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile WelbeDexUSDK instance;
    public ICXGameUSDKListener mUSDKListener;
    public IActivityCallback mActivityCallback;
    public Application application;
    public USDKParams usdkParams;
    /**
     * Stays null until onInitSuccess, which makes getGameDiyParam throw CXNotInitException.
     */
    public Map<String,String> mGameDiyParam;



    public static WelbeDexUSDK getInstance(){
        if (instance == null) {
            synchronized (WelbeDexUSDK.class) {
                if (instance == null) {
                    instance = new WelbeDexUSDK();
                }
            }
        }
        return instance;
    }


    /**
     * If user init throws, pay init is skipped and the listener gets onInitFail.
     */
    public void init(Activity activity) {
        try {
            // User init runs before pay init; a throw from either reports onInitFail, and after a
            // pay failure the user plugin stays initialised.
            CXUUser.getInstance().init(activity);
            CXUPay.getInstance().init(activity);
        } catch (Exception e) {
            e.printStackTrace();
            onInitFail(e.getMessage());
        }
    }
    /**
     * 获取AppKey，未配置CXU_APP_KEY时返回空字符串
     * @return AppKey
     */
    public String getAppKey(){
        String appKey = "";
        // These getters depend on usdkParams from onAppAttachBaseContext; called earlier, they
        // return their defaults.
        if (usdkParams != null && usdkParams.contains("CXU_APP_KEY")){
            appKey = usdkParams.getString("CXU_APP_KEY");
        }
        return appKey;
    }
    /**
     * 获取渠道编号，未配置CXU_CHANNEL时返回0
     * @return channel
     */
    public int getChannel(){
        int channel = 0;
        if (usdkParams != null && usdkParams.contains("CXU_CHANNEL")){
            channel = usdkParams.getInt("CXU_CHANNEL");
        }
        return channel;
    }
    /**
     * 获取接入方内购比例，未配置CXU_PAY_RATIO时返回1
     * @return payRatio
     */
    public int getPayRatio(){
        int payRatio = 1;
        if (usdkParams != null && usdkParams.contains("CXU_PAY_RATIO")){
            payRatio = usdkParams.getInt("CXU_PAY_RATIO");
        }
        return payRatio;
    }

    public void setUSDKListener(ICXGameUSDKListener USDKListener) {
        // Only one listener is kept: a later call replaces the earlier one, and null turns off
        // every result callback.
        mUSDKListener = USDKListener;
    }

    public void setActivityCallback(IActivityCallback activityCallback) {
        // Lifecycle events that arrive before this is set are not queued; they are lost.
        mActivityCallback = activityCallback;
    }

    public void onAppAttachBaseContext(Application application, Context context) {
        // Parameters are read at attach time so the getters have values before any activity
        // starts.
        usdkParams = ConfigUtil.getUSDKParams(application);//获取联运参数
        PluginFactory.getInstance().loadPluginInfo(context);
    }

    public void onAppCreate(Application application) {
        // Stays null until the Application's onCreate reaches here.
        this.application = application;
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {

    }

    public void onCreate(Activity activity) {
        // This and each forwarder below do nothing when no activity callback is registered.
        if (mActivityCallback != null){
            mActivityCallback.onCreate(activity);
        }
    }
    public void onNewIntent(Activity activity, Intent intent) {
        if (mActivityCallback != null){
            mActivityCallback.onNewIntent(activity,intent);
        }
    }
    public void onStart(Activity activity) {
        if (mActivityCallback != null){
            mActivityCallback.onStart(activity);
        }
    }
    public void onRestart(Activity activity) {
        if (mActivityCallback != null){
            mActivityCallback.onRestart(activity);
        }
    }
    public void onResume(Activity activity) {
        if (mActivityCallback != null){
            mActivityCallback.onResume(activity);
        }
    }
    public void onPause(Activity activity) {
        if (mActivityCallback != null){
            mActivityCallback.onPause(activity);
        }
    }
    public void onStop(Activity activity) {
        if (mActivityCallback != null){
            mActivityCallback.onStop(activity);
        }
    }
    public void onDestroy(Activity activity) {
        if (mActivityCallback != null){
            mActivityCallback.onDestroy(activity);
        }
    }
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mActivityCallback != null){
            mActivityCallback.onRequestPermissionsResult(activity,requestCode, permissions,grantResults);
        }
    }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mActivityCallback != null){
            mActivityCallback.onActivityResult(activity,requestCode, resultCode,data);
        }
    }

    public void onBackPressed(Activity activity) {
        if (mActivityCallback != null){
            mActivityCallback.onBackPressed(activity);
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (mActivityCallback != null){
            mActivityCallback.onConfigurationChanged(activity,newConfig);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (mActivityCallback != null){
            mActivityCallback.onWindowFocusChanged(activity,hasFocus);
        }
    }

    public void onInitSuccess() {
        // The map is stored before the listener is told, so a listener can call getGameDiyParam
        // from inside onInitSuccess.
        mGameDiyParam = CXUUser.getInstance().getGameDiyParam();//初始化成功时读取游戏自定义参数
        if (mUSDKListener != null){
            mUSDKListener.onInitSuccess();
        }
    }

    public void onInitFail(String message) {
        if (mUSDKListener != null){
            mUSDKListener.onInitFail(message);
        }
    }

    public void onAuthResult(AuthResult authResult) {
        if (mUSDKListener != null){
            mUSDKListener.onAuthResult(authResult);
        }

    }

    public void onLoginResult(String channelUserId) {
        if (mUSDKListener != null){
            mUSDKListener.onLoginResult(channelUserId);
        }
    }

    public void onLogout() {
        if (mUSDKListener != null){
            mUSDKListener.onLogout();
        }
    }

    public void onPayResult(PayResult payResult) {
        if (mUSDKListener != null){
            mUSDKListener.onPayResult(payResult);
        }
    }

    /**
     * 获取自定义参数
     * @param key key值
     * @return 本次key对应的Value值
     */
    public String getGameDiyParam(String key) throws CXNotInitException, CXParamNotFoundException {
        Log.i(TAG,"getGameDiyParam--> key:" + key);
        // A null or empty key returns null without an exception; otherwise an uninitialised map
        // and an absent key each throw their own exception.
        if (TextUtils.isEmpty(key)){
            System.out.println("key为空");
            return null;
        }
        if (mGameDiyParam == null){
            throw new CXNotInitException("GameDiyParam未初始化");
        }
        if(!mGameDiyParam.containsKey(key)){
            throw new CXParamNotFoundException("未找到此参数");
        }
        // A key that is present with a null value returns null rather than throwing.
        String value = mGameDiyParam.get(key);
        Log.i(TAG,"getGameDiyParam--> value:" + value);
        return value;
    }

    public void onResult(int code, String message) {
        if (mUSDKListener != null){
            // Plain pass-through of a code and message; the values are not checked here.
            mUSDKListener.onResult(code,message);
        }
    }
}
