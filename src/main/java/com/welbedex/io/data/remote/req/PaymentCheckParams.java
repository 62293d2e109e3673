/*
 * Order query parameters: the common fields, game_key copied from gamekey, and an order_id that
 * stays null until setOrderId is called.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

public class PaymentCheckParams extends CommonParams {
    public String game_key;
    public String order_id;

    public PaymentCheckParams(Context pContext, String gamekey) {
        super(pContext, gamekey);
        this.game_key = gamekey;
    }

    public void setOrderId(String pOrderId) {
        this.order_id = pOrderId;
    }
}
