/*
 * Exposes one singleton that forwards every ad operation for the three ad types (reward,
 * interstitial and banner) to the MasHelper singleton, keeping no state of its own besides its
 * instance. Loading goes through load, which hands the app id and an AdCallback to MasHelper's
 * init. Showing, readiness checks and listener registration each map to one MasHelper call for the
 * matching type. The nested abstract listener classes define the callbacks an app implements: show
 * events for interstitials; open, error, close and earned events for rewards; and success, failure
 * and close for banners.
 */
package advert;

import android.app.Activity;

import advert.error.MasError;
import advert.result.AdResult;
import sdk.mas.helper.MasHelper;

public class AdManager {
    private static AdManager instance;

    /**
     * Creates the instance on first use; the second null check inside the lock stops a thread that
     * waited for the lock from building another instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public enum AdType {
        Reward(1), Interstitial(2), Banner(3);

        AdType(int i) {
        }
    }

    public interface AdCallback {
        void onReady();

        void onFailed(MasError error);
    }

    /**
     * The callback is passed on to MasHelper as given; this class never calls onReady or onFailed
     * itself.
     */
    public void load(Activity activity, String appId, AdCallback cb) {
        MasHelper.getInstance().init(activity, appId, cb);
    }

    public void showInterstitial(Activity activity) {
        MasHelper.getInstance().showInterstitial(activity);
    }

    public abstract static class AdShowListener {
        public abstract void onShown(AdResult result);

        public abstract void onShowFailed(AdResult result, MasError error);

        public abstract void onDismissed(AdResult result);
    }

    /**
     * Show listeners go to the interstitial slot, event listeners to the reward slot, load
     * listeners to the banner slot; each slot holds one listener, the last one set.
     */
    public void setInterstitialListener(AdShowListener adShowListener) {
        MasHelper.getInstance().setInterstitialListener(adShowListener);
    }


    public void showReward(Activity activity) {
        MasHelper.getInstance().showReward(activity);
    }

    public abstract static class AdEventListener {
        public abstract void onOpened(AdResult result);

        public abstract void onError(AdResult result, MasError error);

        public abstract void onClosed(AdResult result);

        public abstract void onEarned(AdResult result);
    }

    public void setRewardListener(AdEventListener adEventListener) {
        MasHelper.getInstance().setRewardListener(adEventListener);
    }

    public boolean isInterstitialLoaded() {
        return MasHelper.getInstance().isInterstitialReady();
    }

    public boolean isRewardLoaded() {
        return MasHelper.getInstance().isRewardReady();
    }

    public boolean isBannerLoaded() {
        return MasHelper.getInstance().isBannerReady();
    }

    public void setBannerListener(AdLoadListener adLoadListener) {
        MasHelper.getInstance().setBannerListener(adLoadListener);
    }

    public void showBanner(Activity activity) {
        MasHelper.getInstance().showBanner(activity);
    }

    public abstract static class AdLoadListener {
        public abstract void onSuccess(AdResult result);

        public abstract void onFailure(AdResult result, MasError error);

        public abstract void onClose(AdResult result);
    }
}
