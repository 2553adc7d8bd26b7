/*
 * An ImageView drawn through its own matrix. Whenever the drawable or the view size changes, fit
 * resets transformMatrix so the whole image is centred and scaled to fit. Every touch event goes
 * only to a ScaleGestureDetector, whose ScaleListener is given this view.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.theme.ScaleListener;

/** An image fitted to the view that a pinch zooms. Its layout must not give it a src. */
public class TransformSetImageView extends ImageView {
    public final Matrix transformMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public TransformSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With MATRIX the view draws through the image matrix, which is the matrix fit sets.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Starts from the whole image centred in the view. */
    private void fit() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0, and drawables without a size report a width of -1; both
        // skip the fit, and onSizeChanged retries it once the view has a size.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // Example: a 2000x1000 image in a 1000x1600 view is scaled by 0.5 to 1000x500, then moved
        // down 550 to centre it.
        transformMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(transformMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super is not called, so ImageView's own click handling never sees these events.
        return scaleDetector.onTouchEvent(event);
    }
}
