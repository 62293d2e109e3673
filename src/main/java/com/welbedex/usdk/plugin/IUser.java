/*
 * Contract for an account plugin covering login, switching, logout, exit, role reports, the
 * account center and gift codes, each given the current Activity. isSupportMethod lets callers
 * check a method by name first.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;

import com.welbedex.usdk.data.local.UserExtraData;

import java.util.Map;

/**
 * 用户插件，由 CXUUser 调用
 */
public interface IUser {

    boolean isSupportMethod(String methodName);

    void login(Activity activity);

    void switchLogin(Activity activity);

    void logout(Activity activity);

    void submitExtraData(Activity activity, UserExtraData extraData);

    void exit(Activity activity);

    void showAccountCenter(Activity activity);

    void postGiftCode(Activity activity, String code);

    Map<String, String> getGameDiyParam();
}
