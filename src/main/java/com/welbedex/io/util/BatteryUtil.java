/*
 * Reads the last sticky battery broadcast, without keeping any receiver registered, and reports
 * the charge level and the charging status as strings.
 */
package com.welbedex.io.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtil {

    public static String getDump(Context context) {
        String dump;
        // With a null receiver, registerReceiver just returns the current sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (intent != null) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Integer division scales the level to a percentage: level 45 of scale 50 gives "90%".
            // A missing scale defaults to 100, so the level is used as is.
            dump = level * 100 / scale + "%";
        } else {
            dump = "unknown";
        }
        return dump;
    }

    public static String getStatus(Context context) {
        String status = "unknown";
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.getApplicationContext().registerReceiver(null, ifilter);
        if (batteryStatus != null) {
            int code = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Both not-charging and discharging report "uncharged"; BATTERY_STATUS_UNKNOWN and any
            // other code keep "unknown".
            switch (code) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    status = "charging";
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    status = "uncharged";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    status = "full";
                    break;
                default:
                    break;
            }
        }
        return status;
    }

}
