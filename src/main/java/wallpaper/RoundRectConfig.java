package wallpaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;

import app.theme.WallpaperApplyTask;

import com.welrovan.theme.store.ThemeApplyActivity;

/** Sets a theme's bundled wallpaper. */
public final class RoundRectConfig {
    private RoundRectConfig() {
    }

    /** Sets the theme drawable id as wallpaper off the main thread; this app's own goes through WallpaperApplyTask. */
    public static void applyWallpaper(ThemeApplyActivity activity, Resources res, int id) {
        if (activity.getPackageName().equals(res.getResourcePackageName(id))) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new WallpaperApplyTask(activity, id));
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                PointF size = WallpaperHelper.getDesiredSize(activity.getWindowManager());
                WallpaperHelper.setWallpaperBitmap(activity, WallpaperHelper.scaleToSize(bitmap, size), size);
            });
        }
    }
}
