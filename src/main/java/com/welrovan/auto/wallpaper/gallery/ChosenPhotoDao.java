package com.welrovan.auto.wallpaper.gallery;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;
import java.util.List;

/** The chosen photos' table. */
public class ChosenPhotoDao {
    private final GalleryDatabase database;

    ChosenPhotoDao(GalleryDatabase database) {
        this.database = database;
    }

    /** True when the photo can be opened for reading. */
    public static boolean canAccess(Context context, ChosenPhoto photo) {
        try (InputStream in = context.getContentResolver().openInputStream(photo.uri)) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Stores the photos in one transaction; a photo already chosen is kept once. */
    public void insertAll(List<ChosenPhoto> photos) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ChosenPhoto photo : photos) {
                ContentValues values = new ContentValues();
                values.put("uri", photo.uri.toString());
                db.insertWithOnConflict("chosen_photos", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
