package v4;

import android.content.Context;
import android.content.SharedPreferences;

import app.theme.ThemeActionReceiver;

import com.badlogic.gdx.ApplicationAdapter;

/**
 * The wave wallpaper's application: the paths of its ripple images, read when it is made and again
 * once changed.
 */
public class LiveWallpaperEngine extends ApplicationAdapter {
    public final Context context;
    public final int scale;
    public ThemeActionReceiver receiver;
    public volatile boolean wallpaperChanged;
    public String backgroundPath;
    public String maskPath;

    public LiveWallpaperEngine(Context context, int scale) {
        this.context = context;
        this.scale = scale;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
        backgroundPath = prefs.getString("water_ripple_wallpaper_background_path", "");
        maskPath = prefs.getString("water_ripple_wallpaper_mask_path", "");
    }
}
