/*
 * Keeps the application context, and turns an ampersand-separated pay string into Intent extras.
 */
package cn.uc.paysdk.util;

import android.content.Context;
import android.content.Intent;

/**
 * SDK辅助方法
 */
public class SdkHelper {

	private static Context sAppContext;

	/**
	 * 保存应用上下文；context为空时不做任何事
	 */
	public static void init(Context context) {
		if (context != null) {
			sAppContext = context.getApplicationContext();
		}
	}

	/**
	 * 把 key1=value1&key2=value2 形式的支付信息放入intent的参数
	 */
	public static void parsePayInfo(String payInfo, Intent intent) {
		for (String pair : payInfo.split("&")) {
			int eq = pair.indexOf('=');
			// eq > 0 skips pairs that have no '=' or an empty key. For a=1&b&=2&c=x=y only a=1 and
			// c with value x=y are added.
			if (eq > 0) {
				intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}
}
