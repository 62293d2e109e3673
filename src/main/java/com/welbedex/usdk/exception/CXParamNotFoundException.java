/*
 * Checked exception with the same four constructor forms as CXNotInitException, each delegating to
 * Exception; throwing it forces callers to catch or declare it.
 */
package com.welbedex.usdk.exception;

/**
 * 缺少必要的参数
 */
public class CXParamNotFoundException extends Exception {

    public static final long serialVersionUID = 1L;

    public CXParamNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public CXParamNotFoundException(String message) {
        super(message);
    }

    public CXParamNotFoundException(Throwable cause) {
        super(cause);
    }

    public CXParamNotFoundException() {
    }

}
