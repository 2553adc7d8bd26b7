package app.ads;

import android.text.TextUtils;

import app.launcher.LauncherConstants;

import java.util.Comparator;

/** Orders providers whose source matches the preferred source first. */
public final class AdPriorityComparator implements Comparator {
    public final LauncherConstants manager;

    public AdPriorityComparator(LauncherConstants launcherConstants) {
        this.manager = launcherConstants;
    }

    @Override
    public final int compare(Object first, Object second) {
        AdProvider adProvider = (AdProvider) first;
        AdProvider adProvider2 = (AdProvider) second;
        // Equal sources compare as 0, which a stable sort leaves in their existing order.
        // Otherwise the provider whose source is prioritySource sorts first; two other sources
        // compare as 0.
        if (TextUtils.equals(adProvider.source, adProvider2.source)) {
            return 0;
        }
        if (TextUtils.equals(adProvider.source, this.manager.prioritySource)) {
            return -1;
        }
        return TextUtils.equals(adProvider2.source, this.manager.prioritySource) ? 1 : 0;
    }
}
