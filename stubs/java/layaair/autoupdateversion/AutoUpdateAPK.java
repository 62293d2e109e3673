/*
 * Stand-in for the game engine (a plain stand-in that lets the project's code run): only what
 * MainActivity uses. The game's own script is not run.
 */
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

/**
 * The APK self-update check. There is never an update to install, so it reports 1 (go on) at once.
 */
public class AutoUpdateAPK {

    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.d("AutoUpdateAPK", "没有需要安装的更新");
        callback.onReceiveValue(1);
    }
}
