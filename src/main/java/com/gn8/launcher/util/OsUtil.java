package com.gn8.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class OsUtil {
    private OsUtil() {
    }

    /** A prime user bought the one-time key or holds a subscription, as the purchase screen stored. */
    public static boolean isPrimeUser(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("is_purchased", false) || prefs.getBoolean("is_sub_user", false);
    }
}
