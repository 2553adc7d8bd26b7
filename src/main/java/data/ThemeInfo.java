package data;

import sort.SortEntry;

/** A store theme: installed ones install here from the zip at path, others open path as their page. */
public class ThemeInfo extends SortEntry {
    public String themeId;
    public String name;
    public String category;
    public String path;
    public boolean installed;
    public boolean liked;
    public int likeCount;
    public long timestamp;
}
