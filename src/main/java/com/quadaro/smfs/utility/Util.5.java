package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.geo.Ellip2Ellipsoid;
import com.quadaro.fislib.geo.Ellipsoid;
import com.quadaro.fislib.geo.Values3;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.survey;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.LineSurveyInfo;
import com.quadaro.smfs.mbclib.CTSLocation;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * Static helpers for projecting survey points onto a baseline, writing point lists as CSV and
 * picking the nearest base station. Several methods modify the measurepoint objects passed to
 * them.
 */
public class Util {

    /** 실시간 가장 근접 측점, 좌/우, 이격거리 계산 수행 */
    public static String[] searchRealTime(Activity activity, measurepoint inputPoint, Vector<measurepoint> baseline)
    {
        // Returns [station, side, offset] for the input point against the baseline polyline.
        // Returns null when the baseline has fewer than two points or the chosen segment has zero
        // length. Before the first or past the last vertex, slot 0 holds the BP/EP label and slot
        // 2 holds "-".
        final int INDEX_AB_POINT = 0;
        final int INDEX_AB_POSITION = 1;
        final int INDEX_AB_DISTANCE = 2;
        String[] result = new String[] {"", "", ""};

        //베이스라인은 2개 이상의 점이 필요
        if(baseline == null || baseline.size() <= 1)
        {
            return null;
        }

        // -1 marks "no distance yet". Distances are never negative, so the first point always
        // replaces it, and ties keep the earlier index.
        double distanceMap = -1;
        int closeBasePointIdx = 0;

        //베이스 라인에 가장 근접한 지점 검색
        for (int i = 0; i < baseline.size(); i++)
        {
            double tempDistance = Util.getDistancePointToPointTM(inputPoint.getMpLonMap(), inputPoint.getMpLatMap(),
                    baseline.elementAt(i).getMpLonMap(), baseline.elementAt(i).getMpLatMap());
            if(distanceMap == -1 || tempDistance < distanceMap)
            {
                distanceMap = tempDistance;
                closeBasePointIdx = i;
            }
        }

        //실제로 사용하는 베이스 라인, 첫번째나 마지막 지점일 경우 한쪽으로만 붙을 수 있다.
        measurepoint nearestPointAt;
        measurepoint nearestPointBt;
        // The segment always contains the nearest vertex. An end vertex has only one neighbour, so
        // the segment lies on that side.
        if(closeBasePointIdx == 0)
        {
            nearestPointAt = baseline.elementAt(closeBasePointIdx);
            nearestPointBt = baseline.elementAt(closeBasePointIdx + 1);
        }
        else if(closeBasePointIdx == baseline.size() - 1)
        {
            nearestPointAt = baseline.elementAt(closeBasePointIdx - 1);
            nearestPointBt = baseline.elementAt(closeBasePointIdx);
        }
        else
        {
            double dis1 = Util.getDistancePointToPointTM(inputPoint.getMpLonMap(), inputPoint.getMpLatMap(),
                    baseline.elementAt(closeBasePointIdx - 1).getMpLonMap(), baseline.elementAt(closeBasePointIdx - 1).getMpLatMap());
            double dis2 = Util.getDistancePointToPointTM(inputPoint.getMpLonMap(), inputPoint.getMpLatMap(),
                    baseline.elementAt(closeBasePointIdx + 1).getMpLonMap(), baseline.elementAt(closeBasePointIdx + 1).getMpLatMap());

            // For an interior vertex, take the segment toward the nearer neighbour. On a tie the
            // forward segment is used.
            if(dis1 < dis2)
            {
                nearestPointAt = baseline.elementAt(closeBasePointIdx - 1);
                nearestPointBt = baseline.elementAt(closeBasePointIdx);
            }
            else
            {
                nearestPointAt = baseline.elementAt(closeBasePointIdx);
                nearestPointBt = baseline.elementAt(closeBasePointIdx + 1);
            }
        }

        //기본 값 위치
        double inputPointX = inputPoint.getMpLatMap();
        // X comes from latitude and Y from longitude, the reverse of the (lon, lat) argument order
        // used in the distance calls above. The side test below depends on this pairing.
        double inputPointY = inputPoint.getMpLonMap();
        double positionAx = nearestPointAt.getMpLatMap();
        double positionAy = nearestPointAt.getMpLonMap();
        double positionBx = nearestPointBt.getMpLatMap();
        double positionBy = nearestPointBt.getMpLonMap();

        //x차이, y차이
        double diffX1 = positionBx - positionAx;
        double diffY1 = positionBy - positionAy;

        // A zero-length segment would make the Tau divisor zero.
        if(diffX1 == 0 && diffY1 == 0) //동일 지점
        {
            return null;
        }

        //벡터 사이 각 Theta값 구함, Theta값에 바로 따른 계산을 수행하지 않고  Tau값을 먼저 구함
        double Tau = ((inputPointX - positionAx)*diffX1 + (inputPointY - positionAy)*diffY1) /
                ((diffX1 * diffX1) + (diffY1 * diffY1));

        // Tau is the projection of the input onto A→B: 0 at A, 1 at B. Example: A=(0,0), B=(10,0),
        // input (4,3) gives Tau = 40/100 = 0.4, foot (4,0), offset 3. Tau < 0 on the first segment
        // means the point lies before the first vertex, and it is reported as BP without a
        // distance.
        if(closeBasePointIdx == 0 && Tau < 0 ) //BPoint에 가까운 지점
        {
            result[INDEX_AB_POINT] = "(" + activity.getString(R.string.realtime_bp) + ")";
            result[INDEX_AB_POSITION] = "";
            result[INDEX_AB_DISTANCE] = "-";
            return result;
        }
        else if(closeBasePointIdx == baseline.size() - 1 && Tau > 1 ) //EPoint에 가까운 지점
        {
            result[INDEX_AB_POINT] = "(" + activity.getString(R.string.realtime_ep) + ")";
            result[INDEX_AB_POSITION] = "";
            result[INDEX_AB_DISTANCE] = "-";
            return result;
        }
        else //정상 라인
        {
            // Between the ends the foot is clamped onto the segment, so a point beside a vertex is
            // measured to that vertex rather than to an extension of the segment.
            if (Tau < 0.0) {
                Tau = 0.0;
            } else if (Tau > 1.0) {
                Tau = 1.0;
            }
        }

        //Tau값으로 다시 계산하여 interpolate 결과 구한다.
        double x_close = positionAx + Tau * diffX1;
        double y_close = positionAy + Tau * diffY1;

        //입력 포인트와 인터폴레이트 결과 간격(이격)
        double diffX2 = inputPointX - x_close;
        double diffY2 = inputPointY - y_close;

        double distanceX = x_close - positionAx;
        double distanceY = y_close - positionAy;

        //시작지점으로부터 거리 (측점명을 숫자로 읽을 수 없으면 0)
        double distance = 0.0;
        try {
            // If the start vertex name is not numeric, the parse throws and the whole sum is
            // dropped. The along-segment length is then lost too, and slot 0 reads 0.0. In the
            // example below with A named "100": 4 + 100 = 104.0.
            distance = Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))
                    + Double.parseDouble(nearestPointAt.getMeasurePointName());
        }
        catch (Exception e)
        {
        }

        //좌, 우 계산 (회전)
        double result_theta = (diffX1 * diffY2) - (diffY1 * diffX2);
        String position;
        // This is the sign of the cross product of A→B and foot→input. A segment along +X with the
        // input at +Y gives a positive value, which is right. A point exactly on the line (0) also
        // counts as right.
        if (result_theta >= 0.0) {
            position = activity.getString(R.string.realtime_right);
        } else {
            position = activity.getString(R.string.realtime_left);
        }

        //미터 문자열로 변환
        result[INDEX_AB_POINT] = String.valueOf(distance);
        result[INDEX_AB_POSITION] = position;

        //직교좌표계 이격계산
        double offset = Math.sqrt(diffX2 * diffX2 + diffY2 * diffY2);
        result[INDEX_AB_DISTANCE] = String.valueOf(offset);

        return result;
    }

    /** 선형 최초, 최종 지점 + 선형 중간 측량지점으로 선형좌표 계산 */
    public static com.quadaro.smfs.entity.LineSurveyInfo searchLineSurvey(Activity activity, measurepoint inputPoint, measurepoint startPoint, measurepoint endPoint)
    {
        // Unlike searchRealTime, Tau is not clamped here. The point is projected onto the infinite
        // line through start and end, so the station can be negative (before start) or exceed the
        // total length (past end). Returns null on a null argument or when start and end coincide
        // in plan.
        if(startPoint == null || endPoint == null || inputPoint == null) return null;

        LineSurveyInfo lineSurveyInfo = new LineSurveyInfo();

        double nStartX = startPoint.getMpLatMap();
        double nStartY = startPoint.getMpLonMap();
        double nStartH = startPoint.getZ();

        double nEndX = endPoint.getMpLatMap();
        double nEndY = endPoint.getMpLonMap();
        double nEndH = endPoint.getZ();

        double nMiddleX = inputPoint.getMpLatMap();
        double nMiddleY = inputPoint.getMpLonMap();

        //x차이, y차이
        double diffX1 = nEndX - nStartX;
        double diffY1 = nEndY - nStartY;

        if(diffX1 == 0 && diffY1 == 0) //동일 지점
        {
            return null;
        }

        double distanceXY = Math.sqrt(Math.pow(diffX1, 2) + Math.pow(diffY1, 2));

        //벡터 사이 각 Theta값 구함, Theta값에 바로 따른 계산을 수행하지 않고  Tau값을 먼저 구함
        double Tau = ((nMiddleX - nStartX)*diffX1 + (nMiddleY - nStartY)*diffY1) /
                ((diffX1 * diffX1) + (diffY1 * diffY1));

        //시작지점 이전이면 거리 부호 음수
        int flag_sign = 1;
        // The sign comes from Tau alone, since the length computed below is never negative.
        if (Tau < 0.0) {
            flag_sign = -1;
        }

        //Tau값으로 다시 계산하여 interpolate 결과 구한다.
        double x_close = nStartX + Tau * diffX1;
        double y_close = nStartY + Tau * diffY1;

        //입력 포인트와 인터폴레이트 결과 간격(이격)
        double diffX2 = nMiddleX - x_close;
        double diffY2 = nMiddleY - y_close;

        double distanceOnLineA = x_close - nStartX;
        double distanceOnLineB = y_close - nStartY;
        double distanceOnLine = flag_sign * Math.sqrt((distanceOnLineA * distanceOnLineA) + (distanceOnLineB * distanceOnLineB));

        //좌, 우 계산 (회전)
        double result_theta = (diffX1 * diffY2) - (diffY1 * diffX2);
        String position;
        if (result_theta >= 0.0) {
            position = activity.getString(R.string.line_right);
        } else {
            position = activity.getString(R.string.line_left);
        }

        //끝 지점에서 첫지점까지의 거리로 끝지점과 측량 지점과 매칭되는 높이 구하기
        double distance = Math.sqrt(diffX2 * diffX2 + diffY2 * diffY2);
        double mpHeight;
        if(distanceXY != 0)
        {
            // Height is interpolated linearly by plan distance and extrapolated beyond either end.
            // Example: start H 10, end H 20, length 100, station 25 gives 12.5; station -10 gives
            // 9.
            mpHeight = nStartH + ((nEndH - nStartH) / distanceXY) * distanceOnLine;
        }
        else
        {
            mpHeight = (nEndH + nStartH) / 2;
        }

        //1.시작지점으로부터 거리(0.000)
        lineSurveyInfo.setDistance(AppPointDecimalString(distanceOnLine, 3));
        //2.좌우구분
        lineSurveyInfo.setDirection(position);
        //3.선형에 대한 이격거리
        lineSurveyInfo.setDirectionOffset(AppPointDecimalString(distance, 3));
        //4.해당 지점 높이값 (시작지점과 끝지점 높이를 이용하여 구함)
        lineSurveyInfo.setHeight(AppPointDecimalString(mpHeight, 3));
        //5.전체 길이가 얼마인지
        lineSurveyInfo.setLengthTotal(AppPointDecimalString(distanceXY, 3));

        return lineSurveyInfo;
    }

    /**
     * 측량점 리스트를 csv 파일로 저장
     * @param activity 액티비티
     * @param filePath 저장할 파일 경로
     * @param saveList 전체 측량점 리스트
     * @param isSimple 필드 정보 여부 true:심플 false:full
     */
    public static void savePointList(Activity activity, String filePath, Vector saveList, boolean isSimple)
    {
        // The file is written in EUC-KR with comma separators, a space as both quote and escape
        // character, and "\n" line ends. Full mode writes a 22-column header and flag-0 rows.
        // Simple mode writes no header and 5-column rows. A null list leaves only the header in
        // full mode. Errors are printed and not rethrown, so the caller cannot see a failed write.
        File file = new File(filePath);

        CSVWriter csv = null;
        try {
            csv = new CSVWriter(new FileWriterWithEncoding(file, "EUC-KR"), ',', ' ', ' ', "\n");

            if(!isSimple) {
                csv.writeNext(getPointField(activity, 0));
            }

            if(saveList != null) {
                for (int i = 0; i < saveList.size(); i++) {
                    measurepoint mvo = (measurepoint) saveList.elementAt(i);
                    if(!isSimple) {
                        String[] data = Util.getPointString(activity, mvo, 0, 0);
                        csv.writeNext(data);
                    }
                    else
                    {
                        String[] data = Util.getPointStringSimple(activity, mvo, 0); //simple은 일단 0으로
                        csv.writeNext(data);
                    }
                }
            }

            csv.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 십자선 포함된 측량점 리스트를 csv 파일로 저장
     * @param activity 액티비티
     * @param filePath 저장할 파일 경로
     * @param survey 측량점 리스트
     * @param isSimple 필드 정보 여부 true:심플 false:full
     */
    public static void saveSurveyCrossPointList(Activity activity, String filePath, survey survey, boolean isSimple)
    {
        // Each survey point row (flag 1, name in column 0) is followed by its cross points (flag
        // 2, name in column 1), under a 23-column header. In simple mode both kinds share the same
        // 5-column layout, so a cross row has the same shape as a survey row.
        File file = new File(filePath);

        CSVWriter csv = null;
        try {
            csv = new CSVWriter(new FileWriterWithEncoding(file, "EUC-KR"), ',', ' ', ' ', "\n");

            if(!isSimple)
                csv.writeNext(getPointField(activity, 1));

            if(survey != null) {
                for (int i = 0; i < survey.surveyList.size(); i++) {
                    measurepoint temp = (measurepoint) survey.surveyList.elementAt(i);
                    if(!isSimple) {
                        String[] data = Util.getPointString(activity, temp, 1, 0);
                        csv.writeNext(data);
                    }
                    else
                    {
                        String[] data = Util.getPointStringSimple(activity, temp, 0); //simple은 일단 0으로
                        csv.writeNext(data);
                    }
                    // A failure while fetching or writing crosses skips only the rest of that
                    // point's crosses. Rows already written stay, and the loop continues with the
                    // next survey point.
                    try {
                        Vector crossList = survey.getCross(temp.getPlanSurveyPointIndex()).getCrossList();
                        for (int j = 0; j < crossList.size(); j++) {
                            measurepoint cross = (measurepoint) crossList.elementAt(j);
                            if(!isSimple) {
                                String[] data = Util.getPointString(activity, cross, 2, 0);
                                csv.writeNext(data);
                            }
                            else
                            {
                                String[] data = Util.getPointStringSimple(activity, cross, 0); //simple은 일단 0으로
                                csv.writeNext(data);
                            }
                        }
                    } catch (Exception e) {
                        //cross data 없음
                    }
                }
            }

            csv.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 측량점 원본 리스트를 암호화하여 csv 파일로 저장
     * @param filePath 저장할 파일 경로
     * @param saveList 전체 측량점 리스트
     */
    public static void savePointListRaw(Activity activity, String filePath, Vector saveList, String licenseKey)
    {
        // This always writes the full 22-column layout, header included. Every cell is encrypted
        // on its own with a key built from the license key, so reading the file back needs the
        // same license key. Unlike savePointList, saveList must not be null here.
        File file = new File(filePath);

        final String key = "digital_" + licenseKey + "_curve";

        CSVWriter csv = null;
        try {
            csv = new CSVWriter(new FileWriterWithEncoding(file, "EUC-KR"), ',', ' ', ' ', "\n");

            AES128 aes128 = new AES128(key);

            String[] data = getPointField(activity, 0);
            String[] dataEncrypt = new String[data.length];
            for(int i = 0; i < data.length; i++)
            {
                dataEncrypt[i] = aes128.encrypt(data[i]);
            }
            csv.writeNext(dataEncrypt);

            if(saveList.size() > 0) {
                for (int i = 0; i < saveList.size(); i++) {
                    measurepoint mvo = (measurepoint) saveList.elementAt(i);

                    data = Util.getPointString(activity, mvo, 0, 0);
                    dataEncrypt = new String[data.length];
                    for(int j = 0; j < data.length; j++)
                    {
                        dataEncrypt[j] = aes128.encrypt(data[j]);
                    }
                    csv.writeNext(dataEncrypt);
                }
            }

            csv.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 십자선 포함된 측량점 원본 리스트를 암호화하여 csv 파일로 저장
     * @param filePath 저장할 파일 경로
     * @param survey 측량점 리스트
     */
    public static void saveSurveyCrossPointListRaw(Activity activity, String filePath, survey survey, String licenseKey)
    {
        // The layout matches saveSurveyCrossPointList in full mode. Each cell is encrypted with
        // the license-derived key, and the header and all rows share one AES128 instance.
        File file = new File(filePath);

        final String key = "digital_" + licenseKey + "_curve";

        CSVWriter csv = null;
        try {
            csv = new CSVWriter(new FileWriterWithEncoding(file, "EUC-KR"), ',', ' ', ' ', "\n");

            AES128 aes128 = new AES128(key);

            String[] data = getPointField(activity, 1);
            String[] dataEncrypt = new String[data.length];
            for(int i = 0; i < data.length; i++)
            {
                dataEncrypt[i] = aes128.encrypt(data[i]);
            }
            csv.writeNext(dataEncrypt);

            if(survey != null) {
                for (int i = 0; i < survey.surveyList.size(); i++) {
                    measurepoint temp = (measurepoint) survey.surveyList.elementAt(i);

                    data = Util.getPointString(activity, temp, 1, 0);
                    dataEncrypt = new String[data.length];
                    for(int j = 0; j < data.length; j++)
                    {
                        dataEncrypt[j] = aes128.encrypt(data[j]);
                    }
                    csv.writeNext(dataEncrypt);

                    try {
                        Vector crossList = survey.getCross(temp.getPlanSurveyPointIndex()).getCrossList();
                        for (int j = 0; j < crossList.size(); j++) {
                            measurepoint cross = (measurepoint) crossList.elementAt(j);

                            data = Util.getPointString(activity, cross, 2, 0);
                            dataEncrypt = new String[data.length];
                            for(int k = 0; k < data.length; k++)
                            {
                                dataEncrypt[k] = aes128.encrypt(data[k]);
                            }
                            csv.writeNext(dataEncrypt);
                        }
                    } catch (Exception e) {
                        //cross data 없음
                    }
                }
            }

            csv.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //측량점 csv 필드
    public static String[] getPointField(Activity activity, int flag) {
        // flag 0 gives 22 headers for plain points. Any other flag gives 23, with vertical and
        // cross point columns in place of the point name. The order must match getPointString for
        // the same flag.
        String[] nextLine;
        //mode가 0 일 때의 특별처리.
        if (flag == 0) {
            nextLine = new String[]{activity.getString(R.string.point_name),
                    activity.getString(R.string.code_name),
                    activity.getString(R.string.code_sign),
                    activity.getString(R.string.x),
                    activity.getString(R.string.y),
                    activity.getString(R.string.z),
                    activity.getString(R.string.ant_height),
                    activity.getString(R.string.geoid_height),
                    activity.getString(R.string.lat),
                    activity.getString(R.string.lon),
                    activity.getString(R.string.ellipsoid_height),
                    activity.getString(R.string.pdop2),
                    activity.getString(R.string.hdop),
                    activity.getString(R.string.vdop),
                    activity.getString(R.string.hrms),
                    activity.getString(R.string.vrms),
                    activity.getString(R.string.measure_count),
                    activity.getString(R.string.solution2),
                    activity.getString(R.string.sat_num),
                    activity.getString(R.string.time_measure_start),
                    activity.getString(R.string.time_measure_end),
                    activity.getString(R.string.memo)};

        } else {
            nextLine = new String[]{activity.getString(R.string.vertical_point),
                    activity.getString(R.string.cross_point),
                    activity.getString(R.string.code_name),
                    activity.getString(R.string.code_sign),
                    activity.getString(R.string.x),
                    activity.getString(R.string.y),
                    activity.getString(R.string.z),
                    activity.getString(R.string.ant_height),
                    activity.getString(R.string.geoid_height),
                    activity.getString(R.string.lat),
                    activity.getString(R.string.lon),
                    activity.getString(R.string.ellipsoid_height),
                    activity.getString(R.string.pdop2),
                    activity.getString(R.string.hdop),
                    activity.getString(R.string.vdop),
                    activity.getString(R.string.hrms),
                    activity.getString(R.string.vrms),
                    activity.getString(R.string.measure_count),
                    activity.getString(R.string.solution2),
                    activity.getString(R.string.sat_num),
                    activity.getString(R.string.time_measure_start),
                    activity.getString(R.string.time_measure_end),
                    activity.getString(R.string.memo)};
        }
        return nextLine;
    }

    //측량점 상세 정보
    public static String[] getPointString(Activity activity, measurepoint mvo, int flag, int useCode) {

        // This changes mvo: it sets display and coordinate settings from the current work, fills
        // geoid_H when it is 0 and recalculates via autoCalcByOne. A stored geoid height of
        // exactly 0 is treated as unset and recomputed on every call. Returns null if anything
        // while building the row throws.
        SmartMGApplication appData = (SmartMGApplication) activity.getApplicationContext();

        mvo.setDisplayValue(appData.getCurrentWorkInfo().workDisplay);
        mvo.setWorkCoord(appData.getCurrentWorkInfo().workCoord);

        //geoid
        if (mvo.geoid_H == 0)
            mvo.geoid_H = Util.getGeoidHeight(activity, mvo);

        //경위도값이 넘어가지 않는 경우 이곳에서 한번더 구해줌
        mvo.autoCalcByOne();

        //상세 정보의 배열
        String[] nextLine = new String[23]; //실제 리스트의 인덱스 보다는 1개 많아야 함. (flag가 0이 아닐 때 vertical_point, cross_point 삽입)
        String[] nextLineA = new String[22]; //flag==0 공용 배열

        //코드정보 저장
        code code = null;

        //코드
        String code_string = "";
        String code_sign = "";

        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] arrMvo = new String[0];
        try {
            // The array needs at least 12 entries. Indices 4 and 9 are overwritten below with the
            // code name and the formatted start time.
            arrMvo = mvo.printMeasurePointALLArray();
            if (mvo.getCode() != null) {
                code = (code) mvo.getCode();
            }

            if(useCode == 0) {
                //기본 코드 사용
                if (code != null) {
                    code_string = code.codeName;
                    code_sign = code.codeSign;
                }
            }
            else
            {
                //character코드 사용
                Vector<code> codeVector = new Vector<>();
                codeVector.addAll(appData.getCode_list());
                codeVector.addAll(appData.getBase_code_list());

                if (code == null)
                {
                    code_string = activity.getString(R.string.none);
                }
                else
                {
                    int idx;
                    if(code.codeIdx == -1){
                        code_string = activity.getString(R.string.none);
                    } else {
                        //440 이하는 110 단위로 환산한 인덱스 사용
                        if(code.codeIdx > 440) {
                            idx = code.codeIdx;
                        }
                        else {
                            // For character codes, indices up to 440 fold into 1..110, e.g. 115 →
                            // 5, 220 → 110, 221 → 1. Larger indices are used as is. With no match
                            // in code_list plus base_code_list, the name and sign stay empty.
                            int n = code.codeIdx % 110;
                            if(n == 0)
                            {
                                n = 110;
                            }
                            idx = n;
                        }
                        for(int i = 0; i < codeVector.size(); i++)
                        {
                            code codeTemp = codeVector.elementAt(i);
                            if (codeTemp.codeIdx == idx) {
                                code_string = codeTemp.codeName;
                                code_sign = codeTemp.codeSign;;
                                break;
                            }
                        }
                    }
                }
            }

            arrMvo[4] = code_string;
            arrMvo[9] = form.format(mvo.getDate());

            nextLineA[0] = arrMvo[0];
            nextLineA[1] = arrMvo[4];
            nextLineA[2] = code_sign;
            nextLineA[3] = arrMvo[1];
            nextLineA[4] = arrMvo[2];
            nextLineA[5] = AppPointDecimalString(mvo.getOriginZ(), 3);
            nextLineA[6] = arrMvo[5];
            nextLineA[7] = String.valueOf(mvo.geoid_H);
            nextLineA[8] = String.valueOf(mvo.getLatO());
            nextLineA[9] = String.valueOf(mvo.getLonO());
            nextLineA[10] = String.valueOf(mvo.getHeightO());
            nextLineA[11] = arrMvo[6];
            nextLineA[12] = String.valueOf(AppPointDecimal(mvo.getMpHdop(), 3));
            nextLineA[13] = String.valueOf(AppPointDecimal(mvo.getMpVdop(), 3));
            nextLineA[14] = arrMvo[7];
            nextLineA[15] = arrMvo[8];
            // The measure count text is read as a number and truncated, e.g. "3.0" → 3.
            // Non-numeric text throws, and the whole row becomes null.
            nextLineA[16] = String.valueOf((int)Double.parseDouble(arrMvo[10]));


            String solution = "SGPS";
            // Solution codes 4, 5, 2 and 1 map to FIXED, FLOAT, DGPS and SGPS. Any other value is
            // also written as SGPS.
            switch (mvo.getMpSolution()) {
                case 4: solution = "FIXED"; break;
                case 5: solution = "FLOAT"; break;
                case 2: solution = "DGPS"; break;
                case 1: solution = "SGPS"; break;
            }
            nextLineA[17] = solution;
            nextLineA[18] = String.valueOf(mvo.getMpSatGpsNum());
            nextLineA[19] = arrMvo[9];
            nextLineA[20] = form.format(mvo.getMpEndDate());

            if (arrMvo[11].equals("")) {
                arrMvo[11] = " "; //빈 메모는 공백으로
            }

            nextLineA[21] = arrMvo[11];

            // flag 1 puts the point name in column 0 and leaves column 1 blank. Any other non-zero
            // flag leaves column 0 blank and puts the name in column 1. In both cases columns
            // 2..22 are columns 1..21 of the flag-0 row.
            if (flag == 0) {
                nextLine = nextLineA;
            } else if (flag == 1) {//버티컬 포인트
                nextLine[0] = nextLineA[0];
                nextLine[1] = "";
                for (int i = 2; i < 23; i++) {
                    nextLine[i] = nextLineA[i - 1];
                }
            } else {//크로스 포인트
                nextLine[0] = "";
                for (int i = 1; i < 23; i++) {
                    nextLine[i] = nextLineA[i - 1];
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            nextLine = null;
        }
        return nextLine;
    }

    //측량점 상세 정보 심플
    public static String[] getPointStringSimple(Activity activity, measurepoint mvo, int useCode) {

        // This has the same side effects on mvo as getPointString. The row is name, arrMvo[1],
        // arrMvo[2], origin Z to three decimals and code sign. On an exception it returns the
        // partly filled array, with unset entries null, rather than null.
        SmartMGApplication appData = (SmartMGApplication) activity.getApplicationContext();

        mvo.setDisplayValue(appData.getCurrentWorkInfo().workDisplay);
        mvo.setWorkCoord(appData.getCurrentWorkInfo().workCoord);

        //geoid
        if (mvo.geoid_H == 0)
            mvo.geoid_H = Util.getGeoidHeight(activity, mvo);

        //경위도값이 넘어가지 않는 경우 이곳에서 한번더 구해줌
        mvo.autoCalcByOne();

        //상세 정보의 배열
        String[] nextLine = new String[5];

        //코드정보 저장
        code code = null;

        //코드
        String code_string = "";

        String[] arrMvo = new String[0];
        try {
            arrMvo = mvo.printMeasurePointALLArray();
            if (mvo.getCode() != null) {
                code = (code) mvo.getCode();
            }

            if(useCode == 0) {
                //기본 코드 사용
                if (code != null) {
                    code_string = code.codeSign;
                }
            }
            else
            {
                //character코드 사용
                Vector<code> codeVector = new Vector<>();
                codeVector.addAll(appData.getCode_list());
                codeVector.addAll(appData.getBase_code_list());

                // With no code, or codeIdx -1, the sign stays empty.
                if (code == null)
                {
                    activity.getString(R.string.none);
                }
                else
                {
                    int idx;
                    if(code.codeIdx == -1){
                        activity.getString(R.string.none);
                    } else {
                        //440 이하는 110 단위로 환산한 인덱스 사용
                        if(code.codeIdx > 440) {
                            idx = code.codeIdx;
                        }
                        else {
                            int n = code.codeIdx % 110;
                            if(n == 0)
                            {
                                n = 110;
                            }
                            idx = n;
                        }
                        for(int i = 0; i < codeVector.size(); i++)
                        {
                            code codeTemp = codeVector.elementAt(i);
                            if (codeTemp.codeIdx == idx) {
                                code_string = codeTemp.codeSign;
                                break;
                            }
                        }
                    }
                }
            }

            //순서대로
            nextLine[0] = arrMvo[0];
            nextLine[1] = arrMvo[1];
            nextLine[2] = arrMvo[2];
            nextLine[3] = Util.AppPointDecimalString(mvo.getOriginZ(), 3);
            nextLine[4] = code_string;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextLine;
    }

    public static int getNearBaseStationMbcRtk(measurepoint inputPoint, CTSLocation[] location)
    {
        // Returns 0 for null or empty input, and also when every station is skipped. A result of 0
        // therefore does not by itself mean a station matched.
        if(inputPoint == null || location == null || location.length == 0) return 0;
        int resultIndex = 0;
        double resultDis = -1;

        //WGS타원체
        Ellipsoid ellipsoid = new Ellipsoid(6.378137E06, 0.0033528106647474805);

        // A semi-major axis of 6378137 m and flattening 1/298.257223563 define the ellipsoid used
        // to turn each station's geocentric XYZ into lat/lon.
        for(int i = 0; i < location.length; i++)
        {
            // Stations of type 3 or 5 are never chosen.
            if(location[i].type == 3 || location[i].type == 5)
            {
                continue;
            }
            Ellip2Ellipsoid e2E = new Ellip2Ellipsoid();
            Values3 LonLatHei = new Values3();
            Values3 XYZ = new Values3(location[i].x, location[i].y, location[i].z);
            e2E.Geocentric2LatLong( XYZ,  LonLatHei, ellipsoid);
            // V2 is passed in the longitude slot and V1 in the latitude slot, matching the (lon,
            // lat) order used for the input point.
            double tempDis = getDistancePointToPoint(inputPoint.getLonO(), inputPoint.getLatO(), LonLatHei.V2, LonLatHei.V1);
            // -1 marks "no distance yet". Ties keep the earlier station.
            if(resultDis == -1 || tempDis < resultDis)
            {
                resultDis = tempDis;
                resultIndex = i;
            }
        }

        return resultIndex;
    }
}
