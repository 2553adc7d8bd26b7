/*
 * Base for drag strategies that move one or two crop box edges toward a touch point. The
 * constructor chosen sets mode and stores both edges in an EdgePair. align reads that pair back as
 * Edge or FrameEdge values according to mode, and subclasses supply resizeEdges for ratio-locked
 * drags.
 */
package app.anchor;

import android.graphics.Rect;

import com.weather.widget.EdgePair;

import crop.Edge;

import frame.FrameEdge;

public abstract class BaseAnchor {

    public final Enum startEdge;
    public final Enum endEdge;
    public final Object state;
    /**
     * 0 from the Edge constructor and 1 from the FrameEdge one; align casts the contents of state
     * according to this value.
     */
    public final int mode;

    public BaseAnchor(FrameEdge startEdge, FrameEdge endEdge) {
        this.mode = 1;
        this.startEdge = startEdge;
        this.endEdge = endEdge;
        this.state = new EdgePair(startEdge, endEdge, 3, false);
    }

    /**
     * Unlocked drag: each non-null edge in the pair moves toward x and y with ratio 1.0, so a side
     * handle, whose pair has one null slot, moves a single edge.
     */
    public void align(float x, float y, Rect rect, float snapRadius) {
        switch (this.mode) {
            case 0:
                EdgePair edgePair = (EdgePair) this.state;
                Edge edge = (Edge) edgePair.first;
                Edge otherEdge = (Edge) edgePair.second;
                if (edge != null) {
                    edge.adjustCoordinate(rect, x, y, snapRadius, 1.0f);
                }
                if (otherEdge != null) {
                    otherEdge.adjustCoordinate(rect, x, y, snapRadius, 1.0f);
                }
                break;
            default:
                EdgePair framePair = (EdgePair) this.state;
                FrameEdge frameEdge = (FrameEdge) framePair.first;
                FrameEdge otherFrameEdge = (FrameEdge) framePair.second;
                if (frameEdge != null) {
                    frameEdge.adjustPosition(rect, x, y, snapRadius, 1.0f);
                }
                if (otherFrameEdge != null) {
                    otherFrameEdge.adjustPosition(rect, x, y, snapRadius, 1.0f);
                }
                break;
        }
    }

    public abstract void resizeEdges(Rect rect, float x, float y, float aspectRatio, float snapRadius);

    public BaseAnchor(Edge startEdge, Edge endEdge) {
        this.mode = 0;
        this.startEdge = startEdge;
        this.endEdge = endEdge;
        this.state = new EdgePair(startEdge, endEdge, 7, false);
    }
}
