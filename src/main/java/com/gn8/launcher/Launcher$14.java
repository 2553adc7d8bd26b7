/*
 * Runs one of three deferred UI jobs picked by caseIndex. Cases 0 and 1 cast owner to Launcher,
 * and every other index casts it to Workspace.
 */
package com.gn8.launcher;

import android.view.View;
import android.view.ViewGroup;

import launcher.launcher.note.R;

final class Launcher$14 implements Runnable {
    final Object owner;
    public final int caseIndex;

    public Launcher$14(Object owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: {
                View findViewById =
                        ((Launcher) owner)
                                .mLauncherView.findViewById(R.id.desktop_progress_bar);
                // Any exception while detaching the view, such as a parent that is not a
                // ViewGroup, is swallowed, so a failed removal does not escape run.
                if (findViewById != null) {
                    try {
                        ((ViewGroup) findViewById.getParent()).removeView(findViewById);
                    } catch (Exception unused) {
                    }
                }
                return;
            }
            case 1: {
                Workspace workspace = ((Launcher) owner).mWorkspace;
                if (workspace != null) {
                    workspace.moveToDefaultScreen(true);
                }
                return;
            }
            default:
                // Every index other than 0 or 1 lands here, so owner must be a Workspace for those
                // indexes.
                Workspace.runDeferredTask((Workspace) owner);
        }
    }
}
