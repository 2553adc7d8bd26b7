/*
 * A vertical LinearLayout whose first child is a "+" FloatingActionButton made in the constructor.
 * Later children are items, set invisible when added unless the menu is open. The "+" rotation
 * follows a ValueAnimator held by an AnimatorHolder. close clears opened and runs that animator
 * from endValue back to startValue over duration ms. It then posts a TaskRunnable of kind 0 for
 * each item, spaced itemDelay ms apart. childCount tracks getChildCount through the add and remove
 * callbacks.
 */
package com.ixlevia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import app.clicklisteners.ActionClickListener;
import app.imaging.AnimatorHolder;
import com.android.billingclient.api.q_2;
import fab.FabAnimationParams;

/** A "+" button over its FloatingActionButton items; ActionClickListener 1 opens it, a second tap closes. */
public class FloatingActionMenu extends LinearLayout {
    public boolean opened;
    public final FabAnimationParams animParams;
    public final View centerView;
    public int childCount;
    public long duration = 300L;
    public int itemDelay = 50;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        AnimatorHolder holder = new AnimatorHolder(q_2.HOLDER);
        // Rotation runs from 0 to 135 degrees, with an overshoot at the end.
        animParams = new FabAnimationParams(new q_2(holder, q_2.HOLDER), 0f, 135f, new OvershootInterpolator());
        FloatingActionButton center = new FloatingActionButton(context, null);
        center.setText("+");
        center.setOnClickListener(new ActionClickListener(this, 1));
        centerView = center;
        ((ValueAnimator) holder.animator).addUpdateListener(
                animator -> centerView.setRotation((Float) animator.getAnimatedValue()));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Added after centerView is assigned, so onViewAdded recognises it and leaves it visible.
        addView(center);
        setFocusable(true);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        childCount = getChildCount();
        if (child != centerView) {
            child.setVisibility(opened ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        childCount = getChildCount();
    }

    public void close() {
        opened = false;
        // close needs animParams.holder.target to be an AnimatorHolder whose animator is a
        // ValueAnimator, or the casts throw.
        ValueAnimator animator = (ValueAnimator) ((AnimatorHolder) animParams.holder.target).animator;
        // Cancelled before retargeting so a running animation stops updating the rotation. The
        // reverse run always starts from endValue, not from the current angle.
        animator.cancel();
        animator.setFloatValues(animParams.endValue, animParams.startValue);
        animator.setDuration(duration);
        animator.start();
        int delay = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != centerView) {
                // delay counts items only, not centerView: with items at children 1 to 3 and
                // itemDelay 50, the posts fire at 0, 50 and 100 ms.
                handler.postDelayed(new TaskRunnable(child, 0), (long) itemDelay * delay++);
            }
        }
    }
}
