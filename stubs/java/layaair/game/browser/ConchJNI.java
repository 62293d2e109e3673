/*
 * Stand-in for the game engine (a plain stand-in that lets the project's code run): only what
 * MainActivity uses. The game's own script is not run.
 */
package layaair.game.browser;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConchJNI {

    /**
     * Every script given to RunJS, in order.
     */
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    /**
     * Logs and keeps the script; it runs nothing.
     */
    public static void RunJS(String script) {
        // LayaAir's RunJS hands the script to its native engine.
        Log.d("ConchJNI", "RunJS: " + script);
        scripts.add(script);
    }
}
