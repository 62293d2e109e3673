/*
 * Reads and writes SDK strings in the private preferences file paysdk_userdata, and reads fall
 * back to an empty string.
 */
package cn.uc.paysdk.common;

import android.content.Context;

/**
 * SDK的本地数据（SharedPreferences）
 */
public class SharePreferenceCustom {

	private static final String PREFS_NAME = "paysdk_userdata";

	/**
	 * @return 保存的值；没有或context为空时返回空串
	 */
	public static String getUserdata(Context context, String key) {
		if (context == null) {
			return "";
		}
		// A missing key also yields the empty-string default.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveUserdata(Context context, String key, String value) {
		// apply persists asynchronously, so the call returns before the disk write, though later
		// reads in this process already see the value.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
