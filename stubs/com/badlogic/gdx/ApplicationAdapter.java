// Stand-in for libGDX (an engine, not rebuilt): an ApplicationListener whose callbacks do nothing.
package com.badlogic.gdx;

public abstract class ApplicationAdapter implements ApplicationListener {
    @Override
    public void c() {
    }

    @Override
    public void D(int width, int height) {
    }

    @Override
    public void O() {
    }

    @Override
    public void dispose() {
    }
}
