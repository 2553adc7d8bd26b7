/*
 * Tests the weather screen against a local WeatherServer whose base URL is put in the
 * "weather_server" preference before each activity is built. Results arrive asynchronously, so
 * waitForText polls a TextView until it has text. The tests cover loading and refreshing data for
 * a place passed in the intent, typing a place that is then kept for new screens, an unknown
 * place, and launcher widgets that open the screen or stop their icon animation.
 */
package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.weather.server.WeatherServer;
import app.imaging.DigitalClockWidget;
import app.widget.ConfigurableWidget;
import com.gn8.launcher.CustomAppWidget;
import com.gn8.launcher.Launcher;
import com.gn8.launcher.LauncherAppWidgetInfo;

import java.io.File;
import java.time.Duration;

import launcher.launcher.note.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * Polls for up to 250 × 20 ms = 5 seconds of real time, idling the main looper each time so
     * that posted results are applied. If the text is still empty, it returns without error and
     * the caller's assertion fails.
     */
    private static void waitForText(TextView view) throws InterruptedException {
        for (int i = 0; i < 250 && view.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void screenLoadsAndReloadsWeatherOfItsPlace() throws Exception {
        WeatherServer server = new WeatherServer(new File(WeatherServer.DATA), 0);
        try {
            // commit() writes synchronously, so the activity built next already reads the server
            // URL during setup.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("weather_server", server.baseUrl()).commit();
            // The city label shows the city_name extra, "Paris, France", while location is the
            // place that is fetched.
            Intent intent = new Intent().putExtra("location", "Paris").putExtra("city_name", "Paris, France");
            WidgetWeatherActivity activity = Robolectric.buildActivity(WidgetWeatherActivity.class, intent).setup().get();
            TextView temperature = activity.findViewById(R.id.weather_temperature);
            TextView city = activity.findViewById(R.id.weather_city);
            waitForText(temperature);
            assertEquals("16°C", temperature.getText().toString());
            assertEquals("Paris, France", city.getText().toString());

            // Both labels are cleared, so waitForText waits for the refresh instead of stopping on
            // the old text.
            temperature.setText("");
            city.setText("");
            activity.findViewById(R.id.weather_refresh).performClick();
            waitForText(temperature);
            assertEquals("16°C", temperature.getText().toString());
            assertEquals("Paris, France", city.getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Clears the city label first, because waitForText stops as soon as any text is present;
     * pressing Done on the field starts the fetch.
     */
    private static TextView typePlace(WidgetWeatherActivity activity, String place) throws InterruptedException {
        TextView city = activity.findViewById(R.id.weather_city);
        city.setText("");
        EditText field = activity.findViewById(R.id.weather_place);
        field.setText(place);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForText(city);
        return city;
    }

    @Test
    public void typedPlaceIsFetchedAndKeptAndUnknownPlaceIsNotAvailable() throws Exception {
        WeatherServer server = new WeatherServer(new File(WeatherServer.DATA), 0);
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("weather_server", server.baseUrl()).commit();
            WidgetWeatherActivity activity = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
            TextView temperature = activity.findViewById(R.id.weather_temperature);
            waitForText(temperature);
            // Without intent extras, the screen loads a default place that the server reports at
            // 12°C.
            assertEquals("12°C", temperature.getText().toString());
            assertEquals("tokyo", typePlace(activity, "tokyo").getText().toString());
            assertEquals("21°C", temperature.getText().toString());
            // A fresh activity shows 21°C, the Tokyo value, so the place typed last is kept
            // between screens.
            temperature = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get().findViewById(R.id.weather_temperature);
            waitForText(temperature);
            assertEquals("21°C", temperature.getText().toString());
            // For a place the server does not know, the city label shows "Weather not available".
            assertEquals("Weather not available", typePlace(activity, "Atlantis").getText().toString());
        } finally {
            server.stop();
        }
    }

    private static Launcher homeWith(CustomAppWidget widget) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Discards the activity the launcher starts during setup, so that the next
        // getNextStartedActivity returns the one started by the widget.
        shadowOf(launcher).getNextStartedActivity();
        launcher.bindAppWidget(new LauncherAppWidgetInfo(widget));
        return launcher;
    }

    @Test
    public void galaxyWidgetClickOpensWeatherScreen() {
        Launcher launcher = homeWith(new ConfigurableWidget(1));
        launcher.findViewById(R.id.weather_widget).performClick();
        assertEquals(WidgetWeatherActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clockStopsWeatherIconAnimation() {
        LiuDigtalClock7 clock = homeWith(new DigitalClockWidget(0)).findViewById(R.id.clock_widget);
        Animatable icon = (Animatable) clock.weatherIconIv.getDrawable();
        assertTrue(icon.isRunning());
        // Three seconds of virtual time must be enough for the clock to stop the running weather
        // icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(icon.isRunning());
    }
}
