// Stand-in for IronSource's thread manager: background tasks run on one managers thread, which
// app.workers.ManagersThreadFactory makes on first use; UI tasks run on the main looper.
package com.ironsource.environment.thread;

import android.os.Handler;
import android.os.Looper;

import app.workers.ManagersThreadFactory;

import com.ironsource.x7_2;

public final class IronSourceThreadManager {
    public static final IronSourceThreadManager INSTANCE = new IronSourceThreadManager();
    private final Handler ui = new Handler(Looper.getMainLooper());
    private x7_2 managersThread;

    public synchronized void postMediationBackgroundTask(Runnable task) {
        if (managersThread == null) {
            managersThread = ManagersThreadFactory.INSTANCE.invoke();
        }
        managersThread.handler.post(task);
    }

    public void postOnUiThreadTask(Runnable task, long delayMillis) {
        ui.postDelayed(task, delayMillis);
    }

    public void removeUiThreadTask(Runnable task) {
        ui.removeCallbacks(task);
    }
}
