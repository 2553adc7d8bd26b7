package util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Small helpers shared by the store screens and the custom controls.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    /** A toast of text for duration (Toast.LENGTH_SHORT or LENGTH_LONG), not yet shown. */
    public static android.widget.Toast makeToast(Context context, int duration, String text) {
        return android.widget.Toast.makeText(context, text, duration);
    }

    /** The same, with the text taken from a string resource. */
    public static android.widget.Toast makeToast(Context context, int textId, int duration) {
        return makeToast(context, duration, context.getString(textId));
    }

    /** The folder that downloaded store themes are unpacked into, one folder each. */
    public static String themePath = com.welrovan.theme.store.KKStoreTabHostActivity.rootPath + "/.ThemePlay/theme/";

    /** Closes a stream that may be null, ignoring a failure to close. */
    public static void closeInputStream(java.io.InputStream in) {
        close(in);
    }

    public static void closeOutputStream(java.io.OutputStream out) {
        close(out);
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (java.io.IOException ignored) {
        }
    }

    /** Shows bitmap in view, the theme preview of the apply screen. */
    public static void applyBitmap(android.graphics.Bitmap bitmap, android.widget.ImageView view) {
        view.setImageBitmap(bitmap);
    }

    /** The folder of the wallpapers kept on the device, under the store's root folder. */
    public static java.io.File localWallpaperDir() {
        java.io.File dir = new java.io.File(com.welrovan.theme.store.KKStoreTabHostActivity.rootPath, ".ThemePlay/wallpaper/local");
        dir.mkdirs();
        return dir;
    }

    /** The paths of the kept wallpapers (PNG files), newest first. */
    public static java.util.ArrayList<String> getLocalWallpapers() {
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        java.io.File[] files = localWallpaperDir().listFiles((dir, name) -> name.endsWith(".png"));
        if (files != null) {
            java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (java.io.File file : files) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    /** Deletes the kept wallpaper of that file name, if there is one. */
    public static void deleteWallpaperFile(String name) {
        new java.io.File(localWallpaperDir(), name).delete();
    }

    public static void deleteWallpaperImage(String name) {
        deleteWallpaperFile(name);
    }

    /** Converts dp to whole pixels for the context's display. */
    public static int dpToPx(Context context, int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Resolves a colour attribute of the context's theme, or returns defaultColor. */
    public static int resolveColor(Context context, int attr, int defaultColor) {
        android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, defaultColor);
        a.recycle();
        return color;
    }
}
