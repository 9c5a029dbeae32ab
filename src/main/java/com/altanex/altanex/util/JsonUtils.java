/*
 * Null-tolerant readers over org.json values. Each getter returns a fallback (zero or a given
 * default, an empty string, or a new empty array or object) when the container is null, the key is
 * missing or org.json throws, and prints the stack trace in that last case. isSuccess and
 * getMessage read the reply fields state and msg.
 */
package com.altanex.altanex.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具类
 */
public class JsonUtils {

    public static int getIntOrZero(String key, JSONObject json) {
        return getIntOrDefault(key, json, 0);
    }

    public static int getInt(String key, JSONObject json) {
        // Gives the same result as getIntOrZero.
        return getIntOrDefault(key, json, 0);
    }

    public static int getIntOrDefault(String key, JSONObject jsonObject, int defval) {
        int value = defval;
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                // A value that getInt cannot read as an int throws, leaving defval; for example,
                // {"n":"x"} with defval 5 returns 5.
                value = jsonObject.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getString(String key, JSONObject json) {
        String value = "";
        try {
            if (json != null && json.has(key)) {
                // Trimmed, so " abc " is returned as "abc".
                value = json.getString(key).trim();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        JSONArray value = new JSONArray();
        try {
            if (json != null && json.has(key)) {
                value = json.getJSONArray(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static JSONObject getJSONObject(String key, JSONObject json) {
        JSONObject value = new JSONObject();
        try {
            if (json != null && json.has(key)) {
                value = json.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static JSONObject getJsonObject(String key, JSONObject json) {
        return getJSONObject(key, json);
    }

    public static JSONObject getJSONObjectAt(int index, JSONArray jsonArray) {
        JSONObject value = new JSONObject();
        // A null or empty array returns the empty object without a lookup; an index that makes
        // getJSONObject throw also yields the empty object.
        if (jsonArray != null && jsonArray.length() != 0) {
            try {
                value = jsonArray.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static JSONObject parseJsonObject(String jsonString) {
        JSONObject jsonObject = new JSONObject();
        // Text that StringUtils.isEmpty rejects, or text that fails to parse, yields an empty
        // object rather than null.
        if (StringUtils.isEmpty(jsonString) == false) {
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public static boolean isSuccess(JSONObject resJson) {
        // A missing or non-numeric "state" counts as failure; a null resJson throws. Only a state
        // of 1 counts as success.
        int state;
        try {
            state = Integer.valueOf(resJson.optString("state"));
        } catch (NumberFormatException e) {
            return false;
        }
        return state == 1;
    }

    public static String getMessage(JSONObject resJson) {
        // optString gives an empty string when msg is absent.
        return resJson.optString("msg");
    }
}
