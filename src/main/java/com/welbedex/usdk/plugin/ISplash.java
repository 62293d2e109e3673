/*
 * Contract for a splash plugin: lifecycle and intent hooks for the launch Activity, plus the
 * privacy-policy state and the check that decides whether the game may start.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * 闪屏插件，由 CXUSplash 调用
 */
public interface ISplash {

    boolean isSupportMethod(String methodName);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void handleIntent(Activity activity, Intent intent);

    boolean isAgreePrivacyPolicy();

    void showPrivacyPolicy(Activity activity);

    boolean canEnterGame();
}
