/*
 * Maps a layout key string to its generated layout resource id, filled once when the class loads.
 */
package app.layout.map;

import java.util.HashMap;

import launcher.launcher.note.R;

public abstract class LayoutIdMap
{
    public static final HashMap layoutMap = new HashMap(1);

    static
    {
        layoutMap.put("layout/material_color_test_layout_0" , R.layout.material_color_test_layout);
    }
};
