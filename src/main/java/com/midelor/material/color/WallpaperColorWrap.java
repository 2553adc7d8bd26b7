/*
 * Carries wallpaper colors, a color-to-population map and a label through a `Parcel`. The reading
 * constructor and `writeToParcel` use the same field order: a tag string, a color count and ARGB
 * ints, a map size and key/value int pairs, a hints int, then the label. A change to one side must
 * be mirrored on the other.
 */
package com.midelor.material.color;

import parcel.WallpaperColorCreator;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WallpaperColorWrap implements Parcelable {
    /**
     * Android looks up this static field to rebuild instances from a parcel.
     */
    public static final Creator<WallpaperColorWrap> CREATOR = new WallpaperColorCreator(1);
    public final String label;

    public final ArrayList colors = new ArrayList();
    public final HashMap colorPopulations = new HashMap();

    public WallpaperColorWrap(Parcel parcel) {
        TextUtils.equals(parcel.readString(), "WallpaperColors");
        int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            // Each color comes from one ARGB int, the same form that `writeToParcel` produces with
            // `toArgb`.
            colors.add(Color.valueOf(parcel.readInt()));
        }
        int mapSize = parcel.readInt();
        for (int j = 0; j < mapSize; j++) {
            // Java evaluates arguments left to right, so the key is read before its value. A
            // repeated key keeps the last value read.
            colorPopulations.put(parcel.readInt(), parcel.readInt());
        }
        int hints = parcel.readInt();
        label = parcel.readString();
        colorPopulations.size();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The layout that the reading constructor expects; hints are not kept, so 0 is written.
        parcel.writeString("WallpaperColors");
        parcel.writeInt(colors.size());
        for (Object color : colors) {
            parcel.writeInt(((Color) color).toArgb());
        }
        parcel.writeInt(colorPopulations.size());
        for (Object entry : colorPopulations.entrySet()) {
            parcel.writeInt((Integer) ((Map.Entry) entry).getKey());
            parcel.writeInt((Integer) ((Map.Entry) entry).getValue());
        }
        parcel.writeInt(0);
        parcel.writeString(label);
    }
}
