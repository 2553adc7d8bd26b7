// Stand-in for libGDX's Android GL20 (an engine, not rebuilt); the app calls GLES20 itself.
package com.badlogic.gdx.backends.android;

public class AndroidGL20 {
}
