/*
 * Base for splash plugins whose defaults never block the player: no named method is supported and
 * every lifecycle hook does nothing.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * Defaults for splash plugins: like CXUSplash without a plugin, the privacy policy counts as agreed
 * and entry is allowed.
 */
public abstract class SplashAdapter implements ISplash {

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void handleIntent(Activity activity, Intent intent) {
    }

    @Override
    public boolean isAgreePrivacyPolicy() {
        // A subclass that shows its own policy must override this along with showPrivacyPolicy, or
        // the policy always reads as agreed.
        return true;
    }

    @Override
    public void showPrivacyPolicy(Activity activity) {
    }

    @Override
    public boolean canEnterGame() {
        // Entry into the game is always allowed unless a subclass overrides this.
        return true;
    }
}
