package sort;

import java.io.Serializable;

/** An entry that the store can order by score, highest first (ItemComparator kind 1). */
public class SortEntry implements Serializable {
    public int score;
}
