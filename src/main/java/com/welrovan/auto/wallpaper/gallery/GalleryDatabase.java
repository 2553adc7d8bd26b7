/*
 * One process-wide helper, built lazily from the application context, owns the gallery database
 * and hands out a single ChosenPhotoDao tied to it.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The auto wallpaper gallery's database: one table of chosen photos. */
public class GalleryDatabase extends SQLiteOpenHelper {
    private static GalleryDatabase instance;
    private final ChosenPhotoDao chosenPhotoDao = new ChosenPhotoDao(this);

    private GalleryDatabase(Context context) {
        super(context, "gallery.db", null, 1);
    }

    /**
     * Synchronized so racing first calls build only one instance; using the application context
     * keeps no activity alive.
     */
    public static synchronized GalleryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new GalleryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public ChosenPhotoDao chosenPhotoDao() {
        return chosenPhotoDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on uri lets the DAO's conflict-ignoring insert keep each photo once.
        db.execSQL("CREATE TABLE chosen_photos (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
