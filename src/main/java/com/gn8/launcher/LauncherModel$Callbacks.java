package com.gn8.launcher;

import com.gn8.launcher.util.ViewOnDrawExecutor;

import java.util.ArrayList;
import java.util.HashSet;

import shortcutdata.DeepShortcutInfo;

/** What the model binds its loaded items to: the home activity. */
public interface LauncherModel$Callbacks {
    void clearPendingBinds();

    void startBinding();

    void bindItems(ArrayList<ItemInfo> items);

    void finishFirstPageBind(ViewOnDrawExecutor executor);

    void finishBindingItems();

    void bindAllApplications(ArrayList<ShortcutInfo> apps);

    void bindDeepShortcutMap(DeepShortcutInfo deepShortcutInfo);

    void bindRestoreItemsChange(HashSet<ItemInfo> updates);
}
