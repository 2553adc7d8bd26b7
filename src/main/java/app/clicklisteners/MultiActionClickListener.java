/*
 * A single View.OnClickListener whose branch is chosen by the kind integer, with target cast to
 * the type that kind expects and any value above 8 handled as an AboutActivity. The branches open
 * the calculator or the battery usage screen, switch or sort theme tabs, finish various
 * activities, show a colour picker, open the weather screen from a widget, and open this app's
 * store page. A mismatched kind and target fails with ClassCastException only when clicked.
 */
package app.clicklisteners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.da.config.activity.AppRecommendActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import app.theme.ThemeTabHolder;
import app.theme.SortChoiceListener;

import colorpicker.ColorPickerController;
import colorpicker.ColorSelectedCallback;

import app.analytics.AnalyticsHelper;

import launcher.launcher.note.R;

import rounded.corners.roundcorner.AboutActivity;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    /**
     * Arguments are (target, kind), the same order as ActionClickListener.
     */
    public MultiActionClickListener(Object context_, int kind_) {
        kind = kind_;
        target = context_;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                SidebarState ns = (SidebarState) target;
                MobclickAgent.onEvent(ns.context, "sidebar_click_tools");
                BubbleTextView.openCalculator(ns.context);
                AnalyticsHelper.logEvent(ns.context,
                        "new_click_sidebar_tools_bar_para", "calc");
                break;

            case 1:
                // FLAG_ACTIVITY_NEW_TASK is set because the view's context need not be an
                // Activity. A missing battery usage screen is ignored.
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ((SidebarContainerView) target).getContext().startActivity(intent);
                } catch (Exception ignored) {
                }
                break;

            case 2:
                Activity activity = ((ThemeTabHolder) target).activity;
                // The tab is switched only when the holder's activity really is a
                // ThemeTabActivity. Otherwise the click does nothing.
                if (activity instanceof ThemeTabActivity) {
                    ((ThemeTabActivity) activity).selectTab(1);
                }
                break;

            case 3:
                ThemeTabActivity that = (ThemeTabActivity) target;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(that, R.style.LibTheme_MD_Dialog);
                builder.setTitle(R.string.theme_sort);

                // Maps each list row to a sort value, which here is the same number as the row.
                final int[] sortArray = {0, 1, 2};

                String[] mListNames = that.getResources().
                        getStringArray(R.array.theme_sort_array);
                SharedPreferences sp = that.
                        getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
                int savedPositon = 0;
                // getInt throws when the key holds a value of another type. The bad entry is then
                // removed and row 0 is preselected.
                try {
                    savedPositon = sp.getInt("theme_latest_sort", 0);
                } catch (Exception e) {
                    sp.edit().remove("theme_latest_sort").apply();
                }
                builder.setSingleChoiceItems(mListNames, savedPositon,
                        new SortChoiceListener(that, sortArray));
                Drawable mDialogBackground = builder.getBackground();
                if (mDialogBackground instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable)mDialogBackground).setCornerSize(
                            that.getResources().getDimension(R.dimen.theme_card_round_corner));
                }
                builder.show();
                break;

            case 4:
                ((IconShapeSettingActivity)target).finish();
                break;

            case 5:
                ((AppRecommendActivity)target).finish();
                break;

            case 6:
                // The picker opens with the controller's current colour, and the chosen colour
                // comes back through ColorSelectedCallback.
                ColorPickerController controller = ((ColorPickerPalette) target).controller;
                ColorPickerController.showColorPicker(controller.getActivity(), controller.selectedColor, new ColorSelectedCallback(controller));
                break;

            case 7:
                ((VideoPreviewActivity) target).finish();
                break;

            case 8:
                GalaxyWeatherWidget info = (GalaxyWeatherWidget) target;
                WidgetWeatherActivity.openFromWidget(info);
                MobclickAgent.onEvent(info.getContext(), "new_click_weather");
                // The screen is opened for the widget first, then the click is counted, then the
                // widget's host is notified.
                WidgetWeatherActivity.onWidgetClick(info.host);
                break;

            default:
                // Tries the store app first. If that throws, it retries with no package so any
                // handler of the market link can open it, and shows a no_app_store toast if that
                // fails too.
                final Context context = v.getContext();
                String pkg = ((AboutActivity) target).getPackageName();
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setData(Uri.parse("market://details?id=" + pkg));
                mIntent.setPackage("com.android.vending");
                try {
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    mIntent.setPackage(null);
                    try {
                        context.startActivity(mIntent);
                    } catch (Exception e2) {
                        Toast.makeText(context, R.string.no_app_store, Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }

}
