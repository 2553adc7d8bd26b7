package analytics;

import android.content.Context;

import prefs.PrefsStore;

public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    /** Stores the yearly plan's price, which the prime screen shows before the store answers. */
    public static void savePrice(Context context, String price) {
        PrefsStore.getInstance(context).putString(PrefsStore.getPrefsName(context), "pref_year_sub_price", price);
    }
}
