package app.imaging;

import android.animation.ValueAnimator;

/** Holds one value animator; kind tells its users apart. */
public final class AnimatorHolder {
    public final int kind;
    public final Object animator = new ValueAnimator();

    public AnimatorHolder(int kind) {
        this.kind = kind;
    }
}
