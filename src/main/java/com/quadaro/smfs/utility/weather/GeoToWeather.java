package com.quadaro.smfs.utility.weather;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.maps.GeoPoint;

import java.util.List;

/**
 * The weather at a point: the region from the geocoder, the observations from the weather service
 * (WeatherAPIClient, at the address last read from its setting).
 */
class GeoToWeather {
    /** Precipitation type (PTY) by its code in the service. */
    private static final String[] PTY_STATE = {"없음", "비", "비/눈", "눈", "소나기", "빗방울", "빗방울눈날림", "눈날림"};

    private final Geocoder m_geocoder;
    private final double m_lat;
    private final double m_lon;

    GeoToWeather(Geocoder geocoder, GeoPoint point) {
        m_geocoder = geocoder;
        m_lat = point.getLatitudeE6() / 1E6;
        m_lon = point.getLongitudeE6() / 1E6;
    }

    /** Fields the lookups could not fill keep Weather's defaults. */
    Weather getWeather() {
        Weather weather = new Weather();
        try {
            List<Address> addresses = m_geocoder.getFromLocation(m_lat, m_lon, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                weather.setM_sRegion(addresses.get(0).getLocality());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Weather2 obs = new WeatherAPIClient(null, m_lat, m_lon).getWeather();
        if (obs != null && !"".equals(obs.getBaseDate())) {
            weather.setM_nTempC((int) Math.round(obs.getT1H()));
            weather.setM_nTempF((int) Math.round(obs.getT1H() * 9 / 5 + 32));
            weather.setM_sHumidity(obs.getREH() + " %");
            weather.setM_sWindCondition(obs.resultWindDirection() + " " + obs.resultWind() + " m/s");
            int pty = (int) obs.getPTY();
            if (pty >= 0 && pty < PTY_STATE.length) weather.setM_sCurrentState(PTY_STATE[pty]);
        }
        return weather;
    }
}
