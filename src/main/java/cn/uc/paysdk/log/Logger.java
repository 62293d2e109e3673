/*
 * Writes stage results to the Android log under one tag, sLogName, which init can replace.
 * Successes go at info level and failures at warn level.
 */
package cn.uc.paysdk.log;

import android.util.Log;

/**
 * 本地阶段日志，写入以日志名为tag的系统日志
 */
public class Logger {

	/**
	 * volatile, so a tag set by init on one thread is used by log calls on other threads.
	 */
	private static volatile String sLogName = "paysdk";

	public static void init(String logName) {
		sLogName = logName;
	}

	public static void markSuccess(String step, String gameId) {
		Log.i(sLogName, step + " ok, game_id=" + gameId);
	}

	public static void markFail(String step, String reason, String gameId) {
		Log.w(sLogName, step + " fail: " + reason + ", game_id=" + gameId);
	}
}
