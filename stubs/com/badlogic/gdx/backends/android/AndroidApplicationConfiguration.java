// Stand-in for libGDX's Android application configuration (an engine, not rebuilt); the
// stand-in backend reads none of its settings.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean e = true;
}
