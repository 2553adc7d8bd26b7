/*
 * Lists the corner_styles names as radio buttons and checks the one stored under
 * pref_style_selected. The user's later choice is tracked in styleItem. styleListener sets
 * RESULT_OK with the chosen index as the "style" extra. The apply button's listener is given this
 * activity.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.clicklisteners.ActionClickListener;

import launcher.launcher.note.R;

/** Picks the corners' style; Apply stores it, hands it back to the caller and closes. */
public class CornerStyleActivity extends Activity {

    /** A corner style; its id is its place in the corner_styles array. */
    public static final class StyleItem {
        public final int styleId;

        StyleItem(int styleId) {
            this.styleId = styleId;
        }
    }

    public interface StyleListener {
        void onStyleSelected(int styleId);
    }

    public StyleItem styleItem;
    public StyleListener styleListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corner_style);
        // Defaults to style 0 when nothing is stored.
        styleItem = new StyleItem(PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("pref_style_selected", 0));
        // This only sets the result and does not close the activity.
        styleListener = styleId -> setResult(RESULT_OK, new Intent().putExtra("style", styleId));
        RadioGroup group = findViewById(R.id.corner_style_group);
        String[] names = getResources().getStringArray(R.array.corner_styles);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(this);
            // A button's id is its style index plus one, so index 2 gets id 3. The check and the
            // listener below undo the offset.
            button.setId(i + 1);
            button.setText(names[i]);
            group.addView(button);
        }
        // A stored index past the array's end matches no id and checks no button.
        group.check(styleItem.styleId + 1);
        // Subtracts the offset back, so checking id 3 makes styleItem index 2. Nothing is saved
        // here.
        group.setOnCheckedChangeListener((g, id) -> styleItem = new StyleItem(id - 1));
        findViewById(R.id.corner_style_apply).setOnClickListener(new ActionClickListener(this, 10));
    }
}
