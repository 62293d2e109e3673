/*
 * Finds the channel id by scanning the installed APK's zip entries for the first name that starts
 * with CHANNEL_PREFIX, and caches the rest of that name in sChannel.
 */
package com.welbedex.io.util;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

    /**
     * 分包时写入 APK 的空文件 META-INF/cxchannel_<分包id>
     */
    public static final String CHANNEL_PREFIX = "META-INF/cxchannel_";

    public static String sChannel;

    /**
     * 读取 APK 中的分包 id，没有时返回 defaultChannel
     */
    public static String getChannel(Context context, String defaultChannel) {
        if (sChannel == null) {
            // Set to empty before the scan, so a failed or fruitless scan is cached too and the
            // APK is opened at most once per process.
            sChannel = "";
            try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
                Enumeration<? extends ZipEntry> entries = apk.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(CHANNEL_PREFIX)) {
                        // For example, the entry META-INF/cxchannel_abc gives the channel abc.
                        sChannel = name.substring(CHANNEL_PREFIX.length());
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty cache, whether from no matching entry or from an error, returns defaultChannel,
        // which is never stored.
        return sChannel.isEmpty() ? defaultChannel : sChannel;
    }
}
