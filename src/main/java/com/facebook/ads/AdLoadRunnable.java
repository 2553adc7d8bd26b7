package com.facebook.ads;

import app.ads.AdProvider;
import app.launcher.LauncherConstants;

/**
 * The app's own dispatch runnable (target, kind), in the package it was given. Kind 4 loads an ad
 * provider again, after its ad closed or once the SDKs are ready.
 */
public final class AdLoadRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AdLoadRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((AdProvider) target).load(LauncherConstants.application);
        }
    }
}
