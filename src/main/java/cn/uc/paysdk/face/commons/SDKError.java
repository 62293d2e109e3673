/*
 * Exception that carries an integer error code along with its message.
 */
package cn.uc.paysdk.face.commons;

/**
 * 带错误码的SDK错误
 */
public class SDKError extends Exception {

	private final int code;

	public SDKError(String message) {
		// A message without an explicit code gets code 0.
		this(message, 0);
	}

	public SDKError(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
