/*
 * Loads the native libraries named in the so_libs parameter in the listed order, and stops at the
 * first one that fails.
 */
package cn.uc.paysdk.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 加载参数中 so_libs（逗号分隔的库名）列出的so库
 */
public class SoLoader {

	private static final String TAG = "SoLoader";

	/**
	 * @return 0：全部加载成功或没有要加载的库；否则为第一个加载失败的库的序号（从1开始）
	 */
	public static int load(Context context, Bundle params) {
		String libs = params.getString("so_libs");
		if (TextUtils.isEmpty(libs)) {
			return 0;
		}
		String[] names = libs.split(",");
		for (int i = 0; i < names.length; i++) {
			try {
				System.loadLibrary(names[i].trim());
			} catch (UnsatisfiedLinkError e) {
				SdkTrace.error(TAG, 5014, "so加载失败: " + names[i]);
				// The result is a 1-based position. With so_libs=a,b,c and b missing, a loads, b
				// fails and 2 is returned, so c is never tried.
				return i + 1;
			}
		}
		return 0;
	}
}
