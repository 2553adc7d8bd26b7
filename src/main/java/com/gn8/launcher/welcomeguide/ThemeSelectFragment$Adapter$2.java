package com.gn8.launcher.welcomeguide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.gn8.launcher.databinding.ThemeSelectItemLayoutBinding;
import com.gn8.launcher.theme.LauncherThemeUtil;

import app.concurrent.BackgroundExecutor;

import settings.DockShapeSettings;

/**
 * Click handler for one theme row: moves the check mark, stores the theme and dock shape, then
 * applies the theme.
 */
final class ThemeSelectFragment$Adapter$2
		implements View.OnClickListener {
	final
	ThemeSelectFragment$Adapter
			this$1;
	final
	ThemeSelectFragment$Holder
			val$holder;
	final
	ThemeSelectFragment$ThemeInfo
			val$info;

	public ThemeSelectFragment$Adapter$2(ThemeSelectFragment$Adapter paramAdapter, ThemeSelectFragment$Holder paramHolder, ThemeSelectFragment$ThemeInfo paramThemeInfo) {
		this.this$1 = paramAdapter;
		this.val$holder = paramHolder;
		this.val$info = paramThemeInfo;
	}

	@Override
	public final void onClick(View paramView) {
		ThemeSelectFragment$Adapter adapter = this.this$1;
		ThemeSelectFragment fragment = adapter.this$0;
		// Tapping the row that is already selected does nothing.
		if (this.val$holder.getAbsoluteAdapterPosition() == fragment.selected)
			return;
		// The previously selected row may be off screen and have no holder; it is then rebound
		// through notifyItemChanged, after selected has been updated below.
		ThemeSelectFragment$Holder localHolder = (ThemeSelectFragment$Holder) fragment.binding.selectRv.findViewHolderForAdapterPosition(fragment.selected);
		if (localHolder != null) {
			ThemeSelectItemLayoutBinding itemBinding = localHolder.itemBinding;
			itemBinding.themeSelectBg.setSelected(false);
			itemBinding.themeIv.setSelected(false);
			itemBinding.themeCheckIv.setChecked(false);
			itemBinding.themeCheckTv.setSelected(false);
		} else
			adapter.notifyItemChanged(fragment.selected);
		this.val$holder.itemBinding.themeIv.setSelected(true);
		this.val$holder.itemBinding.themeSelectBg.setSelected(true);
		this.val$holder.itemBinding.themeCheckIv.setChecked(true);
		this.val$holder.itemBinding.themeCheckTv.setSelected(true);
		// Must be updated before the dock shape choice, which reads it.
		fragment.selected = this.val$holder.getAbsoluteAdapterPosition();
		FragmentActivity activity = fragment.getActivity();
		LauncherThemeUtil.setThemePackageName(activity, this.val$info.themePkg);
		// only the first two themes keep their own dock shape
		Context context = fragment.getContext();
		int i = (fragment.selected == 1 || fragment.selected == 0) ? fragment.selected : -1;
		DockShapeSettings.setDockShape(context, i);
		// For this one package only the theme name and dock shape are stored; no apply task runs
		// and the background stays unchanged.
		if (!this.val$info.themePkg.equals("com.oro.launcher.o.s8")) {
			BackgroundExecutor.execute(new ThemeApplyTask(this, this.val$info));
			// Runs on the click thread, so the decode and scale happen on the UI thread.
			ThemeSelectFragment.applyWindowBackground(fragment, this.val$info.wallpaperId);
		}
	}
}
