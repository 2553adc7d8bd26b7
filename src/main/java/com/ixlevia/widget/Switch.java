/*
 * Draws a rounded track, whose colour is mixed from thumbPosition, and a white thumb placed along
 * it. setCheckedImmediately jumps to the end position. toggle flips checked, records the start
 * position and time, posts updateRunnable, and calls the listener at once, before any frame of the
 * slide. stopAnimation clears running and removes a pending post, so a toggle in mid-slide starts
 * from wherever the thumb is.
 */
package com.ixlevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import colors.ColorMath;

/** On/off switch; thumbPosition slides from 0 (off) to 1 (on), a frame per DispatchRunnable 0. */
public class Switch extends View {
    public static final int DEFAULT_STATE = 0;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Switch view, boolean checked);
    }

    public boolean checked;
    public float thumbPosition;
    public float startPosition;
    public long animStartTime;
    public float animDuration = 300f;
    public boolean running;
    public final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * Made once and reused: stopAnimation can remove it by identity only because toggle posts this
     * same instance.
     */
    public final Runnable updateRunnable = new DispatchRunnable(this, 0);
    public OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedImmediately(boolean value) {
        checked = value;
        thumbPosition = value ? 1f : 0f;
        invalidate();
    }

    public void toggle() {
        stopAnimation();
        checked = !checked;
        // Starting from the current position rather than 0 or 1 lets a reversed toggle slide back
        // smoothly.
        startPosition = thumbPosition;
        animStartTime = SystemClock.uptimeMillis();
        running = true;
        post(updateRunnable);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void stopAnimation() {
        running = false;
        removeCallbacks(updateRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float p = thumbPosition;
        int on = 0xFF2196F3;
        int off = Color.GRAY;
        paint.setColor(Color.rgb(Math.round(ColorMath.mix(Color.red(on), p, Color.red(off), p)),
                Math.round(ColorMath.mix(Color.green(on), p, Color.green(off), p)),
                Math.round(ColorMath.mix(Color.blue(on), p, Color.blue(off), p))));
        // A corner radius of h/2 makes both ends of the track semicircles.
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre moves from h/2 at p 0 to width minus h/2 at p 1. For a 100 by 40 view
        // at p 0.5 it is at x = 20 + 60 × 0.5 = 50, with radius 16.
        canvas.drawCircle(h / 2 + (getWidth() - h) * p, h / 2, h * 0.4f, paint);
    }
}
