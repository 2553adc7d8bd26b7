package com.gn8.launcher;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/** Loads or draws one widget preview off the main thread and shows it in its image view. */
public class WidgetPreviewLoader$PreviewLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final WidgetPreviewLoader this$0;
    final String mKey;
    final long[] mVersions;
    Bitmap mBitmapToRecycle;
    private final CustomAppWidget mWidget;
    private final int mWidth;
    private final int mHeight;
    private final ImageView mTarget;

    WidgetPreviewLoader$PreviewLoadTask(WidgetPreviewLoader loader, CustomAppWidget widget, int width, int height, ImageView target) {
        this$0 = loader;
        mWidget = widget;
        mWidth = width;
        mHeight = height;
        mTarget = target;
        mKey = widget.getClass().getName() + "/" + widget.getLabel() + "/" + width + "x" + height;
        mVersions = loader.getVersions();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap preview = this$0.readFromDb(mKey, mVersions);
        if (preview != null) {
            return preview;
        }
        Bitmap unused = null;
        synchronized (this$0.mUnusedBitmaps) {
            for (Bitmap bitmap : this$0.mUnusedBitmaps) {
                if (bitmap.getWidth() == mWidth && bitmap.getHeight() == mHeight) {
                    unused = bitmap;
                    break;
                }
            }
            this$0.mUnusedBitmaps.remove(unused);
        }
        preview = this$0.generatePreview(mWidget, mWidth, mHeight, unused);
        new Launcher$35(1, this, preview).run();
        return preview;
    }

    @Override
    protected void onPostExecute(Bitmap preview) {
        mTarget.setImageBitmap(preview);
    }

    @Override
    protected void onCancelled(Bitmap preview) {
        if (preview != null) {
            new Launcher$36(3, this, preview).run();
        }
    }

    /** The preview is no longer shown: the task stops and its bitmap goes back to the unused pool. */
    public void recycle() {
        cancel(false);
        if (mBitmapToRecycle != null) {
            mTarget.setImageDrawable(null);
            new Launcher$37(this, 4).run();
        }
    }
}
