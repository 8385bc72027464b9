/*
 * Converts JSON text to an object of a given class and back through one shared Gson instance.
 */
package com.sdk.jumeng.utils.gson;

import com.google.gson.Gson;

public class GsonUtil {

    public static final Gson gson = new Gson();

    public static <T> T jsonToObj(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String objToJson(Object object) {
        return gson.toJson(object);
    }
}
