/*
 * Runnable that checks owner.b. When it is zero, it sets owner.c, posts PausedNotifier and records
 * PAUSED. Setting c makes ActivityStateTracker's next first resume post ResumedNotifier. It always
 * calls owner.f() at the end.
 */
package app.lifecycle;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.m8;

public final class BackgroundCheckTask implements Runnable {
    public final com.ironsource.lifecycle.b owner;
    public BackgroundCheckTask(com.ironsource.lifecycle.b owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.b == 0) {
            owner.c = true;
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new PausedNotifier(owner));
            owner.e = m8.PAUSED;
        }
        owner.f();
    }
}
