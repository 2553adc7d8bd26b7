package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

import java.io.IOException;

/** Sizing and setting of wallpapers, and the address of the wallpaper catalog server. */
public final class WallpaperHelper {

    /**
     * Base address of the wallpaper catalog server: this machine, unless the "wallpaper.server"
     * property names another.
     */
    public static String serverUrl = System.getProperty("wallpaper.server", "http://127.0.0.1:8080");

    /** The display's full size in pixels, the size a wallpaper is made for. */
    public static PointF getDesiredSize(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return new PointF(size.x, size.y);
    }

    /** Scales bitmap to cover size and crops the overflow evenly from both sides. */
    public static Bitmap scaleToSize(Bitmap bitmap, PointF size) {
        int w = (int) size.x;
        int h = (int) size.y;
        if (w <= 0 || h <= 0 || (bitmap.getWidth() == w && bitmap.getHeight() == h)) {
            return bitmap;
        }
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        Bitmap scaled = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }

    /** Sets bitmap on the home and the lock screen; false when the system refused it. */
    public static boolean setWallpaperBitmap(Context context, Bitmap bitmap, PointF size) {
        return setWallpaperForTarget(context, bitmap, size, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
    }

    /**
     * Sets bitmap on the screens that which names (WallpaperManager.FLAG_SYSTEM, FLAG_LOCK or
     * both), asking for a wallpaper of size when one is given.
     */
    public static boolean setWallpaperForTarget(Context context, Bitmap bitmap, PointF size, int which) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        if (size != null) {
            manager.suggestDesiredDimensions((int) size.x, (int) size.y);
        }
        try {
            manager.setBitmap(bitmap, null, true, which);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Records which image was applied and at what size. */
    public static void saveWallpaperInfo(Context context, String path, PointF size) {
        context.getSharedPreferences("wallpaper_info", Context.MODE_PRIVATE).edit()
                .putString("wallpaper_path", path)
                .putInt("wallpaper_width", (int) size.x)
                .putInt("wallpaper_height", (int) size.y)
                .apply();
    }

    /** Tells this app's screens that the wallpaper has changed. */
    public static void notifyWallpaperChanged(Context context) {
        context.sendBroadcast(new Intent("action_wallpaper_changed").setPackage(context.getPackageName()));
    }
}
