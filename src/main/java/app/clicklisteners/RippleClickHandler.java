package app.clicklisteners;

import app.theme.CompletionListener;

import corner.CornerViewHolder;

/** Runs when a ripple ends; kind 9 toggles a corner row's check box. */
public final class RippleClickHandler implements CompletionListener {

    public final Object target;
    public final int kind;

    public RippleClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 9:
                ((CornerViewHolder) target).checkBox.toggle();
                break;
        }
    }
}
