/*
 * Gesture callbacks for a ripple view. Single taps are consumed without any action. A long press
 * animates a ripple at the touch point, then sends a click event with the flag true.
 */
package app.theme;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrovan.theme.store.RippleView;

public final class RippleGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    public final RippleView rippleView;

    public RippleGestureListener(RippleView rippleView) {
        super();
        this.rippleView = rippleView;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // Returning true marks the tap as handled by this listener.
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        super.onLongPress(motionEvent);
        final RippleView rippleView = this.rippleView;
        // The ripple starts before the click event is sent.
        rippleView.animateRipple(motionEvent);
        rippleView.sendClickEvent(Boolean.valueOf(true));
    }
}
