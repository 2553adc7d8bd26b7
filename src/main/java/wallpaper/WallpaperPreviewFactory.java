package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

/** Makes the preview of the wallpaper now set, for a tile of the wallpaper picker. */
public final class WallpaperPreviewFactory {

    /** The current wallpaper's image, or null when the system has none to show. */
    public Drawable create(Context context) {
        return WallpaperManager.getInstance(context).peekDrawable();
    }
}
