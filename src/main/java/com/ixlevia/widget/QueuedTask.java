package com.ixlevia.widget;

/**
 * The app's own dispatch runnable (target, kind). Kind 9 runs the purchases query of
 * DispatchRunnable's billing case on a connected billing wrapper.
 */
public final class QueuedTask implements Runnable {
    public final Object target;
    public final int kind;

    public QueuedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            new DispatchRunnable(target, 9).run();
        }
    }
}
