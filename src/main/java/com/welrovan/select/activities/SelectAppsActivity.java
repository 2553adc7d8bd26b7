/*
 * Lists every activity that answers the launcher main intent, shown by its label, and a tap
 * returns the chosen one. Subclasses change the list through choiceMode and the tap through
 * onAppClick.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import app.clicklisteners.ActionClickListener;

import launcher.launcher.note.R;

/** Launchable apps; a tap returns that app with RESULT_OK, Cancel (ActionClickListener 8) cancels. */
public class SelectAppsActivity extends Activity {
    protected final ArrayList<ComponentName> apps = new ArrayList<>();
    protected ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_apps);
        PackageManager pm = getPackageManager();
        ArrayList<String> labels = new ArrayList<>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // apps and labels are filled in the same order, so one list position indexes both.
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            apps.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            labels.add(String.valueOf(info.loadLabel(pm)));
        }
        list = findViewById(R.id.apps_list);
        // choiceMode is called twice, once for the list and once for the row layout, so an
        // override must give the same value both times.
        list.setChoiceMode(choiceMode());
        list.setAdapter(new ArrayAdapter<>(this, choiceMode() == ListView.CHOICE_MODE_MULTIPLE
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> onAppClick(position));
        findViewById(R.id.apps_cancel).setOnClickListener(new ActionClickListener(this, 8));
        // OK is hidden here; a subclass that needs it must show it after this method runs.
        findViewById(R.id.apps_ok).setVisibility(View.GONE);
    }

    protected int choiceMode() {
        return ListView.CHOICE_MODE_NONE;
    }

    protected void onAppClick(int position) {
        ArrayList<ComponentName> chosen = new ArrayList<>();
        chosen.add(apps.get(position));
        // Even a single app is returned as a list under "intent_key_apps".
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", chosen));
        finish();
    }
}
