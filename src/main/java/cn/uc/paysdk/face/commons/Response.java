/*
 * Wraps the Bundle a command returns on success; the reference is final, but the Bundle's contents
 * can still change.
 */
package cn.uc.paysdk.face.commons;

import android.os.Bundle;

/**
 * 插件命令成功时返回的数据
 */
public class Response {

	public final Bundle data;

	public Response(Bundle data) {
		this.data = data;
	}
}
