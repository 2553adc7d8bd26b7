package com.android.billingclient.api;

import android.view.View;

import com.ixlevia.widget.RippleClickHelper;

/** The app's own dispatch runnable; kind 2 is RippleClickHelper's delayed click. */
public final class u0_2 implements Runnable {
    public final Object a;
    public final View b;
    public final int c;

    public u0_2(Object target, View view, int kind) {
        this.a = target;
        this.b = view;
        this.c = kind;
    }

    @Override
    public final void run() {
        switch (c) {
            case 2:
            default: {
                RippleClickHelper helper = (RippleClickHelper) a;
                helper.clickPending = false;
                if (helper.wrappedClickListener != null) {
                    helper.wrappedClickListener.onClick(b);
                }
            }
        }
    }
}
