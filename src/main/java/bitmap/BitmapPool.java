package bitmap;

import android.graphics.Bitmap;

/** Hands out bitmaps and takes them back. */
public interface BitmapPool {
    /** A bitmap of this size and config with all pixels cleared. */
    Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

    /** A bitmap of this size and config whose pixels may hold old content. */
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    void recycleBitmap(Bitmap bitmap);

    void clearCache();

    void onTrimMemory(int level);
}
