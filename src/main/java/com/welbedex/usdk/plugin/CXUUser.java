/*
 * Holds the user plugin behind a lazily created singleton and forwards the game's account
 * operations to it. init must be called first: it asks PluginFactory for the user plugin and
 * substitutes SimpleDefaultUser when none is returned. After that, userPlugin is non-null and the
 * null guards only matter before init. At that point every call is a no-op, isSupport is false and
 * getGameDiyParam is null.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;

import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.data.local.UserExtraData;
import com.welbedex.usdk.impl.SimpleDefaultUser;
import com.welbedex.usdk.internal.PluginFactory;

import java.util.Map;

/**
 * 此类提供游戏一些用户相关的基本操作。
 * 游戏通过CXUUser.getInstance调用，具体接口有指定Activity上下文的登录、切换账号、注销等操作
 */
public class CXUUser {
    public volatile static CXUUser instance = null;

    public IUser userPlugin;
    public CXUUser() {}

    // 单例模式
    public static CXUUser getInstance() {
        // The second null test inside the lock stops two threads that both passed the first test
        // from each creating an instance.
        if (instance == null) {
            synchronized (CXUUser.class) {
                if (instance == null) {
                    instance = new CXUUser();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity){
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(activity, Constants.PLUGIN_TYPE_USER);
        // The fallback keeps later calls from being silently dropped when the factory yields no
        // plugin.
        if (userPlugin == null) {
            userPlugin = new SimpleDefaultUser();
        }
    }

    /**
     * 测试是否 支持methodName方法
     */
    public boolean isSupport(String methodName){
        // Lets callers probe optional operations before calling them; with JiuYouUser, for
        // example, switchLogin reports false.
        if (userPlugin == null)
            return false;

        return userPlugin.isSupportMethod(methodName);
    }

    /**
     * 登陆方法，调用渠道提供的登陆方法
     *
     * @param activity 拉取登陆界面的activity
     */
    public void login(Activity activity) {
        if (userPlugin == null)
            return;

        userPlugin.login(activity);
    }

    /**
     * 切换账号方法，本方法将会调用渠道提供切换账号方法。
     *
     * @param activity 拉取登陆界面的activity
     */
    public void switchLogin(Activity activity) {
        if (userPlugin == null)
            return;

        userPlugin.switchLogin(activity);
    }

    /**
     * 注销方法，本方法将会调用渠道提供注销方法
     *
     * @param activity 拉取登陆界面的activity
     */
    public void logout(Activity activity) {
        if (userPlugin == null)
            return;

        userPlugin.logout(activity);
    }

    /**
     * 运营数据提交接口
     *
     * @param activity 发起调用请求的activity
     * @param extraData 用户信息类 UserExtraData 需要正确填入数据
     */
    public void submitExtraData(Activity activity, UserExtraData extraData) {
        if (userPlugin == null)
            return;

        // extraData is passed on as given, with no checks at this layer.
        userPlugin.submitExtraData(activity, extraData);
    }

    /**
     * 退出方法，调用渠道提供的退出方法
     *
     * @param activity 拉取退出界面的activity
     */
    public void exit(Activity activity) {
        if (userPlugin == null)
            return;

        userPlugin.exit(activity);
    }

    /**
     * 显示用户中心接口，调用此接口将会拉取渠道的用户中心界面
     *
     * @param activity 拉取用户中心的activity
     */
    public void showAccountCenter(Activity activity) {
        if (userPlugin == null)
            return;

        userPlugin.showAccountCenter(activity);
    }

    /**
     * 提交礼包码给渠道
     *
     * @param activity 发起调用请求的activity
     */
    public void postGiftCode(Activity activity, String code) {
        if (userPlugin == null)
            return;

        userPlugin.postGiftCode(activity, code);
    }

    /**
     * 获取渠道上报所需参数
     *
     * @return 渠道提供的参数，无插件时为 null
     */
    public Map<String, String> getGameDiyParam() {
        // Null comes from here only before init; after init, whatever the plugin returns is passed
        // through as is.
        if (userPlugin == null)
            return null;
        return userPlugin.getGameDiyParam();
    }
}
