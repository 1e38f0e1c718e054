/*
 * Stand-in for the StartApp ad SDK's StartAppSDK, because no registry reachable here serves it:
 * an ad service is not rebuilt, so setting it up does nothing.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
