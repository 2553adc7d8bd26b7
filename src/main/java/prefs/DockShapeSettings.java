package prefs;

import android.text.TextUtils;

/** Dock settings stored as ';'-separated strings. */
public final class DockShapeSettings {
    private DockShapeSettings() {
    }

    /** Splits a stored "a;b;c;" value into its parts; an empty value has none. */
    public static String[] initStringData(String data) {
        return TextUtils.isEmpty(data) ? new String[0] : data.split(";");
    }
}
