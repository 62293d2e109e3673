/*
 * Copies every key of the asset file cxu_config.properties into a USDKParams object, trimming each
 * value.
 */
package com.welbedex.usdk.util;

import android.content.Context;
import android.util.Log;

import com.welbedex.usdk.data.local.USDKParams;

import java.io.InputStream;
import java.util.Properties;

public class ConfigUtil {

    public static final String TAG = "ConfigUtil";
    public static final String USDK_CONFIG = "cxu_config.properties";

    /**
     * 读取 assets 中的联运参数（CXU_APP_KEY、CXU_CHANNEL、CXU_PAY_RATIO 等），读取失败时返回空参数
     */
    public static USDKParams getUSDKParams(Context context) {
        // Created before the read, so a missing or unreadable file still gives callers a non-null,
        // empty object.
        USDKParams params = new USDKParams();
        try (InputStream in = context.getAssets().open(USDK_CONFIG)) {
            Properties properties = new Properties();
            properties.load(in);
            for (String key : properties.stringPropertyNames()) {
                // Only values are trimmed; keys stay as Properties parsed them.
                params.put(key, properties.getProperty(key).trim());
            }
        } catch (Exception e) {
            Log.e(TAG, "getUSDKParams: 读取联运参数失败", e);
        }
        return params;
    }
}
