package app.imaging;

import android.animation.ValueAnimator;

/** Holds one value animator; callers pass a kind that it does not need. */
public final class AnimatorHolder {
    public final Object animator = new ValueAnimator();

    public AnimatorHolder(int kind) {
    }
}
