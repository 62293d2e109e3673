/*
 * Holds the host Application in a lazily created process-wide singleton, so code without a Context
 * can reach it once init has run.
 */
package cn.uc.paysdk;

import android.app.Application;

/**
 * 保存宿主Application的监听单例
 */
public class SdkListener {

	private static volatile SdkListener sInstance;

	public Application application;

	public static SdkListener getSdkListener() {
		// Double-checked locking; because sInstance is volatile, other threads see only a fully
		// built instance.
		if (sInstance == null) {
			synchronized (SdkListener.class) {
				if (sInstance == null) {
					sInstance = new SdkListener();
				}
			}
		}
		return sInstance;
	}

	public void init(Application application) {
		this.application = application;
	}
}
