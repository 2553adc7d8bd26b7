package com.gn8.launcher;

/** A custom widget placed on the home screen, with the cells it spans. */
public class LauncherAppWidgetInfo extends ItemInfo {
    public final CustomAppWidget widget;
    public int spanX;
    public int spanY;

    public LauncherAppWidgetInfo(CustomAppWidget widget) {
        this.widget = widget;
        this.title = widget.getLabel();
        this.spanX = widget.getSpanX();
        this.spanY = widget.getSpanY();
        this.container = CONTAINER_DESKTOP;
    }
}
