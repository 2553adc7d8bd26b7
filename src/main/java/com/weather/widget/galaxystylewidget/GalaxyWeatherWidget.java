package com.weather.widget.galaxystylewidget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.clicklisteners.MultiActionClickListener;

/** Weather widget of the galaxy style; a click opens the weather screen from its host. */
public class GalaxyWeatherWidget extends FrameLayout {
    /** The activity the widget sits in, or null when it is shown elsewhere. */
    public final Activity host;

    public GalaxyWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        host = context instanceof Activity ? (Activity) context : null;
        setOnClickListener(new MultiActionClickListener(this, 8));
    }
}
