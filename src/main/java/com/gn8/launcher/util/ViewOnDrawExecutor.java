/*
 * Queues the tasks given to execute. It runs them all, in order and only once, after both the
 * first onDraw and onLoadAnimationCompleted have happened, in either order. Each of those events
 * posts run, which checks both flags and mCompleted. markCompleted empties the queue, removes the
 * draw listener and tells the Launcher to drop this executor. attachTo must come first, or
 * mAttachedView is null.
 */
package com.gn8.launcher.util;

import android.view.View;
import android.view.ViewTreeObserver;

import com.gn8.launcher.Launcher;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** Holds the other pages' binds until the first page is drawn and the load animation has ended. */
public class ViewOnDrawExecutor implements Executor, ViewTreeObserver.OnDrawListener, Runnable {
    private final ArrayList<Runnable> mTasks = new ArrayList<>();
    private Launcher mLauncher;
    private View mAttachedView;
    private boolean mCompleted;
    private boolean mFirstDrawCompleted;
    private boolean mLoadAnimationCompleted;

    public void attachTo(Launcher launcher) {
        mLauncher = launcher;
        mAttachedView = launcher.mWorkspace;
        mAttachedView.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override
    public void execute(Runnable command) {
        mTasks.add(command);
    }

    @Override
    public void onDraw() {
        mFirstDrawCompleted = true;
        // Posted rather than run here, because a draw listener may not be removed from within
        // onDraw.
        mAttachedView.post(this);
    }

    public void onLoadAnimationCompleted() {
        mLoadAnimationCompleted = true;
        mAttachedView.post(this);
    }

    @Override
    public void run() {
        if (mLoadAnimationCompleted && mFirstDrawCompleted && !mCompleted) {
            for (Runnable task : mTasks) {
                task.run();
            }
            // Also the path for ending early: calling markCompleted directly drops the queued
            // tasks without running them.
            markCompleted();
        }
    }

    public void markCompleted() {
        mTasks.clear();
        mCompleted = true;
        mAttachedView.getViewTreeObserver().removeOnDrawListener(this);
        mLauncher.clearPendingExecutor(this);
    }
}
