/*
 * Contract for a pay plugin: callers can ask whether a named method is supported, then start a
 * payment from an Activity.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;

import com.welbedex.usdk.data.local.PayParams;

/**
 * 支付插件，由 CXUPay 调用
 */
public interface IPay {

    boolean isSupportMethod(String methodName);

    void pay(Activity activity, PayParams payParams);
}
