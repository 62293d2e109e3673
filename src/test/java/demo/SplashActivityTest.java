/*
 * Follows the launch path from the launcher activity, CXSplashActivity, to MainActivity. launch
 * checks that the manifest's launcher is the splash and starts it. answer replies to whatever
 * permission prompt the splash raised, and assertEntersMain waits until the splash starts
 * MainActivity and finishes. The splash moves on only once the permissions are settled and
 * MiitHelper.IS_INIT_FINISH, which the tests set directly, is true. Its poll of that flag stops
 * while the splash is stopped.
 */
package demo;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welbedex.io.util.MiitHelper;
import com.welbedex.usdk.CXSplashActivity;
import com.welbedex.usdk.WelbeDexUSDK;
import com.welbedex.usdk.impl.JiuYouUser;
import com.welbedex.usdk.internal.PluginFactory;

import java.time.Duration;

import support.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's start, from the launcher (CXSplashActivity) to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * These are the three permissions the splash requests together. Granting all of them up front
     * means no prompt is raised.
     */
    static final String[] ALL = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    Application app;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
    }

    Activity launch() {
        // The intent comes from the package manager, so a change of launcher in the manifest fails
        // here first.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CXSplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(CXSplashActivity.class, launch).setup().get();
    }

    /** Answers the last permission prompt; returns what was asked. */
    static String[] answer(Activity splash, int... results) {
        // await runs the looper in case the prompt is raised from posted work.
        TestApp.await(() -> shadowOf(splash).getLastRequestedPermission() != null);
        PermissionsRequest prompt = shadowOf(splash).getLastRequestedPermission();
        while (shadowOf(splash).getNextStartedActivity() != null) ; // the system's permission screen
        // Started intents are drained first, so a later peekNextStartedActivity sees only what the
        // splash starts after this answer. The results are matched to requestedPermissions by
        // position.
        splash.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, results);
        return prompt.requestedPermissions;
    }

    static void assertEntersMain(Activity splash) {
        TestApp.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startAsksPermissionsWaitsForEntryGateThenOpensMain() {
        assertEquals("ahzc1001", WelbeDexUSDK.getInstance().getAppKey());
        assertEquals(JiuYouUser.class.getName(), PluginFactory.getInstance().supportedPlugins.get(1));
        Activity splash = launch();
        MiitHelper.IS_INIT_FINISH = false; // device ids not ready: the entry gate stays shut
        // All three permissions are asked for in one prompt.
        assertEquals(3, answer(splash, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED).length);
        // With the gate shut, two seconds of looper time start nothing, so the splash does not
        // move on by time alone within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        MiitHelper.IS_INIT_FINISH = true;
        // Once the flag turns true, the pending poll opens MainActivity without any further call.
        assertEntersMain(splash);
    }

    @Test
    public void allGrantedEntersWithoutPrompt() {
        shadowOf(app).grantPermissions(ALL);
        Activity splash = launch();
        assertEntersMain(splash);
        // No prompt is recorded when every permission is already granted.
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void deniedPhoneStateAsksAgainOrOpensSettingsWhileStorageAloneStillEnters() {
        Activity splash = launch();
        // While the rationale flag is on, a phone-state denial leads to a second prompt for that
        // permission alone.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        answer(splash, PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        // With the rationale off, a second denial makes the splash show a dialog leading to the
        // settings screen, and it starts nothing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, false);
        assertArrayEquals(new String[] {READ_PHONE_STATE}, answer(splash, PERMISSION_DENIED));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // to the settings screen
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // A later result with phone state granted and both storage permissions denied still
        // enters, so storage is not required to reach MainActivity.
        splash.onRequestPermissionsResult(CXSplashActivity.PERMISSION_REQUEST, ALL,
                new int[] {PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED});
        assertEntersMain(splash);
    }

    @Test
    public void leavingTheSplashStopsThePollUntilItStartsAgain() {
        shadowOf(app).grantPermissions(ALL);
        MiitHelper.IS_INIT_FINISH = false;
        // Permissions are granted beforehand, so IS_INIT_FINISH is the only gate.
        ActivityController<CXSplashActivity> splash = Robolectric.buildActivity(CXSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        // After pause and stop, neither the flag turning true nor two more seconds starts
        // anything, so the poll is halted while the splash is stopped.
        splash.pause().stop();
        MiitHelper.IS_INIT_FINISH = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        // start resumes the poll, which then sees the flag and enters MainActivity.
        splash.start();
        assertEntersMain(splash.get());
    }
}
