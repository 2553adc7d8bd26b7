/*
 * Runs one of four jobs chosen by caseIndex: binding restore-item changes, detaching an animator
 * update listener, detaching a first-draw listener from the workspace, or copying shortcuts into a
 * folder. The two-argument constructor always selects the last job.
 */
package com.gn8.launcher;

import android.animation.ValueAnimator;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashSet;

final class Launcher$43 implements Runnable {
    final Object owner;
    final Object argument;
    public final int caseIndex;


    public Launcher$43(int caseIndex, Object owner, Object argument) {

        this.caseIndex = caseIndex;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                ((Launcher) this.owner).bindRestoreItemsChange(
                        (HashSet<ItemInfo>) this.argument);
                break;
            case 1:
                ((ValueAnimator) this.argument).removeUpdateListener((FirstFrameAnimatorHelper) this.owner);
                break;
            case 2:
                final Launcher.FirstDrawListener listenerOwner = (Launcher.FirstDrawListener) this.owner;
                Workspace workspace = listenerOwner.mLauncher.mWorkspace;
                // The listener is removed only when the workspace and its view tree observer both
                // exist; otherwise nothing is done.
                if (workspace != null && workspace.getViewTreeObserver() != null) {
                    listenerOwner.mLauncher.mWorkspace.getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener) this.argument);
                    break;
                }
                break;
            default:
                for (int j = 0; j < ((ArrayList) this.argument).size(); j++) {
                    // Each shortcut is copied rather than reused, its container is set to -1, and
                    // it is added to the folder with false.
                    ShortcutInfo shortcutInfo = new ShortcutInfo((ShortcutInfo) ((ArrayList) this.argument).get(j));
                    shortcutInfo.container = -1L;
                    ((FolderInfo) this.owner).add(shortcutInfo, false);
                }
                break;

        }
    }

    public Launcher$43(FolderInfo folderInfo, ArrayList arrayList) {
        caseIndex = 3;
        this.argument = arrayList;
        this.owner = folderInfo;
    }
}
