package com.quadaro.smfs.utility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.quadaro.fislib.algorithm.KISA_HIGHT_ECB;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import android.database.sqlite.SQLiteDatabase;
import com.quadaro.fislib.database.magnetdb;
import com.quadaro.fislib.format.CSVReader;
import com.quadaro.fislib.geo.CalibParameters;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.measurepoint;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import com.quadaro.fislib.geo.Ellip2Ellipsoid;
import com.quadaro.fislib.geo.Ellipsoid;
import com.quadaro.fislib.geo.Parameters7;
import com.quadaro.fislib.geo.Values3;
import com.quadaro.fislib.geo.geopoint;
import com.quadaro.fislib.setup.coord;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.TypedValue;
import com.quadaro.smfs.entity.MeasurePointCheck;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.measure.MeasureInfo;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.job.survey;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.entity.LineSurveyInfo;
import com.quadaro.smfs.mbclib.CTSLocation;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.view.login.LoginActivity;
import com.quadaro.smfs.view.main.MainActivity;
import com.quadaro.smfs.view.main.MainFragment;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Pattern;
import telvonex.quadaro.com.telvonex.Vec3;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.appcompat.app.ActionBar;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.codegroupinfo;
import com.quadaro.smfs.entity.pdc.PdcDroneModelInfo;
import com.quadaro.smfs.utility.FileAsyncTask.DownloadTask;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import com.quadaro.fislib.pdc.PdcImageMetaInfo;
import com.quadaro.fislib.pdc.PdcPointInfo;
import com.quadaro.smfs.entity.pdc.PdcLocation3D;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.quadaro.smfs.utility.FileAsyncTask.DownloadTask2;
import com.quadaro.smfs.view.measure.data.CalibrationFile;
import com.quadaro.smfs.view.measure.data.CalibrationRowVO;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Calendar;

/**
 * Every field and method of Util itself is static, so it is only used through Util.method calls;
 * the synchronized blocks and the synchronized dxfDownload all lock on Util.class.
 */
public class Util {

	final static String TAG = Util.class.getSimpleName();

	/**
	 * 두 좌표(위도, 경도) 사이의 방위각(0~360도)을 구한다.
	 */
	public static short bearingP1toP2(double lat1, double lon1, double lat2, double lon2) {
		// 각도 -> 라디안 (PI = 3.141592 기준)
		double curLatRad = lat1 * 0.01745328888888889;
		// Each coordinate is scaled by a degree-to-radian factor built on π≈3.141592, and the
		// final step uses its exact reciprocal, so the degree scale going in matches the one
		// coming out.
		double curLonRad = lon1 * 0.01745328888888889;
		double destLatRad = lat2 * 0.01745328888888889;
		double destLonRad = lon2 * 0.01745328888888889;

		// Central angle between the points by the spherical law of cosines. For identical points
		// it is 0, the bearing division below becomes 0/0 and yields NaN, and the final int cast
		// turns NaN into 0, so the method returns 0 in that case.
		double radianDistance = Math.acos(Math.sin(curLatRad) * Math.sin(destLatRad)
				+ Math.cos(curLatRad) * Math.cos(destLatRad) * Math.cos(curLonRad - destLonRad));
		// acos only gives 0..180°, measured from north toward the destination, so on its own it
		// cannot tell east from west. Example: from (0,0) to (0,1) the numerator is 0, acos(0) =
		// π/2, which becomes 90°.
		double radianBearing = Math.acos((Math.sin(destLatRad) - Math.sin(curLatRad) * Math.cos(radianDistance))
				/ (Math.cos(curLatRad) * Math.sin(radianDistance)));

		// 라디안 -> 각도
		double trueBearing;
		// A negative sine of the eastward longitude difference means the target lies west of the
		// start, so the angle is mirrored to 360 minus it; from (0,1) to (0,0) the 90° becomes
		// 270°.
		if (Math.sin(destLonRad - curLonRad) < 0) {
			trueBearing = 360.0 - radianBearing * 57.29579143313326;
		} else {
			trueBearing = radianBearing * 57.29579143313326;
		}
		// The cast truncates toward zero, so a bearing of 89.9° is returned as 89.
		return (short) (int) trueBearing;
	}

	/**
	 * Returns the phone number (or the SIM serial number) formatted for the default locale.
	 * 
	 * @param context
	 * @return
	 */
	public static String getDevicePhoneNumber(Context context) {
		// Starts empty so that any failure below ends in formatting an empty string rather than
		// null.
		String strReturn = "";
		String translatedNumber = "";
		
		TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// The line number is preferred; the SIM serial is read only when it is null. Both getters
		// throw a SecurityException without the phone permission, and the catch turns that into an
		// empty result.
		try {
			if(telephony.getLine1Number() != null){
				strReturn = telephony.getLine1Number();
			}else if(telephony.getSimSerialNumber() != null){
				//getLine1Number 가 null 이면 simserialNumber 를 대신 사용
				strReturn = telephony.getSimSerialNumber();
			}
		}catch (Exception e) {
			e.printStackTrace();
			strReturn = "";
		}
		
		if(strReturn == null){
			Log.i(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@               Phone Num is null");
		} else {
			if(strReturn.equals("")){
				Log.i(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@               Phone Num is none");
			}
			translatedNumber = strReturn;
		}		
		
		// The international prefix +82 is replaced by a leading 0: "+821012345678" becomes
		// "01012345678".
		if (translatedNumber.startsWith("+82")) {
			   // Korea...
			   translatedNumber = "0" + translatedNumber.substring(3);
			}		
		
		String convertedString;
		// API 21 and later format for the default locale's country; older releases use the
		// single-argument overload.
		if (Build.VERSION.SDK_INT >= 21) {
			convertedString = PhoneNumberUtils.formatNumber(translatedNumber, Locale.getDefault().getCountry());
        } else {
        	convertedString = android.telephony.PhoneNumberUtils.formatNumber(translatedNumber);	
        }		
		// formatNumber can return null when it cannot format the input, so null is mapped back to
		// "" and callers always get a string.
		return convertedString == null ? "" : convertedString;
	}
	
	/**
	 * Joins manufacturer and model unless the model already begins with the manufacturer name, so
	 * the brand is not repeated: manufacturer "abc" with model "abc X1" gives "Abc X1", with model
	 * "X1" gives "Abc X1" as well.
	 */
	public static String getDeviceName(Context context) {
		final String manufacturer = Build.MANUFACTURER;
		final String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} 
		else {
			return capitalize(manufacturer) + " " + model;
		}
	}
	
	/**
	 * Upper-cases only the first character; null or empty yields "", and a string already starting
	 * upper-case comes back unchanged.
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		final char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	} 	
	
	/**
	 * 	byte 배열을 공백으로 구분된 10진수 문자열로 변환한다.
	 */
	public static String byte_to_ascii(byte[] byte_array) {
		int i;
		String str_return = "";
		for (i=0; i<byte_array.length; i++) {
			// An empty accumulator marks the first element, so no leading space is written; each
			// byte prints as its signed decimal value, e.g. {-5, 12} → "-5 12", and an empty array
			// gives "".
			if(str_return.equals("")) {
				str_return = str_return + byte_array[i];
			}else {
				str_return = str_return + " " + byte_array[i];
			}
		}
		return str_return;
	}
	
	/**
	 * 	공백으로 구분된 10진수 문자열을 byte 배열로 변환한다.
	 */
	public static byte[] ascii_to_byte(String str_rx) {
		int i;
		// split with limit -1 keeps empty pieces, so doubled or trailing spaces produce "" tokens;
		// Byte.valueOf throws NumberFormatException on those, on an empty input string and on any
		// number outside -128..127.
		String[] result = str_rx.split(" ",-1);
		byte[] test = new byte[result.length];
		for(i=0; i<result.length; i++) {
			test[i] = Byte.valueOf(result[i]).byteValue();
		}	
		return test;
	}
	
	public static String getDeviceUUID(Context context, Application app){
		// The same key LoginActivity decrypts the UUID with.
		String key = "YOUR_16BYTE_KEY_";
		String uuid_result = "";		
		SharedPreferences sp = ((SmartMGApplication)app).getPreferencesManager().getSharedPreferences();
		// Returns the stored DEVICE_UUID preference when present; this method only reads that key
		// and never writes it, so without a stored value the UUID is derived again on each call.
		uuid_result = sp.getString("DEVICE_UUID", null);
		if (uuid_result==null){
			final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			UUID uuid = null;
			try {
				// ANDROID_ID is used unless it equals one fixed value; then the telephony device
				// id is tried, and only a null id leads to a random UUID. nameUUIDFromBytes is
				// deterministic, so the same id always gives the same UUID.
				if (!"9774d56d682e549c".equals(androidId)) {
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));		
				} else {
					// getDeviceId returns "" rather than null when the lookup fails, and an empty
					// id still hashes to a fixed UUID.
					final String deviceId = getDeviceId(context);
					if (deviceId!=null) {
						uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
					} else {
						uuid = UUID.randomUUID();				
					}
				}
			} catch (UnsupportedEncodingException e) {
				// The checked encoding exception is wrapped so callers need no throws clause.
				throw new RuntimeException(e);
			}
			
			// uuid 문자열을 HIGHT(ECB)로 암호화한다.
			byte[] enc_str_byte = KISA_HIGHT_ECB.HIGHT_ECB_Encrypt(key.getBytes(), uuid.toString().getBytes(), (int)0, (int)uuid.toString().length()-1);	
			// The UUID text is encrypted with KISA_HIGHT_ECB.HIGHT_ECB_Encrypt under the key above
			// and turned into space-separated signed decimals by byte_to_ascii, the form
			// ascii_to_byte reads back into bytes.
			uuid_result = byte_to_ascii(enc_str_byte);
		}
		String temp_uuid = uuid_result;
		return temp_uuid;
	}	
	
    /**
     * Returns "" instead of null on any failure, including a missing permission or a null id, so
     * callers never need a null check.
     */
    public static String getDeviceId(Context context) {
        String deviceIdResult = "";
        try {
            final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (deviceId != null) {
                deviceIdResult = deviceId;
            }
        } catch (Exception ignored) { 
        }
        return deviceIdResult;
    }

    /**
	 * Return is phone screen size extra large or larger.
	 * @param context
	 * @return true extra large screen device, false otherwise
	 */
	public static boolean isLargeScreen(Context context) {
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		// Masks out the size-class bits of screenLayout; the classes are numbered small 1, normal
		// 2, large 3, xlarge 4, so >= XLARGE is true only for the largest class.
		int size = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	
	
	/**
	 * 화면 Dpi를 로그로 출력한다.
	 * @param context
	 */
	public static void getDisplaySize(Context context){
		// Logs the density in dpi and swallows any exception, so it has no effect beyond the log.
		try{
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width_pixels = metrics.widthPixels;
			int height_pixels = metrics.heightPixels;
			
			int dpi_density = metrics.densityDpi;
			float dpi_X = metrics.xdpi;
			float dpi_Y = metrics.ydpi;
			float scale = metrics.scaledDensity;
			Log.i(TAG, "dpi_density = "+dpi_density);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 장치 크기에 따른 화면 Type을 로그로 출력한다.
	 * @param context
	 */
	public static void getDisplayType(Context context) {
		int screenSizeType = 0;
		try{
			// Logs the raw size-class number, e.g. 2 for a normal screen and 4 for an xlarge one.
			screenSizeType = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			
			Log.i(TAG, "screenSizeType = "+screenSizeType);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 상태바 색 변경
	 */
	public static void setStatusBarBackgroundColor(Window window, int colorId) {
		// clear translucent status bar
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// let the window draw the system bar backgrounds
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// status bar the desired color
		window.setStatusBarColor(colorId);
	}
	
	/**
	 * short_system 지역에 맞는 날짜 format으로 출력한다.
	 * @param d
	 * @return 
	 */
	public static String showDateFormat(Date d, int format_style) {
	    DateFormat df;
	    String output_string = "";
	    // A null date returns "" before DateFormat is touched. format_style is one of the
	    // DateFormat style constants such as DateFormat.SHORT; an invalid style makes
	    // getDateInstance throw, which is logged and yields "".
	    if (d == null) {
	        return "";
	    }
	    try{
	        df = DateFormat.getDateInstance(format_style); 
	        output_string = df.format(d);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	    return output_string;
	}
	
	public static int getColor(Context context, int id){
	    final int version = Build.VERSION.SDK_INT;
	    // LOLLIPOP and later go through ContextCompat; older releases call the Resources getter
	    // directly. Both return the resolved color value, not the id.
	    if (version >= android.os.Build.VERSION_CODES.LOLLIPOP){
	        return ContextCompat.getColor(context, id);
	    }
	    else{
	        return  context.getResources().getColor(id);
	    }
	}

	public static Drawable getDrawable(Context context, int id){
	    final int version = Build.VERSION.SDK_INT;
	    // Same version split as getColor, returning the drawable for the resource id.
	    if (version >= android.os.Build.VERSION_CODES.LOLLIPOP){
	        return ContextCompat.getDrawable(context, id);
	    }
	    else{
	        return context.getResources().getDrawable(id);
	    }
	}
	
	public static void createFolder(Context context, String folder_path){
		try{
			File dir = new File(folder_path);
			// Only a folder that did not exist is created, parents included, and then handed to
			// MediaScanner, so calling this for an existing folder does nothing.
			if (!dir.exists()){
				dir.mkdirs();
				MediaScanner.newInstance().mediaScanning(context, folder_path);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static String getPath(String path) {
		if (path != null) {
			// Only a path with a non-empty extension is cut back to its folder, trailing separator
			// kept: "/a/b/c.txt" → "/a/b/". "c.txt" with no separator and any path without a dot
			// are returned unchanged, and null becomes "".
			String ext = getExtension(path);
			if (!"".equals(ext) && !(path.equals(ext))) {
				int idx = path.lastIndexOf(File.separator);

				if (idx < 0) return path;
				else path = path.substring(0, idx + 1);
			}
		} else {
			path = "";
		}
		return path;
	}

	public static String getFileName(String path) {
		if (path != null) {
			String ext = getExtension(path);
			// A path without a dot counts as having no file name and gives ""; otherwise the part
			// after the last separator is returned: "/a/b/c.txt" → "c.txt", while "c.txt" with no
			// separator is returned as is.
			if ("".equals(ext)) {
				return "";
			}

			int idx = path.lastIndexOf(File.separator);

			if (idx >= 0) path = path.substring(idx + 1);
			else return path;
		} else {
			path = "";
		}
		return path;
	}

	public static String getPathNoExt(String path) {
		if (StringUtils.isEmpty(path)) {
			return "";
		}

		// Cuts at the last dot anywhere in the path: "/a/b/c.txt" → "/a/b/c"; a path without a dot
		// is returned unchanged and an input StringUtils.isEmpty accepts gives "".
		int idx = path.lastIndexOf(".");

		if (idx < 0) return path;
		else path = path.substring(0, idx);

		return path;
	}

	public static String getExtension(String path) {
		if (path != null) {
			// Everything after the last dot, without the dot: "c.tar.gz" → "gz". No dot or null
			// gives "", and a trailing dot gives "" as well.
			int idx = path.lastIndexOf(".");

			if (idx >= 0) path = path.substring(idx + 1);
			else {
				path = "";
			}
		} else {
			path = "";
		}
		return path;
	}

	public static String getMimeType(String path) {
		String ext = getExtension(path);

		if (ext.equalsIgnoreCase("dxf") || ext.equalsIgnoreCase("dwg")) {
			return "application/dxf";
		} else if (ext.equalsIgnoreCase("txt")) {
			return "text/*";
		} else if (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx")) {
			return "application/vnd.ms-excel";
		} else if (ext.equalsIgnoreCase("csv")) {
			return "text/csv";
		} else if (ext.equalsIgnoreCase("zip")) {
			return "application/zip";
		} else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") ||
				ext.equalsIgnoreCase("gif") || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("bmp")) {
			return "image/*";
		} else if (ext.equalsIgnoreCase("pdf")) {
			return "application/pdf";
		} else {
			return "";
		}
	}
	
	//단위 GPS, Ex) 위도 과거 형식 : 3803.067644084 -> 현재 WGS(degree)로 변환 : 38.0511274014
	public static double GPStoWGS(double gpsDegForts)
	{
		double returnValue = 0.0;
		// The class lock only serializes concurrent calls; every value used inside is local.
		synchronized (Util.class) {		
			// Worked example: 3803.067644084 → integerPart 38, preResult 3803 − 3800 = 3 minutes,
			// fraction ≈ 0.067644; result 38 + 3/60 + 0.067644·60/3600 ≈ 38.0511274. The
			// fractional minutes are turned into seconds (×60) and then into degrees (/3600).
			int integerPart = (int) (gpsDegForts / 100);
			// Dividing by 100 and multiplying back gives the input again up to floating-point
			// rounding, so value is effectively the raw DDMM.mmmm number.
			double value = (gpsDegForts / 100) * 100;
			double fraction = value - (double)((int) value);
			int preResult = (int) value - integerPart * 100;
			returnValue = integerPart + (preResult / 60.0) + ((fraction * 60.0) / 3600.0);	
		
		}
	
		return returnValue;
	}
	
	public static double GPStoWGS2(double gpsDegForts)
	{
		double returnValue = 0.0;
		synchronized (Util.class) {		
			int integerPart = (int) (gpsDegForts / 100);
			double value = (gpsDegForts / 100) * 100;
			double fraction = value - (double)((int) value);
			int preResult = (int) value - integerPart * 100;
			// Same split as GPStoWGS, but the digits after the point are multiplied by 100 and
			// divided by 3600, i.e. read as seconds: 3803.0676 → 38 + 3/60 + 6.76/3600 ≈
			// 38.0518778.
			returnValue = integerPart + (preResult / 60.0) + ((fraction * 100.0) / 3600.0);	
		
		}
	
		return returnValue;
	}
	
	public static double GPStoWGS3(double gpsDegForts)
	{
		double returnValue = 0.0;
		synchronized (Util.class) {		
			int integerPart = (int) (gpsDegForts / 100);
			double value = (gpsDegForts / 100) * 100;
			double fraction = value - (double)((int) value);
			int preResult = (int) value - integerPart * 60;
			returnValue = integerPart + (preResult / 60.0) + ((fraction * 100.0) / 3600.0);	
		
		}
	
		return returnValue;
	}
	
	//WGS(degree)  GPS변환(과거 FortS)
	//Ex) WGS -> GPS : 38.05112940140 -> 3803.067644084 
	public static double WGStoGPS(double wgsDeg) {
		double returnValue = 0.0;
		synchronized (Util.class) {
			// The int cast truncates toward zero, so negative degrees keep their sign in both
			// parts: −37.5 → −3700 + (−0.5·60) = −3730.
			int fLat_temp = (int) wgsDeg;
			returnValue = fLat_temp * 100 + (wgsDeg - fLat_temp)*60; 
		}
		return returnValue;
	}
	
	/**
	 * 소수점에 표현길이를 정의한다
	 * @param inputValue double
	 * @param offsetPoint 소수점에 숫자표현 길이
	 */
	public static double AppPointDecimal(double inputValue, int offsetPoint)
	{
		String temp;
		// Pattern "#.0…0" keeps exactly offsetPoint decimals for 1..8. Example: 1.23456 with 3 →
		// "1.235" → 1.235; "#" allows no leading digit, so 0.5 with 2 becomes ".50", which
		// Double.valueOf still parses as 0.5.
		switch(offsetPoint){
		case 1:
			temp = "#.0";
			break;
		case 2:
			temp = "#.00";
			break;
		case 3:
			temp = "#.000";
			break;
		case 4:
			temp = "#.0000";
			break;
		case 5:
			temp = "#.00000";
			break;
		case 6:
			temp = "#.000000";
			break;
		case 7:
			temp = "#.0000000";
			break;
		case 8:
			temp = "#.00000000";
			break;	
		default:
			temp = "";
		}
		// US symbols are fixed so the text always uses '.' and Double.valueOf can parse it
		// whatever the device locale. DecimalFormat rounds half-even by default, so 0.125 with 2
		// decimals becomes 0.12, not 0.13.
		DecimalFormat decimalfmt = new DecimalFormat(temp, new java.text.DecimalFormatSymbols(Locale.US)); // Decimal 정의
	    Double data = Double.valueOf(decimalfmt.format(inputValue));
	    return data;
	}
	
	public static String AppPointDecimalString(double inputValue, int offsetPoint)
	{
		// Adding 1e-9 before half-even rounding pushes exact halves upward: 2.5 with 0 decimals
		// becomes 2.500000001 and prints "3" instead of "2". For negatives the nudge goes the
		// other way, so −2.5 prints "-2".
		inputValue = inputValue + 0.000000001;
		
		// Pattern "0" for no decimals, "0." plus offsetPoint zeros otherwise, and three decimals
		// for any negative offset; offset 3 gives "0.000", so 1.2 prints "1.200". Unlike
		// AppPointDecimal the default locale's symbols apply, so the separator can be ',' on some
		// devices.
		String str_temp = "0";
		if(offsetPoint == 0){
			str_temp = "0";
		}else if(offsetPoint > 0){
			str_temp = "0.";
			for(int i=0; i<offsetPoint; i++){
				str_temp = str_temp + "0";
			}
		}else{
			str_temp = "0.000";
		}
		
		try{
			DecimalFormat decimalfmt = new DecimalFormat(str_temp); // Decimal 정의
			return decimalfmt.format(inputValue);
			
		}catch(Exception e){
			// If the pattern or formatting fails, the nudged value is returned unrounded as plain
			// text.
			return String.valueOf(inputValue);
		}
	}
	
	public static String setUnitValue(String unit) {
		// The length of the unit string picks a printf pattern: "0" → "%.0f", "0.0" → "%.1f", up
		// to "0.0000" → "%.4f". Only the length counts, so "abc" also gives "%.1f", while length 2
		// or more than 6 yields "".
		int len = unit.length();
		String str_return = "";
		switch(len){
		case 1:
			str_return = "%.0f";
			break; 
		case 3:
			str_return = "%.1f";
			break; 
		case 4:
			str_return = "%.2f";
			break;
		case 5:
			str_return = "%.3f";
			break; 
		case 6:
			str_return = "%.4f";
			break;
		default:
			str_return = "";
		}
		return str_return;
	}
	
	public static int decimal2Num(String dec) {
		// Reverses setUnitValue and also reads DecimalFormat-like patterns: "%.3f" → 3, "0.0000" →
		// 4. null, unrecognised or unparsable input stays at the default 3, and a string with '%'
		// is handled by the first branch only.
		int i = 3;
		if(dec==null) {
			i = 3;
		}else if(dec.contains("%")) {
			try {
				i = Integer.parseInt(dec.replace("%.", "").replace("f", ""));
				
			}catch(Exception e) { }
		}else if(dec.contains("0.")) {
			try {
				i = dec.replace("0.", "").length();
				
			}catch(Exception e) { }
		}
		return i;
	}
	
	public static boolean isGnssStatusListenerSupported() {
		// GnssStatus callbacks exist from API 24 (N) onward.
		return (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
	}
	
	public static boolean isRotationVectorSensorSupported(Context context) {
		SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		// Before GINGERBREAD the answer is false without asking the sensor service; otherwise it
		// depends on the device reporting a default rotation-vector sensor.
		if(sdkVersion < Build.VERSION_CODES.GINGERBREAD) {
		    return false;
		}
		return (null != mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
	}

	public static int dpToPixels(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 10.3 dp at density 2.0 → 20.6
		// + 0.5 = 21.1 → 21.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
    //Constellation type for the satellite
	public static GnssType getGnssConstellationType(int constellationType) {
        // Maps the platform's GnssStatus constellation constants to GnssType; constellations not
        // listed, such as SBAS, fall to UNKNOWN.
        switch(constellationType) {
            case GnssStatus.CONSTELLATION_GPS:
                return GnssType.NAVSTAR;
            case GnssStatus.CONSTELLATION_GLONASS:
            	return GnssType.GLONASS;
            case GnssStatus.CONSTELLATION_QZSS:
                return GnssType.QZSS;
            case GnssStatus.CONSTELLATION_BEIDOU:
            	return GnssType.BEIDOU;
            case GnssStatus.CONSTELLATION_GALILEO:
                return GnssType.GALILEO;
            case GnssStatus.CONSTELLATION_UNKNOWN:
            default:
            	return GnssType.UNKNOWN;
        }
    }
	
	//Legacy method
	//Constellation type for the satellite vehicle
    @Deprecated
    public static GnssType getGnssType(int svid) {
        // Legacy satellite ids are classified by fixed numeric ranges tested in this order; ids in
        // none of them, such as 33..64, give UNKNOWN.
        if (svid >= 65 && svid <= 96) { return GnssType.GLONASS; } 
        else if (svid >= 193 && svid <= 200) { return GnssType.QZSS; }
        else if (svid >= 201 && svid <= 235) { return GnssType.BEIDOU; }
        else if (svid >= 301 && svid <= 330) { return GnssType.GALILEO; }
        else if (svid >= 1 && svid <= 32) { return GnssType.NAVSTAR; }
        else return GnssType.UNKNOWN;
    }
	
    public static String MillisecondToDateString(long millisecond) {
        String strDate = "";
        try {
            Date date = new Date(millisecond);
            // Formats in the device's default time zone and locale, so the same instant can print
            // differently on devices set to other zones.
            SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            strDate = transFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }
    
    public static String MillisecondToTimeString(long millisecond) {
    	String strDate = "";
    	try {
    		Date date = new Date(millisecond);
    		// Six digits with no separators and no date part, e.g. 07:15:18 prints as "071518".
    		SimpleDateFormat transFormat = new SimpleDateFormat("HHmmss");
    		strDate = transFormat.format(date);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return strDate;
    }

    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for(byte b : bytes){
            // Masking with 0xff stops negative bytes from sign-extending, so −1 prints "FF" rather
            // than "FFFFFFFF"; output is upper case, two characters per byte, and an empty array
            // gives "".
            sb.append(String.format("%02X", b&0xff));
        }
        return sb.toString();
    }

    public static byte checksum(byte[] bytes){
        byte cs = 0;
        for(byte b : bytes){
            // Per byte: rotate the running value left by 2 bits (the byte cast drops bits shifted
            // past 8 and >>6 brings the top two back in), then XOR the byte; & binds tighter than
            // ^, so the byte is masked first. Example {0x01}: 0 rotates to 0, XOR 1 gives 1.
            cs = (byte) ((((cs&0xff) << 2) +  ((cs&0xff) >> 6))^b&0xff);
        }
        // One more rotation after the loop, so {0x01} ends as 0x04 and an empty array as 0.
        cs = (byte) (((cs&0xff) << 2) +  ((cs&0xff) >> 6));

        return  cs;
    }
    
    public static String lenToHexString(int len){
        // Pads the hex length to three digits and clamps anything longer to "FFF": 26 → "1a" →
        // "01a" → "01A"; 4096 → "1000" → "FFF". A negative length prints as eight hex digits and
        // so also becomes "FFF".
        String hexLen = Integer.toHexString(len);
        if (hexLen.length() == 1){
            hexLen = "00" + hexLen;
        }
        if (hexLen.length() == 2){
            hexLen = "0" + hexLen;
        }
        if (hexLen.length() > 3) {
        	hexLen = "FFF";
        }

        return hexLen.toUpperCase();
    }

	public static byte[] lenToHexByte(int len) {
		String hexLen = Integer.toHexString(len);
		if (hexLen.length() == 1) {
			hexLen = "00" + hexLen;
		}
		if (hexLen.length() == 2) {
			hexLen = "0" + hexLen;
		}
		if (hexLen.length() > 3) {
			hexLen = "FFF";
		}

		hexLen = hexLen.toUpperCase();
		char[] hexLenToChar = hexLen.toCharArray();

		// Same three-digit text as lenToHexString, encoded as US-ASCII bytes; convertTpsMessage
		// reads only the first three entries of the returned array.
		ByteBuffer byteBuffer = Charset.forName("US-ASCII").encode(CharBuffer.wrap(hexLenToChar));

		return byteBuffer.array();
	}
	
	public static double DMSToDegree(String dms) {
		// The character class also contains '|', so ':', '.', '/' and '|' all split. At least four
		// parts deg:min.sec/fraction are required; fewer throw ArrayIndexOutOfBoundsException.
		// Example "37:30.15/5" → 37 + 30/60 + 15/3600 + 0.5/3600 ≈ 37.5043056.
		String[] strings = dms.split("[:|.|/]");
		
		double degree = 0;
		int deg = Integer.parseInt(strings[0]);
		int min = Integer.parseInt(strings[1]);
		int sec = Integer.parseInt(strings[2]);
		// The fourth part is read as decimal digits of a second by prefixing "0.", so "5" means
		// 0.5 s and "05" means 0.05 s.
		double msec = Double.parseDouble("0." + strings[3]);

		degree = deg + (min / 60.0) + (sec / 3600.0) + (msec / 3600.0);
		return degree;
	}

	public static String convertDisplayDMS(String dms) {
		// Rewrites the same deg:min.sec/fraction text with degree, prime and double-prime signs:
		// "37:30.15/5" → "37º30′15.5″". The '.' is replaced before '/' becomes '.', otherwise the
		// new decimal point would itself turn into a prime.
		dms = dms.replace(":", "\u00ba");
		dms = dms.replace(".", "\u2032");
		dms = dms.replace("/", ".");
		dms += "\u2033";
		return dms;
	}
	
	public static boolean checkPointNameNumber(String name) {
		// Accepts only the ASCII digits '0'..'9' (codes 48..57); a sign or decimal point fails,
		// and an empty name passes because the loop never runs.
		for(int i=0; i<name.length(); i++){
            char compareValue = name.charAt(i);
            
            if(compareValue > 47 && compareValue < 58){
            } else{
            	return false;
            }
		}
	  return true;
	}

	public static boolean blankCheck(String str_str) {
		// True as soon as one ASCII space (0x20) appears; tabs and other whitespace are not
		// counted.
		for (int i = 0; i < str_str.length(); i++) {
			char compareValue = str_str.charAt(i);

			if (compareValue == 0x20) {
				return true;
			}
		}
		return false;
	}

	public static double getDistancePointToPoint(double longitude1, double latitude1, double longitude2, double latitude2){
		// Haversine great-circle distance with a fixed earth radius of 6376.5 km, returned in km.
		// For each point longitude comes before latitude in the argument list.
		double R = 6376.5; // km (Radius of the earth)
		double dLat = deg2rad(latitude2 - latitude1);

		double dLon = deg2rad(longitude2 - longitude1);
		// longitude1 is reused to hold the haversine term a = sin²(Δφ/2) + cosφ1·cosφ2·sin²(Δλ/2);
		// the original longitude is no longer needed once dLon is computed.
		longitude1 = java.lang.Math.pow(java.lang.Math.sin(dLat / 2),2) + java.lang.Math.cos(deg2rad(latitude1)) * java.lang.Math.cos(deg2rad(latitude2)) * java.lang.Math.pow(java.lang.Math.sin(dLon / 2),2);

		// c = 2·atan2(√a, √(1−a)) is the central angle in radians; one degree of latitude apart
		// gives ≈ 0.017453 rad, ≈ 111.3 km at this radius.
		double c = 2 * java.lang.Math.atan2(java.lang.Math.sqrt(longitude1),  java.lang.Math.sqrt(1-longitude1));
		double d = R * c; // Distance in km

		return d;
	}
	
	/**
	 * TM좌표계에서 두점 사이의 거리를 구한다.
	 * @return m 단위 거리
	 */
	public static double getDistancePointToPointTM(double x1, double y1, double x2, double y2){
		// Plain Euclidean distance in the unit of the inputs, e.g. (0,0)–(3,4) → 5.
		double value = Math.sqrt(Math.pow(x2 - x1, 2)+Math.pow(y2 - y1, 2));
	    return value;      
	}
	
	// 두지점 사이 거리를 계산 단위 (meter, kilometer)
	public static double distance(double lat1, double lon1, double lat2, double lon2, String unit){
		// Spherical law of cosines: the central angle in degrees ×60 gives nautical miles, ×1.1515
		// statute miles, then ×1.609344 for km or ×1609.344 for m; any other unit string returns
		// miles. One degree along the equator ≈ 60·1.1515·1609.344 ≈ 111,190 m.
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));

		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;

		if ("kilometer".equals(unit)){
			dist = dist * 1.609344;
		}else if("meter".equals(unit)){
			dist = dist * 1609.344;
		}
		return (dist);
	}
	
	// 입력 값이  .9999 이면 0.9999 로, 9. 이면 9.0 으로 인식 하도록 변환
	public static String convertDecimalString(String input){
		// Only the first dot is examined: ".9999" → "0.9999", "." → "0." → "0.0", "9." → "9.0". An
		// empty string also matches the second branch (indexOf −1 equals length −1) and becomes
		// "0"; text without a dot or with an inner dot is unchanged.
		if(input.indexOf(".") == 0){
			input = "0"+input;
			if(input.length()==2){
				input = input+"0";
			}
		}else if(input.indexOf(".") == input.length()-1){
			input = input+"0";
		}
		return input;
	}

	public static void callSoftKeyBoard(Activity activity) {
		try {
			InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggling shows the keyboard when it is hidden but hides it when already open, so a
			// second call undoes the first.
			mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public static void callHideSoftKeyBoard(Context context){
		try {
			// The context must be an Activity; otherwise the cast fails and the exception is only
			// logged.
			Activity activity = (Activity)context;
			View view = activity.getCurrentFocus();
			// With nothing focused, a new unattached View stands in so hideSoftInputFromWindow
			// still has a view to take a window token from.
			if (view == null) {
				view = new View(activity);
			}
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void showPopupSupportLater(Activity activity) {
		Toast.makeText(activity, R.string.support_later, Toast.LENGTH_SHORT).show();
	}


	public static void setDisplayValueToWorkInfo(Activity activity){
		SmartMGApplication mGlobal = (SmartMGApplication)activity.getApplicationContext();
		SharedPreferences settings = mGlobal.getPreferencesManager().getSharedPreferences();

		try {
			// Copies display preferences into the current work info. Unit preferences are stored
			// as sample patterns such as "0.000" and turned into printf formats by setUnitValue,
			// so "0.000" becomes "%.3f".
			mGlobal.getCurrentWorkInfo().workDisplay.PositionFormat = settings.getString("BASE_UNIT", "ddd.mmss");
			mGlobal.getCurrentWorkInfo().workDisplay.angleFormat = setUnitValue(settings.getString("ANGLE_UNIT", "0.00"));
			mGlobal.getCurrentWorkInfo().workDisplay.distanceFormat = setUnitValue(settings.getString("DISTANCE_UNIT", "0.000"));
			mGlobal.getCurrentWorkInfo().workDisplay.coordFormat = setUnitValue(settings.getString("COORDINATES_UNIT", "0.000"));

			String shift_x = "0.000";
			String shift_y = "0.000";
			String shift_z = "0.000";
			// Offsets are read only when COORD_USE_OFFSET is true; otherwise zeros overwrite any
			// earlier offsets.
			if(settings.getBoolean("COORD_USE_OFFSET", false)){
				shift_x = settings.getString("COORD_OFFSET_X", "0.000");
				shift_y = settings.getString("COORD_OFFSET_Y", "0.000");
				shift_z = settings.getString("COORD_OFFSET_Z", "0.000");

			}
			// Fields are assigned one by one and the empty catch stops at the first failure, so a
			// non-numeric COORD_OFFSET_Y leaves the fields before it updated and the rest as they
			// were.
			mGlobal.getCurrentWorkInfo().workDisplay.offset_x = Double.parseDouble(shift_x);
			mGlobal.getCurrentWorkInfo().workDisplay.offset_y = Double.parseDouble(shift_y);
			mGlobal.getCurrentWorkInfo().workDisplay.offset_z = Double.parseDouble(shift_z);

			// Antenna height defaults to 1.8 and its offset to 0.0 when the preferences are
			// missing.
			mGlobal.getCurrentWorkInfo().workDisplay.antenna_h = Double.valueOf(settings.getString("ANTENNA_HEIGHT", "1.8"));
			mGlobal.getCurrentWorkInfo().workDisplay.antenna_offset_h = Double.valueOf(settings.getString("ANTENNA_OFFSET", "0.0"));
		}catch(Exception e) {
		}
	}

	public static void setCalibData(Activity activity){
		try{
			SmartMGApplication mGlobal = (SmartMGApplication)activity.getApplicationContext();
			SharedPreferences settings = mGlobal.getPreferencesManager().getSharedPreferences();
			if(mGlobal!=null) {
				if(mGlobal.getCurrentWorkInfo()!=null) {
					// COORD_CALIB defaults to 100 when missing; only a different mode loads
					// parameters, so mode 100 leaves parameter and parameter_map as they were,
					// while the calibration file name is always copied.
					int calib_mode = settings.getInt("COORD_CALIB", 100);
					mGlobal.getCurrentWorkInfo().workCoord.workCalib = calib_mode;
					String calib_file_name = settings.getString("COORD_CALIB_FILE_NAME", mGlobal.getApplicationContext().getString(R.string.cal_no_use));
					mGlobal.getCurrentWorkInfo().workCalib.calibFile = calib_file_name;
					if(calib_mode!=100){
						// Two independent sets are loaded in the order setCalibParameters takes
						// them (k, theta, dx, dy, h0, a1, a2): one from the CALIB_ keys for
						// coordinates and one from the CALIB_MAP_ keys for the map. Missing values
						// default to scale 1 and zero for the rest.
						double k = Double.parseDouble(settings.getString("CALIB_K", "1.0"));
						double theta = Double.parseDouble(settings.getString("CALIB_THETA", "0.0"));
						double dx = Double.parseDouble(settings.getString("CALIB_DX", "0.0"));
						double dy = Double.parseDouble(settings.getString("CALIB_DY", "0.0"));
						double h0 = Double.parseDouble(settings.getString("CALIB_H0", "0.0"));
						double a1 = Double.parseDouble(settings.getString("CALIB_A1", "0.0"));
						double a2 = Double.parseDouble(settings.getString("CALIB_A2", "0.0"));
						CalibParameters calib_param = new CalibParameters();
						calib_param.setCalibParameters(k, theta, dx, dy, h0, a1, a2);
						mGlobal.getCurrentWorkInfo().workCoord.parameter = calib_param;

						k = Double.parseDouble(settings.getString("CALIB_MAP_K", "1.0"));
						theta = Double.parseDouble(settings.getString("CALIB_MAP_THETA", "0.0"));
						dx = Double.parseDouble(settings.getString("CALIB_MAP_DX", "0.0"));
						dy = Double.parseDouble(settings.getString("CALIB_MAP_DY", "0.0"));
						h0 = Double.parseDouble(settings.getString("CALIB_MAP_H0", "0.0"));
						a1 = Double.parseDouble(settings.getString("CALIB_MAP_A1", "0.0"));
						a2 = Double.parseDouble(settings.getString("CALIB_MAP_A2", "0.0"));
						CalibParameters calib_param_map = new CalibParameters();
						calib_param_map.setCalibParameters(k, theta, dx, dy, h0, a1, a2);
						mGlobal.getCurrentWorkInfo().workCoord.parameter_map = calib_param_map;
					}
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static String calibFileToStringData(String fileName){
		String calibStringData = "";
		// Reads the named file under AppPath.CalibrationFilePath as EUC-KR CSV and flattens it:
		// fields joined by ',' and records by '|', so rows [a,b] and [c,d] give "a,b|c,d". A
		// missing file or a stream that cannot be opened returns "".
		String sFilePath = AppPath.CalibrationFilePath + fileName;
		File file = new File(sFilePath);
		if(file.exists()) {
			CSVReader reader;
			try {
				reader = new CSVReader(new BufferedReader(new InputStreamReader(new FileInputStream(sFilePath), "EUC-KR")));
			} catch (Exception e) {
				e.printStackTrace();
				return calibStringData;
			}

			String[] mNextLine;
			try {
				while ((mNextLine = reader.readNext()) != null) {
					for (int i = 0; i < mNextLine.length; i++) {
						try {
							calibStringData += mNextLine[i] + ",";
						} catch (Exception e) {
							if (i == 6) {
								calibStringData += "0.0,";
							} else if (i == 7) {
								calibStringData += "0.0,";
							}
						}
					}
					int last_,last_split;
					// After each row its trailing comma is swapped for the record separator '|'.
					last_ = calibStringData.lastIndexOf(",");
					if(last_>-1) {
						last_split = last_;
						calibStringData = calibStringData.substring(0, last_split) + "|";

					}
				}

				int last;
				// Once all rows are read, the final '|' is dropped.
				last = calibStringData.lastIndexOf("|");
				if(last>-1) {
					String a = calibStringData.substring(0, last);
					calibStringData = a;
				}
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
				try { reader.close(); } catch (Exception ex) { }
			}
		}
		return calibStringData;
	}


	public static double getGeoidHeight(Activity activity, measurepoint point) {
		int defaultDbType = 1;
		// The shared globalmain.connectDbType is set to 1 for these queries and reset to 0 in the
		// finally block, even when the lookup fails.
		globalmain.connectDbType = defaultDbType;
		double result = 0.0;
		SmartMGApplication mGlobal = (SmartMGApplication) activity.getApplicationContext();
		magnetdb mdb = new magnetdb(mGlobal.getApplicationContext());
		SQLiteDatabase db = mdb.getReadDBConnection();

		String g_type = "";
		String g_type2 = "";
		int SECOND_AS_DOT = 0;

		int cur_geoid = mGlobal.getCurrentWorkInfo().workCoord.workGeoid;
		// workGeoid 200, 300 and 400 pick the tables named by the kngeoid13, kngeoid14 and
		// kngeoid18 resources; any other value uses the kngeoid18 tables. SECOND_AS_DOT is the
		// number of value rows per grid latitude, used below to turn grid positions into a
		// value-table index.
		if (cur_geoid == 200){
			g_type = activity.getString(R.string.kngeoid13);
			g_type2 = activity.getString(R.string.kngeoid13) + "_v2";
			SECOND_AS_DOT = ConstantValue.KNGEOID13_LON_NUM;
		}else if (cur_geoid == 300){
			g_type = activity.getString(R.string.kngeoid14);
			g_type2 = activity.getString(R.string.kngeoid14) + "_v2";
			SECOND_AS_DOT = ConstantValue.KNGEOID14_LON_NUM;
		}else if (cur_geoid == 400){
			g_type = activity.getString(R.string.kngeoid18);
			g_type2 = activity.getString(R.string.kngeoid18) + "_v2";
			SECOND_AS_DOT = ConstantValue.KNGEOID18_LON_NUM;
		}else{
			g_type = activity.getString(R.string.kngeoid18);
			g_type2 = activity.getString(R.string.kngeoid18) + "_v2";
			SECOND_AS_DOT = ConstantValue.KNGEOID18_LON_NUM;
		}

		g_type = "tbl_" + g_type.toLowerCase();	//선택된 지오이드에 대한 고도값 데이터 테이블명
		g_type2 = "tbl_" + g_type2.toLowerCase();	//선택된 지오이드에 대한 인덱스 데이터 테이블명 (idx, lat, lon)
		Vector<measurepoint> leftData = new Vector<measurepoint>();

		try {
			// The idx of the first row returned from each table serves as its base, so the index
			// arithmetic below works for tables whose idx does not start at 1.
			String sql = "SELECT idx FROM $$ limit 1;";
			sql = mdb.makeQueryParameter(sql, new String[]{g_type2});
			int g_t2_startIdx = (int) Double.parseDouble(mdb.selectDouble(sql, 1).elementAt(0).toString());
			sql = "SELECT idx FROM $$ limit 1;";
			sql = mdb.makeQueryParameter(sql, new String[]{g_type});
			int g_t_startIdx = (int) Double.parseDouble(mdb.selectDouble(sql, 1).elementAt(0).toString());

			double lat = point.getLatO();
			// Grid coordinates are stored scaled by 1,000,000 (they are divided back below), so
			// the point is scaled the same way before comparing.
			String lat_s = String.valueOf(lat * 1000000);
			double lon = point.getLonO();
			String lon_s = String.valueOf(lon * 1000000);
			Vector lat_info = new Vector();
			Vector lon_info = new Vector();
			// The two rows nearest in latitude and the two nearest in longitude from the index
			// table; each row's text holds idx, coordinate and distance joined by "&&&".
			sql = "SELECT idx, lat, abs(lat-$$) AS distance FROM $$ ORDER BY distance ASC limit 2;";
			sql = mdb.makeQueryParameter(sql, new String[]{lat_s, g_type2});
			lat_info = mdb.selectDouble(sql, 2);
			sql = "SELECT idx, lon, abs(lon-$$) AS distance FROM $$ ORDER BY distance ASC limit 2;";
			sql = mdb.makeQueryParameter(sql, new String[]{lon_s, g_type2});
			lon_info = mdb.selectDouble(sql, 2);

			// A null result from either query returns 0.0; the finally block still closes the
			// connection.
			if(lat_info==null){
				return result;
			}
			if(lon_info==null){
				return result;
			}

			// Every pairing of the two latitude and two longitude candidates is looked up, giving
			// up to four corner points for interpolationBiLinear.
			for(int i=0; i<lat_info.size(); i++){
				String[] temp_lat = lat_info.elementAt(i).toString().split("&&&", -1);	//배열 0 index아이디, 1 위도 2 오차
				for(int c=0; c<lon_info.size(); c++) {
					String[] temp_lon = lon_info.elementAt(c).toString().split("&&&", -1);

					Vector dbData = new Vector();
					// row index in the value table derived from the grid positions of the nearest lat/lon
					int idx = ((int)Double.parseDouble(temp_lat[0])-g_t2_startIdx+1 -1) * SECOND_AS_DOT +((int)Double.parseDouble(temp_lon[0])-g_t2_startIdx+1) + g_t_startIdx-1;
					// Worked index: with both tables starting at idx 1, latitude row idx 3 and
					// longitude row idx 5 give (3−1)·SECOND_AS_DOT + 5, so values are laid out
					// latitude by latitude with SECOND_AS_DOT entries each.
					sql = "SELECT value FROM $$ WHERE idx = $$;";
					sql = mdb.makeQueryParameter(sql, new String[]{g_type, String.valueOf(idx)});

					dbData = mdb.selectDouble(sql, 1);

					double dblat = Double.parseDouble(temp_lat[1]) / 1000000;
					double dblon = Double.parseDouble(temp_lon[1]) / 1000000;
					// A missing value row makes this read throw, which ends the whole lookup with
					// 0.0.
					double dbValue = Double.parseDouble(dbData.elementAt(0).toString());
					measurepoint mps = new measurepoint();
					mps.setLatO(dblat);
					mps.setLonO(dblon);
					mps.setHeightO(dbValue);
					leftData.add(mps);
				}
			}

			result = Util.interpolationBiLinear(point, leftData);
			// Rounded to three decimals through text formatted with Locale.US, so the decimal
			// point is always '.' when parsed back.
			result = Double.valueOf(String.format(Locale.US, "%.3f", result));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mdb.disConnection(db);
			globalmain.connectDbType = 0;
		}
		return result;
	}


	public static double getGeoidHeight_Lookup(Activity activity, measurepoint point){
		// Variant that matches value rows by exact lat and lon instead of by a computed idx; it
		// leaves globalmain.connectDbType untouched.
		double result = 0.0;
		SmartMGApplication mGlobal = (SmartMGApplication)activity.getApplicationContext();
		magnetdb mdb = new magnetdb(mGlobal.getApplicationContext());
		SQLiteDatabase db = mdb.getReadDBConnection();

		String g_type = "";
		String g_type2 = "";

		int cur_geoid = mGlobal.getCurrentWorkInfo().workCoord.workGeoid;
		if (cur_geoid == 200){
			g_type = activity.getString(R.string.kngeoid13);
			g_type2 = activity.getString(R.string.kngeoid13) + "_v2";
		}else if (cur_geoid == 300){
			g_type = activity.getString(R.string.kngeoid14);
			g_type2 = activity.getString(R.string.kngeoid14) + "_v2";
		}else if (cur_geoid == 400){
			g_type = activity.getString(R.string.kngeoid18);
			g_type2 = activity.getString(R.string.kngeoid18) + "_v2";
		}else{
			g_type = activity.getString(R.string.kngeoid18);
			g_type2 = activity.getString(R.string.kngeoid18) + "_v2";
		}

		g_type = "tbl_" + g_type.toLowerCase();	//선택된 지오이드에 대한 고도값 데이터 테이블명
		g_type2 = "tbl_" + g_type2.toLowerCase();	//선택된 지오이드에 대한 인덱스 데이터 테이블명 (idx, lat, lon)
		Vector<measurepoint> leftData = new Vector<measurepoint>();

		try {
			double lat = point.getLatO();
			String lat_s = String.valueOf(lat * 1000000);
			double lon = point.getLonO();
			String lon_s = String.valueOf(lon * 1000000);
			Vector lat_info = new Vector();
			Vector lon_info = new Vector();

			// Here each candidate row holds only the coordinate and its distance, so index 0 after
			// the split is the scaled coordinate itself, used verbatim in the WHERE clause below.
			String sql = "SELECT lat, abs(lat-$$) AS distance FROM $$ ORDER BY distance ASC limit 2;";
			sql = mdb.makeQueryParameter(sql, new String[]{lat_s, g_type2});
			lat_info = mdb.selectDouble(sql, 2);
			sql = "SELECT lon, abs(lon-$$) AS distance FROM $$ ORDER BY distance ASC limit 2;";
			sql = mdb.makeQueryParameter(sql, new String[]{lon_s, g_type2});
			lon_info = mdb.selectDouble(sql, 2);

			if(lat_info==null){
				return result;
			}
			if(lon_info==null){
				return result;
			}

				for(int i=0; i<lat_info.size(); i++){
					String[] temp_lat = lat_info.elementAt(i).toString().split("&&&", -1);	//배열 0 위도 1 오차
					for(int c=0; c<lon_info.size(); c++) {
						String[] temp_lon = lon_info.elementAt(c).toString().split("&&&", -1);

					Vector dbData = new Vector();
					sql = "SELECT value AS distance FROM $$ WHERE lat = $$ AND lon = $$;";
					sql = mdb.makeQueryParameter(sql, new String[]{g_type,temp_lat[0], temp_lon[0]});
					dbData = mdb.selectDouble(sql, 1);

					double dblat = Double.parseDouble(temp_lat[0])/1000000;
					double dblon = Double.parseDouble(temp_lon[0])/1000000;
					double dbValue = Double.parseDouble(dbData.elementAt(0).toString());
					measurepoint mps = new measurepoint();
					mps.setLatO(dblat);
					mps.setLonO(dblon);
					mps.setHeightO(dbValue);
					leftData.add(mps);
				}
			}

			result = Util.interpolationBiLinear(point, leftData);
			result = Double.valueOf(String.format(Locale.US, "%.3f", result));
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			mdb.disConnection(db);
		}
		return result;
	}

	public static double getGeoidHeight_OLD(Activity a, measurepoint mp)
	{
		SmartMGApplication mgapp = (SmartMGApplication) a.getApplicationContext();
		magnetdb mdb = new magnetdb(mgapp.getApplicationContext());
		SQLiteDatabase db = mdb.getReadDBConnection();

		// Single-table variant: 200 and 300 pick the kngeoid13 and kngeoid14 tables, everything
		// else the kngeoid18 one.
		int file = mgapp.getCurrentWorkInfo().workCoord.workGeoid;
		String geoidName = a.getString(R.string.kngeoid18);
		if(file == 200)
			geoidName = a.getString(R.string.kngeoid13);
		else if(file == 300)
			geoidName = a.getString(R.string.kngeoid14);
		else if(file == 400)
			geoidName = a.getString(R.string.kngeoid18);
		geoidName = "tbl_"+geoidName.toLowerCase();
		
		Vector<measurepoint> gd = new Vector<measurepoint>();
		double geoidHeight = 0;
		try {
			// the two grid latitudes nearest to the point, then the two nearest longitudes on each of them
        	String[] parameters = { String.valueOf(mp.getLatO() * 1000000), geoidName };
            String queryString = mdb.makeQueryParameter("SELECT distinct lat, abs(lat-$$) AS distance FROM $$ ORDER BY distance ASC limit 2;", parameters);
            Vector latitude = mdb.select(queryString, 2);
            // Exactly two distinct nearest latitudes, and on each exactly two nearest longitudes,
            // are required; anything else returns 0, and an early return inside the loop still
            // closes the connection through finally.
            if( latitude != null && latitude.size() == 2 ) 
            {
            	for(int i = 0; i < latitude.size(); i++) 
            	{
            		parameters = new String[] { String.valueOf(mp.getLonO() * 1000000), geoidName, latitude.elementAt(i).toString().split("&&&", -1)[0] };
                    queryString = mdb.makeQueryParameter("SELECT lat, lon, value, abs(lon-$$) AS distance FROM $$ WHERE lat = $$ ORDER BY distance ASC limit 2;", parameters);
            		Vector longitudeHeight = mdb.select(queryString, 4);
            		if( longitudeHeight != null && longitudeHeight.size() == 2 )
            		{
            			for(int j = 0; j < longitudeHeight.size(); j++)
            			{
            				String[]  tmp = longitudeHeight.elementAt(j).toString().split("&&&", -1);
            				double la = Double.parseDouble(tmp[0])/1000000;
            				double lo = Double.parseDouble(tmp[1])/1000000;
            				double hi = Double.parseDouble(tmp[2]);
            				
            				measurepoint n = new measurepoint();
            				n.setLatO(la);
            				n.setLonO(lo);
            				n.setHeightO(hi);
            				gd.add(n);
            			}
            		}
            		else
            		{
            			return 0;
            		}
            	}
            	geoidHeight = interpolationBiLinear(mp, gd);
            	geoidHeight = Double.valueOf(String.format(Locale.US, "%.3f", geoidHeight));
            }
		} catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			mdb.disConnection(db);
		}
		return geoidHeight;
	}
	
	public static double interpolationBiLinear(measurepoint mp, Vector<measurepoint> surfaceVertex)
	{
		double geoidHeight = 0;
		int NW = 0;
		int NE = 1;
		int SW = 2;
		int SE = 3;
		try
		{
			// At least four vertices are needed; fewer make elementAt throw, which is caught and
			// yields 0. Beyond that check, the order of the vertices does not matter, since bounds
			// and corner heights are found by value below.
			measurepoint vertexForN1 = surfaceVertex.elementAt(NW);
			measurepoint vertexForN2 = surfaceVertex.elementAt(NE);
			measurepoint vertexForS3 = surfaceVertex.elementAt(SW);
			measurepoint vertexForS4 = surfaceVertex.elementAt(SE);
			
			double n1 = surfaceVertex.elementAt(NW).getLatO();
			double n2 = surfaceVertex.elementAt(NW).getLatO(); //max
			double w1 = surfaceVertex.elementAt(NW).getLonO();
			double w2 = surfaceVertex.elementAt(NW).getLonO(); //max
			double point1 = mp.getLatO();
			double point2 = mp.getLonO();
			
			// n1/n2 become the minimum/maximum latitude and w1/w2 the minimum/maximum longitude
			// over all vertices.
			for(int s = 1; s < surfaceVertex.size(); s++)
			{
				double latTmp = surfaceVertex.elementAt(s).getLatO();
				double lonTmp = surfaceVertex.elementAt(s).getLonO();
				
				if(n1 >= latTmp)
					n1 = latTmp;
				
				if(latTmp >= n2)
					n2 = latTmp;
				
				if(w1 >= lonTmp)
					w1 = lonTmp;
				
				if(lonTmp >= w2)
					w2 = lonTmp;
			}
			
			double d_N1 = (point1 - n1);
			double d_N2 = (n2 - point1);
			double d_W1 = (point2 - w1);
			double d_W2 = (w2 - point2);
			double nultiple_iPt = 0;
			double multiple_jPt = 0;
			
			nultiple_iPt = d_N1 + d_N2;
			
			// p1 and p2 are the fractional distances from the low and high latitude edges; if both
			// edges coincide each weight is 1 instead of 0/0. A point a quarter of the way up from
			// n1 gets p1 = 0.25, p2 = 0.75.
			double p1 = (nultiple_iPt == 0) ? 1 : (d_N1 / nultiple_iPt);
			double p2 = (nultiple_iPt == 0) ? 1 : (d_N2 / nultiple_iPt);
			
			multiple_jPt = d_W1 + d_W2;
			
			// Same split across longitude; each corner height is later weighted by the product of
			// the fractions toward the opposite edges, so a point at the centre gets 0.25 of each
			// corner.
			double P3 = (multiple_jPt == 0) ? 1 : (d_W1 / multiple_jPt);
			double P4 = (multiple_jPt == 0) ? 1 : (d_W2 / multiple_jPt);
			
			double n1w1parameter = 0;
			double n2w1parameter = 0;
			double n1w2parameter = 0;
			double n2w2parameter = 0;
			
			// Each vertex height is filed under a corner by exact equality with the minimum
			// latitude and minimum longitude; any vertex not on the minimum latitude counts as the
			// maximum-latitude row, and likewise for longitude.
			for(int s = 0; s < surfaceVertex.size(); s++) 
			{
				if(surfaceVertex.elementAt(s).getLatO() == n1) 
				{
					if(surfaceVertex.elementAt(s).getLonO() == w1)
						n1w1parameter = surfaceVertex.elementAt(s).getHeightO();
					else
						n1w2parameter = surfaceVertex.elementAt(s).getHeightO();
				}
				else 
				{
					if(surfaceVertex.elementAt(s).getLonO() == w1)
						n2w1parameter = surfaceVertex.elementAt(s).getHeightO();
					else
						n2w2parameter = surfaceVertex.elementAt(s).getHeightO();
				}
			}
			
			// bilinear interpolation: each corner is weighted by the distances to the opposite sides
			geoidHeight = (P4 * p2 * n1w1parameter + P4 * p1 * n2w1parameter + p1 * P3 * n2w2parameter + P3 * p2 * n1w2parameter);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return geoidHeight;
	}

	public static Parameters7 getLocalizationParameters7(Vector<measurepoint> src, Vector<measurepoint> dist)
	{
		Parameters7 parm7 = null;
		// 45/atan(1) = 180/π, the radian-to-degree factor; multiplied by 3600 below it turns
		// radians into arc-seconds.
		double DEGREE = 45.0 / Math.atan(1.0);

		int rs = 0;
		// Only the first min(src, dist) pairs are used, the i-th src point paired with the i-th
		// dist point.
		if (src.size() <= dist.size())
			rs = src.size();
		else
			rs = dist.size();


		// WGS84 semi-major axis in metres and flattening (1/298.257223563).
		double a = 6378137.000;
		double f = 0.0033528106647474805;
		Ellipsoid WGS84 = new Ellipsoid(a, f);

		Vector<Values3> xyzF = new Vector<Values3>();
		Vector<Values3> xyzT = new Vector<Values3>();

		Vector<Values3> geoF = null;
		Vector<Values3> geoT = null;

		Ellip2Ellipsoid e2e = new Ellip2Ellipsoid();

		Values3 Geo_latlong1 = null;
		Values3 Geo_latlong2 = null;

		for (int i = 0; i < rs; i++) {
			measurepoint mf = src.elementAt(i);
			measurepoint mt = dist.elementAt(i);

			// Origin latitude, longitude and height of each point are converted to earth-centred
			// X, Y, Z on that ellipsoid.
			Geo_latlong1 = new Values3(mf.getOriginLatO(), mf.getOriginLonO(), mf.getOriginHeightO());
			Geo_latlong2 = new Values3(mt.getOriginLatO(), mt.getOriginLonO(), mt.getOriginHeightO());

			Values3 latlong1 = new Values3();
			Values3 latlong2 = new Values3();

			e2e.LatLong2Geocentric(Geo_latlong1, latlong1, WGS84);
			e2e.LatLong2Geocentric(Geo_latlong2, latlong2, WGS84);

			xyzF.add(latlong1);
			xyzT.add(latlong2);
		}

		try
		{
			geoF = xyzF;
			geoT = xyzT;

			// Linearised seven-parameter model: three rows per pair with unknowns ordered [scale,
			// rx, ry, rz, tx, ty, tz], and the right side is target minus source. With fewer than
			// three pairs there are fewer than seven equations.
			Matrix A = new Matrix(rs * 3, 7);
			Matrix B = new Matrix(rs * 3, 1);

			for (int i = 0; i < rs; i++) {
				Values3 V_f = geoF.elementAt(i);
				Values3 V_t = geoT.elementAt(i);

				A.setValue(0 + i * 3, 0, V_f.V1);
				A.setValue(0 + i * 3, 2, -V_f.V3);
				A.setValue(0 + i * 3, 3, V_f.V2);
				A.setValue(0 + i * 3, 4, 1);

				A.setValue(1 + i * 3, 0, V_f.V2);
				A.setValue(1 + i * 3, 1, V_f.V3);
				A.setValue(1 + i * 3, 3, -V_f.V1);
				A.setValue(1 + i * 3, 5, 1);

				A.setValue(2 + i * 3, 0, V_f.V3);
				A.setValue(2 + i * 3, 1, -V_f.V2);
				A.setValue(2 + i * 3, 2, V_f.V1);
				A.setValue(2 + i * 3, 6, 1);

				B.setValue(0 + i * 3, 0, V_t.V1 - V_f.V1);
				B.setValue(1 + i * 3, 0, V_t.V2 - V_f.V2);
				B.setValue(2 + i * 3, 0, V_t.V3 - V_f.V3);
			}

			// Normal equations solved directly: x = (AᵀA)⁻¹·Aᵀb.
			Matrix C = A.transpose();
			Matrix D = (C.multiply(A));

			Matrix E_ = D.invers();

			Matrix F_ = (C.multiply(B));

			double[][] result = E_.multiply(F_).getMatrix();

			double dx = result[4][0];
			double dy = result[5][0];
			double dz = result[6][0];
			// Rotations come out in radians and are reported in arc-seconds, the scale term
			// multiplied by 1,000,000. Example: rx = 1e-6 rad → 57.2958·3600·1e-6 ≈ 0.206″.
			double wx = DEGREE * 3600 * result[1][0];
			double wy = DEGREE * 3600 * result[2][0];
			double wz = DEGREE * 3600 * result[3][0];
			double s = result[0][0] * 1000000;

			coord c = new coord();
			c.workCalib = 200;
			parm7 = new Parameters7(dx, dy, dz, wx, wy, wz, s, c);

			Values3 compare = new Values3();
			// Each source point is transformed with the fitted parameters and the mean remaining
			// difference from its target is added to the translations.
			for (int i = 0; i < rs; i++) {
				Values3 vt = geoT.elementAt(i);
				Values3 vf = geoF.elementAt(i);
				Values3 temp = new Values3();
				parm7.transform(vf, temp);
				compare.V1 += vt.V1 - temp.V1;
				compare.V2 += vt.V2 - temp.V2;
				compare.V3 += vt.V3 - temp.V3;

			}

			compare.V1 = compare.V1 / rs;
			compare.V2 = compare.V2 / rs;
			compare.V3 = compare.V3 / rs;

			parm7.tX = parm7.tX + compare.V1;
			parm7.tY = parm7.tY + compare.V2;
			parm7.tZ = parm7.tZ + compare.V3;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Stays null when an exception occurs before Parameters7 is built.
		return parm7;
	}


	@SuppressWarnings("unused")
	public static CalibParameters getLocalizationParameters(Vector<measurepoint> mapf, Vector<measurepoint> mapt, Vector<measurepoint> h, Vector<measurepoint> h_basic) {
		final int MIN_H_PASSED_POINTS = 1;
		final int MAX_H_PASSED_POINTS = 2;

		// Horizontal pairs mapf→mapt and height pairs h→h_basic are each truncated to the shorter
		// list of their pair.
		int mapftmp = 0;
		if (mapf.size() <= mapt.size())
			mapftmp = mapf.size();
		else
			mapftmp = mapt.size();

		int htmp = 0;
		if (h.size() <= h_basic.size())
			htmp = h.size();
		else
			htmp = h_basic.size();

		CalibParameters parm = null;
		try {
			double realAng = 0;
			double scale = 0;
			double dx = 0;
			double dy = 0;
			double h0 = 0;
			double dhx = 0;
			double dhy = 0;
			// No horizontal pair: angle 0, scale 1 and no shift; one pair: a pure translation by
			// its difference.
			if (mapftmp == 0) {
				realAng = 0;
				scale = 1;
				dx = 0;
				dy = 0;
			}
			else if (mapftmp == 1)
			{
				double dx1 = mapt.elementAt(0).getOriginX() - mapf.elementAt(0).getOriginX();
				double dy1 = mapt.elementAt(0).getOriginY() - mapf.elementAt(0).getOriginY();

				realAng = 0;
				scale = 1;
				dx = dx1;
				dy = dy1;
			}
			else
			{
				// Two or more pairs: four-parameter similarity fit with rows [x, −y, 1, 0] and [y,
				// x, 0, 1] and unknowns a = s·cosθ, b = s·sinθ, dx, dy.
				Matrix m1 = new Matrix(mapftmp * 2, 4);
				Matrix m2 = new Matrix(mapftmp * 2, 1);

				for (int i = 0; i < mapftmp; i++) {
					Values3 f = new Values3(mapf.elementAt(i).getOriginX(), mapf.elementAt(i).getOriginY(), mapf.elementAt(i).getOriginZ());
					Values3 t = new Values3(mapt.elementAt(i).getOriginX(), mapt.elementAt(i).getOriginY(), mapt.elementAt(i).getOriginZ());

					m1.setValue(0 + i * 2, 0, f.V1);
					m1.setValue(1 + i * 2, 0, f.V2);
					m1.setValue(0 + i * 2, 1, -f.V2);
					m1.setValue(1 + i * 2, 1, f.V1);
					m1.setValue(0 + i * 2, 2, 1);
					m1.setValue(1 + i * 2, 2, 0);
					m1.setValue(0 + i * 2, 3, 0);
					m1.setValue(1 + i * 2, 3, 1);

					m2.setValue(0 + i * 2, 0, t.V1);
					m2.setValue(1 + i * 2, 0, t.V2);
				}

				Matrix n1 = m1.transpose();
				Matrix n2 = n1.multiply(m1);
				Matrix n3 = n2.invers();

				Matrix n4 = n1.multiply(m2);
				double[][] result = n3.multiply(n4).getMatrix();

				// result[0] is the a term and result[1] the b term of the fit, whatever the
				// variable names.
				double realAng1 = result[0][0];
				double scale1 = result[1][0];
				double dx1 = result[2][0];
				double dy1 = result[3][0];

				// Both terms zero would give a zero scale, so this case keeps scale 1 and only the
				// shift.
				if (realAng1 == 0 && scale1 == 0) {
					realAng = 0;
					scale = 1;
					dx = dx1;
					dy = dy1;
				} else {
					// θ = atan(b/a) and s = a/cosθ; a = 0.8, b = 0.6 gives θ ≈ 0.6435 rad (36.87°)
					// and s = 1.0. atan keeps θ within ±90°, so a negative a gives a negative
					// scale instead of an angle beyond 90°.
					double angle = Math.atan(scale1 / realAng1);
					double scale2 = realAng1 / Math.cos(angle);

					realAng = angle;
					scale = scale2;
					dx = dx1;
					dy = dy1;
				}
			}

			// Heights: none → no correction; one pair → that difference; two → their mean; three
			// or more → least-squares plane dz = h0 + dhx·x + dhy·y over the source positions.
			if (htmp == 0) {
				h0 = 0;
				dhx = 0;
				dhy = 0;
			} else if (htmp == MIN_H_PASSED_POINTS) {
				double h1 = h_basic.elementAt(0).getOriginZ() - h.elementAt(0).getOriginZ();
				h0 = h1;
				dhx = 0;
				dhy = 0;
			} else if (htmp == MAX_H_PASSED_POINTS) {
				double h1 = h_basic.elementAt(0).getOriginZ() - h.elementAt(0).getOriginZ();
				double h2 = h_basic.elementAt(1).getOriginZ() - h.elementAt(1).getOriginZ();

				h0 = (h1 + h2) / 2.0f;
				dhx = 0;
				dhy = 0;
			} else {
				Matrix m1 = new Matrix(htmp, 3);
				Matrix m2 = new Matrix(htmp, 1);

				for (int i = 0; i < htmp; i++) {
					Values3 f = new Values3(h.elementAt(i).getOriginX(), h.elementAt(i).getOriginY(), h.elementAt(i).getOriginZ());
					Values3 t = new Values3(h_basic.elementAt(i).getOriginX(), h_basic.elementAt(i).getOriginY(), h_basic.elementAt(i).getOriginZ());

					m1.setValue(i, 0, 1);
					m1.setValue(i, 1, f.V1);
					m1.setValue(i, 2, f.V2);

					m2.setValue(i, 0, t.V3 - f.V3);
				}

				Matrix n1 = m1.transpose();
				Matrix n2 = n1.multiply(m1);
				Matrix n3 = n2.invers();

				Matrix n4 = n1.multiply(m2);
				double[][] result = n3.multiply(n4).getMatrix();

				double h1 = result[0][0];
				double hx1 = result[1][0];
				double hy1 = result[2][0];

				h0 = h1;
				dhx = hx1;
				dhy = hy1;
			}


			coord mapftmp1 = new coord();
			mapftmp1.workCalib = 200;
			parm = new CalibParameters();
			parm.setCalibParameters(scale, realAng, dx, dy, h0, dhx, dhy);

			// Mean residuals after applying the fitted parameters are folded back into dx, dy and
			// h0.
			Values3 compare = new Values3(0, 0, 0);
			for (int i = 0; i < mapftmp; i++) {
				geopoint dst = new geopoint(mapt.elementAt(i).getOriginX(), mapt.elementAt(i).getOriginY(), mapt.elementAt(i).getOriginZ());
				geopoint src = new geopoint(mapf.elementAt(i).getOriginX(), mapf.elementAt(i).getOriginY(), mapf.elementAt(i).getOriginZ());
				geopoint s = new geopoint();
				s = parm.transform(src);
				compare.V1 += (dst.getX() - s.getX());
				compare.V2 += (dst.getY() - s.getY());
			}

			for (int i = 0; i < htmp; i++) {
				geopoint dst = new geopoint(h_basic.elementAt(i).getOriginX(), h_basic.elementAt(i).getOriginY(), h_basic.elementAt(i).getOriginZ());
				geopoint src = new geopoint(h.elementAt(i).getOriginX(), h.elementAt(i).getOriginY(), h.elementAt(i).getOriginZ());
				geopoint s = new geopoint();
				s = parm.transform(src);
				compare.V3 += (dst.getZ() - s.getZ());
			}

			// Empty lists skip the division, so no 0/0 reaches the correction.
			if (mapftmp == 0) {
				compare.V1 = 0;
				compare.V2 = 0;
			} else {
				compare.V1 = compare.V1 / mapftmp;
				compare.V2 = compare.V2 / mapftmp;
			}

			if (htmp == 0)
				compare.V3 = 0;
			else
				compare.V3 = compare.V3 / htmp;

			parm.dx += compare.V1;
			parm.dy += compare.V2;
			parm.h0 += compare.V3;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return parm;
	}

    // 기준점/대상점 쌍으로 평면 보정(축척, 회전, 이동)과 높이 보정(dH, 경사) 파라미터를 구한다.
    public static CalibParameters getLocalizationParameters4Map(Vector<measurepoint> mp, Vector<measurepoint> vpFor3Point, Vector<measurepoint> mpHeightSquare, Vector<measurepoint> vpFor3PointVerticalSquare) {

        // Same fit as getLocalizationParameters but on map coordinates (getMapX/Y/Z); each pair of
        // lists is truncated to the shorter one.
        int workPointCountSquare = mp.size();
        if(mp.size() > vpFor3Point.size()){workPointCountSquare = vpFor3Point.size();}
        int workPointCountHeight = mpHeightSquare.size();
        if(mpHeightSquare.size() > vpFor3PointVerticalSquare.size()){workPointCountHeight = vpFor3PointVerticalSquare.size();}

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
            // Zero pairs keep scale 1 and no rotation or shift; one pair gives a pure shift.
            if (workPointCountSquare == 0)
            {
                scale = 1.0D;
                rota = 0.0D;
                dx = 0.0D;
                dy = 0.0D;
            }
            else if (workPointCountSquare == 1)
            {
                scale = 1.0D;
                rota = 0.0D;
                dx = vpFor3Point.elementAt(0).getMapX() - mp.elementAt(0).getMapX();
                dy = vpFor3Point.elementAt(0).getMapY() - mp.elementAt(0).getMapY();
            }
            else
            {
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
                    // Example: a = 1.2, b = 0.5 → rota = atan(0.41667) ≈ 0.3948 rad, scale =
                    // 1.2/cos(0.3948) = 1.3, the length √(1.2² + 0.5²).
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
                dH = vpFor3PointVerticalSquare.elementAt(0).getMapZ() - mpHeightSquare.elementAt(0).getMapZ();
            }
            else {
                // Two height pairs are averaged rather than fitted, since a plane needs three.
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

            // Residual pass as in getLocalizationParameters: mean horizontal and vertical misfits
            // after transform are added back to dx, dy and h0.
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
        // applyDimension returns a float that the cast truncates, whereas dpToPixels rounds: 7 dp
        // at density 1.5 is 10.5, giving 10 here and 11 there.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return px;
    }

    // Asset Manager를 이용해 local이 아닌 asset 파일을 읽어오기 위해 필요하다
    public static void copyAssetsFile(Context context, String file) {
        // Whatever asset is opened, its bytes go to AppPath.MapDataPath plus the fixed map file
        // name set below, replacing any existing file.
        AssetManager assetManager = context.getAssets();

        InputStream is = null;
        OutputStream os = null;
        try {
            is = assetManager.open(file);

            String MAP_NAME = "south-korea.map";

            String mapPath = AppPath.MapDataPath + MAP_NAME;

            os = new FileOutputStream(mapPath);
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies in 1 KB chunks until read returns −1.
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            // Failures are only logged, so a partly written file can remain.
            Log.e("tag", String.valueOf(e.getMessage()));
        } finally {
            // The finally block closes both streams in case the copy threw midway; closing an
            // already closed stream has no effect.
            try { if (is != null) is.close(); } catch (IOException ignored) { }
            try { if (os != null) os.close(); } catch (IOException ignored) { }
        }
    }

    public static void copyAssetsFileToLocal(Context context, String file, String path) {
        AssetManager assetManager = context.getAssets();

        InputStream is = null;
        OutputStream os = null;
        try {
            is = assetManager.open(file);

            // Same copy, with path used as the complete destination file name.
            String mapPath = path;

            os = new FileOutputStream(mapPath);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("tag", String.valueOf(e.getMessage()));
        } finally {
            try { if (is != null) is.close(); } catch (IOException ignored) { }
            try { if (os != null) os.close(); } catch (IOException ignored) { }
        }
    }

    public static void copyAssetsFileToLocal(Context context, String file, String path, String filename) {
        AssetManager assetManager = context.getAssets();

        InputStream is = null;
        OutputStream os = null;
        try {
            is = assetManager.open(file);

            // path and filename are concatenated directly, so path must already end with a
            // separator.
            String mapPath = path + filename;

            os = new FileOutputStream(mapPath);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("tag", String.valueOf(e.getMessage()));
        } finally {
            try { if (is != null) is.close(); } catch (IOException ignored) { }
            try { if (os != null) os.close(); } catch (IOException ignored) { }
        }

    }

    // 시스템 Locale의 국가 코드를 돌려준다
    public static String getCountryCode(Context context) {
        Locale systemLocale = context.getResources().getConfiguration().locale;
        String country = systemLocale.getDisplayCountry();
        // Returns the country code of the configuration locale, such as "KR", or "" when the
        // locale has no country.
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

            String sDateTime = dateformat.format(new Date());
            // Parses only the leading HHmmss and ignores ".000"; the result is that time on the
            // epoch day in the default zone.
            Date sTime = format.parse(time);
            long sTimeMillis = sTime.getTime();
            // Adding the zone's offset and formatting in the same zone treats the input as UTC: in
            // a +9 h zone, "071518.000" becomes "16:15:18", then joined to today's local date.
            int offset = TimeZone.getDefault().getOffset(sTimeMillis);
            String ii = hourformat.format(new Date(sTimeMillis + offset));

            // 오늘 날짜와 변환한 시각을 합친다
            String targetString = sDateTime + " " + ii;

            // 문자열을 Date 형식으로 바꾼다
            unixDate = format2.parse(targetString);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse failure returns the current time.
        return unixDate;
    }

    public static Date convertGGATimeEx(String time) {
        Date unixDate = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String sDateTime = dateformat.format(unixDate);
            if (time.length() >= 6) {
                // Adds a fixed 9 hours to the hour instead of using the device zone: "071518" →
                // "16:15:18" on today's date. Input shorter than six characters, or text that does
                // not parse, returns the current time.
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

        // True only for an existing file with length greater than zero.
        boolean chk = false;
        try {
            File file = new File(path);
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
            // Swaps the extension for ".js" and looks under AppPath.ViewDrawingPath: "plan.dxf" →
            // plan.js there. A name without a dot makes substring(0, −1) throw, which is caught,
            // so the answer is false.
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
            // Same as jsFileCheck but in AppPath.ViewMapBgPath.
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
            // Removes the ".js" counterpart from both the drawing and the map-background folders;
            // a name without a dot throws and nothing is deleted.
            path = path.substring(0, path.lastIndexOf("."));
            path += ".js";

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
        String name = "1000";
        boolean m = false;
        int tailNumber = 0;
        // Default pattern "0" with tailNumber 0 yields name + "1" when no numeric suffix is found.
        DecimalFormat format = new DecimalFormat("0");

        try {
            // Tries suffixes from the longest, so the first one that parses as int without a sign
            // is the whole numeric tail; its length becomes the zero padding. "P009" → "P010";
            // "A99" → "A100", since padding never shortens; "K-5" skips "-5" and uses "5" → "K-6".
            for (int a = 0; a < pointName.length(); a++) {
                String sunjaStr = pointName.substring(a, pointName.length());
                try {
                    // Suffixes with '+' or '-' are skipped because parseInt would accept a leading
                    // sign.
                    if (sunjaStr.contains("+") || sunjaStr.contains("-")) {
                        continue;
                    }
                    // A tail too long for int fails to parse, so the scan moves right until the
                    // remaining digits fit.
                    int result = Integer.parseInt(sunjaStr);
                    tailNumber = result;
                    String formatStr = "";
                    for (int b = 0; b < sunjaStr.length(); b++) {
                        formatStr = formatStr + "0";
                    }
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
                // No numeric tail: the whole name plus "1", and an empty name gives "1".
                name = pointName;
            }
            name = name + format.format(tailNumber + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    public static String getLastPointName(Vector<measurepoint> mPoint) {
        String lastPName = "1000";
        try {
            // Walks backwards and stops at the first name whose successor per nextPointName is not
            // taken, returning that name; an empty list gives "1000", and if every successor
            // exists the first element's name is returned.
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
                    // Returns the free successor itself; when none is free the fallback is a name
                    // from the list, or "1000" for an empty list, not a successor.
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

        // Increments the digits after the last "_0" and keeps their width: "plan_03" → "plan_04",
        // "plan_0" → "plan_01", "plan_09" → "plan_010". A name without "_0", or with non-digits
        // after it, gets "_01" appended.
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
                result = name + "_01";
            }
        } else {
            result = name + "_01";
        }

        return result;
    }

    // 원단위의 금액을 설정한다
    public static String formatWonUnit(int value) {

        // Groups thousands with the default locale's separator: 1234567 → "1,234,567"; the ".#"
        // part never prints for an int.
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
            // Solutions 0, 1 and 2 select tolerances of 0.15, 0.25 and 1.0 m; any other solution
            // skips the check and passes.
            if (mInfo.getSolution() == 0) {
                dist = 0.15;
            } else if (mInfo.getSolution() == 1) {
                dist = 0.25;
            } else if (mInfo.getSolution() == 2) {
                dist = 1.0;
            } else {
                return true;
            }

            // Fewer than two samples always pass.
            if (Xarray.size() < 2) {
                //단일구성 일때
                return true;
            } else if (Xarray.size() == 2) {
                //최초와 최대값일때
                double nx = Math.abs(distance(Xarray.elementAt(0).getY(), Xarray.elementAt(0).getX(), Xarray.elementAt(1).getY(), Xarray.elementAt(1).getX(), "meter"));
                // Two samples fail when they lie farther apart than the tolerance; getY is passed
                // as latitude and getX as longitude, and distance() returns metres here.
                if (nx > dist) {
                    return false;
                }
            } else {
                // Three or more: the mean distance from the first sample to all others is compared
                // with the first-to-last distance. Distances 0.1, 0.2, 0.6 average 0.3, the last
                // is 0.6, and the gap of 0.3 fails a 0.25 m tolerance but passes 1.0 m.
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

        // Also reached after any exception, which is only logged, so errors count as a pass.
        return true;
    }

    // CurrentMeasureComparator 순서로 정렬한 새 Vector를 돌려준다
    public static Vector<measurepoint> sortMeasurePoint(Vector<measurepoint> MP) {

        Vector<measurepoint> mP = null;
        try {
            // Copies into a list, sorts with CurrentMeasureComparator and returns a new Vector,
            // leaving the input's order alone. Collections.sort is stable, so equal points keep
            // their input order; a null input ends in the catch and returns null.
            List<measurepoint> sortList = new ArrayList<measurepoint>();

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

    public static Vector<measurepoint> sortVerticalMeasurePoint(Vector<measurepoint> MP) {

        Vector<measurepoint> mP = null;
        try {
            List<measurepoint> sortList = new ArrayList<measurepoint>();

            for (measurepoint item : MP) {
                sortList.add(item);
            }

            // Same as sortMeasurePoint with CrossMeasureComparator.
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

        // Index of the nearest candidate by plane distance; ties keep the earlier index, and a
        // null or empty list returns 0, which is also the index of a genuine first match.
        int pos = 0;
        double nearRange = -1.0f;
        if (readPtmp == null || readPtmp.size() == 0) {
            pos = 0;
        }
        else {
            for (int zz = 0; zz < readPtmp.size(); zz++) {
                double range = getDistancePointToPointTM(ptPoint.getMpLonMap(), ptPoint.getMpLatMap(), readPtmp.elementAt(zz).getM_point().getMpLonMap(), readPtmp.elementAt(zz).getM_point().getMpLatMap());
                // −1 marks that no distance has been taken yet; real distances are never negative.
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


    /** 실시간 가장 근접 측점, 좌/우, 이격거리 계산 수행 */
    public static String[] searchRealTime(Activity activity, measurepoint inputPoint, Vector<measurepoint> baseline)
    {
        final int INDEX_AB_POINT = 0;
        final int INDEX_AB_POSITION = 1;
        final int INDEX_AB_DISTANCE = 2;
        // Three result slots: station text, side text and offset text.
        String[] result = new String[] {"", "", ""};

        //베이스라인은 2개 이상의 점이 필요
        if(baseline == null || baseline.size() <= 1)
        {
            // A baseline needs at least two points; null is also returned below when the chosen
            // segment's ends coincide.
            return null;
        }

        double distanceMap = -1;
        int closeBasePointIdx = 0;

        //베이스 라인에 가장 근접한 지점 검색
        for (int i = 0; i < baseline.size(); i++)
        {
            double tempDistance = Util.getDistancePointToPointTM(inputPoint.getMpLonMap(), inputPoint.getMpLatMap(),
                    baseline.elementAt(i).getMpLonMap(), baseline.elementAt(i).getMpLatMap());
            // Nearest baseline vertex; ties keep the earlier index.
            if(distanceMap == -1 || tempDistance < distanceMap)
            {
                distanceMap = tempDistance;
                closeBasePointIdx = i;
            }
        }

        //실제로 사용하는 베이스 라인, 첫번째나 마지막 지점일 경우 한쪽으로만 붙을 수 있다.
        measurepoint nearestPointAt;
        measurepoint nearestPointBt;
        // The segment is the nearest vertex plus one neighbour: the next one at the first vertex,
        // the previous one at the last vertex, and elsewhere whichever neighbour is closer to the
        // input point.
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
        // X is taken from the map latitude and Y from the map longitude for every point, so the
        // geometry below stays consistent.
        double inputPointY = inputPoint.getMpLonMap();
        double positionAx = nearestPointAt.getMpLatMap();
        double positionAy = nearestPointAt.getMpLonMap();
        double positionBx = nearestPointBt.getMpLatMap();
        double positionBy = nearestPointBt.getMpLonMap();

        //x차이, y차이
        double diffX1 = positionBx - positionAx;
        double diffY1 = positionBy - positionAy;

        if(diffX1 == 0 && diffY1 == 0) //동일 지점
        {
            return null;
        }

        //벡터 사이 각 Theta값 구함, Theta값에 바로 따른 계산을 수행하지 않고  Tau값을 먼저 구함
        double Tau = ((inputPointX - positionAx)*diffX1 + (inputPointY - positionAy)*diffY1) /
                ((diffX1 * diffX1) + (diffY1 * diffY1));

        // Tau is the projection of the input onto A→B as a fraction of the segment, 0 at A and 1
        // at B; A(0,0), B(10,0), P(4,3) gives Tau = 40/100 = 0.4. Before the first vertex or past
        // the last one, a marker result with "-" as offset is returned.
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
            // Between the line's ends the fraction is clamped to the segment, so a point beyond an
            // inner vertex is measured to that vertex.
            if (Tau < 0.0) {
                Tau = 0.0;
            } else if (Tau > 1.0) {
                Tau = 1.0;
            }
        }

        //Tau값으로 다시 계산하여 interpolate 결과 구한다.
        double x_close = positionAx + Tau * diffX1;
        // Foot of the perpendicular; (4,0) in the example.
        double y_close = positionAy + Tau * diffY1;

        //입력 포인트와 인터폴레이트 결과 간격(이격)
        double diffX2 = inputPointX - x_close;
        double diffY2 = inputPointY - y_close;

        double distanceX = x_close - positionAx;
        double distanceY = y_close - positionAy;

        //시작지점으로부터 거리 (측점명을 숫자로 읽을 수 없으면 0)
        double distance = 0.0;
        // Station = distance from A along the segment plus A's point name read as a number, so A
        // named "100" gives 104 in the example. A non-numeric name leaves the station at 0, not at
        // the along-distance.
        try {
            distance = Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))
                    + Double.parseDouble(nearestPointAt.getMeasurePointName());
        }
        catch (Exception e)
        {
        }

        //좌, 우 계산 (회전)
        double result_theta = (diffX1 * diffY2) - (diffY1 * diffX2);
        String position;
        // The cross product of A→B with the offset vector picks the side: 10·3 − 0·0 = 30 ≥ 0 in
        // the example, so right; a point on the line also counts as right.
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
        // Perpendicular offset (3 in the example), unrounded, as String.valueOf text.
        result[INDEX_AB_DISTANCE] = String.valueOf(offset);

        return result;
    }

    /** 선형 최초, 최종 지점 + 선형 중간 측량지점으로 선형좌표 계산 */
    public static com.quadaro.smfs.entity.LineSurveyInfo searchLineSurvey(Activity activity, measurepoint inputPoint, measurepoint startPoint, measurepoint endPoint)
    {
        // Null inputs, or start and end at the same plan position, return null.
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

        // Plan length of the whole line, reported as the total length.
        double distanceXY = Math.sqrt(Math.pow(diffX1, 2) + Math.pow(diffY1, 2));

        //벡터 사이 각 Theta값 구함, Theta값에 바로 따른 계산을 수행하지 않고  Tau값을 먼저 구함
        double Tau = ((nMiddleX - nStartX)*diffX1 + (nMiddleY - nStartY)*diffY1) /
                ((diffX1 * diffX1) + (diffY1 * diffY1));

        //시작지점 이전이면 거리 부호 음수
        int flag_sign = 1;
        // A point before the start gets a negative station; points beyond the end are not clamped,
        // so their station exceeds the line length.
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
        // Example: start (0,0), end (10,0), point (−2,1) → Tau −0.2, foot (−2,0), station −2,
        // offset 1.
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
            // Height changes linearly along the line from the start to the end height,
            // extrapolating outside them: start 10, end 20, station −2 on a 10 m line → 8.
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
        File file = new File(filePath);

        CSVWriter csv = null;
        try {
            // Writes an EUC-KR CSV. The full format starts with the getPointField(0) header and
            // writes getPointString rows; the simple format has no header and five columns per
            // point.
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

            // Errors are logged and the writer closed, so a partly written file can remain.
            csv.close();
        } catch (Exception e) {
            e.printStackTrace();
            try { if (csv != null) csv.close(); } catch (Exception ex) { }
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
        File file = new File(filePath);

        CSVWriter csv = null;
        try {
            csv = new CSVWriter(new FileWriterWithEncoding(file, "EUC-KR"), ',', ' ', ' ', "\n");

            if(!isSimple)
                csv.writeNext(getPointField(activity, 1));

            if(survey != null) {
                // Each survey point is followed by its cross points; flags 1 and 2 place them in
                // different leading columns of the 23-column layout.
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
                    // A point without cross data throws in getCross or getCrossList and only its
                    // cross rows are skipped.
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
            try { if (csv != null) csv.close(); } catch (Exception ex) { }
        }
    }

    /**
     * 측량점 원본 리스트를 암호화하여 csv 파일로 저장
     * @param filePath 저장할 파일 경로
     * @param saveList 전체 측량점 리스트
     */
    public static void savePointListRaw(Activity activity, String filePath, Vector saveList, String licenseKey)
    {
        File file = new File(filePath);

        // Every cell, header included, is encrypted separately with an AES128 instance keyed by a
        // string built from licenseKey, so reading the file back needs the same license key.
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
            try { if (csv != null) csv.close(); } catch (Exception ex) { }
        }
    }

    /**
     * 십자선 포함된 측량점 원본 리스트를 암호화하여 csv 파일로 저장
     * @param filePath 저장할 파일 경로
     * @param survey 측량점 리스트
     */
    public static void saveSurveyCrossPointListRaw(Activity activity, String filePath, survey survey, String licenseKey)
    {
        File file = new File(filePath);

        // Encrypted counterpart of saveSurveyCrossPointList: same row order, each cell encrypted
        // with a key built from licenseKey.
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
            try { if (csv != null) csv.close(); } catch (Exception ex) { }
        }
    }

    //측량점 csv 필드
    public static String[] getPointField(Activity activity, int flag) {
        // Flag 0 yields 22 headers starting with the point name; any other flag yields 23, the
        // first two for the vertical point and the cross point, matching the shifted rows of
        // getPointString.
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

        SmartMGApplication appData = (SmartMGApplication) activity.getApplicationContext();

        // Applies the current work display and coordinate settings to the point before reading it.
        // A zero geoid height is treated as missing and looked up with getGeoidHeight, and the
        // result is written back into the point.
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
            // printMeasurePointALLArray supplies most cells; entries 4 and 9 are overwritten with
            // the code name and start time before being copied.
            arrMvo = mvo.printMeasurePointALLArray();
            if (mvo.getCode() != null) {
                code = (code) mvo.getCode();
            }

            // useCode 0 takes name and sign from the point's own code; otherwise the code is
            // looked up by index in the combined code and base-code lists.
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
                            // Example: codeIdx 225 → 225 % 110 = 5; 220 → 0 → 110; 441 and above
                            // are used unchanged.
                            int n = code.codeIdx % 110;
                            if(n == 0)
                            {
                                n = 110;
                            }
                            idx = n;
                        }
                        // The first index match wins; no match leaves name and sign empty.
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
            // The measure count arrives as text that may carry decimals and is truncated to an
            // int: "5.0" → "5".
            nextLineA[16] = String.valueOf((int)Double.parseDouble(arrMvo[10]));


            String solution = "SGPS";
            // Solution codes 4, 5 and 2 print as FIXED, FLOAT and DGPS; 1 and any other value
            // print as SGPS.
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

            // Flag 0 returns the 22-column row. Flag 1 keeps the name in column 0 and blanks
            // column 1; any other flag blanks column 0 and puts the name in column 1, so survey
            // and cross points line up under the two 23-column headers.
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
            // Any failure returns null rather than a partial row.
            nextLine = null;
        }
        return nextLine;
    }

    //측량점 상세 정보 심플
    public static String[] getPointStringSimple(Activity activity, measurepoint mvo, int useCode) {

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

            // useCode 0 uses the point's own code sign; otherwise the sign is looked up by index
            // exactly as in getPointString.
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
            // Columns: name, the two coordinates from the printed array, height to three decimals,
            // and the code sign.
            nextLine[3] = Util.AppPointDecimalString(mvo.getOriginZ(), 3);
            nextLine[4] = code_string;

        } catch (Exception e) {
            // Unlike getPointString, a failure returns the partly filled array rather than null.
            e.printStackTrace();
        }
        return nextLine;
    }

    public static int getNearBaseStationMbcRtk(measurepoint inputPoint, CTSLocation[] location)
    {
        // Returns 0 for null or empty input and also when every station is skipped, so index 0
        // alone does not prove a match.
        if(inputPoint == null || location == null || location.length == 0) return 0;
        int resultIndex = 0;
        double resultDis = -1;

        //WGS타원체
        Ellipsoid ellipsoid = new Ellipsoid(6.378137E06, 0.0033528106647474805);

        for(int i = 0; i < location.length; i++)
        {
            // Stations of type 3 or 5 are never candidates.
            if(location[i].type == 3 || location[i].type == 5)
            {
                continue;
            }
            Ellip2Ellipsoid e2E = new Ellip2Ellipsoid();
            Values3 LonLatHei = new Values3();
            Values3 XYZ = new Values3(location[i].x, location[i].y, location[i].z);
            // Station positions are earth-centred X, Y, Z converted on the WGS84 ellipsoid; V1 is
            // used as latitude and V2 as longitude in the longitude-first haversine call.
            e2E.Geocentric2LatLong( XYZ,  LonLatHei, ellipsoid);
            double tempDis = getDistancePointToPoint(inputPoint.getLonO(), inputPoint.getLatO(), LonLatHei.V2, LonLatHei.V1);
            if(resultDis == -1 || tempDis < resultDis)
            {
                resultDis = tempDis;
                resultIndex = i;
            }
        }

        return resultIndex;
    }

	public static void copyFile(String inFileName, String outFileName) throws IOException {
		// try-with-resources closes both streams even when a read or write fails, and the
		// IOException reaches the caller; an existing destination file is overwritten.
		try (InputStream in = new BufferedInputStream(new FileInputStream(new File(inFileName))); OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(outFileName)))) {
			int len;
			byte[] buf = new byte[1024];
			
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}
	}
	
	public static void removeDir(String dirPath) {
		File dirFile = new File(dirPath);
		// Deletes depth-first, children before the folder itself. listFiles is null for a missing
		// path or a plain file, so then only the final delete runs; failed deletes are ignored.
		File[] fileList = dirFile.listFiles();

		if (fileList != null) {
			for(File tempFile : fileList) {
				if(tempFile.isDirectory()) {
					removeDir(tempFile.getAbsolutePath());
				} else {
					tempFile.delete();
				}
			}
		}
		dirFile.delete();
	}

	public static byte[] hexToByteArray(String hex) {
		if (hex == null || hex.length() == 0) {
			return null;
		}

		// Two characters per byte, either case: "0aFF" → {10, −1}. An odd length drops the last
		// character, and a non-hex pair throws NumberFormatException.
		byte[] ba = new byte[hex.length() / 2];
		for (int i = 0; i < ba.length; i++) {
			ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return ba;
	}

	public static String byteArrayToHex(byte[] ba) {
		if (ba == null || ba.length == 0) {
			return null;
		}

		StringBuffer sb = new StringBuffer(ba.length * 2);
		String hexNumber;
		for (int i = 0; i < ba.length; i++) {
			// Prefixing "0" and keeping the last two characters pads single digits: 0x0a → "0a".
			// Output is lower case, unlike byteArrayToHexString, and empty input gives null rather
			// than "".
			hexNumber = "0" + Integer.toHexString(0xff & ba[i]);
			sb.append(hexNumber.substring(hexNumber.length() - 2));
		}
		return sb.toString();
	}


	public static String convertPaddingString(String orig, int length, char padChar) {
		String tmp = "";
		// Left-pads to exactly length characters or keeps only the rightmost length characters:
		// ("7", 2, '0') → "07", ("12345", 3) → "345"; null or "" becomes length pad characters. A
		// length of 0 or less returns orig unchanged, null included.
		if (length > 0) {
			if (TextUtils.isEmpty(orig)) {
				for (int i = 0; i < length; i++) {
					tmp += padChar;
				}
				orig = tmp;
			} else {
				int origLen = orig.length();
				if (length > origLen) {
					for (int i = 0; i < length - origLen; i++) {
						tmp += padChar;
					}
					orig = tmp + orig;
				} else {
					orig = orig.substring(origLen - length, origLen);
				}
			}
		}
		return orig;
	}


	/**
	 * Callback for requestLocation; receives one fix as latitude then longitude.
	 */
	public interface OnLocationListener {
		void onLocationListener(double latitude, double longitude);
	}

	public static void requestLocation(Context context, OnLocationListener listener) {
		final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		// One listener object serves both providers, so removeUpdates(this) on the first fix ends
		// both registrations, whichever provider delivered it.
		LocationListener locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				Log.d("test", "onLocationChanged, location:" + location);
				double longitude = location.getLongitude(); //경도        
				double latitude = location.getLatitude();   //위도
				double altitude = location.getAltitude();   //고도
				float accuracy = location.getAccuracy();    //정확도
				String provider = location.getProvider();   //위치제공자

			    lm.removeUpdates(this);
			    listener.onLocationListener(latitude, longitude); // 위도, 경도 값으로 위치정보를 넘겨주는 부분이다.
			}

			@Override
			public void onProviderDisabled(String provider) {
				Log.d("test", "onProviderDisabled, provider:" + provider);
			}

			@Override
			public void onProviderEnabled(String provider) {
				Log.d("test", "onProviderEnabled, provider:" + provider);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				Log.d("test", "onStatusChanged, provider:" + provider + ", status:" + status + " ,Bundle:" + extras);
			}
		};

		// Must run on a thread with a Looper, such as the main thread, since this overload
		// delivers on the calling thread's Looper. A missing location permission throws
		// SecurityException, which is logged, and the listener then never fires.
		try {
			// GPS 위치제공자에 의한 위치변화.
			// 위치 미 변경 시 변화 알림 시간을 최소 100ms(0.1초) 로 설정. 변경 시 즉시 알림 설정
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 0, locationListener);

			// Network 위치제공자에 의한 위치변화
			// 위치 미 변경 시 변화 알림 시간을 최소 100ms(0.1초) 로 설정. 변경 시 즉시 알림 설정
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0, locationListener);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	} // end of requestLocation()

	/**
	 * Bounding-box tests in degrees: −1 for values outside valid latitude and longitude ranges, 1
	 * inside the box, 0 otherwise.
	 */
	private static class InCountry {
		private int checkInKorea(double longitude, double latitude) { // 한반도 영역 체크
			int ret = 0;

			if ((latitude < -90 || latitude > 90) || (longitude < -180 || longitude > 180)) {
				ret = -1;
			} else {
				// All box edges are inclusive.
				if (latitude >= 33.1 && latitude <= 38.7 && longitude >= 125.06666667 && longitude <= 131.866666667) {
					ret = 1;
				}
			}
			return ret;
		}

		private int checkInNorthKorea(double longitude, double latitude) { // 북한 영역 체크
			int ret = 0;

			if ((latitude < -90 || latitude > 90) || (longitude < -180 || longitude > 180)) {
				ret = -1;
			} else {
				if (latitude >= 37.6 && latitude <= 43.1 && longitude >= 124.05 && longitude <= 130.75) {
					ret = 1;
				}
			}
			return ret;
		}

	} // end of class InCountry

	public static String checkLocation(double longitude, double latitude, String countryCode) { // wgs84 기준 한국/북한/기타 영역 판별
		// The default "p.N" is also the result for out-of-range coordinates.
		String ret = "p.N";
		Util.InCountry inCountry = new Util.InCountry();
		// The country code of Locale.KOREA, compared ignoring case, selects the first box with
		// results "p.OKO"/"p.IKO"; any other code, null included, uses the second box with
		// "p.OKO"/"p.NKO".
		if(Locale.KOREA.getCountry().equalsIgnoreCase(countryCode)) { // South Korea
			switch(inCountry.checkInKorea(longitude, latitude)) {
			case -1: ret = "p.N"; break;
			case 0: ret = "p.OKO"; break; // Out of South Korea
			case 1: ret = "p.IKO"; break; // In South Korea
			}
		} else { // Other Country
			switch(inCountry.checkInNorthKorea(longitude, latitude)) {
			case -1: ret = "p.N"; break;
			case 0: ret = "p.OKO"; break; // Out of North Korea
			case 1: ret = "p.NKO"; break; // In North Korea
			}
		}
		return ret;
	} // end of checkLocation()

	public static boolean checkUnlockLicenseAuth(Context context) {
		boolean isAvailable = true;
		// The context must be an Activity whose application is SmartMGApplication; a failed cast
		// lands in the outer catch, which allows use.
		SmartMGApplication sa = (SmartMGApplication) ((Activity) context).getApplication();
		try {
			boolean isLicenseAuth = sa.getPreferencesManager().getSharedPreferences().getBoolean("LOGIN_LICENSE_AUTH", false); // 북한에서 사용할 수 있는 라이선스인지 여부
			// As a side effect, refreshes the version info of the fragment tagged "10000" when the
			// main activity and that fragment exist.
			MainActivity ma = (MainActivity) sa.getMain_activity();
			if (ma != null) {
				MainFragment f = (MainFragment) ma.getSupportFragmentManager().findFragmentByTag(String.valueOf(10000));
				if (f != null) {
					f.setVersionInfo();
				}
			}

			// Decision by BaseActivity.current_location_state: "p.NKO" needs LOGIN_LICENSE_AUTH,
			// "p.OKO" is always refused, and any other state, null included, is allowed.
			if ("p.NKO".equalsIgnoreCase(BaseActivity.current_location_state)) {
				if (!isLicenseAuth) {
					isAvailable = false;
				}
			} else if ("p.OKO".equalsIgnoreCase(BaseActivity.current_location_state)) {
				isAvailable = false;
			}

			if (!isAvailable) {
				// If the toast cannot be shown the failure is ignored and the refusal is still
				// returned.
				try {
					Toast.makeText(ma,
							R.string.cannot_activate_the_license_in_this_country,
							Toast.LENGTH_SHORT
					).show();
				} catch (Exception e) {
					// 토스트 표시 실패는 무시
				}
			}
		} catch (Exception e) {
			return true; // 오류 시 사용 승인으로 처리
		}
		return isAvailable;
	} // end of checkUnlockLicenseAuth()

	public static void logout(Context c) {
		Activity activity = (Activity) c;
		SmartMGApplication sa = (SmartMGApplication) activity.getApplication();
		// The work info is reset and the work list cleared only when a current work info exists.
		if(sa.getCurrentWorkInfo() != null) {
			sa.getCurrentWorkInfo().init();
			sa.getMagnet_libmain().getWorkInfoList().clear();
		}

		// The login screen is started before this activity finishes; the main-activity reference
		// is cleared last.
		Intent intent = new Intent(c.getApplicationContext(), LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();

		sa.setMain_activity(null);
	}

	public static List<String> getPointFindList(int count) {
		List<String> tmp = new ArrayList<>();
		// count ≤ 0 gives ["0"] and count 1 gives ["1"].
		if (count <= 0) {
			tmp.add("0");
		} else if (count == 1) {
			tmp.add("1");
		} else {
			tmp.add("1");
			double ten = 10;
			// Step = 10·ceil(count/100), rounded up to a multiple of 100 once above 100; up to ten
			// multiples not exceeding count follow "1". 250 → step 30 → 1, 30, …, 240; 1500 → 150
			// → 200 → 1, 200, …, 1400; 5 → step 10 → just 1.
			double div = Math.ceil(count / ten / ten);
			div = div < 1 ? 1 : div;
			int diff = (int)Math.round(ten * div);
			if (diff > 100) {
				diff = 100 * (int)Math.ceil(((double) diff) / 100);
			}
			for (int i = 1; i <= (int)ten; i++) {
				int no = diff * i;
				if (no > 0 && no <= count) {
					tmp.add(no + "");
				}
				// Stops once a multiple reaches count, so a multiple equal to count is included
				// and one beyond it is not; 300 with step 30 ends at 300.
				if (no >= count) {
					break;
				}
			}
		}
		return tmp;
	}

	public static void setTextAppearance(Activity activity, View view, int resId) {
		// Only TextViews are styled; below API 23 only the overload taking a Context exists.
		if(view instanceof TextView) {
			// API 23 미만에서는 Context 를 받는 setTextAppearance 사용
			if(Build.VERSION.SDK_INT < 23) {
				((TextView)view).setTextAppearance(activity, resId);
			} else {
				((TextView)view).setTextAppearance(resId);
			}
		}
	}

	public static void showToast(Activity activity, String msg) {
		if(activity == null) return;

		// Posted to the UI thread so it can be called from a worker thread; a null activity is
		// ignored.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToast(Activity activity, int resId) {
		if(activity == null) return;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void setDrawFileToWork(Activity activity, String drawFileName) {
		if(activity == null) return;

		SmartMGApplication sa = (SmartMGApplication) activity.getApplicationContext();
		// The name is URL-decoded first, so both the stored path and the stored name hold the
		// readable form.
		drawFileName = decodeDrawFileName(drawFileName);
		sa.setDrawing_file_path(AppPath.DrawingsFilePath + drawFileName);
		sa.setDrawing_file_name(drawFileName);
	}

	/**
	 * URL 형식인 문자열을 한글 디코딩 하기 위한 함수
	 *
	 * @param fileName URL 형식인 문자열 (아스키코드로 변환된)
	 * @return 디코딩된 한글 문자열
	 * */
	public static String decodeDrawFileName(String fileName) {
		if (StringUtils.isEmpty(fileName)) return "";
		try {
			//이미 utf-8 인코딩된 문자면 디코딩
			int index = fileName.indexOf("%");
			// Decodes only when the first '%' is followed by two letters or digits, so "50%.dxf"
			// comes back unchanged; fewer than two characters after the '%' also leave the name as
			// is.
			if(index == -1) return fileName;
			if(index+3 > fileName.length()) return fileName;
			String subString = fileName.substring(index + 1, index + 3);
			String regex = "^[0-9a-zA-Z]*$";
			if(!Pattern.matches(regex, subString)) return fileName;
			// A non-hex pair such as "%zz" makes URLDecoder throw and the original string is
			// returned; on success '+' also turns into a space.
			fileName = URLDecoder.decode(fileName, "UTF-8");
		} catch (Exception ignored) { }

		return fileName;
	}

	/**
	 * 한글을 URL 형식에 맞게 인코딩 하기 위한 함수
	 *
	 * @param fileName 한글 문자열
	 * @return UTF-8의 URL 형식인 문자열 (아스키코드로 변환된)
	 */
	public static String encodeDrawFileName(String fileName) {
		if (StringUtils.isEmpty(fileName)) return "";
		try {
			fileName = URLEncoder.encode(fileName, "UTF-8");
			// URLEncoder writes spaces as '+'; those are rewritten as "%20", so "my plan.dxf" →
			// "my%20plan.dxf", which decodeDrawFileName turns back. A literal '+' is already
			// encoded as "%2B" and is not affected.
			fileName = fileName.replaceAll("\\+", "%20");
		} catch (Exception ignored) { }

		return fileName;
	}

	public static List<String> getAdapterItemList(ArrayAdapter<?> aa) {
		List<String> tmp = new ArrayList<>();
		// A null or empty adapter gives an empty list.
		if (aa != null && aa.getCount() > 0) {
			for (int i = 0; i < aa.getCount(); i++) {
				tmp.add(StringUtils.nullStrToEmpty(aa.getItem(i)));
			}
		}
		return tmp;
	}

	public static int getIntFromWorkInfoString(Activity activity, String key,  String value) {
		int ret = 0;

		if (activity == null) {
			return ret;
		}

		// Turns a stored display string back into its numeric setting code, matching ignore case
		// and reading the string arrays by fixed positions; every branch ends in a catch-all code,
		// so unknown text still maps to a value. getStringFromWorkInfoInt is the inverse and must
		// use the same positions.
		if("WORK_TYPE".equalsIgnoreCase(key)) {
			ret = FisListWorkType.getIdxFromStr(value);
		} else if("COORD_BGMAP".equalsIgnoreCase(key)) {
			String map[] = activity.getResources().getStringArray(R.array.bg_map);
			// bg_map index 1 is not tested; it and any unknown text give 150900, the code the
			// inverse maps back to index 1.
			if(map[0].equalsIgnoreCase(value)) {
				ret = 100000;	// 국토지리정보원
			} else if(map[2].equalsIgnoreCase(value)) {
				ret = 160900; 	// 북한지도
			} else if(map[3].equalsIgnoreCase(value)) {
				ret = 20310;	// BING (SPHERICAL)
			} else {
				ret = 150900; 	// 구글위성
			}
		} else if("COORD_SYSTEM".equalsIgnoreCase(key)) {
			String coordSystem[] = activity.getResources().getStringArray(R.array.coord_system);

			// coord_system index 1 and unknown text fall to 10100.
			if(coordSystem[0].equalsIgnoreCase(value)) {
				ret = 30000;	// WGS84
			} else if(coordSystem[2].equalsIgnoreCase(value)) {
				ret = 10200;	// KONGJIJICK
			} else if(coordSystem[3].equalsIgnoreCase(value)) {
				ret = 10300;	// COASTAL
			} else {
				ret = 10100;	// KGD2002
			}
		} else if("COORD_ELLIP".equalsIgnoreCase(key)) {
			String geoEllipsoid[] = activity.getResources().getStringArray(R.array.coord_ellipsoid_wgs84);

			// Ellipsoid index 0 and unknown text fall to 10.
			if(geoEllipsoid[1].equalsIgnoreCase(value)) {
				ret = 20;	// BESSEL_NA
			} else if(geoEllipsoid[2].equalsIgnoreCase(value)) {
				ret = 30;	// BESSEL_WA
			} else {		// GRS80
				ret = 10;
			}
		} else if("COORD_PROJECTION".equalsIgnoreCase(key)) {
			// 투영법 (원점)
			String tm_origin[] = activity.getResources().getStringArray(R.array.coord_projection_origin_bessel);
			// Checks run in sequence and later matches overwrite earlier ones: a Bessel-origin
			// name sets 100–500 (index 1 and unknown text give 200), then a UTM-origin name
			// overrides with 600 or 700, then "UTM-K" and "NONE" override with 10000 and 0.
			if(tm_origin[0].equalsIgnoreCase(value)) ret = 100;
			else if(tm_origin[2].equalsIgnoreCase(value)) ret = 300;
			else if(tm_origin[3].equalsIgnoreCase(value)) ret = 400;
			else if(tm_origin[4].equalsIgnoreCase(value)) ret = 500;
			else ret = 200;

			// UTM 원점
			tm_origin = activity.getResources().getStringArray(R.array.coord_projection_origin_utm);
			if(tm_origin[0].equalsIgnoreCase(value)) ret = 600;
			else if(tm_origin[1].equalsIgnoreCase(value)) ret = 700;

			// None & UTM-K
			if("UTM-K".equalsIgnoreCase(value)) ret = 10000;
			else if("NONE".equalsIgnoreCase(value)) ret = 0;

		} else if("COORD_GEOID".equalsIgnoreCase(key)) {
			String geoid[] = activity.getResources().getStringArray(R.array.geoid);
			// geoid index 2 and unknown text give 400.
			if(geoid[0].equalsIgnoreCase(value)) {
				ret = 200; 	// ATMOS
			} else if(geoid[1].equalsIgnoreCase(value)) {
				ret = 300; 	// PAPGEO
			} else {
				ret = 400; 	// KGEOID1999
			}
		} else if("CODE_GROUP".equalsIgnoreCase(key)) {

		} else if("COORD_CALIB_FILE_NAME".equalsIgnoreCase(key)) {
			// The no-calibration label or an empty name gives 100, any other file name 200.
			// CODE_GROUP and unknown keys return 0.
			if(activity.getString(R.string.cal_no_use).equalsIgnoreCase(value) || StringUtils.isEmpty(value)) {
				ret = 100;  // 사용안함
			} else {
				ret = 200;  // 보정 파일 사용
			}
		}

		return ret;
	}

	public static String getStringFromWorkInfoInt(Activity activity, String key,  int value) {
		String ret = "";

		// Inverse of getIntFromWorkInfoString; every branch ends in a default array entry, so an
		// unknown code still yields a label. CODE_GROUP, unknown keys and calibration codes other
		// than 100 return "".
		if ("WORK_TYPE".equalsIgnoreCase(key)) {
			ret = FisListWorkType.getStrFromIdx(value);
		} else if("COORD_BGMAP".equalsIgnoreCase(key)) {
			String map[] = activity.getResources().getStringArray(R.array.bg_map);
			if(100000 == value) {
				ret = map[0];  // 국토지리정보원
			} else if(160900 == value) {
				ret = map[2]; // Bing 북한지도
			} else if(20310 == value) {
				ret = map[3];	// BING (SPHERICAL)
			} else  {
				ret = map[1]; 	// 구글위성
			}
		} else if("COORD_SYSTEM".equalsIgnoreCase(key)) {
			String coordSystem[] = activity.getResources().getStringArray(R.array.coord_system);
			if(30000 == value) {
				ret = coordSystem[0];	// WGS84
			} else if(10200 == value) {
				ret = coordSystem[2];	// KONGJIJICK
			} else if(10300 == value) {
				ret = coordSystem[3];	// COASTAL
			} else {
				ret = coordSystem[1];	// KGD2002
			}
		} else if("COORD_ELLIP".equalsIgnoreCase(key)) {
			String geoEllipsoid[] = activity.getResources().getStringArray(R.array.coord_ellipsoid_wgs84);
			if(20 == value) {
				ret = geoEllipsoid[1];	// BESSEL_NA
			} else if(30 == value) {
				ret = geoEllipsoid[2];	// BESSEL_WA
			} else {	// GRS80
				ret = geoEllipsoid[0];
			}
		} else if("COORD_PROJECTION".equalsIgnoreCase(key)) {
			// Bessel
			String tm_origin[] = activity.getResources().getStringArray(R.array.coord_projection_origin_bessel);
			if(100 == value) ret = tm_origin[0];
			else if(300 == value) ret = tm_origin[2];
			else if(400 == value) ret = tm_origin[3];
			else if(500 == value) ret = tm_origin[4];
			else ret = tm_origin[1];

			// UTM
			tm_origin = activity.getResources().getStringArray(R.array.coord_projection_origin_utm);
			// UTM codes and then 0 and 10000 override the Bessel result, in the same order as the
			// forward mapping.
			if(600 == value) ret = tm_origin[0];
			else if(700 == value) ret = tm_origin[1];

			// None & UTM-K
			if(0 == value) ret = "NONE";
			else if(10000 == value) ret = "UTM-K";

		} else if("COORD_GEOID".equalsIgnoreCase(key)) {
			String geoid[] = activity.getResources().getStringArray(R.array.geoid);
			if (200 == value) {
				ret = geoid[0]; // ATMOS
			} else if (300 == value) {
				ret = geoid[1]; // PAPGEO
			} else {
				ret = geoid[2]; // KGEOID1999
			}
		} else if("CODE_GROUP".equalsIgnoreCase(key)) {

		} else if("COORD_CALIB_FILE_NAME".equalsIgnoreCase(key)) {
			if(100 == value) {
				ret = activity.getString(R.string.cal_no_use);  // 사용안함
			}
		}

		return ret;
	}

	public static workinfo getWorkInfoFromBundle(Bundle bundle) {
		// A null bundle yields a default workinfo; missing keys give null strings and 0 ints. The
		// keys must match those written by getBundleFromWorkInfo.
		if (bundle == null) return new workinfo();

		workinfo rtn = new workinfo();
		rtn.workRegDate = (Date) bundle.getSerializable("reg_date");				// 등록일
		rtn.workName = bundle.getString("work_name");								// 작업명
		rtn.workLocation.workLocationName = bundle.getString("work_location");		// 작업장소
		rtn.workMemo = bundle.getString("work_memo");								// 작업메모

		rtn.workType = bundle.getInt("work_type");									// 작업종류
		rtn.workCoord.workMap.setMapSelected(bundle.getInt("work_bgmap"));			// 배경지도 설정
		rtn.workCoord.workCoord = bundle.getInt("work_coord");						// 좌표계 설정
		rtn.workCoord.workEllipsoid = bundle.getInt("work_ellip");					// 지구타원체 설정
		rtn.workCoord.workProjection = bundle.getInt("work_proj");					// 투영법 설정
		rtn.workCoord.workGeoid = bundle.getInt("work_geoid");						// 지오이드 설정
		rtn.codeGroupInfo.groupName = bundle.getString("work_code");				// 작업 코드 그룹명
		rtn.workCalib.calibFile = bundle.getString("work_calib");					// 보정파일명
		rtn.stdMode = bundle.getInt("stdMode");										// std 사용 유무

		return rtn;
	}
	public static Bundle getBundleFromWorkInfo(workinfo rtn) {
		// Writes the same keys getWorkInfoFromBundle reads; only these fields travel through the
		// bundle, so for example workIndex and the location's latitude and longitude do not.
		if (rtn == null) return null;

		Bundle bundle = new Bundle();
		bundle.putSerializable("reg_date", rtn.workRegDate);				// 등록일
		bundle.putString("work_name", rtn.workName);							// 작업명
		bundle.putString("work_location", rtn.workLocation.workLocationName);	// 작업장소
		bundle.putString("work_memo", rtn.workMemo);							// 작업메모

		bundle.putInt("work_type", rtn.workType);								// 작업종류
		bundle.putInt("work_bgmap", rtn.workCoord.workMap.getMapSelected());	// 배경지도 설정
		bundle.putInt("work_coord", rtn.workCoord.workCoord);					// 좌표계 설정
		bundle.putInt("work_ellip", rtn.workCoord.workEllipsoid);				// 지구타원체 설정
		bundle.putInt("work_proj", rtn.workCoord.workProjection);				// 투영법 설정
		bundle.putInt("work_geoid", rtn.workCoord.workGeoid);					// 지오이드 설정
		bundle.putString("work_code", rtn.codeGroupInfo.groupName);				// 작업 코드 그룹명
		bundle.putString("work_calib", rtn.workCalib.calibFile);				// 보정파일명
		bundle.putInt("stdMode", rtn.stdMode);									// std 사용 유무

		return bundle;
	}

	public static void setWorkInfoToPref(Activity activity, workinfo wl) {
		if(activity == null || wl == null) return;

		SmartMGApplication sa = (SmartMGApplication) activity.getApplicationContext();
		SharedPreferences.Editor editor = sa.getPreferencesManager().getSharedPreferencesEditor();

		int WORK_TYPE = wl.workType;
		// Codes are stored as display strings via getStringFromWorkInfoInt, the form
		// getWorkInfoFromPref converts back with getIntFromWorkInfoString; WORK_TYPE stays an int.
		String COORD_BGMAP = Util.getStringFromWorkInfoInt(activity, "COORD_BGMAP", wl.workCoord.workMap.getMapSelected());
		String COORD_SYSTEM = Util.getStringFromWorkInfoInt(activity, "COORD_SYSTEM", wl.workCoord.workCoord);
		String COORD_ELLIP = Util.getStringFromWorkInfoInt(activity, "COORD_ELLIP", wl.workCoord.workEllipsoid);
		String COORD_PROJECTION = Util.getStringFromWorkInfoInt(activity, "COORD_PROJECTION", wl.workCoord.workProjection);
		String COORD_GEOID = Util.getStringFromWorkInfoInt(activity, "COORD_GEOID", wl.workCoord.workGeoid);
		String CODE_GROUP = wl.codeGroupInfo.groupName;
		String COORD_CALIB_FILE_NAME = wl.workCalib.calibFile;

		editor.putInt("WORK_TYPE", WORK_TYPE);
		editor.putString("COORD_BGMAP", COORD_BGMAP);
		editor.putString("COORD_SYSTEM", COORD_SYSTEM);
		editor.putString("COORD_ELLIP", COORD_ELLIP);
		editor.putString("COORD_PROJECTION", COORD_PROJECTION);
		editor.putString("COORD_GEOID", COORD_GEOID);
		editor.putString("CODE_GROUP", CODE_GROUP);
		editor.putString("COORD_CALIB_FILE_NAME", COORD_CALIB_FILE_NAME);

		// commit writes synchronously before returning.
		editor.commit();
	}

	public static workinfo getWorkInfoFromPref(Activity activity)
	{
		if(activity == null)
			return new workinfo();
		
		SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
		SharedPreferences pref = app.getPreferencesManager().getSharedPreferences();
		
		workinfo workInfo = new workinfo();
		
		// Missing keys fall back to fixed default strings; a default that matches no array entry
		// still maps through the catch-all branch of getIntFromWorkInfoString.
		int workType = pref.getInt("WORK_TYPE", 1);
		
		//Coord Info
		String workCoordBgMap = pref.getString("COORD_BGMAP", "DAUM");
		String workCoordCoord = pref.getString("COORD_SYSTEM", "TM");
		String workCoordEllipsoid = pref.getString("COORD_ELLIP", "GRS80");
		String workCoordProjection = pref.getString("COORD_PROJECTION", "중부원점");
		String workCoordGeoid = pref.getString("COORD_GEOID", "KNGeoid18");
		
		//CodeGroup Info
		String groupName = pref.getString("CODE_GROUP", "일반");
		
		//calibration info
		String calibFileName = pref.getString("COORD_CALIB_FILE_NAME" , "사용안함");
		
		//setting
		workInfo.workType = workType;
		workInfo.workCoord.workMap.setMapSelected(getIntFromWorkInfoString(activity, "COORD_BGMAP", workCoordBgMap));
		workInfo.workCoord.workCoord = getIntFromWorkInfoString(activity, "COORD_SYSTEM", workCoordCoord);
		workInfo.workCoord.workEllipsoid = getIntFromWorkInfoString(activity, "COORD_ELLIP", workCoordEllipsoid);
		workInfo.workCoord.workProjection = getIntFromWorkInfoString(activity, "COORD_PROJECTION", workCoordProjection);
		workInfo.workCoord.workGeoid = getIntFromWorkInfoString(activity, "COORD_GEOID", workCoordGeoid);

		workInfo.codeGroupInfo.groupName = groupName;

		workInfo.workCalib.calibFile = calibFileName;

		return workInfo;
	}
	
	public static workinfo copyWorkInfo(workinfo info)
	{
		// Copies the listed fields into a fresh workinfo; fields not listed, such as workDisplay,
		// keep the new object's defaults.
		workinfo dest = new workinfo();
		
		dest.workIndex = info.workIndex;
		dest.workRegDate = info.workRegDate;
		dest.workStatus = info.workStatus;
		dest.workSelect = info.workSelect;
		dest.workName = info.workName;
		dest.workLocation.workLocationName = info.workLocation.workLocationName;
		dest.workLocation.workLatitude = info.workLocation.workLatitude;
		dest.workLocation.workLongitude = info.workLocation.workLongitude;
		dest.workMemo = info.workMemo;
		dest.workType = info.workType;
		dest.workCoord.workMap.setMapSelected(info.workCoord.workMap.getMapSelected());
		dest.workCoord.workCoord = info.workCoord.workCoord;
		dest.workCoord.workEllipsoid = info.workCoord.workEllipsoid;
		dest.workCoord.workProjection = info.workCoord.workProjection;
		dest.workCoord.workGeoid = info.workCoord.workGeoid;
		dest.codeGroupInfo.groupIdx = info.codeGroupInfo.groupIdx;
		dest.codeGroupInfo.groupMemo = info.codeGroupInfo.groupMemo;
		dest.codeGroupInfo.groupName = info.codeGroupInfo.groupName;
		dest.codeGroupInfo.groupType = info.codeGroupInfo.groupType;
		dest.workCalib.calibData = info.workCalib.calibData;
		dest.workCalib.calibFile = info.workCalib.calibFile;
		dest.workBgFile = info.workBgFile;
		dest.workSvgFile = info.workSvgFile;
		dest.stdMode = info.stdMode;
		
		return dest;
	}
	
	public static boolean checkDrawFileDown(Activity activity, workinfo workInfo, String fileName) {
		if(activity == null)
			return true;
		
		SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
		SharedPreferences pref = app.getPreferencesManager().getSharedPreferences();
		SharedPreferences.Editor editor = app.getPreferencesManager().getSharedPreferencesEditor();
		boolean isFileDown = true;
		
		// A stamp of the coordinate settings (the sum of the three codes, e.g. 10100 + 10 + 200 =
		// 10310) is stored per file name. A download is needed when no stamp exists, when either
		// .js file is missing or empty, or when the stamp changed.
		int workHash = workInfo.workCoord.workCoord + workInfo.workCoord.workEllipsoid + workInfo.workCoord.workProjection;
		int prevWorkHash = pref.getInt(fileName ,-1);
		if(prevWorkHash != -1) {
			if(jsFileCheck(fileName) && jsMapFileCheck(fileName) && prevWorkHash == workHash) 
				isFileDown = false;
		}
		
		// When a download is needed, the old .js files are removed and the new stamp committed
		// right away, before any download has run.
		if(isFileDown) {
			Util.deleteJSFile(fileName);
			editor.putInt(fileName, workHash);
			editor.commit();
		}
		
		return isFileDown;
	}
	
	public static Vector<String> getCodeGroupList(Activity activity)
	{
		if(activity == null)
			return null;
		
		SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
		Vector<String> codeGroupNameList = new Vector<String>();
		
		// Group names in list order; a null activity returns null.
		for(int i = 0; i < app.getCode_group_list().size(); i++) {
			codeGroupNameList.add(app.getCode_group_list().elementAt(i).groupName);
		}
		
		return codeGroupNameList;
	}
	
	public static Vector<String> getCalibrationList(Activity activity)
	{
		if(activity == null)
			return null;
		
		Vector<String> files = new Vector<String>();
		
		File calibrationDir = new File(AppPath.CalibrationFilePath);
		File[] list = calibrationDir.listFiles();
		
		//사용 안함 
		String[] cal_use = activity.getResources().getStringArray(R.array.cal_use);
		// The first entry of cal_use always comes first, followed by .cdc files sorted by path;
		// folders and other extensions are skipped, and a missing folder leaves just that first
		// entry.
		files.add(cal_use[0]);
		
		if(list != null) {
			//sort
			Arrays.sort(list);
			
			for(int i=0; i < list.length; i++) {
				//file체크 
				if(!list[i].isFile())
					continue;
				
				//확장자 체크
				String ext = getExtension(list[i].getName());
				if(ext.equalsIgnoreCase("cdc") == false)
					continue;
				
				//추가 
				files.add(list[i].getName());
			}
		}
			
		return files;
	}
	
	public synchronized static void dxfDownload(Activity activity, Handler handler, String serverFilePath, String localFile){
		if(activity == null)
			return;
		
		try {
			// Both names get a .dxf extension before the URL under URL.HOST_URL is built;
			// DownloadTask is then started with the drawing folder, the local name and the
			// handler.
			serverFilePath = convertFileNameExt(serverFilePath , "dxf");
			localFile = convertFileNameExt(localFile , "dxf");
			
			String url = URL.HOST_URL + "fis_data/layer_download_jijeog/" + serverFilePath;
			String fileUrl = AppPath.DrawingsFilePath;
			
			new DownloadTask(activity, fileUrl, localFile, handler , 3).execute(url);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void jsDownload(Activity activity, Handler handler, String serverFilePath, String localFile){
		if(activity == null)
			return;
		
		try {
			// Same as dxfDownload with a .js extension and the drawing view folder.
			serverFilePath = convertFileNameExt(serverFilePath , "js");
			localFile = convertFileNameExt(localFile , "js");
			
			String url = URL.HOST_URL + "fis_data/geojson_data/" + serverFilePath;
			String fileUrl = AppPath.ViewDrawingPath;
			
			new DownloadTask(activity, fileUrl, localFile, handler , 1).execute(url);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void mapJsDownload(Activity activity, Handler handler, String serverFilePath, String localFile){
		if(activity == null)
			return;
		
		try {
			// Same as jsDownload but saved under AppPath.ViewMapBgPath.
			serverFilePath = convertFileNameExt(serverFilePath , "js");
			localFile = convertFileNameExt(localFile , "js");
			
			String url = URL.HOST_URL + "fis_data/mapgeo_data/" + serverFilePath;
			String fileUrl = AppPath.ViewMapBgPath;
			
			new DownloadTask(activity, fileUrl, localFile, handler , 2).execute(url);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String convertFileNameExt(String fileName , String ext) {
		if(StringUtils.isEmpty(fileName) || StringUtils.isEmpty(ext))
			return fileName;
			
		// Dots are removed from ext and it is lower-cased, then it replaces the text after the
		// last dot or is appended: ("a.txt", "DXF") → "a.dxf", ("a", ".js") → "a.js". An empty
		// name or ext returns the name unchanged.
		ext = ext.replace(".", "").toLowerCase();
		
		int index = fileName.lastIndexOf(".");
		if(index < 0)
			index = fileName.length();
		
		fileName = fileName.substring(0, index) + "." + ext;
		
		return fileName;
	}
	
	public static boolean compareFileName(String fileName , String compareFileName) {
		// When either name is empty per StringUtils.isEmpty, only two "" or the same reference
		// count as equal.
		if(StringUtils.isEmpty(fileName) || StringUtils.isEmpty(compareFileName)) {
			if("".equals(fileName) && "".equals(compareFileName))
				return true;
			if(fileName == compareFileName) 
				return true;
			return false;
		}
			
		String ext = "";
		// Base names compare case-sensitively and extensions ignoring case: "Plan.DXF" equals
		// "Plan.dxf" but not "plan.dxf". A name without a dot uses its whole text as both base and
		// extension.
		int index = fileName.lastIndexOf(".");
		ext = fileName.substring(index + 1, fileName.length());
		fileName = fileName.substring(0, index < 0 ? fileName.length() : index);
		
		String compextStr = "";
		int compextIndex = compareFileName.lastIndexOf(".");
		compextStr = compareFileName.substring(compextIndex + 1, compareFileName.length());
		compareFileName = compareFileName.substring(0, compextIndex < 0 ? compareFileName.length() : compextIndex);
		
		if(fileName.equals(compareFileName) && ext.equalsIgnoreCase(compextStr))
			return true;
			
		return false;
	}
	
	
	public static void setDoubleTapTitleBarOnOff(final Activity context, View view){
		// Only MainActivity has the bar; other activities are left alone.
		if(context instanceof MainActivity){
			final ActionBar actionBar = ((MainActivity) context).action_bar;
			if(actionBar != null){
				disableTitleBarAnimation(actionBar);
				
				final SmartMGApplication smartMGApplication = (SmartMGApplication) context.getApplicationContext();
				SharedPreferences pref = smartMGApplication.getPreferencesManager().getSharedPreferences();
				final SharedPreferences.Editor editor = smartMGApplication.getPreferencesManager().getSharedPreferencesEditor();
				
				// Visibility is restored from TITLE_BAR_SHOW, shown by default, before the gesture
				// is attached.
				if(pref.getBoolean("TITLE_BAR_SHOW", true))
					actionBar.show();
				else
					actionBar.hide();
				
				final GestureDetector gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						
						// Each double tap flips the bar and stores the new state, so the next call
						// restores it.
						if(actionBar.isShowing()){
							actionBar.hide();
							editor.putBoolean("TITLE_BAR_SHOW", false);
						}else{
							actionBar.show();
							editor.putBoolean("TITLE_BAR_SHOW", true);
						}
						
						editor.commit();
						
						return super.onDoubleTap(e);
					}
				});
				
				if(view != null){
					view.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// The listener returns the detector's result, so touches the detector
							// consumes do not reach the view's own handling.
							return gesture.onTouchEvent(event);
						}
					});
				}
			}
		}
	}
	
	public static void setTitleBarOnOff(final Activity context, boolean onOff){
		if(context instanceof MainActivity){
			final ActionBar actionBar = ((MainActivity) context).action_bar;
			if(actionBar != null){
				// Same animation switch-off as the double-tap setup, then a direct show or hide
				// without storing the state.
				disableTitleBarAnimation(actionBar);
				if(onOff)
					actionBar.show();
				else
					actionBar.hide();
			}
		}
	}
	 
	public static void disableTitleBarAnimation(ActionBar actionBar) {
	    try {
	        // getDeclaredMethod only finds methods declared in the bar's own class; if that lookup
	        // or call fails, the fallback reaches into the wrapped bar's fields. Every failure is
	        // ignored, and the bar then keeps animating.
	        Method method = actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", boolean.class);
	        method.invoke(actionBar, false);
	    } catch (Exception e) {
		    // Fall back to reflection on the wrapped action bar
		    try {
		        Field field1 = actionBar.getClass().getSuperclass().getDeclaredField("mActionBar");
		        field1.setAccessible(true);
		        Object ab = field1.get(actionBar);
		        Field field2 = ab.getClass().getDeclaredField("mShowHideAnimationEnabled");
		        field2.setAccessible(true);
		        field2.set(ab, false);
		        // Clearing mCurrentShowAnim drops the reference to any current show or hide
		        // animation as well.
		        Field field3 = ab.getClass().getDeclaredField("mCurrentShowAnim");
		        field3.setAccessible(true);
		        field3.set(ab, null);
		    } catch (Exception x) { 
		    }
	    }
	}
	
	public static String convertStrToEmptyTrim(String str){
		if(StringUtils.isEmpty(str))
			return "";
		return str.trim();
	}
	
	public static String convertStrToZero(String str){
		if(StringUtils.isEmpty(str))
			return "0";
		return str;
	}
	
	public static double convertStrToDouble(String str){
		double ret = 0;
		try {
			// null or unparsable text gives 0, the same as a real "0".
			ret = Double.parseDouble(str);
		} catch (Exception e) {
		}
		return ret;
	}
	
	public static int convertStrToInteger(String str){
		int ret = 0;
		try {
			// Parses as double, then Math.round rounds half up: "2.5" → 3, "-2.5" → −2, "7" → 7;
			// failures, null included, give 0.
			ret = (int) Math.round(Double.parseDouble(str));
		} catch (Exception e) {
		}
		return ret;
	}
	
	public static long convertStrToLong(String str){
		long ret = 0;
		try {
			// Same rounding as convertStrToInteger, kept as a long.
			ret = Math.round(Double.parseDouble(str));
		} catch (Exception e) {
		}
		return ret;
	}
	
	
	public static Vec3[] getDotLinePoint(Vec3 start, Vec3 end,  double interval, double dotPersent){
		
		Vec3[] dotVecs = null; 
		
		// A zero-length line returns just the start point.
		final double magnitudeMax = start.distance(end);
		if(magnitudeMax <= 0){
			dotVecs = new Vec3[1];
			dotVecs[0] = start;
			return dotVecs;
		}else{
			final Vec3 step = new Vec3();
			step.x = (end.x - start.x);
			step.y = (end.y - start.y);
			step.z = (end.z - start.z);
			step.normalize();
			
			// A non-positive interval means one segment. The segment count is rounded up and the
			// length shared evenly, so each dash period is at most interval long.
			final double magnitudeStep = (interval <= 0 ? magnitudeMax : interval);
			final int count = (int) Math.ceil(magnitudeMax/magnitudeStep);
			final double magnitudeLine = magnitudeMax/count;
			// dotPersent at or below 0, or above 100, counts as 100, which returns only the start
			// and the end: a solid line.
			final double magnitudeDraw = magnitudeLine * (dotPersent > 100 ? 100 : (dotPersent <= 0 ? 100 : dotPersent))/100;
			
			if((dotPersent > 100 ? 100 : (dotPersent <= 0 ? 100 : dotPersent))/100 == 1){
				dotVecs = new Vec3[2];
				dotVecs[0] = start;
				dotVecs[1] = end;
			}else{
				// Otherwise: start, then for each period the end of its dash and the end of the
				// period, 2·count + 1 points. (0,0,0)→(10,0,0), interval 3, 50%: count 4, period
				// 2.5, dash 1.25 → x = 0, 1.25, 2.5, 3.75, 5, 6.25, 7.5, 8.75, 10.
				dotVecs = new Vec3[count*2 + 1];
				
				Vec3 p = new Vec3();
				p.x = start.x;
				p.y = start.y;
				p.z = start.z;
				
				int i = 0;
				dotVecs[i] = start;
				while(i < count){
					Vec3 pStart = new Vec3();
					Vec3 pEnd = new Vec3();
					
					pStart.x = p.x + step.x * magnitudeDraw;
					pStart.y = p.y + step.y * magnitudeDraw;
					pStart.z = p.z + step.z * magnitudeDraw;
					dotVecs[1+i*2] = pStart;
					
					pEnd.x = p.x + step.x * magnitudeLine;
					pEnd.y = p.y + step.y * magnitudeLine;
					pEnd.z = p.z + step.z * magnitudeLine;
					dotVecs[2+i*2] = pEnd;
					
					p.x = pEnd.x;
					p.y = pEnd.y;
					p.z = pEnd.z;
					i++;
				}
				return dotVecs;
			}
		}
		
		return dotVecs;
	}
	
	
	public static String convertFileName(String fileName){
		if(StringUtils.isEmpty(fileName))
			return "";
		// Removes every '/' so the result can serve as a single file name.
		return fileName.replaceAll("/", ""); //슬러시 제거
	}
	
	public static String getFileSizeString(long size){
		double dSize = size;
		// Binary units with 0, 1 and 2 decimals: 500 → "500Byte", 1536 → "1.5KB", 5·1024² →
		// "5.00MB"; everything from 1024³ up is shown in GB, using the locale's decimal separator.
		if(dSize < 1024.0)
			return AppPointDecimalString(dSize, 0) + "Byte";
		if(dSize < 1024.0 * 1024.0)
			return AppPointDecimalString(dSize / 1024.0, 1) + "KB";
		if(dSize < 1024.0 * 1024.0 * 1024.0)
			return AppPointDecimalString(dSize / (1024.0 * 1024.0), 2) + "MB";
		return AppPointDecimalString(dSize / (1024.0 * 1024.0 * 1024.0), 2) + "GB";
	}
	
	public static Boolean checkSamePointName(Vector<measurepoint> pointList, Vector<measurepoint> importList, boolean isAuto){
		// Null lists return null, as does any exception.
		if(pointList == null || importList == null)
			return null;
		
		boolean retValue = false;
		
		try {
			for(int i = 0; i < importList.size(); i++){
				measurepoint importMP = importList.elementAt(i);
				// Manual mode only reports whether an imported name already exists, stopping at
				// the first clash, and renames nothing.
				if(!isAuto){
					boolean flag = false;
					for(int j = 0; j < pointList.size(); j++){
						measurepoint mp = pointList.elementAt(j);
						if(importMP.getMeasurePointName().equals(mp.getMeasurePointName())){
							retValue = true;
							flag = true;
							break;
						}
					}
					if(flag)
						break;
				}else{
					// Auto mode records whether a clash occurred and renames every imported point
					// in place through nextSamePointName, checking names against pointList only.
					if(retValue == false){
						for(int j = 0; j < pointList.size(); j++){
							measurepoint mp = pointList.elementAt(j);
							if(importMP.getMeasurePointName().equals(mp.getMeasurePointName())){
								retValue = true;
								break;
							}
						}
					}
					importMP.setMeasurePointName(nextSamePointName(pointList, importMP.getMeasurePointName()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return retValue;
	}
	
	private static String nextSamePointName(Vector<measurepoint> pointList, String pointName){
		String retValue = "1000";
		// An empty name becomes "1000"; a name not present in pointList is returned unchanged.
		if(StringUtils.isEmpty(pointName))
			return retValue;
		
		if(pointList == null)
			return pointName;
		
		boolean flag = false;
		for(int j = 0; j < pointList.size(); j++){
			measurepoint mp = pointList.elementAt(j);
			if(pointName.equals(mp.getMeasurePointName())){
				flag = true;
				break;
			}
		}
		
		if(flag == false)
			return pointName;
		
		String openBracket = "(";
		String closeBracket = ")";
		
		int indexOpenBracket = pointName.lastIndexOf(openBracket);
		int indexCloseBracket = pointName.lastIndexOf(closeBracket);
		
		// A trailing "(n)" is incremented, otherwise "(1)" is appended, and the recursion repeats
		// until the name is free: "P1" → "P1(1)", or "P1(2)" if that is taken; "(3)" → "(4)";
		// "P(x)" → "P(x)(1)".
		if(indexOpenBracket != -1 && indexCloseBracket != -1 && pointName.length() == indexCloseBracket + 1){
			String strRightText = "";
			String strBracketNumberText = "";
			int iBracketNumber = 1;
			
			if(indexOpenBracket == 0)
				strRightText = "";
			else
				strRightText = pointName.substring(0, indexOpenBracket);
			
			strBracketNumberText = pointName.substring(indexOpenBracket + 1, indexCloseBracket);
			
			try {
				iBracketNumber = Integer.parseInt(strBracketNumberText) + 1;
				retValue = strRightText + openBracket + iBracketNumber + closeBracket;
			} catch (Exception e) {
				retValue = pointName + openBracket + iBracketNumber + closeBracket;
			}
		}else{
			retValue = pointName + openBracket + 1 + closeBracket;
		}
		
		return nextSamePointName(pointList, retValue);
	}
	
	public static void playAlarmSound(Activity activity, AppAlarmSound appAlarmSound){
		try {
			appAlarmSound.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void showPointDisplayUnit(final int COORD_UNIT, final measurepoint mp, final TextView tvTitle1, final TextView tvTitle2, final TextView tvTitle3, final TextView tvValue1, final TextView tvValue2, final TextView tvValue3, final int TM){
		// Any null TextView makes the method do nothing.
		if(tvTitle1 == null | tvTitle2 == null)
			return;
		if(tvTitle3 == null | tvValue1 == null | tvValue2 == null | tvValue3 == null)
			return;
					
		// COORD_UNIT 0: decimal degrees to 7 places and the NMEA height; 1:
		// degrees-minutes-seconds from the origin values; anything else: X and Y to TM decimals
		// and Z to 3. A null point shows zeros in the chosen layout.
		if(COORD_UNIT == 0){
			tvTitle1.setText(R.string.lat1);
			tvTitle2.setText(R.string.lon1);
			tvTitle3.setText(R.string.height);
			if(mp != null){
				tvValue1.setText(AppPointDecimalString(mp.getLatO() , 7));
				tvValue2.setText(AppPointDecimalString(mp.getLonO() , 7));
				tvValue3.setText(AppPointDecimalString(mp.getHeightNmeaOne() , 3));
			}else{
				tvValue1.setText(AppPointDecimalString(0 , 7));
				tvValue2.setText(AppPointDecimalString(0 , 7));
				tvValue3.setText(AppPointDecimalString(0 , 3));
			}
		}else if(COORD_UNIT == 1){
			tvTitle1.setText(R.string.lat1);
			tvTitle2.setText(R.string.lon1);
			tvTitle3.setText(R.string.height);
			if(mp != null){
				tvValue1.setText(FisUtil.convertDegreeToDMSFormat(mp.getOriginLatO() + ""));
				tvValue2.setText(FisUtil.convertDegreeToDMSFormat(mp.getOriginLonO() + ""));
				tvValue3.setText(AppPointDecimalString(mp.getOriginHeightO() , 3));
			}else{
				tvValue1.setText(Util.convertDisplayDMS("0"));
				tvValue2.setText(Util.convertDisplayDMS("0"));
				tvValue3.setText(AppPointDecimalString(0 , 3));
			}
		}else{
			tvTitle1.setText(R.string.x1);
			tvTitle2.setText(R.string.y1);
			tvTitle3.setText(R.string.z1);
			if(mp != null){
				tvValue1.setText(AppPointDecimalString(mp.getX(),	TM));
				tvValue2.setText(AppPointDecimalString(mp.getY(), TM));
				tvValue3.setText(AppPointDecimalString(mp.getZ(), 3));
			}else{
				tvValue1.setText(AppPointDecimalString(0,	TM));
				tvValue2.setText(AppPointDecimalString(0, TM));
				tvValue3.setText(AppPointDecimalString(0, 3));
			}
		}
	}
	
	public static void showText(Activity activity, final TextView textView, final String text){
		if(activity != null && textView != null){
			// Posted to the UI thread; a null activity or view is ignored.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					textView.setText(text);
				}
			});
		}
	}
	
	public static void showToastForLibResponse(Activity activity, senderObject result){
		try {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static String convertDateStr2Str(String date, String defaultPattern, String returnPattern){
		String retValue = "";
		if(StringUtils.isEmpty(date) || date == null || date.trim().length() <= 0){
			return "";
		}
		try {
			int restCount = date.length();
			// The input pattern is cut to the input's length, so shorter inputs parse with its
			// prefix: a 10-character date uses "yyyy-MM-dd". An input longer than the pattern, or
			// one that does not parse, returns "".
			defaultPattern = defaultPattern.substring(0,restCount);
			
			SimpleDateFormat inputFormat = new SimpleDateFormat(defaultPattern, Locale.getDefault());
			Date inputDate = inputFormat.parse(date);
			
			SimpleDateFormat outputFormat = new SimpleDateFormat(returnPattern, Locale.getDefault());
			retValue = outputFormat.format(inputDate);
			
		} catch (Exception e) {
		}
		
		return retValue;
	}
	
	public static String convertDateStr2Str(String date, String returnPattern){
		// The default input pattern is 21 characters and ends in a one-digit fraction, so values
		// with tenths of a second parse in full.
		return convertDateStr2Str(date, "yyyy-MM-dd HH:mm:ss.S", returnPattern);
	}
	
	
	
	
	public static double calcGsd(PdcDroneModelInfo pdcDroneModelInfo, double height){
		// A null model, a non-positive field of view or a non-positive image width return 0
		// instead of dividing.
		if(pdcDroneModelInfo == null)
			return 0;
		if(pdcDroneModelInfo.getFov() <= 0)
			return 0;
		if(pdcDroneModelInfo.getImageWidth() <= 0)
			return 0;
		
		return (3500.0*height/(pdcDroneModelInfo.getFov()*pdcDroneModelInfo.getImageWidth()));
	}

    /**
     * desc : 기준점(클릭한 위치)에서 설정된 길이(미터)의 사각형 꼭지점 좌표를 구한다.
     * @param pos = 기준점(클릭한 위치)
     * @param dDomainX = 촬영 도메인 X
     * @param dDomainY = 촬영 도메인 Y
     * @return 사각형 4개의 좌표
     */
    public static Vector<PdcLocation3D> getLocationDomain(PdcLocation3D pos, double dDomainX, double dDomainY) {
        Vector<PdcLocation3D> posVec = new Vector<>();
        // Corners come in the order (−w/2, +h/2), (+w/2, +h/2), (+w/2, −h/2), (−w/2, −h/2) around
        // pos at pos's Z, the order getDomainSize reads for four points. A null pos or a negative
        // size returns null.
        if(pos == null) { return null; }
        if (dDomainX < 0 || dDomainY < 0) { return null; }
        PdcLocation3D p1 = new PdcLocation3D();
        p1.setX(pos.getX() - dDomainX / 2.0);
        p1.setY(pos.getY() + dDomainY / 2.0);
        p1.setZ(pos.getZ());
        posVec.add(p1);
        PdcLocation3D p2 = new PdcLocation3D();
        p2.setX(pos.getX() + dDomainX / 2.0);
        p2.setY(pos.getY() + dDomainY / 2.0);
        p2.setZ(pos.getZ());
        posVec.add(p2);
        PdcLocation3D p3 = new PdcLocation3D();
        p3.setX(pos.getX() + dDomainX / 2.0);
        p3.setY(pos.getY() - dDomainY / 2.0);
        p3.setZ(pos.getZ());
        posVec.add(p3);
        PdcLocation3D p4 = new PdcLocation3D();
        p4.setX(pos.getX() - dDomainX / 2.0);
        p4.setY(pos.getY() - dDomainY / 2.0);
        p4.setZ(pos.getZ());
        posVec.add(p4);
        return posVec;
    }
    /**
     * desc : pointSrc 기준으로 pointDst 벡터 방향의 distance 미터 위치의 3차원 좌표를 구한다.
     * @param pointSrc = 기준점(시작점)
     * @param pointDst = 유도점
     * @param distance = 거리(미터)
     * @return pointSrc 기준으로 pointDst 벡터 방향의 distance 미터 위치의 3차원 좌표
     */
    public static PdcLocation3D calcPointOnVector(PdcLocation3D pointSrc, PdcLocation3D pointDst, double distance) {
        PdcLocation3D point = new PdcLocation3D();
        double dDistance = getDistanceValue(pointSrc, pointDst);
        // Coincident points return pointSrc itself, not a new object.
        if(dDistance <= 0) { return pointSrc; }

        point.setX(pointDst.getX() - pointSrc.getX());
        point.setY(pointDst.getY() - pointSrc.getY());
        point.setZ(pointDst.getZ() - pointSrc.getZ());

        // The direction scaled to length distance: src (0,0,0), dst (3,4,0), distance 10 →
        // (6,8,0); a negative distance points away from dst.
        point.setX(point.getX() / dDistance * distance);
        point.setY(point.getY() / dDistance * distance);
        point.setZ(point.getZ() / dDistance * distance);

        point.setX(point.getX() + pointSrc.getX());
        point.setY(point.getY() + pointSrc.getY());
        point.setZ(point.getZ() + pointSrc.getZ());

        return point;
    }
    /**
     * desc : A와 B간의 거리값을 리턴한다.
     * @param locA = A위치
     * @param locB = B위치
     * @return A와 B간의 거리값
     */
    public static double getDistanceValue(PdcLocation3D locA, PdcLocation3D locB){
        PdcLocation3D loc = new PdcLocation3D();
        loc.setX(locB.getX() - locA.getX());
        loc.setY(locB.getY() - locA.getY());
        loc.setZ(locB.getZ() - locA.getZ());

        return Math.sqrt((Math.pow(loc.getX(),2))+(Math.pow(loc.getY(),2))+(Math.pow(loc.getZ(),2)));
    }
    /**
     * desc : 지도 좌표값을 위경도 치수값으로 변환한다.
     * @param activity = 사용 Activity
     * @param pos = 3차원 좌표(지도)
     * @return 위경도 치수값
     */
    public static PdcLocation3D convertMapTmToLatLon(Activity activity, PdcLocation3D pos) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplication();
        // Without a current work info, a default PdcLocation3D is returned.
        if(app.getCurrentWorkInfo() == null) { return new PdcLocation3D(); }
    	measurepoint mpInfo = new measurepoint();
    	mpInfo.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
    	mpInfo.setWorkCoord(app.getCurrentWorkInfo().workCoord);
    	// X is loaded as map latitude and Y as map longitude with the current work settings; after
    	// the map-based autoCalc call, the origin latitude, longitude and height are read back.
    	mpInfo.setMpLatMap(pos.getX());
    	mpInfo.setMpLonMap(pos.getY());
    	mpInfo.setMpHeightMap(pos.getZ());
    	mpInfo.autoCalcByDaumTm();

        PdcLocation3D loc = new PdcLocation3D(mpInfo.getOriginLatO(), mpInfo.getOriginLonO(), mpInfo.getOriginHeightO());

        return loc;
    }

    /**
     * desc : 위경도 좌표값을 지도 좌표값으로 변환한다.
     * @param activity = 사용 Activity
     * @param pos = 3차원 좌표(위경도)
     * @return 지도 좌표값
     */
    public static PdcLocation3D convertLatLonToMapTm(Activity activity, PdcLocation3D pos) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplication();
        if(app.getCurrentWorkInfo() == null) { return new PdcLocation3D(); }
    	measurepoint mpInfo = new measurepoint();
    	mpInfo.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
    	mpInfo.setWorkCoord(app.getCurrentWorkInfo().workCoord);
    	// X is latitude and Y longitude; after autoCalcByOne the map coordinates are read back.
    	mpInfo.setLatO(pos.getX());
    	mpInfo.setLonO(pos.getY());
    	mpInfo.setHeightO(pos.getZ());
    	mpInfo.autoCalcByOne();

        return new PdcLocation3D(mpInfo.getMpLatMap(), mpInfo.getMpLonMap(), mpInfo.getMpHeightMap());
    }

    /**
     * desc : 위경도 좌표값을 설정 좌표계의 tm좌표값으로 변환한다.
     * @param activity = 사용 Activity
     * @param pos = 3차원 좌표(위경도)
     * @return tm좌표값
     */
    public static PdcLocation3D convertLatLonToTm(Activity activity, PdcLocation3D pos) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplication();
        if (app.getCurrentWorkInfo() == null) {
            return new PdcLocation3D();
        }
        measurepoint mpInfo = new measurepoint();
        mpInfo.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
        mpInfo.setWorkCoord(app.getCurrentWorkInfo().workCoord);
        // Same steps as convertLatLonToMapTm, but the origin grid X, Y, Z are returned.
        mpInfo.setLatO(pos.getX());
        mpInfo.setLonO(pos.getY());
        mpInfo.setHeightO(pos.getZ());
        mpInfo.autoCalcByOne();

        return new PdcLocation3D(mpInfo.getOriginX(), mpInfo.getOriginY(), mpInfo.getOriginZ());
    }

    /**
     * desc : tm좌표값을 지도 3차원 좌표값으로 변환한다.
     * @param activity = 사용 Activity
     * @param pos = 3차원 좌표(TM)
     * @return 지도 3차원 좌표(지도)
     */
    public static PdcLocation3D convertTmToMapTm(Activity activity, PdcLocation3D pos) {
        SmartMGApplication app = (SmartMGApplication) activity.getApplication();
        if(app.getCurrentWorkInfo() == null) { return new PdcLocation3D(); }
    	measurepoint mpInfo = new measurepoint();
    	mpInfo.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
    	mpInfo.setWorkCoord(app.getCurrentWorkInfo().workCoord);
    	// Grid X, Y, Z go in and the map coordinates are read back after autoCalcByTm.
    	mpInfo.setX(pos.getX());
    	mpInfo.setY(pos.getY());
    	mpInfo.setZ(pos.getZ());
    	mpInfo.autoCalcByTm();

        return new PdcLocation3D(mpInfo.getMpLatMap(), mpInfo.getMpLonMap(), mpInfo.getMpHeightMap());
    }

    /**
     * desc : 촬영지의 PointInfo 목록에서 촬영지의 면적을 구한다. 
     * @param activity = 사용 Activity
     * @param pointInfos = PointInfo 목록
     * @return 면적( [0] : 가로길이(m). [1] : 세로길이(m). [2] : 면적(m2) )
     */
	public static double[] getDomainSizeFromPointInfo(Activity activity, Vector<PdcPointInfo> pointInfos) {
    	
    	double[] dRet = {0, 0, 0};
    	// Fewer than three points give zeros; latitude and longitude text is parsed (bad text
    	// counts as 0) and converted to map coordinates before measuring.
    	if(pointInfos == null || pointInfos.size() < 3) { return dRet; }
    	List<PdcLocation3D> points = new ArrayList<PdcLocation3D>();
    	for(int i=0; i<pointInfos.size(); i++) {
    		PdcPointInfo pointInfo = pointInfos.get(i);
    		PdcLocation3D pos = new PdcLocation3D(convertStrToDouble(pointInfo.getLat()), convertStrToDouble(pointInfo.getLon()), 0);
    		pos = convertLatLonToMapTm(activity, pos);
    		points.add(pos);
    	}
    	dRet = getDomainSize(points);
    	return dRet;
    }
    
    /**
     * desc : 좌표들을 감싸는 영역(면적)을 구한다. 
     * @param points = 좌표들
     * @return 면적( [0] : 가로길이(m). [1] : 세로길이(m). [2] : 면적(m2) )
     */
    public static double[] getDomainSize(List<PdcLocation3D> points) {
    	
		double[] value = {0, 0, 0};
		if(points == null || points.size() < 3) { return value; }
		// Exactly four points are read as a rectangle in getLocationDomain's order: width |p1−p0|,
		// height |p0−p3|, area their product.
		if(points.size() == 4) {
			PdcLocation3D posX = new PdcLocation3D();
			posX.setX(points.get(1).getX() - points.get(0).getX());
			posX.setY(points.get(1).getY() - points.get(0).getY());
			posX.setZ(points.get(1).getZ() - points.get(0).getZ());
			value[0] = Math.sqrt(Math.pow(posX.getX(), 2) + Math.pow(posX.getY(), 2) + Math.pow(posX.getZ(), 2));
	    	
			PdcLocation3D posY = new PdcLocation3D();
			posY.setX(points.get(0).getX() - points.get(3).getX());
			posY.setY(points.get(0).getY() - points.get(3).getY());
			posY.setZ(points.get(0).getZ() - points.get(3).getZ());
			value[1] = Math.sqrt(Math.pow(posY.getX(), 2) + Math.pow(posY.getY(), 2) + Math.pow(posY.getZ(), 2));
	        value[2] = value[0] * value[1];
		}
		else {
			// Other counts: width and height of the bounding box, and area by a triangle fan from
			// the first point (shoelace). (0,0), (4,0), (0,3) → width 4, height 3, area |(4·3 −
			// 0·0)/2| = 6.
			double minX = points.get(0).getX();
			double minY = points.get(0).getY();
			double maxX = points.get(0).getX();
			double maxY = points.get(0).getY();
			for(int i=1; i<points.size(); i++) {
				if(minX > points.get(i).getX()) {
					minX = points.get(i).getX();
				}
				if(minY > points.get(i).getY()) {
					minY = points.get(i).getY();					
				}
				if(maxX < points.get(i).getX()) {
					maxX = points.get(i).getX();
				}
				if(maxY < points.get(i).getY()) {
					maxY = points.get(i).getY();
				}
			}
			value[0] = Math.abs(maxX - minX);
			value[1] = Math.abs(maxY - minY);
	    	
	    	double square = 0.0;
	    	PdcLocation3D pointA = new PdcLocation3D();
	        PdcLocation3D pointB = new PdcLocation3D();
	        for (int i=2; i<points.size(); i++) {
	        	pointA.setX(points.get(i-1).getX() - points.get(0).getX());
	        	pointA.setY(points.get(i-1).getY() - points.get(0).getY());
	        	pointB.setX(points.get(i).getX() - points.get(0).getX());
	        	pointB.setY(points.get(i).getY() - points.get(0).getY());
	            double s = (pointA.getX() * pointB.getY()) - (pointB.getX() * pointA.getY());
	            square += s;
	        }
	 
	        value[2] = Math.abs(square / 2);
		}

        return value;
    }

    public static PdcImageMetaInfo getMetaInfoFromImage(String only_path) {
    	PdcImageMetaInfo info = new PdcImageMetaInfo();
    	return info;
    }
    
    public static double convertMetaGpsToDouble(String gps) {	// 4/1,12/1,229173/8000 형식을 double 치수값으로 변환
    	if(StringUtils.isEmpty(gps)) { return 0; }
		// Each of the three parts is numerator/denominator: "4/1,12/1,229173/8000" → 4 + 12/60 +
		// 28.646625/3600 ≈ 4.2079574. A wrong part count, a missing '/', or a zero or negative
		// denominator returns 0.
		String[] splitValue = gps.split(",", -1);
		if(splitValue == null || splitValue.length != 3) { return 0; }
		double[] dDegree = {0, 0, 0};
		double[] dValue = {0, 0};
		for(int i=0; i<splitValue.length; i++) {
			String[] split = splitValue[i].split("/", -1);
			if(split == null || split.length != 2) { return 0; }
			dValue[0] = convertStrToDouble(split[0]);
			dValue[1] = convertStrToDouble(split[1]);
			if(dValue[1] <= 0) { return 0; }
			dDegree[i] = dValue[0] / dValue[1];
		}
		return (dDegree[0] + dDegree[1] / 60 + dDegree[2] / 3600);
    }

    public static String convertSecToTime(int sec) {
		String result="";
		String minus = "";
		// The sign is kept apart and the magnitude split into hours, minutes and seconds, each
		// padded to two digits: 3725 → "01:02:05", −90 → "-00:01:30".
		if(sec < 0) {
			minus = "-";
			sec = Math.abs(sec);
		}
		int hour = sec / 60 / 60;
		sec = sec % 3600;
		int min = sec / 60;
		sec = sec % 60;
		result = minus;
		result += convertPaddingString(hour+"",2,'0') + ":";
		result +=  convertPaddingString(min+"",2,'0')+":";
		result +=  convertPaddingString(sec+"",2,'0');
		return result;
	}
    
    //로컬(폰)에서 파일 열기
    public static void viewFile(Context context, String strPath) {
    	// strPath is used as the full file path.
    	viewFile(context, strPath, null);
    }
    public static void viewFile(Context context, String strPath, String strName) {
    	File file = null;
    	if(StringUtils.isEmpty(strName)) {
        	file = new File(strPath);
        	strName = file.getName();
    	}
    	else {
    		file = new File(strPath, strName);
    	}
    	Uri uri = Uri.fromFile(file);
    	Intent file_view = new Intent("android.intent.action.VIEW");
    	file_view.addCategory("android.intent.category.DEFAULT");
    	String strMimetype = getMimeType(strName);
    	if(strMimetype.equals("")) {
    		Toast.makeText(context, R.string.cannot_open_file, Toast.LENGTH_SHORT).show();
    		return;
    	}
    	file_view.setDataAndType(uri, strMimetype);
    	
    	PackageManager packageManager = context.getPackageManager();
    	List<ResolveInfo> list = packageManager.queryIntentActivities(file_view, PackageManager.GET_META_DATA);
    	// When no activity can handle the intent, a toast is shown instead of starting it, so no
    	// ActivityNotFoundException is raised.
    	if(list.size() == 0) {		//실행할 클라이언트가 존재하지 않을 때
    		Toast.makeText(context, context.getString(R.string.no_exist_file_viewer), Toast.LENGTH_SHORT).show();
    	}
    	else {
    		context.startActivity(file_view);
    	}
    }
    
    public static String getFileSize(String strFileSize) {		//Byte 단위의 용량을 갖는 문자열을 KB, MB 등의 단위가 추가된 문자열로 변환
		String filesize = new String();
		String[] sizeDic = {"Byte", "KB", "MB", "GB", "TB", "PB", "EB"};
		try {
			double value_b;
			long size = Long.parseLong(strFileSize);
			value_b = 0.0;
			int unit = 0;
			int index = 0;
			// Divides by 1024 while the size stays positive, keeping the last non-zero whole value
			// and its unit: "2048" → "2.0KB", "1500" → "1.0KB", "0" → "0.0Byte". Unparsable text
			// gives "0.0 Byte".
			do {
				if(size / 1024.0 > 0.0) {
					value_b = size;
					index = unit;
					unit++;
					size = (long)(value_b / 1024.0);
				} else {
					break;
				}
			} while(true);
			filesize = (value_b)+sizeDic[index];
		}catch(Exception e) {
			filesize = "0.0 Byte";
		}
		return filesize;
	}
    
    //Center 점 구하기
    public static PdcLocation3D getCenterFromPointList(List<PdcLocation3D> points) {
    	if(points == null || points.size() <= 0) { return null; }
    	// Copies into a Vector and delegates to the Vector overload.
    	Vector<PdcLocation3D> vec = new Vector<>();
    	for(int i=0; i<points.size(); i++) {
    		vec.add(points.get(i));
    	}
    	return getCenterFromPointList(vec);
    }
    
    //Center 점 구하기
	public static PdcLocation3D getCenterFromPointList(Vector<PdcLocation3D> points) {
    	if(points == null || points.size() <= 0) { return null; }
    	// One point returns that same object; two return their midpoint.
    	if (points.size() == 1) {
            return points.get(0);   // 점이 하나만 있을 경우
        } else if (points.size() == 2) {
            PdcLocation3D point = new PdcLocation3D();
            point.setX((points.get(0).getX() + points.get(1).getX()) / 2);
            point.setY((points.get(0).getY() + points.get(1).getY()) / 2);
            point.setZ((points.get(0).getZ() + points.get(1).getZ()) / 2);

            return point;
        }
        double area = 0;
        double Gx = 0, Gy = 0;
        double Gz = 0;

        // Three or more: area-weighted polygon centroid (shoelace) for X and Y, closing the ring
        // from the last point back to the first, and the plain mean for Z. Square (0,0), (2,0),
        // (2,2), (0,2): area 4, centroid (1,1).
        for (int i = 0; i < points.size(); i++) {
            int j = (i + 1) % points.size();

            PdcLocation3D pointA = points.get(i);
            PdcLocation3D pointB = points.get(j);
            double s = (pointA.getX() * pointB.getY()) - (pointB.getX() * pointA.getY());
            area += s;
            Gx += ((pointA.getX() + pointB.getX()) * s);
            Gy += ((pointA.getY() + pointB.getY()) * s);
            Gz += pointA.getZ();
        }

        area = area / 2.0;
        // Collinear points or a ring of zero area return null instead of dividing by zero.
        if (area == 0) {
            return null;
        }

        Gx = Gx * (1.0 / (6.0 * area));
        Gy = Gy * (1.0 / (6.0 * area));
        Gz = Gz / points.size();

        return new PdcLocation3D(Gx, Gy, Gz);
    }
	
	//위경도 기준 Center 점을 지도좌표계로 변환하여 반환
	public static PdcLocation3D getCenterFromPointListLatLon(Activity activity, Vector<PdcPointInfo> points) {
		if(points == null || points.size() <= 0) { return null; }
		// Each point's latitude, longitude and height (bad text counts as 0) is converted to map
		// coordinates before the centroid is taken.
		List<PdcLocation3D> center = new ArrayList<PdcLocation3D>();
		for(int i=0; i<points.size(); i++) {
			double lat = convertStrToDouble(points.get(i).getLat());
			double lon = convertStrToDouble(points.get(i).getLon());
			double height = convertStrToDouble(points.get(i).getHeight());
			PdcLocation3D pos = new PdcLocation3D();
			pos.setX(lat);
			pos.setY(lon);
			pos.setZ(height);
			pos = convertLatLonToMapTm(activity, pos);
			center.add(pos);
		}
		return getCenterFromPointList(center);
	}
    
    //영상촬영 도메인 좌표 구하기
	public static Vector<PdcLocation3D> getFlightDomain(Activity activity, Vector<PdcPointInfo> points) {
	
		Vector<PdcLocation3D> vecPoints = new Vector<>();
        if(points == null || points.size() <= 0) { return vecPoints; }
		for(int i=0; i<points.size(); i++) {

            // Each point is converted to map coordinates and added through getLocationRev; a null
            // or empty list gives an empty Vector.
            double lat = convertStrToDouble(points.get(i).getLat());
            double lon = convertStrToDouble(points.get(i).getLon());
            PdcLocation3D point = new PdcLocation3D();
            point.setX(lat);
            point.setY(lon);
            point = Util.convertLatLonToMapTm(activity, point);
            vecPoints.add(point.getLocationRev());
		}
        return vecPoints;		
	}

	//Spinner에서 선택항목 이동
	public static void moveSpinner(Spinner spinner, String strWay) {
		if(spinner == null) { return; }
		try {
			SpinnerAdapter adapter = spinner.getAdapter();
			if(adapter == null || adapter.getCount() <= 1) { return; }
			int num = spinner.getSelectedItemPosition();
			// "prev" in any case moves back one, any other text forward; both stop at the ends
			// without wrapping, and adapters with one item or none are left alone.
			if("prev".equalsIgnoreCase(strWay)) {
				if(num > 0) { spinner.setSelection(num - 1); }
			}
			else {
				if(num < (adapter.getCount() - 1)) { spinner.setSelection(num + 1); }
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

    //local DB geoid 적용되어 있는지 여부 체크(legacy)
	public static boolean checkLocalDBGeoid(Activity activity) {
		// The shared connectDbType is 1 while these counts run and reset to 0 in finally.
		globalmain.connectDbType = 1;
		SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
		String tblName_13 = "tbl_" + activity.getApplicationContext().getString(R.string.kngeoid13);
		String tblName_14 = "tbl_" + activity.getApplicationContext().getString(R.string.kngeoid14);
		String tblName_18 = "tbl_" + activity.getApplicationContext().getString(R.string.kngeoid18);
		magnetdb db = new magnetdb(app.getApplicationContext());
		SQLiteDatabase gsudDBreadConnection = db.getReadDBConnection();
		String[] strArr = new String[1];
		try {
			strArr[0] = tblName_13;
			Vector<?> valueList = db.select(db.makeQueryParameter("SELECT COUNT(*) FROM $$;", strArr), 1);
			if(valueList != null && valueList.size() > 0) {
				int count = Integer.valueOf(valueList.elementAt(0).toString());
				// True only when the three tables, checked in this order, each hold their expected
				// fixed row count; a mismatch or empty result returns false, while an exception
				// returns true.
				if(count == 157872) {
					strArr[0] = tblName_14;
					Vector<?> valueList1 = db.select(db.makeQueryParameter("SELECT COUNT(*) FROM $$;", strArr), 1);
					if(valueList1 != null && valueList1.size() > 0) {
						count = Integer.valueOf(valueList1.elementAt(0).toString());
						if(count == 135424) {
							strArr[0] = tblName_18;
							Vector<?> valueList2 = db.select(db.makeQueryParameter("SELECT COUNT(*) FROM $$;", strArr), 1);
							if(valueList2 != null && valueList2.size() > 0) {
								count = Integer.valueOf(valueList2.elementAt(0).toString());
								return count == 180320;
							}
						}
					}
				}
			}
		} catch(Exception e) { e.printStackTrace(); return true; }
		finally {
			db.disConnection(gsudDBreadConnection);
			globalmain.connectDbType = 0;
		}

		return false;
	}

	//local DB geoid 적용되어 있는지 여부 체크(lookup)
	public static boolean checkLocalDBGeoidLookup(Activity activity) {
		globalmain.connectDbType = 1;
		SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
		magnetdb db = new magnetdb(app.getApplicationContext());
		SQLiteDatabase gsudDBreadConnection = db.getReadDBConnection();
		String[] strArr = new String[1];
		try {
			strArr[0] = "tbl_" + activity.getString(R.string.kngeoid13).toLowerCase() + "_v2";
			Vector<?> valueList = db.select(db.makeQueryParameter("SELECT COUNT(*) FROM $$;", strArr), 1);
			if(valueList != null && valueList.size() > 0) {
				int count = Integer.valueOf(valueList.elementAt(0).toString());
				// Each _v2 index table must hold exactly as many rows as the ConstantValue count
				// that getGeoidHeight uses as its row stride; exceptions count as present.
				if(count == ConstantValue.KNGEOID13_LON_NUM) {
					strArr[0] = "tbl_" + activity.getString(R.string.kngeoid14).toLowerCase() + "_v2";
					Vector<?> valueList1 = db.select(db.makeQueryParameter("SELECT COUNT(*) FROM $$;", strArr), 1);
					if(valueList1 != null && valueList1.size() > 0) {
						count = Integer.valueOf(valueList1.elementAt(0).toString());
						if(count == ConstantValue.KNGEOID14_LON_NUM) {
							strArr[0] = "tbl_" + activity.getString(R.string.kngeoid18).toLowerCase() + "_v2";
							Vector<?> valueList2 = db.select(db.makeQueryParameter("SELECT COUNT(*) FROM $$;", strArr), 1);
							if(valueList2 != null && valueList2.size() > 0) {
								count = Integer.valueOf(valueList2.elementAt(0).toString());
								return count == ConstantValue.KNGEOID18_LON_NUM;
							}
						}
					}
				}
			}
		} catch(Exception e) { e.printStackTrace(); return true; }
		finally {
			db.disConnection(gsudDBreadConnection);
			globalmain.connectDbType = 0;
		}

		return false;
	}

	public static String readLocalFileToString(String path, String name) {
		StringBuffer sb = new StringBuffer();

		BufferedReader in = null;
		try {

			File mFile = new File(path,name);

			in = new BufferedReader(new InputStreamReader(new FileInputStream(mFile)));//전달한 파일을 버퍼 리더로 읽기.

			String str = null; //문자열로 받기 위해 선언.
			// Lines are appended without separators, so line breaks are lost; the platform default
			// charset decodes the file, and an error returns what was read so far.
			while((str = in.readLine())!=null){ //버퍼를 사용하여 한줄씩 읽어들임.
				sb.append(str); //읽어들인 문자열을 StringBuffer에 추가시킨다.

			}


		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(in != null){
					in.close(); //버퍼 닫기.
				}

			}catch (Exception e) {
			}
		}
		return sb.toString(); //문자열 리턴.
	}

    public static Date presidingFileDateStringToDate(String presidingFileDateString) {
        try {
            // "" and unparsable text return null; null input also ends in null through the caught
            // exception.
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
            // Starts DownloadTask2 with a fixed source address and a destination under
            // AppPath.MapDataPath; errors while starting are only logged.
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
        // The checksum covers header and payload; a 4-byte payload gives a length field of "007"
        // and a 13-byte frame.
        byte[] length_temp = lenToHexByte(3+inbyte.length);
        byte[] outbyte = new byte[6+inbyte.length];
        outbyte[0] = 62;
        outbyte[1] = 62;
        outbyte[2] = length_temp[0];
        outbyte[3] = length_temp[1];
        outbyte[4] = length_temp[2];
        outbyte[5] = 99;
        System.arraycopy(inbyte, 0, outbyte, 6, inbyte.length);
        // The single checksum byte becomes two upper-case hex characters, written just before the
        // final 10.
        byte[] checksumBytes = byteArrayToHexString(new byte[]{checksum(outbyte)}).getBytes();
        byte[] endArray = new byte[outbyte.length+3];
        endArray[endArray.length-3] = checksumBytes[0];
        endArray[endArray.length-2] = checksumBytes[1];
        endArray[endArray.length-1] = 10;
        // Header and payload are copied in last; the three tail bytes written above lie beyond
        // them and are not overwritten.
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

        // Unlike getFileName, the folder part is kept: "/a/b.c" → "/a/b".
        int index = filename.lastIndexOf(".");
        if (index < 0) {
            return filename;
        } else {
            return filename.substring(0, index);
        }
    }

    public static String setFileSeparator(String folderPath) {
        // Ensures one trailing separator: "/a" → "/a/", "/a/" unchanged, "" → the separator alone,
        // null → "".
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

        // Switches on the sum of the ellipsoid, coordinate-system and projection codes, each case
        // label spelling out that sum: 10100 + 10 + 200 = 10310 → 5186. Combinations not listed
        // return −1, as does a null workinfo.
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
            // Fills the three codes on the given workinfo, or a new one when null, and returns it,
            // so the caller's object is changed.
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

            // default shares the 5186 case, so any unknown number becomes ellipsoid 10, system
            // 10100, projection 200; 4166 is handled like 4326.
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
        // Old and new numbers for the same origin share one label; unknown numbers give "".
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
        // The text is rounded through convertStrToInteger; unparsable text becomes 0, which has no
        // label.
        return getEpsgToCoordStr(activity, Util.convertStrToInteger(epsg));
    }

    public static String simplifyPath(String fullPath) {
        String path = "";
        // Strips AppPath.RootPath when it is a prefix; other paths are returned as given.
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
        // Shoelace formula on the origin X/Y, closing from the last point to the first; the
        // absolute value makes winding direction irrelevant. (0,0), (4,0), (4,3), (0,3) → 12;
        // fewer than three points give 0.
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
        // Exactly three points are required; otherwise 0.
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
                try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "euc-kr"))) {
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
                        bw = new BufferedWriter(new FileWriter(destFile), 4096);
                        String str = null;
                        while ((str = br.readLine()) != null) {
                            bw.write(str);
                            bw.newLine();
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
} // end of class Util
