package com.ixlevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import effects.RippleEffectDrawable;

import launcher.launcher.note.R;

/** Button of a FloatingActionMenu with a ripple background (FabButton style by default). */
public class FloatingActionButton extends Button {
    private final RippleClickHelper rippleClick = new RippleClickHelper();

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        RippleClickHelper.applyRippleStyle(this, context, attrs, 0, R.style.FabButton);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        rippleClick.wrappedClickListener = listener;
        super.setOnClickListener(listener == null ? null : rippleClick);
    }

    /** The ripple hears of the lifted touch before the click that the touch has posted runs. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getBackground() instanceof RippleEffectDrawable) {
            ((RippleEffectDrawable) getBackground()).release();
        }
        return handled;
    }

    /** Shown, fading in, while its menu is open, hidden otherwise. */
    public void refreshState() {
        boolean shown = getParent() instanceof FloatingActionMenu && ((FloatingActionMenu) getParent()).opened;
        animate().cancel();
        if (shown) {
            setAlpha(0f);
            setVisibility(VISIBLE);
            animate().alpha(1f).setDuration(150L);
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
