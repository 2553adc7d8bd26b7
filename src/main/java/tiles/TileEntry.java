package tiles;

import android.graphics.Bitmap;

/** One square tile of an image: where it starts, and its decoded pixels once decoded. */
public final class TileEntry {
    public final int x;
    public final int y;
    public TileEntry next;
    public Bitmap data;

    public TileEntry(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Takes the tile off whatever queue it was in. */
    public void reset() {
        next = null;
    }

    /** Gives the pixels back to the shared pool for the next tile. */
    public void freeData() {
        TileDecodeThread.TILE_POOL.release(data);
        data = null;
    }
}
