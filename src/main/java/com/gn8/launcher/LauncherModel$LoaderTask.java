package com.gn8.launcher;

import android.content.Context;

import androidx.window.area.c_2;

import com.gn8.launcher.util.ViewOnDrawExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

/** One load of the workspace and the apps, bound to the launcher that asked for it. */
public class LauncherModel$LoaderTask implements Runnable {
    final LauncherModel mModel;
    final Context mContext;
    final LauncherModel$Callbacks mCallbacks;
    public volatile boolean mIsLoadingAndBindingWorkspace;
    private boolean mStopped;

    LauncherModel$LoaderTask(LauncherModel model, LauncherModel$Callbacks callbacks) {
        mModel = model;
        mContext = model.mContext;
        mCallbacks = callbacks;
    }

    synchronized void stopLocked() {
        mStopped = true;
    }

    /** The launcher, while it is still the one this load binds to and the load goes on. */
    public synchronized LauncherModel$Callbacks tryGetCallbacks(LauncherModel$Callbacks oldCallbacks) {
        return mStopped || mModel.getCallback() != oldCallbacks ? null : oldCallbacks;
    }

    private void bind(Consumer<LauncherModel$Callbacks> bind) {
        LauncherModel.runOnMainThread(() -> {
            LauncherModel$Callbacks callbacks = tryGetCallbacks(mCallbacks);
            if (callbacks != null) {
                bind.accept(callbacks);
            }
        });
    }

    @Override
    public void run() {
        mIsLoadingAndBindingWorkspace = true;
        new c_2(3, mContext, mContext.getAssets()).run();
        ArrayList<ItemInfo> firstPage = new ArrayList<>(), otherPages = new ArrayList<>();
        HashMap<FolderInfo, ArrayList<ShortcutInfo>> folders = new HashMap<>();
        mModel.mPendingItems.clear();
        for (ItemInfo template : LauncherProvider.sItems) {
            ItemInfo item;
            if (template instanceof FolderInfo) {
                FolderInfo folder = new FolderInfo();
                folder.title = template.title;
                folder.container = template.container;
                folder.screenId = template.screenId;
                folder.source = template;
                ArrayList<ShortcutInfo> contents = new ArrayList<>();
                for (ShortcutInfo s : ((FolderInfo) template).contents) {
                    ShortcutInfo app = mModel.resolve(s);
                    if (app != null) {
                        contents.add(app);
                    }
                }
                folders.put(folder, contents);
                item = folder;
            } else if (template instanceof LauncherAppWidgetInfo) {
                item = template;
            } else if ((item = mModel.resolve((ShortcutInfo) template)) == null) {
                mModel.mPendingItems.add((ShortcutInfo) template);
                continue;
            }
            (item.screenId == 0 || item.container == ItemInfo.CONTAINER_HOTSEAT ? firstPage : otherPages).add(item);
        }
        ArrayList<ShortcutInfo> allApps = mModel.loadAllApps();
        LauncherModel.runOnMainThread(new Launcher$36(2, this, mCallbacks));
        bind(callbacks -> callbacks.bindItems(firstPage));
        for (FolderInfo folder : folders.keySet()) {
            LauncherModel.runOnMainThread(new Launcher$43(folder, folders.get(folder)));
        }
        ViewOnDrawExecutor executor = new ViewOnDrawExecutor();
        bind(callbacks -> executor.execute(() -> callbacks.bindItems(otherPages)));
        LauncherModel.runOnMainThread(new Launcher$36(0, mCallbacks, executor));
        bind(callbacks -> callbacks.bindAllApplications(allApps));
        // App shortcuts are read once the workspace is bound.
        new Launcher$20(3, this, new c_2(2, mModel,
                (Consumer<Object>) model -> ((LauncherModel) model).loadDeepShortcuts())).run();
        LauncherModel.runOnMainThread(new Launcher$20(4, this, mCallbacks));
    }
}
