/*
 * Exposes each backend operation as a static method that starts an asynchronous Retrofit call on
 * one shared client and reports the outcome through a ResultCallback. Every method gets its Call
 * from the matching WelbeDexService method and enqueues it. A received response goes to deliver,
 * which separates successful statuses from error ones, and a transport failure is logged and
 * turned into one fixed message. The methods return nothing, so the callback is the only way a
 * caller learns the result. Because the client comes from ServiceGenerator, every request and
 * response here passes through NetworkInterceptor's wrapping and unwrapping.
 */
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActionCenter {
    /**
     * Log tag for the failure logs written in each onFailure handler.
     */
    public static final String TAG = "ActionCenter";
    /**
     * Built once when ActionCenter is first loaded, which also runs ServiceGenerator's static
     * Retrofit setup; every method in this class shares this one proxy.
     */
    public static final WelbeDexService client = ServiceGenerator.createService(WelbeDexService.class);

    /**
     * Both outcomes reach callback only when call.isCanceled() returns false. Otherwise, or when callback
     * is null, the result is dropped without notice. Every method below repeats this pattern, so a
     * change here usually belongs in all of them.
     */
    public static void toInit(InitParams params, final ResultCallback<InitResult> callback){
        // Creating the Call sends nothing; the request starts only when enqueue runs on the next
        // line, and a Retrofit Call can be enqueued only once.
        Call<InitResult> call = client.doInit(params);
        // enqueue returns at once; on Android, Retrofit's default callback executor runs the two
        // handlers below on the main thread, so callbacks may touch the UI but must not block.
        call.enqueue(new Callback<InitResult>() {
            @Override
            public void onResponse(@NonNull Call<InitResult> call, @NonNull Response<InitResult> response) {
                // A response arrives here even with an error status; deliver decides between
                // onSuccess and onFailure.
                if (!call.isCanceled()) {
                    if (callback != null) {
                        deliver(response, callback);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<InitResult> call, @NonNull Throwable t) {
                // Logging comes before the cancellation check, so failures of canceled calls still
                // reach the log.
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled()) {
                    if (callback != null) {
                        // The message matches the one deliver sends for an error status, so a
                        // caller cannot tell a transport failure from an HTTP error; exceptions
                        // thrown inside NetworkInterceptor, such as an unreadable wrapped
                        // response, also arrive here as an IOException.
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    /**
     * Sends the token to is-agreement-update and delivers the parsed CheckAgreementUpdatedResult.
     */
    public static void toCheckAgreementUpdated(TokenParams params, final ResultCallback<CheckAgreementUpdatedResult> callback){
        Call<CheckAgreementUpdatedResult> call = client.doCheckAgreementUpdated(params);
        call.enqueue(new Callback<CheckAgreementUpdatedResult>() {
            @Override
            public void onResponse(@NonNull Call<CheckAgreementUpdatedResult> call, @NonNull Response<CheckAgreementUpdatedResult> response) {
                if (!call.isCanceled()) {
                    if (callback != null) {
                        deliver(response, callback);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckAgreementUpdatedResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    /**
     * Posts to agree-agreement; the reply is read as a plain CommonResult, so only its shared
     * fields are available to the caller.
     */
    public static void toAgreeAgreement(AgreeAgreementParams params, final ResultCallback<CommonResult> callback){
        Call<CommonResult> call = client.doAgreeAgreement(params);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(@NonNull Call<CommonResult> call, @NonNull Response<CommonResult> response) {
                if (!call.isCanceled()) {
                    if (callback != null) {
                        deliver(response, callback);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }


    /**
     * Posts to third-login, with the same cancellation, null and failure handling as toInit.
     */
    public static void to3rdLogin(ThirdLoginParams params, final ResultCallback<ThirdLoginResult> callback){
        Call<ThirdLoginResult> call = client.do3rdLogin(params);
        call.enqueue(new Callback<ThirdLoginResult>() {
            @Override
            public void onResponse(@NonNull Call<ThirdLoginResult> call, @NonNull Response<ThirdLoginResult> response) {
                if (!call.isCanceled()) {
                        if (callback != null) {
                            deliver(response, callback);
                        }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ThirdLoginResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled()) {
                        if (callback != null) {
                            callback.onFailure("网络连接失败");
                        }
                }
            }
        });
    }

    /**
     * Posts to logout and returns a LogoutResult through the same delivery path.
     */
    public static void toLogout(LogoutParams params, final ResultCallback<LogoutResult> callback){
        Call<LogoutResult> call = client.doLogout(params);
        call.enqueue(new Callback<LogoutResult>() {
            @Override
            public void onResponse(@NonNull Call<LogoutResult> call, @NonNull Response<LogoutResult> response) {
                if (!call.isCanceled()) {
                    if (callback != null) {
                        deliver(response, callback);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<LogoutResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }


    /**
     * Posts the payment parameters to pay/pay-info and delivers the PreOrderResult the server
     * returns.
     */
    public static void toGetPayInfo(PaymentParams params, final ResultCallback<PreOrderResult> callback){
        Call<PreOrderResult> call = client.doGetPayInfo(params);
        call.enqueue(new Callback<PreOrderResult>() {
            @Override
            public void onResponse(@NonNull Call<PreOrderResult> call, @NonNull Response<PreOrderResult> response) {
                if (!call.isCanceled()) {
                    if (callback != null) {
                        deliver(response, callback);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PreOrderResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    /**
     * Posts to pay/query once per call; any repeated checking of a payment is left to the caller.
     */
    public static void toCheckPayment(PaymentCheckParams params, final ResultCallback<PaymentCheckResult> callback){
        Call<PaymentCheckResult> call = client.doPaymentCheck(params);
        call.enqueue(new Callback<PaymentCheckResult>() {
            @Override
            public void onResponse(@NonNull Call<PaymentCheckResult> call, @NonNull Response<PaymentCheckResult> response) {
                if (!call.isCanceled()) {
                    if (callback != null) {
                        deliver(response, callback);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaymentCheckResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    /**
     * Posts to role-change-event-report; a caller that needs no reply may pass a null callback,
     * and the request is still sent.
     */
    public static void toReportRoleEvent(ReportRoleEventParams params, final ResultCallback<ReportRoleEventResult> callback){
        Call<ReportRoleEventResult> call = client.doReportRoleEvent(params);
        call.enqueue(new Callback<ReportRoleEventResult>() {
            @Override
            public void onResponse(@NonNull Call<ReportRoleEventResult> call, @NonNull Response<ReportRoleEventResult> response) {
                if (!call.isCanceled()) {
                if (callback != null) {
                    deliver(response, callback);
                }
        }
            }

            @Override
            public void onFailure(@NonNull Call<ReportRoleEventResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled()) {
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
        // Retrofit resolves api against API_BASE_URL: user/info becomes the base plus user/info,
        // /user/info drops the app/sdk/v1/ path and keeps only the host, and a full https URL
        // replaces the base entirely.
        Call<CommonResult> call = client.doUniversal(api,params);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(@NonNull Call<CommonResult> call, @NonNull Response<CommonResult> response) {
                if (!call.isCanceled()) {
                    if (callback != null) {
                        deliver(response, callback);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    /**
     * A String argument selects the String overload of doUniversal. With only the Gson converter
     * registered, the string is written as a JSON string literal, quoted and escaped, so
     * NetworkInterceptor wraps that literal rather than a JSON object its text may describe.
     */
    public static void toUniversal(final String api, final String params, final ResultCallback<CommonResult> callback){
        Call<CommonResult> call = client.doUniversal(api,params);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(@NonNull Call<CommonResult> call, @NonNull Response<CommonResult> response) {
                if (!call.isCanceled()) {
                    if (callback != null) {
                        deliver(response, callback);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResult> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled()) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败");
                    }
                }
            }
        });
    }

    /**
     * An error status has no body, so it goes to onFailure like a failed call.
     */
    private static <T extends CommonResult> void deliver(Response<T> response, ResultCallback<T> callback) {
        // isSuccessful holds for status codes 200 to 299; for 204 or 205 Retrofit yields a null
        // body, so onSuccess can receive null.
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
        } else {
            // For an error status NetworkInterceptor has already tried to unwrap the error body;
            // if that body is not in its wrapped JSON form, the call fails with an IOException and
            // ends in onFailure without reaching this branch.
            callback.onFailure("网络连接失败");
        }
    }

    /**
     * The CommonResult bound lets deliver and every method here share one callback type across all
     * result classes.
     */
    public interface ResultCallback<T extends  CommonResult>{
        void onSuccess(T result);
        /**
         * desc only ever receives the same fixed failure message from this class, never text from
         * the server.
         */
        void onFailure(String desc);
    }
}
