package frame;

import android.graphics.Rect;

import crop.Edge;

/** The sides of a frame box; each moves the crop Edge of the same name. */
public enum FrameEdge {
    LEFT, TOP, RIGHT, BOTTOM;

    public void adjustPosition(Rect rect, float x, float y, float snapRadius, float aspectRatio) {
        Edge.valueOf(name()).adjustCoordinate(rect, x, y, snapRadius, aspectRatio);
    }
}
