/*
 * Static queries about system bars: bar heights from platform dimension resources, whether a
 * navigation bar is shown, a version number from a system property, and an app-op check. Hidden
 * APIs are reached by reflection, and each reflective failure falls back to a default.
 * getNavigationBarHeight relies on hasNavigationBar, and both give the no-bar answer for one
 * Build.BRAND.
 */
package app.systembar;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public abstract class SystemBarHelper {

    public static final boolean supported;

    static {
        supported = true;
    }

    public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // No exception is caught here, unlike the Activity-based version in StatusBarHelper.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavigationBarHeight(Resources resources) {
        int result = 0;
        try {
            if (TextUtils.equals("Meizu", Build.BRAND)) return 0;
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // A defined dimension alone never yields a height; hasNavigationBar must also agree.
            if (resourceId > 0 && hasNavigationBar(resources)) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = id > 0 && resources.getBoolean(id);
        if (TextUtils.equals("Meizu", Build.BRAND)) return false;

        // The qemu.hw.mainkeys property overrides the resource answer: "1" forces false and "0"
        // forces true. Other values or a reflection failure keep the resource answer.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception ignored) {
        }
        return hasNav;
    }

    public static int miuiVersion = -1;

    public static int getMiuiVersion() {
        if (miuiVersion != -1) {
            return miuiVersion;
        }

        String line;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            line = (String) get.invoke(null, "ro.miui.ui.version.name");
            if (TextUtils.isEmpty(line)) {
                line = "";
            }
        } catch (Exception ex) {
            line = "";
        }
        if (line != null) {
            try {
                // Drops the first character and parses the rest, so "V12" caches and returns 12.
                // An empty or non-numeric value returns -1 without caching, so the property is
                // read again next call.
                return miuiVersion = Integer.parseInt(line.substring(1));
            } catch (Exception ignored) {
            }
        }

        return -1;
    }

    public static boolean isAppOpAllowed(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Calls the hidden checkOp with op 24, the caller's uid and this package. Any
            // reflective failure, including a null service, yields false.
            return ((int) method.invoke(ops, 24, Binder.getCallingUid(), context.getPackageName())) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ignored) {
            return false;
        }
    }

}
