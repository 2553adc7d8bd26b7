// Stand-in for the IronSource mediation SDK object (an ad service, not rebuilt). Its start makes the
// empty configuration (app.workers.EmptyConfigFactory) and registers the app lifecycle monitor;
// it has no advertising id.
package com.ironsource.mediationsdk;

import android.app.Application;
import android.content.Context;

import app.workers.EmptyConfigFactory;

import com.ironsource.kb;
import com.ironsource.lifecycle.b;

public final class p_2 {
    private static final p_2 INSTANCE = new p_2();
    public final b lifecycle = new b();
    public kb config;

    public static p_2 o() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (config == null) {
            config = EmptyConfigFactory.INSTANCE.invoke();
            lifecycle.start(application);
        }
    }

    /** The advertising id: none here. */
    public CharSequence b(Context context) {
        return "";
    }
}
