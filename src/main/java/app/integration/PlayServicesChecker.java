/*
 * Runs on its own thread and reads the app's manifest metadata through the package manager. When
 * the Play services version key is present it returns quietly; otherwise it logs an error under
 * the IntegrationHelper tag.
 */
package app.integration;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.p_2;

public final class PlayServicesChecker extends Thread {
    public final Context context;

    public PlayServicesChecker(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        final Context ctx = this.context;
        try {
            if (ctx.getPackageManager().getApplicationInfo(
                            ctx.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.containsKey("com.google.android.gms.version")) {
                // metadata present, nothing to report
                TextUtils.isEmpty(p_2.o().b(ctx));
                return;
            }
        } catch (Exception e) {
            // treated as missing below
        }
        // Reached both when the key is absent and when any exception occurred above, including a
        // null metadata bundle.
        Log.e("IntegrationHelper", "Google Play Services - MISSING");
    }
}
