package advert;

import android.app.Activity;

import advert.error.MasError;
import advert.result.AdResult;
import sdk.mas.helper.MasHelper;

public class AdManager {
    private static AdManager instance;

    /**
     * Double-checked lazy singleton. Only the creation is locked.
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

    /**
     * The constructor ignores its number, so each constant is identified only by its name and
     * ordinal.
     */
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
     * Loading is delegated entirely to MasHelper's init. The same callback gets onReady or
     * onFailed.
     */
    public void load(Activity activity, String appId, AdCallback cb) {
        MasHelper.getInstance().init(activity, appId, cb);
    }

    /**
     * Each lifecycle hook shows a different format: pause shows interstitial, resume shows reward,
     * destroy shows banner.
     */
    public void onPause(Activity activity) {
        MasHelper.getInstance().showInterstitial(activity);
    }

    public abstract static class AdShowListener {
        public abstract void onShown(AdResult result);

        public abstract void onShowFailed(AdResult result, MasError error);

        public abstract void onDismissed(AdResult result);
    }

    /**
     * Show listeners go to the interstitial slot, event listeners to the reward slot, load
     * listeners to the banner slot.
     */
    public void addShowListener(AdShowListener adShowListener) {
        MasHelper.getInstance().setInterstitialListener(adShowListener);
    }


    public void onResume(Activity activity) {
        MasHelper.getInstance().showReward(activity);
    }

    public abstract static class AdEventListener {
        public abstract void onOpened(AdResult result);

        public abstract void onError(AdResult result, MasError error);

        public abstract void onClosed(AdResult result);

        public abstract void onEarned(AdResult result);
    }

    public void addEventListener(AdEventListener adEventListener) {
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

    public void addLoadListener(AdLoadListener adLoadListener) {
        MasHelper.getInstance().setBannerListener(adLoadListener);
    }

    public void onDestroy(Activity activity) {
        MasHelper.getInstance().showBanner(activity);
    }

    public abstract static class AdLoadListener {
        public abstract void onSuccess(AdResult result);

        public abstract void onFailure(AdResult result, MasError error);

        public abstract void onClose(AdResult result);
    }
}
