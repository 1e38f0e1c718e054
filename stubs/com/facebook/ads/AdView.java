/*
 * Stand-in for the Facebook Audience Network's banner AdView, because no registry reachable here
 * serves it: an empty view that the screens can add to a layout; it serves no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
