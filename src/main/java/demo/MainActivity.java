/*
 * Hosts a game engine view inside a full-screen activity and bridges it to a game SDK for login,
 * logout, payment and role reporting. onCreate stores static references, shows a splash, registers
 * the SDK listener and starts SDK init, then builds the engine 80 ms later. Login runs only once
 * two flags are both true: m_SDKIsInit, set by the SDK init callback, and m_IsCanLogin, set by
 * showLoginFinish and cleared by codeInit. Data for the game script, such as login credentials and
 * options, is serialized as JSON and run through ConchJNI.RunJS against NativeHelper. Lifecycle
 * callbacks go to the SDK and, once isLoad is set, to the engine plugin. The static mMainActivity
 * is the shared handle the listener and permission handler act through.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.welbedex.usdk.WelbeDexUSDK;
import com.welbedex.usdk.ICXGameUSDKListener;
import com.welbedex.usdk.data.local.AuthResult;
import com.welbedex.usdk.data.local.PayParams;
import com.welbedex.usdk.data.local.PayResult;
import com.welbedex.usdk.data.local.UserExtraData;
import com.welbedex.usdk.exception.CXNotInitException;
import com.welbedex.usdk.exception.CXParamNotFoundException;
import com.welbedex.usdk.plugin.CXUPay;
import com.welbedex.usdk.plugin.CXUUser;
import com.yw.xykp.R;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code matched in onRequestPermissionsResult; it shares the value 1 with
     * AR_CHECK_UPDATE, but permission results and activity results arrive through different
     * callbacks.
     */
    public static final int REQUEST_READ_PHONE_STATE = 1;
    /**
     * Passed as the request code when the network settings screen is opened, so onActivityResult
     * can tell it is the return from that screen and rerun the update check.
     */
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Created and shown in onCreate, and dismissed only in showLoginFinish.
     */
    public static SplashDialog mSplashDialog;
    public IPlugin mPlugin = null;
    /**
     * Set in onCreate before anything reads it; initFullScreen, the SDK listener and the
     * permission handler all reach the activity through it.
     */
    public static MainActivity mMainActivity;

    public IPluginRuntimeProxy mProxy = null;

    /**
     * Half of the login gate in sdkLogin; true after the SDK reports init success, false after
     * init failure.
     */
    public boolean m_SDKIsInit = false;

    /**
     * Other half of the login gate; codeInit clears it and showLoginFinish sets it.
     */
    public boolean m_IsCanLogin = false;

    /**
     * Key looked up with getGameDiyParam in initChannel.
     */
    public String SDKChannelKey = "channel";

    /**
     * Becomes true only at the end of initEngine; onPause, onResume and onDestroy check it because
     * they can run before the delayed engine setup has created the plugin.
     */
    public boolean isLoad = false;
    /**
     * Time of the last back hint in milliseconds; starts at 0, so the first nativeBack call always
     * shows the hint rather than exiting.
     */
    public long mExitTime;
    public boolean isExit = false;

    /**
     * channel, userId and token stay empty until initChannel and a successful onAuthResult fill
     * them; doLoginOptions sends whatever they hold at that moment.
     */
    public String channel="";
    public String userId="";
    public String token="";
    /**
     * Listener registered in onCreate before SDK init; its callbacks move the activity through
     * init, login, retry and logout.
     */
    private ICXGameUSDKListener initUSdkListener(){
        return new ICXGameUSDKListener(){

            // 初始化成功回调
            @Override
            public void onInitSuccess(){
                // Reads the channel before trying login, so it is already stored when a later auth
                // success builds the login JSON; sdkLogin does nothing yet if showLoginFinish has
                // not run.
                mMainActivity.m_SDKIsInit = true;
                mMainActivity.initChannel();
                mMainActivity.sdkLogin();
            }
            // 初始化失败回调
            @Override
            public void onInitFail(String error)
            {
                mMainActivity.m_SDKIsInit = false;
            }
            // 登录结果回调。
            @Override
            public void onAuthResult(AuthResult authResult)
            {
                // On success the credentials are stored and forwarded to the script; on failure a
                // toast is shown and sdkLogin reopens login, so login repeats until it succeeds or
                // codeInit closes the gate.
                if (authResult.isSuccess())
                {
                    System.out.println("登录成功 \n" +  authResult.getUserId());
                    mMainActivity.userId =authResult.getUserId();
                    mMainActivity.token =authResult.getToken();
                    mMainActivity. doLoginOptions();
                }
                else
                {
                    System.out.println("登录失败 \n" +  authResult.getUserId());// 登录取消或失败
                    Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    mMainActivity.sdkLogin();
                }
            }
            // 登录结果回调。
            @Override
            public void onLoginResult(String userId)
            {
				System.out.println("登录结果 \n" + userId );
            }
			@Override
            public void onPayResult(PayResult payResult)
            {
            }
            @Override
            public void onResult(int code, String msg) {
                Log.d("onResult", msg);
            }

            @Override
            public void onLogout()
            {
                Toast.makeText(MainActivity.this, "登出成功", Toast.LENGTH_SHORT).show();
                // Logout started by switchServer ends up here, where the script is told through
                // NativeHelper.doLogoutGame.
                mMainActivity.doLogoutGame();
            }

        };
    }
    /**
     * Dismisses the splash and opens the login gate before calling sdkLogin, so whichever of this
     * and SDK init success comes last is the one that starts login.
     */
    public void showLoginFinish(){
        mSplashDialog.dismissSplash();
        m_IsCanLogin = true;
        sdkLogin();
    }
    /**
     * The runtime proxy and options are set on the plugin before game_plugin_init, and its view is
     * fetched and shown only after init; isLoad is set last so lifecycle forwarding starts once
     * the view exists.
     */
    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl","https://cdn.example/xykp/apk/cx/indexapk_cx_zf_ahzc.js");
        mPlugin.game_plugin_init(3);
        View game_plugin_view = mPlugin.game_plugin_get_view();
        setContentView(game_plugin_view);
        isLoad = true;
    }

    /**
     * Logs out through the SDK only when it reports logout support; the SDK then calls onLogout,
     * which notifies the script.
     */
    public void switchServer(String info){
        if (CXUUser.getInstance().isSupport("logout"))
        {
            CXUUser.getInstance().logout(MainActivity.this);
        }
        else
        {
            System.out.println("不支持登出 \n");
        }
    }

    /**
     * Closes the login gate so no login starts until showLoginFinish reopens it, then pushes game
     * options and calls NativeHelper.setNativeBack in the script.
     */
    public void codeInit(){

        m_IsCanLogin = false;
       
        initGameOptions();
        ConchJNI.RunJS("NativeHelper.setNativeBack()");
    }
    /**
     * Called from SDK init success, login failure and showLoginFinish; it opens SDK login only
     * when both flags are true, otherwise the call is a no-op.
     */
    public void sdkLogin(){
        if(m_SDKIsInit&&m_IsCanLogin){
            CXUUser.getInstance().login(MainActivity.this);
        }
        
    }
    /**
     * Builds a JSON object such as {"uid":"u1","token":"t1","channel":"c1","idfa":<android
     * id>,"os":"android","MacId":...,"platformOther":{"imei":...,"androidId":...}} and embeds its
     * text directly as the argument of NativeHelper.doLoginOptions; it also runs from the
     * phone-state permission result.
     */
    public void doLoginOptions(){
        try{
			
			Context appContext  = this.getApplicationContext();
            String deviceId = SystemUtil.getDeviceID(appContext);
            String androidId = SystemUtil.getAndroidID(appContext);
            String macId = SystemUtil.getMacId();

            //platform相关
            JSONObject json = new JSONObject();
			json.put("uid",userId);
			json.put("token",token);
			json.put("channel",channel);
			json.put("idfa",androidId);//默认是androidid
			json.put("os","android");
            json.put("MacId",macId);

            JSONObject platformOther = new JSONObject();
            platformOther.put("imei",deviceId);
            platformOther.put("androidId",androidId);
            json.put("platformOther",platformOther);
			System.out.println("doLoginOptions--->uid \n" + userId);
            // If any put throws, the catch below swallows it and this script call is never made.
            ConchJNI.RunJS("NativeHelper.doLoginOptions(" + json.toString() + ")");
        }
        catch(JSONException e){

        }
    }
    /**
     * Returns true without checking when the config's m_bCheckNetwork is off; otherwise it needs
     * an active network that is both available and connected, and no active network gives false.
     */
    public boolean isOpenNetwork(Context context){//检查网络状态
        if(!config.GetInstance().m_bCheckNetwork)
            return true;

        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected() ;
        }
        return false;
    }
    /**
     * Dialog cannot be dismissed by touching outside, so the user must choose: yes opens wireless
     * settings with p_nType as request code, no cancels the dialog and finishes the activity.
     */
    public void settingNetwork(final Context context,final int p_nType){//没有网络弹出设置对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系");//设置标题
        builder.setMessage("是否对网络进行设置?"); //设置提示信息
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent;
                    // Parses the string SDK level; above 10 the public wireless settings action is
                    // used, otherwise the settings component is addressed directly.
                    if( Integer.valueOf( android.os.Build.VERSION.SDK )> 10 ) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {

                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }

                    ((Activity)context).startActivityForResult(intent,p_nType);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Loads assets/config.ini into the config singleton first, because isOpenNetwork and the
     * IsHandleUpdateAPK lookup both read it; a result of 1 builds the engine and any other value
     * finishes the activity.
     */
    public void checkApkUpdate(Context p_context){
        InputStream in = MainActivity.class.getResourceAsStream("/assets/config.ini");
        config cfg = config.GetInstance();
        cfg.init(in);
       
       
        checkApkUpdate(p_context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                if(value == 1){
                    initEngine();
                }else{
                    finish();
                }
            }
        });
    }

    /**
     * With a network, IsHandleUpdateAPK (default "0") decides: "0" reports 1 at once, anything
     * else lets AutoUpdateAPK report its own value; without a network the settings dialog is shown
     * and the check resumes in onActivityResult.
     */
    public void checkApkUpdate(Context p_context, final ValueCallback<Integer> callback){

        if(isOpenNetwork(p_context)) {

            String _IsHandleUpdateAPK = config.GetInstance().getProperty("IsHandleUpdateAPK","0");
            if (!"0".equals(_IsHandleUpdateAPK)) {
                Log.e("0","==============Java流程 checkApkUpdate");

                new AutoUpdateAPK(p_context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            } else{
                Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }

        }
        else{
            settingNetwork(p_context,AR_CHECK_UPDATE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees every activity result first; only the return from the network settings
        // screen reruns the update check.
        WelbeDexUSDK.getInstance().onActivityResult(MainActivity.this, requestCode, resultCode, data);

        if(requestCode == AR_CHECK_UPDATE){
            this.checkApkUpdate(this);
        }

    }
    @Override
    public void onStart() {
        super.onStart();
        WelbeDexUSDK.getInstance().onStart(MainActivity.this);

    }

    @Override
    public void onStop() {
        super.onStop();
        WelbeDexUSDK.getInstance().onStop(MainActivity.this);

    }

    @Override
    public void onRestart() {
        super.onRestart();
        WelbeDexUSDK.getInstance().onRestart(MainActivity.this);

    }

    @Override
    public void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        WelbeDexUSDK.getInstance().onNewIntent(MainActivity.this, paramIntent);

    }

    @Override
    public void onBackPressed() {
        
        // super.onBackPressed is not called, so the default finish does not happen; the SDK alone
        // handles back presses here.
        WelbeDexUSDK.getInstance().onBackPressed(MainActivity.this);
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        WelbeDexUSDK.getInstance().onConfigurationChanged(MainActivity.this, paramConfiguration);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WelbeDexUSDK.getInstance().onWindowFocusChanged(MainActivity.this, hasFocus);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WelbeDexUSDK.getInstance().onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);

        // Granted stores the device id in SystemUtil.DeviceImei, denied stores an empty string;
        // either way the login data is sent again, using whatever userId and token are held at
        // that time.
        if (requestCode == REQUEST_READ_PHONE_STATE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SystemUtil.DeviceImei = SystemUtil.getDeviceID(MainActivity.mMainActivity.getApplicationContext());
                if (GameConfig.isDebug){
                    Log.e("yw====", "拿到了");
                }

            } else {
                SystemUtil.DeviceImei = "";
                if (GameConfig.isDebug){
                    Log.e("yw====", "权限已被用户拒绝");
                }

            }
            MainActivity.mMainActivity.doLoginOptions();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        // Static references are set before initFullScreen because it reads mMainActivity, and
        // full-screen setup runs before initEngine sets the content view, which
        // Window.requestFeature requires.
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        mMainActivity = this;
        initFullScreen();
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        Handler mHandler = new Handler();
        // A Handler made here posts to the main looper, so engine setup runs 80 ms later on the UI
        // thread, after onCreate has returned and the splash is up.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initEngine();
            }
        }, 80);
        
        // The listener is set before init so the init success or failure callback is not missed.
        WelbeDexUSDK.getInstance().setUSDKListener(initUSdkListener());
        WelbeDexUSDK.getInstance().init(MainActivity.this);
        WelbeDexUSDK.getInstance().onCreate(MainActivity.this);
        SystemUtil.getChannelFromApk(this,"channel");
    }

    @Override
    public void onPause() {
        super.onPause();
        WelbeDexUSDK.getInstance().onPause(MainActivity.this);
        // Skips the plugin until initEngine has finished; the same guard is used in onDestroy and
        // onResume.
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WelbeDexUSDK.getInstance().onDestroy(MainActivity.this);
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }

   

    @Override
    public void onResume() {
        super.onResume();
        WelbeDexUSDK.getInstance().onResume(MainActivity.this);
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
       
    }

    public void initFullScreen() {

        // Needs mMainActivity to be assigned already.
        Window window = mMainActivity.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
      


        // On API 28 and later, content is allowed into the display cutout on short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }


        // 设置/清除 全屏标志位  全屏操作
        int value = window.getDecorView().getSystemUiVisibility();
        // 隐藏 状态栏
        value |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        // 隐藏 虚拟按键(导航栏)
        value |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // 布局延伸到状态栏区域
        value |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(value);

       

        // Background drawable stays behind content until the game view is set.
        window.setBackgroundDrawableResource(R.drawable.main_bg2);

        // 绘制系统栏背景并设置导航栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getResources().getColor(R.color.colorb));

    }

   


    /**
     * On success the SDK value is stored in the field; on either exception the local holds only
     * the toast text, and the field keeps its earlier value, empty on first run.
     */
    public void initChannel(){
        String channel = "";

        try {
            channel = WelbeDexUSDK.getInstance().getGameDiyParam(SDKChannelKey);
            this.channel = channel;
        } catch(CXNotInitException e) {
            e.printStackTrace();
            channel = "GameDiyParam未初始化";
            Toast.makeText(this, channel, Toast.LENGTH_SHORT).show();
        } catch(CXParamNotFoundException e) {
            e.printStackTrace();
            channel = "未找到此参数";
            Toast.makeText(this, channel, Toast.LENGTH_SHORT).show();
        }

      
    }

    /**
     * Parses the script's JSON; reportType 5 returns without submitting, 1 to 4 map to SDK data
     * types 1, 3, 2, 4, and any other type keeps 1, so reportType 2 is submitted as type 3.
     */
    public void reportInfo(String str){
        try{
            JSONObject json = (JSONObject)new JSONTokener(str).nextValue();
            if(GameConfig.isDebug){
                System.out.println("reportInfo--->json \n" + json.toString());
            }

            Integer eventType = json.getInt("reportType");
            if( eventType == 5){

                return;
            }
            // 上报类型映射为 SDK 的数据类型
            int userExtraDataType = 1;
            if(eventType == 1){
               userExtraDataType=1;
            }
            else if(eventType == 2){
                userExtraDataType=3;
            }
            else if(eventType == 3){
                userExtraDataType =2;
            }
            else if (eventType == 4){
                userExtraDataType =4;
            }


            UserExtraData extraData = new UserExtraData();

            extraData.setDataType(userExtraDataType);

            // Seconds since the epoch, truncated to int.
            extraData.setCreateTime((int)(System.currentTimeMillis()/1000));

            // Each field is required; a missing key throws JSONException, which is logged and
            // nothing is submitted.
            extraData.setRoleID(json.getString("rid"));
            // Level is read as a number and passed as its decimal string, so 12 becomes "12".
            extraData.setRoleLevel(json.getInt("level")+"");
            extraData.setRoleName(json.getString("nick"));
            extraData.setProfession("");
            extraData.setServerID(json.getString("server_id"));
            extraData.setServerName(json.getString("server_name"));
            extraData.setUnionName(json.getString("factionName"));
            extraData.setVipLv(json.getInt("vipLv"));

            CXUUser.getInstance().submitExtraData(MainActivity.this, extraData);
        }
        catch(JSONException e){
            Log.e("数据上报-报错",e.getMessage());
        }
    }
    /**
     * Maps the script's order JSON onto PayParams with a fixed quantity of 1; any missing or
     * mistyped key throws JSONException, which is logged and no payment starts.
     */
    public void pay(String str){
        Log.i("pay",str);
        try{
           
            JSONObject json = (JSONObject)new JSONTokener(str).nextValue();
            PayParams payParams = new PayParams();
            payParams.setBuyNum(1);
            payParams.setPrice(json.getInt("productPrice"));
            payParams.setProductId(json.getString("productId"));
			payParams.setProductName(json.getString("productName"));
            payParams.setRoleId(json.getString("roleId"));
            payParams.setRoleName(json.getString("roleName"));
            payParams.setRoleLevel(json.getInt("roleLevel")+"");
            payParams.setServerId(json.getString("serverId"));
            payParams.setServerName(json.getString("serverName"));
            payParams.setOrderID(json.getString("cpOrderId"));
            payParams.setExtension1(json.getString("extendsParam1"));
            payParams.setExtension2(json.getString("extendsParam2"));
            CXUPay.getInstance().pay(MainActivity.this, payParams);

        }
        catch(JSONException e){
            Log.e("支持接口报错：",e.getMessage());
        }
    }
    /**
     * Sends the debug flag and empty Model, Brand and Sysver strings to
     * NativeHelper.initGameOptions.
     */
    public void initGameOptions(){

        try {
            JSONObject json = new JSONObject();
            json.put("debug", GameConfig.isDebug);
            json.put("Model", "");
            json.put("Brand", "");
            json.put("Sysver","");

            ConchJNI.RunJS("NativeHelper.initGameOptions(" + json.toString() + ")");
        } catch (JSONException e) {

        }
    }
    public void doLogoutGame(){
        ConchJNI.RunJS("NativeHelper.doLogoutGame()");
    }

    /**
     * Uses the SDK exit when supported; otherwise two presses within 2000 ms exit, so a hint at
     * 10,000 ms followed by a press at 11,500 ms exits, while a press at 12,500 ms shows the hint
     * again.
     */
    public void nativeBack(){
        if (CXUUser.getInstance().isSupport("exit"))
        {
            CXUUser.getInstance().exit(MainActivity.this);
        }else{

            if(System.currentTimeMillis() - mExitTime > 2000){
                new Thread() {
                    @Override
                    public void run() {
                        // Toast needs a Looper on the thread that shows it, so this worker thread
                        // prepares one, and quits it once the hint is gone so the thread ends.
                        Looper.prepare();
                        Toast.makeText(MainActivity.this, R.string.on_back_pressed, Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Looper.myLooper().quit();
                            }
                        }, 3500);
                        Looper.loop();
                    }
                }.start();
                mExitTime = System.currentTimeMillis();
            }else{
                exit();
            }
        }
    }

      /**
       * Finishes the activity, then ends the process with status 0.
       */
      public void exit(){
            this.finish();
            System.exit(0);
        }
    /**
     * Passes keys on unchanged; back handling goes through onBackPressed and the SDK.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
