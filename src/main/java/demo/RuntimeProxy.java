/*
 * Wraps the game's Activity as an IPluginRuntimeProxy, so engine plugin code can reach it through
 * the public mActivity field.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * 引擎的运行时代理，持有游戏 Activity
 */
public class RuntimeProxy implements IPluginRuntimeProxy {

    public Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
