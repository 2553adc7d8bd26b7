// Stand-in for Google Mobile Ads' interstitial ad (see MobileAds).
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public final class InterstitialAd extends MobileAds.FullScreenAd {
    public static void load(Context context, String adUnitId, InterstitialAdLoadCallback callback) {
        MobileAds.answer(callback, new InterstitialAd());
    }
}
