package com.gn8.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.ParcelFileDescriptor;

import androidx.palette.graphics.Palette;

/** Colours taken from the current wallpaper. */
public final class AutoChangeColorUtil {
    private AutoChangeColorUtil() {
    }

    /** The system wallpaper's palette, or null when it cannot be read. */
    public static Palette getWallpaperPalette(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor file = wm.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
            if (file != null) {
                bitmap = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
                file.close();
            } else if (wm.getDrawable() instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) wm.getDrawable()).getBitmap();
            }
        } catch (Exception | NoSuchMethodError e) {
            // Unreadable wallpaper, or one whose file did not close: use what was decoded.
        }
        return bitmap == null ? null : Palette.from(bitmap).generate();
    }
}
