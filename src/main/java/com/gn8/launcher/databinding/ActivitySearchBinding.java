/*
 * Looks up the search screen's five views once, in a given and already inflated activity_search
 * root, and keeps them in final fields. Nothing is checked: a missing id leaves its field null,
 * and a view of the wrong type throws ClassCastException while binding.
 */
package com.gn8.launcher.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import launcher.launcher.note.R;

/** Binding of activity_search. */
public class ActivitySearchBinding extends ViewDataBinding {
    public final View contentView;
    public final View placeholderView;
    public final ViewGroup hotWordContainer;
    public final RecyclerView websiteList;
    public final View searchBack;

    private ActivitySearchBinding(View root) {
        super(root);
        contentView = root.findViewById(R.id.content_view);
        placeholderView = root.findViewById(R.id.placeholder_view);
        hotWordContainer = root.findViewById(R.id.hot_word_container);
        websiteList = root.findViewById(R.id.website_list);
        searchBack = root.findViewById(R.id.search_back);
    }

    /**
     * Each call builds a new binding; nothing is cached on the root view.
     */
    public static ActivitySearchBinding bind(View root) {
        return new ActivitySearchBinding(root);
    }
}
