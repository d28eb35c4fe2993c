/*
 * Fetches one weather report for a latitude and longitude over HTTP and turns it into a Weather2.
 * makeUrl2 converts the coordinates to grid x and y, adds the date, time and base address, and
 * builds the query; getWeather sends it as a GET, reads the whole body and hands it to parseJSON.
 * The static WeatherURL is shared by all instances: each call with a non-null context rewrites it,
 * and a call with a null context reuses the last stored value, initially an empty string.
 */
package com.quadaro.smfs.utility.weather;

import android.content.Context;
import android.util.Log;

import com.quadaro.smfs.R;
import com.quadaro.smfs.control.PreferencesManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherAPIClient {
    static final String TAG = "WeatherAPIClient";
    /** The service address: the setting WEATHER_API_URL, as last read (default: string weather_api_url). */
    static String WeatherURL = "";
    static final String seoul = "11B10101";
    static final String decoding_key = "YOUR_DECODING_SERVICE_KEY";
    /**
     * Appended to the query without URLEncoder, unlike the other parameters, so it must already be
     * in percent-encoded form.
     */
    static final String key = "YOUR_ENCODED_SERVICE_KEY";

    Context m_context = null;
    private double m_lat = 0;
    private double m_lon = 0;

    public WeatherAPIClient(Context context, double lat, double lon){
        m_context = context;
        m_lat = lat;
        m_lon = lon;
    }


    /**
     * Blocks on network I/O, so it must run off the Android main thread, as WeatherAPITask does.
     * Returns null when the URL cannot be built, the connection fails, a non-2xx answer has no
     * error body, or the body is not valid JSON.
     */
    public Weather2 getWeather(){
        String weatherUrl = makeUrl2();

        URL url = null;
        try {
            url = new URL( weatherUrl );
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-type", "application/json");
            System.out.println("Response code: " + urlConnection.getResponseCode());
            BufferedReader rd;
            // Statuses from 200 to 300 inclusive read the normal body; any other status reads the
            // error body, which is parsed the same way.
            if(urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 300) {
                rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            } else {
                InputStream errorStream = urlConnection.getErrorStream();
                if (errorStream == null) {
                    urlConnection.disconnect();
                    return null;
                }
                rd = new BufferedReader(new InputStreamReader(errorStream));
            }
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                // The finally block closes the reader and drops the connection even when readLine
                // throws; that IOException then reaches the outer catch, and the method returns
                // null.
                rd.close();
                urlConnection.disconnect();
            }
            Log.d( TAG, sb.toString() );
            // A valid JSON body whose header is not a normal-service result becomes an all-default
            // Weather2 rather than null.
            return parseJSON(new JSONObject( sb.toString() ));
        } catch (MalformedURLException e) {
            System.err.println("Malformed URL");
            e.printStackTrace();
        } catch (JSONException e) {
            System.err.println("JSON parsing error");
            e.printStackTrace();
        } catch (IOException e) {
            System.err.println("URL Connection failed");
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Builds the full request address as a string. Any exception leaves url as the empty string;
     * new URL in getWeather then throws MalformedURLException, so getWeather returns null.
     */
    private String makeUrl2()
    {
        String url = "";
        try {
            // 위도, 경도를 기상청 값으로 변경
            // 기상청에서 사용하는 값을 사용하므로 아주 조금식 값이 차이가 있을 수 있다.
            LatXLngY ts = WeatherUtil.convertGRID_GPS(
                    WeatherUtil.TO_GRID,
                    m_lat,
                    m_lon );

            String nowDate = WeatherUtil.getDate();
            String nowTime = WeatherUtil.getTime();
            // convertGRID_GPS already rounds with Math.floor(value + 0.5), so these casts only
            // drop a zero fraction; for example, 60.0 becomes 60.
            int x = (int) ts.x;
            int y = (int) ts.y;

            StringBuilder sbURL = new StringBuilder();
            // The WEATHER_API_URL preference takes priority over the weather_api_url string
            // resource. The result is stored in the static field, so later calls with a null
            // context also use it.
            if (m_context != null) {
                WeatherURL = new PreferencesManager(m_context).getSharedPreferences().getString("WEATHER_API_URL", m_context.getString(R.string.weather_api_url));
            }
            sbURL.append(WeatherURL); /*URL*/
            sbURL.append("?" + URLEncoder.encode("serviceKey","UTF-8") + "=" + key); /*서비스키*/
            sbURL.append("&" + URLEncoder.encode("pageNo","UTF-8") + "=" + URLEncoder.encode("1", "UTF-8")); /*페이지번호*/
            sbURL.append("&" + URLEncoder.encode("numOfRows","UTF-8") + "=" + URLEncoder.encode("10", "UTF-8")); /*한 페이지 결과 수*/
            sbURL.append("&" + URLEncoder.encode("dataType","UTF-8") + "=" + URLEncoder.encode("JSON", "UTF-8")); /*요청자료형식*/
            sbURL.append("&" + URLEncoder.encode("base_date","UTF-8") + "=" + URLEncoder.encode(nowDate, "UTF-8")); /*발표일자*/
            sbURL.append("&" + URLEncoder.encode("base_time","UTF-8") + "=" + URLEncoder.encode(nowTime, "UTF-8")); /*발표시각*/
            sbURL.append("&" + URLEncoder.encode("nx","UTF-8") + "=" + URLEncoder.encode( ""+x, "UTF-8")); /*예보지점의 X 좌표값*/
            sbURL.append("&" + URLEncoder.encode("ny","UTF-8") + "=" + URLEncoder.encode( ""+y, "UTF-8")); /*예보지점의 Y 좌표값*/
            url = sbURL.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }



    /**
     * Expects response.header.resultMsg and, for a normal result, response.body.items.item as an
     * array of objects with category and obsrValue. A missing key raises JSONException, which
     * getWeather turns into null. Any resultMsg other than NORMAL_SERVICE returns the all-default
     * Weather2.
     */
    private Weather2 parseJSON( JSONObject jsonObject ) throws JSONException {
        Weather2 Weather2 = new Weather2();

        if( "NORMAL_SERVICE".equals( jsonObject.getJSONObject("response").getJSONObject("header").getString("resultMsg") ) ){
            // An items value that reads as the empty string means no data, and the defaults are
            // returned.
            if( "".equals( jsonObject.getJSONObject("response").getJSONObject("body").getString("items") ) ){

            }else{
                JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONObject("body").getJSONObject("items").getJSONArray("item");
                for( int i = 0; i < jsonArray.length(); i ++ ){
                    JSONObject tmpObj = jsonArray.getJSONObject(i);
                    if( i == 0 ){
                        Weather2.setBaseDate( tmpObj.getString("baseDate") + "" );
                        Weather2.setBaseTime( tmpObj.getString("baseTime") + "" );
                    }

                    // Each known category code sets the field of the same name; unknown codes are
                    // ignored, and a repeated code keeps its last value. Double.parseDouble throws
                    // NumberFormatException on a non-numeric obsrValue, and getWeather does not
                    // catch that exception.
                    String strCategory = tmpObj.getString("category");
                    if( "T1H".equals( strCategory ) ) {
                        Weather2.setT1H(Double.parseDouble(tmpObj.getString("obsrValue")));
                    }else if( "RN1".equals( strCategory ) ) {
                        Weather2.setRN1(Double.parseDouble(tmpObj.getString("obsrValue")));
                    }else if( "UUU".equals( strCategory ) ) {
                        Weather2.setUUU(Double.parseDouble(tmpObj.getString("obsrValue")));
                    }else if( "VVV".equals( strCategory ) ) {
                        Weather2.setVVV(Double.parseDouble(tmpObj.getString("obsrValue")));
                    }else if( "REH".equals( strCategory ) ) {
                        Weather2.setREH(Double.parseDouble(tmpObj.getString("obsrValue")));
                    }else if( "PTY".equals( strCategory ) ) {
                        Weather2.setPTY(Double.parseDouble(tmpObj.getString("obsrValue")));
                    }else if( "VEC".equals( strCategory ) ) {
                        Weather2.setVEC(Double.parseDouble(tmpObj.getString("obsrValue")));
                    }else if( "WSD".equals( strCategory ) ) {
                        Weather2.setWSD(Double.parseDouble(tmpObj.getString("obsrValue")));
                    }else if( "POP".equals( strCategory ) ) {
                        Weather2.setPOP(Double.parseDouble(tmpObj.getString("obsrValue")));
                    }else if( "SKY".equals( strCategory ) ) {
                        Weather2.setSKY(Double.parseDouble(tmpObj.getString("obsrValue")));
                    }else if( "T3H".equals( strCategory ) ) {
                        Weather2.setT3H(Double.parseDouble(tmpObj.getString("obsrValue")));
                    }
                }
            }
        }
        return Weather2;
    }

    /**
     * Joins every line of the stream without separators, logs the result and returns it. After an
     * IOException it returns whatever was read before the failure, and the reader is closed in
     * either case.
     */
    private static String getStringFromInputStream(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null)
                sb.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i(TAG, sb.toString());
        return sb.toString();
    }
}
