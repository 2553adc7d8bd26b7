package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.theme.RippleGestureListener;

import com.ixlevia.widget.DispatchRunnable;

/** A card frame that answers a long press with a ripple from the pressed point, then a click. */
public class RippleView extends FrameLayout {
    private static final int FRAMES = 12;
    private final GestureDetector detector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private int frame = FRAMES;
    private boolean clickSent;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new RippleGestureListener(this));
        paint.setColor(0x40000000);
        setWillNotDraw(false);
    }

    public void animateRipple(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        frame = 0;
        invalidate();
    }

    /** The long press goes to the long-click listener, or clicks when there is none. */
    public void sendClickEvent(Boolean longPress) {
        clickSent = true;
        if (!performLongClick()) {
            performClick();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && clickSent) {
            // The long press has clicked already; the release must not click again.
            clickSent = false;
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (frame < FRAMES) {
            frame++;
            canvas.drawCircle(x, y, Math.max(getWidth(), getHeight()) * frame / (float) FRAMES, paint);
            // The next frame is drawn about 16 ms later.
            postDelayed(new DispatchRunnable(this, 4), 16);
        }
    }
}
