package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import backend.BackendServer;

import com.welbedex.io.ServiceGenerator;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once per sandbox and points the app at it before ActionCenter first
 * loads, with Retrofit callbacks on the main looper as on a device.
 */
public final class TestBackend {

    public static BackendServer server;

    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start();
            ServiceGenerator.retrofit = ServiceGenerator.builder.baseUrl(server.baseUrl())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        return server;
    }

    /** Runs the main looper, moving its clock on, until done holds or 5 s of real time pass. */
    public static void await(BooleanSupplier done) {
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
