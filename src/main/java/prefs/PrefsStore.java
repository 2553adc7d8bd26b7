/*
 * Wraps the app context's SharedPreferences so that each call names the file it uses. Writes go
 * through apply, which updates memory at once and saves to disk later.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes values in named preference files of the app. */
public final class PrefsStore {
    private final Context context;

    private PrefsStore(Context context) {
        this.context = context;
    }

    public static PrefsStore getInstance(Context context) {
        // Keeps the application context, so a passed Activity is not held. Each call makes a new
        // store.
        return new PrefsStore(context.getApplicationContext());
    }

    /** The app's main preference file, the one the launcher's settings use. */
    public static String getPrefsName(Context context) {
        // The package name plus "_preferences" is the file name that PreferenceManager's default
        // preferences use.
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences prefs(String name) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public void remove(String name, String key) {
        prefs(name).edit().remove(key).apply();
    }
}
