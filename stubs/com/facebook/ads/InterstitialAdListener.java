// Stand-in for Facebook Audience Network's interstitial listener (see InterstitialAd).
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
