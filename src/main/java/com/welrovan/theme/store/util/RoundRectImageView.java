/*
 * An `ImageView` that, when `RoundRectConfig.enabled` is set, clips its drawing to a rounded
 * rectangle built from lines and quadratic curves. When the flag is off, drawing is the normal
 * `ImageView` drawing. The clip path is built on first draw and reused; `onSizeChanged` discards
 * it so the next draw rebuilds it.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import launcher.launcher.note.R;

import display.RoundRectConfig;

public class RoundRectImageView extends ImageView {
    /**
     * The 14 here is replaced in the constructor by the dimension resource. A nonzero value
     * overrides the per-corner radii.
     */
    public int cornerRadius = 14;
    public final int radiusBottomLeft;
    public final int radiusTopLeft;
    public final int radiusTopRight;
    public Path clipPath;

    public RoundRectImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        radiusTopLeft = 14;
        radiusTopRight = 14;
        radiusBottomLeft = 14;
        // `getDimension` returns pixels as a float, and the cast truncates, so 10.5 becomes 10. A
        // result of 0 makes the per-corner fields apply.
        cornerRadius = (int) context.getResources().getDimension(R.dimen.preview_corner);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Setting the path to null makes the next `onDraw` rebuild it for the new size.
        clipPath = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!RoundRectConfig.enabled) {
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A zero intrinsic size draws nothing. A drawable with no intrinsic size reports -1, which
        // is not 0, so it still draws.
        if (width == 0 || height == 0) {
            return;
        }
        Matrix matrix = getImageMatrix();
        if (matrix == null && getPaddingLeft() == 0 && getPaddingTop() == 0) {
            drawable.draw(canvas);
            return;
        }
        int saveCount = canvas.getSaveCount();
        canvas.save();
        // The path is built from the view size at first draw and cached until the size changes.
        // Radius changes don't rebuild it.
        if (clipPath == null) {
            clipPath = new Path();
            int topLeft;
            int topRight;
            int bottomLeft;
            if (this.cornerRadius != 0) {
                // The bottom-right corner uses `bottomLeft` as its radius, so only three radius
                // values shape the four corners.
                topLeft = topRight = bottomLeft = this.cornerRadius;
            } else {
                topLeft = this.radiusTopLeft;
                topRight = this.radiusTopRight;
                bottomLeft = this.radiusBottomLeft;
            }
            width = getWidth();
            height = getHeight();
            clipPath.reset();
            // The path is traced from the top edge counter-clockwise, with control points at the
            // view's corners. For a 200×100 view with radius 14 it goes (14,0), curves to (0,14),
            // then to (0,86), curves to (14,100), then to (186,100), curves to (200,86), then to
            // (200,14), curves to (186,0), and closes.
            clipPath.moveTo((float) topLeft, 0.0F);
            clipPath.quadTo(0.0F, 0.0F, 0.0F, (float) topLeft);
            clipPath.lineTo(0.0F, (float) (height - bottomLeft));
            clipPath.quadTo(0.0F, (float) height, (float) bottomLeft, height);
            clipPath.lineTo((float) (width - bottomLeft), height);
            clipPath.quadTo(width, height, width, height - bottomLeft);
            clipPath.lineTo(width, topRight);
            clipPath.quadTo(width, 0.0F, width - topRight, 0.0F);
            clipPath.lineTo(topLeft, 0.0F);
            clipPath.close();
        }
        // The clip is applied before the padding translate, so the path is in view coordinates and
        // covers the padding area.
        canvas.clipPath(clipPath);
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (matrix != null) {
            canvas.concat(matrix);
        }
        drawable.draw(canvas);
        // Restoring to the saved count undoes the clip, the translate and the matrix in one step.
        canvas.restoreToCount(saveCount);
    }
}
