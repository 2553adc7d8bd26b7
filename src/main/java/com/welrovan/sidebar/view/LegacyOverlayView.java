package com.welrovan.sidebar.view;

import android.content.Context;
import android.view.WindowManager;

/** The filter on MIUI 8 before Android 7.1, where only a toast window may cover other apps. */
public class LegacyOverlayView extends OverlayView {

    private static LegacyOverlayView instance;

    LegacyOverlayView(Context context) {
        super(context, WindowManager.LayoutParams.TYPE_TOAST);
    }

    public static LegacyOverlayView getInstance(Context context) {
        if (instance == null || instance.getContext() != context.getApplicationContext()) {
            instance = new LegacyOverlayView(context.getApplicationContext());
        }
        return instance;
    }
}
