package com.quadaro.smfs.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import com.quadaro.fislib.geo.CalibParameters;
import com.quadaro.fislib.geo.Values3;
import com.quadaro.fislib.geo.geopoint;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.setup.coord;
import com.quadaro.smfs.entity.MeasurePointCheck;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.measure.MeasureInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class Util {

    // 기준점/대상점 쌍으로 평면 보정(축척, 회전, 이동)과 높이 보정(dH, 경사) 파라미터를 구한다.
    public static CalibParameters getLocalizationParameters4Map(Vector<measurepoint> mp, Vector<measurepoint> vpFor3Point, Vector<measurepoint> mpHeightSquare, Vector<measurepoint> vpFor3PointVerticalSquare) {

        int workPointCountSquare = mp.size();
        // Pairs are matched by index, and only the first min(n) of the two vectors are used; extra
        // points on either side are ignored.
        if(mp.size() > vpFor3Point.size()){workPointCountSquare = vpFor3Point.size();}
        int workPointCountHeight = mpHeightSquare.size();
        // The height pairs follow the same rule, independently of the plane pairs.
        if(mpHeightSquare.size() > vpFor3PointVerticalSquare.size()){workPointCountHeight = vpFor3PointVerticalSquare.size();}

        // Callers get null when an exception is thrown before the parameters are built. After that
        // point, the partly adjusted object is returned.
        CalibParameters calParam = null;

        try
        {
            double scale = 1.0D;
            double rota = 0.0D;
            double dx = 0.0D;
            double dy = 0.0D;
            double dH = 0.0D;
            double slopeX = 0.0D;
            double slopeY = 0.0D;
            if (workPointCountSquare == 0)
            {
                scale = 1.0D;
                rota = 0.0D;
                dx = 0.0D;
                dy = 0.0D;
            }
            else if (workPointCountSquare == 1)
            {
                // A single pair gives a pure shift with no scale or rotation.
                scale = 1.0D;
                rota = 0.0D;
                dx = vpFor3Point.elementAt(0).getMapX() - mp.elementAt(0).getMapX();
                dy = vpFor3Point.elementAt(0).getMapY() - mp.elementAt(0).getMapY();
            }
            else
            {
                // Each point gives two equations, so two points fix the four unknowns a, b, dx and
                // dy exactly. With more points the least-squares fit spreads the residuals.
                Matrix B = new Matrix(workPointCountSquare * 2, 4);
                Matrix t = new Matrix(workPointCountSquare * 2, 1);

                for (int i = 0; i < workPointCountSquare; i++) {
                    Values3 sourceVector = new Values3(mp.elementAt(i).getMapX(),
                            mp.elementAt(i).getMapY(),
                            mp.elementAt(i).getMapZ());
                    Values3 targetVector = new Values3(vpFor3Point.elementAt(i).getMapX(),
                            vpFor3Point.elementAt(i).getMapY(),
                            vpFor3Point.elementAt(i).getMapZ());

                    // 미지수 a, b, dx, dy 에 대한 관측방정식 행: [x, -y, 1, 0], [y, x, 0, 1]
                    B.setValue(i * 2, 0, sourceVector.V1);
                    B.setValue(i * 2 + 1, 0, sourceVector.V2);
                    B.setValue(i * 2, 1, -sourceVector.V2);
                    B.setValue(i * 2 + 1, 1, sourceVector.V1);
                    B.setValue(i * 2, 2, 1.0D);
                    B.setValue(i * 2 + 1, 2, 0.0D);
                    B.setValue(i * 2, 3, 0.0D);
                    B.setValue(i * 2 + 1, 3, 1.0D);
                    t.setValue(i * 2, 0, targetVector.V1);
                    t.setValue(i * 2 + 1, 0, targetVector.V2);
                }

                // 최소제곱해: x0 = (B'*B)^-1 * B'*t
                Matrix N = B.transpose().multiply(B);
                Matrix temp = N.invers();
                Matrix x0 = temp.multiply(B.transpose().multiply(t));
                double[][] x0_array = x0.getMatrix();
                double a = x0_array[0][0];
                double b = x0_array[1][0];
                dx = x0_array[2][0];
                dy = x0_array[3][0];

                // a = scale * cos(rota), b = scale * sin(rota)
                if (a != 0.0D || b != 0.0D) {
                    // atan keeps rota between -90° and 90°, and scale takes the sign of a. For
                    // example, a = 0.866 and b = 0.5 give rota = 30° (0.5236 rad) and scale = 1.0.
                    rota = Math.atan(b / a);
                    scale = a / Math.cos(rota);
                } else {
                    scale = 1.0D;
                    rota = 0.0D;
                }
            }
            if (workPointCountHeight == 0)
            {
                dH = 0.0D;
                slopeX = 0.0D;
                slopeY = 0.0D;
            }
            else if (workPointCountHeight == 1)
            {
                // With one height point only the offset is set, and both slopes stay 0.
                dH = vpFor3PointVerticalSquare.elementAt(0).getMapZ() - mpHeightSquare.elementAt(0).getMapZ();
            }
            else {
                // With two height points only the mean difference is used and the slopes stay 0. A
                // tilted plane needs at least three points that are not on one line.
                if (workPointCountHeight == 2) {
                    dH = (vpFor3PointVerticalSquare.elementAt(0).getMapZ() - mpHeightSquare.elementAt(0).getMapZ() +
                                    (vpFor3PointVerticalSquare.elementAt(1).getMapZ() - mpHeightSquare.elementAt(1).getMapZ())) / 2;
                } else {
                    // 높이차 dz = dH + slopeX * x + slopeY * y 를 최소제곱으로 구한다.
                    Matrix B = new Matrix(workPointCountHeight, 3);
                    Matrix t = new Matrix(workPointCountHeight, 1);

                    for (int i = 0; i < workPointCountHeight; i++)    // i: matrix's row index
                    {
                        Values3 sourceVector = new Values3(mpHeightSquare.elementAt(i).getMapX(), mpHeightSquare.elementAt(i).getMapY(), mpHeightSquare.elementAt(i).getMapZ());
                        Values3 targetVector = new Values3(vpFor3PointVerticalSquare.elementAt(i).getMapX(), vpFor3PointVerticalSquare.elementAt(i).getMapY(), vpFor3PointVerticalSquare.elementAt(i).getMapZ());

                        B.setValue(i, 0, 1.0D);
                        B.setValue(i, 1, sourceVector.V1);
                        B.setValue(i, 2, sourceVector.V2);
                        t.setValue(i, 0, targetVector.V3 - sourceVector.V3);
                    }

                    // x0 = (B'*B)^-1 * B'*t
                    Matrix N = (B.transpose()).multiply(B);
                    Matrix temp = N.invers();
                    Matrix x0 = temp.multiply((B.transpose()).multiply(t));

                    double[][] x0_array = x0.getMatrix();

                    dH = x0_array[0][0];
                    slopeX = x0_array[1][0];
                    slopeY = x0_array[2][0];
                }
            }

            new coord().workCalib = 200;

            calParam = new CalibParameters();

            calParam.setCalibParameters(scale, rota, dx, dy, dH, slopeX, slopeY);

            //보정한 조정값을 넣는다.
            Values3 originalsurf = new Values3(0.0D, 0.0D, 0.0D);
            Values3 calibrationsurf = new Values3(0.0D, 0.0D, 0.0D);

            for (int j = 0; j < workPointCountSquare; j++)
            {
                // 대상값
                geopoint a = new geopoint(vpFor3Point.elementAt(j).getMapX(), vpFor3Point.elementAt(j).getMapY(), vpFor3Point.elementAt(j).getMapZ());
                // 기준점
                geopoint b = new geopoint(mp.elementAt(j).getMapX(), mp.elementAt(j).getMapY(), mp.elementAt(j).getMapZ());
                geopoint c = new geopoint();
                c = calParam.transform(b);

                originalsurf.V1 += a.getX() - c.getX();
                originalsurf.V2 += a.getY() - c.getY();
            }

            for (int a = 0; a < workPointCountHeight; a++)
            {
                // 대상값
                geopoint at = new geopoint(vpFor3PointVerticalSquare.elementAt(a).getMapX(), vpFor3PointVerticalSquare.elementAt(a).getMapY(), vpFor3PointVerticalSquare.elementAt(a).getMapZ());
                // 기준점
                geopoint b = new geopoint(mpHeightSquare.elementAt(a).getMapX(), mpHeightSquare.elementAt(a).getMapY(), mpHeightSquare.elementAt(a).getMapZ());
                geopoint c = new geopoint();
                c = calParam.transform(b);

                calibrationsurf.V3 += at.getZ() - c.getZ();
            }

            if (workPointCountSquare == 0)
            {
                originalsurf.V1 = 0.0D;
                originalsurf.V2 = 0.0D;
            }
            else
            {
                originalsurf.V1 /= workPointCountSquare;
                originalsurf.V2 /= workPointCountSquare;
            }

            if (workPointCountHeight == 0) {
                calibrationsurf.V3 = 0.0D;
            } else {
                calibrationsurf.V3 /= workPointCountHeight;
            }

            // The mean remaining difference between each target and its transformed source is
            // added to the shift and the height offset.
            calParam.dx += originalsurf.V1;
            calParam.dy += originalsurf.V2;
            calParam.h0 += calibrationsurf.V3;

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return calParam;
    }

    //dp -> pixel
    public static int convertDptoPixel(Context context, int dp) {

        Resources r = context.getResources();
        // applyDimension returns a float that is truncated here. 3dp at density 1.5 gives 4.5,
        // returned as 4.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return px;
    }

    // Asset Manager를 이용해 local이 아닌 asset 파일을 읽어오기 위해 필요하다
    public static void copyAssetsFile(Context context, String file) {
        AssetManager assetManager = context.getAssets();

        InputStream is;
        try {
            is = assetManager.open(file);

            // Whatever asset is read, the output always goes to this fixed name under
            // AppPath.MapDataPath and replaces any existing file.
            String MAP_NAME = "south-korea.map";

            String mapPath = AppPath.MapDataPath + MAP_NAME;

            OutputStream os = new FileOutputStream(mapPath);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    public static void copyAssetsFileToLocal(Context context, String file, String path) {
        AssetManager assetManager = context.getAssets();

        InputStream is;
        try {
            is = assetManager.open(file);

            // path is the full destination file name, and an existing file is overwritten.
            String mapPath = path;

            OutputStream os = new FileOutputStream(mapPath);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    public static void copyAssetsFileToLocal(Context context, String file, String path, String filename) {
        AssetManager assetManager = context.getAssets();

        InputStream is;
        try {
            is = assetManager.open(file);

            // No separator is inserted, so path must end with one.
            String mapPath = path + filename;

            OutputStream os = new FileOutputStream(mapPath);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

    }

    // 시스템 Locale의 국가 코드를 돌려준다
    public static String getCountryCode(Context context) {
        Locale systemLocale = context.getResources().getConfiguration().locale;
        String country = systemLocale.getDisplayCountry();
        // Only the ISO code from getCountry is returned, such as "KR". It is empty when the locale
        // has no country.
        country = systemLocale.getCountry();
        String language = systemLocale.getLanguage();

        return country;
    }

    // GGA Time을 Date 형식으로 바꾼다
    public static Date convertGGATime(String time) {
        Date unixDate = new Date();

        //  예: 071518.000 -> 07:15:18

        try {
            SimpleDateFormat format = new SimpleDateFormat("HHmmss", Locale.getDefault());
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat hourformat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // The date part is always today's local date, so a UTC time that falls on the previous
            // or next local day still gets today's date.
            String sDateTime = dateformat.format(new Date());
            Date sTime = format.parse(time);
            long sTimeMillis = sTime.getTime();
            int offset = TimeZone.getDefault().getOffset(sTimeMillis);
            // The GGA time is treated as UTC. Parsing gives local wall time on 1970-01-01, and
            // adding the zone offset before formatting in the local zone shifts it to local time.
            // In UTC+9, "071518.000" becomes 16:15:18, and the fraction after the seconds is left
            // unparsed.
            String ii = hourformat.format(new Date(sTimeMillis + offset));

            // 오늘 날짜와 변환한 시각을 합친다
            String targetString = sDateTime + " " + ii;

            // 문자열을 Date 형식으로 바꾼다
            unixDate = format2.parse(targetString);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return unixDate;
    }

    public static Date convertGGATimeEx(String time) {
        Date unixDate = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String sDateTime = dateformat.format(unixDate);
            if (time.length() >= 6) {
                // The offset is fixed at nine hours, not taken from the device zone. The hour
                // wraps modulo 24, so "231000" gives 08:10:00 on today's date. Input shorter than
                // six characters, or with non-digits, returns the current time.
                String ii = String.valueOf((Integer.valueOf(time.substring(0, 2)) + 9) % 24);
                String ii2 = time.substring(2, 4);
                String ii3 = time.substring(4, 6);
                ii = (ii.length() == 1) ? "0" + ii : ii;

                String t = sDateTime + " " + ii + ":" + ii2 + ":" + ii3;
                unixDate = format2.parse(t);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return unixDate;
    }

    public static boolean fileCheck(String path) {

        boolean chk = false;
        try {
            File file = new File(path);
            // True only for an existing file of non-zero length; an empty file counts as absent.
            if (file.exists()) {
                if (file.length() > 0) {
                    chk = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chk;
    }

    public static boolean jsFileCheck(String path) {
        boolean chk = false;
        try {
            // The text after the last dot is replaced by ".js" ("plan.dxf" -> "plan.js") and
            // looked up under AppPath.ViewDrawingPath. A name without a dot throws inside the try
            // and yields false.
            path = path.substring(0, path.lastIndexOf("."));
            path += ".js";

            String p = AppPath.ViewDrawingPath;
            File file = new File(p, path);
            if (file.exists()) {
                if (file.length() > 0) {
                    chk = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chk;
    }

    public static boolean jsMapFileCheck(String path) {
        boolean chk = false;
        try {
            // Same rule, but looked up under AppPath.ViewMapBgPath.
            path = path.substring(0, path.lastIndexOf("."));
            path += ".js";

            String p = AppPath.ViewMapBgPath;
            File file = new File(p, path);
            if (file.exists()) {
                if (file.length() > 0) {
                    chk = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chk;
    }

    public static void deleteJSFile(String path) {
        try {
            path = path.substring(0, path.lastIndexOf("."));
            path += ".js";

            // The .js file is removed from both the drawing and the map-background folders. A
            // failed delete is not reported.
            File file = new File(AppPath.ViewDrawingPath, path);
            if (file.exists()) {
                file.delete();
            }

            file = new File(AppPath.ViewMapBgPath, path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String nextPointName(String pointName) {
        // This default is returned unchanged only when pointName is null.
        String name = "1000";
        boolean m = false;
        int xxx = 0;
        DecimalFormat format = new DecimalFormat("0");

        try {
            for (int a = 0; a < pointName.length(); a++) {
                // Suffixes are tried from the longest down, so the first one that parses is the
                // longest all-digit tail. Examples: "P009" -> "P010", "A99" -> "A100", "ABC" ->
                // "ABC1", "" -> "1".
                String sunjaStr = pointName.substring(a, pointName.length());
                try {
                    // parseInt accepts a leading sign, so signed tails are skipped. "P-5"
                    // continues from "5" and gives "P-6".
                    if (sunjaStr.contains("+") || sunjaStr.contains("-")) {
                        continue;
                    }
                    // A tail beyond int range fails to parse, and a shorter tail is tried next.
                    int result = Integer.parseInt(sunjaStr);
                    xxx = result;
                    String formatStr = "";
                    for (int b = 0; b < sunjaStr.length(); b++) {
                        formatStr = formatStr + "0";
                    }
                    // One zero per tail digit keeps leading zeros; a carry past the width just
                    // adds a digit.
                    format = new DecimalFormat(formatStr);
                    if (a > 0) {
                        name = pointName.substring(0, a);
                    } else {
                        name = "";
                    }
                    m = true;
                    break;
                } catch (Exception e) {
                    // 숫자가 아니면 다음 위치부터 다시 시도한다
                }
            }

            // 숫자로 끝나지 않으면 이름 뒤에 번호를 붙인다
            if (!m) {
                name = pointName;
            }
            name = name + format.format(xxx + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    public static String getLastPointName(Vector<measurepoint> mPoint) {
        String lastPName = "1000";
        try {
            // Walks from the newest point back and stops at the first name whose successor is not
            // in use. An empty vector returns "1000". If every successor exists, element 0's name
            // is returned.
            for (int k = (mPoint.size() - 1); k >= 0; k--) {
                String pName = mPoint.elementAt(k).getMeasurePointName();
                lastPName = pName;
                String nextPname = nextPointName(pName);

                boolean b = false;
                for (int z = 0; z < mPoint.size(); z++) {
                    String next = mPoint.elementAt(z).getMeasurePointName();
                    if (next.equals(nextPname)) {
                        b = true;
                        break;
                    }
                }
                if (b == false) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastPName;
    }

    public static String getLastPointNameNext(Vector<measurepoint> mPoint) {
        String lastPName = "1000";
        try {
            // Same walk as getLastPointName, but it returns the unused successor itself.
            for (int k = (mPoint.size() - 1); k >= 0; k--) {
                String pName = mPoint.elementAt(k).getMeasurePointName();
                lastPName = pName;
                String nextPname = nextPointName(pName);

                boolean b = false;
                for (int z = 0; z < mPoint.size(); z++) {
                    String next = mPoint.elementAt(z).getMeasurePointName();
                    if (next.equals(nextPname)) {
                        b = true;
                        break;
                    }
                }
                if (b == false) {
                    return nextPname;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastPName;
    }

    public static String nextDrawFileName(String name) {
        String result = "";

        // Only a "_0" marker is recognised. "plan_03" -> "plan_04" and "plan_0" -> "plan_01".
        // "plan_09" -> "plan_010", because only the digits after "_0" are counted. "plan_10" has
        // no "_0" and becomes "plan_10_01".
        if (name.lastIndexOf("_0") != -1) {
            String next = name.substring((name.lastIndexOf("_0") + 2), name.length());
            String result2 = name.substring(0, (name.lastIndexOf("_0") + 2));

            String formatStr = "";
            try {
                if (next.equals(""))
                    next = "0";
                int nx = Integer.parseInt(next);
                for (int z = 0; z < next.length(); z++) {
                    formatStr = formatStr + "0";
                }
                DecimalFormat format = new DecimalFormat(formatStr);
                result = result2 + format.format(nx + 1);
            } catch (Exception e) {
                // Non-digits after the last "_0" also fall back to appending "_01".
                result = name + "_01";
            }
        } else {
            result = name + "_01";
        }

        return result;
    }

    // 원단위의 금액을 설정한다
    public static String formatWonUnit(int value) {

        // DecimalFormat uses the default locale's symbols, so with a comma grouping separator
        // 1234567 becomes "1,234,567". An int has no fraction, so the "#" after the point prints
        // nothing.
        DecimalFormat formatter = new DecimalFormat("###,###.#");
        String wonunit = formatter.format(value);

        return wonunit;
    }

    //오차범위 판별
    /*
     정밀: 15센치
     표준: 25센치
     간이: 100센치
     */
    public static boolean validCheck(Vector<MeasureInfoItem> Xarray, MeasureInfo mInfo) {
        try {
            double dist = 0.0;
            if (mInfo.getSolution() == 0) {
                dist = 0.15;
            } else if (mInfo.getSolution() == 1) {
                dist = 0.25;
            } else if (mInfo.getSolution() == 2) {
                dist = 1.0;
            } else {
                return true;
            }

            // Tolerances are in metres: 0 -> 0.15, 1 -> 0.25, 2 -> 1.0. Any other solution code,
            // fewer than two items, or an exception accepts the set.
            if (Xarray.size() < 2) {
                //단일구성 일때
                return true;
            } else if (Xarray.size() == 2) {
                //최초와 최대값일때
                double nx = Math.abs(distance(Xarray.elementAt(0).getY(), Xarray.elementAt(0).getX(), Xarray.elementAt(1).getY(), Xarray.elementAt(1).getX(), "meter"));
                if (nx > dist) {
                    return false;
                }
            } else {
                // The mean distance from the first item to all others is compared with the
                // first-to-last distance. With solution 0, distances 0.1, 0.2 and 0.3 give a mean
                // of 0.2 and a last of 0.3; the gap of 0.1 is within 0.15, so the set passes.
                double Xsum = 0.0;
                for (int i = 1; i < Xarray.size(); i++) {
                    Xsum += distance(Xarray.elementAt(0).getY(), Xarray.elementAt(0).getX(), Xarray.elementAt(i).getY(), Xarray.elementAt(i).getX(), "meter");
                }
                Xsum = Xsum / (Xarray.size() - 1);

                double m = distance(Xarray.elementAt(0).getY(), Xarray.elementAt(0).getX(), Xarray.elementAt(Xarray.size() - 1).getY(), Xarray.elementAt(Xarray.size() - 1).getX(), "meter");
                if (Math.abs(m - Xsum) > dist) {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    // CurrentMeasureComparator 순서로 정렬한 새 Vector를 돌려준다
    public static Vector<measurepoint> sortMeasurePoint(Vector<measurepoint> MP) {

        Vector<measurepoint> mP = null;
        try {
            List<measurepoint> sortList = new ArrayList<measurepoint>();

            // The items are copied into a list, so the input Vector keeps its order.
            // Collections.sort is stable, so equal items keep their relative order. A null input
            // is caught and null is returned.
            for (measurepoint item : MP) {
                sortList.add(item);
            }

            Collections.sort(sortList, new CurrentMeasureComparator());

            mP = new Vector<measurepoint>();
            for (int i = 0; i < sortList.size(); i++) {
                mP.add(sortList.get(i));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return mP;
    }

    /**
     * Same as sortMeasurePoint, but ordered by CrossMeasureComparator.
     */
    public static Vector<measurepoint> sortVerticalMeasurePoint(Vector<measurepoint> MP) {

        Vector<measurepoint> mP = null;
        try {
            List<measurepoint> sortList = new ArrayList<measurepoint>();

            for (measurepoint item : MP) {
                sortList.add(item);
            }

            Collections.sort(sortList, new CrossMeasureComparator());

            mP = new Vector<measurepoint>();
            for (int i = 0; i < sortList.size(); i++) {
                mP.add(sortList.get(i));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return mP;
    }

    public static int searchNearPoint (measurepoint ptPoint, Vector<MeasurePointCheck> readPtmp) {

        int pos = 0;
        // -1 marks that no candidate has been seen yet. Ties keep the earlier index.
        double nearRange = -1.0f;
        // A null or empty list returns 0, which is also the index of a real first element.
        if (readPtmp == null || readPtmp.size() == 0) {
            pos = 0;
        }
        else {
            for (int zz = 0; zz < readPtmp.size(); zz++) {
                double range = getDistancePointToPointTM(ptPoint.getMpLonMap(), ptPoint.getMpLatMap(), readPtmp.elementAt(zz).getM_point().getMpLonMap(), readPtmp.elementAt(zz).getM_point().getMpLatMap());
                if (nearRange == -1) {
                    nearRange = range;
                    pos = zz;
                }
                else {
                    if (range < nearRange) {
                        nearRange = range;
                        pos = zz;
                    }
                }
            }
        }

        return pos;
    }

}
