/*
 * Drives SearchActivity under Robolectric. A HotWord.txt file in the app's files dir decides
 * whether the hot-word row appears. A placeholder gives way to the content once main-looper time
 * passes. Clicking a website row starts an activity for that site's url, and back finishes the
 * screen.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void opensWithHotWordsOpensWebsiteAndGoesBack() throws Exception {
        File hot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "HotWord.txt");
        // The blank line between the words is expected to be dropped, leaving exactly the two
        // non-empty lines.
        Files.write(hot.toPath(), "weather\n\nnews\n".getBytes());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.placeholderView.getVisibility());
        // 400 ms of main-looper time is enough for the delayed swap from placeholder to content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, activity.binding.contentView.getVisibility());
        assertEquals(View.GONE, activity.binding.placeholderView.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.hotWordContainer.getVisibility());
        assertEquals(Arrays.asList("weather", "news"), activity.hotWords);

        // The row at position 1 must already be bound and laid out, or
        // findViewHolderForAdapterPosition would return null.
        activity.binding.websiteList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(activity.websites.get(1).url, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        // Back handling posts work to the main looper, so the looper must idle before isFinishing
        // turns true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hotWordsHideWithoutTheirFile() {
        // No HotWord.txt is written in this test, so the hot-word container must stay hidden.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.binding.hotWordContainer.getVisibility());
    }
}
