/*
 * Checked exception type; its four constructors pass message and cause straight to Exception, so
 * callers must declare or catch it.
 */
package com.welbedex.usdk.exception;

/**
 * sdk未初始化
 */
public class CXNotInitException extends Exception {

    public static final long serialVersionUID = 1L;

    public CXNotInitException(String message, Throwable cause) {
        super(message, cause);
    }

    public CXNotInitException(String message) {
        super(message);
    }

    public CXNotInitException(Throwable cause) {
        super(cause);
    }

    public CXNotInitException() {
    }

}
