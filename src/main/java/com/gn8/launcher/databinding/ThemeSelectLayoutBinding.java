/*
 * Finds the theme page's RecyclerView and two plain views in a given theme_select_layout root,
 * once, when bind runs. The fields are final, so a view swapped into the hierarchy later is not
 * picked up, and a missing id leaves its field null.
 */
package com.gn8.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import launcher.launcher.note.R;

/** Binding of theme_select_layout. */
public class ThemeSelectLayoutBinding extends ViewDataBinding {
    public final RecyclerView selectRv;
    public final View styleToast;
    public final View themeSelectGoto;

    private ThemeSelectLayoutBinding(View root) {
        super(root);
        selectRv = root.findViewById(R.id.select_rv);
        styleToast = root.findViewById(R.id.style_toast);
        themeSelectGoto = root.findViewById(R.id.theme_select_goto);
    }

    public static ThemeSelectLayoutBinding bind(View root) {
        return new ThemeSelectLayoutBinding(root);
    }
}
