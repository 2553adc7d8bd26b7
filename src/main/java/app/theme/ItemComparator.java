package app.theme;

import com.welrovan.theme.store.MineThemeView;

import java.util.Comparator;

import data.ThemeInfo;
import sort.SortEntry;

/**
 * kind 0 orders ThemeInfo newest first by timestamp. Any other kind orders SortEntry by descending
 * score.
 */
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
                ThemeInfo o3 = (ThemeInfo) o1;
                ThemeInfo o4 = (ThemeInfo) o2;
                // Touches MineThemeView so its class is initialized.
                int sortType = MineThemeView.sortType;
                long k1 = o3.timestamp;
                long k2 = o4.timestamp;
                // A larger timestamp sorts first, and equal timestamps compare equal.
                if (k1>k2)
                    return -1;
                if (k1==k2)
                    return 0;
                //k1<k2
                return 1;
            }
            case 1:
            default:
                SortEntry o3 = (SortEntry) o1;
                SortEntry o4 = (SortEntry) o2;
                // Higher score sorts first.
                return (int) (o4.score - o3.score);
        }
    }
}
