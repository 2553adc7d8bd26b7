/*
 * Handles AdMob interstitial load results for one AdMobBean. A failure sets state to fail and
 * increments the daily no-fill counter. A success stores the ad, attaches the bean's full-screen
 * callback and marks the bean filled.
 */
package app.ads;

import app.launcher.LauncherConstants;
import app.logging.LogConfig;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

public final class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobBean bean;

    public AdMobInterstitialLoadCallback(AdMobBean adMobBean) {
        this.bean = adMobBean;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdMobBean adMobBean = this.bean;
        adMobBean.state = "fail";
        String domain = loadAdError.getDomain();
        String message = loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        int code = loadAdError.getCode();
        adMobBean.toString();
        int level = LogConfig.level;
        // FacebookInterstitialProvider adds this no-fill counter to the filled count when it
        // checks the daily request limit.
        LauncherConstants.increaseCount(LauncherConstants.application, "daily_req_ad_no_filled");
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        super.onAdLoaded(interstitialAd);
        AdMobBean adMobBean = this.bean;
        adMobBean.interstitialAd = interstitialAd;
        // The bean's contentCallback is attached before anyone can show the ad. Without it, the
        // show and dismiss events would not update the bean's state.
        adMobBean.interstitialAd.setFullScreenContentCallback(adMobBean.contentCallback);
        adMobBean.onAdFilled();
    }
}
