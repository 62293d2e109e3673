/*
 * Starts the device-identifier SDK through MdidSdkHelper and stores what it reports in static
 * fields, which PhoneUtil.getOAID reads. getDeviceIds starts the SDK, and the SDK reports back
 * through OnSupport. Callers can use isInitFinish to see whether either step has completed.
 */
package com.welbedex.io.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    public static final String TAG = "MiitHelper";

    /**
     * Set true by OnSupport when it gets a supplier, or by getDeviceIds for two return codes;
     * nothing resets it.
     */
    public static boolean IS_INIT_FINISH;

    public static boolean IS_SUPPORT;

    /**
     * Stays empty until OnSupport receives a non-null supplier.
     */
    public static String OAID = "";

    private int initMdidSdk(Context context){
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public static boolean isInitFinish() {
        return IS_INIT_FINISH;
    }

    public static boolean isSupport() {
        return IS_SUPPORT;
    }

    public static String getOAID() {
        return OAID;
    }

    @Override
    public void OnSupport(boolean support, IdSupplier idSupplier) {
        // With no supplier, nothing is recorded and neither flag changes.
        if (idSupplier == null) {
            return;
        }
        OAID = idSupplier.getOAID();
        String VAID = idSupplier.getVAID();
        String AAID = idSupplier.getAAID();

        String idLog = "support: " + (support ? "true" : "false") + "\n" +
                "OAID: " + OAID + "\n" +
                "VAID: " + VAID + "\n" +
                "AAID: " + AAID + "\n";

        Log.d(TAG, "OnSupport: " + idLog);

        IS_SUPPORT = support;
        IS_INIT_FINISH = true;
    }

    public void getDeviceIds(Context context) {
        int ret = initMdidSdk(context);
        // these init result codes end initialization right away
        if (ret == 1008612) {
            IS_INIT_FINISH = true;
        } else if (ret == 1008615) {
            IS_INIT_FINISH = true;
        }
        // Any other return code leaves IS_INIT_FINISH as it was until OnSupport runs.
        Log.d(TAG, "return value: " + ret);
    }

}
