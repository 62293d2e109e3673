/*
 * Lifecycle hooks that mirror an Activity's own callbacks, each receiving that Activity so one
 * listener can serve any screen. Implementers that need only a few hooks can extend
 * ActivityCallbackAdapter.
 */
package com.welbedex.usdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 游戏 Activity 生命周期回调，由 WelbeDexUSDK 转发给渠道插件
 */
public interface IActivityCallback {

    void onCreate(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * permissions and grantResults are parallel arrays, with the result for each permission at the
     * same index.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}
