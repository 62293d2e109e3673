/*
 * Logout response. Data has no fields, so only the inherited code and message carry information.
 */
package com.welbedex.io.data.remote.res;

public class LogoutResult extends CommonResult {

    public Data data;

    public static class Data {
    }
}
