package com.sdk.jumeng.utils.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectUtils {

    /**
     * The JSON object that json holds, or null when it is null or not a JSON object.
     */
    public static JSONObject jsonToJsonObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
