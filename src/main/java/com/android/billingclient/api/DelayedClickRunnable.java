/*
 * Runs a deferred click: it clears the helper's pending flag and then passes the click on view to
 * the wrapped listener, if one is set.
 */
package com.android.billingclient.api;

import android.view.View;

import com.ixlevia.widget.RippleClickHelper;

/** The app's own dispatch runnable; kind 2 is RippleClickHelper's delayed click. */
public final class DelayedClickRunnable implements Runnable {
    public final Object target;
    public final View view;
    public final int kind;

    public DelayedClickRunnable(Object target, View view, int kind) {
        this.target = target;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
            // Every kind, not only 2, reaches this branch, so target must always be a
            // RippleClickHelper or the cast throws.
            default: {
                RippleClickHelper helper = (RippleClickHelper) target;
                helper.clickPending = false;
                if (helper.wrappedClickListener != null) {
                    helper.wrappedClickListener.onClick(view);
                }
            }
        }
    }
}
