/*
 * Stand-in for the Facebook Audience Network's InterstitialAdListener, because no registry
 * reachable here serves it: the callbacks rstore implements (the stand-in never calls them).
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
