package com.gn8.launcher.theme;

import android.content.Context;
import android.preference.PreferenceManager;

/** The package of the theme the launcher shows, kept in the default preferences. */
public final class LauncherThemeUtil {
    public static final String PREF_THEME_PACKAGE = "pref_theme_package_name";

    private LauncherThemeUtil() {
    }

    /** The applied theme's package; with none applied, this app's own package or null. */
    public static String getThemePackageName(Context context, boolean defaultToOwn) {
        String pkg = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_THEME_PACKAGE, null);
        return pkg == null && defaultToOwn ? context.getPackageName() : pkg;
    }

    public static void setThemePackageName(Context context, String packageName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_THEME_PACKAGE, packageName).apply();
    }
}
