/*
 * Loads and tracks a Facebook Audience Network interstitial for one placement, acting as its own
 * load and display listener. Before requesting, both load and show run a chain of gates. The
 * Facebook app must be installed, the stored pkg_name must match this package, the daily limits
 * must not all be exceeded, the request interval must have passed, and
 * LauncherConstants.isAdAllowed must agree. A request destroys any previous ad, builds a new one
 * and moves state to loading. The listener callbacks then move state to fail or none and update
 * the daily click, show and no-fill counters, and a reload runnable is posted after each
 * dismissal.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.adconfig.AdIntervals;
import app.analytics.AnalyticsHelper;
import app.launcher.LauncherConstants;
import app.logging.LogConfig;
import app.util.EventTracker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;

public final class FacebookInterstitialProvider extends AdProvider implements InterstitialAdListener, NativeAdsManager.Listener {
    /**
     * Cached install check: -1 means not checked yet, 1 means installed, and 0 means not installed
     * or the lookup failed. The value is static and never reset, so all instances share the first
     * result.
     */
    public static int fbInstalled = -1;
    public InterstitialAd interstitialAd;

    public static boolean isFacebookInstalled(Context context) {
        if (fbInstalled == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and the catch turns that into 0.
                fbInstalled = packageManager.getPackageInfo("com.facebook.katana", 0) != null ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
                fbInstalled = 0;
            }
        }
        if (fbInstalled == 0) {
            int level = LogConfig.level;
            return false;
        }
        return true;
    }

    @Override
    public final boolean isReady() {
        // A provider with a parentAd reports its parent's readiness and ignores its own ad.
        AdProvider adProvider = this.parentAd;
        if (adProvider != null) {
            return adProvider.isReady();
        }
        toString();
        int level = LogConfig.level;
        // Only the interstitial type can be ready here; every other type reports false.
        if (!this.adType.equals("interstitial")) {
            return false;
        }
        InterstitialAd interstitialAd = this.interstitialAd;
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public final Object getAd() {
        AdProvider adProvider = this.parentAd;
        if (adProvider != null) {
            return adProvider.getAd();
        }
        toString();
        int level = LogConfig.level;
        if (this.adType.equals("interstitial")) {
            InterstitialAd interstitialAd = this.interstitialAd;
            // Returns the ad only once it is loaded; an ad that is still loading or failed yields
            // null.
            return (interstitialAd == null || !interstitialAd.isAdLoaded()) ? null : this.interstitialAd;
        }
        return null;
    }

    @Override
    public final void load(Context context) {
        if (!isFacebookInstalled(context)) {
            int level = LogConfig.level;
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
        // A missing pkg_name key falls back to an empty string, which never equals a package name,
        // so loading stops.
        if (!TextUtils.equals(sharedPreferences.contains("pkg_name") ? sharedPreferences.getString("pkg_name", "") : "", context.getPackageName())) {
            return;
        }
        // Example: with requestLimit 10, showLimit 5 and clickLimit 2, counts of 11 requests, 6
        // shows and 2 clicks still let the load go on, because clicks do not exceed their limit.
        int clicks = LauncherConstants.getCount(context, "daily_click_ad");
        int shows = LauncherConstants.getCount(context, "daily_show_ad");
        int filled = LauncherConstants.getCount(context, "daily_req_ad_filled");
        // Stop once all daily request, show and click limits are exceeded
        if (LauncherConstants.getCount(context, "daily_req_ad_no_filled") + filled > LauncherConstants.requestLimit && shows > LauncherConstants.showLimit && clicks > LauncherConstants.clickLimit) {
            return;
        }
        // Throttle between requests is the interval in seconds. With requestTime at -1 the
        // difference is huge and the check passes.
        long interval = AdIntervals.getInterval(context) * 1000L;
        // Example: with a 30-second interval, a request made 20 s ago blocks this load. After
        // onLoggingImpression sets requestTime to -1, the check passes immediately.
        if (System.currentTimeMillis() - this.requestTime < interval) {
            return;
        }
        if (!LauncherConstants.isAdAllowed(context)) {
            return;
        }
        // A child passes its own gates and then hands the actual load to its parent, leaving its
        // own ad untouched.
        AdProvider adProvider = this.parentAd;
        if (adProvider != null) {
            adProvider.load(context);
            return;
        }
        super.load(context);
        if (!TextUtils.equals(this.adType, "interstitial")) {
            return;
        }
        InterstitialAd interstitialAd = this.interstitialAd;
        // A new request is made only when no ad is held, the last load failed, the ad was
        // dismissed, or a filled ad is more than an hour old. A loading state or a fresh filled ad
        // leaves things as they are.
        if (interstitialAd == null || TextUtils.equals(this.state, "fail") || TextUtils.equals(this.state, "none") || (TextUtils.equals(this.state, "suc") && this.isExpired())) {
            requestAd(context);
        }
    }

    /** Destroys a held ad and requests a fresh one. */
    private void requestAd(Context context) {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        this.interstitialAd = new InterstitialAd(context, this.placementId);
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(this).build_2());
        // Setting state to loading and stamping requestTime together suppress repeat requests
        // until a callback changes the state.
        this.state = "loading";
        this.requestTime = System.currentTimeMillis();
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // This click count feeds the daily clickLimit gate in load and show.
        LauncherConstants.increaseCount(LauncherConstants.application, "daily_click_ad");
    }

    @Override
    public final void onAdError(AdError adError) {
        // Marks the load as failed but keeps the ad reference, so the next load sees fail and
        // requests again.
        String errorMessage = adError.getErrorMessage();
        toString();
        int level = LogConfig.level;
        LauncherConstants.increaseCount(LauncherConstants.application, "daily_req_ad_no_filled");
        this.state = "fail";
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        LauncherConstants.increaseCount(LauncherConstants.application, "daily_req_ad_no_filled");
        // The no-fill count rises even when no ad is held. Dropping the reference makes the next
        // load build a new InterstitialAd.
        if (this.interstitialAd != null) {
            this.interstitialAd = null;
            this.state = "fail";
            int errorCode = adError.getErrorCode();
            String errorMessage = adError.getErrorMessage();
            toString();
            int level = LogConfig.level;
        }
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        // The ad is destroyed and state set to none before the listener runs. Then a
        // com.facebook.ads.AdLoadRunnable with this provider and mode 4 is posted to run 2000 ms
        // later.
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            this.interstitialAd = null;
            this.state = "none";
        }
        AdCloseListener listener = this.closeListener;
        if (listener != null) {
            listener.onAdClosed();
        }
        LauncherConstants.getInstance(LauncherConstants.application).getClass();
        LauncherConstants.handler.postDelayed(new com.facebook.ads.AdLoadRunnable(this, 4), 2000L);
        toString();
        int level = LogConfig.level;
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        toString();
        int level = LogConfig.level;
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        // An impression clears requestTime, so the interval throttle no longer blocks the next
        // request, and counts a daily show.
        this.requestTime = -1L;
        LauncherConstants.increaseCount(LauncherConstants.application, "daily_show_ad");
    }

    @Override
    public final void show(Context context) {
        if (context == null) {
            return;
        }
        boolean isFacebookInstalled = isFacebookInstalled(context);
        boolean connected = EventTracker.isNetworkConnected();
        String str;
        if (isFacebookInstalled) {
            str = "hasfb";
        } else {
            int level = LogConfig.level;
            str = "nofb";
        }
        // Both analytics events are logged on every call with a non-null context, before any other
        // gate, so they are recorded even when no request follows.
        AnalyticsHelper.logEvent(context, "newad_fb_request_fb_para", str);
        AnalyticsHelper.logEvent(context, "newad_fb_request_conn_para", connected ? "hasconn" : "noconn");
        if (isFacebookInstalled && connected) {
            long interval = AdIntervals.getInterval(context) * 1000L;
            if (System.currentTimeMillis() - this.requestTime < interval) {
                return;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
            if (!TextUtils.equals(sharedPreferences.contains("pkg_name") ? sharedPreferences.getString("pkg_name", "") : "", context.getPackageName())) {
                return;
            }
            // Unlike load, show does nothing for a provider that has a parent instead of
            // delegating to it.
            if (this.parentAd != null) {
                return;
            }
            int clicks = LauncherConstants.getCount(context, "daily_click_ad");
            int shows = LauncherConstants.getCount(context, "daily_show_ad");
            int filled = LauncherConstants.getCount(context, "daily_req_ad_filled");
            if (LauncherConstants.getCount(context, "daily_req_ad_no_filled") + filled > LauncherConstants.requestLimit && shows > LauncherConstants.showLimit && clicks > LauncherConstants.clickLimit) {
                return;
            }
            if (!LauncherConstants.isAdAllowed(context)) {
                return;
            }
            toString();
            int level = LogConfig.level;
            if (!TextUtils.equals(this.adType, "interstitial")) {
                return;
            }
            InterstitialAd interstitialAd = this.interstitialAd;
            // Unlike load, show does not request again for a filled ad that has expired.
            if (interstitialAd == null || TextUtils.equals(this.state, "fail") || TextUtils.equals(this.state, "none")) {
                requestAd(context);
            }
        }
    }
}
