/*
 * A single View.OnClickListener that dispatches on kind and takes two objects: owner, the context
 * or holder a branch acts on, and payload, the extra data that branch needs. Kind 0 toggles a
 * screen filter overlay after choosing an overlay implementation and checking overlay permission.
 * Kind 1 saves a protection start time, kind 2 opens a listed website, kind 3 opens a theme, kind
 * 4 shows an image in the crop screen, and any other kind opens a store page and then dismisses a
 * dialog. Each branch casts owner and payload to its own types, so a listener built with the wrong
 * pair fails only on click.
 */
package app.clicklisteners;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.android.wallpaperpicker.WallpaperCropActivity;
import com.example.search.SearchActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.sidebar.EyeProtectionActivity;
import com.welrovan.sidebar.SidebarStyle;
import com.welrovan.sidebar.view.LegacyOverlayView;
import com.welrovan.sidebar.view.OverlayView;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.umeng.analytics.MobclickAgent;

import app.theme.ThemeDownloadHolder;
import data.ThemeInfo;
import app.theme.SearchAdapterHolder;
import app.theme.SearchItemView;
import app.theme.WebsiteEntry;
import app.systembar.FileUtils;
import app.systembar.SystemBarHelper;
import app.anchor.RoundRectConfig;
import app.anchor.ToolIconHolder;

import settings.PrefsHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import launcher.launcher.note.R;

import device.DeviceUtils;

import rounded.corners.roundcorner.MainActivity;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * Arguments are (kind, owner, payload).
     */
    public DialogClickListener(int enl, Object context_, Object payload_) {
        payload = payload_;
        kind = enl;
        owner = context_;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                SidebarState ns = (SidebarState) owner;
                MobclickAgent.onEvent(ns.context, "sidebar_click_tools");
                // The legacy overlay is chosen only when the brand matches, getMiuiVersion returns
                // 8 and the SDK is below N_MR1. Otherwise the default overlay is used. Exactly one
                // panel field ends up non-null, and useLegacy records which one.
                if (TextUtils.equals("Xiaomi", Build.BRAND) &&
                        SystemBarHelper.getMiuiVersion() == 8
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    ns.legacyPanel = LegacyOverlayView.getInstance(ns.context);
                    ns.defaultPanel = null;
                    ns.useLegacy = true;
                } else {
                    ns.defaultPanel = OverlayView.getInstance(ns.context);
                    ns.legacyPanel = null;
                    ns.useLegacy = false;
                }
                // Before the toggle, a notice dialog is shown when permission is missing, and
                // permissionGranted is set to false. Nothing here sets permissionGranted to true,
                // so when neither check fires the flag keeps whatever value it already had.
                if (TextUtils.equals("Xiaomi", Build.BRAND) &&
                        ((SystemBarHelper.getMiuiVersion() > 8) || SystemBarHelper.isNougatOrLater) &&
                        !SystemBarHelper.isAppOpAllowed(ns.context)) {
                    ns.permissionGranted = false;
                    // A one-element array lets the positive-button listener and the dismiss
                    // listener share a flag that both can change, which a plain local boolean
                    // cannot allow.
                    final boolean[] lastReqPopupButtonAlready = new boolean[]{false, };
                    // Dialog theme from the current theme, falling back to the DayNight alert theme
                    TypedArray array = ns.context.getTheme().obtainStyledAttributes(SidebarStyle.dialogAttrs);
                    // getResourceId returns -1 when the theme gives no dialog style, and then the
                    // DayNight alert theme is used.
                    int resourceId = array.getResourceId(array.getIndex(0), -1);
                    int themeId = resourceId != -1 ? resourceId : R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;
                    array.recycle();
                    MaterialAlertDialogBuilder tmp = new MaterialAlertDialogBuilder(ns.context, themeId);
                    tmp.setTitle(R.string.notice)
                            .setMessage(R.string.set_popup_window_perm_on_xiaomi_text);
                    tmp.setPositiveButton(R.string.got_it,
                            new XiaomiPermissionListener(ns, lastReqPopupButtonAlready));
                    // The corner radius is applied only when the builder's background is a
                    // MaterialShapeDrawable.
                    Drawable mDialogBackground = tmp.getBackground();
                    if (mDialogBackground instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable)mDialogBackground)
                                .setCornerSize(ns.context.getResources().getDimension(R.dimen.card_radius_bg));
                    }
                    tmp.setOnDismissListener(new PopupDismissListener(ns, lastReqPopupButtonAlready));
                    tmp.show();
                } else if (SystemBarHelper.isNougatOrLater &&
                        !DeviceUtils.canDrawOverlays(ns.context)) {
                    ns.permissionGranted = false;
                    TypedArray array = ns.context.getTheme().obtainStyledAttributes(SidebarStyle.dialogAttrs);
                    int resourceId = array.getResourceId(array.getIndex(0), -1);
                    int themeId = resourceId != -1 ? resourceId : R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;
                    array.recycle();
                    MaterialAlertDialogBuilder tmp = new MaterialAlertDialogBuilder(ns.context, themeId);
                    tmp.setTitle(R.string.notice)
                            .setMessage(R.string.request_draw_over_app);
                    tmp.setPositiveButton(R.string.got_it, new OverlayPermissionListener(ns, 0));
                    Drawable mDialogBackground = tmp.getBackground();
                    if (mDialogBackground instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable)mDialogBackground)
                                .setCornerSize(ns.context.getResources().getDimension(R.dimen.card_radius_bg));
                    }
                    tmp.show();
                }
                // The tool only toggles when permission is granted. It flips the stored filter
                // flag, recolours the icon and shows or hides the panel chosen above.
                if (ns.permissionGranted) {
                    final ToolIconHolder toolIconHolder = (ToolIconHolder) payload;
                    if (PrefsHelper.isFilterOn(ns.context)) {
                        // White for the off state; on uses #69DF4D.
                        toolIconHolder.icon.setColorFilter(Color.WHITE);
                        PrefsHelper.setFilterOn(ns.context, false);
                        if (ns.useLegacy) {
                            ns.legacyPanel.hide();
                        } else {
                            ns.defaultPanel.hide();
                        }
                    } else {
                        toolIconHolder.icon.setColorFilter(Color.parseColor("#69DF4D"));
                        PrefsHelper.setFilterOn(ns.context, true);
                        if (ns.useLegacy) {
                            ns.legacyPanel.show();
                        } else {
                            ns.defaultPanel.show();
                        }
                    }
                }
                break;

            case 1:
                // The "00" pattern pads to two digits, so hour 7 and minute 5 give "07:05".
                NumberFormat mFormat = new DecimalFormat("00");
                MaterialTimePicker time = (MaterialTimePicker) payload;
                int mHour = time.getHour();
                int mMinute = time.getMinute();
                String timeStr = mFormat.format(mHour)+":"+ mFormat.format(mMinute);
                EyeProtectionActivity that = (EyeProtectionActivity) owner;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(that);
                sp.edit().putString("pref_protection_start_time", timeStr).commit();
                // commit has already stored the new time before refreshSchedule runs.
                that.refreshSchedule();
                that.startTimeView.setText(timeStr);
                // The main toggle is only turned on here, when the current time is inside the
                // schedule and the start box is checked. It is never turned off in this branch.
                if (that.isInSchedule() && that.startCheckBox.isChecked()) {
                    that.toggle.setChecked(true);
                }
                break;

            case 2:
                // The clicked item's position is used as an index into the activity's websites
                // list.
                final SearchActivity activity = ((SearchAdapterHolder) owner).adapter.activity;
                FileUtils.openUrl(activity,
                        ((WebsiteEntry) activity.websites.get(((SearchItemView) payload).getPosition())).url);
                MobclickAgent.onEvent(activity.context, "search_homepage_websites");
                break;

            case 3:
                final ThemeInfo info = (ThemeInfo) payload;
                ThemeDownloadHolder s = (ThemeDownloadHolder) owner;
                // An installed theme opens ThemeDownloadActivity with the ThemeInfo as an extra.
                // Otherwise the theme page is opened by its path.
                if (info.installed) {
                    Intent intent = new Intent(s.activity, ThemeDownloadActivity.class);
                    intent.putExtra("theme_data", info);
                    s.activity.startActivity(intent);
                } else {
                    RoundRectConfig.openThemePage(s.activity, info.path);
                }
                break;

            case 4:
                WallpaperCropActivity cropActivity = (WallpaperCropActivity) owner;
                // cropHint may be null, so it is only hidden when it exists.
                if (cropActivity.cropHint != null) {
                    cropActivity.cropHint.setVisibility(View.GONE);
                }
                cropActivity.showImage((Uri) payload, null, false);
                break;

            default:
                // The store page launch is attempted, and if no activity can handle it the failure
                // is ignored.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.welrovan.notelauncher&referrer=utm_source%3Droundcorner"));
                try {
                    ((MainActivity) owner).startActivity(intent);
                } catch (Exception ignored) {

                }
                // payload may be null. The dialog is dismissed whether or not the page opened.
                AlertDialog t = (AlertDialog) payload;
                if (t != null) {
                    t.dismiss();
                }
        }
    }

}
