/*
 * Inflates activity_icon_shape_setting and looks up its back view, fill row and toggle Switch
 * once, keeping them in final fields. findViewById gives null for an id the layout lacks.
 */
package com.gn8.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixlevia.widget.Switch;

import launcher.launcher.note.R;

/** Binding of activity_icon_shape_setting. */
public class ActivityIconShapeSettingBinding extends ViewDataBinding {
    public final View back;
    public final View fillRow;
    public final Switch toggleSwitch;

    private ActivityIconShapeSettingBinding(View root) {
        super(root);
        back = root.findViewById(R.id.icon_shape_back);
        fillRow = root.findViewById(R.id.icon_shape_fill_row);
        toggleSwitch = root.findViewById(R.id.toggle_switch);
    }

    public static ActivityIconShapeSettingBinding inflate(LayoutInflater inflater) {
        return new ActivityIconShapeSettingBinding(
                inflater.inflate(R.layout.activity_icon_shape_setting, null, false));
    }
}
