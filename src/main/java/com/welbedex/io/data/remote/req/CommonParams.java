/*
 * Captures app and device details once, in the constructor, using the Context and the util
 * helpers. Every request parameter class here extends it and adds its own fields. Since values are
 * read only at construction, an object built earlier still carries the battery, network and
 * similar state from that moment.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

import com.welbedex.io.util.BatteryUtil;
import com.welbedex.io.util.ChannelUtil;
import com.welbedex.io.util.CpuUtils;
import com.welbedex.io.util.PackageUtil;
import com.welbedex.io.util.PhoneUtil;
import com.welbedex.io.util.UUIDSP;

public class CommonParams {
    public String gamekey;
    public String uuid;
    public String gamepkgname;
    public String gamepkgversion;
    public String gamebuildversion;
    public String os;
    public String osversion;
    public String carrier;
    public String devicemodel;
    public String sdkversion;
    public String screensize;
    public String batterylevel;
    public String batterystate;
    public String netstate;
    public String androidid;
    public String imei;
    public String imsi;
    public String devicemanufacturer;
    public String macaddress;
    public String cpuabi;
    public String fenbaoid;

    /**
     * Every value is read eagerly in the order shown. pGameKey is the only caller-supplied value
     * besides the Context, and any exception thrown by a helper propagates out of the constructor.
     */
    public CommonParams(Context pContext, String pGameKey) {

        this.uuid = UUIDSP.getUUID(pContext);
        this.gamekey = pGameKey;
        this.gamepkgname = pContext.getPackageName();
        this.gamepkgversion = PackageUtil.getVersionName(pContext);
        this.gamebuildversion = PackageUtil.getVersionCode(pContext);
        // A fixed constant, not read from the device.
        this.os = "1";
        this.osversion = PhoneUtil.getOSVersion();
        // The carrier comes from the network code, which is fetched by a separate call first.
        this.carrier = PhoneUtil.getNetworkCarrier(PhoneUtil.getNetworkCode(pContext));
        this.devicemodel = PhoneUtil.getModel();
        // Read from the manifest meta-data key "com.welbedex.usdk.VERSION".
        this.sdkversion = PackageUtil.getMetaDataString(pContext, "com.welbedex.usdk.VERSION");
        this.screensize = PhoneUtil.getResolution(pContext);
        this.batterylevel = BatteryUtil.getDump(pContext);
        this.batterystate = BatteryUtil.getStatus(pContext);
        this.netstate = PhoneUtil.getNetworkType(pContext);
        this.androidid = PhoneUtil.getAndroidId(pContext);
        this.imei = PhoneUtil.getIMEI(pContext, true);
        this.imsi = PhoneUtil.getIMSI(pContext, true);
        this.devicemanufacturer = PhoneUtil.getManufacturer();
        this.macaddress = PhoneUtil.getMacAddress(pContext);
        this.cpuabi = CpuUtils.getABI();
        this.fenbaoid = ChannelUtil.getChannel(pContext, "");
    }
}
