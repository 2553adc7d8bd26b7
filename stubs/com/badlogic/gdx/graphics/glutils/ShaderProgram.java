// Stand-in for libGDX's ShaderProgram (an engine and renderer, not rebuilt): no GL program is made,
// so uniforms have no location (-1) and setting them does nothing. It counts as compiled (b) when
// both sources have a main function.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

public class ShaderProgram {
    public final boolean b;
    public boolean disposed;

    public ShaderProgram(String vertexShader, String fragmentShader) {
        b = vertexShader.contains("void main") && fragmentShader.contains("void main");
    }

    public String h() {
        return b ? "" : "a shader has no main function";
    }

    public void bind() {
    }

    public void a() {
    }

    public int f(String name, boolean pedantic) {
        return -1;
    }

    public void m(String name, Matrix4 matrix) {
    }

    public void t(String name, int x, int y) {
    }

    public void u(int value, String name) {
    }

    public void n(String name, float value) {
    }

    public void dispose() {
        disposed = true;
    }
}
