package device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

public final class DeviceUtils {

    /** True on makers whose wallpaper service drops a wallpaper set right after a theme change, so setting waits a moment there. */
    public static boolean needsDelay() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** A transparent status bar over the screen's own background. */
    public static void applyStatusBarStyle(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void applyNavigationBarStyle(Window window) {
        window.setNavigationBarColor(Color.BLACK);
    }

    /** Whether this app may draw over other apps; before Android 6 it always may. */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || android.provider.Settings.canDrawOverlays(context);
    }

    /** Starts the intent, or does nothing when no app can take it. */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
