/*
 * Result of the agreement update check. Both accessors catch and print the NullPointerException
 * raised when data is missing, and return false instead of throwing.
 */
package com.welbedex.io.data.remote.res;

/**
 * 检测用户服务协议是否更新 API 调用结果返回格式
 */
public class CheckAgreementUpdatedResult extends CommonResult {

    public Data data;

    public boolean hasAgreeAgreement(){
        try {
            return data.has_agree_agreement;
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isAgreementUpdated(){
        try {
            return data.agreement_update;
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both flags default to false, so a data object missing either key also reads as false.
     */
    public static class Data {
        public boolean agreement_update      = false;
        public boolean has_agree_agreement   = false;
    }
}
