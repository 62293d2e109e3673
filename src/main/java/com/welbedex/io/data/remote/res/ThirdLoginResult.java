/*
 * External login response carrying the session token, uid, game account and password, bind phone
 * and extra values. Every accessor returns null when data is missing, catching and printing the
 * NullPointerException, so callers must null-check each value. A data object with a missing key
 * also yields null, the field's default. bind_phone has no accessor and can only be read through
 * data directly.
 */
package com.welbedex.io.data.remote.res;

import java.util.Map;

public class ThirdLoginResult extends CommonResult {
    public Data data;

    public static class Data {
        public String token;
        public String uid;
        public String game_account;
        public String game_pw;
        public String bind_phone;
        public Map<String, String> third_login_ext;
    }

    public String getAccount() {
        try {
            return data.game_account;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getPassword() {
        try {
            return data.game_pw;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Map<String, String> getThirdLoginExt() {
        try {
            return data.third_login_ext;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getToken() {
        try {
            return data.token;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getUid() {
        try {
            return data.uid;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }
}
