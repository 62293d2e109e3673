/*
 * Maps plugin type numbers to class names read from an asset properties file, then builds plugins
 * reflectively on demand. loadPluginInfo must run before initPlugin, because an empty map makes
 * every lookup return null. A reload clears the map first, so a read that fails partway keeps only
 * the entries added before the failure.
 */
package com.welbedex.usdk.internal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Creates the plugin that serves each plugin type (Constants.PLUGIN_TYPE_*), as listed in the
 * app's assets/cxu_plugin_config.properties: one "type=class name" line each.
 */
public class PluginFactory {

    public static final String TAG = "PluginFactory";
    public static final String PLUGIN_CONFIG = "cxu_plugin_config.properties";

    public static volatile PluginFactory instance;

    /**
     * Keyed by plugin type. A type listed twice keeps the class from its last line, because
     * Properties overwrites earlier values for the same key.
     */
    public Map<Integer, String> supportedPlugins = new HashMap<>();

    public static PluginFactory getInstance() {
        if (instance == null) {
            synchronized (PluginFactory.class) {
                if (instance == null) {
                    instance = new PluginFactory();
                }
            }
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        try (InputStream in = context.getAssets().open(PLUGIN_CONFIG)) {
            Properties properties = new Properties();
            properties.load(in);
            for (String type : properties.stringPropertyNames()) {
                supportedPlugins.put(Integer.parseInt(type.trim()), properties.getProperty(type).trim());
            }
        } catch (Exception e) {
            Log.e(TAG, "loadPluginInfo: 读取插件配置失败", e);
        }
    }

    /**
     * 创建插件实例，插件类需提供 (Activity) 构造方法
     *
     * @return 插件实例，未配置或创建失败时为 null
     */
    public Object initPlugin(Activity activity, int type) {
        String className = supportedPlugins.get(type);
        if (className == null) {
            Log.w(TAG, "initPlugin: 未配置插件 type=" + type);
            return null;
        }
        try {
            // The class must declare a constructor that takes exactly an Activity; a no-argument
            // constructor alone makes creation fail and null is returned.
            return Class.forName(className).getDeclaredConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            Log.e(TAG, "initPlugin: 创建插件失败 " + className, e);
            return null;
        }
    }
}
