/*
 * Draws a filled circle and holds an animator set that scales the whole view up and back down;
 * onDraw paints the circle, and the set changes the view's scale around it.
 */
package com.midelor.launcherguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A pulsing tap mark; animatorSet plays one pulse, remainingRepeats times in all. */
public class GuideSetDefaultView extends View {
    public final AnimatorSet animatorSet = new AnimatorSet();
    public int remainingRepeats = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideSetDefaultView(Context context) {
        super(context);
        paint.setColor(0x882196F3);
        animatorSet.playTogether(ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 1.4f, 1f));
        animatorSet.setDuration(700L);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a third of the width, so the circle is two thirds of the width across; at
        // the 1.4 peak it spans about 0.93 of the width.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 3f, paint);
    }
}
