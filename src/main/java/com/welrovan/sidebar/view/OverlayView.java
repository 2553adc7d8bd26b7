/*
 * Draws a full-screen, tinted, translucent window over other apps that ignores touches and focus.
 * One instance per application context is created lazily by getInstance. The window type is passed
 * in by the caller, so LegacyOverlayView can reuse all of this with a toast window. show and hide
 * keep a shown flag so the view is added to and removed from the WindowManager at most once each.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import launcher.launcher.note.R;

/** Eye-protection filter: a screen-wide tinted window that takes no touches or focus. */
public class OverlayView extends View {

    /**
     * One overlay is kept per process, so a show from one screen and a hide from another act on
     * the same window.
     */
    private static OverlayView instance;

    private final WindowManager windowManager;
    private final int windowType;
    private boolean shown;

    /**
     * Protected so LegacyOverlayView can pass its own window type; other callers go through
     * getInstance.
     */
    protected OverlayView(Context context, int windowType) {
        super(context);
        this.windowType = windowType;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setBackgroundColor(context.getResources().getColor(R.color.eye_filter_tint));
    }

    public static OverlayView getInstance(Context context) {
        // Rebuilt only when none exists or when its context is no longer the current application
        // context.
        if (instance == null || instance.getContext() != context.getApplicationContext()) {
            // On Android 8.0 and later, other apps can only be covered with
            // TYPE_APPLICATION_OVERLAY; earlier versions use TYPE_PHONE.
            instance = new OverlayView(context.getApplicationContext(),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE);
        }
        return instance;
    }

    public void show() {
        // WindowManager.addView throws if this view is already attached, so a second show does
        // nothing.
        if (shown) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // At most 0.8 so that Android 12 and later pass touches through to the apps below.
        lp.alpha = 0.8f;
        windowManager.addView(this, lp);
        shown = true;
    }

    public void hide() {
        // removeView on a view that is not attached would throw, so hide only acts after a show.
        if (shown) {
            windowManager.removeView(this);
            shown = false;
        }
    }
}
