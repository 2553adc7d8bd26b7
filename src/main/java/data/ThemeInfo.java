package data;

import sort.SortEntry;

/**
 * A theme of the online store. When installed is true the theme installs inside this app from
 * the zip at path; otherwise path is the theme's own page. score is its popularity.
 */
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
