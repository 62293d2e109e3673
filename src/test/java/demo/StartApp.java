/*
 * Runs the whole start sequence once and prints each step instead of asserting. It streams
 * Robolectric's log to standard output and launches whatever class the manifest names as launcher.
 * It grants every requested permission and builds MainActivity from the intent the splash started.
 * It then calls showLoginFinish as the game script would, and prints the user id, token and
 * channel once a token arrives. Every wait goes through TestApp.await, which fails after five
 * seconds, so a stall shows up as a timeout.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import support.TestApp;

/**
 * The app's start on Robolectric, its host here (README: the start command). Not part of the test
 * set: it runs the app against the stand-ins and prints its log until the user is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        System.out.println("== backend stand-in: " + TestApp.start().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the intent rather than fixed, so what runs follows the
        // manifest.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== launcher: " + splash.getClass().getName());

        TestApp.await(() -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest prompt = shadowOf(splash).getLastRequestedPermission();
        System.out.println("== permission prompt: " + String.join(", ", prompt.requestedPermissions) + " -> allow");
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        // Granting on the application as well keeps later permission checks consistent with the
        // granted answer sent below.
        shadowOf(app).grantPermissions(prompt.requestedPermissions);
        int[] granted = new int[prompt.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, granted);

        TestApp.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== started: " + next.getComponent().getClassName());
        // MainActivity is built with the splash's own intent, so any extras it carries reach
        // onCreate.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestApp.await(() -> main.m_SDKIsInit);

        System.out.println("== game script: JSBridge.showLoginFinish()");
        JSBridge.showLoginFinish();
        TestApp.await(() -> !main.token.isEmpty());
        System.out.println("== logged in: uid=" + main.userId + " token=" + main.token + " channel=" + main.channel);
    }
}
