/*
 * Turns the weather service's JSON answer into a WeatherInfo.
 */
package dock;

import android.text.TextUtils;

import com.weather.widget.WeatherInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DockShapeSettings {

    /** Reads the weather service's JSON answer; null for an empty answer. */
    public static WeatherInfo parseWeatherInfo(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // "name" and "temp" are required and throw JSONException when missing, while "id" and
        // "condition" fall back to empty strings. A temp of 21.7 becomes 21, because getInt
        // truncates.
        JSONObject object = new JSONObject(json);
        WeatherInfo info = new WeatherInfo();
        info.cityName = object.getString("name");
        info.cityId = object.optString("id");
        info.temperature = object.getInt("temp");
        info.condition = object.optString("condition");
        return info;
    }
}
