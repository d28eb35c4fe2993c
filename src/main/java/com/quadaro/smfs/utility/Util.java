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

public class Util {

	final static String TAG = Util.class.getSimpleName();

	/**
	 * 두 좌표(위도, 경도) 사이의 방위각(0~360도)을 구한다.
	 */
	public static short bearingP1toP2(double lat1, double lon1, double lat2, double lon2) {
		// 각도 -> 라디안 (PI = 3.141592 기준)
		double curLatRad = lat1 * 0.01745328888888889;
		double curLonRad = lon1 * 0.01745328888888889;
		double destLatRad = lat2 * 0.01745328888888889;
		double destLonRad = lon2 * 0.01745328888888889;

		double radianDistance = Math.acos(Math.sin(curLatRad) * Math.sin(destLatRad)
				+ Math.cos(curLatRad) * Math.cos(destLatRad) * Math.cos(curLonRad - destLonRad));
		double radianBearing = Math.acos((Math.sin(destLatRad) - Math.sin(curLatRad) * Math.cos(radianDistance))
				/ (Math.cos(curLatRad) * Math.sin(radianDistance)));

		// 라디안 -> 각도
		double trueBearing;
		if (Math.sin(destLonRad - curLonRad) < 0) {
			trueBearing = 360.0 - radianBearing * 57.29579143313326;
		} else {
			trueBearing = radianBearing * 57.29579143313326;
		}
		// acos only yields 0 to π, so a destination to the west (negative sine of the longitude
		// difference) is mirrored to 360 minus the angle. The cast truncates, so 359.9 becomes
		// 359. Coincident points divide by zero, and the resulting NaN casts to 0.
		return (short) (int) trueBearing;
	}

	/**
	 * Returns the phone number (or the SIM serial number) formatted for the default locale.
	 * 
	 * @param context
	 * @return
	 */
	public static String getDevicePhoneNumber(Context context) {
		String strReturn = "";
		String translatedNumber = "";
		
		TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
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
		
		// A Korean +82 prefix becomes the domestic leading 0, for example "+821012345678" becomes
		// "01012345678".
		if (translatedNumber.startsWith("+82")) {
			   // Korea...
			   translatedNumber = "0" + translatedNumber.substring(3);
			}		
		
		String convertedString;
		if (Build.VERSION.SDK_INT >= 21) {
			// On API 21 and above, the country of the default locale picks the formatting rules.
			convertedString = PhoneNumberUtils.formatNumber(translatedNumber, Locale.getDefault().getCountry());
        } else {
        	convertedString = android.telephony.PhoneNumberUtils.formatNumber(translatedNumber);	
        }		
		return convertedString;
	}
	
	public static String getDeviceName(Context context) {
		final String manufacturer = Build.MANUFACTURER;
		final String model = Build.MODEL;
		// Avoids repeating the manufacturer when the model already starts with it.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} 
		else {
			return capitalize(manufacturer) + " " + model;
		}
	}
	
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
		// Writes signed decimal values with single spaces, for example {1, -2} becomes "1 -2". An
		// empty array gives "".
		for (i=0; i<byte_array.length; i++) {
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
		// The limit -1 keeps empty tokens. An empty input or a double space gives "", which
		// Byte.valueOf rejects. Tokens outside -128..127 also throw.
		String[] result = str_rx.split(" ",-1);
		byte[] test = new byte[result.length];
		for(i=0; i<result.length; i++) {
			test[i] = Byte.valueOf(result[i]).byteValue();
		}	
		return test;
	}
	
	public static String getDeviceUUID(Context context, Application app){
		String key = "KEY_PLACEHOLDER_";
		String uuid_result = "";		
		SharedPreferences sp = ((SmartMGApplication)app).getPreferencesManager().getSharedPreferences();
		uuid_result = sp.getString("DEVICE_UUID", null);
		// A stored value is returned as is. It has the space-separated decimal byte form from
		// byte_to_ascii, not the plain UUID text.
		if (uuid_result==null){
			final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			UUID uuid = null;
			try {
				// Seed order: ANDROID_ID first, then the telephony device id, then a random UUID.
				if (!"9774d56d682e549c".equals(androidId)) {
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));		
				} else {
					final String deviceId = getDeviceId(context);
					if (deviceId!=null) {
						uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
					} else {
						uuid = UUID.randomUUID();				
					}
				}
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
			
			// uuid 문자열을 HIGHT(ECB)로 암호화한다.
			byte[] enc_str_byte = KISA_HIGHT_ECB.HIGHT_ECB_Encrypt(key.getBytes(), uuid.toString().getBytes(), (int)0, (int)uuid.toString().length()-1);	
			uuid_result = byte_to_ascii(enc_str_byte);
		}
		String temp_uuid = uuid_result;
		return temp_uuid;
	}	
	
    public static String getDeviceId(Context context) {
        String deviceIdResult = "";
        try {
            final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (deviceId != null) {
                deviceIdResult = deviceId;
            }
        } catch (Exception ignored) { 
        }
        // Never returns null. A missing id or any exception gives "".
        return deviceIdResult;
    }

    /**
	 * Return is phone screen size extra large or larger.
	 * @param context
	 * @return true extra large screen device, false otherwise
	 */
	public static boolean isLargeScreen(Context context) {
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		int size = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// XLARGE is the largest size class, so >= means extra large only.
		return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	
	
	/**
	 * 화면 Dpi를 로그로 출력한다.
	 * @param context
	 */
	public static void getDisplaySize(Context context){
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
	    // A null date gives "". An invalid style is caught and also gives "".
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
	    if (version >= android.os.Build.VERSION_CODES.LOLLIPOP){
	        return ContextCompat.getColor(context, id);
	    }
	    else{
	        return  context.getResources().getColor(id);
	    }
	}

	public static Drawable getDrawable(Context context, int id){
	    final int version = Build.VERSION.SDK_INT;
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
			// The media scan runs only when the folder did not exist before.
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
			String ext = getExtension(path);
			// Only a path with an extension is cut back to its directory, keeping the trailing
			// separator. "/a/b.txt" gives "/a/", and a path without a dot is returned unchanged.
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
			// Without a dot anywhere the result is "". A dot in a directory name counts, so
			// "/a.d/b" gives "b".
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

		int idx = path.lastIndexOf(".");

		if (idx < 0) return path;
		else path = path.substring(0, idx);

		return path;
	}

	public static String getExtension(String path) {
		if (path != null) {
			// Text after the last dot without the dot: "a.tar.gz" gives "gz". Null or no dot gives
			// "".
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

		// Matching ignores case, and unknown extensions give "".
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
		synchronized (Util.class) {		
			// For 3803.067644084 the whole degrees are 38, the whole minutes 3 and the fractional
			// minutes 0.0676. The result is 38 + 3/60 + 0.0676×60/3600, about 38.051127.
			int integerPart = (int) (gpsDegForts / 100);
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
			int fLat_temp = (int) wgsDeg;
			// Whole degrees times 100 plus the fraction as minutes: 38.0511274014 gives 3800 +
			// 0.0511274014×60, which is 3803.067644084. The int cast truncates toward zero, so
			// negative input keeps its sign in both parts.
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
			temp = "#.000000";
			break;
		case 8:
			temp = "#.00000000";
			break;	
		default:
			temp = "";
		}
		DecimalFormat decimalfmt = new DecimalFormat(temp); // Decimal 정의
	    Double data = Double.valueOf(decimalfmt.format(inputValue));
	    return data;
	}
	
	public static String AppPointDecimalString(double inputValue, int offsetPoint)
	{
		// The tiny offset lifts values that sit exactly on a half step before DecimalFormat's
		// default HALF_EVEN rounding. For example, 0.125 at two places gives "0.13" instead of
		// "0.12".
		inputValue = inputValue + 0.000000001;
		
		String str_temp = "0";
		// A zero count gives a whole number. Any negative count falls back to three decimals.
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
			return String.valueOf(inputValue);
		}
	}
	
	public static String setUnitValue(String unit) {
		int len = unit.length();
		String str_return = "";
		// Precision follows only the length of the unit string. A length of 2 or more than 6 gives
		// "".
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
		int i = 3;
		if(dec==null) {
			i = 3;
		}else if(dec.contains("%")) {
			try {
				// Reads "%.3f" as 3. This is the reverse of setUnitValue's output.
				i = Integer.parseInt(dec.replace("%.", "").replace("f", ""));
				
			}catch(Exception e) { }
		}else if(dec.contains("0.")) {
			try {
				// Reads "0.001" as 3 by counting what follows "0.". Null or unparsable input keeps
				// the default of 3.
				i = dec.replace("0.", "").length();
				
			}catch(Exception e) { }
		}
		return i;
	}
	
	public static boolean isGnssStatusListenerSupported() {
		return (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
	}
	
	public static boolean isRotationVectorSensorSupported(Context context) {
		SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		if(sdkVersion < Build.VERSION_CODES.GINGERBREAD) {
		    return false;
		}
		// A null default sensor means the device has no rotation vector sensor.
		return (null != mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
	}

	public static int dpToPixels(Context context, float dp) {
		// Adding 0.5 rounds non-negative results to the nearest pixel, for example 3dp at density
		// 1.5 gives 4.5 + 0.5, which is 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
    //Constellation type for the satellite
	public static GnssType getGnssConstellationType(int constellationType) {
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
            // Constellations not listed here, such as SBAS, map to UNKNOWN.
            default:
            	return GnssType.UNKNOWN;
        }
    }
	
	//Legacy method
	//Constellation type for the satellite vehicle
    @Deprecated
    public static GnssType getGnssType(int svid) {
        // The ranges do not overlap, so the order of the checks does not change the result.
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
            // Uses the default time zone and a new formatter per call, so no formatter is shared
            // between threads.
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
            // The mask keeps negative bytes at two digits, so -1 becomes "FF" and not a
            // sign-extended value.
            sb.append(String.format("%02X", b&0xff));
        }
        return sb.toString();
    }

    public static byte checksum(byte[] bytes){
        byte cs = 0;
        for(byte b : bytes){
            // Each step rotates the running value left by two bits within eight bits and then XORs
            // in the next byte. For example, 0x81 becomes 0x06, because 0x204 + 0x02 = 0x206 and
            // the byte cast keeps 0x06. An empty array gives 0.
            cs = (byte) ((((cs&0xff) << 2) +  ((cs&0xff) >> 6))^b&0xff);
        }
        // One last rotation without an XOR, so the result depends on the whole sequence, including
        // where the last byte falls.
        cs = (byte) (((cs&0xff) << 2) +  ((cs&0xff) >> 6));

        return  cs;
    }
    
    public static String lenToHexString(int len){
        // Pads to exactly three hex digits, for example 10 becomes "00A" and 255 becomes "0FF".
        // Anything wider, including any negative value (eight hex digits), is clamped to "FFF".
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

		// The three uppercase hex characters are sent as ASCII bytes, for example "00A" becomes
		// the bytes of '0', '0', 'A'.
		ByteBuffer byteBuffer = Charset.forName("US-ASCII").encode(CharBuffer.wrap(hexLenToChar));

		return byteBuffer.array();
	}
	
	public static double DMSToDegree(String dms) {
		// The character class splits on ':', '.', '/' and also '|'. Fewer than four fields throws
		// ArrayIndexOutOfBoundsException.
		String[] strings = dms.split("[:|.|/]");
		
		double degree = 0;
		int deg = Integer.parseInt(strings[0]);
		int min = Integer.parseInt(strings[1]);
		int sec = Integer.parseInt(strings[2]);
		int msec = Integer.parseInt(strings[3]);

		degree = deg + (min / 60.0) + (sec / 3600.0) + (msec / 3600.0);
		return degree;
	}

	public static String convertDisplayDMS(String dms) {
		dms = dms.replace(":", "\u00ba");
		// The order of these replaces matters. "." must become the minute mark before "/" is
		// turned into ".", or the new dot would also become a minute mark. For example,
		// "37:30.15/5" becomes "37º30′15.5″".
		dms = dms.replace(".", "\u2032");
		dms = dms.replace("/", ".");
		dms += "\u2033";
		return dms;
	}
	
	public static boolean checkPointNameNumber(String name) {
		for(int i=0; i<name.length(); i++){
            char compareValue = name.charAt(i);
            
            // Only ASCII '0' to '9' pass, and an empty name returns true.
            if(compareValue > 47 && compareValue < 58){
            } else{
            	return false;
            }
		}
	  return true;
	}

	public static boolean blankCheck(String str_str) {
		for (int i = 0; i < str_str.length(); i++) {
			char compareValue = str_str.charAt(i);

			// Only the ASCII space counts. Tabs and other whitespace do not.
			if (compareValue == 0x20) {
				return true;
			}
		}
		return false;
	}

	public static double getDistancePointToPoint(double longitude1, double latitude1, double longitude2, double latitude2){
		double R = 6376.5; // km (Radius of the earth)
		double dLat = latitude2 - latitude1;

		double dLon = longitude2 - longitude1;
		longitude1 = java.lang.Math.pow(java.lang.Math.sin(dLat / 2),2) + java.lang.Math.cos(latitude1) * java.lang.Math.cos(latitude2) * java.lang.Math.pow(java.lang.Math.sin(dLon / 2),2);

		double c = 2 * java.lang.Math.atan2(java.lang.Math.sqrt(longitude1),  java.lang.Math.sqrt(1-longitude1));
		double d = R * c; // Distance in km

		return d;
	}
	
	/**
	 * TM좌표계에서 두점 사이의 거리를 구한다.
	 * @return m 단위 거리
	 */
	public static double getDistancePointToPointTM(double x1, double y1, double x2, double y2){
		double value = Math.sqrt(Math.pow(x2 - x1, 2)+Math.pow(y2 - y1, 2));
	    return value;      
	}
	
	// 두지점 사이 거리를 계산 단위 (meter, kilometer)
	public static double distance(double lat1, double lon1, double lat2, double lon2, String unit){
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));

		dist = Math.acos(dist);
		dist = rad2deg(dist);
		// 60 converts degrees of arc to nautical miles and 1.1515 converts those to statute miles.
		// A unit other than "kilometer" or "meter" leaves the result in miles.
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
			mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public static void callHideSoftKeyBoard(Context context){
		try {
			Activity activity = (Activity)context;
			View view = activity.getCurrentFocus();
			// A new View is used when nothing holds focus. A context that is not an Activity fails
			// the cast, and the exception is only logged.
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
}
