/*
 * Stores settings as string key-value pairs and converts them on read. Each typed getter reads
 * through getString and parses with the matching wrapper class. A missing key falls back to a
 * default instead of throwing, and so does a parse failure, after its stack trace is printed.
 */
package com.ralrotix.core.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Key value configuration store that can be built from a map
 * and read back as typed values.
 */
public class SDKParams {

    /**
     * A HashMap, so toString visits keys in no fixed order and null values can be stored.
     */
    private Map<String, String> configs;

    public SDKParams() {
        configs = new HashMap<>();
    }

    /**
     * Copies each entry through put, so later changes to the source map are not seen here; a null
     * map gives an empty store.
     */
    public SDKParams(Map<String, String> configMap) {
        this();
        if (configMap != null) {
            Set<String> keys = configMap.keySet();
            for (String key: keys) {
                put(key, configMap.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value, so contains is
     * the only way to tell these apart.
     */
    public String getString(String key) {
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }

    /**
     * Unlike the boxed getters, this returns 0 for an absent or unparsable value, so a stored "0"
     * looks the same. parseInt does not trim: " 5" fails and gives 0.
     */
    public int getInt(String key) {
        String value = getString(key);
        int ret = 0;
        if (value != null) {
            try {
                ret = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * This and the later getters return null, not zero, when the key is absent or parsing fails.
     */
    public Float getFloat(String key) {
        String value = getString(key);
        Float ret = null;
        if (value != null) {
            try {
                ret = Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    public Double getDouble(String key) {
        String value = getString(key);
        Double ret = null;
        if (value != null) {
            try {
                ret = Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public Long getLong(String key) {
        String value = getString(key);
        Long ret = null;
        if (value != null) {
            try {
                ret = Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * parseBoolean never throws: "TRUE" gives true, while "yes" or "1" give false. Only an absent
     * key gives null.
     */
    public Boolean getBoolean(String key) {
        String value = getString(key);
        Boolean ret = null;
        if (value != null) {
            try {
                ret = Boolean.parseBoolean(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public Short getShort(String key) {
        String value = getString(key);
        Short ret = null;
        if (value != null) {
            try {
                ret = Short.parseShort(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Values outside -128 to 127, such as "200", throw on parsing and give null.
     */
    public Byte getByte(String key) {
        String value = getString(key);
        Byte ret = null;
        if (value != null) {
            try {
                ret = Byte.parseByte(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Writes one key=value line per entry, each ending in a newline; an empty store gives an empty
     * string.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = configs.keySet();
        for (String key: keys) {
            sb.append(key);
            sb.append("=");
            sb.append(configs.get(key));
            sb.append("\n");
        }
        return sb.toString();
    }

}
