package fab;

import android.animation.TimeInterpolator;

import com.android.billingclient.api.q_2;

/** The floating action menu's opening animation: its animator holder, values and easing. */
public final class FabAnimationParams {
    public final q_2 holder;
    public final float startValue;
    public final float endValue;
    public final TimeInterpolator interpolator;

    public FabAnimationParams(q_2 holder, float startValue, float endValue, TimeInterpolator interpolator) {
        this.holder = holder;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }
}
