/*
 * Recreates WallpaperColorWrap objects when Android unmarshals a parcel. createFromParcel hands
 * the parcel to the wrap's constructor, and newArray makes a typed array of the requested size.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.midelor.material.color.WallpaperColorWrap;

/** The app's Parcelable creators, selected by kind; 1 makes WallpaperColorWrap. */
@SuppressWarnings("rawtypes")
public final class WallpaperColorCreator implements Parcelable.Creator {
    public final int kind;

    public WallpaperColorCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new WallpaperColorWrap(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new WallpaperColorWrap[size];
    }
}
