// Stand-in for Facebook Audience Network's interstitial ad (an ad service, not rebuilt). A load ends
// in no fill, reported on the main looper through the listener the app passes, unless a test sets fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd implements Ad {
    /** Set only by tests: loads fill instead of ending in no fill. */
    public static boolean fill;
    public final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loaded = true;
                config.listener.onAdLoaded(this);
            } else {
                config.listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        loaded = false;
    }

    /** The load settings, built in place. */
    public static final class LoadConfig {
        InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build_2() {
            return this;
        }
    }
}
