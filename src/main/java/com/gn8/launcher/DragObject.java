package com.gn8.launcher;

import android.view.View;

/** What is being dragged: the item and its view on the workspace. */
public class DragObject {
    public final ItemInfo dragInfo;
    public final View dragView;

    public DragObject(ItemInfo dragInfo, View dragView) {
        this.dragInfo = dragInfo;
        this.dragView = dragView;
    }
}
