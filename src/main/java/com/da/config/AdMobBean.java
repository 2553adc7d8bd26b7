package com.da.config;

import android.content.Context;
import android.text.TextUtils;

import app.ads.AdMobAppOpenLoadCallback;
import app.ads.AdMobFullScreenCallback;
import app.ads.AdMobInterstitialLoadCallback;
import app.ads.AdMobRewardedLoadCallback;
import app.ads.AdProvider;
import app.launcher.LauncherConstants;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/** An AdMob placement: an app-open, interstitial or rewarded interstitial ad. */
public class AdMobBean extends AdProvider {
    /** True while an AdMob interstitial is on screen. */
    public static boolean interstitialShowing;

    public AppOpenAd appOpenAd;
    public InterstitialAd interstitialAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public final AdMobFullScreenCallback contentCallback = new AdMobFullScreenCallback(this);
    /** The time of the first request is reported once. */
    public boolean reportRequestTime = true;

    public AdMobBean(String placement, String adType, String placementId) {
        this.source = "admob";
        this.placement = placement;
        this.adType = adType;
        this.placementId = placementId;
    }

    @Override
    public Object getAd() {
        switch (adType) {
            case "app_open":
                return appOpenAd;
            case "reward_interstitial":
                return rewardedInterstitialAd;
            default:
                return interstitialAd;
        }
    }

    @Override
    public boolean isReady() {
        return getAd() != null && !isExpired();
    }

    /** Requests an ad unless one is loading or ready, or the user is prime. */
    @Override
    public void load(Context context) {
        if (!LauncherConstants.isAdAllowed(context) || TextUtils.equals(state, "loading") || isReady()) {
            return;
        }
        super.load(context);
        state = "loading";
        requestTime = System.currentTimeMillis();
        switch (adType) {
            case "app_open":
                AppOpenAd.load(context, placementId, new AdMobAppOpenLoadCallback(this));
                break;
            case "reward_interstitial":
                RewardedInterstitialAd.load(context, placementId, new AdMobRewardedLoadCallback(this));
                break;
            default:
                InterstitialAd.load(context, placementId, new AdMobInterstitialLoadCallback(this));
        }
    }

    /** Shows the ad when it is ready, and requests one otherwise. */
    @Override
    public void show(Context context) {
        if (!isReady()) {
            load(context);
            return;
        }
        if (interstitialShowing || !LauncherConstants.isAdAllowed(context)) {
            return;
        }
        switch (adType) {
            case "app_open":
                // The app-open load callback leaves the content callback unset, so it is set here.
                appOpenAd.setFullScreenContentCallback(contentCallback);
                appOpenAd.show(context);
                break;
            case "reward_interstitial":
                rewardedInterstitialAd.show(context);
                break;
            default:
                interstitialAd.show(context);
        }
    }

    /** Requests a new ad unless one is loading or a fresh one is ready. */
    public void refresh() {
        load(LauncherConstants.application);
    }
}
