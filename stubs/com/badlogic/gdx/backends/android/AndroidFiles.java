// Stand-in for libGDX's Android files (an engine, not rebuilt): a(path) reads an asset as text.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class AndroidFiles {
    private final AssetManager assets;

    public AndroidFiles(AssetManager assets) {
        this.assets = assets;
    }

    public String a(String path) {
        try (InputStream in = assets.open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("asset " + path, e);
        }
    }
}
