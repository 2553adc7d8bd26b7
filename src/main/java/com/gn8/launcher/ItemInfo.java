package com.gn8.launcher;

import android.content.ComponentName;

/** An item of the home screen: where it sits and its label. */
public class ItemInfo {
    public static final long CONTAINER_DESKTOP = -100;
    public static final long CONTAINER_HOTSEAT = -101;

    /** The desktop, the dock (hotseat) or -1. */
    public long container = -1;
    public int screenId;
    public CharSequence title;
    /** The LauncherProvider item this one was loaded from. */
    ItemInfo source;

    public ComponentName getTargetComponent() {
        return null;
    }
}
