/*
 * Resizes the crop box from a side handle under a fixed aspect ratio, setting the height from the
 * new width evenly about the box's middle.
 */
package app.anchor;

import android.graphics.Rect;

import crop.Edge;

public final class LeftRightAnchor extends BaseAnchor {
    public final Edge edge;

    public LeftRightAnchor(Edge edge) {
        super(null, edge);
        this.edge = edge;
    }

    @Override
    public final void resizeEdges(Rect rect, float x, float y, float aspectRatio, float snapRadius) {
        edge.adjustCoordinate(rect, x, y, snapRadius, aspectRatio);

        float leftEdge = Edge.LEFT.coordinate;
        float topEdge = Edge.TOP.coordinate;
        float rightEdge = Edge.RIGHT.coordinate;
        float bottomEdge = Edge.BOTTOM.coordinate;
        // A width of 300 at ratio 1.5 needs a height of 200; a current height of 180 gives a gap
        // of 10, so top moves up 10 and bottom moves down 10.
        float edgeGap = ((rightEdge - leftEdge) / aspectRatio - (bottomEdge - topEdge)) / 2.0f;
        Edge.TOP.coordinate = topEdge - edgeGap;
        Edge.BOTTOM.coordinate = bottomEdge + edgeGap;

        Edge edge = this.edge;
        // Only when isOutOfBounds allows it, the crossing edge snaps to the rect, the opposite
        // edge moves by the negated snap amount, and the side is recomputed from the ratio.
        if (Edge.TOP.isOutsideMargin(rect, snapRadius)) {
            if (!edge.isOutOfBounds(Edge.TOP, rect, aspectRatio)) {
                float offset = -Edge.TOP.snapToRect(rect);
                Edge.BOTTOM.offset(offset);
                edge.adjustToRatio(aspectRatio);
            }
        }
        if (Edge.BOTTOM.isOutsideMargin(rect, snapRadius)) {
            boolean outOfBounds = edge.isOutOfBounds(Edge.BOTTOM, rect, aspectRatio);
            if (!outOfBounds) {
                float offset = -Edge.BOTTOM.snapToRect(rect);
                Edge.TOP.offset(offset);
                edge.adjustToRatio(aspectRatio);
            }
        }
    }
}
