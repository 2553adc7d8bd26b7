/*
 * Builds the sidebar's tool row from the sidebar_tools layout and gives the ring, calculator,
 * battery and eye tools their click handlers, most of which share one SidebarState. When attached
 * to a window, it shows the eye-protection filter again if the stored setting says it is on and
 * overlays may be drawn. It uses the toast-window LegacyOverlayView on Xiaomi MIUI 8 below Android
 * 7.1, and the OverlayView singleton otherwise. Each time the window becomes visible again, the
 * eye icon is re-tinted to match the stored filter setting.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.anchor.ToolIconHolder;
import app.clicklisteners.ActionClickListener;
import app.clicklisteners.DialogClickListener;
import app.clicklisteners.EyeProtectLongClickListener;
import app.clicklisteners.MultiActionClickListener;
import app.clicklisteners.SidebarState;
import app.systembar.SystemBarHelper;

import com.welrovan.sidebar.view.LegacyOverlayView;
import com.welrovan.sidebar.view.OverlayView;

import device.DeviceUtils;

import launcher.launcher.note.R;

import settings.PrefsHelper;

/** The sidebar's tool bar: ring mode, calculator, battery usage, eye-protection filter. */
public class SidebarContainerView extends FrameLayout {

    /**
     * Created before any listener, because the ring, calculator and eye listeners all receive this
     * same instance.
     */
    public final SidebarState state;
    private final ImageView eye;

    public SidebarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = new SidebarState(context);
        // The layout must be inflated into this view before the findViewById calls below can find
        // the tool buttons.
        inflate(context, R.layout.sidebar_tools, this);
        findViewById(R.id.sidebar_tool_ring).setOnClickListener(new ActionClickListener(state, 0));
        findViewById(R.id.sidebar_tool_calculator).setOnClickListener(new MultiActionClickListener(state, 0));
        // The battery tool's listener gets this view, not the shared state, unlike the calculator,
        // which uses the same listener class.
        findViewById(R.id.sidebar_tool_battery).setOnClickListener(new MultiActionClickListener(this, 1));
        eye = findViewById(R.id.sidebar_tool_eye);
        // The click handler gets a holder wrapping the eye icon, so it can change the icon it
        // belongs to.
        eye.setOnClickListener(new DialogClickListener(0, state, new ToolIconHolder(eye)));
        eye.setOnLongClickListener(new EyeProtectLongClickListener(state));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A filter left on (e.g. before the process restarted) is shown again, in the panel the
        // eye tool uses.
        if (PrefsHelper.isFilterOn(getContext()) && DeviceUtils.canDrawOverlays(getContext())) {
            (TextUtils.equals("Xiaomi", Build.BRAND) && SystemBarHelper.getMiuiVersion() == 8
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1
                    ? LegacyOverlayView.getInstance(getContext())
                    : OverlayView.getInstance(getContext())).show();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Shown again (e.g. back from settings): check the permission anew, show the filter's state.
        if (visibility == VISIBLE) {
            // The flag on the shared state is reset each time the window becomes visible.
            state.permissionGranted = true;
            // The eye icon uses the highlight color while the filter setting is on and white
            // otherwise, so it matches the filter after a return.
            eye.setColorFilter(PrefsHelper.isFilterOn(getContext()) ? Color.parseColor("#69DF4D") : Color.WHITE);
        }
    }
}
