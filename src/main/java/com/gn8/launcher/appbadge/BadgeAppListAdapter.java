/*
 * Lists the launchable activities that the package manager returns and checks the row whose
 * "package;activity;" string equals the stored PREF_MISSED_CALL_APP value. A tap saves the row in
 * pendingPosition and shows an OK/Cancel dialog. onDialogConfirm then writes that row's string and
 * redraws the list so the check moves. getView reads the preference again for each row, so the
 * checks follow the stored value rather than any state kept in the adapter.
 */
package com.gn8.launcher.appbadge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import app.dialog.DialogActionListener;

import launcher.launcher.note.R;

/** Apps that may show the missed-call count; a tap asks, and DialogActionListener 0 stores it. */
public class BadgeAppListAdapter extends BaseAdapter {
    /** Read by the launcher's badge update as "package;activity;". */
    public static final String PREF_MISSED_CALL_APP = "pref_more_missed_call_count_dock_default";

    private final Activity activity;
    private final List<ResolveInfo> apps;
    /**
     * Set by onItemClick and read by onDialogConfirm. A second tap before confirming overwrites
     * it, so the row stored is the last one tapped.
     */
    private int pendingPosition;

    public BadgeAppListAdapter(Activity activity) {
        this.activity = activity;
        // Queried once, at construction. Apps installed or removed later appear only in a newly
        // built adapter.
        apps = activity.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
    }

    private String componentOf(int position) {
        // For activity com.a.Main in package com.a this gives "com.a;com.a.Main;". That is the
        // exact string compared in getView and stored on confirm.
        return apps.get(position).activityInfo.packageName + ";" + apps.get(position).activityInfo.name + ";";
    }

    private CharSequence labelOf(int position) {
        return apps.get(position).loadLabel(activity.getPackageManager());
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. The cast holds because each row comes from
        // the single-choice layout, whose root is a CheckedTextView.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView : activity.getLayoutInflater()
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(labelOf(position));
        // With nothing stored, getString returns null and equals is false, so no row is checked.
        row.setChecked(componentOf(position).equals(PreferenceManager
                .getDefaultSharedPreferences(activity).getString(PREF_MISSED_CALL_APP, null)));
        return row;
    }

    public void onItemClick(int position) {
        pendingPosition = position;
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.badge_confirm, labelOf(position)))
                .setPositiveButton(android.R.string.ok, new DialogActionListener(this, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Uses pendingPosition, so it must run after onItemClick has set it for the current dialog.
     */
    public static void onDialogConfirm(BadgeAppListAdapter adapter) {
        PreferenceManager.getDefaultSharedPreferences(adapter.activity).edit()
                .putString(PREF_MISSED_CALL_APP, adapter.componentOf(adapter.pendingPosition)).apply();
        adapter.notifyDataSetChanged();
    }
}
