/*
 * Callbacks the game implements to learn the results of init, auth, login, pay and logout, plus a
 * generic result carrying a code and a message.
 */
package com.welbedex.usdk;

import com.welbedex.usdk.data.local.AuthResult;
import com.welbedex.usdk.data.local.PayResult;

/**
 * SDK 结果回调，由游戏通过 WelbeDexUSDK.setUSDKListener 注册
 */
public interface ICXGameUSDKListener {

    void onInitSuccess();

    void onInitFail(String message);

    void onAuthResult(AuthResult authResult);

    void onLoginResult(String result);

    void onPayResult(PayResult payResult);

    void onResult(int code, String message);

    void onLogout();
}
