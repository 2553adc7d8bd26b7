package settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.weather.widget.WeatherInfo;

import java.io.FileNotFoundException;

public abstract class DockShapeSettings {

    /** Fetches the weather service's answer at url and parses it; a place it does not know (404) gives null. */
    public static WeatherInfo fetchWeather(String url) throws Exception {
        try {
            return dock.DockShapeSettings.parseWeatherInfo(network.AnalyticsHelper.requestString(url, new Bundle()));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** Stores the dock shape the chosen theme brings; -1 is no shape of its own. */
    public static void setDockShape(Context context, int shape) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_dock_shape", shape).apply();
    }
}
