// Stand-in for Umeng analytics (an outside analytics service, not rebuilt): events, page times and
// errors go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, String value) {
        Log.i(TAG, eventId + " " + value);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }
}
