/*
 * Holds the sandbox-wide helpers the tests call. start must run before the app makes its first
 * backend call, reset runs at the beginning of each test, and await serves wherever a test waits
 * for asynchronous work. await and the Retrofit callback executor work as a pair: replies are
 * posted to the main looper and run only while await, or another idle call, moves it on.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import backend.BackendServer;

import cn.uc.gamesdk.UCGameSdk;

import com.welbedex.io.ServiceGenerator;
import com.welbedex.usdk.WelbeDexUSDK;
import com.welbedex.usdk.impl.JiuYouSDK;
import com.welbedex.usdk.plugin.CXUPay;
import com.welbedex.usdk.plugin.CXUSplash;
import com.welbedex.usdk.plugin.CXUUser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import layaair.game.browser.ConchJNI;

/**
 * What tests share: the backend stand-in, started once per sandbox with the app pointed at it before
 * ActionCenter first loads (Retrofit callbacks on the main looper, as on a device); a wait on the
 * main looper; and a reset of the SDK state that outlives a test in the sandbox.
 */
public final class TestApp {

    public static BackendServer server;

    public static synchronized BackendServer start() {
        // Only the first call starts the server and rebuilds the Retrofit instance, and later
        // calls return the same server. synchronized keeps two concurrent callers from starting
        // two servers.
        if (server == null) {
            server = BackendServer.start();
            // Posting callbacks through a main-looper Handler means they run only when a test
            // idles the looper.
            ServiceGenerator.retrofit = ServiceGenerator.builder.baseUrl(server.baseUrl())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        return server;
    }

    /**
     * Drops the SDK singletons and stand-in switches a previous test may have left behind. The
     * settings and plugin list CXUApplication loaded for this test stay.
     */
    public static void reset() {
        // Nulling these instance fields makes the next getInstance build fresh singletons.
        // WelbeDexUSDK keeps its instance, so only its listener, callback and diy params are
        // cleared.
        JiuYouSDK.instance = null;
        CXUUser.instance = null;
        CXUPay.instance = null;
        CXUSplash.instance = null;
        UCGameSdk.instance = null;
        UCGameSdk.reportOrderCreated = false;
        WelbeDexUSDK sdk = WelbeDexUSDK.getInstance();
        sdk.mUSDKListener = null;
        sdk.mActivityCallback = null;
        sdk.mGameDiyParam = null;
        ConchJNI.scripts.clear();
    }

    /** Runs the main looper, moving its clock on, until done holds or 5 s of real time pass. */
    public static void await(BooleanSupplier done) {
        // The 5 s deadline is wall time, not looper time. Each round moves the looper clock 10 ms
        // and sleeps 10 ms, so about 250 rounds fit before the timeout.
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
