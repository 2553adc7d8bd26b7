/*
 * Callback told when a bitmap is released, together with an array pool.
 */
package app.imaging;

import android.graphics.Bitmap;

import pool.ArrayPool;

public interface BitmapCallbacks {
    void onBitmapReleased(Bitmap bitmap, ArrayPool arrayPool);
}
