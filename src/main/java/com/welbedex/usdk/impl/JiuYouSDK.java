/*
 * Connects the game-facing WelbeDexUSDK to the UC game SDK and the CX backend, and turns UC
 * callbacks and CX server replies into WelbeDexUSDK result calls. initSDK must run first. It
 * creates the main-thread handler that login and payment posts rely on, starts the CX and UC inits
 * side by side, registers the UC event receiver and installs the activity callback. Login hands
 * the UC session id to CX, and the uid and token that CX returns are kept in userId and token,
 * which pay requires. Payments are pre-ordered with CX and then go one of two ways: through UC,
 * with the game's PayParams parked in payCache under the cpOrderId until a UC order event removes
 * them, or through the SharePresenter screen, whose result comes back through onActivityResult.
 */
package com.welbedex.usdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.CXIOCenter;
import com.welbedex.io.data.Order;
import com.welbedex.io.data.remote.req.InitParams;
import com.welbedex.io.data.remote.req.PaymentCheckParams;
import com.welbedex.io.data.remote.req.PaymentParams;
import com.welbedex.io.data.remote.req.ReportRoleEventParams;
import com.welbedex.io.data.remote.req.ThirdLoginParams;
import com.welbedex.io.data.remote.res.InitResult;
import com.welbedex.io.data.remote.res.PaymentCheckResult;
import com.welbedex.io.data.remote.res.PreOrderResult;
import com.welbedex.io.data.remote.res.ThirdLoginResult;
import com.welbedex.io.ui.share.SharePresenter;
import com.welbedex.usdk.ActivityCallbackAdapter;
import com.welbedex.usdk.WelbeDexUSDK;
import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.data.local.AuthResult;
import com.welbedex.usdk.data.local.PayParams;
import com.welbedex.usdk.data.local.PayResult;
import com.welbedex.usdk.data.local.UserExtraData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the game-facing WelbeDexUSDK to the UC (JiuYou) game SDK and the CX backend. Init success
 * is reported only after both the CX server init and the UC SDK init have completed.
 */
public class JiuYouSDK {

    public static final String TAG = "JiuYouSDK";

    /**
     * Lazily created singleton; being volatile lets the double-checked locking in getInstance
     * publish a fully built object.
     */
    public static volatile JiuYouSDK instance;

    /**
     * Set once the CX server init succeeds; together with thirdInit it makes init success fire
     * only when both inits are done, whichever finishes last.
     */
    public boolean selfInit;

    /**
     * Set by the UC init-success event through onThirdInitSuccess.
     */
    public boolean thirdInit;

    /**
     * Holds the game's PayParams from jiuYouPay until a UC create-order or user-exit event removes
     * the entry with the same cpOrderId, so the pay result can echo the game's order, product and
     * extension fields.
     */
    public HashMap<String, PayParams> payCache = new HashMap<>();

    /**
     * Game-specific parameters copied from the CX init result; null until that init succeeds.
     */
    public Map<String, String> gameDiyParam;

    /**
     * Main-looper handler created in initSDK; UC init, login and pay calls are posted through it,
     * and login, jiuYouPay and exit only log an error while it is null.
     */
    public Handler handler;

    /**
     * True once the CX IO layer reports its init finished; JiuYouSplash asks this before letting
     * the game in.
     */
    public boolean canEnterGame() {
        return CXIOCenter.getInstance().isIOInitFinish();
    }

    public static JiuYouSDK getInstance() {
        if (instance == null) {
            synchronized (JiuYouSDK.class) {
                if (instance == null)
                    instance = new JiuYouSDK();
            }
        }
        return instance;
    }

    public Map<String, String> getGameDiyParam() {
        return gameDiyParam;
    }

    private SDKEventReceiver buildEventReceiver(Activity activity) {
        return new SDKEventReceiver() {

            // 初始化
            @Subscribe(event = 1)
            private void onInitSucc() {
                // Marks the UC side ready; success is reported only if the CX init has already
                // finished.
                onThirdInitSuccess();
            }

            @Subscribe(event = 2)
            private void onInitFailed(String message) {
                String errMsg = "九游 init failed: " + message;
                Log.e(TAG, errMsg);
                // Reported through both onResult and onInitFail, the same pair the CX init failure
                // paths in initSDK use.
                WelbeDexUSDK.getInstance().onResult(2, errMsg);
                WelbeDexUSDK.getInstance().onInitFail(errMsg);
            }

            // 登录
            @Subscribe(event = 4)
            private void onLoginSucc(final String sid) {
                Log.d(TAG, "login success");
                // 进行三方验证
                ThirdLoginParams params = new ThirdLoginParams(activity, WelbeDexUSDK.getInstance().getAppKey(), WelbeDexUSDK.getInstance().getChannel());
                params.setChannelUid("");
                params.setChannelToken(sid);
                ActionCenter.to3rdLogin(params, new ActionCenter.ResultCallback<ThirdLoginResult>() {
                    @Override
                    public void onSuccess(ThirdLoginResult result) {
                        int code = result.getCode();
                        // Both fields are cleared first, so a failed or partial login leaves no
                        // earlier session behind, and pay refuses to start until a later login
                        // succeeds.
                        userId = null;
                        token = null;
                        if (code == Constants.ResponseCode_Success) {
                            userId = result.getUid();
                            token = result.getToken();
                        }
                        // Success needs a success code plus both values present; a success code
                        // with a missing uid or token is reported as a failed login with an empty
                        // AuthResult.
                        if (userId != null && token != null) {
                            WelbeDexUSDK.getInstance().onResult(4, "userId:" + userId + " token" + token);
                            WelbeDexUSDK.getInstance().onLoginResult("登录成功");
                            WelbeDexUSDK.getInstance().onAuthResult(new AuthResult(userId, token));
                        } else {
                            WelbeDexUSDK.getInstance().onResult(5, result.getMessage());
                            WelbeDexUSDK.getInstance().onLoginResult("登录失败");
                            WelbeDexUSDK.getInstance().onAuthResult(new AuthResult());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // A request failure is reported the same way as a rejected login.
                        WelbeDexUSDK.getInstance().onResult(5, errMsg);
                        WelbeDexUSDK.getInstance().onLoginResult("登录失败");
                        WelbeDexUSDK.getInstance().onAuthResult(new AuthResult());
                    }
                });

            }

            // 登录失败
            @Subscribe(event = 5)
            private void onLoginFailed(String message) {
                // A UC-side login failure makes the same three calls as a rejected CX check.
                WelbeDexUSDK.getInstance().onResult(5, message);
                WelbeDexUSDK.getInstance().onLoginResult("登录失败");
                WelbeDexUSDK.getInstance().onAuthResult(new AuthResult());
            }

            // 登出
            @Subscribe(event = 13)
            private void onLogoutSucc() {
                WelbeDexUSDK.getInstance().onResult(8, "登出成功");
                WelbeDexUSDK.getInstance().onLogout();
            }

            @Subscribe(event = 14)
            private void onLogoutFailed() {
                WelbeDexUSDK.getInstance().onResult(9, "登出失败");
            }

            @Subscribe(event = 7)
            private void onCreateOrderSucc(OrderInfo info) {
                // Logged before the null check; dumpOrderInfo does nothing for null.
                dumpOrderInfo(info);
                if (null != info) {
                    // 接入方传入的cpOrderId
                    final String cpOrderId = info.getOrderId();
                    String orderInfoStr = info.getOrderAmount() + "," + info.getOrderId() + "," + info.getPayWay();
                    Log.d(TAG, "下单成功: " + orderInfoStr);
                    // Removing the entry means each cached order is answered once; if no entry
                    // matches, no payment check is made and no pay result is sent.
                    final PayParams data = payCache.remove(cpOrderId);
                    if (data != null) {
                        // The order's state is read from the CX server rather than taken from the
                        // UC event.
                        PaymentCheckParams params = new PaymentCheckParams(activity, WelbeDexUSDK.getInstance().getAppKey());
                        params.setOrderId(info.getOrderId());
                        ActionCenter.toCheckPayment(params, new ActionCenter.ResultCallback<PaymentCheckResult>() {
                            @Override
                            public void onSuccess(PaymentCheckResult result) {
                                // With a non-success response code, neither onResult nor
                                // onPayResult is called for this order.
                                if (result.getCode() == Constants.ResponseCode_Success) {
                                    int state = result.getState();
                                    PayResult payResult = new PayResult();
                                    // Any other server state counts as pending.
                                    switch (state) {
                                        case SharePresenter.RESULT_FAILURE:
                                            payResult.setState(PayResult.FAIL);
                                            WelbeDexUSDK.getInstance().onResult(11, "支付失败");
                                            break;
                                        case SharePresenter.RESULT_SUCCESS:
                                            payResult.setState(PayResult.SUCCESS);
                                            WelbeDexUSDK.getInstance().onResult(10, "支付成功");
                                            break;
                                        default:
                                            payResult.setState(PayResult.UNKNOWN);
                                            WelbeDexUSDK.getInstance().onResult(12, "等待支付");
                                            break;
                                    }
                                    // The returned fields come from the game's own PayParams, not
                                    // from the UC order info, so the game sees its own order id
                                    // and extensions.
                                    payResult.setCpOrderId(data.getOrderID());
                                    payResult.setProductName(data.getProductName());
                                    payResult.setProductID(data.getProductId());
                                    payResult.setExtension1(data.getExtension1());
                                    payResult.setExtension2(data.getExtension2());
                                    WelbeDexUSDK.getInstance().onPayResult(payResult);
                                }
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                WelbeDexUSDK.getInstance().onResult(12, errMsg);
                            }
                        });
                    }
                } else {
                    WelbeDexUSDK.getInstance().onResult(12, "orderInfo为null");
                }
            }

            // 下单成功后，用户在sdk交易页面上操作返回，充值失败
            @Subscribe(event = 8)
            private void onPayUserExit(OrderInfo info) {
                dumpOrderInfo(info);
                if (null != info) {
                    String cpOrderId = info.getOrderId();
                    String orderInfoStr = info.getOrderAmount() + "," + cpOrderId + "," + info.getPayWay();
                    Log.d(TAG, "充值失败: " + orderInfoStr);
                    WelbeDexUSDK.getInstance().onResult(11, "支付失败");
                    // Code 11 is reported even when no cached entry matches; a FAIL pay result is
                    // sent only for a cached order, and that order is dropped from the cache.
                    PayParams cachedPayData = payCache.remove(cpOrderId);
                    if (cachedPayData != null) {
                        PayResult payResult = new PayResult();
                        payResult.setState(PayResult.FAIL);
                        payResult.setCpOrderId(cachedPayData.getOrderID());
                        payResult.setProductName(cachedPayData.getProductName());
                        payResult.setProductID(cachedPayData.getProductId());
                        payResult.setExtension1(cachedPayData.getExtension1());
                        payResult.setExtension2(cachedPayData.getExtension2());
                        WelbeDexUSDK.getInstance().onPayResult(payResult);
                    }
                }
                Log.i(TAG, "pay fail");
            }

            @Subscribe(event = 15)
            private void onExit(String message) {
                Log.d(TAG, "onExit: " + message);
                // Ends the app process at once after the UC exit confirmation, so nothing after
                // this line runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Subscribe(event = 16)
            private void onExitCanceled(String message) {
                // A cancelled exit only logs, and the game keeps running.
                Log.d(TAG, "onExitCanceled: " + message);
            }

        };
    }

    /**
     * Builds one log line from the order's id, amount, pay way and pay way name; a null order is
     * skipped.
     */
    private void dumpOrderInfo(OrderInfo orderInfo) {
        if (null != orderInfo) {
            String orderInfoStr = String.format("'orderId':'%s'", orderInfo.getOrderId())
                    + String.format("'orderAmount':'%s'", orderInfo.getOrderAmount())
                    + String.format("'payWay':'%s'", orderInfo.getPayWay())
                    + String.format("'payWayName':'%s'", orderInfo.getPayWayName());
            Log.i(TAG, "callback orderInfo = " + orderInfoStr);
        }
    }

    /**
     * CX token from the last successful login; null after a failed one.
     */
    public String token;

    /**
     * CX uid from the last successful login; pay needs it to be non-empty, and submitExtraData
     * reports it as the game account.
     */
    public String userId;

    public void initSDK(final Activity activity) {
        // Must exist before anything below posts to it; login and pay called before initSDK find
        // it null.
        handler = new Handler(Looper.getMainLooper());
        // 链接CX服务器
        InitParams initParams = new InitParams(activity, WelbeDexUSDK.getInstance().getAppKey());
        // The CX request runs independently of the UC init below, and each completion sets its own
        // flag.
        ActionCenter.toInit(initParams, new ActionCenter.ResultCallback<InitResult>() {
            @Override
            public void onSuccess(InitResult result) {
                // A reply with a non-success code is handled like a request failure.
                if (result.getCode() == Constants.ResponseCode_Success) {
                    gameDiyParam = result.getGameDiyParam();
                    onSelfInitSuccess();
                } else {
                    String errMsg = "CX init fail: " + result.getMessage();
                    Log.e(TAG, errMsg);
                    WelbeDexUSDK.getInstance().onResult(2, errMsg);
                    WelbeDexUSDK.getInstance().onInitFail(errMsg);
                }
            }

            @Override
            public void onFailure(String message) {
                String errMsg = "CX init fail: " + message;
                Log.e(TAG, errMsg);
                WelbeDexUSDK.getInstance().onResult(2, errMsg);
                WelbeDexUSDK.getInstance().onInitFail(errMsg);
            }
        });

        // 初始化九游SDK
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Reads the UC game id and orientation from the manifest meta-data of the app's own
            // package.
            final int gameId = appInfo.metaData.getInt("uc_game_id");
            appInfo.metaData.getString("uc_app_key");
            String orientation = appInfo.metaData.getString("uc_orientation");
            final ParamInfo paramInfo = new ParamInfo();
            paramInfo.setGameId(gameId);
            // Only the exact value "portrait" selects portrait; any other string gives landscape.
            paramInfo.setOrientation(orientation.equals("portrait") ? UCOrientation.PORTRAIT : UCOrientation.LANDSCAPE);
            final SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", paramInfo);
            // UC initSdk is posted to the main thread, and its success arrives later as a receiver
            // event, not as a return value.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
                    } catch (AliLackActivityException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the UC SDK is never initialised, so thirdInit stays
            // false and init success is never reported.
            e.printStackTrace();
        }

        SDKEventReceiver eventReceiver = buildEventReceiver(activity);
        // When initSDK runs on the main thread, the posted init runs only after this method
        // returns, so the receiver is already registered for the init events.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        // The adapter handed to WelbeDexUSDK receives the host activity's results and its destroy;
        // it carries the SharePresenter payment result and drops the UC receiver.
        ActivityCallbackAdapter adapter = new ActivityCallbackAdapter() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                Log.d(TAG, "onActivityResult:\n" +
                        "requestCode --> " + requestCode + "\n" +
                        "resultCode --> " + resultCode
                );
                // The payment screen's result carries the CX Order, and its fields fill the pay
                // result. Backing out may return no intent at all.
                if (requestCode == SharePresenter.REQUEST_CODE) {
                    PayResult payResult = new PayResult();
                    Order order = data == null ? null : data.getParcelableExtra(SharePresenter.EXTRA_ORDER);
                    if (order != null) {
                        payResult.setCpOrderId(order.getCpOrderId());
                        payResult.setProductID(order.getProductId());
                        payResult.setProductName(order.getProductName());
                        payResult.setExtension1(order.getExtendsParam1());
                        payResult.setExtension2(order.getExtendsParam2());
                    }
                    // Any other code still sends the result with its default state but no
                    // onResult.
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            payResult.setState(PayResult.SUCCESS);
                            WelbeDexUSDK.getInstance().onResult(10, payResult.getCpOrderId());
                            break;
                        case Activity.RESULT_CANCELED:
                            payResult.setState(PayResult.CANCEL);
                            WelbeDexUSDK.getInstance().onResult(11, payResult.getCpOrderId());
                            break;
                        case Activity.RESULT_FIRST_USER:
                            payResult.setState(PayResult.UNKNOWN);
                            WelbeDexUSDK.getInstance().onResult(12, payResult.getCpOrderId());
                            break;
                        default:
                            break;
                    }
                    WelbeDexUSDK.getInstance().onPayResult(payResult);
                }
            }

            @Override
            public void onDestroy(Activity activity) {
                // Pairs with the registration above, so the receiver gets no more UC events after
                // the activity is destroyed.
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
            }
        };
        WelbeDexUSDK.getInstance().setActivityCallback(adapter);
    }

    /**
     * Whichever of the two init callbacks runs second fires success. For example, if CX replies
     * first, selfInit becomes true but thirdInit is false, so nothing fires; when UC then calls
     * onThirdInitSuccess, it sees selfInit and reports code 1 and onInitSuccess.
     */
    public void onSelfInitSuccess() {
        selfInit = true;
        if (thirdInit) {
            WelbeDexUSDK.getInstance().onResult(1, "初始化成功");
            WelbeDexUSDK.getInstance().onInitSuccess();
        }
    }

    /**
     * Mirror of onSelfInitSuccess for the UC side.
     */
    public void onThirdInitSuccess() {
        thirdInit = true;
        if (selfInit) {
            WelbeDexUSDK.getInstance().onResult(1, "初始化成功");
            WelbeDexUSDK.getInstance().onInitSuccess();
        }
    }

    /**
     * The UC login is posted to the main thread; its outcome arrives later through the receiver's
     * login events, not here.
     */
    public void login(final Activity activity) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        UCGameSdk.defaultSdk().login(activity, null);
                    } catch (AliNotInitException e) {
                        Log.e(TAG, "login: 未初始化或正在初始化");
                    } catch (AliLackActivityException e) {
                        Log.e(TAG, "login: activity为空");
                    }
                }
            });
        } else {
            Log.e(TAG, "handler未初始化");
        }
    }

    /**
     * Called directly on the caller's thread, unlike login; the outcome comes back as the
     * receiver's logout events.
     */
    public void logout(Activity activity) {
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliNotInitException e) {
            Log.e(TAG, "logout: 未初始化或正在初始化");
        } catch (AliLackActivityException e) {
            Log.e(TAG, "logout: activity为空");
        }
    }

    public void pay(final Activity activity, final PayParams data) {
        // Without a CX uid from a successful login, no pre-order is requested and the player is
        // told to log in again.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(activity, "登录已过期，请重新登录后支付", Toast.LENGTH_SHORT).show();
            WelbeDexUSDK.getInstance().onResult(7, "登录已过期，请重新登录后支付");
            return;
        }
        PaymentParams params = new PaymentParams(activity, WelbeDexUSDK.getInstance().getAppKey(), userId);
        params.setProductName(data.getProductName());
        params.setProductId(data.getProductId());
        // The total sent to CX is unit price times quantity times the SDK pay ratio. For example,
        // price 6, buyNum 2 and payRatio 100 give 1200, sent as "1200". This is int arithmetic, so
        // a product beyond 2147483647 wraps around.
        final int price = data.getPrice() * data.getBuyNum() * WelbeDexUSDK.getInstance().getPayRatio();
        params.setPrice(String.valueOf(price));
        params.setCpOrderId(data.getOrderID());
        params.setExtendsParam1(data.getExtension1());
        params.setExtendsParam2(data.getExtension2());
        params.setDebugMode(false);
        params.setRoleId(data.getRoleId());
        params.setRoleName(data.getRoleName());
        params.setRoleLevel(data.getRoleLevel());
        params.setServerId(data.getServerId());
        params.setServerName(data.getServerName());
        params.setRoleVip(data.getVip());
        ActionCenter.toGetPayInfo(params, new ActionCenter.ResultCallback<PreOrderResult>() {
            @Override
            public void onSuccess(PreOrderResult result) {
                if (result.getCode() == Constants.ResponseCode_Success) {
                    // The CX pre-order decides the channel: 1 pays through the UC SDK using the
                    // JSON in content, 2 opens the SharePresenter screen with a CX Order, and
                    // anything else is reported as an error.
                    int infoType = result.getInfoType();
                    switch (infoType) {
                        case 1:
                            try {
                                jiuYouPay(activity, result.getContent(), data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                WelbeDexUSDK.getInstance().onResult(11, e.getMessage());
                                Toast.makeText(activity, "支付错误", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2: {
                            // Copies the game's PayParams field for field, plus the CX order id
                            // and the computed price; onActivityResult fills the pay result from
                            // the Order the screen returns under EXTRA_ORDER.
                            Order order = new Order();
                            order.setOrderId(result.getOrderId());
                            order.setRoleId(data.getRoleId());
                            order.setRoleName(data.getRoleName());
                            // The Order keeps the role level as a string.
                            order.setRoleLevel(String.valueOf(data.getRoleLevel()));
                            order.setServerId(data.getServerId());
                            order.setServerName(data.getServerName());
                            order.setRoleVip(data.getVip());
                            order.setProductId(data.getProductId());
                            order.setProductName(data.getProductName());
                            order.setPrice(price);
                            order.setCpOrderId(data.getOrderID());
                            order.setExtendsParam1(data.getExtension1());
                            order.setExtendsParam2(data.getExtension2());
                            SharePresenter.startForResult(activity, WelbeDexUSDK.getInstance().getAppKey(), order, result.getContent());
                        }
                        break;
                        default: {
                            String errMsg = "预下单返回不支持的infoType: " + infoType;
                            WelbeDexUSDK.getInstance().onResult(11, errMsg);
                            Log.e(TAG, errMsg);
                            break;
                        }
                    }
                } else {
                    String errMsg = result.getMessage();
                    WelbeDexUSDK.getInstance().onResult(11, errMsg);
                    Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                WelbeDexUSDK.getInstance().onResult(11, errMsg);
            }
        });
    }

    /**
     * Turns the CX content into UC pay parameters; getString throws JSONException on any missing
     * key, which pay catches before anything is cached or posted.
     */
    private void jiuYouPay(final Activity activity, String content, final PayParams data) throws JSONException {
        JSONObject dataObj = new JSONObject(content);
        Log.d(TAG, "PayInfo content:\n" + dataObj.toString());
        // The cache key is the cpOrderId from the CX content; it must equal the order id that UC
        // reports in its order events, or the cached PayParams are not found.
        final String cpOrderId = dataObj.getString("cpOrderId");
        final SDKParams payParams = new SDKParams();
        payParams.put("callbackInfo", dataObj.getString("callbackInfo"));
        payParams.put("notifyUrl", dataObj.getString("notifyUrl"));
        payParams.put("amount", dataObj.getString("amount"));
        // 游戏订单号
        payParams.put("cpOrderId", cpOrderId);
        // 设置账号id
        payParams.put("accountId", dataObj.getString("accountId"));
        payParams.put("signType", dataObj.getString("signType"));
        payParams.put("sign", dataObj.getString("sign"));
        if (handler != null) {
            // Cached before the post, so the entry exists before any UC pay event for this order
            // can arrive; when handler is null, nothing is cached and no payment starts.
            payCache.put(cpOrderId, data);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exceptions from the UC pay call are only logged, and the game gets no
                        // pay result for them.
                        UCGameSdk.defaultSdk().pay(activity, payParams);
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, "九游SDK传⼊参数错误: " + e.getMessage());
                    } catch (AliNotInitException e) {
                        Log.e(TAG, "九游SDK未初始化或正在初始化: " + e.getMessage());
                    } catch (AliLackActivityException e) {
                        Log.e(TAG, "九游SDK传⼊activity为空: " + e.getMessage());
                    }
                }
            });
        } else {
            Log.e(TAG, "handler未初始化");
        }
    }

    /**
     * Runs the UC exit on the caller's thread; a confirmation ends the process in onExit, and a
     * cancel only logs. The handler check only tests that initSDK has run.
     */
    public void exit(Activity activity) {
        if (handler != null) {
            try {
                UCGameSdk.defaultSdk().exit(activity, null);
            } catch (AliNotInitException e) {
                Log.e(TAG, "logout: 未初始化或正在初始化");
            } catch (AliLackActivityException e) {
                Log.e(TAG, "logout: activity为空");
            }
        } else {
            Log.e(TAG, "handler未初始化");
        }
    }

    public void submitExtraData(Activity activity, UserExtraData data) {
        String roleId = data.getRoleID();
        String roleName = data.getRoleName();
        // The role level must be a decimal string; otherwise Long.parseLong throws
        // NumberFormatException before anything is submitted.
        long roleLevel = Long.parseLong(data.getRoleLevel());
        long ctime = data.getCreateTime();
        String serverId = data.getServerID();
        String serverName = data.getServerName();
        final SDKParams params = new SDKParams();
        // 角色ID
        params.put("roleId", roleId);
        // 角色名称
        params.put("roleName", roleName);
        // 当前等级
        params.put("roleLevel", roleLevel);
        // 角色创建时间
        params.put("roleCTime", ctime);
        // 所在游戏区的id
        params.put("zoneId", serverId);
        // 所在游戏区名称
        params.put("zoneName", serverName);
        try {
            // Role data goes to UC for every data type, and failures here are logged without
            // stopping the CX report below.
            UCGameSdk.defaultSdk().submitRoleData(activity, params);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "九游SDK传⼊参数错误: " + e.getMessage());
        } catch (AliNotInitException e) {
            Log.e(TAG, "九游SDK未初始化或正在初始化: " + e.getMessage());
        } catch (AliLackActivityException e) {
            Log.e(TAG, "九游SDK传⼊activity为空: " + e.getMessage());
        }
        ReportRoleEventParams eventParams = new ReportRoleEventParams(activity, WelbeDexUSDK.getInstance().getAppKey());
        int type = data.getDataType();
        // Only types 2 to 5 are reported to CX, with 4 and 5 both sent as "roleupgrade"; any other
        // type returns after the UC submission.
        switch (type) {
            case 2:
                eventParams.setReportType("createrole");
                break;
            case 3:
                eventParams.setReportType("entergame");
                break;
            case 4:
            case 5:
                eventParams.setReportType("roleupgrade");
                break;
            default:
                return;
        }
        // The game account is the CX uid kept from login, which is null if no login has succeeded.
        eventParams.setGameAccount(userId);
        eventParams.setRoleId(roleId);
        // The level is narrowed to int, so values beyond int range lose their high bits.
        eventParams.setRoleLevel((int)roleLevel);
        eventParams.setRoleName(roleName);
        eventParams.setServerId(serverId);
        eventParams.setServerName(serverName);
        eventParams.setRoleVip(data.getVipLv());
        // Sent with a null callback, so the outcome is not reported to the game.
        ActionCenter.toReportRoleEvent(eventParams, null);
    }
}
