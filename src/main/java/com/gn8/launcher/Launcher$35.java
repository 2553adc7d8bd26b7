/*
 * Runs one of three follow-up jobs chosen by caseIndex: binding a widget to the Launcher,
 * finishing a widget preview load, or revealing a view and then running a callback. The
 * two-argument constructor always selects the last job.
 */
package com.gn8.launcher;

import android.graphics.Bitmap;
import android.view.View;

final class Launcher$35 implements Runnable {
    final Object argument;
    final Object owner;
    public final int caseIndex;


    public Launcher$35(int caseIndex, Object owner, Object argument) {

        this.caseIndex = caseIndex;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                ((Launcher) this.owner)
                        .bindAppWidget((LauncherAppWidgetInfo) this.argument);
                return;
            case 1:
                // A finished preview is written to the database and kept in mBitmapToRecycle. A
                // cancelled task instead returns the bitmap to the loader's shared mUnusedBitmaps
                // pool, guarded by that pool's lock.
                if (!((WidgetPreviewLoader.PreviewLoadTask) this.owner).isCancelled()) {
                    WidgetPreviewLoader.PreviewLoadTask previewLoadTask = (WidgetPreviewLoader.PreviewLoadTask) this.owner;
                    previewLoadTask.mLoader.writeToDb(previewLoadTask.mKey, previewLoadTask.mVersions, (Bitmap) this.argument);
                    ((WidgetPreviewLoader.PreviewLoadTask) this.owner).mBitmapToRecycle = (Bitmap) this.argument;
                } else {
                    synchronized (((WidgetPreviewLoader.PreviewLoadTask) this.owner).mLoader.mUnusedBitmaps) {
                        ((WidgetPreviewLoader.PreviewLoadTask) this.owner).mLoader.mUnusedBitmaps.add((Bitmap) this.argument);
                    }
                }
                return;
            default:
                // Both view and runnable may be null, and the view is made visible before the
                // callback runs.
                View view = (View) this.argument;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                Runnable runnable = (Runnable) this.owner;
                if (runnable != null) {
                    runnable.run();
                }
                return;
        }
    }

    public Launcher$35(View view, Runnable runnable) {
        caseIndex = 2;
        this.argument = view;
        this.owner = runnable;
    }
}
