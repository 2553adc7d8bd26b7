/*
 * Shows the bitmap scaled to fit and centred in imageRect; the crop box lives in the static
 * coordinates of Edge, shared with any other code that reads Edge. A down touch picks an Anchor by
 * its distance from the box's edges. Moves pass the point to that anchor's strategy, bounded by
 * imageRect and a snap radius. getCroppedBitmap maps the box back to bitmap pixels. A new bitmap,
 * a size change or a new ratio resets the box.
 */
package com.welrovan.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.anchor.Anchor;
import crop.Edge;

/** Shows a bitmap fitted inside the view with a crop box over it. */
public class CropImageView extends View {
    private Bitmap bitmap;
    private final Rect imageRect = new Rect();
    private final Paint boxPaint = new Paint();
    private final float touchRadius;
    private final float snapRadius;
    private Anchor pressed;
    private float aspectRatio;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        snapRadius = 3 * density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * density);
        boxPaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitImage();
        invalidate();
    }

    /** Fixes the box's width to height ratio at x to y, and starts from the largest such box. */
    public void setAspectRatio(int x, int y) {
        aspectRatio = (float) x / y;
        resetBox();
        invalidate();
    }

    /** The part of the bitmap under the box, at the bitmap's own resolution. */
    public Bitmap getCroppedBitmap() {
        // Needs a bitmap and a laid-out, non-empty imageRect. Example: a 2000-wide bitmap shown
        // 500 wide gives scale 4, so a box edge 10 px right of the image lands at bitmap pixel 40.
        float scale = (float) bitmap.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((Edge.LEFT.coordinate - imageRect.left) * scale));
        int top = Math.max(0, Math.round((Edge.TOP.coordinate - imageRect.top) * scale));
        // Width and height are cut at the bitmap's far edges and kept at least 1, since
        // createBitmap rejects an empty size.
        int width = Math.min(bitmap.getWidth() - left, Math.round(Edge.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(Edge.height() * scale));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        // Before layout the size is 0; onSizeChanged calls this again once the size is known.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio keeps the whole bitmap visible. Example: a 2000x1000 bitmap in a
        // 1000x800 view gives scale 0.5, a 1000x500 image and imageRect (0, 150, 1000, 650).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        int w = Math.round(bitmap.getWidth() * scale);
        int h = Math.round(bitmap.getHeight() * scale);
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        resetBox();
    }

    private void resetBox() {
        if (imageRect.isEmpty()) {
            return;
        }
        float w = imageRect.width();
        float h = imageRect.height();
        // A ratio of 0 leaves the box free, so it covers the whole image; otherwise the longer
        // side is trimmed. Example: a 1000x500 image at ratio 1 has w/h 2, so w becomes 500 and
        // the box is 500x500, centred.
        if (aspectRatio > 0) {
            if (w / h > aspectRatio) {
                w = h * aspectRatio;
            } else {
                h = w / aspectRatio;
            }
        }
        Edge.LEFT.coordinate = imageRect.exactCenterX() - w / 2;
        Edge.RIGHT.coordinate = imageRect.exactCenterX() + w / 2;
        Edge.TOP.coordinate = imageRect.exactCenterY() - h / 2;
        Edge.BOTTOM.coordinate = imageRect.exactCenterY() + h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        canvas.drawRect(Edge.LEFT.coordinate, Edge.TOP.coordinate, Edge.RIGHT.coordinate, Edge.BOTTOM.coordinate, boxPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = bitmap == null ? null : anchorAt(x, y);
                // The view claims the gesture only when a handle is hit, so other touches pass on
                // to the parent.
                return pressed != null;
            case MotionEvent.ACTION_MOVE:
                if (pressed == null) {
                    return false;
                }
                if (aspectRatio > 0) {
                    pressed.strategy.resizeEdges(imageRect, x, y, aspectRatio, snapRadius);
                } else {
                    pressed.strategy.align(x, y, imageRect, snapRadius);
                }
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                pressed = null;
                return true;
        }
    }

    /** The handle under the touch point: a corner, a side, the inside of the box, or none. */
    private Anchor anchorAt(float x, float y) {
        boolean left = Math.abs(x - Edge.LEFT.coordinate) < touchRadius;
        boolean right = Math.abs(x - Edge.RIGHT.coordinate) < touchRadius;
        boolean top = Math.abs(y - Edge.TOP.coordinate) < touchRadius;
        boolean bottom = Math.abs(y - Edge.BOTTOM.coordinate) < touchRadius;
        boolean inX = x > Edge.LEFT.coordinate && x < Edge.RIGHT.coordinate;
        boolean inY = y > Edge.TOP.coordinate && y < Edge.BOTTOM.coordinate;
        // Corners are tested first, so a point near two edges picks the corner; a side also needs
        // the point inside the box's span. Example: with the box's left and top at 100 and a 24 px
        // reach, a touch at (110, 115) gives TOP_LEFT.
        if (top && left) return Anchor.TOP_LEFT;
        if (top && right) return Anchor.TOP_RIGHT;
        if (bottom && left) return Anchor.BOTTOM_LEFT;
        if (bottom && right) return Anchor.BOTTOM_RIGHT;
        if (left && inY) return Anchor.LEFT;
        if (right && inY) return Anchor.RIGHT;
        if (top && inX) return Anchor.TOP;
        if (bottom && inX) return Anchor.BOTTOM;
        return inX && inY ? Anchor.CENTER : null;
    }
}
