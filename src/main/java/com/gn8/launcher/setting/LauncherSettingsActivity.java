/*
 * Inflates launcher_settings and wires each child of settings_menu after the first to openScreen.
 * It also adds a ColorPickerController palette for the pref_side_screen_main_color key, with black
 * as its default. openScreen starts an activity of this app named by the tapped view's tag.
 * chooseLock asks for confirmation and hands OK to ChooseLockClickListener.
 */
package com.gn8.launcher.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.lockscreen.ChooseLockClickListener;
import colorpicker.ColorPickerController;

import launcher.launcher.note.R;

/** The launcher's settings: rows and "+" menu items open its screens; screen lock, Bluetooth, sidebar colour. */
public class LauncherSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_settings);
        ViewGroup menu = findViewById(R.id.settings_menu);
        // Child 0 is the menu's own "+" button.
        for (int i = 1; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).setOnClickListener(this::openScreen);
        }
        // 32 dp in pixels, used as both width and height of the palette: at density 2.75 this is
        // round(88.0) = 88 px.
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        ((ViewGroup) findViewById(R.id.settings_color_row)).addView(
                new ColorPickerController(this, "pref_side_screen_main_color", Color.BLACK).createPalette(), size, size);
    }

    public void openScreen(View row) {
        // Each wired row needs a String tag holding the full class name of an activity in this
        // app; any other tag type fails the cast.
        startActivity(new Intent().setClassName(this, (String) row.getTag()));
    }

    public void chooseLock(View row) {
        new AlertDialog.Builder(this).setMessage(R.string.settings_lock_message)
                .setPositiveButton(android.R.string.ok, new ChooseLockClickListener(this))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
