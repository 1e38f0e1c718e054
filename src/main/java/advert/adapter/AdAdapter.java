/*
 * Serves as the base class for ad network adapters. Every per-type hook here only logs a line,
 * reports nothing loaded and never invokes the callback it gets, so a subclass overrides the hooks
 * for the types it supports. isAdLoaded and showAd dispatch on AdType (Reward, Interstitial or
 * Banner) to those hooks. initSdk must run before anything reads context, since it sets both
 * activity and context; onActivityResume then keeps activity pointing at the latest resumed one.
 */
package advert.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import advert.AdManager.AdType;
import advert.error.MasError;

public abstract class AdAdapter {
    /**
     * Built from AdAdapter's own class name rather than the runtime subclass, so every adapter
     * logs under the same tag.
     */
    protected final String tag = "[" + AdAdapter.class.getSimpleName() + "]";
    protected Activity activity;
    /**
     * Application context, null until initSdk has run.
     */
    protected Context context;

    protected enum LoadState {
        NONE, LOADING, LOADED
    }

    public AdAdapter() {
    }

    /**
     * Ignores config and listener here; a subclass that calls super gets activity and context
     * filled in. A null activity throws at getApplicationContext.
     */
    public void initSdk(Activity activity, AdapterConfig config, AdapterListener listener) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        Log.d(tag, "call method: initSDK");
    }

    public void onActivityResume(Activity activity) {
        this.activity = activity;
        Log.d(tag, "call method: onActivityResume");
    }

    public void onActivityPause(Activity activity) {
        Log.d(tag, "call method: onActivityPause");
    }

    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(tag, "call method: onActivityCreate");
    }

    public void onActivityStart(Activity activity) {
        Log.d(tag, "call method: onActivityStart");
    }

    public void onActivityStop(Activity activity) {
        Log.d(tag, "call method: onActivityStop");
    }

    public void onActivityDestroy(Activity activity) {
        Log.d(tag, "call method: onActivityDestroy");
    }

    /**
     * A null type throws NullPointerException at the switch; the default branch covers no current
     * constant, since all three are matched.
     */
    public boolean isAdLoaded(AdType type) {
        switch (type) {
            case Reward:
                return isRewardAdvertLoaded();
            case Interstitial:
                return isInterstitialAdvertLoaded();
            case Banner:
                return isBannerAdvertLoaded();
            default:
                return false;
        }
    }

    /**
     * Passes extData and callback on unchanged; with no default branch, a type outside the three
     * cases does nothing.
     */
    public void showAd(Activity activity, AdType type, JSONObject extData, AdapterCallback callback) {
        switch (type) {
            case Reward:
                showRewardAdvert(activity, extData, callback);
                break;
            case Interstitial:
                showInterstitialAdvert(activity, extData, callback);
                break;
            case Banner:
                showBannerAdvert(activity, extData, callback);
                break;
        }
    }

    /**
     * The default hooks for each type return false or do nothing and never call back, so an
     * adapter that does not override them reports that type as never loaded.
     */
    public boolean isBannerAdvertLoaded() {
        Log.d(tag, "call method: isBannerAdvertLoaded");
        return false;
    }

    public void showBannerAdvert(Activity activity, JSONObject extData, AdapterCallback callback) {
        Log.d(tag, "call method: showBannerAdvert, object: " + extData);
    }

    public boolean isInterstitialAdvertLoaded() {
        Log.d(tag, "call method: isInterstitialAdvertLoaded");
        return false;
    }

    public void showInterstitialAdvert(Activity activity, JSONObject extData, AdapterCallback callback) {
        Log.d(tag, "call method: showInterstitialAdvert");
    }

    public boolean isRewardAdvertLoaded() {
        Log.d(tag, "call method: isRewardAdvertLoaded");
        return false;
    }

    public void showRewardAdvert(Activity activity, JSONObject extData, AdapterCallback callback) {
        Log.d(tag, "call method: showRewardAdvert");
    }

    public interface AdapterListener {
    }

    public abstract static class AdapterCallback {
        /**
         * Reports an ad event by its code: 1001 opened, 1002 closed, -1 failed (with the error)
         * and 2001 reward earned.
         */
        public abstract void onAdvertEvent(int code, MasError error);
    }

    public static class AdapterConfig {
        public AdapterConfig(String platform, String adId, String app) {
        }
    }

    public static class AdapterEvent {
        public Object data;

        public AdapterEvent(String name, Object data) {
            this.data = data;
        }
    }

    /**
     * The placement ids of each ad type, which MasHelper fills from the config. These lists are
     * final but mutable and unsynchronized. Nothing in this class reads them.
     */
    public final List<AdapterEvent> bannerPlacements = new ArrayList<>();
    public final List<AdapterEvent> interstitialPlacements = new ArrayList<>();
    public final List<AdapterEvent> rewardPlacements = new ArrayList<>();
}
