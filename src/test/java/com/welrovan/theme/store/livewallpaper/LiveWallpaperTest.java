/*
 * Robolectric tests that drive the app's live wallpaper services and check what their engines,
 * renderers and listeners end up holding. Each test writes its input to shared preferences, a file
 * or the wallpaper manager first, then builds a service, activity or engine. Broadcasts, media
 * playback and frames run on the main looper, so the tests idle it before each check. The gradient
 * test runs on the stub libGDX backend, which posts one render every 16 ms while the engine is
 * visible.
 */
package com.welrovan.theme.store.livewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.gradient.*;
import com.welrovan.theme.store.livewallpaper.videowallpaper.*;
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import xperia.XperiaWallpaperListener;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    private final android.content.Context app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric delivers broadcasts through the main looper, so without the idle the receivers
     * would not have run when the asserts read the engine.
     */
    private void sendChange() {
        app.sendBroadcast(new Intent("action_change_wave_wallpaper").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void waveEngineReadsPathsAndRereadsThemOnChangeUntilDestroyed() {
        var prefs = app.getSharedPreferences("live_wallpaper_shared_preferences", 0);
        prefs.edit().putString("water_ripple_wallpaper_background_path", "/old.png").commit();
        // create() builds the engine and reads the stored path, so "/old.png" must be committed
        // before this line.
        var controller = Robolectric.buildService(WaveLiveWallpaperService.class).create();
        var engine = controller.get().engine;
        assertEquals(1, engine.scale);
        assertEquals("/old.png", engine.backgroundPath);
        prefs.edit().putString("water_ripple_wallpaper_background_path", "/bg.png").commit();
        sendChange();
        assertTrue(engine.wallpaperChanged);
        assertEquals("/bg.png", engine.backgroundPath);
        // After destroy the receiver must be gone: the flag is cleared by hand, and a later
        // broadcast has to leave it false.
        controller.destroy();
        engine.wallpaperChanged = false;
        sendChange();
        assertFalse(engine.wallpaperChanged);
    }

    @Test
    public void videoEnginePlaysTheStoredVideoLoopingAndReloadsOnChange() {
        // Every data source gets an empty MediaInfo, so ShadowMediaPlayer accepts whatever video
        // path the engine sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        var prefs = app.getSharedPreferences("video_wallpaper", 0);
        prefs.edit().putString("video_name", "sea").commit();
        // No wallpaper host exists, so the engine is created and its create and surface callbacks
        // are called by hand, in the order a host would use.
        var engine = (VideoWallpaperService.VideoEngine) Robolectric.buildService(VideoWallpaperService.class).create().get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.player.isPlaying() && engine.player.isLooping());
        prefs.edit().putString("video_name", "sky").commit();
        app.sendBroadcast(new Intent("change_video").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.player.isPlaying());
        // The source must be the file videoFile gives for "sky", which shows the engine rebuilt
        // its source from the new preference.
        assertEquals(DataSource.toDataSource(VideoPreviewActivity.videoFile(app, "sky").getPath()), shadowOf(engine.player).getDataSource());
    }

    @Test
    public void videoSetOverTheWaveWallpaperAsksForTheVideoService() throws Exception {
        // Without this permission setWallpaperComponent is refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, WaveLiveWallpaperService.class));
        // Creates the file videoFile names for "sea", so a stored video of that name exists.
        VideoPreviewActivity.videoFile(app, "sea").createNewFile();
        var preview = Robolectric.buildActivity(VideoPreviewActivity.class, new Intent().putExtra("video_name", "sea")).setup().get();
        preview.button.performClick();
        // The started intent's EXTRA_LIVE_WALLPAPER_COMPONENT must name the video service, not the
        // wave service that is current.
        assertEquals(VideoWallpaperService.class.getName(), ((ComponentName) shadowOf(preview).getNextStartedActivity()
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
    }

    @Test
    public void xperiaServicesStartWithTheirOwnPathAndVariant() {
        app.getSharedPreferences("live_wallpaper_shared_preferences", 0).edit()
                .putString("xpzria02_wallpaper_background_path", "/z02.png").commit();
        var service = Robolectric.buildService(XperiaZ02WallpaperServices.class).create().get();
        // listener is still null, so the stub backend calls onCreateApplication here, and that
        // sets listener through initialize.
        service.onCreateEngine();
        var config = ((XperiaWallpaperListener) service.listener).config;
        assertEquals("/z02.png", config.backgroundPath);
        assertEquals("2", config.variant);
    }

    @Test
    public void gradientRendererRunsInItsService() {
        var service = Robolectric.buildService(GradientWallpaperService.class).create().get();
        var engine = service.onCreateEngine();
        // The stub backend ignores the holder, so null is passed; the size is then set to 1080 x
        // 1920 before any frame.
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        var renderer = (GradientRenderer) service.listener;
        // The x value is read from pointers[2] before any frame; after the frames, pointers[0]
        // must lie more than 0.5 beyond it.
        float startX = renderer.pointers[2];
        engine.onVisibilityChanged(true);
        // The first frame runs at once and then one every 16 ms, so 160 ms gives about eleven
        // renders, enough for time to pass 0.005.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        assertTrue(renderer.time > 0.005f);
        assertTrue(renderer.pointers[0] > startX + 0.5f);
        // Destroying the surface stops the frames and calls dispose, which must dispose the
        // shader; the stub records that in disposed.
        engine.onSurfaceDestroyed(null);
        assertTrue(renderer.shader.disposed);
    }
}
