/*
 * Records each pay stage (start, open, pay) in the local log through Logger, stamped with the game
 * id read at call time. Failures carry a code and message as the reason.
 */
package cn.uc.paysdk;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.log.Logger;

/**
 * 支付各阶段的日志，只写入本地日志
 */
public class PayLog {

	public static void start() {
		Logger.markSuccess("pay.start", CommonVars.GAME_ID);
	}

	public static void openFail(int code, String msg) {
		Logger.markFail("pay.open", code + " " + msg, CommonVars.GAME_ID);
	}

	public static void openSuc() {
		Logger.markSuccess("pay.open", CommonVars.GAME_ID);
	}

	public static void payFail(SDKError error) {
		// A null error is logged with the literal reason null, not dereferenced.
		Logger.markFail("pay", error == null ? "null" : error.getCode() + " " + error.getMessage(), CommonVars.GAME_ID);
	}

	public static void paySuc(Response data) {
		// The Response is never read; only the step name is logged.
		Logger.markSuccess("pay", CommonVars.GAME_ID);
	}
}
