package app.clicklisteners;

import android.content.Context;

import com.welrovan.sidebar.view.LegacyOverlayView;
import com.welrovan.sidebar.view.OverlayView;

/** What the sidebar's tool listeners share: context, filter panel in use, permission state. */
public final class SidebarState {

    public final Context context;
    public OverlayView defaultPanel;
    public LegacyOverlayView legacyPanel;
    public boolean useLegacy;
    public boolean permissionGranted = true;

    public SidebarState(Context context) {
        this.context = context;
    }
}
