/*
 * Starts the SDK and forwards payments to dispatchers from ModuleManager. initSDK checks its
 * inputs, loads native code and shared variables, then runs checkUpgrade on a new thread.
 * checkUpgrade asks the CheckAndDownload dispatcher to check for upgrades, and UpgradeCallback
 * then calls init2/startInit, which runs the InitSdk or JsPay dispatcher and starts SDKService on
 * success. jsPay runs the same chain in pay mode, and pay forwards to the Pay dispatcher. Shared
 * state lives in the static sUpgradeCtrl and in CommonVars fields; exitSDK does nothing until
 * CommonVars.context has been set, which pay does.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.SharePreferenceCustom;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.IDispatcher;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.log.Logger;
import cn.uc.paysdk.module.ModuleManager;
import cn.uc.paysdk.service.SDKService;
import cn.uc.paysdk.upgrade.UpgradeController;
import cn.uc.paysdk.util.SdkHelper;
import cn.uc.paysdk.util.SdkTrace;
import cn.uc.paysdk.util.SoLoader;

/**
 * SDK入口核心类
 */
public class SDKCore{

	/**
	 * Log tag used by every SdkTrace and Log call in this class.
	 */
	public static final String TAG = "SDKCore_ugpsdk";

	/**
	 * Created on first use by checkUpgrade or by the jsPay thread, and reused after that;
	 * UpgradeCallback reads it through getUpgradeCtrl, which works because both callers set it
	 * before invoking CheckAndDownload.
	 */
	public static UpgradeController sUpgradeCtrl = null;

	/**
	 * 环境注册入口，目前为空实现
	 */
	public static void registerEnvironment(Application application) {
	}

	/**
	 * 执行初始化（或js支付）插件命令
	 * 
	 * @param activity
	 * @param bundle
	 *            初始化参数
	 * @param payMode
	 *            为true时调用JsPay命令，否则调用InitSdk命令
	 * @param listener
	 *            初始化回调监听
	 * */
	public static void init2(Activity activity, Bundle bundle, boolean payMode, SDKCallbackListener listener) {
		// Only forwards to startInit; UpgradeCallback and the jsPay thread call init through this
		// name.
		startInit(activity, bundle, payMode, listener);
	}

	public static void startInit(final Activity activity, final Bundle bundle, final boolean payMode, final SDKCallbackListener listener) {
		try {
			// SdkListener is initialised with the application before any dispatcher runs.
			final SdkListener sdkListener = SdkListener.getSdkListener();
			Application application = activity.getApplication();
			sdkListener.init(application);
			// 获取初始化命令
			Commands command = Commands.InitSdk;
			// The jsPay path passes true here, so it runs JsPay instead of InitSdk.
			if (payMode) {
				command = Commands.JsPay;
			}
			// A null dispatcher means no loaded module serves this command; that case is logged
			// with InitLog code 6.
			IDispatcher dispatcher = ModuleManager.getInstance().getDispatcher(command);
			if (dispatcher != null) {
				dispatcher.invoke(command, bundle, activity, new SDKCallbackListener() {
					public void onErrorResponse(SDKError error) {
						SdkTrace.error(TAG, 5013, "初始化SDK过程失败!");
						listener.onErrorResponse(error);

						InitLog.fail(SharePreferenceCustom.getUserdata(activity, CommonVars.SDK_VERSION), 8,
								"plugin run error");
					}

					public void onSuccessful(int code, Response data) {

						// When code is 4113, the service is not started and the caller gets no
						// success callback, but the success log below and the clearing of the
						// stored version still run.
						if (code != 4113) {
							SdkTrace.info(TAG, "初始化成功，启动SDKService!");
							Intent intent = new Intent(activity, SDKService.class);
							activity.startService(intent);
							listener.onSuccessful(code, data);
						}

						// Success is logged with the stored SDK version, and then that stored
						// value is overwritten with an empty string.
						InitLog.suc(SharePreferenceCustom.getUserdata(activity, CommonVars.SDK_VERSION));
						
						SharePreferenceCustom.saveUserdata(activity, CommonVars.SDK_VERSION, "");
					}
				});
			} else {

				SdkTrace.error(TAG, 5012, "获取不到初始化函数!");
				notifyErrorSafely(new SDKError("获取不到初始化函数!"), listener);
				InitLog.fail(SharePreferenceCustom.getUserdata(activity.getApplicationContext(), CommonVars.SDK_VERSION),
						6, "dispatcher is null");
			}
		} catch (Exception e) {
			// Exceptions thrown synchronously here, including from dispatcher.invoke, are logged
			// and passed to the listener.
			SdkTrace.error(TAG, 5013, e.getMessage());
			// notifyErrorSafely is used, so an exception thrown by the caller's listener here is
			// logged and not rethrown.
			notifyErrorSafely(new SDKError(e.getMessage()), listener);

			InitLog.fail(SharePreferenceCustom.getUserdata(activity, CommonVars.SDK_VERSION), 9, e.getMessage());
		}
	}

	/**
	 * 初始化SDK
	 * 
	 * @param activity
	 * @param intent
	 *            初始化参数
	 * @param listener
	 *            初始化回调监听
	 * */
	public static void initSDK(final Activity activity, final Intent intent, final SDKCallbackListener listener) throws SDKError {
		Log.d(TAG, "ugpsdk init");
		// errorCode and errorMsg are collected along the way and reported by the finally block
		// only when both are set; for example, a native load failure sets 5 without throwing, so
		// init goes on and finally logs code 5.
		int errorCode = 0;
		String errorMsg = "";
		try {
			if (activity == null) {
				errorCode = 2;
				errorMsg = "context is null";
				throw new SDKError("context为空!");
			}
			SdkHelper.init(activity.getApplicationContext());
			if (listener == null) {
				errorCode = 1;
				errorMsg = "listen is null";
				throw new SDKError("初始化回调监听为空!");
			}
			// If intent is null, the NullPointerException goes to the catch block and is reported
			// as code 9.
			final Bundle bundle = intent.getExtras();
			// With no extras, native loading and CommonVars.initVars are skipped, but the upgrade
			// thread still starts with a null bundle.
			if (bundle != null) {
				/** 加载so */
				if (SoLoader.load(activity.getApplicationContext(), bundle) != 0) {
					errorCode = 5;
					errorMsg = "Native So 加载失败";
				}
				CommonVars.initVars(activity, bundle);
			}
			Logger.init("shell_logs");

			// The upgrade check and the later init run off the calling thread, so listener
			// callbacks arrive on this thread or on the dispatchers' threads.
			new Thread(new Runnable() {
				@Override
				public void run() {
					checkUpgrade(activity, bundle, false, listener);
				}
			}).start();
		} catch (Exception e) {
			// Any exception, including the SDKErrors thrown above, ends as code 9; a null listener
			// first sets 1, then becomes 9, and notifyErrorSafely then skips the callback.
			errorCode = 9;
			if (!TextUtils.isEmpty(e.getMessage())) {
				errorMsg = "初始化准备参数过程出错:" + e.getMessage();
			} else {
				errorMsg = "初始化准备参数过程出错:";
			}
			notifyErrorSafely(new SDKError(errorMsg, -258), listener);
		} finally {
			if (intent != null) {
				CommonVars.GAME_ID = intent.getStringExtra("game_id");
			}
			// InitLog.start is written in finally, so it comes after any error callback made in
			// the catch block.
			InitLog.start(SharePreferenceCustom.getUserdata(activity, CommonVars.SDK_VERSION));
			if (errorCode > 0 && !TextUtils.isEmpty(errorMsg)) {
				InitLog.fail(SharePreferenceCustom.getUserdata(activity, CommonVars.SDK_VERSION), errorCode, errorMsg);
			}
		}
	}

	/**
	 * 退出SDK
	 * 
	 * @param activity
	 * @return void
	 */
	public static void exitSDK(final Activity activity) {

		// Returns quietly until pay has stored the application context.
		if (CommonVars.context == null)
			return;

		IDispatcher dispatcher = ModuleManager.getInstance().getDispatcher(Commands.ExitSdk);

		try {
			if (dispatcher != null) {
				// ExitSdk gets no bundle, activity or listener, and the service is stopped even
				// when no ExitSdk dispatcher exists.
				dispatcher.invoke(Commands.ExitSdk, null, null, null);
			}

			Intent intent = new Intent(CommonVars.context, SDKService.class);
			CommonVars.context.stopService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发起支付。 Refer to {@link #initSDK}.
	 * 
	 * @param activity
	 * @param intent
	 *            支付参数
	 * @param listener
	 *            支付回调监听
	 * */
	public static void pay(final Activity activity, Intent intent, final SDKCallbackListener listener) throws Exception {
		// The finally block writes PayLog.start on every path, including validation failures and
		// the exception thrown for a null listener.
		try {
			// 检测中间参数
			if (listener == null) {
				PayLog.openFail(1, "callBack is null");

				// A null listener is the only case thrown to the caller; the other input errors go
				// to the listener with codes 4101 to 4103.
				throw new SDKError("callBack is null", 4100);
			}

			if (activity == null) {
				PayLog.openFail(2, "context is null");

				notifyErrorSafely(new SDKError("context is null", 4101), listener);
				return;
			} else {
				if (intent == null) {
					PayLog.openFail(3, "intent is null");

					notifyErrorSafely(new SDKError("intent is null", 4102), listener);
					return;
				} else if (intent.getExtras() == null) {
					PayLog.openFail(4, "params is null");

					notifyErrorSafely(new SDKError("params is null", 4103), listener);
					return;
				}
			}
			// Stored globally so that exitSDK can later stop the service with this context.
			CommonVars.context = activity.getApplicationContext();
			CommonVars.activity = activity;
			final Bundle custom = intent.getExtras();

			final IDispatcher payService = ModuleManager.getInstance().getDispatcher(Commands.Pay);
			if (payService == null) {

				PayLog.openFail(6, "plugin load error");

				SdkTrace.error(TAG, 5011, "SDK未初始化成功，请重新初始化!");
				// Code 4097 reports that the Pay module could not be found.
				notifyErrorSafely(new SDKError("SDK未初始化成功，请重新初始化!", 4097), listener);
				return;
			} else {
				payService.invoke(Commands.Pay, custom, activity, new SDKCallbackListener() {

					public void onErrorResponse(SDKError error) {
						// Errors with code 4112 are only logged as open failures and never reach
						// the caller; any other error, null included, is logged as a pay failure
						// and forwarded.
						if (error != null && error.getCode() == 4112) {
							PayLog.openFail(error.getCode(), error.getMessage());
						} else {
							PayLog.payFail(error);

							listener.onErrorResponse(error);
						}
					}

					public void onSuccessful(int status, Response data) {
						// Status 4111 is only logged as an open success, while any other status is
						// logged as paid and forwarded.
						if (status == 4111) {
							PayLog.openSuc();
						} else {
							PayLog.paySuc(data);

							listener.onSuccessful(status, data);
						}
					}
				});
			}
		} finally {
			PayLog.start();
		}
	}

	/**
	 * js sdk 发起支付
	 * 
	 */
	public static void jsPay(final Activity activity, String kvOfItems, Intent intent, final SDKCallbackListener listener)
			throws Exception {
		// Works like initSDK, but the pay info string is parsed into the intent extras and also
		// stored under "pay_info".
		SdkHelper.init(activity);
		if (listener == null) {
			throw new SDKError("初始化回调监听为空!");
		}

		if (activity == null) {
			listener.onErrorResponse(new SDKError("初始化上下文对象为空!"));
			return;
		}

		if (intent == null) {
			listener.onErrorResponse(new SDKError("初始化Intent对象为空!", 4096));
			return;
		}

		if (TextUtils.isEmpty(kvOfItems)) {
			listener.onErrorResponse(new SDKError("PayInfo数据为空!", 4096));
			return;
		}

		SdkHelper.parsePayInfo(kvOfItems, intent);
		final Bundle bundle = intent.getExtras();
		bundle.putString("pay_info", kvOfItems);
		
		/** 加载so */
		int result = SoLoader.load(activity, bundle);
		// Unlike initSDK, a nonzero native load result stops here, with code 4114 and the result
		// in the message.
		if (result != 0) {
			listener.onErrorResponse(new SDKError("so 初始化失败! code=" + result, 4114));
			return;
		} else {// 存储临时变量
			CommonVars.initVars(activity, bundle);
		}
		/** 创建日志列表 */
		Logger.init("shell_logs");

		// Does the same steps as checkUpgrade with payMode true, but uses the getter and setter
		// for the shared controller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (getUpgradeCtrl() == null) {
					setUpgradeCtrl(new UpgradeController(activity));
				}
				getUpgradeCtrl().prepare();
				if (ModuleManager.getInstance().getCoreModule() != null) {
					final IDispatcher upgradeService = ModuleManager.getInstance().getDispatcher(Commands.CheckAndDownload);
					if (upgradeService == null) {
						SdkTrace.warn(TAG, 5007, "获取检查升级模块失败");

						Logger.markFail("upgrade", "upgrade.load_module_error", CommonVars.GAME_ID);

						init2(activity, bundle, true, listener);
					} else {
						SdkTrace.info(TAG, "开始调用检查升级接口：CheckAndDownload");
						upgradeService.invoke(Commands.CheckAndDownload, bundle, activity, new UpgradeCallback(activity, bundle, true,
								listener));
					}
				} else {
					Logger.markFail("init", "init.load_module_error", CommonVars.GAME_ID);

					SdkTrace.warn(TAG, 5008, "加载模块失败!");

					InitLog.fail(SharePreferenceCustom.getUserdata(activity, CommonVars.SDK_VERSION), 6,
							"jspay 加载核心模块失败1!");

					reportError(listener, new SDKError("加载模块失败!"));
				}
			}
		}).start();
	}

	/**
	 * Prepares the shared controller and then runs the upgrade check. If the check dispatcher is
	 * missing, it goes straight to startInit; if there is no core module, it reports failure and
	 * skips init.
	 */
	public static void checkUpgrade(final Activity activity, final Bundle bundle, final boolean payMode, final SDKCallbackListener listener) {
		if (sUpgradeCtrl == null) {
			sUpgradeCtrl = new UpgradeController(activity);
		}
		sUpgradeCtrl.prepare();
		if (ModuleManager.getInstance().getCoreModule() != null) {
			final IDispatcher upgradeService = ModuleManager.getInstance().getDispatcher(Commands.CheckAndDownload);
			if (upgradeService == null) {
				SdkTrace.warn(TAG, 5007, "获取检查升级模块失败");

				Logger.markFail("upgrade", "upgrade.load_module_error", CommonVars.GAME_ID);

				startInit(activity, bundle, payMode, listener);
			} else {
				SdkTrace.info(TAG, "开始调用检查升级接口：CheckAndDownload");
				upgradeService.invoke(Commands.CheckAndDownload, bundle, activity, new UpgradeCallback(activity, bundle, payMode, listener));
			}
		} else {
			SdkTrace.warn(TAG, 5008, "加载模块失败!");

			notifyError(listener, new SDKError("加载模块失败!"));

			InitLog.fail(SharePreferenceCustom.getUserdata(activity, CommonVars.SDK_VERSION), 6,
					"核心插件加载失败");
		}
	}

	/**
	 * Calls the listener without a null check or catch, so its exceptions reach the caller, unlike
	 * notifyErrorSafely.
	 */
	public static void notifyError(final SDKCallbackListener listener, final SDKError e) {
		listener.onErrorResponse(e);
	}
	
	/**
	 * Same as notifyError.
	 */
	public static void reportError(final SDKCallbackListener listener, final SDKError e) {
		notifyError(listener, e);
	}

	/**
	 * Ignores a null listener, and logs any Throwable the listener throws instead of passing it
	 * on.
	 */
	public static void notifyErrorSafely(final SDKError e, final SDKCallbackListener listener) {
		if (listener != null) {
			try {
				listener.onErrorResponse(e);
			} catch (Throwable t) {
				SdkTrace.info(TAG, t.getMessage());
			}
		}
	}

	/**
	 * Keeps the init arguments across the async upgrade check. An upgrade error is ignored and
	 * init still goes ahead.
	 */
	public static class UpgradeCallback implements SDKCallbackListener {
		public final Activity activity;
		public final Bundle bundle;
		public final SDKCallbackListener listener;
		public final boolean payMode;

		public UpgradeCallback(Activity activity, Bundle bundle, boolean payMode, SDKCallbackListener listener) {
			this.activity = activity;
			this.bundle = bundle;
			this.listener = listener;
			this.payMode = payMode;
		}

		@Override
		public void onErrorResponse(SDKError error) {
			init2(activity, bundle, payMode, listener);
		}

		@Override
		public void onSuccessful(int code, Response data) {
			SdkTrace.info(TAG, "检查升级成功!");
			Logger.markSuccess("upgrade", CommonVars.GAME_ID);
			// Only code 1 leads to re-preparing the controller and reloading modules before init;
			// any other success code goes straight to init2.
			if (code == 1) {
				getUpgradeCtrl().prepare();
				// 加载模块
				ModuleManager.loadModules();

				// If the reload leaves no loaded core module, init is skipped and the failure is
				// logged with code 6.
				if (ModuleManager.getInstance().isLoaded() && ModuleManager.getInstance().getCoreModule() != null) {
					init2(activity, bundle, payMode, listener);
				} else {
					InitLog.fail(SharePreferenceCustom.getUserdata(activity, CommonVars.SDK_VERSION),
							6, "升级后加载核心模块失败!");

					reportError(listener, new SDKError("加载核心模块失败!"));
				}
			} else {
				init2(activity, bundle, payMode, listener);
			}
		}
	}

	public static UpgradeController getUpgradeCtrl() {
		return sUpgradeCtrl;
	}

	/**
	 * Returns the value just stored, so callers can chain on the new controller.
	 */
	public static UpgradeController setUpgradeCtrl(UpgradeController upgradeCtrl) {
		sUpgradeCtrl = upgradeCtrl;
		return sUpgradeCtrl;
	}

	/**
	 * Sets the global debug flag in CommonVars.
	 */
	public static void setDebugMode(boolean isDebugMode) {
		CommonVars.debugMode = isDebugMode;
	}
}
