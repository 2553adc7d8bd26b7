package app.logging;

import android.util.Log;

/** The lowest priority the ad code logs at. */
public final class LogConfig {
    public static int level = Log.WARN;

    private LogConfig() {
    }
}
