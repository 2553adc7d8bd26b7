/*
 * Defers one action on an AdMobBean: mode 0 shows its ad with the application context, and any
 * other mode calls refresh.
 */
package app.ads;

import app.launcher.LauncherConstants;

import com.da.config.AdMobBean;

public final class AdMobRunnable implements Runnable {
    public final AdMobBean bean;
    public final int mode;

    public AdMobRunnable(AdMobBean adMobBean, int i) {
        this.mode = i;
        this.bean = adMobBean;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.bean.show(LauncherConstants.application);
                return;
            // Every nonzero mode lands here, so only 0 selects show.
            default:
                this.bean.refresh();
                return;
        }
    }
}
