package com.android.billingclient.api;

/** An Xperia live wallpaper's settings: its background image and its wave variant. */
public final class XperiaWallpaperConfig {
    public final String backgroundPath;
    public final String variant;

    public XperiaWallpaperConfig(String backgroundPath, String variant) {
        this.backgroundPath = backgroundPath;
        this.variant = variant;
    }
}
