package com.gn8.launcher;

import java.util.ArrayList;

/** A folder of app shortcuts; its icon shows how many it holds. */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    BubbleTextView icon;

    public void add(ShortcutInfo item, boolean animate) {
        contents.add(item);
        if (icon != null) {
            icon.applyFromItemInfo(this);
        }
    }
}
