/*
 * Inflates the custom widget's layout into this frame and tags the frame with its
 * LauncherAppWidgetInfo. A RuntimeException during inflation is caught, and a Launcher$37 runnable
 * is posted instead of letting the constructor fail. switchToErrorView replaces all children with
 * a centred gadget_error_text label.
 */
package com.gn8.launcher;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import launcher.launcher.note.R;

/** Shows a custom widget's layout on the workspace, or an error view when it cannot inflate. */
public class LauncherAppWidgetHostView extends FrameLayout {
    public LauncherAppWidgetHostView(Context context, LauncherAppWidgetInfo info) {
        super(context);
        setTag(info);
        try {
            LayoutInflater.from(context).inflate(info.widget.getWidgetLayout(), this, true);
        } catch (RuntimeException e) {
            post(new Launcher$37(this, 2));
        }
    }

    public void switchToErrorView() {
        // Any partly inflated children are removed first, so the error label is the only child.
        removeAllViews();
        TextView error = new TextView(getContext());
        error.setText(R.string.gadget_error_text);
        error.setGravity(Gravity.CENTER);
        addView(error);
    }
}
