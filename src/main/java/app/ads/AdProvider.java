/*
 * Base class for one ad placement, holding its identifiers, type, load state and timestamps;
 * subclasses supply getAd, isReady and show. When parentAd is set, close listeners are passed up
 * to it as well. onAdFilled marks the provider as loaded, counts a filled request and stamps
 * filledTime, which isExpired then compares against a one-hour window.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import app.launcher.LauncherConstants;
import app.logging.LogConfig;

import com.facebook.ads.Ad;

public abstract class AdProvider {
    public String adType;
    public AdCloseListener closeListener;
    public long filledTime;
    public String networkName;
    public AdProvider parentAd;
    public String placement;
    public String placementId;
    /**
     * -1 means no request is pending. Subclasses subtract this value from the current time to
     * throttle loads.
     */
    public long requestTime = -1;
    public long retryTime;
    public String source;
    /**
     * Across these providers, state takes the values none, loading, suc and fail.
     */
    public String state;

    public AdProvider() {
        this.source = "fb";
        this.placement = "Boost";
        this.adType = "interstitial";
        this.state = "none";
        this.retryTime = -1L;
        this.filledTime = -1L;
    }

    public void setType(String str) {
        this.adType = str;
    }

    public final void setCloseListener(AdCloseListener listener) {
        // The parent gets the same listener first, so that listener is notified whichever of the
        // two objects receives the close event.
        AdProvider adProvider = this.parentAd;
        if (adProvider != null) {
            adProvider.setCloseListener(listener);
        }
        this.closeListener = listener;
    }

    /**
     * The base load only logs; FacebookInterstitialProvider calls it just before it requests an
     * ad.
     */
    public void load(Context context) {
        toString();
        int level = LogConfig.level;
    }

    public final void onAdFilled() {
        LauncherConstants.increaseCount(LauncherConstants.application, "daily_req_ad_filled");
        this.state = "suc";
        toString();
        int level = LogConfig.level;
        this.filledTime = System.currentTimeMillis();
        if (TextUtils.equals(this.placement, "setting") || TextUtils.equals(this.placement, "edit_mode")) {
            System.currentTimeMillis();
        }
    }

    public abstract Object getAd();

    public abstract boolean isReady();

    /**
     * Both listener paths end in onAdFilled.
     */
    public void onAdLoaded(Ad ad) {
        onAdFilled();
    }

    public void onAdsLoaded() {
        onAdFilled();
    }

    public abstract void show(Context context);

    @Override
    public final String toString() {
        return " place:" + this.placement + " source:" + this.source + " Type:" + this.adType + " pid:" + this.placementId;
    }

    /** A filled ad counts as expired when it was never filled or is older than one hour. */
    public final boolean isExpired() {
        long filled = this.filledTime;
        // Example: an ad filled at t=0 is expired at t=3,600,001 ms, but not at exactly 3,600,000
        // ms, because the test uses a strict greater-than.
        return filled < 0 || System.currentTimeMillis() - filled > 3600000;
    }
}
