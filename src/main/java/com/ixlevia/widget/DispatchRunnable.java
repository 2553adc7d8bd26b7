/*
 * Runs one of several unrelated deferred jobs against a single target object, choosing the job by
 * an integer code fixed at construction and casting the target to whatever type that job expects.
 * Codes 0 and 8 step a time-based animation and post another update 16 ms later until progress
 * reaches 1. Code 1 fetches weather and posts it to a handler, and code 3 rebuilds a theme list
 * and copies wallpapers to files. Codes 2 and 4 to 7 make short UI or callback calls, and any
 * other code runs the billing query. A code paired with a target of the wrong type throws
 * ClassCastException when run.
 */
package com.ixlevia.widget;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import billing.BillingClientWrapper;

import callback.ResultHolder;

import colors.ColorMath;

import com.android.billingclient.api.q_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u_2;
import com.example.search.SearchActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.RippleView;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherRequest;
import com.weather.widget.WidgetWeatherActivity;

import common.LauncherConstants;
import common.ListenerRunnable;

import dialog.DialogHolder;

import effects.ProgressDrawable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import mvp.Presenter;

import settings.DockShapeSettings;

import model.ThemeInfo;

import util.AnalyticsHelper;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 to 8 have dedicated cases and every other value, negative
     * ones included, runs the billing branch.
     */
    public final int actionType;
    /**
     * Object the chosen branch acts on; it must be of the type that branch casts to, and it is
     * dereferenced without a null check.
     */
    public final Object target;

    public DispatchRunnable(Object obj, int actionType) {
        this.actionType = actionType;
        this.target = obj;
    }

    /**
     * Reads the target once into a local, then dispatches on actionType; every case returns on its
     * own, so no branch falls into the next.
     */
    @Override
    public final void run() {
        Object target = this.target;
        switch (actionType) {
            case 0: {
                // Advance the switch thumb animation by one frame
                int state = Switch.DEFAULT_STATE;
                Switch switchView = (Switch) target;
                // Elapsed time over duration, capped at 1: an animation started 80 ms ago with a
                // 160 ms duration gives 0.5, and anything past the duration clamps to exactly 1.0
                // so the equality test below can match.
                float progress = Math.min(1.0F, (float) (SystemClock.uptimeMillis() - switchView.animStartTime) / switchView.animDuration);
                float interpolation = switchView.interpolator.getInterpolation(progress);
                // When unchecked, the thumb slides from startPosition toward 0, so startPosition
                // 0.6 at interpolation 0.5 gives 0.3; when checked, the position comes from
                // ColorMath.mix with the same interpolation.
                switchView.thumbPosition = switchView.checked
                        ? ColorMath.mix(1.0F, interpolation, switchView.startPosition, interpolation)
                        : (1.0F - interpolation) * switchView.startPosition;
                // Stopping happens before the running check below, which decides whether another
                // frame is posted.
                if (progress == 1.0F) {
                    switchView.stopAnimation();
                }
                if (switchView.running) {
                    // A view without a handler is detached, so the animation is stopped instead of
                    // rescheduled; posting 16 ms ahead gives roughly 60 updates a second.
                    if (switchView.getHandler() != null) {
                        Handler handler = switchView.getHandler();
                        long time = SystemClock.uptimeMillis() + 16L;
                        handler.postAtTime(switchView.updateRunnable, time);
                    } else {
                        switchView.stopAnimation();
                    }
                }
                // Invalidates on every pass, the last one included, so the final thumb position is
                // drawn.
                switchView.invalidate();
                return;
            }
            case 1: {
                // Load the weather and hand the result to the activity's handler
                WidgetWeatherActivity activity = (WidgetWeatherActivity) target;
                try {
                    // The fetch runs inline in run(); any exception it throws is printed and no
                    // message is sent.
                    WeatherInfo weatherInfo = DockShapeSettings.fetchWeather(WidgetWeatherActivity.buildRequest(activity.location));
                    // The fetched city name and id are replaced by those of the activity's request
                    // only when that request has a non-empty name.
                    if (weatherInfo != null && !TextUtils.isEmpty(activity.weatherRequest.cityName)) {
                        WeatherRequest request = activity.weatherRequest;
                        weatherInfo.cityName = request.cityName;
                        weatherInfo.cityId = request.cityId;
                    }
                    // Sent with code 105 even when weatherInfo is null, so the handler receives a
                    // null payload when the fetch found nothing.
                    Message message = Message.obtain();
                    message.what = 105;
                    message.obj = weatherInfo;
                    activity.handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                SearchActivity activity = (SearchActivity) target;
                activity.binding.contentView.setVisibility(View.VISIBLE);
                activity.binding.placeholderView.setVisibility(View.GONE);
                activity.animator.start();
                return;
            }
            case 3: {
                // Collect installed themes and copy their wallpapers to the local files
                MineWallpaperView view = (MineWallpaperView) target;
                // Reuses the existing list by clearing it, or creates one when absent, so entries
                // from an earlier scan never survive a rescan.
                ArrayList<ThemeInfo> themes = view.themeList;
                if (themes != null) {
                    themes.clear();
                } else {
                    view.themeList = new ArrayList<>();
                }
                try {
                    // Five intent queries, three by action and two by ACTION_MAIN with a category,
                    // each pass their matches to addThemes; an exception or OutOfMemoryError stops
                    // the remaining queries but keeps the themes already added.
                    PackageManager packageManager = view.context.getPackageManager();
                    view.addThemes(packageManager,
                            packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
                    view.addThemes(packageManager,
                            packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
                    view.addThemes(packageManager,
                            packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
                    Intent iconPackIntent = new Intent(Intent.ACTION_MAIN);
                    iconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    view.addThemes(packageManager, packageManager.queryIntentActivities(iconPackIntent, 0));
                    Intent themeIntent = new Intent(Intent.ACTION_MAIN);
                    themeIntent.addCategory("com.anddoes.launcher.THEME");
                    view.addThemes(packageManager, packageManager.queryIntentActivities(themeIntent, 0));
                } catch (Exception | OutOfMemoryError e) {
                    // Themes that cannot be queried are skipped
                }
                // Each theme is handled on its own: a failure is printed and the loop moves on to
                // the next theme.
                for (ThemeInfo theme : (ArrayList<ThemeInfo>) view.themeList) {
                    InputStream input = null;
                    BufferedOutputStream output = null;
                    FileOutputStream fileOutput = null;
                    try {
                        Resources resources = view.context.createPackageContext(theme.packageName, 2).getResources();
                        // The wallpaper is named indirectly: the string resource theme_wallpaper
                        // holds the drawable's name, which is then looked up; a missing id at
                        // either step skips the theme, and the finally block still runs.
                        int nameId = resources.getIdentifier("theme_wallpaper", "string", theme.packageName);
                        if (nameId <= 0) {
                            continue;
                        }
                        int drawableId = resources.getIdentifier(resources.getString(nameId), "drawable", theme.packageName);
                        if (drawableId <= 0) {
                            continue;
                        }
                        // Copies the raw resource one byte per call into the theme's wallpaper
                        // path; once fewer than 1024 bytes are reported available, the inner loop
                        // drains the stream until read returns -1.
                        input = resources.openRawResource(drawableId);
                        fileOutput = new FileOutputStream(new File(theme.wallpaperPath));
                        output = new BufferedOutputStream(fileOutput);
                        while (true) {
                            if (input.available() < 1024) {
                                int read;
                                while ((read = input.read()) != -1) {
                                    output.write(read);
                                }
                                break;
                            }
                            output.write(input.read());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // All three streams go to the close helpers whatever the outcome,
                        // including when they are still null after an early continue.
                        AnalyticsHelper.closeInputStream(input);
                        AnalyticsHelper.closeOutputStream(output);
                        AnalyticsHelper.closeOutputStream(fileOutput);
                    }
                }
                return;
            }
            case 4:
                ((RippleView) target).invalidate();
                return;
            case 5:
                ((DialogHolder) target).dialog.dismiss();
                return;
            case 6:
                ((Presenter) target).refresh();
                return;
            case 7:
                ((ResultHolder) target).receiver.deliver(LauncherConstants.DEFAULT_VALUE);
                return;
            case 8: {
                // Advance the drawable animation by one frame
                ProgressDrawable progressDrawable = (ProgressDrawable) target;
                // Same timing rule as the switch: elapsed over duration clamped to 1, and reaching
                // 1 clears running so no further frame is scheduled.
                progressDrawable.progress = Math.min(1.0F, (float) (SystemClock.uptimeMillis() - progressDrawable.startTime) / progressDrawable.duration);
                if (progressDrawable.progress == 1.0F) {
                    progressDrawable.running = false;
                }
                if (progressDrawable.running) {
                    long time = SystemClock.uptimeMillis() + 16L;
                    // Rescheduling goes through the drawable's own scheduleSelf, 16 ms ahead,
                    // which hands the update to the drawable's callback.
                    progressDrawable.scheduleSelf(progressDrawable.updateRunnable, time);
                }
                progressDrawable.invalidateSelf();
                return;
            }
            // Nothing happens when billingClient is null; otherwise the "inapp" query is always
            // issued and the "subs" query only when the check made with "subscriptions" returns
            // zero, and both callbacks are built around this runnable.
            default: {
                // Query in-app purchases, and subscriptions when supported
                BillingClientWrapper wrapper = (BillingClientWrapper) target;
                if (wrapper.billingClient != null) {
                    t_2 inAppParams = new t_2();
                    inAppParams.a = "inapp";
                    u_2 inAppQuery = new u_2(inAppParams);
                    wrapper.billingClient.e(inAppQuery, new ListenerRunnable(this, 9));
                    if (wrapper.billingClient.a("subscriptions").a == 0) {
                        t_2 subsParams = new t_2();
                        subsParams.a = "subs";
                        u_2 subsQuery = new u_2(subsParams);
                        wrapper.billingClient.e(subsQuery, new q_2(this, 12));
                    }
                }
                return;
            }
        }
    }
}
