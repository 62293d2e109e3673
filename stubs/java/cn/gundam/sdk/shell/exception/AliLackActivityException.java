/*
 * Stand-in for the channel sign-in and billing SDK (a plain stand-in that lets the project's code
 * run): only what JiuYouSDK uses.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {

    public AliLackActivityException(String message) {
        super(message);
    }
}
