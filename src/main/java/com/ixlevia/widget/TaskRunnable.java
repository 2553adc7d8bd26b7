/*
 * Runs one of fifteen deferred jobs. The `type` value picks the job, and `target` holds what that
 * job works on. `run()` switches on `type` and casts `target` to the class that case needs. The
 * jobs cover widget and view updates, a weather fetch handed to an activity's handler, a
 * frame-timer loop, a theme scan that also extracts wallpapers, and teardown of a tile decoder
 * (`cancelTiles`). Two cases keep the calling thread busy for a long time: the frame timer loops
 * until its timer reports -1, and the message-queue worker loops with no exit.
 */
package com.ixlevia.widget;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import app.imaging.HotWordHolder;

import com.android.photos.views.TiledImageView;
import com.example.search.SearchActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.weather.widget.LiuDigtalClock7;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WeatherRequest;
import com.weather.widget.WeatherInfo;
import com.weather.widget.views.SVGImageView;
import com.weather.widget.WeatherLoadTask;

import app.systembar.FileUtils;

import dock.DockShapeSettings;

import util.AnalyticsHelper;

import timer.FrameTimer;

import flag.TaskFlag;

import worker.MessageQueueWorker;
import worker.QueuedMessage;

import billing.BillingClientWrapper;

import model.ThemeInfo;

import tiles.TileDecodeThread;
import tiles.TileEntry;

import collection.TileListHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import launcher.launcher.note.R;

/**
 * Runs one of several deferred tasks, selected by {@code type}, on {@code target}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Cases 0 to 13 each have their own body, and any other value falls to the billing default.
     */
    public final int type;
    /**
     * Each case casts this field to its own class. A type and target that don't match throw
     * `ClassCastException` inside `run()`.
     */
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    // Stops the decoder thread and releases every queued and active tile.
    private final void cancelTiles() {
        // The steps go in this order: mark the decoder cancelled, interrupt its thread, then join
        // it. That way the decoder thread has finished before its queues and tiles are emptied
        // below.
        TileDecodeThread tileDecoder = ((TiledImageView) target).renderer.tileDecoder;
        tileDecoder.cancelled = true;
        Thread thread = tileDecoder.decodeThread;
        thread.interrupt();
        try {
            // `join` blocks the caller until the decoder thread ends. If the caller is
            // interrupted, the wait ends early and cleanup goes ahead anyway.
            thread.join();
        } catch (InterruptedException ignored) {}

        // Under `queueLock`, the decode and upload queues are dropped just by nulling their heads.
        // The recycle queue is popped one entry at a time so each entry can be reset and have its
        // data freed.
        synchronized (tileDecoder.queueLock) {
            tileDecoder.decodeQueue.head = null;
            tileDecoder.uploadQueue.head = null;
            TileListHolder holder = tileDecoder.recycleQueue;
            TileEntry entry = (TileEntry) holder.head;
            if (entry != null) {
                holder.head = entry.next;
            }
            // Each pass handles the entry popped last and then pops the next. For a queue A→B, A
            // is popped before the loop, B is popped after A is freed, and then null ends the
            // loop.
            while (entry != null) {
                entry.reset();
                if (entry.data != null) {
                    entry.freeData();
                }
                holder = tileDecoder.recycleQueue;
                entry = (TileEntry) holder.head;
                if (entry != null) {
                    holder.head = entry.next;
                }
            }
        }

        // Every active tile is reset and freed before the map is cleared, so no entry keeps its
        // data once it leaves the map.
        int size = tileDecoder.activeTiles.size();
        for (int i = 0; i < size; i++) {
            TileEntry entry = (TileEntry) tileDecoder.activeTiles.valueAt(i);
            entry.reset();
            if (entry.data != null) {
                entry.freeData();
            }
        }
        tileDecoder.activeTiles.clear();
        tileDecoder.tileRange.set(0, 0, 0, 0);
        // Drains the shared static pool by acquiring until it returns null. The acquired objects
        // are discarded.
        while (TileDecodeThread.TILE_POOL.acquire() != null) {}
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Case 0 refreshes the state of the button held in `target`.
                View view = (View) target;
                ((FloatingActionButton) view).refreshState();
                View label = (View) view.getTag(R.id.fab_label);
                return;
            }
            case 1: {
                // The icon animation is stopped only when the drawable is `Animatable`; any other
                // drawable is left as it is.
                Drawable d = ((SVGImageView) ((LiuDigtalClock7) target).weatherIconIv).getDrawable();
                if (d instanceof Animatable) {
                    ((Animatable) d).stop();
                    return;
                }
                return;
            }
            case 2: {
                // Case 2 obtains weather data for the activity's location and parses it. Any
                // exception there ends the task without posting anything.
                WeatherLoadTask runnable = (WeatherLoadTask) target;
                WeatherInfo info;
                try {
                    info = DockShapeSettings.parseWeatherInfo(WidgetWeatherActivity.fetchWeatherData(runnable.activity.location));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                WidgetWeatherActivity widgetWeatherActivity = runnable.activity;
                try {
                    // A non-empty name on the current request overrides the city name and id
                    // in the parsed result.
                    if (info != null && !TextUtils.isEmpty(widgetWeatherActivity.weatherRequest.cityName)) {
                        WeatherRequest weatherRequest = widgetWeatherActivity.weatherRequest;
                        info.cityName = weatherRequest.cityName;
                        info.cityId = weatherRequest.cityId;
                    }
                    // The result goes to the activity as message `what` 105, with the info as
                    // `obj`. A null parse result is still sent.
                    Message obtain = Message.obtain();
                    obtain.what = 105;
                    obtain.obj = info;
                    widgetWeatherActivity.handler.sendMessage(obtain);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            // Case 3 only sets the flag's `done` field to true.
            case 3: {
                ((TaskFlag) target).done = true;
                return;
            }
            case 4: {
                // Case 4 loops over `advance()`. -1 ends the loop, 0 advances again at once, and a
                // positive value is a delay in nanoseconds.
                FrameTimer frameTimer = (FrameTimer) target;
                while (true) {
                    long nextDelay = frameTimer.advance(System.nanoTime());
                    if (nextDelay == -1) {
                        return;
                    }
                    if (nextDelay > 0) {
                        // The delay is split into milliseconds and leftover nanoseconds for
                        // `wait`. For 2,500,000 ns this gives `msTime` 2 and `lfTime` 500,000. The
                        // remainder always falls in 0 to 999,999, the range `wait` accepts.
                        long msTime = nextDelay / 1000000;
                        long lfTime = nextDelay - (msTime * 1000000);
                        FrameTimer cur = (FrameTimer) target;
                        // The wait happens on the timer's own monitor, so a `notify` on the timer
                        // wakes the loop early. An interrupt is swallowed and the loop continues.
                        synchronized (cur) {
                            try {
                                ((FrameTimer) target).wait(msTime, (int) lfTime);
                            } catch (InterruptedException e4) {
                                // Ignore
                            }
                        }
                    }
                }
            }
            case 5: {
                HotWordHolder holder = (HotWordHolder) target;
                String hot = null;
                // Case 5 takes a context from `holder.first` and a search activity from
                // `holder.second`. If the file is missing or its text is empty, the hot-word
                // container is hidden.
                File file = FileUtils.getFile((Context) holder.first, "HotWord.txt");
                if (file != null) {
                    hot = FileUtils.readFile(file);
                }
                if (!TextUtils.isEmpty(hot)) {
                    SearchActivity searchActivity = (SearchActivity) holder.second;
                    searchActivity.binding.hotWordContainer.setVisibility(View.VISIBLE);
                    searchActivity.hotWords = FileUtils.parseHotWords(hot);
                    searchActivity.showHotWords();
                } else {
                    ((SearchActivity) holder.second).binding.hotWordContainer.setVisibility(View.GONE);
                }
                return;
            }
            // Case 6 finishes the search activity.
            case 6: {
                ((SearchActivity) target).finish();
                return;
            }
            case 7: {
                // Case 7 shows the guide and starts both animators. The guide view's set replays
                // only while `remainingRepeats` is not 0, and each run lowers it by one. With 2,
                // two runs replay it and the third does not.
                GuideSetDefaultActivity activity = (GuideSetDefaultActivity) target;
                activity.guideContainer.setAlpha(1.0f);
                activity.firstAnimator.start();
                activity.secondAnimator.start();
                GuideSetDefaultView animation = activity.guideView;
                if (animation != null && animation.remainingRepeats != 0) {
                    AnimatorSet animatorSet = animation.animatorSet;
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                    animation.remainingRepeats--;
                }
                return;
            }
            case 8: {
                ThemeLatestView latestView = (ThemeLatestView) target;
                // The loading view is hidden only once themes exist. The adapter is refreshed
                // either way.
                if (latestView.loadingView != null && latestView.themes.size() > 0) {
                    latestView.loadingView.setVisibility(View.GONE);
                }
                BaseAdapter adapter = latestView.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 9: {
                int count = WallpaperEachCategoryActivity.sCount;
                WallpaperEachCategoryActivity activity = (WallpaperEachCategoryActivity) target;
                // Case 9 dismisses any progress dialog. The timeout toast shows only when the list
                // exists and is empty; a null list gives no toast.
                Dialog dialog = activity.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                ArrayList list = activity.wallpapers;
                if (list != null && list.size() <= 0) {
                    AnalyticsHelper.makeToast(activity, Toast.LENGTH_SHORT, "Time out, please check later").show();
                }
                return;
            }
            case 10: {
                WallpaperLocalView localView = (WallpaperLocalView) target;
                // The existing list is reused when present, so every run starts from an empty
                // list.
                ArrayList<ThemeInfo> arrayList = localView.themes;
                if (arrayList != null) {
                    arrayList.clear();
                } else {
                    localView.themes = new ArrayList<>();
                }
                // Five queries add themes in turn. The first exception or `OutOfMemoryError` skips
                // the queries after it, but themes already added are kept for the extraction loop.
                try {
                    PackageManager packageManager = localView.context.getPackageManager();
                    List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
                    localView.addThemes(packageManager, queryIntentActivities);
                    List<ResolveInfo> queryIntentActivities2 = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
                    localView.addThemes(packageManager, queryIntentActivities2);
                    List<ResolveInfo> queryIntentActivities3 = packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0);
                    localView.addThemes(packageManager, queryIntentActivities3);
                    Intent iconPackIntent = new Intent(Intent.ACTION_MAIN);
                    iconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    List<ResolveInfo> queryIntentActivities4 = packageManager.queryIntentActivities(iconPackIntent, 0);
                    localView.addThemes(packageManager, queryIntentActivities4);
                    Intent themeIntent = new Intent(Intent.ACTION_MAIN);
                    themeIntent.addCategory("com.anddoes.launcher.THEME");
                    List<ResolveInfo> queryIntentActivities5 = packageManager.queryIntentActivities(themeIntent, 0);
                    localView.addThemes(packageManager, queryIntentActivities5);
                } catch (Exception | OutOfMemoryError ignored) {
                    // Ignore
                }
                // Each theme has its own try block, so a failure on one theme doesn't stop the
                // rest. The `finally` block passes all three streams to the close helpers on every
                // path.
                for (ThemeInfo themeInfo : (ArrayList<ThemeInfo>) localView.themes) {
                    InputStream in = null;
                    BufferedOutputStream out = null;
                    FileOutputStream fos = null;
                    try {
                        // Only resources are read from the theme package: the theme_wallpaper
                        // string names a drawable, whose raw bytes are copied to wallpaperPath.
                        Resources resources = localView.context.createPackageContext(themeInfo.packageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
                        int identifier = resources.getIdentifier("theme_wallpaper", "string", themeInfo.packageName);
                        if (identifier > 0) {
                            String string = resources.getString(identifier);
                            int identifier2 = resources.getIdentifier(string, "drawable", themeInfo.packageName);
                            if (identifier2 > 0) {
                                in = resources.openRawResource(identifier2);
                                File file = new File(themeInfo.wallpaperPath);
                                // Opening `FileOutputStream` this way replaces any existing file
                                // at `wallpaperPath`.
                                fos = new FileOutputStream(file);
                                out = new BufferedOutputStream(fos);
                                try {
                                    // Both loops copy one byte per call. Together they run until
                                    // `read` returns -1, so the file gets the whole resource.
                                    while (in.available() >= 1024) {
                                        out.write(in.read());
                                    }
                                    while (true) {
                                        int read = in.read();
                                        if (read == -1) {
                                            break;
                                        }
                                        out.write(read);
                                    }
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    } finally {
                        AnalyticsHelper.closeInputStream(in);
                        AnalyticsHelper.closeOutputStream(out);
                        AnalyticsHelper.closeOutputStream(fos);
                    }
                }
                return;
            }
            case 11: {
                cancelTiles();
                return;
            }
            // Case 12 calls `commit`, which writes the preferences synchronously on this thread.
            // Its boolean result is discarded.
            case 12: {
                ((SharedPreferences.Editor) target).commit();
                return;
            }
            case 13: {
                // Case 13 hands each message taken from the worker's queue to `process`, one after
                // another.
                MessageQueueWorker messageQueueWorker = (MessageQueueWorker) target;
                // This loop never ends, so run() never returns for this case. An interrupt is
                // dropped and the loop waits on the queue again.
                while (true) {
                    try {
                        messageQueueWorker.process((QueuedMessage) messageQueueWorker.queue.remove());
                    } catch (InterruptedException e7) {
                    }
                }
            }
            default: {
                // The default case tells the listener that setup is finished. It then builds task
                // 9 on the client, which runs at once if the client is connected and is otherwise
                // queued through `runWhenConnected`.
                BillingClientWrapper client = (BillingClientWrapper) target;
                client.listener.onBillingClientSetupFinished();
                QueuedTask runnable = new QueuedTask(client, 9);
                if (client.connected) {
                    runnable.run();
                } else {
                    client.runWhenConnected(runnable);
                }
            }
        }
    }
}
