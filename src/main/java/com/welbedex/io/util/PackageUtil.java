/*
 * Reads this app's own package data: version name and code from PackageInfo, and meta-data values
 * from ApplicationInfo. Each method returns an empty string when the package lookup throws
 * NameNotFoundException.
 */
package com.welbedex.io.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionCode(Context context) {
        try {
            // versionCode is turned into text, so 12 is returned as "12".
            return String.valueOf(getPackageInfo(context).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data 字符串，不存在时返回 ""
     */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.get accepts any value type, and String.valueOf turns numeric or boolean
            // meta-data into text; an integer 100 is returned as "100". A missing key or a bundle
            // without meta-data falls through to the empty string.
            if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
                return String.valueOf(appInfo.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Flags 0 request only the basic PackageInfo, which already holds both version fields.
     */
    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
