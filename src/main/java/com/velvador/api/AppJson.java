/*
 * Reads the top-level status, msg and data fields of a JSON response as strings, parsing the text
 * again on each call.
 */
package com.velvador.api;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJson {
    public static String getCode(String response) throws JSONException {
        // Throws JSONException if the text is not a JSON object or the key is missing.
        return new JSONObject(response).getString("status");
    }

    public static String getMsg(String response) throws JSONException {
        return new JSONObject(response).getString("msg");
    }

    public static String getData(String response) throws JSONException {
        return new JSONObject(response).getString("data");
    }
}
