package com.zenvefen.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * JSON工具类
 */

public class JsonUtil {

    // convert an Object to a JSON string
    public static String toJsonString(Object obj){
        return JSON.toJSONString(obj);
    }

    // convert a JSON string to a Object
    public static <T> T toObject(String json, Class<T> clz){
        return JSON.parseObject(json,clz);
    }

    // convert a JSON string to a List
    public static <T> List<T> toList(String json, Class<T> clz) {
        return JSON.parseArray(json, clz);
    }

    // convert a JSON string to a Map
    public static Map toMap(String json){
        // This returns a fastjson JSONObject, which implements Map.
        return JSON.parseObject(json);
    }

    /**
     * json串转对象
     *
     * @param json
     * @param type
     * @return the parsed object, or null if parsing fails
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            Gson gson = new Gson();
            // Gson returns null for null or empty input.
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A missing key and a JSON null both give "". Any other value is turned into text with
     * toString, so 12 becomes "12".
     */
    public static String getValue(JSONObject obj, String key) {
        Object o = obj.get(key);
        if (o == null) {
            return "";
        } else {
            return o + "";
        }
    }


}
