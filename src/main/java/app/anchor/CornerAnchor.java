/*
 * Resizes the crop box from a corner handle under a fixed aspect ratio, choosing on each call
 * which of its two edges follows the finger.
 */
package app.anchor;

import android.graphics.Rect;

import com.weather.widget.EdgePair;

import crop.Edge;

public final class CornerAnchor extends BaseAnchor {
    public CornerAnchor(Edge verticalEdge, Edge horizontalEdge) {
        super(verticalEdge, horizontalEdge);
    }

    @Override
    public final void resizeEdges(Rect rect, float x, float y, float aspectRatio, float snapRadius) {
        // Candidate box: the dragged edges take x or y, and the others keep their current
        // coordinates.
        float left;
        float top;
        float right;
        Edge horizontalEdge = (Edge) this.endEdge;
        if (horizontalEdge == Edge.LEFT) {
            left = x;
        } else {
            left = Edge.LEFT.coordinate;
        }
        Edge verticalEdge = (Edge) this.startEdge;
        if (verticalEdge == Edge.TOP) {
            top = y;
        } else {
            top = Edge.TOP.coordinate;
        }
        if (horizontalEdge == Edge.RIGHT) {
            right = x;
        } else {
            right = Edge.RIGHT.coordinate;
        }
        float bottom = verticalEdge == Edge.BOTTOM ? y : Edge.BOTTOM.coordinate;
        // The edge that moves with the touch depends on whether the new box is wider than the ratio.
        EdgePair edgePair = (EdgePair) this.state;
        // For example, a 200 by 100 box at ratio 1.0 gives 2.0 > 1.0, so the side edge tracks the
        // touch and the top or bottom edge is derived.
        if ((right - left) / (bottom - top) > aspectRatio) {
            edgePair.first = horizontalEdge;
            edgePair.second = verticalEdge;
        } else {
            edgePair.first = verticalEdge;
            edgePair.second = horizontalEdge;
        }
        Edge edge = (Edge) edgePair.first;
        Edge otherEdge = (Edge) edgePair.second;
        edge.adjustCoordinate(rect, x, y, snapRadius, aspectRatio);
        otherEdge.adjustToRatio(aspectRatio);
        // When the derived edge leaves the rect, it is clamped and the touched edge is recomputed
        // from the ratio instead.
        if (otherEdge.isOutsideMargin(rect, snapRadius)) {
            otherEdge.snapToRect(rect);
            edge.adjustToRatio(aspectRatio);
        }
    }
}
