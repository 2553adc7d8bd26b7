package com.gn8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The "Remove" button of the drop target bar: an item dropped on it leaves the home screen. */
public class ButtonDropTarget extends TextView {
    public final Launcher mLauncher;
    public DropTargetBar mDropTargetBar;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDropTargetBar = (DropTargetBar) getParent();
    }

    /** The dragged item was released over this button. */
    public void onDrop(DragObject d) {
        post(new Launcher$36(1, this, d));
    }

    public void completeDrop(DragObject d) {
        View view = d.dragView;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LauncherModel.runTask(() -> LauncherProvider.sItems.remove(d.dragInfo.source));
    }
}
