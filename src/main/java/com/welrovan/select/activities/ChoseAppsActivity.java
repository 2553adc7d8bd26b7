/*
 * Turns the single-pick app list into a multiple-choice list with a visible OK button, keeping the
 * ticked apps in selectedApps in the order they were ticked.
 */
package com.welrovan.select.activities;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import app.clicklisteners.ActionClickListener;

import launcher.launcher.note.R;

/** Several apps are ticked; OK (ActionClickListener 7) returns them with RESULT_OK. */
public class ChoseAppsActivity extends SelectAppsActivity {
    public final ArrayList<ComponentName> selectedApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View ok = findViewById(R.id.apps_ok);
        // The base onCreate hides OK, so it is shown only after that call.
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(new ActionClickListener(this, 7));
    }

    @Override
    protected int choiceMode() {
        return ListView.CHOICE_MODE_MULTIPLE;
    }

    @Override
    protected void onAppClick(int position) {
        ComponentName app = apps.get(position);
        // The list has already flipped the item's check when this runs: a tick adds the app and an
        // untick removes it.
        if (list.isItemChecked(position)) {
            selectedApps.add(app);
        } else {
            selectedApps.remove(app);
        }
    }
}
