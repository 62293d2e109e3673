/*
 * Fallback pay plugin. It supports no method, and pay only logs a warning, so no purchase starts
 * and no result is delivered from here.
 */
package com.welbedex.usdk.impl;

import android.app.Activity;
import android.util.Log;

import com.welbedex.usdk.data.local.PayParams;
import com.welbedex.usdk.plugin.IPay;

/**
 * 未配置支付插件时使用，不支持任何方法
 */
public class SimpleDefaultPay implements IPay {

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void pay(Activity activity, PayParams payParams) {
        Log.w("SimpleDefaultPay", "pay: 未配置支付插件");
    }
}
