package com.welrovan.theme.store.livewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import app.gradient.GradientRenderer;
import app.gradient.GradientWallpaperService;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.*;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import v4.LiveWallpaperEngine;
import xperia.XperiaWallpaperListener;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void sendChange() {
        app.sendBroadcast(new Intent("action_change_wave_wallpaper").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-xxhdpi")
    public void waveEngineRereadsPathsOnChangeUntilDestroyed() {
        ServiceController<WaveLiveWallpaperService> controller = Robolectric.buildService(WaveLiveWallpaperService.class).create();
        LiveWallpaperEngine engine = controller.get().engine;
        assertEquals(2, engine.scale);
        app.getSharedPreferences("live_wallpaper_shared_preferences", 0).edit()
                .putString("water_ripple_wallpaper_background_path", "/bg.png").commit();
        sendChange();
        assertTrue(engine.wallpaperChanged);
        assertEquals("/bg.png", engine.backgroundPath);
        controller.destroy();
        engine.wallpaperChanged = false;
        sendChange();
        assertFalse(engine.wallpaperChanged);
    }

    @Test
    public void xperiaServicesStartWithTheirOwnPathAndVariant() {
        app.getSharedPreferences("live_wallpaper_shared_preferences", 0).edit()
                .putString("xpzria02_wallpaper_background_path", "/z02.png").commit();
        AndroidLiveWallpaperService service = Robolectric.buildService(XperiaZ02WallpaperServices.class).create().get();
        service.onCreateEngine();
        XperiaWallpaperListener listener = (XperiaWallpaperListener) service.listener;
        assertEquals("/z02.png", listener.config.backgroundPath);
        assertEquals("2", listener.config.variant);
    }

    @Test
    public void gradientRendererRunsInItsService() {
        GradientWallpaperService service = Robolectric.buildService(GradientWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        GradientRenderer renderer = (GradientRenderer) service.listener;
        float startX = renderer.pointers[2];
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        assertTrue(renderer.time > 0.005f);
        assertTrue(renderer.pointers[0] > startX + 0.5f);
        engine.onSurfaceDestroyed(null);
        assertTrue(renderer.shader.disposed);
    }
}
