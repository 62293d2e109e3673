/*
 * Reports the CPU ABI, and a hardware name taken from the first non-empty "Hardware" line of
 * /proc/cpuinfo.
 */
package com.welbedex.io.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

public class CpuUtils {

    public static String getABI() {
        return Build.CPU_ABI;
    }

    public static String getModelName() {
        Scanner scanner = null;
        try {
            scanner = new Scanner(new File("/proc/cpuinfo"), "UTF-8");
            while(scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if(line.startsWith("Hardware")) {
                    // The greedy pattern strips everything through the last colon, so "Hardware\t:
                    // ABC123" gives "ABC123"; an empty value keeps the scan going.
                    String model = line.replaceFirst(".*:", "").trim();
                    if(!TextUtils.isEmpty(model)) {
                        return model;
                    }
                }
            }
            // Scanner hides read errors, so any error is rethrown here to be logged; an error, or
            // no usable line, returns "unknown".
            if (scanner.ioException() != null)
                throw scanner.ioException();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return "unknown";
    }

}
