package wallpaperlist;

/** One live wallpaper of the catalog: water ripple, video or another engine, named by type. */
public final class WallpaperItem {
    public final String type;
    public final String name;
    public String wallpaperUrl;
    public String previewUrl;
    public String videoUrl;
    public int views;

    public WallpaperItem(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
