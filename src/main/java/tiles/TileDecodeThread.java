/*
 * Decodes square tiles from a BitmapRegionDecoder on a worker thread that the constructor starts.
 * Tiles in decodeQueue are popped under queueLock, decoded outside the lock into bitmaps reused
 * from TILE_POOL where one is spare, and pushed to uploadQueue under the lock again. The thread
 * waits on queueLock while decodeQueue is empty, so code that queues tiles must hold queueLock and
 * notify it to wake the thread.
 */
package tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.LongSparseArray;

import androidx.core.util.Pools;

import collection.TileListHolder;

/** Decodes the tiles of decodeQueue from the source on its own thread and moves them to uploadQueue. */
public final class TileDecodeThread implements Runnable {
    /**
     * Shared by every decoder and by TileEntry.freeData; it holds at most 64 spare bitmaps.
     */
    public static final Pools.SynchronizedPool<Bitmap> TILE_POOL = new Pools.SynchronizedPool<>(64);

    public final Object queueLock = new Object();
    public final TileListHolder decodeQueue = new TileListHolder();
    public final TileListHolder uploadQueue = new TileListHolder();
    public final TileListHolder recycleQueue = new TileListHolder();
    public final LongSparseArray<TileEntry> activeTiles = new LongSparseArray<>();
    public final Rect tileRange = new Rect();
    public final Thread decodeThread = new Thread(this, "TileDecoder");
    public final int tileSize;
    public final BitmapRegionDecoder source;
    /**
     * Volatile so the loop sees a change made on another thread; it is checked only before each
     * pop, so a tile being decoded still finishes.
     */
    public volatile boolean cancelled;

    public TileDecodeThread(BitmapRegionDecoder source, int tileSize) {
        this.source = source;
        this.tileSize = tileSize;
        decodeThread.start();
    }

    @Override
    public void run() {
        while (!cancelled) {
            TileEntry entry;
            synchronized (queueLock) {
                entry = decodeQueue.pop();
                if (entry == null) {
                    try {
                        queueLock.wait();
                    } catch (InterruptedException ignored) {
                    }
                    // An interrupt or a wake-up both come back here, recheck cancelled and pop
                    // again.
                    continue;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A null from an empty pool leaves inBitmap unset, so the decoder allocates a new
            // bitmap.
            options.inBitmap = TILE_POOL.acquire();
            entry.data = source.decodeRegion(new Rect(entry.x, entry.y, entry.x + tileSize, entry.y + tileSize), options);
            synchronized (queueLock) {
                uploadQueue.push(entry);
            }
        }
    }
}
