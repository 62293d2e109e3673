/*
 * Android service whose onBind returns null, so clients cannot bind to it; it can only be started
 * and stopped.
 */
package cn.uc.paysdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 初始化成功后启动、退出时停止的SDK服务
 */
public class SDKService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
