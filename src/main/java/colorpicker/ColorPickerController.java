/*
 * Keeps one integer colour preference under key. The constructor reads it from the default shared
 * preferences, createPalette builds a palette view bound to this controller, and setSelectedColor
 * writes a new value back and redraws that palette. The static showColorPicker shows a dialog of
 * fixed swatches, and a tap passes the colour to a ColorSelectedCallback, which calls
 * setSelectedColor so the choice is saved and the palette repainted. createPalette must run before
 * setSelectedColor, because setSelectedColor uses the palette field.
 */
package colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridLayout;

import app.clicklisteners.MultiActionClickListener;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;

import launcher.launcher.note.R;

/** A colour setting stored under key; its palette opens the picker (MultiActionClickListener 6). */
public class ColorPickerController {
    /**
     * These are the opaque swatches offered, in grid order; with four columns, the eight fill two
     * rows.
     */
    public static final int[] COLORS = {0xFF000000, 0xFFFFFFFF, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF2196F3, 0xFF4CAF50, 0xFFFFEB3B};

    private final Activity activity;
    private final String key;
    /**
     * Set from the stored preference at construction, or defaultColor when key has no stored
     * value, and replaced by setSelectedColor.
     */
    public int selectedColor;
    private ColorPickerPalette palette;

    public ColorPickerController(Activity activity, String key, int defaultColor) {
        this.activity = activity;
        this.key = key;
        selectedColor = PreferenceManager.getDefaultSharedPreferences(activity).getInt(key, defaultColor);
    }

    public Activity getActivity() {
        return activity;
    }

    public ColorPickerPalette createPalette() {
        // This replaces any earlier palette, and setSelectedColor invalidates only the latest one.
        palette = new ColorPickerPalette(activity, this);
        palette.setOnClickListener(new MultiActionClickListener(palette, 6));
        return palette;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        // apply() queues the write asynchronously, while the field already holds the new colour.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(key, color).apply();
        // palette is null until createPalette has run, so calling this first throws
        // NullPointerException.
        palette.invalidate();
    }

    /** A grid of swatches, the selected one ringed; a tap hands its colour to callback. */
    public static void showColorPicker(Activity activity, int selectedColor, ColorSelectedCallback callback) {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.color_picker_title).setView(grid).create();
        // This is 48 dp in pixels; for example, density 2.0 gives a 96 px swatch.
        int size = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(color);
            // The selected swatch gets a grey stroke one eighth of its size (12 px at 96 px), and
            // the others get a 1 px ring. The match is an exact int comparison, so a colour not in
            // COLORS rings nothing.
            swatch.setStroke(color == selectedColor ? size / 8 : 1, 0xFF888888);
            View view = new View(activity);
            view.setBackground(swatch);
            // Each lambda captures its own loop colour, and the callback runs before the dialog
            // closes.
            view.setOnClickListener(v -> {
                callback.onColorSelected(color);
                dialog.dismiss();
            });
            grid.addView(view, size, size);
        }
        dialog.show();
    }
}
