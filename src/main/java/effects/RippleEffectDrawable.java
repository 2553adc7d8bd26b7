/*
 * Drawable that draws an optional inner drawable and, over it, a press highlight and a growing
 * circle, both clipped to a mask path. Pressed-state changes drive a small state machine. A press
 * from idle or fading starts growth (1). Growth that finishes while held parks (2), while a
 * release during growth is marked (3) and fades (4) once growth is done. Fading ends back at idle
 * (0). One update runnable, rescheduled about every 16 ms only while running, advances the alphas
 * and radius from startTime. onBoundsChange rebuilds the mask.
 */
package effects;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Interpolator;

/** Touch ripple over an inner drawable; states: 0 out, 1 press, 2 hold, 3 released while growing, 4 fading. */
public final class RippleEffectDrawable extends Drawable {
    public final Drawable backgroundDrawable;
    public final int backgroundAnimDuration;
    public final int rippleAnimDuration;
    public final int delayClickType;
    /**
     * Holds the 0–4 codes; press handling, update and resetAnimation all change it.
     */
    public int state;
    public long startTime;

    private final int backgroundColor, rippleType, maxRippleRadius, rippleColor, maskType;
    private final Interpolator inInterpolator, outInterpolator;
    private final float[] radii;
    private final Rect maskPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();
    private final Runnable updater = this::update;
    /**
     * hotspotX starts at −1 to mean that no hotspot was set; onStateChange then centres the
     * ripple.
     */
    private float hotspotX = -1, hotspotY, originX, originY, rippleRadius, rippleAlpha, backgroundAlpha;
    /**
     * True while updater is scheduled; start checks it so a second start does not queue a second
     * chain.
     */
    private boolean running;

    public RippleEffectDrawable(Drawable backgroundDrawable, int backgroundAnimDuration, int backgroundColor,
                                int rippleType, int delayClickType, int delayRipple, int maxRippleRadius,
                                int rippleAnimDuration, int rippleColor, Interpolator inInterpolator,
                                Interpolator outInterpolator, int maskType, int topLeftRadius,
                                int topRightRadius, int bottomRightRadius, int bottomLeftRadius,
                                int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.backgroundDrawable = backgroundDrawable;
        // Both durations are floored at 1, so the divisions by them in update never divide by
        // zero.
        this.backgroundAnimDuration = Math.max(1, backgroundAnimDuration);
        this.backgroundColor = backgroundColor;
        this.rippleType = rippleType;
        this.delayClickType = delayClickType;
        this.maxRippleRadius = maxRippleRadius;
        this.rippleAnimDuration = Math.max(1, rippleAnimDuration);
        this.rippleColor = rippleColor;
        this.inInterpolator = inInterpolator;
        this.outInterpolator = outInterpolator;
        this.maskType = maskType;
        // Path.addRoundRect takes eight values: an x and y radius for each corner, clockwise from
        // top-left. Each corner here uses its one radius for both.
        this.radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        // This Rect holds insets rather than a rectangle; onBoundsChange subtracts each side from
        // the bounds.
        this.maskPadding = new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Stops any scheduled frame and hides both layers at once, landing in newState with no
     * animation.
     */
    public void resetAnimation(int newState) {
        unscheduleSelf(updater);
        running = false;
        state = newState;
        rippleAlpha = backgroundAlpha = 0;
        invalidateSelf();
    }

    /**
     * Restarts the clock for the new state. An update chain that is already running is reused
     * rather than scheduled again.
     */
    private void start(int newState) {
        state = newState;
        startTime = SystemClock.uptimeMillis();
        if (!running) {
            running = true;
            scheduleSelf(updater, startTime + 16L);
        }
    }

    private void update() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // A phase ends when the longer of the two animations is done, so durations of 200 and 300
        // ms end it at 300.
        int duration = Math.max(backgroundAnimDuration, rippleAnimDuration);
        if (state == 1 || state == 3) {
            Rect b = getBounds();
            // With no fixed maximum, the radius reaches the corner farthest from the origin.
            // Bounds 0..100 × 0..60 with the origin at (30,20) give hypot(70, 40) ≈ 80.6.
            float max = maxRippleRadius > 0 ? maxRippleRadius : (float) Math.hypot(
                    Math.max(originX - b.left, b.right - originX), Math.max(originY - b.top, b.bottom - originY));
            // The background fades in linearly. The ripple stays fully opaque while it grows, and
            // only its radius is eased by inInterpolator.
            backgroundAlpha = Math.min(1f, (float) elapsed / backgroundAnimDuration);
            rippleAlpha = 1f;
            rippleRadius = max * inInterpolator.getInterpolation(Math.min(1f, (float) elapsed / rippleAnimDuration));
            // A press still held parks in state 2 and stops scheduling. A release already marked
            // (3) goes straight to fading with a fresh clock, and running stays true.
            if (elapsed >= duration) {
                if (state == 1) {
                    state = 2;
                    running = false;
                } else {
                    state = 4;
                    startTime = SystemClock.uptimeMillis();
                }
            }
        } else if (state == 4) {
            // Fading also spans the longer duration. The background fades linearly while
            // outInterpolator shapes the ripple's fade.
            float t = Math.min(1f, (float) elapsed / duration);
            backgroundAlpha = 1f - t;
            rippleAlpha = 1f - outInterpolator.getInterpolation(t);
            if (t >= 1f) {
                state = 0;
                running = false;
            }
        }
        // Rescheduling only while running is what stops the loop once state 2 or state 0 is
        // reached.
        if (running) {
            scheduleSelf(updater, SystemClock.uptimeMillis() + 16L);
        }
        invalidateSelf();
    }

    @Override
    public void setHotspot(float x, float y) {
        // Only stored here; the next press reads it to place the origin.
        hotspotX = x;
        hotspotY = y;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        if (backgroundDrawable != null) {
            backgroundDrawable.setState(stateSet);
        }
        boolean pressed = false;
        // A state set lists only the states that are on, so the presence of state_pressed means
        // pressed.
        for (int s : stateSet) {
            pressed |= s == android.R.attr.state_pressed;
        }
        // A press arriving in state 1, 2 or 3 matches neither branch, so the ripple never restarts
        // in the middle of a touch.
        if (pressed && (state == 0 || state == 4)) {
            // rippleType 1 grows from the centre, other types from the touch point.
            boolean center = rippleType == 1 || hotspotX < 0;
            originX = center ? getBounds().exactCenterX() : hotspotX;
            originY = center ? getBounds().exactCenterY() : hotspotY;
            start(1);
        } else if (!pressed) {
            release();
        }
        return true;
    }

    /** The touch is lifted: a growing ripple plays out, a held one fades. */
    public void release() {
        // A release in state 0, 3 or 4 does nothing.
        if (state == 1) {
            // start is not called here, so the running chain keeps its clock and growth finishes
            // on schedule before the fade.
            state = 3;
        } else if (state == 2) {
            start(4);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(bounds);
        }
        // Bounds (0,0,100,50) with padding 4 on every side give a mask from (4,4) to (96,46).
        RectF r = new RectF(bounds.left + maskPadding.left, bounds.top + maskPadding.top,
                bounds.right - maskPadding.right, bounds.bottom - maskPadding.bottom);
        mask.reset();
        // maskType 1 is an oval, other types the rounded rectangle.
        if (maskType == 1) {
            mask.addOval(r, Path.Direction.CW);
        } else {
            mask.addRoundRect(r, radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        }
        // When idle and not running, only the inner drawable shows.
        if (state == 0 && !running) {
            return;
        }
        int save = canvas.save();
        // Both the highlight and the circle are clipped to the mask, so neither paints beyond the
        // rounded shape.
        canvas.clipPath(mask);
        paint.setColor(backgroundColor);
        // Each colour's own alpha is scaled by its animated fraction: a colour alpha of 200 at
        // backgroundAlpha 0.5 draws at 100.
        paint.setAlpha(Math.round(paint.getAlpha() * backgroundAlpha));
        canvas.drawPath(mask, paint);
        paint.setColor(rippleColor);
        paint.setAlpha(Math.round(paint.getAlpha() * rippleAlpha));
        canvas.drawCircle(originX, originY, rippleRadius, paint);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the highlight and ripple are drawn partly transparent over whatever
        // lies below.
        return PixelFormat.TRANSLUCENT;
    }
}
