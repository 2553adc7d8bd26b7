package com.welrovan.sidebar;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import launcher.launcher.note.R;

import util.AnalyticsHelper;

/** Click handler whose kind picks the toast it shows about styles. */
public final class StyleToastListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public StyleToastListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Kind 4, the only one: the welcome guide's theme page says where more styles are found.
        Fragment fragment = (Fragment) target;
        AnalyticsHelper.makeToast(fragment.requireContext(), Toast.LENGTH_LONG,
                fragment.getString(R.string.theme_select_style_toast)).show();
    }
}
