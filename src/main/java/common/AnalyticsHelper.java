package common;

import android.content.Context;

/** The video wallpaper's choice, kept where the video wallpaper service reads it. */
public final class AnalyticsHelper {
    public static final String VIDEO_PREFS = "video_wallpaper";

    public static void saveWallpaperKey(Context context, String key) {
        context.getSharedPreferences(VIDEO_PREFS, Context.MODE_PRIVATE).edit().putString("wallpaper_key", key).commit();
    }

    public static void saveVideoName(Context context, String name) {
        context.getSharedPreferences(VIDEO_PREFS, Context.MODE_PRIVATE).edit().putString("video_name", name).commit();
    }
}
