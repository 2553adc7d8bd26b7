package app.adconfig;

import android.content.Context;

/** The pause between two ad requests, in seconds, from the ad settings (30 when unset). */
public final class AdIntervals {
    private AdIntervals() {
    }

    public static long getInterval(Context context) {
        return context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getLong("interval", 30L);
    }
}
