// Stand-in for Google Mobile Ads (an ad service, not rebuilt). Loads end in no fill, reported on the
// main looper through the callback the app passes, unless a test sets fill; a shown ad closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    /** Set only by tests: loads fill instead of ending in no fill. */
    public static boolean fill;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    /** Answers a load: the ad when a test set a fill, otherwise no fill. */
    public static void answer(AdLoadCallback callback, Object ad) {
        MAIN.post(() -> {
            if (fill) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    /** Base of the full-screen ads: showing one reports it shown, then closed. */
    public abstract static class FullScreenAd {
        private FullScreenContentCallback callback;

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        public void show(Context context) {
            MAIN.post(() -> {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdDismissedFullScreenContent();
                }
            });
        }
    }
}
