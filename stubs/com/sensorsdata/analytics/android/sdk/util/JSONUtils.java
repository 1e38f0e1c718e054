/*
 * Stand-in for the Sensors Analytics SDK's JSONUtils, which no registry reachable here serves.
 */
package com.sensorsdata.analytics.android.sdk.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * The JSON indented; text that is not JSON comes back as it is.
     */
    public static String formatJson(String json) {
        try {
            if (json.trim().startsWith("[")) {
                return new JSONArray(json).toString(4);
            }
            return new JSONObject(json).toString(4);
        } catch (JSONException e) {
            return json;
        }
    }
}
