/*
 * Draws the controller's selectedColor as one filled, antialiased circle centred in the view, with
 * the shorter side as its diameter. The colour is read on each draw, so a change shows only after
 * the view is invalidated.
 */
package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import colorpicker.ColorPickerController;

/** Round swatch of a colour setting's selected colour. */
public class ColorPickerPalette extends View {
    public final ColorPickerController controller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerPalette(Context context, ColorPickerController controller) {
        super(context);
        this.controller = controller;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(controller.selectedColor);
        // Example: a 100 by 60 view gives a centre of (50, 30) and a radius of 30.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
