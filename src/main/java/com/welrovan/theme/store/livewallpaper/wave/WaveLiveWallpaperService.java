/*
 * Live-wallpaper service. `onCreate` builds the engine with a scale chosen from screen width,
 * registers a receiver for the wave-change action, and `onDestroy` unregisters it.
 * `onCreateApplication` passes the field `engine` to `initialize`, so that field must already be
 * set by `onCreate`, or null is passed.
 */
package com.welrovan.theme.store.livewallpaper.wave;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import app.theme.ThemeActionReceiver;

import v4.LiveWallpaperEngine;

public class WaveLiveWallpaperService extends AndroidLiveWallpaperService {
    public LiveWallpaperEngine engine;

    @Override
    public final void onCreateApplication() {
        initialize(engine, new AndroidApplicationConfiguration());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // Screens wider than 1080 px get scale 2. For example, 1440 gives 2, while 1080 or less
        // gives 1.
        int scale = widthPixels > 1080 ? 2 : 1;
        LiveWallpaperEngine liveWallpaperEngine = new LiveWallpaperEngine(this, scale);
        this.engine = liveWallpaperEngine;
        liveWallpaperEngine.receiver = new ThemeActionReceiver(liveWallpaperEngine, 6);
        IntentFilter intentFilter = new IntentFilter("action_change_wave_wallpaper");
        // Not exported, so other apps can't deliver this action to the receiver.
        ContextCompat.registerReceiver(liveWallpaperEngine.context, liveWallpaperEngine.receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LiveWallpaperEngine liveWallpaperEngine = this.engine;
        ThemeActionReceiver themeActionReceiver = liveWallpaperEngine.receiver;
        if (themeActionReceiver != null) {
            // Unregisters with the same context that was used at registration. This happens only
            // if a receiver was set.
            liveWallpaperEngine.context.unregisterReceiver(themeActionReceiver);
        }
    }
}
