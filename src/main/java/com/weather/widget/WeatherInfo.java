package com.weather.widget;

/** The weather of one place as the weather service reports it. */
public class WeatherInfo {
    public CharSequence cityName;
    public String cityId;
    public int temperature;
    public String condition;
}
