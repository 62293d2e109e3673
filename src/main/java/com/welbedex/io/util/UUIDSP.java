/*
 * Gives the install a random UUID that is created on first use, saved through RecordSP and read
 * back on every later call.
 */
package com.welbedex.io.util;

import android.content.Context;
import android.text.TextUtils;

import com.welbedex.io.data.local.RecordSP;

import java.util.UUID;

public class UUIDSP {

    public static final String KEY_UUID = "uuid";

    /**
     * 首次调用时生成 UUID 并保存在 RecordSP 中，之后一直返回同一个值
     */
    public static synchronized String getUUID(Context context) {
        String uuid = RecordSP.getString(context, KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            RecordSP.putString(context, KEY_UUID, uuid);
        }
        return uuid;
    }
}
