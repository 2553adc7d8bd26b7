/*
 * Binds one switch to the boolean preference stored under PREF_FILL_ALL in the default shared
 * preferences. At creation the switch is set from the stored value, and each later toggle writes
 * the new state straight back. The fill row and the back button get click listeners built from
 * this activity with the value 4.
 */
package com.extra.iconshape.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.clicklisteners.ActionClickListener;
import app.clicklisteners.MultiActionClickListener;
import com.gn8.launcher.databinding.ActivityIconShapeSettingBinding;

/** Icon shape settings: whether the theme's icon shape covers every icon. */
public class IconShapeSettingActivity extends Activity {
    /**
     * Key of the stored flag. When it has never been written, onCreate reads it as false.
     */
    public static final String PREF_FILL_ALL = "pref_icon_shape_fill_all";

    public ActivityIconShapeSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIconShapeSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The listener is assigned only after this call, so restoring the saved state cannot reach
        // the write below.
        binding.toggleSwitch.setCheckedImmediately(
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_FILL_ALL, false));
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a toggle does not block the UI thread.
        binding.toggleSwitch.listener = (view, checked) ->
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_FILL_ALL, checked).apply();
        binding.fillRow.setOnClickListener(new ActionClickListener(this, 4));
        binding.back.setOnClickListener(new MultiActionClickListener(this, 4));
    }
}
