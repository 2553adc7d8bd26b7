package com.gn8.launcher;

import android.view.View;

import com.gn8.launcher.util.PackageUserKey;

import java.util.HashSet;

/** Badge pass 2: the collected contacts icons show the missed-call count. */
final class Workspace$29 implements Workspace$ItemOperator {
    /** The package that posts missed-call notifications. */
    static final String MISSED_CALL_PACKAGE = "com.android.server.telecom";

    private final Workspace mWorkspace;
    private final HashSet<String> mMissedCallPackages;

    Workspace$29(Workspace workspace, HashSet<String> missedCallPackages) {
        mWorkspace = workspace;
        mMissedCallPackages = missedCallPackages;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        if (info.getTargetComponent() != null
                && mMissedCallPackages.contains(info.getTargetComponent().getPackageName())) {
            ((BubbleTextView) view).applyBadgeState(
                    mWorkspace.mLauncher.getBadgeCount(new PackageUserKey(MISSED_CALL_PACKAGE)));
        }
        return false;
    }
}
