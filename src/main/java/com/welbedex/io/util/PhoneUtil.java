/*
 * Collects device, SIM and network descriptors as strings, using "unknown" where a value is
 * missing. getIMEI and getIMSI can replace the hardware id with the OAID from MiitHelper when
 * isOaid is set. getNetworkCode takes its operator code from the IMSI, and getNetworkCarrier turns
 * such a code into a name. The MAC address comes from the wlan0 interface first, then from
 * WifiManager.
 */
package com.welbedex.io.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Pattern;

public class PhoneUtil {

    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("ConstantConditions")
    public static String getIMEI(Context context, boolean isOaid) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            // getDeviceId can throw, for example without phone-state permission; the exception is
            // logged and imei stays null.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isOaid) {
            String oaid = getOAID();
            // With isOaid, an empty IMEI is always replaced by getOAID(), which may itself be
            // "unknown". An IMEI made of one repeated character, such as "000000000000000", is
            // replaced only when an OAID is available.
            if (TextUtils.isEmpty(imei) || (Pattern.matches("(.)\\1+", imei) && !oaid.equals("unknown")))
                return oaid;
        } else {
            if (TextUtils.isEmpty(imei))
                imei = "unknown";
        }
        return imei;
    }

    @SuppressLint("MissingPermission")
    public static String getIMSI(Context context, boolean isOaid) {
        // When isOaid is set and an OAID is available, it is returned and the subscriber id is
        // never read.
        if (isOaid) {
            String oaid = getOAID();
            if (!oaid.equals("unknown"))
                return oaid;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        try {
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(imsi))
            imsi = "unknown";
        return imsi;
    }

    public static String getMacAddress(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Marshmallow the wlan0 interface address is tried first; WifiManager is used
            // only when that yields null, and always on older versions.
            String macAddr = getMacAddress();
            if (macAddr != null)
                return macAddr;
        }
        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        // If the model already contains the brand, ignoring case, only the model is returned:
        // brand "Acme" with model "ACME X1" gives "ACME X1". Brand "Acme" with model "X1" gives
        // "Acme X1". If either is "unknown", only the brand is returned.
        String flag = brand.toUpperCase(Locale.getDefault());
        if (model.toUpperCase(Locale.getDefault()).contains(flag))
            return model;
        if (brand.equals("unknown") || model.equals("unknown"))
            return brand;
        return brand + " " + model;
    }

    public static String getNetworkCarrier(String networkType) {
        // Maps a five-digit operator code (MCC 460 plus MNC) to a carrier name; any other code is
        // returned unchanged.
        switch (networkType) {
            case "46000":
            case "46002":
            case "46007":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return networkType;
        }
    }

    public static String getNetworkCode(Context context) {
        String imsi = getIMSI(context, false);
        // Keeps the first five digits of the IMSI, so "460011234567890" gives "46001". The IMSI is
        // read with isOaid false, so an OAID never reaches this step.
        return imsi != null && !imsi.equals("unknown") && imsi.length() > 4
                ? imsi.substring(0, 5) : "unknown";
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Only a connected active network counts. Wi-Fi gives "WIFI" and mobile subtypes are
        // grouped by generation; an unlisted subtype or any other transport falls through to
        // "unknown".
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return "WIFI";
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (activeNetInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_EDGE: // 2.75G~2.9G
                    case TelephonyManager.NETWORK_TYPE_GPRS: // 2.5G
                    case TelephonyManager.NETWORK_TYPE_IDEN: // 2.0G
                    case TelephonyManager.NETWORK_TYPE_CDMA: // 2G
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 2G
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // 3.5G
                    case TelephonyManager.NETWORK_TYPE_HSPA: // 3.5G
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // 3.5G
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                        return "4G";
                }
            }
        }
        return "unknown";
    }

    public static String getOAID() {
        // An OAID comes back with an "oaid-" prefix; without reported support the result is
        // "unknown", the value getIMEI and getIMSI compare against.
        if (MiitHelper.isSupport())
            return "oaid-" + MiitHelper.getOAID();
        return "unknown";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x + "x" + point.y;
    }

    /**
     * Formats the wlan0 hardware address as colon-separated uppercase hex, so bytes 0x0A and 0x1B
     * give "0A:1B". The search stops at wlan0 even if it has no address. Null comes back when
     * wlan0 is absent, has no address, or an exception occurs.
     */
    public static String getMacAddress() {
        String mac = null;
        try {
            Enumeration<NetworkInterface> elements = NetworkInterface.getNetworkInterfaces();
            while (elements.hasMoreElements()) {
                NetworkInterface nif = elements.nextElement();
                if (!nif.getName().equals("wlan0"))
                    continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes != null && macBytes.length != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : macBytes)
                        sb.append(String.format(":%02X", b));
                    // Every byte was appended with a leading colon, so the first character is
                    // removed.
                    sb.deleteCharAt(0);
                    mac = sb.toString();
                }
                break;
            }
        } catch (Exception ignored) {
        }
        return mac;
    }

}
