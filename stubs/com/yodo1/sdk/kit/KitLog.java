/*
 * Stand-in for the Yodo1 kit's KitLog, which no registry reachable here serves: log lines.
 */
package com.yodo1.sdk.kit;

import android.util.Log;

public class KitLog {
    private static final String TAG = "Yodo1Kit";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logDetail(String message) {
        Log.v(TAG, message);
    }
}
