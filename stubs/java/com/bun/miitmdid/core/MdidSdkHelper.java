/*
 * Stand-in for the device identifier service (a plain stand-in that lets the project's code
 * run): only what MiitHelper uses.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /**
     * Return code: this device has no identifier service.
     */
    private static final int DEVICE_NOT_SUPPORTED = 1008612;

    /**
     * Answers as a device without an identifier service: the code is returned at once and the
     * listener is never called.
     */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        if (logOn)
            Log.d("MdidSdkHelper", "InitSdk: 设备不支持");
        // The library itself calls the listener on devices it supports.
        return DEVICE_NOT_SUPPORTED;
    }
}
