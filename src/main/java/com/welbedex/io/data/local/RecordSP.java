/*
 * Wraps one process-wide SharedPreferences file in static typed getters and putters, each of which
 * first gets the shared instance through getInstance. Reads return a fixed default when a key is
 * absent. Writes go through apply, so memory updates at once and the disk write happens
 * asynchronously. Two string methods pass values through NetData on the way in and out, and print
 * and swallow any exception.
 */
package com.welbedex.io.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.welbedex.io.util.NetData;

import java.util.Set;

public class RecordSP {
    /**
     * Set lazily by getInstance and null until its first call.
     */
    public static SharedPreferences mSharedPreferences = null;

    /**
     * Synchronized so that concurrent first calls open the file only once. The application context
     * is used so the cached instance does not hold on to an Activity.
     */
    public static synchronized SharedPreferences getInstance(Context context) {
        if (mSharedPreferences == null) {
            //notice: context is application
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("cxor", Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }


    /**
     * Returns 0 for a missing key, so a stored 0 and an absent key look the same.
     */
    public static int getInt(Context ctx, String key) {
        return RecordSP.getInstance(ctx).getInt(key, 0);
    }

    public static void putInt(Context ctx, String key, int value) {
        RecordSP.getInstance(ctx).edit().putInt(key, value).apply();
    }


    public static long getLong(Context ctx, String key) {
        return RecordSP.getInstance(ctx).getLong(key, 0L);
    }

    public static void putLong(Context ctx, String key, long value) {
        RecordSP.getInstance(ctx).edit().putLong(key, value).apply();
    }


    public static String getString(Context ctx, String key) {
        return RecordSP.getInstance(ctx).getString(key, "");
    }


    /**
     * An empty or missing stored value is returned as is, without calling NetData.parse. Any
     * exception from reading or parsing is printed and yields "".
     */
    public static String getStringWithDecrypt(Context ctx, String key) {
        try {
            String result = RecordSP.getInstance(ctx).getString(key, "");

            if (result.isEmpty()) {
                return result;
            }

            return NetData.parse(result);

        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void putString(Context ctx, String key, String value) {
        RecordSP.getInstance(ctx).edit().putString(key, value).apply();
    }

    /**
     * If NetData.wrap throws, nothing is written: the previous value stays and the caller is not
     * told.
     */
    public static void putStringWithEncrypt(Context ctx, String key, String value) {

        try {
            String res = NetData.wrap(value);

            RecordSP.getInstance(ctx).edit().putString(key, res).apply();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBoolean(Context ctx, String key) {
        return RecordSP.getInstance(ctx).getBoolean(key, false);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        RecordSP.getInstance(ctx).edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike the other getters, this returns null rather than an empty value for a missing key.
     */
    public static Set<String> getStringSet(Context ctx, String key) {
        return RecordSP.getInstance(ctx).getStringSet(key, null);
    }

    public static void putStringSet(Context ctx, String key, Set<String> value) {
        RecordSP.getInstance(ctx).edit().putStringSet(key, value).apply();
    }
}
