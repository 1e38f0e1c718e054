/*
 * Stand-in for Yodo1's OnlineConfig, which no registry reachable here serves: the online
 * parameters, a JSON array of {key, value} kept in the kit's preferences under "online_config_params".
 */
package com.yodo1.onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.yodo1.sdk.kit.KitLog;
import com.yodo1.sdk.kit.prefs.KitPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public class OnlineConfig {
    private static final OnlineConfig instance = new OnlineConfig();

    public static OnlineConfig getInstance() {
        return instance;
    }

    /**
     * The kept parameters, or null when none are kept.
     */
    public JSONArray getConfigParams(Context context) {
        String params = KitPreferences.getString(context, "online_config_params");
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return new JSONArray(params);
        } catch (JSONException e) {
            KitLog.log("[OnlineConfig] getConfigParams: " + e.getMessage());
            return null;
        }
    }
}
