// Stand-in for libGDX (an engine, not rebuilt): the globals the live wallpaper backend sets,
// b the graphics (surface size), e the files (assets) and g the GL interface.
package com.badlogic.gdx;

import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.AndroidGraphics;

public final class Gdx {
    public static AndroidGraphics b;
    public static AndroidFiles e;
    public static AndroidGL20 g;

    private Gdx() {
    }
}
