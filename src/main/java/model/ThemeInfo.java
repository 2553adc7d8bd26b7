package model;

import java.io.Serializable;

/**
 * A theme package installed on the device: its label, the file its wallpaper is copied to, and
 * whether it is the applied theme (then applying it again sends no broadcast).
 */
public class ThemeInfo implements Serializable {
    public String packageName;
    public String name;
    public String wallpaperPath;
    public boolean applied;
}
