package com.android.photos.views;

import android.content.Context;
import android.graphics.BitmapRegionDecoder;
import android.widget.FrameLayout;

import tiles.TileDecodeThread;

/** Shows a large image decoded tile by tile; TaskRunnable 11 stops the decoding and frees the tiles. */
public class TiledImageView extends FrameLayout {
    public final Renderer renderer;

    public TiledImageView(Context context, BitmapRegionDecoder source) {
        super(context);
        renderer = new Renderer(new TileDecodeThread(source, 256));
    }

    public static final class Renderer {
        public final TileDecodeThread tileDecoder;

        Renderer(TileDecodeThread tileDecoder) {
            this.tileDecoder = tileDecoder;
        }
    }
}
