package com.gn8.launcher;

import android.graphics.Bitmap;
import android.view.View;

final class Launcher$35 implements Runnable {
    final Object item;
    final Object owner;
    public final int caseIndex;


    public Launcher$35(int caseIndex, Object owner, Object item) {

        this.caseIndex = caseIndex;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                ((Launcher) this.owner)
                        .bindAppWidget((LauncherAppWidgetInfo) this.item);
                return;
            case 1:
                // A finished preview is written to the database and kept for recycling; a
                // cancelled task's bitmap goes back to the shared unused pool instead.
                if (!((WidgetPreviewLoader$PreviewLoadTask) this.owner).isCancelled()) {
                    WidgetPreviewLoader$PreviewLoadTask previewLoadTask = (WidgetPreviewLoader$PreviewLoadTask) this.owner;
                    previewLoadTask.this$0.writeToDb(previewLoadTask.mKey, previewLoadTask.mVersions, (Bitmap) this.item);
                    ((WidgetPreviewLoader$PreviewLoadTask) this.owner).mBitmapToRecycle = (Bitmap) this.item;
                } else {
                    synchronized (((WidgetPreviewLoader$PreviewLoadTask) this.owner).this$0.mUnusedBitmaps) {
                        ((WidgetPreviewLoader$PreviewLoadTask) this.owner).this$0.mUnusedBitmaps.add((Bitmap) this.item);
                    }
                }
                return;
            default:
                View view = (View) this.item;
                // Either field may be null; the view is shown before the callback runs.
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

    /**
     * Fixed to case 2, with a view to reveal and an optional callback to run after it.
     */
    public Launcher$35(View view, Runnable runnable) {
        caseIndex = 2;
        this.item = view;
        this.owner = runnable;
    }
}
