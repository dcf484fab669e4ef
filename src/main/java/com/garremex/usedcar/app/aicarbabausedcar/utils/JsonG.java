/*
 * Converts objects to and from JSON through one shared Gson instance; fromJson returns Object, so
 * callers cast the result to the Type they passed.
 */
package com.garremex.usedcar.app.aicarbabausedcar.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 转换：对象的字段名即 JSON 的键
 */
public class JsonG {

    private static Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
