package com.gn8.launcher.welcomeguide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.window.area.c_2;

import com.gn8.launcher.Utilities;
import com.gn8.launcher.databinding.ThemeSelectLayoutBinding;
import com.welrovan.sidebar.StyleToastListener;

import java.util.ArrayList;

import launcher.launcher.note.R;

import wallpaper.WallpaperHelper;

import app.concurrent.BackgroundExecutor;

/**
 * Welcome-guide page listing themes; selected is an index into themeInfoList, which stays empty
 * unless Utilities.IS_RR_LAUNCHER is set.
 */
public class ThemeSelectFragment extends Fragment {

    ThemeSelectLayoutBinding binding;
    private final ArrayList<ThemeSelectFragment$ThemeInfo> themeInfoList = new ArrayList<>();
    public int selected = 0;
    private boolean init;

    public static ArrayList getThemeInfoList(ThemeSelectFragment fragment) {
        return fragment.themeInfoList;
    }

    public static void applyWindowBackground(ThemeSelectFragment fragment, int background) {
        fragment.setWindowBackground(background);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init is set only by onCreateView, so once a view has been created, onCreate skips both
        // the default background and the background task.
        if (!init) {
            setWindowBackground(R.drawable.ic_wallpaper_gradient_1);
        }else return;
        BackgroundExecutor.execute(new androidx.activity.a_2(this, 17));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_select_layout, container, false);
        init = true;
        // Cleared before refilling so that recreating the view does not append duplicate entries.
        themeInfoList.clear();
        if (Utilities.IS_RR_LAUNCHER) {
            themeInfoList.add(new ThemeSelectFragment$ThemeInfo(
                    R.string.android_wallpaper_adapter_gradient_samsung_1,
                    R.drawable.ic_wallpaper_gradient_1,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung",
                    "theme_preview_android_wp_gradient_samsung_theme_1"));

            themeInfoList.add(new ThemeSelectFragment$ThemeInfo(
                    R.string.android_wallpaper_adapter_gradient_samsung_2,
                    R.drawable.ic_wallpaper_gradient_2,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung",
                    "theme_preview_android_wp_gradient_samsung_theme_2"));

            themeInfoList.add(new ThemeSelectFragment$ThemeInfo(
                    R.string.android_wallpaper_adapter_gradient_samsung_3,
                    R.drawable.ic_wallpaper_gradient_3,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung",
                    "theme_preview_android_wp_gradient_samsung_theme_3"));

            themeInfoList.add(new ThemeSelectFragment$ThemeInfo(
                    R.string.android_wallpaper_adapter_samsung,
                    R.drawable.ic_wallpaper_lan,
                    "com.oro.launcher.wallpaper_adapter_samsung",
                    "theme_preview_android_wp_samsung"));
        }
        // the adapter attaches itself to the recycler view
        new ThemeSelectFragment$Adapter(this, binding.selectRv);
        // The hosting activity must implement View.OnClickListener, or this cast throws
        // ClassCastException.
        binding.themeSelectGoto.setOnClickListener(((View.OnClickListener) getActivity()));
        binding.styleToast.setOnClickListener(new StyleToastListener(this, 4));
        return binding.getRoot();
    }

    /**
     * Decodes and scales on the calling thread; only the final handoff runs on the UI thread.
     * Returns silently when there is no activity, the id is 0, or decoding fails.
     */
    private void setWindowBackground(int background){
        Activity activity = getActivity();
        if (activity == null)
            return;
        // 0 is never a valid resource id.
        if (background == 0){
            return;
        }
        Bitmap  bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(this.getResources(), background);
        }catch (Exception e){
        }
        if (bitmap == null)return;
        try {
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            float deviceWidth = dm.widthPixels;
            float deviceHeight = dm.heightPixels;
            // The target size is the full screen in pixels, for example 1080 x 2340.
            final Bitmap finalWb = WallpaperHelper.scaleToSize(bitmap, new PointF(deviceWidth, deviceHeight));
            activity.runOnUiThread(new c_2(7, activity, finalWb));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final ThemeSelectFragment$ThemeInfo getThemeSelected() {
        // An out-of-range index, such as 0 on an empty list, yields null instead of throwing.
        return selected < themeInfoList.size() ? themeInfoList.get(selected) : null;
    }
}
