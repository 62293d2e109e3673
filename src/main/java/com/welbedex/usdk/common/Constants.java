/*
 * Shared SDK constants: configuration key names, a success response code, payment result states
 * and numeric plugin type identifiers, all implicitly public static final as interface fields.
 */
package com.welbedex.usdk.common;

public interface Constants {
    String SDK_VERSION = "net.welbedex.usdk.VERSION";
    String GAME_ID = "GameID";
    String GAME_KEY = "AppKey";
    String OS = "1";
    /**
     * 功能请求返回码
     */
    int ResponseCode_Success = 200;

    /**
     * 支付结果常量
     */
    int UNKNOWN = 0;
    int SUCCESS = 1;
    int FAIL = 2;
    int CANCEL = 3;

    /**
     * 功能类型常量
     */
    int PLUGIN_TYPE_USER = 1;
    int PLUGIN_TYPE_PAY = 2;
    int PLUGIN_TYPE_PUSH = 3;
    int PLUGIN_TYPE_SHARE = 4;
    int PLUGIN_TYPE_ANALYTICS = 5;
    int PLUGIN_TYPE_DOWNLOAD = 6;
    int PLUGIN_TYPE_SPLASH = 7;
}
