package v4;

import android.content.Context;

import app.theme.ThemeActionReceiver;

import com.badlogic.gdx.ApplicationAdapter;

/** The wave wallpaper's application: the paths of its ripple images, read again once changed. */
public class LiveWallpaperEngine extends ApplicationAdapter {
    public final Context context;
    public final int scale;
    public ThemeActionReceiver receiver;
    public volatile boolean wallpaperChanged;
    public String backgroundPath = "";
    public String maskPath = "";

    public LiveWallpaperEngine(Context context, int scale) {
        this.context = context;
        this.scale = scale;
    }
}
