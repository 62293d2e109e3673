/*
 * Holds the optional splash plugin behind a lazily created singleton and forwards lifecycle,
 * intent and privacy-policy calls to it. init asks PluginFactory for the plugin with no fallback,
 * so a null plugin is a normal state. In that state, forwarded calls do nothing, the two gating
 * queries return true and isSupport returns false.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.internal.PluginFactory;

public class CXUSplash {
    public static volatile CXUSplash instance = null;
    public ISplash splashPlugin;
    public CXUSplash() {}
    public static CXUSplash getInstance() {
        // Same double-checked locking as the other facades; volatile keeps another thread from
        // seeing a half-built instance.
        if (instance == null) {
            synchronized (CXUSplash.class) {
                if (instance == null) {
                    instance = new CXUSplash();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity) {
        splashPlugin = (ISplash) PluginFactory.getInstance().initPlugin(activity, Constants.PLUGIN_TYPE_SPLASH);
    }

    /**
     * 安卓生命周期 onCreate
     */
    public void onCreate(Activity activity) {
        if (splashPlugin == null) {
            return;
        }
        splashPlugin.onCreate(activity);
    }

    /**
     * 安卓生命周期 onResume
     */
    public void onResume(Activity activity){
        if (splashPlugin == null) {
            return;
        }
        splashPlugin.onResume(activity);
    }
    public void handleIntent(Activity activity, Intent intent){
        if (splashPlugin == null) {
            return;
        }
        splashPlugin.handleIntent(activity,intent);
    }

    public boolean isAgreePrivacyPolicy(){
        if (splashPlugin == null) {
            // With no splash plugin, privacy consent is treated as already given, so callers that
            // gate on this are not blocked.
            return true;
        }
        return splashPlugin.isAgreePrivacyPolicy();
    }
    public void showPrivacyPolicy(Activity activity){
        if (splashPlugin == null) {
            return;
        }
        splashPlugin.showPrivacyPolicy(activity);
    }
    public boolean canEnterGame(){
        if (splashPlugin == null) {
            // Likewise, when there is no plugin, nothing holds the game back from entering.
            return true;
        }
        return splashPlugin.canEnterGame();
    }

    /**
     * 测试是否 支持methodName方法
     */
    public boolean isSupport(String methodName) {
        if (splashPlugin == null)
            return false;
        return splashPlugin.isSupportMethod(methodName);
    }

}
