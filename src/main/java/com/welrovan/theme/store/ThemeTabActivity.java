/*
 * Builds the theme screen in code: a header row of three buttons above a TabHost. The first tab
 * embeds NewThemeTabActivity, which is why this class is an ActivityGroup. The second tab is a
 * grid of categories, and a tapped cell opens ThemeEachCategoryActivity for the category carried
 * in its tag. sortThemes reaches into the embedded activity's latestView to re-sort it.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import app.clicklisteners.MultiActionClickListener;
import app.theme.ThemeCategoryAdapter;
import app.theme.ThemeTabHolder;

import launcher.launcher.note.R;

/** The THEME tab: the latest themes and the category grid, with switch and sort buttons. */
public class ThemeTabActivity extends ActivityGroup {
    TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(this);
        root.addView(header);
        header.addView(button(R.string.theme_latest, v -> selectTab(0)));
        header.addView(button(R.string.theme_categories, new MultiActionClickListener(new ThemeTabHolder(this), 2)));
        header.addView(button(R.string.theme_sort, new MultiActionClickListener(this, 3)));
        // Tabs are indexed in the order they are added: latest is 0 and categories is 1, and
        // selectTab(0) relies on that order.
        tabHost = KKStoreTabHostActivity.newTabHost(this);
        tabHost.addTab(tabHost.newTabSpec("latest").setIndicator("latest").setContent(new Intent(this, NewThemeTabActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("categories").setIndicator("categories").setContent(tag -> {
            GridView grid = new GridView(this);
            grid.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_latest));
            grid.setAdapter(new ThemeCategoryAdapter(this));
            // The category name is read from the tapped cell's tag, so each cell from
            // ThemeCategoryAdapter needs a String tag; any other type fails the cast.
            grid.setOnItemClickListener((parent, view, position, id) -> startActivity(
                    new Intent(this, ThemeEachCategoryActivity.class).putExtra("category", (String) view.getTag())));
            return grid;
        }));
        // Width -1 (match parent) and height 0 with weight 1, so the tab host takes all the height
        // left under the header.
        root.addView(tabHost, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    private Button button(int text, android.view.View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void selectTab(int index) {
        tabHost.setCurrentTab(index);
    }

    /** Re-sorts the latest themes when they are the tab shown. */
    public void sortThemes(int sortType) {
        // The sort is applied only when the activity currently hosted is NewThemeTabActivity; in
        // any other case the call does nothing.
        Activity current = getCurrentActivity();
        if (current instanceof NewThemeTabActivity) {
            ((NewThemeTabActivity) current).latestView.sort(sortType);
        }
    }
}
