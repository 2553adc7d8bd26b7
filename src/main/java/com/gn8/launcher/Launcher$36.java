/*
 * Runs one of four follow-up jobs chosen by caseIndex: completing the first-page bind, finishing a
 * drop on a button target, restarting workspace binding, or returning a preview bitmap to the
 * loader's shared pool.
 */
package com.gn8.launcher;

import android.graphics.Bitmap;

import com.gn8.launcher.util.ViewOnDrawExecutor;

final class Launcher$36 implements Runnable {
    final Object argument;
    final Object owner;
    public final int caseIndex;


    public Launcher$36(int caseIndex, Object owner, Object argument) {

        this.caseIndex = caseIndex;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                ((Launcher) this.owner)
                        .finishFirstPageBind((ViewOnDrawExecutor) this.argument);
                return;
            case 1:
                ButtonDropTarget buttonDropTarget = (ButtonDropTarget) this.owner;
                // The drop is completed before the drop-target bar ends the drag, and
                // spring-loaded mode is then left with a zero delay.
                buttonDropTarget.completeDrop((DragObject) this.argument);
                buttonDropTarget.mDropTargetBar.onDragEnd();
                buttonDropTarget.mLauncher.exitSpringLoadedDragModeDelayed(
                        0, null, true);
                return;
            case 2:
                LauncherModel.LoaderTask loaderTask = (LauncherModel.LoaderTask) this.owner;
                LauncherModel.Callbacks callbacks = loaderTask.tryGetCallbacks((LauncherModel.Callbacks) this.argument);
                // If tryGetCallbacks yields a callback, its pending binds are cleared before
                // binding starts again; if it yields none, nothing happens.
                if (callbacks != null) {
                    Launcher launcher = (Launcher) callbacks;
                    launcher.clearPendingBinds();
                    launcher.startBinding();
                }
                break;
            default:
                // The pool is shared with the loader, so the bitmap is added while holding the
                // pool's own lock.
                synchronized (((WidgetPreviewLoader.PreviewLoadTask) this.owner).mLoader.mUnusedBitmaps) {
                    ((WidgetPreviewLoader.PreviewLoadTask) this.owner).mLoader.mUnusedBitmaps.add((Bitmap) this.argument);
                }
                return;
        }
    }
}
