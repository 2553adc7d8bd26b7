/*
 * Draws each value as an arc whose sweep is its share of the total, over a light grey full ring.
 * setValues restarts a 600 ms growth, and onDraw scales every sweep by the elapsed fraction; until
 * that fraction reaches 1, it queues another redraw message about 16 ms later.
 */
package com.example.application.usetime.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import app.theme.WindowAlphaHandler;

/** Ring chart of usage times, growing in; each frame asks its WindowAlphaHandler to redraw (message 16). */
public class AnnularView extends android.view.View {
    public static final int MSG_REDRAW = 16;
    private static final int[] COLORS = {0xFF2196F3, 0xFF4CAF50, 0xFFFF9800, 0xFFE91E63, 0xFF9C27B0};
    private static final float GROW_MS = 600f;

    public final WindowAlphaHandler handler = new WindowAlphaHandler(this, 1);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long[] values = new long[0];
    private long startTime;

    public AnnularView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setValues(long[] values) {
        this.values = values;
        startTime = SystemClock.uptimeMillis();
        handler.sendEmptyMessage(MSG_REDRAW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits the smaller side, with a stroke one fifth of it, and the oval is inset by
        // half a stroke so the line stays inside. For example, 400 px gives an 80 px stroke and an
        // oval from 40 to 360.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 5f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0f, 360f, false, paint);
        long total = 0;
        for (long v : values) {
            total += v;
        }
        // At 300 ms this is 0.5, so every arc is half its final sweep.
        float grown = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / GROW_MS);
        float angle = -90f;
        // A zero total draws only the grey ring and avoids dividing by zero; arcs start at the top
        // (-90°) and run clockwise.
        for (int i = 0; total > 0 && i < values.length; i++) {
            // For example, values {3, 1} give a total of 4 and sweeps of 270° and 90° at full
            // growth.
            float sweep = 360f * values[i] / total * grown;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, angle, sweep, false, paint);
            angle += sweep;
        }
        // Once grown reaches 1, no further message is queued.
        if (grown < 1f) {
            handler.sendEmptyMessageDelayed(MSG_REDRAW, 16L);
        }
    }
}
