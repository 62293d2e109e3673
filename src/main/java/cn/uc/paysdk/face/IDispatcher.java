/*
 * Single entry point that runs a Commands value with its bundle and activity, and reports the
 * outcome through the listener.
 */
package cn.uc.paysdk.face;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.paysdk.face.commons.SDKCallbackListener;

/**
 * 执行插件命令
 */
public interface IDispatcher {

	void invoke(Commands command, Bundle bundle, Activity activity, SDKCallbackListener listener);
}
