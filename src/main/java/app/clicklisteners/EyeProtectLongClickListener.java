/*
 * Long-pressing the sidebar's eye protection tool opens EyeProtectionActivity in this app's
 * package and logs the action, and any exception from the launch or the logging is ignored.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import com.welrovan.sidebar.EyeProtectionActivity;

import app.analytics.AnalyticsHelper;

public final class EyeProtectLongClickListener implements View.OnLongClickListener {

    public final SidebarState sidebar;

    public EyeProtectLongClickListener(SidebarState sidebarState) {
        sidebar = sidebarState;
    }

    @Override
    public final boolean onLongClick(View view) {
        try {
            Intent intent = new Intent(sidebar.context, EyeProtectionActivity.class);
            intent.setPackage(sidebar.context.getPackageName());
            sidebar.context.startActivity(intent);
            AnalyticsHelper.logEvent(sidebar.context,
                    "new_click_sidebar_tools_bar_para", "EyeProtect");
        } catch (Exception ignored) { }
        // Returns true even after a failure, so the long press is consumed and no click follows
        // it.
        return true;
    }

}
