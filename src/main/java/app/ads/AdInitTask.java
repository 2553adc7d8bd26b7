/*
 * Runs as a task that only schedules work: it passes an AdInitRunnable, built from the application
 * and mode 1, to BackgroundExecutor and does no initialization itself.
 */
package app.ads;

import android.app.Application;

import app.adconfig.AdRegistry;
import app.concurrent.BackgroundExecutor;
import app.launcher.LauncherConstants;

import java.util.ArrayList;

public final class AdInitTask implements Runnable {
    @Override
    public final void run() {
        Application application = LauncherConstants.application;
        ArrayList items = AdRegistry.items;
        BackgroundExecutor.execute(new androidx.appcompat.app.AdInitRunnable(application, 1));
    }
}
