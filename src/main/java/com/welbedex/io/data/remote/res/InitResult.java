/*
 * Init response: data holds free-form game parameters and agreement display settings, read through
 * null-tolerant accessors. Each accessor catches the NullPointerException thrown when data or
 * game_agreement_settings is missing and returns a fallback: "" for the URL, null for the map, and
 * false for the show flag.
 */
package com.welbedex.io.data.remote.res;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class InitResult extends CommonResult {

    public Data data;

    public String getGameAgreementHtmlUrl() {
        try {
            return data.game_agreement_settings.html_url;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return "";
    }

    public Map<String, String> getGameDiyParam() {
        try {
            return data.game_diy_param;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean shouldShowGameAgreement() {
        try {
            return data.game_agreement_settings.show;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static class Data {
        public Map<String, String> game_diy_param;
        public GameAgreementSettings game_agreement_settings;

        public static class GameAgreementSettings{
            public boolean show;

            /**
             * The JSON key "default" is a Java keyword, so Gson's SerializedName maps it to
             * default_check.
             */
            @SerializedName("default")
            public boolean default_check;

            public String html_url;

            public String html_oss_key;

            public String text_url;

            public String text_oss_key;
        }
    }
}
