package com.welrovan.theme.store.livewallpaper.wavez;

import android.content.Context;
import com.android.billingclient.api.XperiaWallpaperConfig;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import xperia.XperiaWallpaperListener;

public class XperiaZ03WallpaperServices extends AndroidLiveWallpaperService {
    @Override
    public final void onCreateApplication() {
        AndroidApplicationConfiguration applicationConfiguration = new AndroidApplicationConfiguration();
        applicationConfiguration.e = false;
        // MODE_MULTI_PROCESS reads a path saved by another process fresh. Each service reads its
        // own key, and it defaults to an empty string when nothing is saved.
        String backgroundPath = getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("xpzria03_wallpaper_background_path", "");
        XperiaWallpaperConfig config = new XperiaWallpaperConfig(backgroundPath, "3");
        XperiaWallpaperListener applicationListener = new XperiaWallpaperListener(this, config);
        initialize(applicationListener, applicationConfiguration);
    }
}
