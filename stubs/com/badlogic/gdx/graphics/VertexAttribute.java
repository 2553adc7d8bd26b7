// Stand-in for libGDX's VertexAttribute (an engine, not rebuilt): one attribute of a mesh's vertices.
package com.badlogic.gdx.graphics;

public final class VertexAttribute {
    public VertexAttribute(int usage, int numComponents, String alias, int unit) {
    }
}
