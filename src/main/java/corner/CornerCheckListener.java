/*
 * Keeps a corner list's check flags in step with its checkboxes. On each toggle it updates both of
 * the adapter's arrays at position. It then rewrites the whole flag list to the default
 * preferences.
 */
package corner;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import app.theme.ThemeCategoryAdapter;

/** Stores a corner's new check flag in the comma-separated list the corner adapter reads. */
public final class CornerCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ThemeCategoryAdapter adapter;
    public final int position;

    public CornerCheckListener(ThemeCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // selectedValues must be a String[] and values a Boolean[], each with more than position
        // entries; otherwise the cast or the index throws.
        String[] flags = (String[]) adapter.selectedValues;
        flags[position] = String.valueOf(isChecked);
        ((Boolean[]) adapter.values)[position] = isChecked;
        StringBuilder stored = new StringBuilder();
        // Each flag is followed by a comma, the last included, so the flags [true, false] are
        // stored as "true,false,".
        for (String flag : flags) {
            stored.append(flag).append(',');
        }
        // apply writes in the background, so the new list may reach disk after this method
        // returns.
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit()
                .putString("pref_corner_selected", stored.toString()).apply();
    }
}
