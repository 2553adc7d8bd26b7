// Stand-in for libGDX's Android live wallpaper backend (an engine and renderer, not rebuilt): no
// GL surface is made. Its engine drives the listener that initialize hands in: create when the
// surface is made, resize when its size changes, one render a frame (about 60 a second) while
// visible, dispose when the surface goes.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

public abstract class AndroidLiveWallpaperService extends WallpaperService {
    public ApplicationListener listener;

    /** Called once, when the first engine is made; it calls initialize. */
    public void onCreateApplication() {
    }

    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
    }

    @Override
    public Engine onCreateEngine() {
        if (listener == null) {
            onCreateApplication();
        }
        return new GdxEngine();
    }

    public class GdxEngine extends Engine implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean visible;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Gdx.b = new AndroidGraphics(metrics.widthPixels, metrics.heightPixels);
            Gdx.e = new AndroidFiles(getAssets());
            Gdx.g = new AndroidGL20();
            listener.c();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Gdx.b.b = width;
            Gdx.b.c = height;
            listener.D(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            handler.removeCallbacks(this);
            if (visible) {
                handler.post(this);
            }
        }

        @Override
        public void run() {
            if (visible) {
                listener.O();
                handler.postDelayed(this, 16);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            onVisibilityChanged(false);
            listener.dispose();
        }
    }
}
