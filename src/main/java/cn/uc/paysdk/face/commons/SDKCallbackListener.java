/*
 * Receives a command's outcome: either an SDKError, or a success code with its Response.
 */
package cn.uc.paysdk.face.commons;

/**
 * 插件命令的回调
 */
public interface SDKCallbackListener {

	void onErrorResponse(SDKError error);

	void onSuccessful(int code, Response data);
}
