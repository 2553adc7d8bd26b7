package com.weather.widget;

/** The city the user asked for; when it has a name, that name and id replace the fetched ones. */
public class WeatherRequest {
    public CharSequence cityName;
    public String cityId;

    public WeatherRequest(CharSequence cityName, String cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }
}
