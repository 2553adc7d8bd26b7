package shortcutdata;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.HashMap;

/** The app shortcut ids each activity publishes; only the default home app may read them. */
public class DeepShortcutInfo {
    public final HashMap<ComponentName, ArrayList<String>> mShortcutIds = new HashMap<>();

    public static DeepShortcutInfo load(Context context) {
        DeepShortcutInfo info = new DeepShortcutInfo();
        LauncherApps apps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && apps.hasShortcutHostPermission()) {
                LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setQueryFlags(
                        LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
                for (ShortcutInfo s : apps.getShortcuts(query, Process.myUserHandle())) {
                    info.mShortcutIds.computeIfAbsent(s.getActivity(), k -> new ArrayList<>()).add(s.getId());
                }
            }
        } catch (RuntimeException e) {
            // Not readable now (a locked user): none until the next load.
        }
        return info;
    }
}
