/*
 * One broadcast receiver class serves several owners, and the type given at construction picks how
 * target is cast and what a broadcast does. Types 0 and 3 refresh theme lists on theme install or
 * uninstall actions, and type 0 also applies a theme by package name. Types 1 and 2 close an apply
 * dialog with a toast, type 4 reloads local wallpapers once, type 5 tracks connectivity and
 * restarts pending requests, and type 6 rereads live-wallpaper image paths. Any other type
 * finishes a PrimeActivity. A mismatched target and type fail with ClassCastException on the first
 * broadcast.
 */
package app.theme;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.gn8.ad.billing.PrimeActivity;
import com.gn8.launcher.theme.LauncherThemeUtil;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;

import connectivity.NetworkConnectivityMonitor;
import connectivity.PendingRequests;
import launcher.launcher.note.R;
import listeners.ConnectivityChangeListener;
import app.util.EventTracker;
import util.AnalyticsHelper;
import v4.LiveWallpaperEngine;

public final class ThemeActionReceiver extends BroadcastReceiver {
    public final Object target;
    public final int type;

    public ThemeActionReceiver(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object current = this.target;

        switch (type) {
            case 0x0: {
                MineTabActivity tabActivity = (MineTabActivity) current;
                String tmpString = intent.getAction();

                // TextUtils.equals tolerates a null action, which then matches none of the three
                // actions and changes nothing.
                if (TextUtils.equals(tmpString, "com.welrovan.themeaction_uninstalled_theme") || TextUtils.equals(tmpString, "com.welrovan.themeaction_installed_theme")) {
                    // Refresh both lists while the flag is set
                    tabActivity.updating = true;
                    tabActivity.tabView.update();
                    tabActivity.iconPackView.update();
                    // Reset right after, so updating reads true only while the two update calls
                    // run.
                    tabActivity.updating = false;
                } else if (TextUtils.equals(tmpString, "action_download_and_apply_theme")) {
                    String packageName = intent.getStringExtra("extra_theme_package_name");
                    // Without the package extra the broadcast is ignored.
                    if (packageName != null) {
                        // The package is saved through LauncherThemeUtil first, then recorded in
                        // appliedPackage and marked applied in whichever of the two views exist.
                        LauncherThemeUtil.setThemePackageName(tabActivity, packageName);
                        tabActivity.appliedPackage = packageName;
                        if (tabActivity.tabView != null) {
                            tabActivity.tabView.setApply(packageName);
                            tabActivity.tabView.update();
                        }
                        if (tabActivity.iconPackView != null) {
                            tabActivity.iconPackView.setApply(tabActivity.appliedPackage);
                            tabActivity.iconPackView.update();
                        }
                    }
                }
                break;
            }
            case 0x1: {
                // getPackage() is the explicit package the sender set; a broadcast addressed
                // elsewhere, or to no package, is ignored.
                if (TextUtils.equals(intent.getPackage(), ((ThemeApplyActivity) current).getPackageName())) {
                    Dialog dialog = ((ThemeApplyActivity) current).applyDialog;
                    // A non-null applyDialog marks a pending apply; clearing it below means a
                    // repeated broadcast shows no second toast.
                    if (dialog != null) {
                        // A failing dismiss is only printed; the field is still cleared and the
                        // toast still shows.
                        try {
                            dialog.dismiss();
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }

                        ((ThemeApplyActivity) current).applyDialog = null;
                        AnalyticsHelper.makeToast((ThemeApplyActivity) current, Toast.LENGTH_SHORT, "Theme applied, go back to desktop to use").show();
                    }
                }
                break;
            }
            case 0x2: {
                if (TextUtils.equals(intent.getPackage(), ((ThemeDownloadActivity) current).getPackageName())) {
                    Dialog dialog = ((ThemeDownloadActivity) current).applyDialog;
                    // Unlike type 1, the dialog must also be showing; otherwise nothing happens,
                    // not even the toast.
                    if (dialog != null && dialog.isShowing()) {
                        // The field is cleared only if dismiss returns normally; any exception is
                        // dropped silently and the toast follows anyway.
                        try {
                            ((ThemeDownloadActivity) current).applyDialog.dismiss();
                            ((ThemeDownloadActivity) current).applyDialog = null;
                        } catch (Exception exc) {
                        }

                        AnalyticsHelper.makeToast((ThemeDownloadActivity) current, Toast.LENGTH_SHORT, "Theme applied, go back to desktop to use").show();
                    }
                }
                break;
            }
            case 0x3: {
                intent.getDataString();
                String tmpString = intent.getAction();
                if (TextUtils.equals(tmpString, "com.welrovan.themeaction_uninstalled_theme") || TextUtils.equals(tmpString, "com.welrovan.themeaction_installed_theme")) {
                    // The load below starts only with no loading dialog, no loadedData and an
                    // empty theme list, so repeated broadcasts don't stack dialogs.
                    ThemeEachCategoryActivity categoryActivity = (ThemeEachCategoryActivity) current;

                    // Nothing loaded yet: start loading when the network is available
                    if (!(categoryActivity.loadingDialog != null || categoryActivity.loadedData != null || categoryActivity.themes.size() != 0)) {
                        if (!EventTracker.isNetworkConnected()) {
                            AnalyticsHelper.makeToast(categoryActivity, Toast.LENGTH_SHORT, "Network is not available, please check").show();
                        } else {
                            categoryActivity.loadingDialog = new ProgressDialog(categoryActivity);
                            categoryActivity.loadingDialog.setMessage("Loading...");
                            categoryActivity.loadingDialog.show();
                            // A CategoryTimeoutRunnable with type 4 is posted to the activity's
                            // handler to run 10000 ms after the dialog shows.
                            categoryActivity.handler.postDelayed(new com.android.billingclient.api.CategoryTimeoutRunnable(categoryActivity, 4), 10000L);
                        }
                    }

                    // updateThemes runs on every install or uninstall broadcast, whether or not a
                    // load was just started.
                    categoryActivity.updateThemes();

                    if (categoryActivity.adapter != null) {
                        categoryActivity.adapter.notifyDataSetChanged();
                    }

                    // The dialog closes only once loadedData is set; while it is null the dialog
                    // stays up past this broadcast.
                    if (categoryActivity.loadingDialog != null && categoryActivity.loadingDialog.isShowing() && categoryActivity.loadedData != null && categoryActivity.loadingDialog != null) {
                        categoryActivity.loadingDialog.dismiss();
                    }
                }
                break;
            }
            // Reloads the local wallpaper list, refreshes the adapter, then unregisters the view's
            // refreshReceiver and clears the field, so another refresh needs a receiver registered
            // again.
            case 0x4: {
                ((WallpaperLocalView) current).wallpaperPaths = AnalyticsHelper.getLocalWallpapers();
                ((WallpaperLocalView) current).adapter.notifyDataSetChanged();
                ((WallpaperLocalView) current).activity.unregisterReceiver(((WallpaperLocalView) current).refreshReceiver);
                ((WallpaperLocalView) current).refreshReceiver = null;
                break;
            }
            case 0x5: {
                // The previous state is kept so only a change acts; broadcasts repeating the
                // current state do nothing.
                boolean backFromProcessorFlag = ((NetworkConnectivityMonitor) current).isConnected;
                ((NetworkConnectivityMonitor) current).isConnected = NetworkConnectivityMonitor.checkConnected(context);

                if (backFromProcessorFlag != ((NetworkConnectivityMonitor) current).isConnected) {
                    if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
                        boolean connected = ((NetworkConnectivityMonitor) current).isConnected;
                    }

                    // Losing the connection only updates the flag; the listener's requests restart
                    // only on a change to connected.
                    ConnectivityChangeListener listener = ((NetworkConnectivityMonitor) current).listener;
                    // Restart the pending requests once the connection is back
                    if (((NetworkConnectivityMonitor) current).isConnected) {
                        // restartAll runs while holding the RequestManager's monitor, so it cannot
                        // interleave with other code synchronized on that object.
                        synchronized ((RequestManager) listener.requestManager) {
                            ((PendingRequests) listener.requests).restartAll();
                        }
                    }
                }
                break;
            }
            case 0x6: {
                String tmpString = intent.getAction();
                // On this action the engine is marked changed and both image paths are reread from
                // "live_wallpaper_shared_preferences". MODE_MULTI_PROCESS asks for the file to be
                // checked for changes made by other processes, and a missing key yields an empty
                // path.
                if (tmpString != null && tmpString.equals("action_change_wave_wallpaper")) {
                    ((LiveWallpaperEngine) current).wallpaperChanged = true;
                    ((LiveWallpaperEngine) current).backgroundPath = ((LiveWallpaperEngine) current).context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("water_ripple_wallpaper_background_path", "");
                    ((LiveWallpaperEngine) current).maskPath = ((LiveWallpaperEngine) current).context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("water_ripple_wallpaper_mask_path", "");
                }
                break;
            }
            default: {
                // Every type other than 0 to 6 lands here, so the target must be a PrimeActivity.
                if (intent != null) {
                    String str = intent.getAction();
                    // The constant-first equals also covers a null action; finish is followed by
                    // overridePendingTransition with no enter animation and R.anim.activity_out as
                    // the exit.
                    if ("receiver_finish".equals(str)) {
                        ((PrimeActivity) current).finish();
                        ((PrimeActivity) current).overridePendingTransition(0, R.anim.activity_out);
                    }
                }
                break;
            }
        }
    }
}
