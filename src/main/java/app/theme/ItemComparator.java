/*
 * Orders items for sorting by the rule chosen with the kind given at construction. Kind 0 compares
 * ThemeInfo objects newest first by timestamp. Every other kind compares SortEntry objects by
 * descending score.
 */
package app.theme;

import com.welrovan.theme.store.MineThemeView;

import java.util.Comparator;

import data.ThemeInfo;
import sort.SortEntry;

public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
            {
                ThemeInfo first = (ThemeInfo) o1;
                ThemeInfo second = (ThemeInfo) o2;
                // Touches MineThemeView so its class is initialized.
                int sortType = MineThemeView.sortType;
                long firstTime = first.timestamp;
                long secondTime = second.timestamp;
                // The larger timestamp returns -1, so timestamps 200 and 100 give -1 and the newer
                // theme sorts first.
                if (firstTime>secondTime)
                    return -1;
                if (firstTime==secondTime)
                    return 0;
                return 1;
            }
            case 1:
            default:
                SortEntry first = (SortEntry) o1;
                SortEntry second = (SortEntry) o2;
                // Scores 3 and 7 give 7 - 3 = 4, a positive result, so the entry scoring 7 sorts
                // ahead.
                return (int) (second.score - first.score);
        }
    }
}
