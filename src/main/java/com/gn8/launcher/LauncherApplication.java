package com.gn8.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.ads.AdInitTask;
import app.launcher.LauncherConstants;

import com.gn8.launcher.setting.LauncherSettingsActivity;

public class LauncherApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static Context sContext;
    /** The app's started activities; none while the user is in another app. */
    private int mStarted;
    private boolean mLeft;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        // The ad manager takes the application; the ad SDKs start in the background.
        LauncherConstants.getInstance(this);
        new AdInitTask().run();
        registerActivityLifecycleCallbacks(this);
    }

    /** The home screen back in front after the user was in another app shows the app-open ad. */
    @Override
    public void onActivityStarted(Activity activity) {
        if (mStarted++ == 0 && mLeft && activity instanceof Launcher) {
            LauncherConstants.showAd("app_open");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mLeft = --mStarted == 0 && !activity.isChangingConfigurations();
    }

    /** Leaving the launcher settings shows an interstitial ad. */
    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof LauncherSettingsActivity && activity.isFinishing()) {
            LauncherConstants.showAd("interstitial");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
