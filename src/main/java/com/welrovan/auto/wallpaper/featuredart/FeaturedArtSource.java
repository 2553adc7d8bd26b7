/*
 * Each start reads the stored last update time and adds one day. It formats that as a local date
 * and time, posts it with this service to the main thread, then stops the service.
 */
package com.welrovan.auto.wallpaper.featuredart;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.format.DateFormat;

import androidx.window.area.c_2;

/** The auto wallpaper's featured art, changed once a day; a start shows when the next is due. */
public class FeaturedArtSource extends Service {
    /**
     * One day in milliseconds: 86,400,000.
     */
    static final long UPDATE_INTERVAL = 24 * 60 * 60 * 1000L;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no stored time the default is now, so the next update shown is one day ahead.
        long lastUpdate = getSharedPreferences("featured_art", MODE_PRIVATE).getLong("last_update", System.currentTimeMillis());
        String nextUpdate = DateFormat.getMediumDateFormat(this).format(lastUpdate + UPDATE_INTERVAL) + " "
                + DateFormat.getTimeFormat(this).format(lastUpdate + UPDATE_INTERVAL);
        new Handler(Looper.getMainLooper()).post(new c_2(6, this, nextUpdate));
        stopSelf(startId);
        // Not sticky: if the process is killed, the service is not restarted without a new start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
