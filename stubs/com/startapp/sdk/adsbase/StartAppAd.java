/*
 * Stand-in for the StartApp ad SDK's StartAppAd, because no registry reachable here serves it:
 * it serves no ad, so showing one does nothing and the caller goes on at once.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }

    public static void onBackPressed(Context context) {
    }
}
