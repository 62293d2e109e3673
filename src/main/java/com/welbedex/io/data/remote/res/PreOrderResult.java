/*
 * Pre-order response with order, product and payment info. Each accessor catches the failure when
 * data or pay_info is missing: strings fall back to "" and ints to -1. A -1 from getPrice or
 * getInfoType therefore means absent data unless the server itself sent -1.
 */
package com.welbedex.io.data.remote.res;

public class PreOrderResult extends CommonResult {

    public Data data;

    public static class Data {
        public String order_id;

        public String product_name;

        /**
         * The price arrives here as an int, while PaymentParams sends it as a string.
         */
        public int product_price;

        public PayInfo pay_info;

        public static class PayInfo {
            public int pay_way;
            public int info_type;
            public String content;
        }
    }

    public String getOrderId() {
        try {
            return data.order_id;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getProductName() {
        try {
            return data.product_name;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return "";
    }

    public int getPrice() {
        try {
            return data.product_price;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public int getInfoType() {
        try {
            return data.pay_info.info_type;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Unlike the other accessors, this one catches any Exception, not just NullPointerException.
     */
    public String getContent() {
        try {
            return data.pay_info.content;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
