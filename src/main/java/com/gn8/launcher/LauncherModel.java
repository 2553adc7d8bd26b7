/*
 * Loads the home screen's items and the installed apps on one worker thread and hands them to the
 * launcher on the main thread through Callbacks. startLoader marks any running LoaderTask stopped
 * under the model's lock before queuing a new one. Binds sent through LoaderTask.bind are dropped
 * once their task is stopped or the model holds other callbacks. Package broadcasts either reload
 * everything (any non-add) or, for an add, retry the items whose apps were missing and rebuild the
 * apps list. mPendingItems is shared by the loader and the install path, both on the worker
 * thread.
 */
package com.gn8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.window.area.c_2;

import com.gn8.launcher.util.ViewOnDrawExecutor;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.ThemeEachCategoryActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Consumer;

import shortcutdata.DeepShortcutInfo;

/** Loads items and apps on a worker thread for the launcher; as a receiver it follows app installs. */
public class LauncherModel extends BroadcastReceiver {
    /** Tasks waiting for the workspace bind to finish. */
    public static final ArrayList<Runnable> mBindCompleteRunnables = new ArrayList<>();
    /**
     * Static so runTask works without a model reference; each new model replaces it with a handler
     * on its own thread, so tasks go to the latest model's worker.
     */
    static Handler sWorker;

    final Context mContext;
    /**
     * Started in the constructor and ended by destroy; every load and install retry runs on it.
     */
    private final HandlerThread mWorkerThread = new HandlerThread("launcher-loader");
    /**
     * Held weakly so the model does not keep the launcher alive; getCallback returns null once it
     * has been collected.
     */
    private final WeakReference<Callbacks> mCallbacks;
    /**
     * The load in progress, replaced under the model's lock in startLoader.
     */
    private LoaderTask mLoaderTask;
    /** Workspace items whose app is not installed (worker thread only). */
    final ArrayList<ShortcutInfo> mPendingItems = new ArrayList<>();

    public LauncherModel(Context context, Callbacks callbacks) {
        // The application context keeps the model from holding the launcher activity.
        mContext = context.getApplicationContext();
        mCallbacks = new WeakReference<>(callbacks);
        // The thread must be alive before getLooper, which returns null for a thread not yet
        // started.
        mWorkerThread.start();
        sWorker = new Handler(mWorkerThread.getLooper());
    }

    public Callbacks getCallback() {
        return mCallbacks.get();
    }

    /** Runs a task on the worker thread. */
    public static void runTask(Runnable task) {
        // A task queued from worker code runs at once, in line with the caller, instead of after
        // the queue.
        if (Looper.myLooper() == sWorker.getLooper()) {
            task.run();
        } else {
            sWorker.post(task);
        }
    }

    static void runOnMainThread(Runnable task) {
        // A new main-looper handler per call; posts from one thread still run in the order made,
        // which keeps the binds in order.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void notifyConsumer(LauncherModel model, Consumer<Object> consumer) {
        // A null consumer is ignored.
        if (consumer != null) {
            consumer.accept(model);
        }
    }

    public void startLoader() {
        // The callbacks are read once, so this load binds to the launcher current at this call.
        Callbacks callbacks = getCallback();
        runOnMainThread(new Launcher$37(callbacks, 3));
        // Stopping the old task and starting the new one under the model's lock keeps two calls
        // from interleaving; stopLoader takes the same lock again.
        synchronized (this) {
            stopLoader();
            mLoaderTask = new LoaderTask(this, callbacks);
            runTask(mLoaderTask);
        }
    }

    public synchronized void stopLoader() {
        if (mLoaderTask != null) {
            // This only sets a flag: the old task may still finish its loop, but its binds made
            // through bind find no callbacks.
            mLoaderTask.stopLocked();
        }
    }

    /** The launcher is gone: stop loading and end this model's worker thread. */
    void destroy() {
        stopLoader();
        // quitSafely lets messages already due run, then ends the looper.
        mWorkerThread.quitSafely();
    }

    /** The installed app of an item, placed where the item is, or null. */
    ShortcutInfo resolve(ShortcutInfo item) {
        PackageManager pm = mContext.getPackageManager();
        try {
            // A missing activity throws NameNotFoundException and gives null, which callers take
            // as the app not being installed.
            ShortcutInfo app = new ShortcutInfo(pm.getActivityInfo(item.getTargetComponent(), 0), pm);
            app.container = item.container;
            app.screenId = item.screenId;
            // The copy remembers the saved item it was made from.
            app.source = item;
            return app;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Every launchable activity, by label. */
    ArrayList<ShortcutInfo> loadAllApps() {
        PackageManager pm = mContext.getPackageManager();
        ArrayList<ShortcutInfo> apps = new ArrayList<>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities answering MAIN with the LAUNCHER category are listed.
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            apps.add(new ShortcutInfo(ri.activityInfo, pm));
        }
        // Case is ignored, so "camera" sorts before "Clock".
        apps.sort((a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        return apps;
    }

    void loadDeepShortcuts() {
        // The shortcuts are loaded on the calling thread; only the result is posted to the main
        // thread.
        runOnMainThread(new Launcher$20(2, this, DeepShortcutInfo.load(mContext)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An app update sends its removed and added broadcasts with EXTRA_REPLACING, so updates
        // neither reload nor retry pending items.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        // The theme store's lists follow theme packages: an added one that answers a theme intent,
        // and every removed one (a removed package can no longer be asked).
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
        // Any non-add starts true, so each removal sends the uninstalled broadcast; an add turns
        // true only when the new package answers one of the theme intents.
        boolean theme = !added;
        for (Intent themes : MineThemeView.themeIntents()) {
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(themes, 0)) {
                // For package broadcasts the data URI's scheme-specific part is the package name.
                theme |= info.activityInfo.packageName.equals(intent.getData().getSchemeSpecificPart());
            }
        }
        if (theme) {
            // setPackage limits the broadcast to this app's own receivers.
            context.sendBroadcast(new Intent(added ? ThemeEachCategoryActivity.ACTION_INSTALLED
                    : ThemeEachCategoryActivity.ACTION_UNINSTALLED).setPackage(context.getPackageName()));
        }
        if (!added) {
            // A removal reloads every item and app rather than patching the bound ones.
            startLoader();
            return;
        }
        Callbacks callbacks = getCallback();
        runTask(() -> {
            HashSet<ItemInfo> restored = new HashSet<>();
            // The loop walks a copy because matches are removed from the list inside it, which
            // would otherwise throw ConcurrentModificationException.
            for (ShortcutInfo pending : new ArrayList<>(mPendingItems)) {
                ShortcutInfo app = resolve(pending);
                if (app != null) {
                    restored.add(app);
                    // A restored item leaves the list so a later install does not restore it
                    // again.
                    mPendingItems.remove(pending);
                }
            }
            // The apps list is rebuilt in full after each install.
            ArrayList<ShortcutInfo> apps = loadAllApps();
            runOnMainThread(() -> callbacks.bindAllApplications(apps));
            runOnMainThread(new Launcher$43(0, callbacks, restored));
        });
    }

    /** What the model binds its loaded items to: the home activity. */
    public interface Callbacks {
        void clearPendingBinds();

        void startBinding();

        void bindItems(ArrayList<ItemInfo> items);

        /**
         * Receives the same executor the load hands the other pages to.
         */
        void finishFirstPageBind(ViewOnDrawExecutor executor);

        void finishBindingItems();

        void bindAllApplications(ArrayList<ShortcutInfo> apps);

        void bindDeepShortcutMap(DeepShortcutInfo deepShortcutInfo);

        void bindRestoreItemsChange(HashSet<ItemInfo> updates);
    }

    /** One load of the workspace and the apps, bound to the launcher that asked for it. */
    public static class LoaderTask implements Runnable {
        final LauncherModel mModel;
        final Context mContext;
        final Callbacks mCallbacks;
        /**
         * Volatile so another thread sees it set as soon as run starts.
         */
        public volatile boolean mIsLoadingAndBindingWorkspace;
        /**
         * Guarded by the task's lock: stopLocked sets it, tryGetCallbacks reads it.
         */
        private boolean mStopped;

        LoaderTask(LauncherModel model, Callbacks callbacks) {
            mModel = model;
            mContext = model.mContext;
            mCallbacks = callbacks;
        }

        synchronized void stopLocked() {
            mStopped = true;
        }

        /** The launcher, while it is still the one this load binds to and the load goes on. */
        public synchronized Callbacks tryGetCallbacks(Callbacks oldCallbacks) {
            // Null when stopped or when the model now holds other callbacks, such as a newly
            // created launcher, so an old load binds nothing.
            return mStopped || mModel.getCallback() != oldCallbacks ? null : oldCallbacks;
        }

        private void bind(Consumer<Callbacks> bind) {
            // The check runs when the bind reaches the main thread, so a stop between posting and
            // delivery still drops it.
            LauncherModel.runOnMainThread(() -> {
                Callbacks callbacks = tryGetCallbacks(mCallbacks);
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
            // Cleared each load so it holds only items whose apps are missing now.
            mModel.mPendingItems.clear();
            // Templates from the layout are copied rather than bound: folders become new
            // FolderInfo, shortcuts are resolved to installed apps, and widgets are bound as the
            // same object.
            for (ItemInfo template : LauncherProvider.sItems) {
                ItemInfo item;
                if (template instanceof FolderInfo) {
                    FolderInfo folder = new FolderInfo();
                    folder.title = template.title;
                    folder.container = template.container;
                    folder.screenId = template.screenId;
                    folder.source = template;
                    ArrayList<ShortcutInfo> contents = new ArrayList<>();
                    // A folder item whose app is missing is dropped, not kept as pending.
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
                    // A missing app's shortcut is kept for the install broadcast to retry and is
                    // not bound.
                    mModel.mPendingItems.add((ShortcutInfo) template);
                    continue;
                }
                (item.screenId == 0 || item.container == ItemInfo.CONTAINER_HOTSEAT ? firstPage : otherPages).add(item);
            }
            // Apps are loaded before any bind is posted, so the binds below arrive without waiting
            // on the package manager.
            ArrayList<ShortcutInfo> allApps = mModel.loadAllApps();
            LauncherModel.runOnMainThread(new Launcher$36(2, this, mCallbacks));
            // The first page is posted before the folders and the other pages, and main-thread
            // posts run in this order.
            bind(callbacks -> callbacks.bindItems(firstPage));
            for (FolderInfo folder : folders.keySet()) {
                LauncherModel.runOnMainThread(new Launcher$43(folder, folders.get(folder)));
            }
            ViewOnDrawExecutor executor = new ViewOnDrawExecutor();
            // The other pages are handed to the executor rather than bound directly; the same
            // executor is posted to the main thread next.
            bind(callbacks -> executor.execute(() -> callbacks.bindItems(otherPages)));
            LauncherModel.runOnMainThread(new Launcher$36(0, mCallbacks, executor));
            bind(callbacks -> callbacks.bindAllApplications(allApps));
            // App shortcuts are read once the workspace is bound.
            new Launcher$20(3, this, new c_2(2, mModel,
                    (Consumer<Object>) model -> ((LauncherModel) model).loadDeepShortcuts())).run();
            // Posted after every bind above.
            LauncherModel.runOnMainThread(new Launcher$20(4, this, mCallbacks));
        }
    }
}
