// Stand-in for IronSource: the app's foreground state (see lifecycle.b).
package com.ironsource;

public enum m8 {
    NONE, STARTED, RESUMED, PAUSED, STOPPED
}
