/*
 * Drawable that paints a ring arc, starting at the top and sweeping clockwise by 360 × progress
 * degrees. start resets progress to 0, records startTime, sets running and schedules
 * updateRunnable about one frame later. updateRunnable is a DispatchRunnable built with this
 * drawable and kind 8. The arc is inset by half the stroke width so the whole stroke stays inside
 * the bounds.
 */
package effects;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.ixlevia.widget.DispatchRunnable;

/** Ring filling from 0 to 1 over duration ms once started, a frame per DispatchRunnable 8. */
public final class ProgressDrawable extends Drawable {
    public final float duration;
    public float progress;
    public boolean running;
    public long startTime;
    public final Runnable updateRunnable = new DispatchRunnable(this, 8);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressDrawable(int color, float strokeWidth, float duration) {
        this.duration = duration;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void start() {
        // Any pending frame is dropped first, so a restart never leaves two update chains queued.
        unscheduleSelf(updateRunnable);
        progress = 0f;
        startTime = SystemClock.uptimeMillis();
        running = true;
        // 16 ms is about one frame at 60 Hz. scheduleSelf goes through the drawable's Callback, so
        // nothing is scheduled while no Callback is set.
        scheduleSelf(updateRunnable, startTime + 16L);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Stroke 8 in bounds 0..100 gives an oval from 4 to 96, so the 8-pixel stroke exactly
        // covers 0..100.
        float inset = paint.getStrokeWidth() / 2f;
        oval.set(getBounds());
        oval.inset(inset, inset);
        // −90° is 12 o'clock, so progress 0.25 sweeps 90° to 3 o'clock.
        canvas.drawArc(oval, -90f, 360f * progress, false, paint);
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
