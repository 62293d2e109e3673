/*
 * Keeps one lazily created instance that starts device identifier collection through MiitHelper
 * when the application is created, and reports MiitHelper's finish state on request.
 */
package com.welbedex.io;

import android.app.Application;
import android.util.Log;

import com.welbedex.io.util.MiitHelper;

public class CXIOCenter {
    public static final String TAG = "CXIOCenter";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static CXIOCenter instance;

    public void onApplicationCreate(Application application) {
        new MiitHelper().getDeviceIds(application);
    }

    public static CXIOCenter getInstance(){
        if(instance == null){
            synchronized (CXIOCenter.class){
                if(instance == null){
                    instance = new CXIOCenter();
                }
            }
        }
        return instance;
    }

    public boolean isIOInitFinish(){
        Log.d(TAG, "isIOInitFinish: "+MiitHelper.getOAID());

        return MiitHelper.isInitFinish();
    }
}
