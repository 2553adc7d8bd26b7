/*
 * Starts the wallpaper renderer. It reads the background path saved under this service's own key
 * from multi-process preferences, with an empty string when nothing is stored, and builds a config
 * from that path and "2". The listener made from that config is passed to `initialize`.
 */
package com.welrovan.theme.store.livewallpaper.wavez;

import android.content.Context;
import com.android.billingclient.api.XperiaWallpaperConfig;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import xperia.XperiaWallpaperListener;

public class XperiaZ02WallpaperServices extends AndroidLiveWallpaperService {
    @Override
    public final void onCreateApplication() {
        AndroidApplicationConfiguration applicationConfiguration = new AndroidApplicationConfiguration();
        applicationConfiguration.e = false;
        String backgroundPath = getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("xpzria02_wallpaper_background_path", "");
        XperiaWallpaperConfig config = new XperiaWallpaperConfig(backgroundPath, "2");
        XperiaWallpaperListener applicationListener = new XperiaWallpaperListener(this, config);
        initialize(applicationListener, applicationConfiguration);
    }
}
