// Stand-in for libGDX's Matrix4 (an engine, not rebuilt).
package com.badlogic.gdx.math;

public class Matrix4 {
}
