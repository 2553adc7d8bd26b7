// Stand-in for libGDX (an engine, not rebuilt): the application callbacks under the short names
// the app calls: c create, D resize, O render, dispose.
package com.badlogic.gdx;

public interface ApplicationListener {
    void c();

    void D(int width, int height);

    void O();

    void dispose();
}
