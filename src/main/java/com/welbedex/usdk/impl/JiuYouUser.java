/*
 * Adapts the user plugin interface to JiuYouSDK. The constructor initialises the shared JiuYouSDK
 * singleton with the given activity, and each overridden call forwards unchanged to that same
 * singleton. isSupportMethod answers from a fixed set of names.
 */
package com.welbedex.usdk.impl;

import android.app.Activity;
import android.util.Log;

import com.welbedex.usdk.data.local.UserExtraData;
import com.welbedex.usdk.plugin.UserAdapter;

import java.util.HashSet;
import java.util.Map;

public class JiuYouUser extends UserAdapter {
    // 设置支持的方法
    public HashSet<String> supportedMethods = new HashSet<String>() {
        {
            add("getGameDiyParam");
            add("login");
            add("logout");
            add("exit");
            add("submitExtraData");
        }
    };

    public JiuYouUser(Activity activity) {
        // Runs at construction, before any forwarded call below, so the SDK is initialised with
        // this activity before login or the other calls reach it.
        JiuYouSDK.getInstance().initSDK(activity);
        Log.d("JiuYou", "JiuYouUser: create");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return supportedMethods.contains(methodName);
    }

    @Override
    public void login(Activity activity) {
        JiuYouSDK.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity) {
        JiuYouSDK.getInstance().logout(activity);
    }

    @Override
    public void exit(Activity activity) {
        JiuYouSDK.getInstance().exit(activity);
    }

    @Override
    public void submitExtraData(Activity activity, UserExtraData userExtraData) {
        JiuYouSDK.getInstance().submitExtraData(activity, userExtraData);
    }

    @Override
    public Map<String, String> getGameDiyParam() {
        return JiuYouSDK.getInstance().getGameDiyParam();
    }
}
