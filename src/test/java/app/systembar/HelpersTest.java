/*
 * Checks that WallpaperColorWrap survives a parcel round trip and exercises several view,
 * system-bar and process helpers under Robolectric. The parcel is first filled by hand in the
 * order the creator reads it. The parsed object is then written out and read back, which confirms
 * that writeToParcel and the creator agree on one layout.
 */
package app.systembar;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Process;
import android.util.DisplayMetrics;
import com.midelor.material.color.WallpaperColorWrap;
import com.welrovan.theme.store.util.RoundRectImageView;
import display.RoundRectConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void wallpaperColorsComeThroughTheirCreator() {
        Parcel p = Parcel.obtain();
        p.writeString("WallpaperColors");
        // This int sequence must match what the creator reads. The assertions below expect the
        // first color to be blue and blue's population to be 7.
        for (int value : new int[] {1, Color.BLUE, 1, Color.BLUE, 7, 0}) {
            p.writeInt(value);
        }
        p.writeString("home");
        // The read position must go back to 0, or the creator would start reading past the written
        // data.
        p.setDataPosition(0);
        WallpaperColorWrap colors = WallpaperColorWrap.CREATOR.createFromParcel(p);
        assertEquals("home", colors.label);
        assertEquals(Color.valueOf(Color.BLUE), colors.colors.get(0));
        assertEquals(7, colors.colorPopulations.get(Color.BLUE));
        // A fresh parcel keeps the round trip from mixing with the hand-written bytes.
        p = Parcel.obtain();
        colors.writeToParcel(p, 0);
        p.setDataPosition(0);
        WallpaperColorWrap copy = WallpaperColorWrap.CREATOR.createFromParcel(p);
        assertEquals("home", copy.label);
        assertEquals(colors.colors, copy.colors);
        assertEquals(colors.colorPopulations, copy.colorPopulations);
    }

    @Test
    public void viewsAndBarsAndProcess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundRectImageView view = new RoundRectImageView(activity, null);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // RoundRectConfig.enabled is a static switch read at draw time. When it is off no clip
        // path is built; when it is on, drawing creates one.
        RoundRectConfig.enabled = false;
        view.draw(canvas);
        assertNull(view.clipPath);
        RoundRectConfig.enabled = true;
        view.draw(canvas);
        assertNotNull(view.clipPath);

        assertTrue(SystemBarHelper.getStatusBarHeight(activity) > 0);
        StatusBarHelper.setStatusBarColor(activity, Color.RED);
        // Setting the status bar color is expected to set the navigation bar color as well.
        assertEquals(Color.RED, activity.getWindow().getNavigationBarColor());
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.density = 1.5f;
        // 11 dp times a density of 1.5 is 16.5 px, which comes out as 17.
        assertEquals(17, StatusBarHelper.dpToPx(11, metrics));
        // Under Robolectric the version property is absent, so the helper returns -1.
        assertEquals(-1, SystemBarHelper.getMiuiVersion());
        new app.theme.ProcessKiller().run();
        // ShadowProcess records the kill of this process's pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
