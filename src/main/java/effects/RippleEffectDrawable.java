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

/** Touch ripple over an inner drawable; states: 0 out, 1 press, 2 hover, 3 release on hold, 4 release. */
public final class RippleEffectDrawable extends Drawable {
    public static final int STATE_OUT = 0;
    public static final int STATE_PRESS = 1;
    public static final int STATE_HOVER = 2;
    public static final int STATE_RELEASE_ON_HOLD = 3;
    public static final int STATE_RELEASE = 4;

    public final Drawable backgroundDrawable;
    public final int backgroundAnimDuration;
    public final int rippleAnimDuration;
    public final int delayClickType;
    public int state = STATE_OUT;
    public long startTime;

    private final int backgroundColor;
    private final int rippleType;
    private final int maxRippleRadius;
    private final int rippleColor;
    private final Interpolator inInterpolator;
    private final Interpolator outInterpolator;
    private final int maskType;
    private final float[] radii;
    private final Rect maskPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();
    private final RectF maskRect = new RectF();
    private final Runnable updater = this::update;
    private float hotspotX = -1;
    private float hotspotY;
    private float originX;
    private float originY;
    private float rippleRadius;
    private float rippleAlpha;
    private float backgroundAlpha;
    private boolean running;

    public RippleEffectDrawable(Drawable backgroundDrawable, int backgroundAnimDuration, int backgroundColor,
                                int rippleType, int delayClickType, int delayRipple, int maxRippleRadius,
                                int rippleAnimDuration, int rippleColor, Interpolator inInterpolator,
                                Interpolator outInterpolator, int maskType, int topLeftRadius,
                                int topRightRadius, int bottomRightRadius, int bottomLeftRadius,
                                int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.backgroundDrawable = backgroundDrawable;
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
        this.radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        this.maskPadding = new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void resetAnimation(int newState) {
        unscheduleSelf(updater);
        running = false;
        state = newState;
        rippleAlpha = 0;
        backgroundAlpha = 0;
        invalidateSelf();
    }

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
        int duration = Math.max(backgroundAnimDuration, rippleAnimDuration);
        if (state == STATE_PRESS || state == STATE_RELEASE_ON_HOLD) {
            Rect b = getBounds();
            // rippleType 1 grows from the centre, other types from the touch point.
            float max = maxRippleRadius > 0 ? maxRippleRadius : (float) Math.hypot(
                    Math.max(originX - b.left, b.right - originX), Math.max(originY - b.top, b.bottom - originY));
            backgroundAlpha = Math.min(1f, (float) elapsed / backgroundAnimDuration);
            rippleAlpha = 1f;
            rippleRadius = max * inInterpolator.getInterpolation(Math.min(1f, (float) elapsed / rippleAnimDuration));
            if (elapsed >= duration) {
                if (state == STATE_PRESS) {
                    state = STATE_HOVER;
                    running = false;
                } else {
                    state = STATE_RELEASE;
                    startTime = SystemClock.uptimeMillis();
                }
            }
        } else if (state == STATE_RELEASE) {
            float t = Math.min(1f, (float) elapsed / duration);
            backgroundAlpha = 1f - t;
            rippleAlpha = 1f - outInterpolator.getInterpolation(t);
            if (t >= 1f) {
                state = STATE_OUT;
                running = false;
            }
        }
        if (running) {
            scheduleSelf(updater, SystemClock.uptimeMillis() + 16L);
        }
        invalidateSelf();
    }

    @Override
    public void setHotspot(float x, float y) {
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
        for (int s : stateSet) {
            pressed |= s == android.R.attr.state_pressed;
        }
        if (pressed && (state == STATE_OUT || state == STATE_RELEASE)) {
            boolean center = rippleType == 1 || hotspotX < 0;
            originX = center ? getBounds().exactCenterX() : hotspotX;
            originY = center ? getBounds().exactCenterY() : hotspotY;
            start(STATE_PRESS);
        } else if (!pressed && state == STATE_PRESS) {
            state = STATE_RELEASE_ON_HOLD;
        } else if (!pressed && state == STATE_HOVER) {
            start(STATE_RELEASE);
        }
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(bounds);
        }
        maskRect.set(bounds.left + maskPadding.left, bounds.top + maskPadding.top,
                bounds.right - maskPadding.right, bounds.bottom - maskPadding.bottom);
        mask.reset();
        // maskType 1 is an oval, other types the rounded rectangle.
        if (maskType == 1) {
            mask.addOval(maskRect, Path.Direction.CW);
        } else {
            mask.addRoundRect(maskRect, radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        }
        if (state == STATE_OUT && !running) {
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mask);
        paint.setColor(backgroundColor);
        paint.setAlpha(Math.round(paint.getAlpha() * backgroundAlpha));
        canvas.drawRect(maskRect, paint);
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
        return PixelFormat.TRANSLUCENT;
    }
}
