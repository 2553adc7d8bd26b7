/*
 * Weather screen. onCreate reads the server base from preferences into a static field, which
 * buildRequest joins with the encoded place. It takes the place from the launching intent, else
 * the stored last place, else a default, and starts a background load. The refresh button and the
 * place field start new loads, and the field also stores what was typed. Results arrive as
 * messages on a main-looper Handler, and handleMessage puts a WeatherInfo into the city,
 * temperature and condition views.
 */
package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixlevia.widget.DispatchRunnable;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import java.io.IOException;

import network.AnalyticsHelper;

import launcher.launcher.note.R;

/** Shows the weather of one place, fetched from the service the "weather_server" setting names. */
public class WidgetWeatherActivity extends Activity implements Handler.Callback {
    /**
     * It is static and set only in onCreate, so buildRequest and fetchWeatherData need an instance
     * to have been created first.
     */
    static String baseUrl;

    public String location;
    public WeatherRequest weatherRequest;
    /**
     * Bound to the main looper with this activity as callback, so messages sent from loading
     * threads are handled on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    public static void openFromWidget(GalaxyWeatherWidget widget) {
        Context context = widget.getContext();
        // The new-task flag lets a context that is not an activity start this screen.
        context.startActivity(new Intent(context, WidgetWeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The widget's host activity swaps its exit for a fade once the weather screen is started. */
    public static void onWidgetClick(Activity host) {
        if (host != null) {
            host.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static String buildRequest(String location) {
        // For example, the place New York becomes baseUrl + "/weather?q=New%20York".
        return baseUrl + "/weather?q=" + Uri.encode(location);
    }

    public static String fetchWeatherData(String location) throws IOException {
        // Does network I/O through the request, so it must be called off the main thread.
        return AnalyticsHelper.requestString(buildRequest(location), new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_weather);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        baseUrl = prefs.getString("weather_server", getString(R.string.weather_server_default));
        Intent intent = getIntent();
        location = intent.getStringExtra("location");
        String cityName = intent.getStringExtra("city_name");
        if (TextUtils.isEmpty(location)) {
            // The place the user typed last, under that name; else the default place.
            location = cityName = prefs.getString("weather_place", null);
        }
        // Also reached when no place was stored, or the stored one is empty.
        if (TextUtils.isEmpty(location)) {
            location = getString(R.string.weather_default_location);
        }
        weatherRequest = new WeatherRequest(cityName, intent.getStringExtra("city_id"));
        findViewById(R.id.weather_refresh).setOnClickListener(v -> new WeatherLoadTask(this).start());
        ((TextView) findViewById(R.id.weather_place)).setOnEditorActionListener((v, actionId, event) -> {
            location = v.getText().toString();
            weatherRequest = new WeatherRequest(location, null);
            // The typed place becomes the fallback the next time the screen is created without a
            // location extra.
            prefs.edit().putString("weather_place", location).apply();
            new Thread(new DispatchRunnable(this, 1)).start();
            return true;
        });
        new Thread(new DispatchRunnable(this, 1)).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every other message to the Handler's own handling.
        if (msg.what != 105) {
            return false;
        }
        WeatherInfo info = (WeatherInfo) msg.obj;
        TextView city = findViewById(R.id.weather_city);
        TextView temperature = findViewById(R.id.weather_temperature);
        TextView condition = findViewById(R.id.weather_condition);
        // A null result shows the unavailable text and blanks the other two views, so old values
        // do not stay on screen.
        if (info == null) {
            city.setText(R.string.weather_unavailable);
            temperature.setText("");
            condition.setText("");
        } else {
            city.setText(info.cityName);
            temperature.setText(getString(R.string.weather_temperature, info.temperature));
            condition.setText(info.condition);
        }
        return true;
    }
}
