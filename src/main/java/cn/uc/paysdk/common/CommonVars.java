/*
 * Process-wide static state set at startup by initVars and read elsewhere; the logging classes
 * stamp every entry with GAME_ID.
 */
package cn.uc.paysdk.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 本次运行的全局变量
 */
public class CommonVars {

	/** SharedPreferences中保存SDK版本的键 */
	public static final String SDK_VERSION = "sdk_version";

	public static String GAME_ID;

	public static Context context;

	public static Activity activity;

	public static boolean debugMode = false;

	/**
	 * 保存本次运行的上下文和游戏ID
	 */
	public static void initVars(Context ctx, Bundle bundle) {
		// Keeps the application context rather than the passed one, so this static field does not
		// hold an Activity.
		context = ctx.getApplicationContext();
		// GAME_ID becomes null when the bundle has no game_id entry.
		GAME_ID = bundle.getString("game_id");
	}
}
