// Stand-in for IronSource's native ad: it holds the app's listener in c; impressions reach it
// through androidx.window.area.c_2 case 5.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class LevelPlayNativeAd {
    public Listener c;

    public interface Listener {
        void onAdImpression(LevelPlayNativeAd ad, AdInfo adInfo);
    }
}
