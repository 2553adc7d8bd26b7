// Stand-in for Google Mobile Ads' load callback (see MobileAds).
package com.google.android.gms.ads;

public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
