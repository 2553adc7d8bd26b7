/*
 * Handles AdMob rewarded interstitial load results for one AdMobBean. On failure it marks the bean
 * fail and counts a daily no-fill. On success it keeps the ad, wires the bean's shared full-screen
 * callback and calls onAdFilled.
 */
package app.ads;

import app.launcher.LauncherConstants;
import app.logging.LogConfig;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Objects;

public final class AdMobRewardedLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdMobBean bean;

    public AdMobRewardedLoadCallback(AdMobBean adMobBean) {
        this.bean = adMobBean;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdMobBean adMobBean = this.bean;
        adMobBean.state = "fail";
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        int code = loadAdError.getCode();
        adMobBean.toString();
        int level = LogConfig.level;
        // FacebookInterstitialProvider sums this counter with the filled count to compare against
        // LauncherConstants.requestLimit.
        LauncherConstants.increaseCount(LauncherConstants.application, "daily_req_ad_no_filled");
    }

    @Override
    public final void onAdLoaded(Object obj) {
        RewardedInterstitialAd rewardedInterstitialAd = (RewardedInterstitialAd) obj;
        super.onAdLoaded(rewardedInterstitialAd);
        AdMobBean adMobBean = this.bean;
        adMobBean.rewardedInterstitialAd = rewardedInterstitialAd;
        // The callback must be set before display, so that dismissal and show events reach the
        // bean.
        adMobBean.rewardedInterstitialAd.setFullScreenContentCallback(adMobBean.contentCallback);
        adMobBean.onAdFilled();
    }
}
