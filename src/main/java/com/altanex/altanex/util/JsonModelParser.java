/*
 * Converts JSON text or org.json objects into model instances, and models back into text, through
 * fastjson. Every entry point funnels into fromJson, parseModel or parseList. Org.json values are
 * first serialized with toString and then parsed again by fastjson into the target class. Null or
 * empty input yields null for single models and an empty list for arrays.
 */
package com.altanex.altanex.util;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用 fastjson 把 org.json 的对象转成模型
 */
public class JsonModelParser {

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Null and empty strings return null before reaching fastjson.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T parseModel(JSONObject json, Class<T> clazz) {
        return json == null ? null : fromJson(json.toString(), clazz);
    }

    /** 取 json 中 key 对应的对象并转成模型 */
    public static <T> T parseModel(String key, JSONObject json, Class<T> clazz) {
        // optJSONObject yields null when the key is missing or not an object, which the
        // single-model overload turns into a null result.
        return json == null ? null : parseModel(json.optJSONObject(key), clazz);
    }

    public static <T> ArrayList<T> parseList(JSONArray jsonArray, Class<T> clazz) {
        // The list is always freshly allocated, so a null array or a missing key gives an empty
        // mutable list.
        ArrayList<T> list = new ArrayList<T>();
        if (jsonArray != null) {
            list.addAll(JSON.parseArray(jsonArray.toString(), clazz));
        }
        return list;
    }

    /** 取 json 中 key 对应的数组并转成模型列表 */
    public static <T> ArrayList<T> parseList(String key, JSONObject json, Class<T> clazz) {
        return parseList(json == null ? null : json.optJSONArray(key), clazz);
    }

    /**
     * This and the overloads below are aliases that delegate unchanged to fromJson or parseModel.
     */
    public static <T> T parseModel(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parse(JSONObject json, Class<T> clazz) {
        return parseModel(json, clazz);
    }

    public static <T> T parseObject(JSONObject json, Class<T> clazz) {
        return parseModel(json, clazz);
    }

    public static <T> T parseObject(String key, JSONObject json, Class<T> clazz) {
        return parseModel(key, json, clazz);
    }

    public static <T> T parseModelByKey(String key, JSONObject json, Class<T> clazz) {
        return parseModel(key, json, clazz);
    }

    public static <T> T parseField(String key, JSONObject json, Class<T> clazz) {
        return parseModel(key, json, clazz);
    }
}
