// Stand-in for libGDX's Mesh (an engine and renderer, not rebuilt): it takes vertices (a) and
// indices (b) and draws nothing (f), as no GL surface exists.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class Mesh {
    public final Buffer a = new Buffer();
    public final Buffer b = new Buffer();

    public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute attribute) {
    }

    public void f(ShaderProgram shader, int primitiveType) {
    }

    public void dispose() {
    }

    public static final class Buffer {
        public void x(int count, float[] vertices) {
        }

        public void M(short[] indices, int count) {
        }
    }
}
