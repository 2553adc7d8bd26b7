package app.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    /** Logs an event with one value to the analytics service. */
    public static void logEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }
}
