/*
 * Builds a shader and a two-triangle quad in c; each later O call clears the color buffer and sets
 * the projection, resolution, pointer and time uniforms. It then draws the quad and advances time
 * and the pointer x values. The time, movingRight and pointers fields carry state from one O call
 * to the next, and c must fill them before O first runs. dispose releases the mesh and the shader.
 */
package app.gradient;

import android.opengl.GLES20;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

/** Draws a full-screen quad with a gradient shader driven by two moving pointer positions. */
public final class GradientRenderer extends ApplicationAdapter {
    /**
     * When true, the pointer x values step down by 0.1 per O call; when false, they step up.
     */
    public boolean movingRight = false;
    /**
     * Holds x,y pairs for pointerCount pointers: indices 0-1 for the first pointer and 2-3 for the
     * second.
     */
    public float[] pointers;
    public final int pointerCount = 2;
    public ShaderProgram shader;
    public Matrix4 projection;
    public Mesh mesh;
    public float time;

    @Override
    public final void D(int width, int height) {
    }

    @Override
    public final void O() {
        Gdx.g.getClass();
        int width = Gdx.b.b;
        int height = Gdx.b.c;
        GLES20.glViewport(0, 0, width, height);
        Gdx.g.getClass();
        GLES20.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);
        Gdx.g.getClass();
        // Only the color buffer is cleared.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Gdx.g.getClass();
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        ShaderProgram shaderProgram = shader;
        shaderProgram.bind();
        shaderProgram.m("u_projTrans", projection);
        shaderProgram.t("resolution", Gdx.b.b, Gdx.b.c);
        shaderProgram.u(pointerCount, "pointerCount");
        float[] pointerValues = pointers;
        AndroidGL20 androidGL20 = Gdx.g;
        shaderProgram.a();
        int location = shaderProgram.f("pointers", true);
        int count = pointerCount;
        androidGL20.getClass();
        // The count argument is (2*2)/2 = 2 vec2 values, read from the four floats starting at
        // offset 0.
        GLES20.glUniform2fv(location, (count * 2) / 2, pointerValues, 0);
        shaderProgram.n("time", time);
        mesh.f(shaderProgram, GLES20.GL_TRIANGLES);
        shaderProgram.getClass();
        double previousTime = time;
        Double.isNaN(previousTime);
        // time rises by 0.001 per call and wraps to 0 once it passes 1000, so one cycle takes
        // about 1,000,000 calls.
        float nextTime = (float) (previousTime + 0.001d);
        time = nextTime;
        if (nextTime > 1000.0f) {
            time = 0.0f;
        }
        // Move the first pointer's x back and forth across the screen width
        float[] values = pointers;
        // Both x values, at indices 0 and 2, are set from index 2. After the first call they share
        // one x that bounces between 0 and the width in 0.1 steps, reversing direction once a step
        // would leave that range.
        float x = values[2];
        float forward = x + 0.1f;
        if (forward > Gdx.b.b) {
            movingRight = true;
        }
        float backward = x - 0.1f;
        if (backward < 0.0f) {
            movingRight = false;
        }
        if (movingRight) {
            values[2] = backward;
            values[0] = backward;
        } else {
            values[2] = forward;
            values[0] = forward;
        }
    }

    @Override
    public final void c() {
        ShaderProgram shaderProgram = new ShaderProgram(Gdx.e.a("gradient/Gradient.vert"), Gdx.e.a("gradient/GradientShader.frag"));
        this.shader = shaderProgram;
        if (!shaderProgram.b) {
            throw new IllegalArgumentException("error" + this.shader.h());
        }
        Mesh mesh = new Mesh(false, 4, 6, new VertexAttribute(1, 3, "a_position", 0));
        this.mesh = mesh;
        // The four corners of clip space at z 0, with three floats per vertex, give the 12 floats
        // written below.
        float[] vertices = {-1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f};
        mesh.a.x(12, vertices);
        // Two triangles, 0-1-2 and 2-3-0, share the diagonal and together cover the quad.
        short[] indices = {0, 1, 2, 2, 3, 0};
        Mesh mesh2 = this.mesh;
        mesh2.getClass();
        mesh2.b.M(indices, 6);
        this.projection = new Matrix4();
        this.pointers = new float[4];
        // Example on a 1080x1920 surface: the first pointer starts at (864, 960) and the second at
        // (810, 260), 700 below the first's y.
        this.pointers[0] = (Gdx.b.b * 4.0f) / 5.0f;
        this.pointers[1] = (Gdx.b.c * 1.0f) / 2.0f;
        this.pointers[2] = (Gdx.b.b * 3.0f) / 4.0f;
        this.pointers[3] = this.pointers[1] - 700.0f;
    }

    @Override
    public final void dispose() {
        this.mesh.dispose();
        this.shader.dispose();
    }
}
