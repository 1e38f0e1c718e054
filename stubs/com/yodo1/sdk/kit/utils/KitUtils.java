/*
 * Stand-in for the Yodo1 kit's KitUtils, which no registry reachable here serves:
 * reads the app's meta-data and package name.
 */
package com.yodo1.sdk.kit.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yodo1.sdk.kit.KitLog;

public class KitUtils {

    /**
     * The app's meta-data value under key as a string, or null when it has none.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            KitLog.log("[KitUtils] getMetaData " + key + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Local config values are kept in the app's meta-data.
     */
    public static String getConfigValue(Context context, String key) {
        return getMetaData(context, key);
    }

    public static String getBundleId(Context context) {
        return context.getPackageName();
    }
}
