/*
 * Logout request parameters: the common device fields plus a token that stays null until setToken
 * is called.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

public class LogoutParams extends CommonParams {
    public String token;

    public LogoutParams(Context pContext, String gamekey) {
        super(pContext, gamekey);
    }

    public void setToken(String pToken) {
        this.token = pToken;
    }
}
