/*
 * Stand-in for the game engine (a plain stand-in that lets the project's code run): only what
 * MainActivity uses. The game's own script is not run.
 */
package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {

    public static final String TAG = "GameEngine";

    public Context context;

    public IPluginRuntimeProxy proxy;

    public HashMap<String, String> options = new HashMap<>();

    public int initFlags;

    /**
     * The engine's view, made by game_plugin_init; null before it.
     */
    public View view;

    public boolean paused;

    public boolean destroyed;

    public GameEngine(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int flags) {
        initFlags = flags;
        // Only an empty FrameLayout; pause, resume and destroy below just set flags, whereas
        // LayaAir's engine starts and drives its native runtime behind these calls.
        view = new FrameLayout(context);
        Log.d(TAG, "init " + flags + " gameUrl=" + options.get("gameUrl"));
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        paused = true;
    }

    @Override
    public void game_plugin_onResume() {
        paused = false;
    }

    @Override
    public void game_plugin_onDestory() {
        destroyed = true;
    }
}
