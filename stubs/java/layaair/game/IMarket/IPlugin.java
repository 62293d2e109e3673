/*
 * Stand-in for the game engine (a plain stand-in that lets the project's code run): only what
 * MainActivity uses. The game's own script is not run.
 */
package layaair.game.IMarket;

import android.view.View;

public interface IPlugin {

    void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy);

    void game_plugin_set_option(String key, String value);

    void game_plugin_init(int flags);

    View game_plugin_get_view();

    void game_plugin_onPause();

    void game_plugin_onResume();

    void game_plugin_onDestory();
}
