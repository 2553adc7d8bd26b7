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

import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.ThemeEachCategoryActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Consumer;

import shortcutdata.DeepShortcutInfo;

/** Loads items and apps on a worker thread for the launcher; as a receiver it follows app installs. */
public class LauncherModel extends BroadcastReceiver {
    /** Tasks waiting for the workspace bind to finish. */
    public static final ArrayList<Runnable> mBindCompleteRunnables = new ArrayList<>();
    static Handler sWorker;

    final Context mContext;
    private final HandlerThread mWorkerThread = new HandlerThread("launcher-loader");
    private final WeakReference<LauncherModel$Callbacks> mCallbacks;
    private LauncherModel$LoaderTask mLoaderTask;
    /** Workspace items whose app is not installed (worker thread only). */
    final ArrayList<ShortcutInfo> mPendingItems = new ArrayList<>();

    public LauncherModel(Context context, LauncherModel$Callbacks callbacks) {
        mContext = context.getApplicationContext();
        mCallbacks = new WeakReference<>(callbacks);
        mWorkerThread.start();
        sWorker = new Handler(mWorkerThread.getLooper());
    }

    public LauncherModel$Callbacks getCallback() {
        return mCallbacks.get();
    }

    /** Runs a task on the worker thread. */
    public static void runTask(Runnable task) {
        if (Looper.myLooper() == sWorker.getLooper()) {
            task.run();
        } else {
            sWorker.post(task);
        }
    }

    static void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void notifyConsumer(LauncherModel model, Consumer<Object> consumer) {
        if (consumer != null) {
            consumer.accept(model);
        }
    }

    public void startLoader() {
        LauncherModel$Callbacks callbacks = getCallback();
        runOnMainThread(new Launcher$37(callbacks, 3));
        synchronized (this) {
            stopLoader();
            mLoaderTask = new LauncherModel$LoaderTask(this, callbacks);
            runTask(mLoaderTask);
        }
    }

    public synchronized void stopLoader() {
        if (mLoaderTask != null) {
            mLoaderTask.stopLocked();
        }
    }

    /** The launcher is gone: stop loading and end this model's worker thread. */
    void destroy() {
        stopLoader();
        mWorkerThread.quitSafely();
    }

    /** The installed app of an item, placed where the item is, or null. */
    ShortcutInfo resolve(ShortcutInfo item) {
        PackageManager pm = mContext.getPackageManager();
        try {
            ShortcutInfo app = new ShortcutInfo(pm.getActivityInfo(item.getTargetComponent(), 0), pm);
            app.container = item.container;
            app.screenId = item.screenId;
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
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            apps.add(new ShortcutInfo(ri.activityInfo, pm));
        }
        apps.sort((a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        return apps;
    }

    void loadDeepShortcuts() {
        runOnMainThread(new Launcher$20(2, this, DeepShortcutInfo.load(mContext)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        // The theme store's lists follow theme packages: an added one that answers a theme intent,
        // and every removed one (a removed package can no longer be asked).
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
        boolean theme = !added;
        for (Intent themes : MineThemeView.themeIntents()) {
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(themes, 0)) {
                theme |= info.activityInfo.packageName.equals(intent.getData().getSchemeSpecificPart());
            }
        }
        if (theme) {
            context.sendBroadcast(new Intent(added ? ThemeEachCategoryActivity.ACTION_INSTALLED
                    : ThemeEachCategoryActivity.ACTION_UNINSTALLED).setPackage(context.getPackageName()));
        }
        if (!added) {
            startLoader();
            return;
        }
        LauncherModel$Callbacks callbacks = getCallback();
        runTask(() -> {
            HashSet<ItemInfo> restored = new HashSet<>();
            for (ShortcutInfo pending : new ArrayList<>(mPendingItems)) {
                ShortcutInfo app = resolve(pending);
                if (app != null) {
                    restored.add(app);
                    mPendingItems.remove(pending);
                }
            }
            ArrayList<ShortcutInfo> apps = loadAllApps();
            runOnMainThread(() -> callbacks.bindAllApplications(apps));
            runOnMainThread(new Launcher$43(0, callbacks, restored));
        });
    }
}
