/*
 * Contract between the web payment screen and its presenter. The view shows messages and ends a
 * payment as finished, cancelled or unknown; the presenter supplies the game key and receives back
 * presses and pay results.
 */
package com.welbedex.io.ui.share;

import android.content.Context;

import com.welbedex.io.data.Order;

/**
 * 网页支付界面与其 Presenter 的约定
 */
public interface ShareContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showToast(String msg);

        void unknownPayment(Order order);

        void cancelPayment(Order order);

        void finishPayment(Order order);
    }

    interface Presenter {
        String getGameKey();

        void notifyBackPressed(Context context);

        void notifyPayResult(int state, String orderId);
    }
}
