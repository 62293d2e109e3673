/*
 * Payment request parameters built from the common device fields plus game key, account, role,
 * server and product details. Only game_key and game_account come from the constructor. Every
 * other field is filled by its setter and stays null (false for is_sandbox) until set. Price, role
 * level and VIP are strings here, whereas the role event parameters hold them as ints.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

public class PaymentParams extends CommonParams {
    public String game_key;
    public String game_account;
    public String role_id;
    public String role_name;
    public String role_level;
    public String role_vip;
    public String server_id;
    public String server_name;
    public String product_id;
    public String product_name;
    public String product_price;
    public String cp_order_id;
    public String extends_param1;
    public String extends_param2;
    public boolean is_sandbox;

    public PaymentParams(Context pContext, String gamekey, String gameAccount) {
        super(pContext, gamekey);
        this.game_key = gamekey;
        this.game_account = gameAccount;
    }

    public void setCpOrderId(String pCpOrderId) {
        this.cp_order_id = pCpOrderId;
    }

    /**
     * is_sandbox is taken straight from the debug flag, so passing true marks the payment as
     * sandbox.
     */
    public void setDebugMode(boolean isDebug) {
        this.is_sandbox = isDebug;
    }

    public void setExtendsParam1(String pExtendsParam1) {
        this.extends_param1 = pExtendsParam1;
    }

    public void setExtendsParam2(String pExtendsParam2) {
        this.extends_param2 = pExtendsParam2;
    }

    /**
     * The price is stored as the given string, with no parsing or range check in this class.
     */
    public void setPrice(String pPrice) {
        this.product_price = pPrice;
    }

    public void setProductId(String pProductId) {
        this.product_id = pProductId;
    }

    public void setProductName(String pProductName) {
        this.product_name = pProductName;
    }

    public void setRoleId(String pRoleId) {
        this.role_id = pRoleId;
    }

    public void setRoleLevel(String pRoleLevel) {
        this.role_level = pRoleLevel;
    }

    public void setRoleName(String pRoleName) {
        this.role_name = pRoleName;
    }

    public void setRoleVip(String pRoleVip) {
        this.role_vip = pRoleVip;
    }

    public void setServerId(String pServerId) {
        this.server_id = pServerId;
    }

    public void setServerName(String pServerName) {
        this.server_name = pServerName;
    }

}
