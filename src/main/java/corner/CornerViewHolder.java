package corner;

import android.widget.CheckBox;
import android.widget.TextView;

/** Views of one row of the corner list. */
public final class CornerViewHolder {

    public CheckBox checkBox;
    public TextView positionText;
}
