/*
 * Static helpers over the app's default SharedPreferences. A read returns the caller's default
 * when the key is absent. A write uses apply, so it is seen in memory at once and reaches disk
 * later.
 */
package com.gn8.launcher.setting;

import android.content.Context;
import android.preference.PreferenceManager;

/** The launcher's settings, kept in the app's default preferences. */
public final class LauncherPrefs {
    private LauncherPrefs() {
    }

    public static String getStringCustomDefault(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
