/*
 * A single View.OnClickListener whose behaviour is chosen by the kind integer given at
 * construction, with target as the object each branch casts and acts on. Kinds 0 to 9 each expect
 * one type (for example 0 a SidebarState, 1 a FloatingActionMenu, 3 a WallpaperPickerActivity),
 * and any other kind treats target as a CornerStyleActivity. The pair must match: a wrong type
 * only fails with ClassCastException when the click arrives, not at construction. The branches
 * toggle the sidebar ring, open a floating action menu with staggered child animations, switch the
 * wallpaper picker's edit mode, open store pages, set or download a video wallpaper, return app
 * selections, handle the upgrade dialog and save a corner style.
 */
package app.clicklisteners;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.q_2;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.activity.AppRecommendActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.gn8.ad.billing.PrimeActivity;
import com.gn8.ad.billing.UpgradePrimeDialogActivity;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.ixlevia.widget.FloatingActionMenu;
import com.ixlevia.widget.TaskRunnable;
import com.umeng.analytics.MobclickAgent;

import app.imaging.AnimatorHolder;

import fab.FabAnimationParams;
import common.AnalyticsHelper;
import download.WallpaperSetTask;
import video.VideoDownloadTask;
import device.DeviceUtils;
import prefs.PrefsStore;
import static app.analytics.AnalyticsHelper.logEvent;
import wallpaper.WallpaperPreviewFactory;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import launcher.launcher.note.R;

import rounded.corners.roundcorner.CornerStyleActivity;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the switch branch in onClick. Values 0 to 9 have their own case and every other
     * value goes to the default branch.
     */
    public final int kind;

    /**
     * Cast to a different type in each branch, so it must be the type that kind expects.
     */
    public final Object target;

    /**
     * Arguments are (target, kind), the reverse of DialogClickListener, which takes kind first.
     */
    public ActionClickListener(Object context_, int kind_) {
        kind = kind_;
        target = context_;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Sidebar tool click: it is counted with MobclickAgent, then the ring is toggled,
                // then it is logged again with the "ring" parameter.
                SidebarState ns = (SidebarState) target;
                MobclickAgent.onEvent(ns.context, "sidebar_click_tools");
                BubbleTextView.toggleRing(ns.context);
                logEvent(ns.context,
                        "new_click_sidebar_tools_bar_para", "ring");
                break;

            case 1:
                FloatingActionMenu floatingActionMenu = (FloatingActionMenu) target;
                // A click on an open menu closes it. Otherwise the menu opens here.
                if (floatingActionMenu.opened) {
                    floatingActionMenu.close();
                } else {
                    if (floatingActionMenu.opened) {
                        break;
                    }
                    // opened is set before the animation starts, so a second click during the
                    // opening animation takes the close path.
                    floatingActionMenu.opened = true;
                    final FabAnimationParams params = floatingActionMenu.animParams;
                    // The shared animator is cancelled before it is reconfigured, so a running
                    // animation does not continue with old values. It then runs from startValue to
                    // endValue over the menu's duration.
                    q_2 animationState = params.holder;
                    ((ValueAnimator) ((AnimatorHolder) animationState.target).animator).cancel();
                    ((ValueAnimator) ((AnimatorHolder) animationState.target).animator).setFloatValues(params.startValue, params.endValue);
                    ((ValueAnimator) ((AnimatorHolder) animationState.target).animator).setDuration(floatingActionMenu.duration);
                    ((ValueAnimator) ((AnimatorHolder) animationState.target).animator).setInterpolator(params.interpolator);
                    ((ValueAnimator) ((AnimatorHolder) animationState.target).animator).start();

                    // Children are posted from the highest index down, with delays of itemDelay
                    // times 0, 1, 2 and so on. For example, with childCount 4, index 0 as
                    // centerView and itemDelay 50, indices 3, 2 and 1 start after 0, 50 and 100
                    // ms. The center view uses no delay slot.
                    int delay = 0;
                    for (int i = floatingActionMenu.childCount - 1; i >= 0; i--) {
                        final View childView = floatingActionMenu.getChildAt(i);
                        if (childView == floatingActionMenu.centerView) {
                            continue;
                        }
                        floatingActionMenu.handler.postDelayed(new TaskRunnable(childView, 0), floatingActionMenu.itemDelay * delay++);
                    }
                    floatingActionMenu.requestFocus();
                }
                break;

            case 2:
                // setPackage limits the "open_wallpaper3d" broadcast to receivers in this app's
                // own package.
                Intent intent = new Intent();
                intent.setAction("open_wallpaper3d");
                WallpaperTabActivity tabActivity = (WallpaperTabActivity) target;
                intent.setPackage(tabActivity.getPackageName());
                tabActivity.sendBroadcast(intent);
                break;

            case 3:
                WallpaperPickerActivity activity = (WallpaperPickerActivity) target;
                // Switches between two sets of visible views depending on editMode.
                if (activity.editMode) {
                    // Leaving edit mode hides the edit controls, scrolls the strip back to the
                    // start and shows the title again.
                    activity.setButton.setVisibility(View.GONE);
                    activity.cropButton.setVisibility(View.GONE);
                    activity.deleteButton.setVisibility(View.GONE);
                    activity.hintView.setVisibility(View.GONE);
                    activity.scrollView.scrollTo(0, 0);
                    activity.titleView.setVisibility(View.VISIBLE);
                    activity.moreView.setVisibility(View.VISIBLE);
                    activity.doneButton.setVisibility(View.GONE);
                    activity.editMode = false;
                } else {
                    // Entering edit mode hides the title and empty views, inserts a newly created
                    // tile at the front of the strip and shows the edit controls.
                    activity.titleView.setVisibility(View.GONE);
                    activity.moreView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.GONE);
                    // The view returned by createTile is inserted at index 0 of the strip.
                    activity.strip.addView(activity.createTile(
                            activity.strip, new WallpaperPreviewFactory(), false), 0);
                    activity.setButton.setVisibility(View.VISIBLE);
                    activity.cropButton.setVisibility(View.VISIBLE);
                    activity.deleteButton.setVisibility(View.VISIBLE);
                    activity.doneButton.setVisibility(View.VISIBLE);
                    activity.editMode = true;
                }
                break;

            case 4:
                ((IconShapeSettingActivity)target).binding.toggleSwitch.toggle();
                break;

            case 5:
                AppRecommendActivity app = (AppRecommendActivity)target;
                String pkg = app.app.packageName;
                // Tries the store app first by pinning the package to the store's package name.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + pkg));
                intent.setPackage("com.android.vending");
                // resolveActivity returns null when the store app is not installed, and in that
                // case the launch is skipped.
                ComponentName cn = intent.resolveActivity(app.getPackageManager());
                boolean started = false;
                if (cn != null) {
                    intent.setComponent(cn);
                    try {
                        app.startActivity(intent);
                        started = true;
                    } catch (Exception ignored) {
                    }
                }
                // Fall back to the web store page when the store app is missing or fails to open
                if (!started) {
                    // Clearing the component and package lets any app that handles https open the
                    // web page.
                    intent.setComponent(null);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+pkg));
                    intent.setPackage(null);
                    DeviceUtils.startActivitySafely(app, intent);
                }
                String clickpkg = app.app.packageName;
                SharedPreferences sp = app.getSharedPreferences("mix_ad_pref",Context.MODE_PRIVATE);
                // The stored set is copied before adding to it, because the set returned by
                // getStringSet must not be modified in place. Clicking the same package twice
                // leaves a single entry, and commit writes synchronously.
                Set<String> applist = new HashSet<String>(sp.getStringSet("pref_last_click_pkg",new HashSet<String>()));
                applist.add(clickpkg);
                sp.edit().putStringSet("pref_last_click_pkg", applist).commit();
                logEvent(app, "ad_ourapp_click_p", app.app.packageName);
                break;

            case 6:
                VideoPreviewActivity preview = (VideoPreviewActivity) target;
                // While the preview is playing, the click applies the video as wallpaper.
                // Otherwise it starts a download.
                if (preview.player.isPlaying()) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(
                            preview.getApplicationContext());
                    WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                    // With no live wallpaper or any other than this app's video wallpaper active,
                    // the wallpaper is set through previewSetter; otherwise the video wallpaper is
                    // already active and only the "change_video" broadcast is sent.
                    if (wallpaperInfo == null || !wallpaperInfo.getComponent().equals(
                            new ComponentName(preview, VideoWallpaperService.class))) {
                        // First-time path: the key and name are saved before setWallpaper is
                        // called, and the first_set message is shown.
                        AnalyticsHelper.saveWallpaperKey(preview.owner, preview.wallpaperKey);
                        AnalyticsHelper.saveVideoName(preview.owner, preview.videoName);
                        preview.previewSetter.setWallpaper(preview.owner);
                        util.AnalyticsHelper.makeToast(preview.owner, R.string.first_set, Toast.LENGTH_LONG).show();
                    } else {
                        intent = new Intent("change_video");
                        intent.setPackage(preview.getPackageName());
                        preview.sendBroadcast(intent);
                        AnalyticsHelper.saveWallpaperKey(preview.owner, preview.wallpaperKey);
                        AnalyticsHelper.saveVideoName(preview.owner, preview.videoName);
                        if (preview.videoUrl != null) {
                            String name = preview.videoName;
                            // The thumbnail path is built from rootPath, the thumb folder and the
                            // video name. The same folder and file name are passed to
                            // WallpaperSetTask below.
                            String thumbPath = KKStoreTabHostActivity.rootPath +
                                    File.separator + ".ThemePlay/wallpaper/thumb" +
                                    File.separator + "type_video_wallpaper" + name + ".png";
                            File thumbFile = new File(thumbPath);
                            // Any old thumbnail for this name is deleted before a new one is
                            // fetched from videoUrl.
                            if (thumbFile.exists()) {
                                thumbFile.delete();
                            }
                            try {
                                // Any exception while creating or starting the task is ignored.
                                // The second_set toast and finish still run.
                                new WallpaperSetTask(preview.videoUrl,
                                        KKStoreTabHostActivity.rootPath +
                                                File.separator + ".ThemePlay/wallpaper/thumb",
                                        "type_video_wallpaper" + name + ".png").
                                        execute();
                            } catch (Exception ignored) {
                            }
                        }
                        util.AnalyticsHelper.makeToast(preview.owner, R.string.second_set, Toast.LENGTH_LONG).show();
                    }
                    // The preview closes after either set path.
                    preview.finish();
                } else {
                    // The button is disabled so that repeated clicks cannot start a second
                    // download. It is also handed to VideoDownloadTask.
                    preview.button.setClickable(false);
                    preview.downloadTask = new VideoDownloadTask(preview, preview.savePath,
                            preview.videoUrl, preview.videoName, preview.button);
                    preview.downloadTask.execute();
                    MobclickAgent.onEvent(preview.getApplicationContext(),
                            "video_wp_click_download");
                }
                break;

            case 7:
                ChoseAppsActivity chooser = (ChoseAppsActivity) target;
                Intent result = new Intent();
                // Returns the selected apps to the caller under "intent_key_apps" with RESULT_OK.
                result.putParcelableArrayListExtra("intent_key_apps", chooser.selectedApps);
                chooser.setResult(Activity.RESULT_OK, result);
                chooser.finish();
                break;

            case 8:
                SelectAppsActivity selector = (SelectAppsActivity) target;
                // Closes the selector with RESULT_CANCELED and no data.
                selector.setResult(Activity.RESULT_CANCELED);
                selector.finish();
                break;

            case 9:
                UpgradePrimeDialogActivity upgradeDialog = (UpgradePrimeDialogActivity) target;
                // The "no show" flag is written only when the box is checked. An unchecked box
                // leaves any earlier value in place.
                if (upgradeDialog.noShowCheckBox.isChecked()) {
                    PrefsStore.getInstance(upgradeDialog).putBoolean("launcher_extra_pre_name","no_show_popup_prime", true);
                }

                PrimeActivity.launchPrimeActivityNew(upgradeDialog);
                logEvent(upgradeDialog.getApplicationContext(),
                        "new_prime_after_ad_other_time_pop_click_p ", "upgrate");
                break;

            default:
                // Default branch: target is taken to be a CornerStyleActivity.
                CornerStyleActivity activity_ = (CornerStyleActivity) target;
                int style = activity_.styleItem.styleId;
                // commit is synchronous, so the chosen style is stored before the listener is told
                // and the activity finishes.
                PreferenceManager.getDefaultSharedPreferences(activity_).edit()
                        .putInt("pref_style_selected", style).commit();
                activity_.styleListener.onStyleSelected(activity_.styleItem.styleId);
                activity_.finish();
        }
    }

}
