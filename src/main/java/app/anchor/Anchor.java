/*
 * Names the nine grab points of a crop box (four corners, four sides and the center) and binds
 * each to one strategy that moves the box's edges when that point is dragged.
 */
package app.anchor;

import crop.Edge;

public enum Anchor {
    TOP_LEFT(new CornerAnchor(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerAnchor(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerAnchor(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerAnchor(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new LeftRightAnchor(Edge.LEFT)),
    TOP(new TopBottomAnchor(Edge.TOP)),
    RIGHT(new LeftRightAnchor(Edge.RIGHT)),
    BOTTOM(new TopBottomAnchor(Edge.BOTTOM)),
    CENTER(new CenterAnchor());

    public final BaseAnchor strategy;

    Anchor(final BaseAnchor anchorStrategy) {
        this.strategy = anchorStrategy;
    }
}
