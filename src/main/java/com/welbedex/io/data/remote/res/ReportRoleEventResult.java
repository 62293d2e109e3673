/*
 * Role event response. Its only data flag, age, reads as false when data is missing, the same as
 * an explicit false.
 */
package com.welbedex.io.data.remote.res;

public class ReportRoleEventResult extends CommonResult {

    public Data data;

    public static class Data {
        public boolean age;
    }

    public boolean isAge() {
        try {
            return data.age;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return false;
    }
}
