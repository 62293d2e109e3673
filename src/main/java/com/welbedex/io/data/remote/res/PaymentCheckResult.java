/*
 * Order query response. getState returns 0 when data is missing, which cannot be told apart from a
 * returned state of 0.
 */
package com.welbedex.io.data.remote.res;

public class PaymentCheckResult extends CommonResult {

    public Data data;

    public static class Data {
        public String order_id;
        public String cp_order_id;
        public int state;
    }

    public int getState(){
        try {
            return data.state;
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return 0;
    }
}
