// Stand-in for Google Mobile Ads' app-open ad (see MobileAds).
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.MobileAds;

public final class AppOpenAd extends MobileAds.FullScreenAd {
    public static void load(Context context, String adUnitId, AppOpenAdLoadCallback callback) {
        // Unlike Google Mobile Ads, this fetches no ad and ignores the ad unit id.
        MobileAds.answer(callback, new AppOpenAd());
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback {
    }
}
