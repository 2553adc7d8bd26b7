package crop;

import android.graphics.Rect;

/** The four sides of the crop box. */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** The smallest side the box may have, in pixels. */
    public static final float MIN_SIZE = 40f;

    public float coordinate;

    public static float width() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float height() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    /**
     * Moves this edge to the touch point, inside rect and at least MIN_SIZE from the opposite edge.
     */
    public void adjustCoordinate(Rect rect, float x, float y, float snapRadius, float aspectRatio) {
        switch (this) {
            case LEFT: coordinate = Math.min(Math.max(x, rect.left), RIGHT.coordinate - MIN_SIZE); break;
            case TOP: coordinate = Math.min(Math.max(y, rect.top), BOTTOM.coordinate - MIN_SIZE); break;
            case RIGHT: coordinate = Math.max(Math.min(x, rect.right), LEFT.coordinate + MIN_SIZE); break;
            default: coordinate = Math.max(Math.min(y, rect.bottom), TOP.coordinate + MIN_SIZE);
        }
        if (isOutsideMargin(rect, snapRadius)) {
            snapToRect(rect);
        }
    }

    /** Places this edge so that the box's width divided by its height equals ratio. */
    public void adjustToRatio(float ratio) {
        switch (this) {
            case LEFT: coordinate = RIGHT.coordinate - ratio * height(); break;
            case TOP: coordinate = BOTTOM.coordinate - width() / ratio; break;
            case RIGHT: coordinate = LEFT.coordinate + ratio * height(); break;
            default: coordinate = TOP.coordinate + width() / ratio;
        }
    }

    /** True when this edge is beyond rect's matching side or closer to it than margin. */
    public boolean isOutsideMargin(Rect rect, float margin) {
        switch (this) {
            case LEFT: return coordinate - rect.left < margin;
            case TOP: return coordinate - rect.top < margin;
            case RIGHT: return rect.right - coordinate < margin;
            default: return rect.bottom - coordinate < margin;
        }
    }

    /** Moves this edge onto rect's matching side and returns the distance moved. */
    public float snapToRect(Rect rect) {
        float old = coordinate;
        coordinate = this == LEFT ? rect.left : this == TOP ? rect.top : this == RIGHT ? rect.right : rect.bottom;
        return coordinate - old;
    }

    /**
     * Whether snapping the edge snapped to rect, moving its opposite edge back by the same distance
     * and fitting this edge to ratio would leave rect. The box is left as it was.
     */
    public boolean isOutOfBounds(Edge snapped, Rect rect, float ratio) {
        Edge[] edges = values();
        float[] saved = new float[edges.length];
        for (Edge edge : edges) {
            saved[edge.ordinal()] = edge.coordinate;
        }
        edges[(snapped.ordinal() + 2) % 4].offset(-snapped.snapToRect(rect));
        adjustToRatio(ratio);
        boolean out = LEFT.coordinate < rect.left || TOP.coordinate < rect.top
                || RIGHT.coordinate > rect.right || BOTTOM.coordinate > rect.bottom;
        for (Edge edge : edges) {
            edge.coordinate = saved[edge.ordinal()];
        }
        return out;
    }
}
