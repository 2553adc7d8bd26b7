// Stand-in for Facebook Audience Network's start-up (see InterstitialAd).
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
