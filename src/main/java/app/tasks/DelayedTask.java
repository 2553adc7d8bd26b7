package app.tasks;

import app.ads.AdMobFullScreenCallback;
import app.ads.AdMobRunnable;

/** The app's own dispatch runnable (target, kind). Kind 7 reloads an AdMob ad after it closed. */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            new AdMobRunnable(((AdMobFullScreenCallback) target).bean, 1).run();
        }
    }
}
