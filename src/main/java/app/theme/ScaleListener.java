/*
 * Pinch-zoom handler for a transformable image view. Each scale step multiplies the view's
 * transform matrix by the step's scale factor around the gesture's focus point. It then applies
 * the matrix to the view and redraws it.
 */
package app.theme;

import android.view.ScaleGestureDetector;

import com.welrovan.theme.store.TransformSetImageView;

public final class ScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final TransformSetImageView view;

    public ScaleListener(TransformSetImageView transformSetImageView) {
        super();
        this.view = transformSetImageView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        scaleGestureDetector.getScaleFactor();
        final TransformSetImageView transformSetImageView = this.view;
        // postScale composes with earlier transforms, so steps of 1.1 and 1.2 leave a total scale
        // of 1.32, each around its own focus point.
        transformSetImageView.transformMatrix.postScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        transformSetImageView.setImageMatrix(this.view.transformMatrix);
        transformSetImageView.invalidate();
        // Returning true tells the detector the factor was consumed, so the next factor is
        // measured from this event.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
