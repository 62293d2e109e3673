/*
 * Payment plugin that reports support for only the "pay" method and forwards each pay request,
 * with its activity and parameters, to the JiuYouSDK singleton.
 */
package com.welbedex.usdk.impl;

import android.app.Activity;
import android.util.Log;

import com.welbedex.usdk.data.local.PayParams;
import com.welbedex.usdk.plugin.IPay;

import java.util.HashSet;

public class JiuYouPay implements IPay {

    public HashSet<String> supportedMethods = new HashSet<String>() {{
        add("pay");
    }};

    /**
     * Construction only writes a debug log.
     */
    public JiuYouPay(Activity context) {
        Log.d("JiuYou", "JiuYouPay: create");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return supportedMethods.contains(methodName);
    }

    @Override
    public void pay(Activity context, PayParams payParams) {
        JiuYouSDK.getInstance().pay(context, payParams);
    }
}
