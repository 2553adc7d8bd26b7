package com.gn8.launcher;

/** Build-wide switches of the launcher. */
public final class Utilities {
    /** This build ships the wallpaper-adapter themes, which the welcome guide offers. */
    public static final boolean IS_RR_LAUNCHER = true;

    private Utilities() {
    }
}
