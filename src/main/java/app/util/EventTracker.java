package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.launcher.LauncherConstants;

public final class EventTracker {
    private EventTracker() {
    }

    /** Returns the argument, or throws NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) LauncherConstants.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
