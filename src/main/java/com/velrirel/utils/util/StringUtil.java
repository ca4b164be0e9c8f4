/*
 * Copies a JSON object's top-level entries into a string map; optString turns numbers, booleans
 * and nested objects into their text form.
 */
package com.velrirel.utils.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StringUtil {

    public static Map<String, String> jsonToMap(JSONObject obj) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, obj.optString(key));
        }
        return map;
    }
}
