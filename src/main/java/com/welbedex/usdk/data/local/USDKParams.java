/*
 * String-keyed configuration map with typed readers. Each getX reads through getString, returns
 * null for an absent key and otherwise parses the stored string into the boxed type.
 */
package com.welbedex.usdk.data.local;

import java.util.HashMap;
import java.util.Map;

public class USDKParams {
    public Map<String, String> configs;

    public USDKParams() {
        super();
        configs = new HashMap<String, String>();
    }

    /**
     * Copies each entry of the given map through put; a null map yields an empty instance.
     */
    public USDKParams(Map<String, String> map) {
        this();
        if (map == null)
            return;
        for (String key : map.keySet()) {
            this.put(key, map.get(key));
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        // Boolean.parseBoolean never throws: any value other than a case-insensitive "true" gives
        // false.
        return value == null ? null : Boolean.parseBoolean(value);
    }

    public Byte getByte(String key) {
        String value = getString(key);
        return value == null ? null : Byte.parseByte(value);
    }

    public Double getDouble(String key) {
        String value = getString(key);
        return value == null ? null : Double.parseDouble(value);
    }

    public Float getFloat(String key) {
        String value = getString(key);
        return value == null ? null : Float.parseFloat(value);
    }

    public Integer getInt(String key) {
        String value = getString(key);
        // The numeric getters throw NumberFormatException for text that does not parse or falls
        // outside the type's range, e.g. "300" for getByte.
        return value == null ? null : Integer.parseInt(value);
    }

    public Long getLong(String key) {
        String value = getString(key);
        return value == null ? null : Long.parseLong(value);
    }

    public Short getShort(String key) {
        String value = getString(key);
        return value == null ? null : Short.parseShort(value);
    }

    public String getString(String key) {
        // A key stored with a null value also yields null, the same as a missing key.
        if (configs.containsKey(key)) {
            return configs.get(key);
        } else {
            return null;
        }
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder logBuilder = new StringBuilder();
        // One key=value line per entry, in unspecified HashMap order.
        for (String key : configs.keySet()) {
            logBuilder.append(key).append("=").append(configs.get(key))
                    .append("\n");
        }
        return logBuilder.toString();
    }

}
