/*
 * Base result with the response code and message that every result class here inherits.
 */
package com.welbedex.io.data.remote.res;

/**
 * 通用 API 调用结果返回格式
 */
public class CommonResult {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
