// Stand-in for Google Mobile Ads' rewarded interstitial ad (see MobileAds).
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public final class RewardedInterstitialAd extends MobileAds.FullScreenAd {
    public static void load(Context context, String adUnitId, RewardedInterstitialAdLoadCallback callback) {
        MobileAds.answer(callback, new RewardedInterstitialAd());
    }
}
