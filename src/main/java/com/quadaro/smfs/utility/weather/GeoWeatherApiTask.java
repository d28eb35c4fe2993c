/*
 * Looks up the weather for one point on a background thread. The constructor stores the context
 * and integer coordinates. doInBackground builds a Geocoder fixed to Locale.US and a GeoPoint from
 * those coordinates, and passes both to GeoToWeather. It then logs each field of the resulting
 * Weather and returns it as the task result.
 */
package com.quadaro.smfs.utility.weather;

import android.content.Context;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import java.util.Locale;

public class GeoWeatherApiTask extends AsyncTask<Void, Void, Weather> {
    private Context m_context;
    /**
     * Passed unchanged to the GeoPoint constructor, which takes coordinates in microdegrees, so
     * 37.5 degrees is given as 37500000.
     */
    private int m_lat;
    private int m_lon;

    public GeoWeatherApiTask(Context context, int lat, int lon) {
        m_context = null;
        m_lat = 0;
        m_lon = 0;
        m_context = context;
        m_lat = lat;
        m_lon = lon;
    }

    @Override
    public Weather doInBackground(Void... voids) {
        Geocoder geocoder = new Geocoder( m_context, Locale.US);
        GeoPoint geoPoint = new GeoPoint(m_lat, m_lon);
        Weather weather = new GeoToWeather(geocoder, geoPoint ).getWeather();

        Log.i( "test", "날씨 = " + weather.getM_sCurrentState() + "\n" +
                "화씨 = " + weather.getM_nTempF() + "\n" +
                "섭씨 = " + weather.getM_nTempC() + "\n" +
                "지역 = " + weather.getM_sRegion() + "\n" +
                "습도 = " + weather.getM_sHumidity() + "\n" +
                "바람 = " + weather.getM_sWindCondition());
        return weather;
    }

}
