/*
 * Role event report parameters: the common device fields plus account, role, server and counter
 * values. Numeric role fields are ints that default to 0 until set; string fields default to null.
 * report_type is the only field with a getter, so callers can read back which event the object
 * describes.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

public class ReportRoleEventParams extends CommonParams {
    public String game_key;
    public String game_account;
    public String role_id;
    public String role_name;
    public int role_level;
    public String server_id;
    public String server_name;
    public int role_gold;
    public int role_diamond;
    public int role_vip;
    public int role_power;
    public String report_type;

    /**
     * Only game_key is filled here; game_account and all role fields need their setters.
     */
    public ReportRoleEventParams(Context pContext, String gamekey) {
        super(pContext, gamekey);
        this.game_key = gamekey;
    }

    public String getReportType() {
        return report_type;
    }

    public void setGameAccount(String pGameAccount) {
        this.game_account = pGameAccount;
    }

    /**
     * Stored as given; this class does not check which values are accepted.
     */
    public void setReportType(String pReportType) {
        this.report_type = pReportType;
    }

    public void setRoleDiamond(int pRoleDiamond) {
        this.role_diamond = pRoleDiamond;
    }

    public void setRoleGold(int pGold) {
        this.role_gold = pGold;
    }

    public void setRoleId(String pRoleId) {
        this.role_id = pRoleId;
    }

    public void setRoleLevel(int pRoleLevel) {
        this.role_level = pRoleLevel;
    }

    public void setRoleName(String pRoleName) {
        this.role_name = pRoleName;
    }

    public void setRolePower(int pRolePower) {
        this.role_power = pRolePower;
    }

    public void setRoleVip(int pRoleVip) {
        this.role_vip = pRoleVip;
    }

    public void setServerId(String pServerId) {
        this.server_id = pServerId;
    }

    public void setServerName(String pServerName) {
        this.server_name = pServerName;
    }
}
