// Stand-in for IronSource: the thread that runs its background tasks (see IronSourceThreadManager).
package com.ironsource;

import android.os.Handler;
import android.os.HandlerThread;

public final class x7_2 extends HandlerThread {
    public Handler handler;

    public x7_2(String name) {
        super(name);
    }

    /** Makes the thread's handler; called once the thread has started. */
    public void a() {
        handler = new Handler(getLooper());
    }
}
