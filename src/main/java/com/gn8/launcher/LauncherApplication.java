package com.gn8.launcher;

import android.app.Application;
import android.content.Context;

import app.ads.AdInitTask;
import app.launcher.LauncherConstants;

public class LauncherApplication extends Application {
    private static Context sContext;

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
    }
}
