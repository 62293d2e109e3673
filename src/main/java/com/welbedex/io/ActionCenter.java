package com.welbedex.io;

import android.util.Log;

import androidx.annotation.NonNull;

import com.welbedex.io.data.remote.req.AgreeAgreementParams;
import com.welbedex.io.data.remote.req.CommonParams;
import com.welbedex.io.data.remote.req.InitParams;
import com.welbedex.io.data.remote.req.LogoutParams;
import com.welbedex.io.data.remote.req.PaymentCheckParams;
import com.welbedex.io.data.remote.req.PaymentParams;
import com.welbedex.io.data.remote.req.ReportRoleEventParams;
import com.welbedex.io.data.remote.req.ThirdLoginParams;
import com.welbedex.io.data.remote.req.TokenParams;
import com.welbedex.io.data.remote.res.CheckAgreementUpdatedResult;
import com.welbedex.io.data.remote.res.CommonResult;
import com.welbedex.io.data.remote.res.InitResult;
import com.welbedex.io.data.remote.res.LogoutResult;
import com.welbedex.io.data.remote.res.PaymentCheckResult;
import com.welbedex.io.data.remote.res.PreOrderResult;
import com.welbedex.io.data.remote.res.ReportRoleEventResult;
import com.welbedex.io.data.remote.res.ThirdLoginResult;

import e.d_2;
import e.f;
import e.t;

/**
 * Every method here shares client, which is created once when this class first loads. Reassigning
 * ServiceGenerator's public fields after that does not reach it.
 */
public final class ActionCenter {
    public static final String TAG = "ActionCenter";
    public static final WelbeDexService client = ServiceGenerator.createService(WelbeDexService.class);

    /**
     * Both outcomes reach callback only when call.g() returns false. Otherwise, or when callback
     * is null, the result is dropped without notice. Every method below repeats this pattern, so a
     * change here usually belongs in all of them.
     */
    public static void toInit(InitParams params, final ResultCallback<InitResult> callback){
        d_2<InitResult> call = client.doInit(params);
        call.W(new f<InitResult>() {
            @Override
            public void onResponse(@NonNull d_2<InitResult> call, @NonNull t<InitResult> response) {
                if (!call.g()) {
                    if (callback != null) {
                        // response.a() goes to onSuccess unchecked, so onSuccess has to handle
                        // whatever it yields.
                        callback.onSuccess(response.a());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull d_2<InitResult> call, @NonNull Throwable t) {
                // The Throwable is only logged. For every failure the callback gets the same text,
                // "网络连接失败" (network connection failed), so callers cannot tell causes apart.
                Log.e(TAG, "onFailure: ", t);
                if (!call.g()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    public static void toCheckAgreementUpdated(TokenParams params, final ResultCallback<CheckAgreementUpdatedResult> callback){
        d_2<CheckAgreementUpdatedResult> call = client.doCheckAgreementUpdated(params);
        call.W(new f<CheckAgreementUpdatedResult>() {
            @Override
            public void onResponse(@NonNull d_2<CheckAgreementUpdatedResult> call, @NonNull t<CheckAgreementUpdatedResult> response) {
                if (!call.g()) {
                    if (callback != null) {
                        callback.onSuccess(response.a());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull d_2<CheckAgreementUpdatedResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.g()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    public static void toAgreeAgreement(AgreeAgreementParams params, final ResultCallback<CommonResult> callback){
        d_2<CommonResult> call = client.doAgreeAgreement(params);
        call.W(new f<CommonResult>() {
            @Override
            public void onResponse(@NonNull d_2<CommonResult> call, @NonNull t<CommonResult> response) {
                if (!call.g()) {
                    if (callback != null) {
                        callback.onSuccess(response.a());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull d_2<CommonResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.g()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }


    public static void to3rdLogin(ThirdLoginParams params, final ResultCallback<ThirdLoginResult> callback){
        d_2<ThirdLoginResult> call = client.do3rdLogin(params);
        call.W(new f<ThirdLoginResult>() {
            @Override
            public void onResponse(@NonNull d_2<ThirdLoginResult> call, @NonNull t<ThirdLoginResult> response) {
                if (!call.g()) {
                        if (callback != null) {
                            callback.onSuccess(response.a());
                        }
                }
            }

            @Override
            public void onFailure(@NonNull d_2<ThirdLoginResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.g()) {
                        if (callback != null) {
                            callback.onFailure("网络连接失败");
                        }
                }
            }
        });
    }

    public static void toLogout(LogoutParams params, final ResultCallback<LogoutResult> callback){
        d_2<LogoutResult> call = client.doLogout(params);
        call.W(new f<LogoutResult>() {
            @Override
            public void onResponse(@NonNull d_2<LogoutResult> call, @NonNull t<LogoutResult> response) {
                if (!call.g()) {
                    if (callback != null) {
                        callback.onSuccess(response.a());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull d_2<LogoutResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.g()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }


    public static void toGetPayInfo(PaymentParams params, final ResultCallback<PreOrderResult> callback){
        d_2<PreOrderResult> call = client.doGetPayInfo(params);
        call.W(new f<PreOrderResult>() {
            @Override
            public void onResponse(@NonNull d_2<PreOrderResult> call, @NonNull t<PreOrderResult> response) {
                if (!call.g()) {
                    if (callback != null) {
                        callback.onSuccess(response.a());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull d_2<PreOrderResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.g()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    public static void toCheckPayment(PaymentCheckParams params, final ResultCallback<PaymentCheckResult> callback){
        d_2<PaymentCheckResult> call = client.doPaymentCheck(params);
        call.W(new f<PaymentCheckResult>() {
            @Override
            public void onResponse(@NonNull d_2<PaymentCheckResult> call, @NonNull t<PaymentCheckResult> response) {
                if (!call.g()) {
                    if (callback != null) {
                        callback.onSuccess(response.a());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull d_2<PaymentCheckResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.g()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    public static void toReportRoleEvent(ReportRoleEventParams params, final ResultCallback<ReportRoleEventResult> callback){
        d_2<ReportRoleEventResult> call = client.doReportRoleEvent(params);
        call.W(new f<ReportRoleEventResult>() {
            @Override
            public void onResponse(@NonNull d_2<ReportRoleEventResult> call, @NonNull t<ReportRoleEventResult> response) {
                if (!call.g()) {
                if (callback != null) {
                    callback.onSuccess(response.a());
                }
        }
            }

            @Override
            public void onFailure(@NonNull d_2<ReportRoleEventResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.g()) {
                if (callback != null) {
                    callback.onFailure("网络连接失败");
                }
        }
            }
        });
    }


    /**
     * The target comes from api rather than from a fixed string in WelbeDexService. Since params is
     * a CommonParams, client.doUniversal resolves to its Object overload.
     */
    public static void toUniversal(String api, CommonParams params, final ResultCallback<CommonResult> callback){
        d_2<CommonResult> call = client.doUniversal(api,params);
        call.W(new f<CommonResult>() {
            @Override
            public void onResponse(@NonNull d_2<CommonResult> call, @NonNull t<CommonResult> response) {
                if (!call.g()) {
                    if (callback != null) {
                        callback.onSuccess(response.a());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull d_2<CommonResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.g()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    /**
     * Here params is a String, so the String overload of doUniversal is chosen. A literal null as
     * params does not compile, because both toUniversal overloads match it equally.
     */
    public static void toUniversal(final String api, final String params, final ResultCallback<CommonResult> callback){
        d_2<CommonResult> call = client.doUniversal(api,params);
        call.W(new f<CommonResult>() {
            @Override
            public void onResponse(@NonNull d_2<CommonResult> call, @NonNull t<CommonResult> response) {
                if (!call.g()) {
                    if (callback != null) {
                        callback.onSuccess(response.a());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull d_2<CommonResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.g()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    /**
     * T must extend CommonResult, so every result type used with these callbacks does. onFailure
     * receives only a message, never the cause.
     */
    public interface ResultCallback<T extends  CommonResult>{
        void onSuccess(T result);
        void onFailure(String desc);
    }
}
