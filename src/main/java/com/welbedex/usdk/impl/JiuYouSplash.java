/*
 * Splash plugin for the UC channel that always reports the privacy policy as agreed and lets the
 * game in once the CX IO init finishes, through JiuYouSDK.
 */
package com.welbedex.usdk.impl;

import android.app.Activity;
import android.util.Log;

import com.welbedex.usdk.plugin.SplashAdapter;

import java.util.HashSet;

public class JiuYouSplash extends SplashAdapter {

    /**
     * Only these two names make isSupportMethod return true; every other method counts as
     * unsupported.
     */
    public HashSet<String> supportedMethods = new HashSet<String>() {{
        add("isAgreePrivacyPolicy");
        add("canEnterGame");
    }};

    public JiuYouSplash(Activity activity) {
        Log.d("JiuYou", "JiuYouSplash: create");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return supportedMethods.contains(methodName);
    }

    @Override
    public boolean isAgreePrivacyPolicy() {
        return true;
    }

    @Override
    public boolean canEnterGame() {
        return JiuYouSDK.getInstance().canEnterGame();
    }

}
