/*
 * Builds a list of selectable themes when the view is created, shows them in a two-column grid
 * through Adapter, and keeps the chosen row in the shared field selected. Clicking a row moves the
 * highlight to it and stores the theme's package and a dock shape. Unless the theme is the one
 * package excluded in onClick, the click also starts a background task and repaints the window
 * background from the theme's wallpaper. setWindowBackground decodes a drawable, scales it to the
 * display size and posts it to the activity's UI thread. The list stays empty unless
 * Utilities.IS_RR_LAUNCHER is true, and then it holds four themes.
 */
package com.gn8.launcher.welcomeguide;

import android.app.Activity;
import android.content.Context;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.area.c_2;

import com.gn8.launcher.Utilities;
import com.gn8.launcher.databinding.ThemeSelectItemLayoutBinding;
import com.gn8.launcher.databinding.ThemeSelectLayoutBinding;
import com.gn8.launcher.theme.LauncherThemeUtil;
import com.welrovan.sidebar.StyleToastListener;

import java.util.ArrayList;

import launcher.launcher.note.R;

import wallpaper.WallpaperHelper;

import app.concurrent.BackgroundExecutor;

import settings.DockShapeSettings;

public class ThemeSelectFragment extends Fragment {

    /**
     * Assigned in onCreateView. RowClickListener reads selectRv through it, so clicks only work
     * once the view exists.
     */
    ThemeSelectLayoutBinding binding;
    private final ArrayList<ThemeInfo> themeInfoList = new ArrayList<>();
    /**
     * Index into themeInfoList, starting at 0 so the first theme begins selected. RowClickListener
     * writes it, and Adapter and getThemeSelected read it.
     */
    public int selected = 0;
    /**
     * Set once onCreateView has run on this instance. onCreate checks it to decide whether to skip
     * its setup.
     */
    private boolean init;

    /**
     * Returns the fragment's own list rather than a copy, so the adapter always sees the current
     * entries. The raw type forces callers to cast each element.
     */
    public static ArrayList getThemeInfoList(ThemeSelectFragment fragment) {
        return fragment.themeInfoList;
    }

    public static void applyWindowBackground(ThemeSelectFragment fragment, int background) {
        fragment.setWindowBackground(background);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When onCreateView has already run, onCreate skips both the default background and the
        // background runnable.
        if (!init) {
            // The default background is the first theme's wallpaper, which matches the initial
            // selected value of 0.
            setWindowBackground(R.drawable.ic_wallpaper_gradient_1);
        }else return;
        BackgroundExecutor.execute(new androidx.activity.DockShapeRunnable(this, 17));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_select_layout, container, false);
        init = true;
        // Clearing first keeps a recreated view from adding the four themes a second time.
        themeInfoList.clear();
        if (Utilities.IS_RR_LAUNCHER) {
            themeInfoList.add(new ThemeInfo(
                    R.string.android_wallpaper_adapter_gradient_samsung_1,
                    R.drawable.ic_wallpaper_gradient_1,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung",
                    "theme_preview_android_wp_gradient_samsung_theme_1"));

            themeInfoList.add(new ThemeInfo(
                    R.string.android_wallpaper_adapter_gradient_samsung_2,
                    R.drawable.ic_wallpaper_gradient_2,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung",
                    "theme_preview_android_wp_gradient_samsung_theme_2"));

            themeInfoList.add(new ThemeInfo(
                    R.string.android_wallpaper_adapter_gradient_samsung_3,
                    R.drawable.ic_wallpaper_gradient_3,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung",
                    "theme_preview_android_wp_gradient_samsung_theme_3"));

            themeInfoList.add(new ThemeInfo(
                    R.string.android_wallpaper_adapter_samsung,
                    R.drawable.ic_wallpaper_lan,
                    "com.oro.launcher.wallpaper_adapter_samsung",
                    "theme_preview_android_wp_samsung"));
        }
        // the adapter attaches itself to the recycler view
        new Adapter(this, binding.selectRv);
        // The host activity must implement View.OnClickListener, otherwise this cast throws
        // ClassCastException.
        binding.themeSelectGoto.setOnClickListener(((View.OnClickListener) getActivity()));
        binding.styleToast.setOnClickListener(new StyleToastListener(this, 4));
        return binding.getRoot();
    }

    /**
     * Returns without effect when the fragment has no activity, the drawable id is 0, or decoding
     * gives no bitmap. Otherwise the bitmap is scaled to the display's pixel size, for example
     * 1080 by 2340.
     */
    private void setWindowBackground(int background){
        Activity activity = getActivity();
        if (activity == null)
            return;
        if (background == 0){
            return;
        }
        Bitmap  bitmap = null;
        try {
            // Any exception here leaves bitmap null, so the null check below ends the method.
            bitmap = BitmapFactory.decodeResource(this.getResources(), background);
        }catch (Exception e){
        }
        if (bitmap == null)return;
        try {
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            float deviceWidth = dm.widthPixels;
            float deviceHeight = dm.heightPixels;
            final Bitmap finalWb = WallpaperHelper.scaleToSize(bitmap, new PointF(deviceWidth, deviceHeight));
            // The scaled bitmap and the activity are handed to a runnable on the activity's UI
            // thread.
            activity.runOnUiThread(new c_2(7, activity, finalWb));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final ThemeInfo getThemeSelected() {
        // Returns null rather than throwing when the index is past the end, such as when the list
        // is empty.
        return selected < themeInfoList.size() ? themeInfoList.get(selected) : null;
    }

    /** One theme the welcome guide offers: its name, wallpaper and package. */
    static final class ThemeInfo {
        final int titleId;
        final int wallpaperId;
        final String themePkg;

        ThemeInfo(int titleId, int wallpaperId, String themePkg, String previewName) {
            this.titleId = titleId;
            this.wallpaperId = wallpaperId;
            this.themePkg = themePkg;
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ThemeSelectItemLayoutBinding itemBinding;

        Holder(ThemeSelectItemLayoutBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }
    }

    /** The theme page's grid; the selected row carries the check mark. */
    static final class Adapter extends RecyclerView.Adapter<Holder> {
        final ThemeSelectFragment fragment;

        Adapter(ThemeSelectFragment fragment, RecyclerView recyclerView) {
            this.fragment = fragment;
            // Two columns per row. Because the constructor registers the adapter itself, creating
            // it is enough to fill the grid.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
            recyclerView.setAdapter(this);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            ThemeSelectItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.theme_select_item_layout, parent, false);
            return new Holder(binding);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ThemeInfo info = (ThemeInfo) ThemeSelectFragment.getThemeInfoList(fragment).get(position);
            // The highlight is worked out from fragment.selected on every bind, so a recycled row
            // never keeps an earlier row's check mark.
            boolean selected = position == fragment.selected;
            ThemeSelectItemLayoutBinding binding = holder.itemBinding;
            binding.themeIv.setImageResource(info.wallpaperId);
            binding.themeCheckTv.setText(info.titleId);
            binding.themeSelectBg.setSelected(selected);
            binding.themeIv.setSelected(selected);
            binding.themeCheckIv.setChecked(selected);
            binding.themeCheckTv.setSelected(selected);
            // A new listener on each bind captures this holder and this position's theme.
            binding.getRoot().setOnClickListener(new RowClickListener(this, holder, info));
        }

        @Override
        public int getItemCount() {
            return ThemeSelectFragment.getThemeInfoList(fragment).size();
        }
    }

    static final class RowClickListener implements View.OnClickListener {
        final Adapter adapter;
        final Holder holder;
        final ThemeInfo info;

        public RowClickListener(Adapter adapter, Holder holder, ThemeInfo info) {
            this.adapter = adapter;
            this.holder = holder;
            this.info = info;
        }

        @Override
        public final void onClick(View view) {
            ThemeSelectFragment fragment = adapter.fragment;
            // Clicking the row that is already selected does nothing.
            if (this.holder.getAbsoluteAdapterPosition() == fragment.selected)
                return;
            // If the previously selected row is off screen, no holder is returned.
            // notifyItemChanged then rebinds it on a later layout pass, after selected has been
            // updated below, so it draws as unselected.
            Holder previousHolder = (Holder) fragment.binding.selectRv.findViewHolderForAdapterPosition(fragment.selected);
            if (previousHolder != null) {
                ThemeSelectItemLayoutBinding itemBinding = previousHolder.itemBinding;
                itemBinding.themeSelectBg.setSelected(false);
                itemBinding.themeIv.setSelected(false);
                itemBinding.themeCheckIv.setChecked(false);
                itemBinding.themeCheckTv.setSelected(false);
            } else
                adapter.notifyItemChanged(fragment.selected);
            this.holder.itemBinding.themeIv.setSelected(true);
            this.holder.itemBinding.themeSelectBg.setSelected(true);
            this.holder.itemBinding.themeCheckIv.setChecked(true);
            this.holder.itemBinding.themeCheckTv.setSelected(true);
            // The index is read again from the holder, so selected follows the row's current
            // adapter position.
            fragment.selected = this.holder.getAbsoluteAdapterPosition();
            FragmentActivity activity = fragment.getActivity();
            LauncherThemeUtil.setThemePackageName(activity, this.info.themePkg);
            // only the first two themes keep their own dock shape
            Context context = fragment.getContext();
            // Only indices 0 and 1 pass through as the dock shape. For example, 0 gives 0, 1 gives
            // 1, and 3 gives -1.
            int dockShape = (fragment.selected == 1 || fragment.selected == 0) ? fragment.selected : -1;
            DockShapeSettings.setDockShape(context, dockShape);
            // For this one package, only the theme package and the dock shape are stored. No task
            // runs and the background is left unchanged.
            if (!this.info.themePkg.equals("com.oro.launcher.o.s8")) {
                BackgroundExecutor.execute(new ThemeApplyTask(this, this.info));
                ThemeSelectFragment.applyWindowBackground(fragment, this.info.wallpaperId);
            }
        }
    }
}
