/*
 * Runs one of five jobs on a single target, chosen by caseIndex: signaling load-animation
 * completion, looping a bounce on an icon, switching a widget host view to its error view,
 * clearing pending binds, or returning a preview task's recycled bitmap to the loader pool.
 */
package com.gn8.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.gn8.launcher.util.ViewOnDrawExecutor;

final class Launcher$37 implements Runnable {
    final Object target;
    public final int caseIndex;


    public Launcher$37(Object target, int caseIndex) {

        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                ViewOnDrawExecutor viewOnDrawExecutor = (ViewOnDrawExecutor) this.target;
                if (viewOnDrawExecutor != null) {
                    viewOnDrawExecutor.onLoadAnimationCompleted();
                }
                return;
            case 1:
                final BubbleTextView bubbleTextView = (BubbleTextView) this.target;
                bubbleTextView.getLocationInWindow(BubbleTextView.getLocationBuffer(bubbleTextView));
                int widthPixels = bubbleTextView.getResources().getDisplayMetrics().widthPixels;
                int heightPixels = bubbleTextView.getResources().getDisplayMetrics().heightPixels;
                // The icon counts as off-screen when its window x or y is at or below 0 or beyond
                // the display width or height, so an x of 0 is off-screen. Going off-screen resets
                // the started flag, so the icon bounces again once it returns.
                if (BubbleTextView.getLocationBuffer(bubbleTextView)[0] <= 0 ||
                        BubbleTextView.getLocationBuffer(bubbleTextView)[0] > widthPixels ||
                        BubbleTextView.getLocationBuffer(bubbleTextView)[1] <= 0 ||
                        BubbleTextView.getLocationBuffer(bubbleTextView)[1] > heightPixels) {
                    BubbleTextView.setBounceStarted(bubbleTextView, false);
                } else if (!BubbleTextView.isBounceStarted(bubbleTextView)) {
                    BubbleTextView.setBounceStarted(bubbleTextView, true);
                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(1000L);
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    // One second of accelerate-decelerate motion through translationY keyframes 0,
                    // 0, -30, 0, -15, 0, 0: a larger hop followed by a smaller one, ending at
                    // rest.
                    animatorSet.playTogether(ObjectAnimator.ofFloat(bubbleTextView, "translationY", 0.0f, 0.0f, -30.0f, 0.0f, -15.0f, 0.0f, 0.0f));
                    animatorSet.start();
                }
                // Whichever branch ran, the task reposts itself every five seconds, so it keeps
                // checking until it is removed from the view's queue.
                bubbleTextView.postDelayed(this, 5000L);
                return;
            case 2:
                ((LauncherAppWidgetHostView) this.target).switchToErrorView();
                return;
            case 3:
                ((Launcher) this.target).clearPendingBinds();
                break;
            default:
                // The bitmap is added under the pool lock, and the field is then nulled so the
                // task no longer holds it.
                synchronized (((WidgetPreviewLoader.PreviewLoadTask) this.target).mLoader.mUnusedBitmaps) {
                    ((WidgetPreviewLoader.PreviewLoadTask) this.target).mLoader.mUnusedBitmaps.add(((WidgetPreviewLoader.PreviewLoadTask) this.target).mBitmapToRecycle);
                }
                ((WidgetPreviewLoader.PreviewLoadTask) this.target).mBitmapToRecycle = null;
        }
    }
}
