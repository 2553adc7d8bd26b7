/*
 * Finds one theme row's plain background view, ImageView, CheckBox and TextView in a given
 * theme_select_item_layout root and keeps them in final fields. A missing id leaves its field
 * null, and a mismatched view type throws ClassCastException inside bind.
 */
package com.gn8.launcher.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import launcher.launcher.note.R;

/** Binding of theme_select_item_layout. */
public class ThemeSelectItemLayoutBinding extends ViewDataBinding {
    public final View themeSelectBg;
    public final ImageView themeIv;
    public final CheckBox themeCheckIv;
    public final TextView themeCheckTv;

    private ThemeSelectItemLayoutBinding(View root) {
        super(root);
        themeSelectBg = root.findViewById(R.id.theme_select_bg);
        themeIv = root.findViewById(R.id.theme_iv);
        themeCheckIv = root.findViewById(R.id.theme_check_iv);
        themeCheckTv = root.findViewById(R.id.theme_check_tv);
    }

    public static ThemeSelectItemLayoutBinding bind(View root) {
        return new ThemeSelectItemLayoutBinding(root);
    }
}
