/*
 * Application subclass that hands itself to the CXIOCenter singleton once the framework's onCreate
 * has run.
 */
package com.welbedex.usdk.impl;

import android.app.Application;

import com.welbedex.io.CXIOCenter;

public class ChannelProxyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CXIOCenter.getInstance().onApplicationCreate(this);
    }
}
