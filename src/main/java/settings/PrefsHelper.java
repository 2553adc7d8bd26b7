/*
 * Reads and writes one boolean in the app's default shared preferences, so any screen holding a
 * Context sees the same switch.
 */
package settings;

import android.content.Context;
import android.preference.PreferenceManager;

/** Whether the eye-protection filter is on, kept in the default preferences. */
public final class PrefsHelper {

    public static final String KEY_FILTER_ON = "pref_eye_protection_filter_on";

    public static boolean isFilterOn(Context context) {
        // Off (false) until setFilterOn has stored a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_FILTER_ON, false);
    }

    public static void setFilterOn(Context context, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_FILTER_ON, on).apply();
    }
}
