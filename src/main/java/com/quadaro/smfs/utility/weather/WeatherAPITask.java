/*
 * Runs WeatherAPIClient.getWeather on a background thread and delivers the result twice: as a
 * message with what set to WEATHER_INFO sent to the handler given at construction, and as the
 * task's return value. The Integer arguments are not read.
 */
package com.quadaro.smfs.utility.weather;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public class WeatherAPITask extends AsyncTask<Integer, Void, Weather2> {

    public static final int WEATHER_INFO = 1050;
    Context m_context = null;
    Handler m_handler = null;
    double m_lat = 0;
    double m_lon = 0;
    public WeatherAPITask(Context context, double lat, double lon, Handler handler){
        m_context = context;
        m_handler = handler;
        m_lat = lat;
        m_lon = lon;
    }


    @Override
    public Weather2 doInBackground(Integer... integers) {
        Weather2 weather2 = new WeatherAPIClient( m_context, m_lat, m_lon ).getWeather();
        Message msg = m_handler.obtainMessage();
        msg.what = WEATHER_INFO;
        msg.obj = weather2;
        // The message is sent even when getWeather returned null, so the handler must accept a
        // null obj; m_handler must be non-null, or this throws.
        m_handler.sendMessage(msg);
        return weather2;
    }
}
