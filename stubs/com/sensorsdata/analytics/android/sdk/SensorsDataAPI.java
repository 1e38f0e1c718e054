/*
 * Stand-in for the Sensors Analytics SDK's SensorsDataAPI, which no registry reachable here serves:
 * it keeps the super properties and writes each tracked event, with the server URL, to the log,
 * since the analytics server can't be reached here.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class SensorsDataAPI {
    private static final String TAG = "SensorsDataAPI";

    private static SensorsDataAPI instance;

    private final String serverUrl;
    private final DebugMode debugMode;
    private final JSONObject superProperties = new JSONObject();

    public enum DebugMode {
        DEBUG_OFF,
        DEBUG_AND_TRACK
    }

    private SensorsDataAPI(String serverUrl, DebugMode debugMode) {
        this.serverUrl = serverUrl;
        this.debugMode = debugMode;
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl, DebugMode debugMode) {
        instance = new SensorsDataAPI(serverUrl, debugMode);
        return instance;
    }

    public static synchronized SensorsDataAPI sharedInstance() {
        return instance;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            copy(properties, superProperties);
        } catch (JSONException e) {
            Log.e(TAG, "registerSuperProperties: " + e.getMessage());
        }
    }

    /**
     * The event's own properties win over super properties of the same name.
     */
    public synchronized void track(String eventName, JSONObject properties) {
        try {
            JSONObject merged = new JSONObject();
            copy(superProperties, merged);
            copy(properties, merged);

            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("properties", merged);
            Log.i(TAG, "track [" + debugMode + "] " + serverUrl + "\n" + event);
        } catch (JSONException e) {
            Log.e(TAG, "track: " + e.getMessage());
        }
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
