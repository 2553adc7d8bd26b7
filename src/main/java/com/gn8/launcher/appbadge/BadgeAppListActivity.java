/*
 * Hosts a ListView built in code, with no layout file, and backs it with a BadgeAppListAdapter.
 * Each row tap passes only its position to the adapter, which shows the confirmation and stores
 * the choice.
 */
package com.gn8.launcher.appbadge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import launcher.launcher.note.R;

/** Screen of the BadgeAppListAdapter: picks the app whose icon shows missed calls. */
public class BadgeAppListActivity extends Activity {
    public BadgeAppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.badge_apps_title);
        ListView list = new ListView(this);
        adapter = new BadgeAppListAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> adapter.onItemClick(position));
        setContentView(list);
    }
}
