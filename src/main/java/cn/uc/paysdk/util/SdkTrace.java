/*
 * Tagged wrappers over the Android log. info prints only while CommonVars.debugMode is set; warn
 * and error always print, with the numeric code prefixed.
 */
package cn.uc.paysdk.util;

import android.util.Log;

import cn.uc.paysdk.common.CommonVars;

/**
 * 调试跟踪；info只在调试模式下输出
 */
public class SdkTrace {

	public static void info(String tag, String msg) {
		if (CommonVars.debugMode) {
			// String.valueOf turns a null message into the text null.
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void warn(String tag, int code, String msg) {
		Log.w(tag, code + " " + msg);
	}

	public static void error(String tag, int code, String msg) {
		Log.e(tag, code + " " + msg);
	}
}
