package app.theme;

import com.welrovan.theme.store.WallpaperSetActivity;

/** The screen whose progress bar a running WallpaperSetTask moves. */
public final class WallpaperSetHolder {
    public final WallpaperSetActivity activity;

    public WallpaperSetHolder(WallpaperSetActivity activity) {
        this.activity = activity;
    }
}
