/*
 * Stand-in for the pay service modules that ModuleManager loads (listed in
 * cn/uc/paysdk/modules.properties). One module serves every command: InitSdk and JsPay succeed
 * (JsPay answers with the pay parameters it accepted), CheckAndDownload finds nothing to upgrade,
 * ExitSdk ends the session, and Pay is a billing stand-in: an order without a positive "amount"
 * cannot open the pay page (4112); otherwise the page opens (4111) and the order stays unpaid,
 * unless a test sets sPaySucceeds.
 */
package cn.uc.paysdk.module.stub;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.module.IModule;

public class PayServiceStub implements IModule {

	/** 只由测试自己设置：为true时订单支付成功，否则未支付 */
	public static volatile boolean sPaySucceeds = false;

	/** 初始化后为true，退出后为false */
	public volatile boolean running = false;

	@Override
	public boolean serves(Commands command) {
		return true;
	}

	@Override
	public void invoke(Commands command, Bundle params, Activity activity, SDKCallbackListener listener) {
		switch (command) {
		case InitSdk:
			running = true;
			listener.onSuccessful(0, null);
			break;
		case JsPay:
			running = true;
			listener.onSuccessful(0, new Response(params));
			break;
		case CheckAndDownload:
			// 0: 无需升级（1 表示下载了新模块）
			listener.onSuccessful(0, null);
			break;
		case ExitSdk:
			running = false;
			break;
		case Pay:
			double amount;
			try {
				amount = Double.parseDouble(params.getString("amount"));
			} catch (Exception e) {
				amount = 0;
			}
			if (!(amount > 0)) {
				listener.onErrorResponse(new SDKError("订单金额无效", 4112));
				return;
			}
			listener.onSuccessful(4111, null);
			if (sPaySucceeds) {
				listener.onSuccessful(0, new Response(params));
			} else {
				listener.onErrorResponse(new SDKError("订单未支付", -1));
			}
			break;
		}
	}
}
