/*
 * Base for account plugins and the superclass of SimpleDefaultUser. Every action is a no-op, so a
 * subclass overrides only the flows its platform provides.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;

import com.welbedex.usdk.data.local.UserExtraData;

import java.util.Map;

/**
 * Defaults for user plugins: no method is supported, calls do nothing and there are no diy params.
 */
public abstract class UserAdapter implements IUser {

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reporting false tells callers that none of the no-op methods below does anything.
        return false;
    }

    @Override
    public void login(Activity activity) {
    }

    @Override
    public void switchLogin(Activity activity) {
    }

    @Override
    public void logout(Activity activity) {
    }

    @Override
    public void submitExtraData(Activity activity, UserExtraData extraData) {
    }

    @Override
    public void exit(Activity activity) {
    }

    @Override
    public void showAccountCenter(Activity activity) {
    }

    @Override
    public void postGiftCode(Activity activity, String code) {
    }

    @Override
    public Map<String, String> getGameDiyParam() {
        // Returns null rather than an empty map, so callers must check for null before they
        // iterate the result.
        return null;
    }
}
