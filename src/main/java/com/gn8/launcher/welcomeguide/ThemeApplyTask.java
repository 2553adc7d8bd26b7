/*
 * Keeps the application context taken from the row click's fragment. run decodes the theme's
 * wallpaper resource and passes it to WallpaperHelper.setWallpaperBitmap, with the size from
 * getDesiredSize.
 */
package com.gn8.launcher.welcomeguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.WindowManager;

import wallpaper.WallpaperHelper;

/** Sets the chosen theme's wallpaper as the system wallpaper, off the main thread. */
public class ThemeApplyTask implements Runnable {
    final Context context;
    final ThemeSelectFragment.ThemeInfo info;

    ThemeApplyTask(ThemeSelectFragment.RowClickListener click, ThemeSelectFragment.ThemeInfo info) {
        // The application context outlives the fragment. requireContext throws
        // IllegalStateException if the fragment is detached when the task is built.
        this.context = click.adapter.fragment.requireContext().getApplicationContext();
        this.info = info;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), info.wallpaperId);
        // decodeResource gives null for a resource it cannot decode, and nothing is set then.
        if (bitmap != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WallpaperHelper.setWallpaperBitmap(context, bitmap, WallpaperHelper.getDesiredSize(windowManager));
        }
    }
}
