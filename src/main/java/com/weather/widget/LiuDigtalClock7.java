/*
 * Lays out a TextClock followed by an SVGImageView. Each time the view is attached to a window,
 * the icon's drawable is started and a TaskRunnable is posted to this view's queue to run three
 * seconds later.
 */
package com.weather.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.ixlevia.widget.TaskRunnable;
import com.weather.widget.views.SVGImageView;

import launcher.launcher.note.R;

/** Digital clock widget with an animated weather icon that plays for a few seconds once shown. */
public class LiuDigtalClock7 extends LinearLayout {
    public final SVGImageView weatherIconIv;

    public LiuDigtalClock7(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new TextClock(context));
        weatherIconIv = new SVGImageView(context);
        // On attach this drawable is cast to Animatable, so it must be an animatable one.
        weatherIconIv.setImageResource(R.drawable.weather_icon_anim);
        addView(weatherIconIv);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((Animatable) weatherIconIv.getDrawable()).start();
        postDelayed(new TaskRunnable(this, 1), 3000);
    }
}
