/*
 * Adds the user's agreement choice and a token to the common device parameters; both are set
 * through setters after construction.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

/**
 * 同意用户服务协议参数构造器
 */
public class AgreeAgreementParams extends CommonParams {

    public boolean agree_agreement;
    public String  token;

    public AgreeAgreementParams(Context pContext, String gamekey) {
        super(pContext, gamekey);
    }

    public void setAgreeAgreement(boolean agree){
        agree_agreement = agree;
    }

    public void setToken(String pToken) {
        this.token = pToken;
    }
}
