package androidx.appcompat.app;

import android.app.Application;

import app.adconfig.AdRegistry;
import app.ads.AdPriorityComparator;
import app.ads.AdProvider;
import app.integration.PlayServicesChecker;
import app.launcher.LauncherConstants;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.AdLoadRunnable;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.p_2;

import java.util.Collections;

/**
 * The app's own dispatch runnable (target, kind), in the package it was given. Kind 1 runs in the
 * background at start: it initialises the ad SDKs, then has the main thread load every placement,
 * the preferred source first.
 */
public final class AdInitRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AdInitRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Application application = (Application) target;
            MobileAds.initialize(application);
            AudienceNetworkAds.initialize(application);
            p_2.o().init(application);
            new PlayServicesChecker(application).start();
            AdRegistry.createPlacements();
            Collections.sort(AdRegistry.items, new AdPriorityComparator(LauncherConstants.getInstance(application)));
            for (AdProvider provider : AdRegistry.items) {
                LauncherConstants.handler.post(new AdLoadRunnable(provider, 4));
            }
        }
    }
}
