/*
 * Tests the gallery wallpaper source: photos returned from the picker are stored only if their
 * files exist, and starting the featured-art service shows a toast with the next update time.
 */
package com.welrovan.auto.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.gallery.*;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Test
    public void pickedPhotosThatCanBeReadAreStored() throws Exception {
        var activity = Robolectric.buildActivity(GallerySettingsActivity.class).setup().get();
        activity.findViewById(launcher.launcher.note.R.id.gallery_add_photos).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri photo = Uri.fromFile(new File(activity.getFilesDir(), "photo.jpg"));
        // Only photo.jpg is created; gone.jpg is added to the clip without a file, so it must be
        // left out.
        assertTrue(new File(photo.getPath()).createNewFile());
        ClipData clip = ClipData.newRawUri("photos", photo);
        clip.addItem(new ClipData.Item(Uri.fromFile(new File(activity.getFilesDir(), "gone.jpg"))));
        Intent result = new Intent();
        result.setClipData(clip);
        // -1 is Activity.RESULT_OK, delivered for the captured pick intent.
        shadowOf(activity).receiveResult(pick, -1, result);
        String stored = null;
        // Storing happens off the main thread, so the query is polled for up to 5 seconds;
        // group_concat joins every stored uri, so an exact match proves that only the readable
        // photo was saved.
        for (int i = 0; i < 250 && stored == null; i++) {
            Thread.sleep(20);
            stored = DatabaseUtils.stringForQuery(GalleryDatabase.getInstance(activity).getReadableDatabase(),
                    "SELECT group_concat(uri) FROM chosen_photos", null);
        }
        assertEquals(photo.toString(), stored);
    }

    @Test
    public void featuredArtToastsNextUpdateTime() {
        // Creates the service and delivers a start command with flags 0 and start id 1, then idles
        // so the toast is posted.
        Robolectric.buildService(FeaturedArtSource.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Next update time: "));
    }
}
