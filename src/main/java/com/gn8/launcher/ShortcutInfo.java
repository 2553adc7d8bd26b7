/*
 * One app entry: its label, icon and launch intent. It is made empty for the layout to fill, from
 * an activity's info, or as a copy of another entry.
 */
package com.gn8.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** An app's icon on the home screen, in a folder or in all apps. */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public Drawable icon;

    public ShortcutInfo() {
    }

    public ShortcutInfo(ActivityInfo activity, PackageManager pm) {
        title = activity.loadLabel(pm);
        icon = activity.loadIcon(pm);
        // The flags start the app in its own task and reset an existing task when needed, as a
        // launcher start does.
        intent = Intent.makeMainActivity(new ComponentName(activity.packageName, activity.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public ShortcutInfo(ShortcutInfo info) {
        container = info.container;
        screenId = info.screenId;
        title = info.title;
        icon = info.icon;
        // The intent is copied so changing the copy's intent leaves the original alone; the icon
        // is shared.
        intent = new Intent(info.intent);
    }

    @Override
    public ComponentName getTargetComponent() {
        return intent.getComponent();
    }
}
