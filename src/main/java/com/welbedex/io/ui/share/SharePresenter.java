/*
 * Decides how a payment screen ends and launches that screen. A result arrives either straight
 * from a URL the page loads (notifyPayResult) or from a server status check run on back or close
 * (notifyBackPressed). Both paths end in processPayResult, which picks one of the view's three
 * exits for the stored order.
 */
package com.welbedex.io.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.data.Order;
import com.welbedex.io.data.remote.req.PaymentCheckParams;
import com.welbedex.io.data.remote.res.PaymentCheckResult;

public class SharePresenter implements ShareContract.Presenter {

    /**
     * The request code callers should match in onActivityResult when ShareActivity returns.
     */
    public static final int REQUEST_CODE = 8;

    public static final String EXTRA_GAME_KEY = "GAME_KEY";
    public static final String EXTRA_ORDER = "ORDER";
    public static final String EXTRA_URL = "URL";

    /**
     * State codes sent by the page and by the status check; 0 is also used when the network
     * request or the server reply fails.
     */
    public static final int RESULT_UNKNOWN = 0;
    public static final int RESULT_FAILURE = 1;
    public static final int RESULT_SUCCESS = 2;

    public final ShareContract.View mPaymentView;
    public final String mGameKey;
    public final Order mOrder;

    public SharePresenter(ShareContract.View view,
                          String gameKey,
                          Order order) {
        mPaymentView = view;
        mGameKey = gameKey;
        mOrder = order;
    }

    /**
     * Any code other than 0, 1 or 2 matches no case and does nothing, so the screen stays open.
     */
    private void processPayResult(int code) {
        switch (code) {
            case RESULT_UNKNOWN:
                mPaymentView.unknownPayment(mOrder);
                break;
            case RESULT_FAILURE:
                mPaymentView.cancelPayment(mOrder);
                break;
            case RESULT_SUCCESS:
                mPaymentView.finishPayment(mOrder);
                break;
            default:
                break;
        }
    }


    /**
     * Creates the presenter and registers it on the view; this is the only path that gives
     * ShareActivity its presenter.
     */
    public static void setup(ShareContract.View view, String gameKey, Order order) {
        view.setPresenter(new SharePresenter(view, gameKey, order));
    }

    public static void startForResult(Activity activity, String gameKey,
                                      Order order, String url) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(EXTRA_GAME_KEY, gameKey);
        intent.putExtra(EXTRA_ORDER, order);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public String getGameKey() {
        return mGameKey;
    }

    @Override
    public void notifyBackPressed(Context context) {
        // Asks the server for the status of the current order id. A failed request, or a reply
        // whose code is not 200, shows a toast and ends as unknown; otherwise the reply's state
        // chooses the exit.
        PaymentCheckParams params = new PaymentCheckParams(context, mGameKey);
        params.setOrderId(mOrder.getOrderId());

        ActionCenter.toCheckPayment(params, new ActionCenter.ResultCallback<PaymentCheckResult>() {
            @Override
            public void onFailure(String errMsg) {
                mPaymentView.showToast("网络错误");
                processPayResult(RESULT_UNKNOWN);
            }

            @Override
            public void onSuccess(PaymentCheckResult result) {
                if (result.getCode() == 200) {
                    int code = result.getState();
                    processPayResult(code);
                } else {
                    String errMsg = result.getMessage();
                    mPaymentView.showToast(errMsg);
                    processPayResult(RESULT_UNKNOWN);
                }
            }
        });
    }

    @Override
    public void notifyPayResult(int state, String orderId) {
        // The id from the URL overwrites the order's id, so the order handed back to the caller
        // carries it.
        mOrder.setOrderId(orderId);
        processPayResult(state);
    }

}
