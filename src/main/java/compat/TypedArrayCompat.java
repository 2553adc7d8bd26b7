package compat;

import android.content.res.TypedArray;

public final class TypedArrayCompat {

    /** The value type of the ripple's maximum radius (index 11), a dimension or an integer. */
    public static int getValueType(TypedArray array) {
        return array.getType(11);
    }
}
