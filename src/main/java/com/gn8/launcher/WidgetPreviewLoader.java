/*
 * Shows widget previews in image views, drawing each from the widget's preview drawable at the
 * requested size and caching the result as a PNG in an SQLite table. Each PreviewLoadTask looks up
 * the cache with the app's version code and last update time, so a row written by an earlier
 * install never matches and is redrawn and replaced. When drawing, a same-sized bitmap from
 * mUnusedBitmaps is taken before a new one is allocated. Loading runs in the background; the image
 * is set on the main thread.
 */
package com.gn8.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

/** Draws the previews of the widgets list and keeps them in a database, keyed by widget and size. */
public class WidgetPreviewLoader {
    private static final String TABLE = "widget_previews";
    /**
     * Shared between tasks and other code, so it is read and changed under its own lock.
     */
    final Set<Bitmap> mUnusedBitmaps = new HashSet<>();
    private final Context mContext;
    private final SQLiteOpenHelper mDb;

    public WidgetPreviewLoader(Context context) {
        mContext = context;
        // Schema version 1; onUpgrade does nothing.
        mDb = new SQLiteOpenHelper(context, "widgetpreviews.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The key is the primary key, so each widget and size has one row.
                db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, version INTEGER NOT NULL,"
                        + " last_updated INTEGER NOT NULL, preview BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Loads a widget's preview into the view, from the cache when it holds one for this version. */
    public PreviewLoadTask getPreview(CustomAppWidget widget, int width, int height, ImageView target) {
        PreviewLoadTask task = new PreviewLoadTask(this, widget, width, height, target);
        // AsyncTask.execute runs tasks one at a time on its serial executor.
        task.execute();
        return task;
    }

    /** The app's version code and last update time: a preview of an older install is stale. */
    long[] getVersions() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return new long[] {info.getLongVersionCode(), info.lastUpdateTime};
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info both values are 0.
            return new long[] {0, 0};
        }
    }

    void writeToDb(String key, long[] versions, Bitmap preview) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless; the quality value is ignored for it.
        preview.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("version", versions[0]);
        values.put("last_updated", versions[1]);
        values.put("preview", out.toByteArray());
        // CONFLICT_REPLACE overwrites a stale row with the same key.
        mDb.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    Bitmap readFromDb(String key, long[] versions) {
        // All three must match: after an update the version code differs, nothing is found, and
        // the preview is drawn again.
        try (Cursor c = mDb.getReadableDatabase().query(TABLE, new String[] {"preview"},
                "key = ? AND version = ? AND last_updated = ?",
                new String[] {key, String.valueOf(versions[0]), String.valueOf(versions[1])}, null, null, null)) {
            if (!c.moveToNext()) {
                return null;
            }
            byte[] blob = c.getBlob(0);
            return BitmapFactory.decodeByteArray(blob, 0, blob.length);
        }
    }

    /** Draws the widget's preview image into a bitmap of the size, reusing an unused one if given. */
    Bitmap generatePreview(CustomAppWidget widget, int width, int height, Bitmap unused) {
        // A reused bitmap must already be width by height; the task checks this.
        Bitmap preview = unused != null ? unused : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Erasing keeps old pixels from showing through transparent parts of the new preview.
        preview.eraseColor(Color.TRANSPARENT);
        Drawable drawable = mContext.getDrawable(widget.getPreviewImage());
        // The drawable is stretched to fill the whole bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(preview));
        return preview;
    }

    /** Loads or draws one widget preview off the main thread and shows it in its image view. */
    public static class PreviewLoadTask extends AsyncTask<Void, Void, Bitmap> {
        final WidgetPreviewLoader mLoader;
        final String mKey;
        final long[] mVersions;
        Bitmap mBitmapToRecycle;
        private final CustomAppWidget mWidget;
        private final int mWidth;
        private final int mHeight;
        private final ImageView mTarget;

        PreviewLoadTask(WidgetPreviewLoader loader, CustomAppWidget widget, int width, int height, ImageView target) {
            mLoader = loader;
            mWidget = widget;
            mWidth = width;
            mHeight = height;
            mTarget = target;
            // Class name, label and size: a widget labelled Clock at 300 by 200 gets a key ending
            // in "/Clock/300x200".
            mKey = widget.getClass().getName() + "/" + widget.getLabel() + "/" + width + "x" + height;
            // Read once, on the thread that creates the task.
            mVersions = loader.getVersions();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap preview = mLoader.readFromDb(mKey, mVersions);
            if (preview != null) {
                // A cache hit skips the pool and drawing.
                return preview;
            }
            Bitmap unused = null;
            synchronized (mLoader.mUnusedBitmaps) {
                for (Bitmap bitmap : mLoader.mUnusedBitmaps) {
                    if (bitmap.getWidth() == mWidth && bitmap.getHeight() == mHeight) {
                        unused = bitmap;
                        break;
                    }
                }
                // When nothing fit, removing null has no effect.
                mLoader.mUnusedBitmaps.remove(unused);
            }
            preview = mLoader.generatePreview(mWidget, mWidth, mHeight, unused);
            new Launcher$35(1, this, preview).run();
            return preview;
        }

        @Override
        protected void onPostExecute(Bitmap preview) {
            // Runs on the main thread only if the task was not cancelled.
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
            // With false a running background step is not interrupted; it finishes and onCancelled
            // gets its result.
            cancel(false);
            if (mBitmapToRecycle != null) {
                // The view drops the bitmap before it is handed on, so it never draws one another
                // preview may redraw.
                mTarget.setImageDrawable(null);
                new Launcher$37(this, 4).run();
            }
        }
    }
}
