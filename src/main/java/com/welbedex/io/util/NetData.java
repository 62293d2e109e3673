/*
 * Loads the native library "cx" once, when the class is first used, and exposes its two string
 * functions.
 */
package com.welbedex.io.util;

public class NetData {

    static {
        System.loadLibrary("cx");
    }

    public native static String wrap(String json) throws Exception;

    public native static String parse(String data) throws Exception;

}
