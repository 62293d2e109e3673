/*
 * Holds the process-wide pay plugin behind a lazily created singleton and routes the game's pay
 * calls to it. init must run first: it asks PluginFactory for the pay plugin and falls back to
 * SimpleDefaultPay, so after init payPlugin is non-null. Before init, isSupport returns false and
 * pay does nothing.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;

import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.data.local.PayParams;
import com.welbedex.usdk.impl.SimpleDefaultPay;
import com.welbedex.usdk.internal.PluginFactory;

/**
 * 此类提供游戏支付相关的基本操作。
 * 游戏通过CXUPay.getInstance调用
 */
public class CXUPay {
    public volatile static  CXUPay instance = null;

    public IPay payPlugin;
    public CXUPay() {}

    public static CXUPay getInstance() {
        // Double-checked locking: the inner test stops two threads that both saw null from each
        // building an instance, and volatile publishes the finished object.
        if (instance == null) {
            synchronized (CXUPay.class) {
                if (instance == null) {
                    instance = new CXUPay();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity){
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(activity, Constants.PLUGIN_TYPE_PAY);
        if (payPlugin == null) {
            payPlugin = new SimpleDefaultPay();
        }
    }

    /**
     * 测试是否 支持methodName方法
     */
    public boolean isSupport(String methodName) {
        if (payPlugin == null)
            return false;

        return payPlugin.isSupportMethod(methodName);
    }



    /**
     * 支付方法。
     *
     * @param activity 游戏当前activity。
     * @param payInfo  支付参数，包含作为支付唯一id的订单号，金额，以及自定义参数。
     */
    public void pay(Activity activity, PayParams payInfo) {

        if (payPlugin == null) return;
        payPlugin.pay(activity,payInfo);
    }

}
