/*
 * Reads device identifiers and the APK channel. Each static method hands its arguments straight to
 * PhoneUtil or ChannelUtil and returns that helper's result unchanged. The class computes nothing
 * itself and keeps no state between calls.
 */
package demo;

import android.content.Context;

import com.welbedex.io.util.ChannelUtil;
import com.welbedex.io.util.PhoneUtil;

/**
 * 设备信息，交由 com.welbedex.io.util 中的工具类计算
 */
public class SystemUtil {

    public static String DeviceImei = "";

    public static String getDeviceID(Context context) {
        return PhoneUtil.getIMEI(context, false);
    }

    public static String getAndroidID(Context context) {
        return PhoneUtil.getAndroidId(context);
    }

    public static String getMacId() {
        return PhoneUtil.getMacAddress();
    }

    public static String getChannelFromApk(Context context, String defaultChannel) {
        return ChannelUtil.getChannel(context, defaultChannel);
    }
}
