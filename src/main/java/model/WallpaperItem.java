package model;

import java.io.Serializable;

/** One wallpaper of the store's catalog. It travels in intents to the cropper. */
public final class WallpaperItem implements Serializable {
    public String name;
    public String thumbnailUrl;
    public String description;
    public String wallpaperUrl;
    public String tag;
    public boolean enabled = true;
    public String localPath;
    public int count;
    public String extra;
    public boolean selected;
}
