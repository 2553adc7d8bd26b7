package app.anchor;

import android.widget.ImageView;

/** The icon of a sidebar tool, tinted by the tool's listener to show its state. */
public final class ToolIconHolder {

    public final ImageView icon;

    public ToolIconHolder(ImageView icon) {
        this.icon = icon;
    }
}
