package com.quadaro.smfs.utility.weather;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeatherUtil {
    /**
     * Re divided by grid gives the earth radius in grid cells: 6371.00877 / 5 ≈ 1274.2.
     */
    static final double Re = 6371.00877; // 지도반경
    static final double grid = 5.0; // 격자간격 (km)
    public static int TO_GRID = 0;
    public static int TO_GPS = 1;

    /**
     * 기상청 날씨 데이터를 받아 오기 위해 Lat, Lng 값을 기상청에서 사용하는 값으로 변경
     *
     * @param mode 0 : 기상청에서 사용하는 값으로 변경,  1 : 일반적으로 사용하는 값으로 변경
     * @param v1 mode = 0 일때  : Lat, mode = 1일때 : x
     * @param v2 mode = 0 일때 : Lng, mode = 1일때 : y
     * @return 변경된 x, y 값
     */
    public static LatXLngY convertGRID_GPS(int mode, double v1, double v2 ) {
        // Lambert conformal conic projection with standard parallels 30 and 60 and origin 126E
        // 38N, placed at grid cell (43, 136). Any mode other than TO_GRID runs the inverse.
        double PI = 3.14159265358979323846;

        // Re (지도반경), grid (격자간격)
        double slat1 = 30.0; // 표준위도
        double slat2 = 60.0; // 표준위도
        double olon = 126.0; // 기준점 경도
        double olat = 38.0; // 기준점 위도
        double xo = 43; // 기준점 X좌표
        double yo = 136; // 기준점 Y좌표

        double re = Re / grid;
        double slat1rd = slat1 * PI / 180.0;
        double slat2rd = slat2 * PI / 180.0;
        double olonrd = olon * PI / 180.0;
        double olatrd = olat * PI / 180.0;

        double sn = Math.tan(PI * 0.25 + slat2rd * 0.5) / Math.tan(PI * 0.25 + slat1rd * 0.5);
        sn = Math.log(Math.cos(slat1rd) / Math.cos(slat2rd)) / Math.log(sn);
        double sf = Math.tan(PI * 0.25 + slat1rd * 0.5);
        sf = Math.pow(sf, sn) * Math.cos(slat1rd) / sn;
        double ro = Math.tan(PI * 0.25 + olatrd * 0.5);
        ro = re * sf / Math.pow(ro, sn);
        LatXLngY ts = new LatXLngY();
        if (mode == TO_GRID) {
            ts.lat = v1;
            ts.lng = v2;
            double ra = Math.tan(PI * 0.25 + (v1) * PI / 180.0 * 0.5);
            ra = re * sf / Math.pow(ra, sn);
            double theta = v2 * PI / 180.0 - olonrd;
            // Wraps theta into [-π, π] so longitude differences take the short way round.
            if (theta > PI) theta -= 2.0 * PI;
            if (theta < -PI) theta += 2.0 * PI;
            theta *= sn;
            // Adding 0.5 and then flooring rounds to the nearest cell: 60.4 becomes 60 and 60.5
            // becomes 61. The origin itself gives theta 0 and ra equal to ro, so it lands on (43,
            // 136).
            ts.x = Math.floor(ra * Math.sin(theta) + xo + 0.5);
            ts.y = Math.floor(ro - ra * Math.cos(theta) + yo + 0.5);
        }
        else {
            ts.x = v1;
            ts.y = v2;
            double xn = v1 - xo;
            double yn = ro - v2 + yo;
            double ra = Math.sqrt(xn * xn + yn * yn);
            if (sn < 0.0) ra = -ra;
            double alat = Math.pow((re * sf / ra), (1.0 / sn));
            alat = 2.0 * Math.atan(alat) - PI * 0.5;

            double theta = 0.0;
            if (Math.abs(xn) <= 0.0) {
                theta = 0.0;
            } else {
                if (Math.abs(yn) <= 0.0) {
                    theta = PI * 0.5;
                    if (xn < 0.0) theta = -theta;
                } else theta = Math.atan2(xn, yn);
            }
            double alon = theta / sn + olonrd;
            ts.lat = alat * 180.0 / PI;
            ts.lng = alon * 180.0 / PI;
        }
        return ts;
    }

    /**
     * 날씨 정보를 가져오기 위한 날짜 정보 (yyyyMMdd) return
     *
     * @return 현재 날짜 (00:40 이전이면 전날) return
     */
    public static String getDate(){
        // yyyyMMdd in the device's default time zone; from 00:00 to 00:40 the previous day is used.
        long mNow = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mNow);
        if (cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) <= 40) {
            cal.add(Calendar.DATE, -1);
        }
        Date mReDate = cal.getTime();
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMdd");
        return mFormat.format(mReDate);
    }

    /**
     * 날씨 정보를 가져오기 위한 발표 시간 정보
     *  - 40분 이전이면 한 시간 전 시간을 사용한다.
     *
     * @return 날씨 정보를 가져오기 위한 적절한 시간 (HHmm)
     */
    public static String getTime() {
        // At minute 40 or earlier the previous hour is used, so 14:40 gives "1300" and 14:41 gives
        // "1400". From 00:00 to 00:40 the result is "2300", paired with the previous day's date
        // from getDate().
        Calendar cal = Calendar.getInstance ( );
        int hour = cal.get( Calendar.HOUR_OF_DAY );
        int min  = cal.get( Calendar.MINUTE );
        String sMin = "";
        if( min > 40 ){
            if( hour == 24 ){
                sMin = "0000";
            }else{
                sMin = (hour < 10 ? "0" : "") + hour;
                sMin = sMin + "00";
            }
        }else{
            if( hour == 0 ){
                sMin = "2300";
            }else {
                hour = hour -1;
                sMin = (hour < 10 ? "0" : "") + hour;
                sMin = sMin + "00";
            }
        }
        return sMin;
    }

}
