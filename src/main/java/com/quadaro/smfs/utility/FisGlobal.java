/*
 * Process-wide static state that screens read and write directly: license and user data, the log,
 * selected address levels, JSON layers, temporary coordinates, map centres, the standard list and
 * the latest NMEA fix. Logging calls go to fisLog only once it is set. The standard helpers
 * format, sort, deduplicate and look up entries of standardList by list position or by stored idx.
 * setLastNmeaData parses a comma-separated fix into a single reused NmeaDataVO, which
 * getLastNmeaData hands back.
 */
package com.quadaro.smfs.utility;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.user.licenseinfo;
import com.quadaro.smfs.entity.fis.FisAddressCtprvnVO;
import com.quadaro.smfs.entity.fis.FisAddressEmdVO;
import com.quadaro.smfs.entity.fis.FisAddressLiVO;
import com.quadaro.smfs.entity.fis.FisAddressSigVO;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.view.measure.data.CalibrationFile;
import com.quadaro.smfs.view.measure.data.DogeunjeomVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;

public class FisGlobal {

    public final static String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
    // 실명인증 1년 라이센스
    public final static String licenseWorkerType1Year = "2009";
    // 실명인증 6개월 라이센스
    public final static String licenseWorkerType6Month = "2008";
    // 실명인증 결과값
    public static licenseinfo licenseInfo;
    // 실명인증 측량작업자 여부
    public static boolean surveyWorker = false;
    // user id
    public static String userId = "";
    /**
     * Stays null until assigned elsewhere; until then writeLog drops every message.
     */
    public static FisLog fisLog = null;
    public static measurepoint curPosition = null;
    public static Vector<FisInventoryPresidingVO> invPresidingList = new Vector<>();
    /**
     * Starts non-null; initStdList and getStdPosFromIdx depend on that, since neither checks for
     * null.
     */
    public static Vector<FisStandardVO> standardList = new Vector<>();
    public static FisAddressCtprvnVO resultCtprvnVO = null;
    public static FisAddressSigVO resultSigVO = null;
    public static FisAddressEmdVO resultEmdVO = null;
    public static FisAddressLiVO resultLiVO = null;
    public static JSONArray adminJsonArray = null;
    public static JSONArray jijeogJsonArray = null;
    public static JSONArray contourJsonArray = null;
    public static int selectTwIdx = -1;
    public static int selectFlyImgPosIdx = -1;
    public static int last_select_type = 100;
    /**
     * The temporary coordinates are held as strings that start at "0", with degrees, minutes and
     * seconds kept in separate fields.
     */
    public static String tmp_lat = "0";
    public static String tmp_lon = "0";
    public static String tmp_xn = "0";
    public static String tmp_ye = "0";
    public static String tmp_lat_d = "0";
    public static String tmp_lat_m = "0";
    public static String tmp_lat_s = "0";
    public static String tmp_lon_d = "0";
    public static String tmp_lon_m = "0";
    public static String tmp_lon_s = "0";
    public static JSONArray dogeunjeomJsonArray = null;
    // 도근점 목록
    public static Vector<DogeunjeomVO> dogeunjeomVOVector = null;

    public static double center_map_n = 0.0;
    public static double center_map_e = 0.0;
    public static double center_coord_n = 0.0;
    public static double center_coord_e = 0.0;

    public static Vector<CalibrationFile> vecCalibration = null;
    // 포인트 계산용 변수
    public static HashMap<String, SearchPositionBoundaryVO> hashmap_search_position = null;
    /**
     * Created lazily by setLastNmeaData and then reused, so it is null until the first sentence is
     * accepted.
     */
    public static NmeaDataVO nmeaData = null;

    // 로그 기록
    public static void writeLog(String str) {
        // Same as writeLog(str, false).
        writeLog(str, false);
    }

    public static void writeLog(String str, boolean end) {
        if (fisLog != null) {
            fisLog.write(str, end);
        }
    }

    // standard 리스트 조회시 string 조합으로 제공
    public static List<String> getStdStrList() {
        // The result is never null; a null standardList yields an empty list.
        List<String> strList = new ArrayList<>();
        if (standardList == null) {
            return strList;
        }
        // Each entry joins the non-empty parts with dashes: imban "12", soban "3", num 5 gives
        // "12-3-5"; an empty imban gives "3-5".
        for (int i = 0; i < standardList.size(); i++) {
            FisStandardVO standardVO = standardList.get(i);
            String imban = "";
            if (!"".equals(standardVO.getImban())) {
                imban = standardVO.getImban() + "-";
            }
            if (!"".equals(standardVO.getSoban())) {
                imban = imban + standardVO.getSoban() + "-";
            }
            imban = imban + standardVO.getNum();
            strList.add(imban);
        }
        return strList;
    }

    /**
     * Builds the same dash-joined text as getStdStrList for one entry; any exception, such as a
     * null argument, is printed and "" is returned.
     */
    public static String getStdStr(FisStandardVO standardVO) {
        try {
            String imban = "";
            if (!"".equals(standardVO.getImban())) {
                imban = standardVO.getImban() + "-";
            }
            if (!"".equals(standardVO.getSoban())) {
                imban = imban + standardVO.getSoban() + "-";
            }
            imban = imban + standardVO.getNum();
            return imban;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A null list is replaced by an empty Vector and left unsorted; otherwise the list is sorted
     * in place.
     */
    public static void orderStdList() {
        if (standardList == null) {
            standardList = new Vector<>();
            return;
        }
        Collections.sort(standardList, new Comparator<FisStandardVO>() {
            @Override
            public int compare(FisStandardVO o1, FisStandardVO o2) {
                String imban1 = FisUtil.convertStr(o1.getImban());
                String imban2 = FisUtil.convertStr(o2.getImban());
                // Sorts by imban, then soban, then num. Imban and soban are compared as strings,
                // so "10" comes before "9".
                if (imban1.equals(imban2)) {
                    String soban1 = FisUtil.convertStr(o1.getSoban());
                    String soban2 = FisUtil.convertStr(o2.getSoban());
                    if (soban1.equals(soban2)) {
                        // signum maps the difference to -1, 0 or 1 before the cast, so a gap of
                        // 0.5 still yields 1 instead of truncating to 0; 2 - 5 gives -1.
                        return (int) Math.signum(o1.getNum() - o2.getNum());
                    } else {
                        return soban1.compareTo(soban2);
                    }
                } else {
                    return imban1.compareTo(imban2);
                }
            }
        });
    }

    /**
     * Linear search on the stored idx, not the list position; returns the first matching position,
     * or -1 when none matches.
     */
    public static int getStdPosFromIdx(int stdIdx) {
        for (int i = 0; i < standardList.size(); i++) {
            if (stdIdx == standardList.get(i).getIdx()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns -1 when stdPos is outside the list.
     */
    public static int getStdIdxFromPos(int stdPos) {
        FisStandardVO standardVO = getStdFromPos(stdPos);
        return standardVO != null ? standardVO.getIdx() : -1;
    }

    /**
     * Returns null when no entry carries stdIdx.
     */
    public static FisStandardVO getStdFromIdx(int stdIdx) {
        int pos = getStdPosFromIdx(stdIdx);
        return pos != -1 ? standardList.get(pos) : null;
    }

    public static FisStandardVO getStdFromPos(int stdPos) {
        // Accepts only positions 0 to size-1 of a non-null list; anything else gives null.
        return standardList != null && stdPos >= 0 && stdPos < standardList.size() ? standardList.get(stdPos) : null;
    }

    public static void initStdList() {
        // Empties the shared list in place, so anyone holding a reference to standardList sees the
        // change.
        standardList.clear();
    }

    /**
     * Collects the trimmed imban (or soban) of each entry and skips empty ones. When there are two
     * or more, it sorts them lexicographically and removes duplicates.
     */
    public static Vector<String> getImbanAndSobanList(boolean isImban) {
        Vector<String> nums = new Vector<>();
        if (standardList != null && standardList.size() > 0) {
            for (int i = 0; i < standardList.size(); i++) {
                FisStandardVO standardVO = standardList.get(i);
                String num = isImban ? standardVO.getImban().trim() : standardVO.getSoban().trim();
                if (!"".equals(num)) {
                    nums.add(num);
                }
            }
            if (nums.size() > 1) {
                Collections.sort(nums, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                });
                // 정렬된 목록에서 중복 제거
                Vector<String> nums2 = new Vector<>();
                for (int i = 0; i < nums.size(); i++) {
                    String str = nums.get(i);
                    if (i == 0) {
                        nums2.add(str);
                    } else if (!str.equals(nums2.get(nums2.size() - 1))) {
                        nums2.add(str);
                    }
                }
                return nums2;
            } else {
                return nums;
            }
        } else {
            return nums;
        }
    }

    /**
     * Any sentence containing "%" is ignored and the previous data is left as it is.
     */
    public static void setLastNmeaData(String nmea) {
        try {
            if (nmea.contains("%")) {
                return;
            }

            if (nmeaData == null) {
                nmeaData = new NmeaDataVO();
            }

            nmeaData.setNmea(nmea);
            // A limit of -1 keeps trailing empty fields, so "a,," splits into three items and the
            // field positions below stay aligned.
            String[] spl = nmea.split(",", -1);

            // 	123519       Fix taken at 12:35:19 UTC
            nmeaData.setSentenceId(spl[0]);
            // Fields are read by fixed position: 2 and 3 give latitude and hemisphere, 4 and 5
            // longitude and hemisphere, 6 fix quality, 7 satellite count, 8 HDOP, 9 and 10
            // altitude and unit, 11 and 12 geoid separation and unit.
            nmeaData.setTime(spl[1]);

            //	4807.038,N   Latitude 48 deg 07.038' N
            nmeaData.setLat(spl[2]);

            //	N
            nmeaData.setNsIndicator(spl[3]);

            //	01131.000,E  Longitude 11 deg 31.000' E
            nmeaData.setLon(spl[4]);

            //	E
            // 	1            Fix quality: 0 = invalid
            //                1 = GPS fix (SPS)
            //                2 = DGPS fix
            //                3 = PPS fix
            //			   4 = Real Time Kinematic
            //			   5 = Float RTK
            //                6 = estimated (dead reckoning) (2.3 feature)
            //			   7 = Manual input mode
            //			   8 = Simulation mode
            nmeaData.setEwIndicator(spl[5]);
            nmeaData.setPositionFix(Util.convertStrToInteger(spl[6]));

            // 	08           Number of satellites being tracked
            nmeaData.setSatellitesCount(Util.convertStrToInteger(spl[7]));

            // 	0.9          Horizontal dilution of position
            nmeaData.setHdop(Util.convertStrToDouble(spl[8]));

            // 	545.4,M      Altitude, Meters, above mean sea level
            nmeaData.setAlt(spl[9]);
            nmeaData.setAltUnit(spl[10]);

            // 	46.9,M       Height of geoid (mean sea level) above WGS84
            //                 ellipsoid
            nmeaData.setGeoidSeperation(spl[11]);
            nmeaData.setGeoidSeperationUnit(spl[12]);
        } catch (Exception e) {
            // A sentence with fewer than 13 fields, or a null one, lands here. Setters that
            // already ran keep their new values, so nmeaData can hold a mix of new and older
            // fields.
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared instance itself, not a snapshot; later calls to setLastNmeaData overwrite
     * its fields, and it is null before any sentence is accepted.
     */
    public static NmeaDataVO getLastNmeaData() {
        return nmeaData;
    }
}
