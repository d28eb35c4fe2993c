package com.quadaro.smfs.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.view.login.LoginActivity;
import com.quadaro.smfs.view.main.MainActivity;
import com.quadaro.smfs.view.main.MainFragment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class Util {

	public static void copyFile(String inFileName, String outFileName) throws IOException {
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
			hexNumber = "0" + Integer.toHexString(0xff & ba[i]);
			sb.append(hexNumber.substring(hexNumber.length() - 2));
		}
		return sb.toString();
	}


	public static String convertPaddingString(String orig, int length, char padChar) {
		String tmp = "";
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


	public interface OnLocationListener {
		void onLocationListener(double latitude, double longitude);
	}

	public static void requestLocation(Context context, OnLocationListener listener) {
		final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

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

	private static class InCountry {
		private int checkInKorea(double longitude, double latitude) { // 한반도 영역 체크
			int ret = 0;

			if ((latitude < -90 || latitude > 90) || (longitude < -180 || longitude > 180)) {
				ret = -1;
			} else {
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
		String ret = "p.N";
		Util.InCountry inCountry = new Util.InCountry();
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
		SmartMGApplication sa = (SmartMGApplication) ((Activity) context).getApplication();
		try {
			boolean isLicenseAuth = sa.getPreferencesManager().getSharedPreferences().getBoolean("LOGIN_LICENSE_AUTH", false); // 북한에서 사용할 수 있는 라이선스인지 여부
			MainActivity ma = (MainActivity) sa.getMain_activity();
			if (ma != null) {
				MainFragment f = (MainFragment) ma.getSupportFragmentManager().findFragmentByTag(String.valueOf(10000));
				if (f != null) {
					f.setVersionInfo();
				}
			}

			if ("p.NKO".equalsIgnoreCase(BaseActivity.current_location_state)) {
				if (!isLicenseAuth) {
					isAvailable = false;
				}
			} else if ("p.OKO".equalsIgnoreCase(BaseActivity.current_location_state)) {
				isAvailable = false;
			}

			if (!isAvailable) {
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
		if(sa.getCurrentWorkInfo() != null) {
			sa.getCurrentWorkInfo().init();
			sa.getMagnet_libmain().getWorkInfoList().clear();
		}

		Intent intent = new Intent(c.getApplicationContext(), LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();

		sa.setMain_activity(null);
	}

	public static List<String> getPointFindList(int count) {
		List<String> tmp = new ArrayList<>();
		if (count <= 0) {
			tmp.add("0");
		} else if (count == 1) {
			tmp.add("1");
		} else {
			tmp.add("1");
			double ten = 10;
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
				if (no >= count) {
					break;
				}
			}
		}
		return tmp;
	}

	public static void setTextAppearance(Activity activity, View view, int resId) {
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
			if(index == -1) return fileName;
			if(index+3 > fileName.length()) return fileName;
			String subString = fileName.substring(index + 1, index + 3);
			String regex = "^[0-9a-zA-Z]*$";
			if(!Pattern.matches(regex, subString)) return fileName;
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
			fileName = fileName.replaceAll("\\+", "%20");
		} catch (Exception ignored) { }

		return fileName;
	}

	public static List<String> getAdapterItemList(ArrayAdapter<?> aa) {
		List<String> tmp = new ArrayList<>();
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

		if("WORK_TYPE".equalsIgnoreCase(key)) {
			ret = FisListWorkType.getIdxFromStr(value);
		} else if("COORD_BGMAP".equalsIgnoreCase(key)) {
			String map[] = activity.getResources().getStringArray(R.array.bg_map);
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
			if(geoid[0].equalsIgnoreCase(value)) {
				ret = 200; 	// ATMOS
			} else if(geoid[1].equalsIgnoreCase(value)) {
				ret = 300; 	// PAPGEO
			} else {
				ret = 400; 	// KGEOID1999
			}
		} else if("CODE_GROUP".equalsIgnoreCase(key)) {

		} else if("COORD_CALIB_FILE_NAME".equalsIgnoreCase(key)) {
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

		editor.commit();
	}
} // end of class Util
