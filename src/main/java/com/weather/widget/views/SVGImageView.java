/*
 * Plain ImageView subclass that adds no behaviour; its two constructors only forward to
 * ImageView's, one of them for layout inflation.
 */
package com.weather.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image view of the weather widgets' icons. */
public class SVGImageView extends ImageView {
    public SVGImageView(Context context) {
        super(context);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
