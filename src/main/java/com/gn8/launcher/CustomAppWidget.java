package com.gn8.launcher;

/** A widget drawn by the launcher itself, listed beside the system's app widgets. */
public interface CustomAppWidget {
    String getLabel();

    int getIcon();

    int getWidgetLayout();

    int getPreviewImage();

    int getSpanX();

    int getSpanY();

    int getMinSpanX();

    int getMinSpanY();

    int getResizeMode();
}
