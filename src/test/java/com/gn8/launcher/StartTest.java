/*
 * Runs one activity chosen by the "activity" property, with a local weather server whose address
 * is stored in preferences before the activity is created. It draws the decor view into a bitmap,
 * saves it as PNG at the "shot" path, and prints every visible non-empty text.
 */
package com.gn8.launcher;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weather.server.WeatherServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): starts an activity (-Dactivity=class name, the home screen by default),
 * saves a PNG of its window (-Dshot=path; drawn with -Drobolectric.graphicsMode=NATIVE) and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsActivityAndSavesScreenshot() throws Exception {
        // Without the property, the home screen Launcher is started.
        String name = System.getProperty("activity", "com.gn8.launcher.Launcher");
        // The weather screen's service stand-in, on 127.0.0.1, named in the app's "weather_server" setting.
        WeatherServer weather = new WeatherServer(new File(WeatherServer.DATA), 0);
        // commit writes synchronously, so the address is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("weather_server", weather.baseUrl()).commit();
        // Class.forName fails if the name is unknown, and asSubclass throws ClassCastException if
        // the class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // A real wall-clock pause gives the server and any background threads time to answer
        // before one second of main-looper time is run.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        weather.stop();
        View root = activity.getWindow().getDecorView();
        // The bitmap has the size of the decor view; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File shot = new File(System.getProperty("shot", "target/screenshot.png"));
        try (OutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + ", screenshot " + shot.getAbsolutePath());
        printTexts(root);
        // Passes only if a non-empty PNG was written.
        assertTrue(shot.length() > 0);
    }

    /**
     * Walks the view tree depth first and skips INVISIBLE and GONE views together with their
     * subtrees. Any TextView, including subclasses such as buttons, prints its text when that text
     * is non-empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
