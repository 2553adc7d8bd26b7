/*
 * Receives AdMob app-open load results for one AdMobBean and records them on the bean. A failure
 * sets state to fail and increments the daily no-fill counter. A success stores the ad, reports
 * the request latency once and calls onAdFilled.
 */
package app.ads;

import app.analytics.AnalyticsHelper;
import app.launcher.LauncherConstants;
import app.logging.LogConfig;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Objects;

public final class AdMobAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobBean bean;

    public AdMobAppOpenLoadCallback(AdMobBean adMobBean) {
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
        int level = LogConfig.level;
        LauncherConstants.increaseCount(LauncherConstants.application, "daily_req_ad_no_filled");
        // On failure the latency event carries -1. Clearing reportRequestTime stops any later
        // callback from reporting for the same request.
        if (adMobBean.requestTime > 0 && adMobBean.reportRequestTime) {
            AnalyticsHelper.logEvent(LauncherConstants.application, "openapp_ad_req_time", "-1");
            adMobBean.reportRequestTime = false;
        }
    }

    @Override
    public final void onAdLoaded(Object obj) {
        AppOpenAd appOpenAd = (AppOpenAd) obj;
        super.onAdLoaded(appOpenAd);
        AdMobBean adMobBean = this.bean;
        adMobBean.appOpenAd = appOpenAd;
        long currentTimeMillis = System.currentTimeMillis();
        long requestTime = adMobBean.requestTime;
        if (requestTime > 0 && adMobBean.reportRequestTime) {
            // The latency is rounded up to whole seconds. For example, 2300 ms gives 2 plus 1 for
            // the 300 ms remainder, so 3 is reported, while exactly 2000 ms reports 2.
            long elapsed = currentTimeMillis - requestTime;
            long seconds = (int) (elapsed / 1000);
            long reportedTime = seconds + (elapsed % 1000 > 0 ? 1 : 0);
            AnalyticsHelper.logEvent(LauncherConstants.application, "openapp_ad_req_time", "" + reportedTime);
            // Setting requestTime to -1 makes the requestTime > 0 guard fail until a new request
            // sets a timestamp.
            adMobBean.requestTime = -1L;
            adMobBean.reportRequestTime = false;
        }
        adMobBean.onAdFilled();
    }
}
