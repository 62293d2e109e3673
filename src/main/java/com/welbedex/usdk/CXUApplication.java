/*
 * Application subclass that passes its attach, create and configuration-change events on to the
 * WelbeDexUSDK singleton, each after the superclass call.
 */
package com.welbedex.usdk;

import android.content.Context;
import android.content.res.Configuration;

import com.welbedex.usdk.impl.ChannelProxyApplication;

public class CXUApplication extends ChannelProxyApplication {

    public static final String TAG = "CXUApplication";

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The base context is attached by the superclass first; the SDK then reads its
        // configuration and loads plugin info before Application.onCreate runs.
        WelbeDexUSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WelbeDexUSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WelbeDexUSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
