package com.weather.widget;

import com.ixlevia.widget.TaskRunnable;

/** Reloads the weather screen's weather off the main thread. */
public final class WeatherLoadTask extends Thread {
    public final WidgetWeatherActivity activity;

    public WeatherLoadTask(WidgetWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new TaskRunnable(this, 2).run();
    }
}
