package com.welrovan.auto.wallpaper.gallery;

import android.net.Uri;

/** A photo the user chose for the auto wallpaper. */
public class ChosenPhoto {
    public final Uri uri;

    public ChosenPhoto(Uri uri) {
        this.uri = uri;
    }
}
