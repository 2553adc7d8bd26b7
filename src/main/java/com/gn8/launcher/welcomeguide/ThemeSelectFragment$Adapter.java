package com.gn8.launcher.welcomeguide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gn8.launcher.databinding.ThemeSelectItemLayoutBinding;

import launcher.launcher.note.R;

/** The theme page's grid; the selected row carries the check mark. */
final class ThemeSelectFragment$Adapter extends RecyclerView.Adapter<ThemeSelectFragment$Holder> {
    final ThemeSelectFragment this$0;

    ThemeSelectFragment$Adapter(ThemeSelectFragment fragment, RecyclerView recyclerView) {
        this.this$0 = fragment;
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        recyclerView.setAdapter(this);
    }

    @Override
    public ThemeSelectFragment$Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeSelectItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.theme_select_item_layout, parent, false);
        return new ThemeSelectFragment$Holder(binding);
    }

    @Override
    public void onBindViewHolder(ThemeSelectFragment$Holder holder, int position) {
        ThemeSelectFragment$ThemeInfo info = (ThemeSelectFragment$ThemeInfo) ThemeSelectFragment.getThemeInfoList(this$0).get(position);
        boolean selected = position == this$0.selected;
        ThemeSelectItemLayoutBinding binding = holder.itemBinding;
        binding.themeIv.setImageResource(info.wallpaperId);
        binding.themeCheckTv.setText(info.titleId);
        binding.themeSelectBg.setSelected(selected);
        binding.themeIv.setSelected(selected);
        binding.themeCheckIv.setChecked(selected);
        binding.themeCheckTv.setSelected(selected);
        binding.getRoot().setOnClickListener(new ThemeSelectFragment$Adapter$2(this, holder, info));
    }

    @Override
    public int getItemCount() {
        return ThemeSelectFragment.getThemeInfoList(this$0).size();
    }
}
