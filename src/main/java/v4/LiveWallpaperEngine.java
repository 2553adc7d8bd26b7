package v4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.theme.ThemeActionReceiver;

import com.badlogic.gdx.ApplicationAdapter;

/** The wave wallpaper's application: its ripple images at 1/scale, decoded again once changed. */
public class LiveWallpaperEngine extends ApplicationAdapter {
    public final Context context;
    public final int scale;
    public ThemeActionReceiver receiver;
    public volatile boolean wallpaperChanged;
    public String backgroundPath = "";
    public String maskPath = "";
    public Bitmap background;
    public Bitmap mask;

    public LiveWallpaperEngine(Context context, int scale) {
        this.context = context;
        this.scale = scale;
    }

    /** Reads both paths as the change broadcast does. */
    @Override
    public void c() {
        receiver.onReceive(context, new Intent("action_change_wave_wallpaper"));
    }

    @Override
    public void O() {
        if (wallpaperChanged) {
            wallpaperChanged = false;
            background = decode(backgroundPath);
            mask = decode(maskPath);
        }
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return path.isEmpty() ? null : BitmapFactory.decodeFile(path, options);
    }
}
