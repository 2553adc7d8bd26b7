/*
 * Moves the whole crop box so its center follows the touch point while keeping its size, then
 * slides it back when an edge crosses the rect margin.
 */
package app.anchor;

import android.graphics.Rect;

import crop.Edge;

public final class CenterAnchor extends BaseAnchor {
    @Override
    public final void align(float x, float y, Rect rect, float snapRadius) {
        float centerX = (Edge.LEFT.coordinate + Edge.RIGHT.coordinate) / 2.0f;
        float centerY = (Edge.TOP.coordinate + Edge.BOTTOM.coordinate) / 2.0f;
        // Equal shifts on opposite edges keep width and height; a center of 50,50 with a touch at
        // 60,40 gives dx 10 and dy -10.
        float dx = x - centerX;
        float dy = y - centerY;
        Edge.LEFT.offset(dx);
        Edge.TOP.offset(dy);
        Edge.RIGHT.offset(dx);
        Edge.BOTTOM.offset(dy);
        Edge left = Edge.LEFT;
        // The snap amount returned for the crossing edge is applied to the opposite edge as well,
        // so the box slides rather than shrinks; at most one edge per axis is corrected.
        if (left.isOutsideMargin(rect, snapRadius)) {
            Edge.RIGHT.offset(left.snapToRect(rect));
        } else {
            Edge right = Edge.RIGHT;
            if (right.isOutsideMargin(rect, snapRadius)) {
                Edge.LEFT.offset(right.snapToRect(rect));
            }
        }
        Edge top = Edge.TOP;
        if (top.isOutsideMargin(rect, snapRadius)) {
            Edge.BOTTOM.offset(top.snapToRect(rect));
            return;
        }
        Edge bottom = Edge.BOTTOM;
        if (bottom.isOutsideMargin(rect, snapRadius)) {
            Edge.TOP.offset(bottom.snapToRect(rect));
        }
    }

    public CenterAnchor() {
        super((Edge) null, (Edge) null);
    }

    @Override
    public final void resizeEdges(Rect rect, float x, float y, float aspectRatio, float snapRadius) {
        align(x, y, rect, snapRadius);
    }
}
