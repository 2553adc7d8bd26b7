// Stand-in for IronSource's app lifecycle monitor. Started by mediationsdk.p_2, it counts the app's
// started and resumed activities through app.lifecycle.ActivityStateTracker and tells the listeners
// in f when the app as a whole starts, resumes, pauses (700 ms after its last activity pauses) and stops.
package com.ironsource.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.lifecycle.ActivityStateListener;
import app.lifecycle.ActivityStateTracker;
import app.lifecycle.BackgroundCheckTask;
import app.lifecycle.StoppedNotifier;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.l8;
import com.ironsource.m8;

import java.util.concurrent.CopyOnWriteArrayList;

public final class b implements Application.ActivityLifecycleCallbacks {
    /** Started activities. */
    public int a;
    /** Resumed activities. */
    public int b;
    /** The app is paused, so the next resume is told. */
    public boolean c = true;
    /** The app is stopped, so the next start is told. */
    public boolean d = true;
    public m8 e = m8.NONE;
    public final CopyOnWriteArrayList<l8> f = new CopyOnWriteArrayList<>();
    /** The pause check, posted when the last activity pauses. */
    public final Runnable g = new BackgroundCheckTask(this);
    private final ActivityStateListener tracker = new ActivityStateTracker(this);

    public void start(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** With no activity started after the pause check, the app is stopped. */
    public void f() {
        if (a == 0 && c) {
            d = true;
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new StoppedNotifier(this));
            e = m8.STOPPED;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        tracker.onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tracker.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (b > 0 && --b == 0) {
            IronSourceThreadManager.INSTANCE.postOnUiThreadTask(g, 700);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (a > 0) {
            a--;
        }
        tracker.onStop(activity);
        f();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
