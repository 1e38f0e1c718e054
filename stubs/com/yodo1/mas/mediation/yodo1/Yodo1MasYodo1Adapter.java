/*
 * Stand-in for Yodo1's own ad network adapter, because no registry reachable here serves it: an ad
 * service is not rebuilt, so once initSdk ran each format counts as loaded, and showing one
 * reports it opened, then closed (a reward earned in between) through the AdapterCallback.
 */
package com.yodo1.mas.mediation.yodo1;

import android.app.Activity;

import org.json.JSONObject;

import advert.adapter.AdAdapter;

public class Yodo1MasYodo1Adapter extends AdAdapter {
    private volatile boolean initialized;

    @Override
    public void initSdk(Activity activity, AdapterConfig config, AdapterListener listener) {
        super.initSdk(activity, config, listener);
        initialized = true;
    }

    @Override
    public boolean isRewardAdvertLoaded() {
        return initialized;
    }

    @Override
    public boolean isInterstitialAdvertLoaded() {
        return initialized;
    }

    @Override
    public boolean isBannerAdvertLoaded() {
        return initialized;
    }

    @Override
    public void showRewardAdvert(Activity activity, JSONObject extData, AdapterCallback callback) {
        callback.onAdvertEvent(1001, null);
        callback.onAdvertEvent(2001, null);
        callback.onAdvertEvent(1002, null);
    }

    @Override
    public void showInterstitialAdvert(Activity activity, JSONObject extData, AdapterCallback callback) {
        callback.onAdvertEvent(1001, null);
        callback.onAdvertEvent(1002, null);
    }

    @Override
    public void showBannerAdvert(Activity activity, JSONObject extData, AdapterCallback callback) {
        callback.onAdvertEvent(1001, null);
        callback.onAdvertEvent(1002, null);
    }
}
