/*
 * Reacts to activity start and resume by updating counters and flags on the shared owner object,
 * and posting StartedNotifier or ResumedNotifier to the mediation background thread. onStop leaves
 * all of that state unchanged.
 */
package app.lifecycle;

import android.app.Activity;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.m8;

public final class ActivityStateTracker implements ActivityStateListener {
    public final com.ironsource.lifecycle.b owner;
    public ActivityStateTracker(com.ironsource.lifecycle.b owner) {
        this.owner = owner;
    }
    @Override
    public void onStart(Activity activity) {
        owner.a += 1;
        // Fires only when owner.a reaches 1 while owner.d is set, and then clears d. Later starts
        // do nothing until d is set again.
        if (owner.a == 1 && owner.d) {
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(
                    new StartedNotifier(owner)
            );
            owner.d = false;
            owner.e = m8.STARTED;
        }
    }
    @Override
    public void onStop(Activity activity) {
    }
    @Override
    public void onResume(Activity activity) {
        owner.b += 1;
        if (owner.b == 1) {
            // BackgroundCheckTask sets owner.c, so the first resume after it posts
            // ResumedNotifier. If c is not set, the resume instead cancels the UI-thread task held
            // in owner.g.
            if (owner.c) {
                IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(
                        new ResumedNotifier(owner)
                );
                owner.c = false;
                owner.e = m8.RESUMED;
            } else {
                IronSourceThreadManager.INSTANCE.removeUiThreadTask(
                        owner.g
                );
            }
        }
    }
}
