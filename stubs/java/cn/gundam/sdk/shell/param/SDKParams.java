/*
 * Stand-in for the channel sign-in and billing SDK (a plain stand-in that lets the project's code
 * run): only what JiuYouSDK uses.
 */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Named call parameters.
 */
public class SDKParams extends HashMap<String, Object> {
}
