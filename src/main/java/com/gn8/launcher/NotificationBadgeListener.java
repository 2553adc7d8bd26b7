/*
 * Rebuilds every app's count of clearable notifications from the whole active list on each event,
 * rather than adjusting counts. Counting runs on the listener's thread; only the finished map is
 * posted to the main thread, where the launcher, if still present, updates its icons.
 */
package com.gn8.launcher;

import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.gn8.launcher.util.PackageUserKey;

import java.util.HashMap;

/** Counts each app's clearable notifications for the home screen's badges (with notification access). */
public class NotificationBadgeListener extends NotificationListenerService {
    @Override
    public void onListenerConnected() {
        // The argument is unused, so null starts the first count on connect.
        onNotificationPosted(null);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        HashMap<PackageUserKey, Integer> counts = new HashMap<>();
        for (StatusBarNotification n : getActiveNotifications()) {
            if (n.isClearable()) {
                counts.merge(new PackageUserKey(n.getPackageName()), 1, Integer::sum);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Launcher launcher = Launcher.sLauncher.get();
            if (launcher != null) {
                // Apps already badged but absent now get 0, so the badge clears when an app's last
                // notification goes.
                launcher.mBadgeCounts.keySet().forEach(key -> counts.putIfAbsent(key, 0));
                launcher.updateIconBadges(counts);
            }
        });
    }
}
