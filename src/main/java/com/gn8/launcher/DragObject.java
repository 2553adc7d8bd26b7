package com.gn8.launcher;

import android.view.View;

/** What is being dragged: the item and its view on the workspace. */
public class DropTarget$DragObject {
    public final ItemInfo dragInfo;
    public final View dragView;

    public DropTarget$DragObject(ItemInfo dragInfo, View dragView) {
        this.dragInfo = dragInfo;
        this.dragView = dragView;
    }
}
