package com.gn8.launcher.welcomeguide;

import androidx.recyclerview.widget.RecyclerView;

import com.gn8.launcher.databinding.ThemeSelectItemLayoutBinding;

final class ThemeSelectFragment$Holder extends RecyclerView.ViewHolder {
    final ThemeSelectItemLayoutBinding itemBinding;

    ThemeSelectFragment$Holder(ThemeSelectItemLayoutBinding itemBinding) {
        super(itemBinding.getRoot());
        this.itemBinding = itemBinding;
    }
}
