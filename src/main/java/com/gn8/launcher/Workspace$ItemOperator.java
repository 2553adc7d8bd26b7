package com.gn8.launcher;

import android.view.View;

/** Visits one item of the workspace and its view (null inside a folder); true stops the walk. */
public interface Workspace$ItemOperator {
    boolean evaluate(ItemInfo info, View view);
}
