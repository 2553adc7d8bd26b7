package com.gn8.launcher;

import android.content.ComponentName;
import android.view.View;

import com.gn8.launcher.util.PackageUserKey;

import java.util.HashSet;
import java.util.Set;

/** Badge pass 1: updated icons and the other dock icons get their count; dock apps named by the missed-call pref are collected. */
final class Workspace$33 implements Workspace$ItemOperator {
    private final PackageUserKey mKey;
    private final Set<PackageUserKey> mUpdatedBadges;
    private final String[] mMissedCallComponents;
    private final HashSet<String> mMissedCallPackages;

    Workspace$33(PackageUserKey key, Set<PackageUserKey> updatedBadges, String[] missedCallComponents,
            HashSet<String> missedCallPackages) {
        mKey = key;
        mUpdatedBadges = updatedBadges;
        mMissedCallComponents = missedCallComponents;
        mMissedCallPackages = missedCallPackages;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        ComponentName cn = info.getTargetComponent();
        if (cn == null) {
            return false;
        }
        mKey.updateFromItemInfo(info);
        // The pref holds package;activity pairs.
        for (int i = 0; i + 1 < mMissedCallComponents.length; i += 2) {
            if (info.container == ItemInfo.CONTAINER_HOTSEAT
                    && cn.equals(new ComponentName(mMissedCallComponents[i], mMissedCallComponents[i + 1]))) {
                mMissedCallPackages.add(cn.getPackageName());
            }
        }
        if (view != null && (mUpdatedBadges.contains(mKey) || info.container == ItemInfo.CONTAINER_HOTSEAT
                && !mMissedCallPackages.contains(cn.getPackageName()))) {
            ((BubbleTextView) view).applyBadgeState(((Launcher) view.getContext()).getBadgeCount(mKey));
        }
        return false;
    }
}
