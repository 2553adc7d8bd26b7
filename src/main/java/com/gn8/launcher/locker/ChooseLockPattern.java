/*
 * Builds its screen in code: a hint, a 3x3 grid of buttons numbered 1 to 9, and a save button.
 * Each dot's digit is appended to pattern, and the hint shows the digits so far. Save stays
 * disabled until MIN_DOTS digits are in. Save writes the digit string to the default preferences
 * under PREF_PATTERN, returns RESULT_OK to a caller that used startActivityForResult, and
 * finishes.
 */
package com.gn8.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import launcher.launcher.note.R;

/** Pattern chooser: at least four of nine dots tapped in order are stored, and RESULT_OK returned. */
public class ChooseLockPattern extends Activity {
    public static final String PREF_PATTERN = "pref_lock_pattern";
    public static final int MIN_DOTS = 4;

    /**
     * Lives only in this instance; a recreated activity starts with an empty pattern and save
     * disabled.
     */
    private final StringBuilder pattern = new StringBuilder();

    /** The caller (ChooseLockClickListener) always holds an Activity. */
    public static void startChooseLockActivity(Context context, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, ChooseLockPattern.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText(R.string.lock_pattern_hint);
        Button save = new Button(this);
        save.setText(R.string.lock_pattern_save);
        // Enabled only once MIN_DOTS distinct dots are in, so a shorter pattern can never be
        // stored.
        save.setEnabled(false);
        save.setOnClickListener(v -> {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(PREF_PATTERN, pattern.toString()).apply();
            setResult(RESULT_OK);
            finish();
        });
        GridLayout dots = new GridLayout(this);
        dots.setColumnCount(3);
        for (int i = 1; i <= 9; i++) {
            Button dot = new Button(this);
            // A fresh local on each pass, so each listener captures its own digit. Single
            // characters make indexOf an exact membership test: taps 2, 5, 2, 8, 9 give "2589".
            String digit = String.valueOf(i);
            dot.setText(digit);
            dot.setOnClickListener(v -> {
                // Each dot counts once, like a drawn pattern.
                if (pattern.indexOf(digit) < 0) {
                    hint.setText(pattern.append(digit));
                    // Checked after each new digit. Digits are never removed, so this only turns
                    // from false to true.
                    save.setEnabled(pattern.length() >= MIN_DOTS);
                }
            });
            dots.addView(dot);
        }
        root.addView(hint);
        root.addView(dots);
        root.addView(save);
        setContentView(root);
    }
}
