/*
 * Listens to one animation's updates. On the first update, if the animation has not already
 * reached its end, it rewinds the play time to zero so the animation runs in full from that frame.
 * On the second update it posts a Launcher$43 runnable, built from itself and the animation, to
 * the target view.
 */
package com.gn8.launcher;

import android.animation.ValueAnimator;
import android.view.View;

/** Restarts an animation whose first frame came late, then takes itself off it. */
public class FirstFrameAnimatorHelper implements ValueAnimator.AnimatorUpdateListener {
    private final View mTarget;
    private int mFrames;

    public FirstFrameAnimatorHelper(ValueAnimator animation, View target) {
        mTarget = target;
        animation.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (mFrames++ == 0 && animation.getAnimatedFraction() < 1f) {
            animation.setCurrentPlayTime(0);
        } else if (mFrames == 2) {
            mTarget.post(new Launcher$43(1, this, animation));
        }
    }
}
