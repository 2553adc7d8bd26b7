/*
 * Resizes the crop box from the top or bottom handle under a fixed aspect ratio, setting the width
 * from the new height evenly about the box's middle.
 */
package app.anchor;

import android.graphics.Rect;

import crop.Edge;

public final class TopBottomAnchor extends BaseAnchor {
    public final Edge edge;

    public TopBottomAnchor(Edge edge) {
        super(edge, null);
        this.edge = edge;
    }

    @Override
    public final void resizeEdges(Rect rect, float x, float y, float aspectRatio, float snapRadius) {
        this.edge.adjustCoordinate(rect, x, y, snapRadius, aspectRatio);

        float leftEdge = Edge.LEFT.coordinate;
        float topEdge = Edge.TOP.coordinate;
        float rightEdge = Edge.RIGHT.coordinate;
        // A height of 200 at ratio 1.5 needs a width of 300; a current width of 280 gives a diff
        // of 10, so left moves 10 left and right moves 10 right.
        float targetWidth = aspectRatio * (Edge.BOTTOM.coordinate - topEdge);
        float diff = (targetWidth - (rightEdge - leftEdge)) / 2.0f;
        Edge.LEFT.coordinate = leftEdge - diff;
        Edge.RIGHT.coordinate = rightEdge + diff;

        Edge edge = this.edge;
        // Only when isOutOfBounds allows it, the crossing edge snaps to the rect, the opposite
        // edge moves by the negated snap amount, and the dragged edge is recomputed from the
        // ratio.
        if (Edge.LEFT.isOutsideMargin(rect, snapRadius)) {
            if (!edge.isOutOfBounds(Edge.LEFT, rect, aspectRatio)) {
                float offset = -Edge.LEFT.snapToRect(rect);
                Edge.RIGHT.offset(offset);
                edge.adjustToRatio(aspectRatio);
            }
        }
        if (Edge.RIGHT.isOutsideMargin(rect, snapRadius)) {
            boolean outOfBounds = edge.isOutOfBounds(Edge.RIGHT, rect, aspectRatio);
            if (!outOfBounds) {
                float offset = -Edge.RIGHT.snapToRect(rect);
                Edge.LEFT.offset(offset);
                edge.adjustToRatio(aspectRatio);
            }
        }
    }
}
