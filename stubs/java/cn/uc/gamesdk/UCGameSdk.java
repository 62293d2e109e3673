/*
 * Stand-in for the channel sign-in and billing SDK (a plain stand-in that lets the project's code
 * run): only what JiuYouSDK uses. Events are delivered synchronously on the calling thread.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {

    public static final String TAG = "UCGameSdk";

    public static volatile UCGameSdk instance;

    /**
     * Billing answers unpaid (event 8, the user left the payment page) unless a test sets this, and
     * then reports the order created (event 7).
     */
    public static boolean reportOrderCreated;

    /**
     * The role data of the last successful submitRoleData.
     */
    public SDKParams roleData;

    private boolean inited;

    private final List<SDKEventReceiver> receivers = new ArrayList<>();

    public static UCGameSdk defaultSdk() {
        if (instance == null) {
            synchronized (UCGameSdk.class) {
                if (instance == null)
                    instance = new UCGameSdk();
            }
        }
        return instance;
    }

    public synchronized void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver))
            receivers.add(receiver);
    }

    public synchronized void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null)
            throw new AliLackActivityException("activity为空");
        Object info = params == null ? null : params.get("gameParams");
        if (info instanceof ParamInfo && ((ParamInfo) info).getGameId() > 0) {
            inited = true;
            post(1);
        } else {
            post(2, "缺少gameId");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        post(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        post(13);
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        post(15, "确认退出");
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        require(params, "roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName");
        roleData = params;
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        require(params, "callbackInfo", "notifyUrl", "amount", "cpOrderId", "accountId", "signType", "sign");
        double amount;
        try {
            amount = Double.parseDouble(params.get("amount").toString());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("amount不是数字");
        }
        if (amount <= 0)
            throw new IllegalArgumentException("amount必须大于0");
        OrderInfo order = new OrderInfo(params.get("cpOrderId").toString(), amount, 1, "模拟支付");
        post(reportOrderCreated ? 7 : 8, order);
    }

    private void check(Activity activity) throws AliNotInitException, AliLackActivityException {
        if (!inited)
            throw new AliNotInitException("未初始化");
        if (activity == null)
            throw new AliLackActivityException("activity为空");
    }

    private static void require(SDKParams params, String... keys) {
        for (String key : keys) {
            Object value = params == null ? null : params.get(key);
            if (value == null || value.toString().isEmpty())
                throw new IllegalArgumentException("缺少参数: " + key);
        }
    }

    /**
     * Calls every registered receiver's methods marked with this event number.
     */
    private void post(int event, Object... args) {
        Log.d(TAG, "event " + event);
        List<SDKEventReceiver> copy;
        synchronized (this) {
            copy = new ArrayList<>(receivers);
        }
        for (SDKEventReceiver receiver : copy) {
            for (Class<?> c = receiver.getClass(); c != SDKEventReceiver.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscribe s = m.getAnnotation(Subscribe.class);
                    if (s == null || s.event() != event)
                        continue;
                    m.setAccessible(true);
                    try {
                        m.invoke(receiver, args);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    }
                }
            }
        }
    }
}
