/*
 * Records the three init stages in the local log through Logger. Each entry carries the SDK
 * version and the current CommonVars.GAME_ID, and fail adds the code and message as the reason.
 */
package cn.uc.paysdk;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.log.Logger;

/**
 * 初始化各阶段的日志，只写入本地日志
 */
public class InitLog {

	public static void start(String sdkVersion) {
		Logger.markSuccess("init.start sdk=" + sdkVersion, CommonVars.GAME_ID);
	}

	public static void suc(String sdkVersion) {
		Logger.markSuccess("init sdk=" + sdkVersion, CommonVars.GAME_ID);
	}

	public static void fail(String sdkVersion, int code, String msg) {
		Logger.markFail("init sdk=" + sdkVersion, code + " " + msg, CommonVars.GAME_ID);
	}
}
