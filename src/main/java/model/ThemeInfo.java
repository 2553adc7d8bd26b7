package model;

import java.io.Serializable;

/** An installed theme package; applied marks the applied theme, which is not broadcast again. */
public class ThemeInfo implements Serializable {
    public String packageName;
    public String name;
    public String wallpaperPath;
    public boolean applied;
}
