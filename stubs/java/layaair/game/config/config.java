/*
 * Stand-in for the game engine (a plain stand-in that lets the project's code run): only what
 * MainActivity uses. The game's own script is not run.
 */
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The engine settings from config.ini (key=value lines).
 */
public class config {

    public static volatile config instance;

    public boolean m_bCheckNetwork;

    public Properties properties = new Properties();

    public static config GetInstance() {
        if (instance == null) {
            synchronized (config.class) {
                if (instance == null)
                    instance = new config();
            }
        }
        return instance;
    }

    public void init(InputStream in) {
        Properties p = new Properties();
        try {
            p.load(in);
            in.close();
        } catch (IOException e) {
            Log.e("config", "读取config.ini失败", e);
        }
        properties = p;
        m_bCheckNetwork = !"0".equals(p.getProperty("CheckNetwork"));
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
