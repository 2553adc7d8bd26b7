/*
 * Follows the display of an AdMob full-screen ad held by one AdMobBean. When the ad shows, it
 * drops every held ad reference, clears the request timestamp, sets the static interstitialShowing
 * flag for interstitials and counts a daily show. On dismissal it notifies and then clears the
 * close listener and resets that flag; for app-open and rewarded interstitial types it also
 * schedules a follow-up task. A show failure only resets state to none.
 */
package app.ads;

import android.text.TextUtils;

import app.launcher.LauncherConstants;
import app.logging.LogConfig;
import app.tasks.DelayedTask;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

public final class AdMobFullScreenCallback extends FullScreenContentCallback {
    public final AdMobBean bean;

    public AdMobFullScreenCallback(AdMobBean adMobBean) {
        this.bean = adMobBean;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdMobBean adMobBean = this.bean;
        Objects.toString(adMobBean.closeListener);
        AdCloseListener listener = adMobBean.closeListener;
        if (listener != null) {
            listener.onAdClosed();
        }
        if (TextUtils.equals("interstitial", adMobBean.adType)) {
            AdMobBean.interstitialShowing = false;
        }
        // The listener is cleared after it is notified, so it fires at most once; a later ad needs
        // a new listener to be set.
        adMobBean.closeListener = null;
        if (TextUtils.equals(adMobBean.adType, "app_open") || TextUtils.equals(adMobBean.adType, "reward_interstitial")) {
            LauncherConstants.getInstance(LauncherConstants.application).getClass();
            // A DelayedTask with mode 7 is posted to LauncherConstants.handler to run 2000 ms
            // later. Interstitials skip this step.
            LauncherConstants.handler.postDelayed(new DelayedTask(this, 7), 2000L);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdMobBean adMobBean = this.bean;
        String str = adMobBean.placement;
        Objects.toString(adError);
        int level = LogConfig.level;
        adMobBean.state = "none";
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdMobBean adMobBean = this.bean;
        String str = adMobBean.placement;
        int level = LogConfig.level;
        // All three ad slots are nulled because the shown ad is no longer held, so the next load
        // has to fetch a fresh one.
        adMobBean.interstitialAd = null;
        adMobBean.rewardedInterstitialAd = null;
        adMobBean.appOpenAd = null;
        if (TextUtils.equals("interstitial", adMobBean.adType)) {
            AdMobBean.interstitialShowing = true;
        }
        adMobBean.state = "none";
        adMobBean.requestTime = -1L;
        LauncherConstants.increaseCount(LauncherConstants.application, "daily_show_ad");
    }
}
