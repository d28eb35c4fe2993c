package com.quadaro.smfs.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.FileAsyncTask.DownloadTask2;
import com.quadaro.smfs.view.measure.data.CalibrationFile;
import com.quadaro.smfs.view.measure.data.CalibrationRowVO;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Util {

    public static Date presidingFileDateStringToDate(String presidingFileDateString) {
        try {
            if ("".equals(presidingFileDateString)) {
                return null;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return simpleDateFormat.parse(presidingFileDateString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void downloadLocalMap(final Activity activity, Handler handler) {
        try {
            String filename = "south-korea.map";
            String destfile = AppPath.MapDataPath + filename;
            final String downloadUrl = "http://map-server.example/map/2019/" + filename;
            DownloadTask2 downloadTask = new DownloadTask2(activity, handler);
            downloadTask.execute(downloadUrl, destfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * wraps the payload with the ">>" header, length and 'c' type, then appends the hex checksum and a line feed.
     */
    public static byte[] convertTpsMessage(byte[] inbyte){
        byte[] length_temp = lenToHexByte(3+inbyte.length);
        byte[] outbyte = new byte[6+inbyte.length];
        outbyte[0] = 62;
        outbyte[1] = 62;
        outbyte[2] = length_temp[0];
        outbyte[3] = length_temp[1];
        outbyte[4] = length_temp[2];
        outbyte[5] = 99;
        System.arraycopy(inbyte, 0, outbyte, 6, inbyte.length);
        byte[] checksumBytes = byteArrayToHexString(new byte[]{checksum(outbyte)}).getBytes();
        byte[] endArray = new byte[outbyte.length+3];
        endArray[endArray.length-3] = checksumBytes[0];
        endArray[endArray.length-2] = checksumBytes[1];
        endArray[endArray.length-1] = 10;
        System.arraycopy(outbyte, 0, endArray, 0, outbyte.length);
        return endArray;
    }

    /*
     * return file name without extension. if file name is null or empty, then return empty string. if no '.' then return original file name.
     */
    public static String getFileNameNoExt(String filename) {
        if (StringUtils.isEmpty(filename)) {
            return "";
        }

        int index = filename.lastIndexOf(".");
        if (index < 0) {
            return filename;
        } else {
            return filename.substring(0, index);
        }
    }

    public static String setFileSeparator(String folderPath) {
        if (folderPath == null) {
            return "";
        } else {
            if (folderPath.length() > 0) {
                if (folderPath.lastIndexOf(File.separator) == folderPath.length() - 1) {
                    return folderPath;
                } else {
                    return folderPath + File.separator;
                }
            } else {
                return folderPath + File.separator;
            }
        }
    }

    public static int getWorkInfoToEpsg(workinfo projInfo) {
        if (projInfo == null) {
            return -1;
        }

        int epsg = -1;

        switch (projInfo.workCoord.workEllipsoid + projInfo.workCoord.workCoord + projInfo.workCoord.workProjection) {
            case 10100 + 10 + 100:
                epsg = 5185;
                break;
            case 10100 + 20 + 100:
                epsg = 5173;
                break;
            case 10100 + 10 + 200:
                epsg = 5186;
                break;
            case 10100 + 20 + 200:
                epsg = 5174;
                break;
            case 10100 + 10 + 300:
                epsg = 5187;
                break;
            case 10100 + 20 + 300:
                epsg = 5176;
                break;
            case 10100 + 10 + 400:
                epsg = 5188;
                break;
            case 10100 + 20 + 400:
                epsg = 5177;
                break;

            case 10100 + 20 + 500:
                epsg = 5175;
                break;

            case 10200 + 30 + 600:
                epsg = 32651;
                break;

            case 10200 + 30 + 700:
                epsg = 32652;
                break;

            case 10300 + 10 + 10000:
                epsg = 5179;
                break;

            case 30000 + 30 + 0:
                epsg = 4326;
                break;
        }

        return epsg;
    }

    public static workinfo getEpsgToWorkInfo(int epsg, workinfo projInfo) {
        if (projInfo == null) {
            projInfo = new workinfo();
        }

        int workEllipsoid = 0, workCoord = 0, workProjection = 0;

        switch (epsg) {
            case 4326:
            case 4166:
                workEllipsoid = 30;
                workCoord = 30000;
                workProjection = 0;
                break;

            case 5185: //west
                workEllipsoid = 10;
                workCoord = 10100;
                workProjection = 100;
                break;
            case 5173: //west old
                workEllipsoid = 20;
                workCoord = 10100;
                workProjection = 100;
                break;

            case 5186: //mid
            default:
                workEllipsoid = 10;
                workCoord = 10100;
                workProjection = 200;
                break;
            case 5174: //mid old
                workEllipsoid = 20;
                workCoord = 10100;
                workProjection = 200;
                break;

            case 5187: //east
                workEllipsoid = 10;
                workCoord = 10100;
                workProjection = 300;
                break;
            case 5176: //east old
                workEllipsoid = 20;
                workCoord = 10100;
                workProjection = 300;
                break;

            case 5188: //east-sea
                workEllipsoid = 10;
                workCoord = 10100;
                workProjection = 400;
                break;
            case 5177: //east-sea old
                workEllipsoid = 20;
                workCoord = 10100;
                workProjection = 400;
                break;
            case 5175: //jeju old
                workEllipsoid = 20;
                workCoord = 10100;
                workProjection = 500;
                break;
            case 32651:
                workEllipsoid = 30;
                workCoord = 10200;
                workProjection = 600;
                break;
            case 32652:
                workEllipsoid = 30;
                workCoord = 10200;
                workProjection = 700;
                break;
            case 5179:
                workEllipsoid = 10;
                workCoord = 10300;
                workProjection = 10000;
                break;

        }
        projInfo.workCoord.workEllipsoid = workEllipsoid;
        projInfo.workCoord.workCoord = workCoord;
        projInfo.workCoord.workProjection = workProjection;

        return projInfo;
    }

    public static String getEpsgToCoordStr(Activity activity, int epsg) {
        String str = "";
        switch (epsg) {
            case 4326:
            case 4166:
                str = activity.getString(R.string.lonlat);
                break;

            case 5185: //west
                str = activity.getString(R.string.coord_west);
                break;
            case 5173: //west old
                str = activity.getString(R.string.coord_west);
                break;
            case 5186: //mid
                str = activity.getString(R.string.coord_mid);
                break;
            case 5174: //mid old
                str = activity.getString(R.string.coord_mid);
                break;
            case 5187: //east
                str = activity.getString(R.string.coord_east);
                break;
            case 5176: //east old
                str = activity.getString(R.string.coord_east);
                break;
            case 5188: //east-sea
                str = activity.getString(R.string.coord_east_sea);
                break;
            case 5177: //east-sea old
                str = activity.getString(R.string.coord_east_sea);
                break;

            case 5175: //jeju
                str = activity.getString(R.string.coord_jeju);
                break;
            case 32651:
                str = activity.getString(R.string.coord_utm_51);
                break;
            case 32652:
                str = activity.getString(R.string.coord_utm_52);
                break;
            case 5179:
                str = activity.getString(R.string.coord_utmk);
                break;


        }
        return str;
    }

    public static String getEpsgToCoordStr(Activity activity, String epsg) {
        return getEpsgToCoordStr(activity, Util.convertStrToInteger(epsg));
    }

    public static String simplifyPath(String fullPath) {
        String path = "";
        if (fullPath.startsWith(AppPath.RootPath)) {
            path = fullPath.substring(AppPath.RootPath.length());
        } else {
            path = fullPath;
        }
        return path;
    }

    public static double getPolygonArea(List<measurepoint> points, int epsg) {
        int cnt = points.size();

        double area = 0.0;
        for (int i = 0; i < cnt; i++) {
            int j = (i + 1) % cnt;

            measurepoint point1 = points.get(i);
            measurepoint point2 = points.get(j);

            area += (point1.getOriginX() * point2.getOriginY()) - (point2.getOriginX() * point1.getOriginY());
        }
        area = Math.abs(area) / 2;
        return area;
    }

    /*
     * angle in degrees at the first point, between the lines to the second and the third point.
     */
    public static double getAngle(List<measurepoint> points, int epsg) {
        if (points.size() != 3) {
            return 0.0;
        } else {
            measurepoint pt0 = points.get(0);
            measurepoint pt1 = points.get(1);
            measurepoint pt2 = points.get(2);

            double x1 = pt1.getOriginX() - pt0.getOriginX();
            double y1 = pt1.getOriginY() - pt0.getOriginY();
            double x2 = pt2.getOriginX() - pt0.getOriginX();
            double y2 = pt2.getOriginY() - pt0.getOriginY();

            double dist1 = Math.sqrt(Math.pow(x1, 2.0) + Math.pow(y1, 2.0));
            double dist2 = Math.sqrt(Math.pow(x2, 2.0) + Math.pow(y2, 2.0));

            double radian = Math.acos((x2 * x1 + y2 * y1) / (dist2 * dist1));
            // radians to degrees
            double angle = radian * 57.29577951308232;
            return angle;
        }
    }

    public static String convertStr(Object obj) {
        String str = "";
        try {
            str = obj.toString();
        } catch (Exception e) {

        }

        return str;
    }

    /*
     * file to vo list.
     */
    public static CalibrationFile readCalibrationFile(String path, String filename) {
        CalibrationFile calFile = new CalibrationFile();
        try {
            File file = new File(path + filename);
            if (file.exists()) {
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "euc-kr"));
                String ss = "";
                while ((ss = bufReader.readLine()) != null) {
                    CalibrationRowVO obj = new CalibrationRowVO();
                    obj.setStrRow(ss);
                    String[] record = ss.split("\\,", -1);  //keep trailing empty fields.

                    if (record.length == 8) {
                        obj.setType(record[0].replaceAll("\"", ""));
                        obj.setName(record[1].replaceAll("\"", ""));
                        obj.setLat(convertStrToDouble(record[2].replaceAll("\"", "")));
                        obj.setLon(convertStrToDouble(record[3].replaceAll("\"", "")));
                        obj.setAlt(convertStrToDouble(record[4].replaceAll("\"", "")));
                        obj.setTypeVH(record[5].replaceAll("\"", ""));
                        obj.setHori(convertStrToDouble(record[6].replaceAll("\"", "")));
                        obj.setVert(convertStrToDouble(record[7].replaceAll("\"", "")));
                    }

                    if (obj.getType().equals("GRID")) {
                        calFile.addRowList(obj);
                    }
                }
            }

            calFile.setFileName(filename);

            return calFile;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getGpsModelPos(String model) {
        int pos = -1;

        if (model != null) {
            if (model.contains("GPS")) {
                pos = 0;
            } else if (model.contains("GRX1")) {
                pos = 1;
            } else if (model.contains("GRX2")) {
                pos = 2;
            } else if (model.contains("GRX3")) {
                pos = 3;
            } else if (model.contains("GSX2")) {
                pos = 4;
            } else if (model.contains("GCX2")) {
                pos = 5;
            } else if (model.contains("GCX3")) {
                pos = 6;
            } else if (model.contains("ATLAS") || model.contains("GR5+")) {
                pos = 7;
            }
        }

        return pos;
    }

    public static boolean checkConnectDevice(Activity activity) {
        SmartMGApplication application = (SmartMGApplication) activity.getApplicationContext();
        // state 3: connected
        if (application.getBluetoothSerialService().getState() == 3) {
            return true;
        }

        return false;
    }

    public interface OnLocationListener {
        void onLocationListener(double dLatitude, double dLongitude);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////// 라이센스 체크
    public static boolean checkLicense(Context context, boolean bNetworkIsOnline) {
        // offline fails; online passes, or when asked, passes at most once a day.
        int networkStatus = NetworkUtil.getNetworkConnectionStatus(context);
        if (networkStatus == 1 || networkStatus == 2) {
            if (!bNetworkIsOnline) {
                return true;
            }

            boolean canCheckLicense = Util.checkLicenseOneDay(context, "CHECK_LICENSE_DATE");
            if (canCheckLicense) {
                SmartMGApplication application = (SmartMGApplication) context.getApplicationContext();
                application.getPreferencesManager().getSharedPreferencesEditor().putString("CHECK_LICENSE_DATE", System.currentTimeMillis() + "");
                application.getPreferencesManager().getSharedPreferencesEditor().commit();
            }
            return canCheckLicense;
        } else {
            return false;
        }
    }

    public static boolean checkLicenseOneDay(Context context, String setting_label) {
        try {
            SmartMGApplication application = (SmartMGApplication) context.getApplicationContext();
            String sLicenseDateString = application.getPreferencesManager().getSharedPreferences().getString(setting_label, "");
            //if shared pref has default value, check is ok.
            if (sLicenseDateString.equals("")) {
                return true;
            }
            long currentMillis = System.currentTimeMillis();
            long licensedMillis = Long.parseLong(sLicenseDateString);
            // a stored time that is not in the past fails the check.
            if (licensedMillis >= currentMillis) {
                return false;
            } else {
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTimeInMillis(currentMillis);
                Calendar licensedCalendar = Calendar.getInstance();
                licensedCalendar.setTimeInMillis(licensedMillis);
                if (currentCalendar.get(Calendar.YEAR) > licensedCalendar.get(Calendar.YEAR)) {
                    return true;
                } else if (currentCalendar.get(Calendar.MONTH) > licensedCalendar.get(Calendar.MONTH)) {
                    return true;
                } else if (currentCalendar.get(Calendar.DATE) > licensedCalendar.get(Calendar.DATE)) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void checkLicenseError(final Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(R.string.notification).setMessage(R.string.you_will_be_automatically_logged_out_due_to_authentication_failure).setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        logout(context);
                    }
                });
        alertDialog.create().show();
    }

    public static void confirmAlert(Activity activity, int messageResId) {
        if (activity == null) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.notification).setMessage(messageResId).setCancelable(false)
                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.create().show();
    }


    public static void confirmAlert(Activity activity, String message) {
        if (activity == null) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.notification).setMessage(message).setCancelable(false)
                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.create().show();
    }

    public static void moveDirToDir(File srcDir, File destDir) {
        try {
            File[] files = srcDir.listFiles();
            for (File file : files) {
                file.renameTo(new File(destDir.getAbsolutePath() + File.separator + file.getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyDirToDir(File srcDir, File destDir) {
        try {
            File[] files = srcDir.listFiles();
            for (File file : files) {
                File destFile = new File(destDir.getAbsolutePath() + File.separator + file.getName());
                if (file.isDirectory()) {
                    destFile.mkdir();
                    copyDirToDir(file, destFile);
                } else {
                    BufferedReader br = null;
                    BufferedWriter bw = null;
                    try {
                        br = new BufferedReader(new FileReader(file));
                        bw = new BufferedWriter(new FileWriter(destFile, true), 4096);
                        String str = null;
                        while ((str = br.readLine()) != null) {
                            bw.write(str);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (br != null) br.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (bw != null) bw.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkMeasurePointType(int type) {
        if (type == 20 || type == 30 || type == 100 || type == 110) {
            return true;
        } else {
            return false;
        }
    }

    public static String convertAppToLib(String converttypestr) {
        return "%.03f";
    }

    private static double deg2rad(double deg) {
        return deg * 3.141592653589793 / 180.0;
    }

    private static double rad2deg(double rad) {
        return rad * 180.0 / 3.141592653589793;
    }


    private static class InCountry {
        private int checkInKorea(double wgsLon, double wgsLat) {
            if (!(wgsLat < -90.0d) && !(wgsLat > 90.0d) && !(wgsLon < -180.0d) && !(wgsLon > 180.0d)) {
                return (wgsLat >= 33.1d && wgsLat <= 38.7d && wgsLon >= 125.06666667d && wgsLon <= 131.866666667d) ? 1 : 0;
            }
            return -1;
        }

        private int checkInNorthKorea(double wgsLon, double wgsLat) {
            if (!(wgsLat < -90.0d) && !(wgsLat > 90.0d) && !(wgsLon < -180.0d) && !(wgsLon > 180.0d)) {
                return (wgsLat >= 37.6d && wgsLat <= 43.1d && wgsLon >= 124.05d && wgsLon <= 130.75d) ? 1 : 0;
            }
            return -1;
        }
    }
}
