/*
 * Stand-in for the Yodo1 kit's KitPreferences, which no registry reachable here serves:
 * strings kept in the kit's SharedPreferences file.
 */
package com.yodo1.sdk.kit.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class KitPreferences {
    private static final String NAME = "yodo1_kit";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }
}
