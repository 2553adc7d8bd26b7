package rounded.corners.roundcorner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.theme.CompletionListener;

/** Custom views of the rounded-corners screens. */
public final class Views {

    /** A row that answers a tap with a ripple, then tells completeListener. */
    public static class RippleView extends FrameLayout {

        public CompletionListener completeListener;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float x, y, radius;

        public RippleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(0x33000000);
            setWillNotDraw(false);
            setClickable(true);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                x = event.getX();
                y = event.getY();
            }
            return super.onTouchEvent(event);
        }

        @Override
        public boolean performClick() {
            boolean handled = super.performClick();
            ValueAnimator ripple = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
            ripple.setDuration(200);
            ripple.addUpdateListener(animation -> {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            });
            ripple.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    radius = 0;
                    invalidate();
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }
            });
            ripple.start();
            return handled;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (radius > 0) {
                canvas.drawCircle(x, y, radius, paint);
            }
        }
    }
}
