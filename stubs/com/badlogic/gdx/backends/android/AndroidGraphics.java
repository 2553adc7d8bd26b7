// Stand-in for libGDX's Android graphics (an engine, not rebuilt): the surface size, b width and
// c height in pixels.
package com.badlogic.gdx.backends.android;

public class AndroidGraphics {
    public int b;
    public int c;

    public AndroidGraphics(int width, int height) {
        b = width;
        c = height;
    }
}
