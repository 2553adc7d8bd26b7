package com.gn8.launcher;

import android.animation.ValueAnimator;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashSet;

final class Launcher$43 implements Runnable {
    final Object owner;
    final Object updates;
    public final int caseIndex;


    public Launcher$43(int caseIndex, Object owner, Object updates) {

        this.caseIndex = caseIndex;
        this.owner = owner;
        this.updates = updates;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                ((Launcher) this.owner).bindRestoreItemsChange(
                        (HashSet<ItemInfo>) this.updates);
                break;
            case 1:
                ((ValueAnimator) this.updates).removeUpdateListener((FirstFrameAnimatorHelper) this.owner);
                break;
            case 2:
                final Launcher$21 listenerOwner = (Launcher$21) this.owner;
                Workspace workspace = listenerOwner.this$0.mWorkspace;
                // A null workspace or observer leaves the draw listener registered.
                if (workspace != null && workspace.getViewTreeObserver() != null) {
                    listenerOwner.this$0.mWorkspace.getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener) this.updates);
                    break;
                }
                break;
            default:
                for (int j = 0; j < ((ArrayList) this.updates).size(); j++) {
                    ShortcutInfo shortcutInfo = new ShortcutInfo((ShortcutInfo) ((ArrayList) this.updates).get(j));
                    // container -1 is set on the copy, not on the list's item, before the copy is
                    // added to the folder.
                    shortcutInfo.container = -1L;
                    ((FolderInfo) this.owner).add(shortcutInfo, false);
                }
                break;

        }
    }

    /**
     * Fixed to case 3: copies every shortcut in the list into the folder.
     */
    public Launcher$43(FolderInfo folderInfo, ArrayList arrayList) {
        caseIndex = 3;
        this.updates = arrayList;
        this.owner = folderInfo;
    }
}
