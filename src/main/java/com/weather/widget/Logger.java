package com.weather.widget;

import android.util.Log;

import java.util.Locale;

/** Debug log lines for native library lookups. */
public final class Logger {
    public static void log(String format, Object... args) {
        Log.d("Logger", String.format(Locale.US, format, args));
    }
}
