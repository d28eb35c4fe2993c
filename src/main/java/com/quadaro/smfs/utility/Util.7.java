package com.quadaro.smfs.utility;

import telvonex.quadaro.com.telvonex.Vec3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.codegroupinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.pdc.PdcDroneModelInfo;
import com.quadaro.smfs.utility.FileAsyncTask.DownloadTask;
import com.quadaro.smfs.view.main.MainActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class Util {
	
	/**
	 * A null activity yields a default workinfo. The string defaults only apply when a key was
	 * never stored.
	 */
	public static workinfo getWorkInfoFromPref(Activity activity)
	{
		if(activity == null)
			return new workinfo();
		
		SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
		SharedPreferences pref = app.getPreferencesManager().getSharedPreferences();
		
		workinfo workInfo = new workinfo();
		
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
	
	/**
	 * info must not be null. Fields not copied here keep the defaults set by the workinfo
	 * constructor.
	 */
	public static workinfo copyWorkInfo(workinfo info)
	{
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
	
	/**
	 * Returns true when the drawing must be downloaded again. That happens when nothing is stored
	 * under fileName (-1), either local JS file is missing, or the coordinate settings changed. In
	 * that case the old file is deleted and the new key is stored before any download starts. A
	 * null activity always forces a download.
	 */
	public static boolean checkDrawFileDown(Activity activity, workinfo workInfo, String fileName) {
		if(activity == null)
			return true;
		
		SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
		SharedPreferences pref = app.getPreferencesManager().getSharedPreferences();
		SharedPreferences.Editor editor = app.getPreferencesManager().getSharedPreferencesEditor();
		boolean isFileDown = true;
		
		// Key built from the coordinate system, ellipsoid and projection indices. It is stored in
		// preferences under the file name.
		int workHash = workInfo.workCoord.workCoord + workInfo.workCoord.workEllipsoid + workInfo.workCoord.workProjection;
		int prevWorkHash = pref.getInt(fileName ,-1);
		if(prevWorkHash != -1) {
			if(jsFileCheck(fileName) && jsMapFileCheck(fileName) && prevWorkHash == workHash) 
				isFileDown = false;
		}
		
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
		
		for(int i = 0; i < app.getCode_group_list().size(); i++) {
			codeGroupNameList.add(((codegroupinfo) app.getCode_group_list().elementAt(i)).groupName);
		}
		
		return codeGroupNameList;
	}
	
	/**
	 * Entry 0 is always the first cal_use label. After it come the .cdc files in sorted order. A
	 * missing directory leaves only that entry.
	 */
	public static Vector<String> getCalibrationList(Activity activity)
	{
		if(activity == null)
			return null;
		
		Vector<String> files = new Vector<String>();
		
		File calibrationDir = new File(AppPath.CalibrationFilePath);
		File[] list = calibrationDir.listFiles();
		
		//사용 안함 
		String[] cal_use = activity.getResources().getStringArray(R.array.cal_use);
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
	
	/**
	 * synchronized only covers starting the task. The download itself runs asynchronously.
	 */
	public synchronized static void dxfDownload(Activity activity, Handler handler, String serverFilePath, String localFile){
		if(activity == null)
			return;
		
		try {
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
			serverFilePath = convertFileNameExt(serverFilePath , "js");
			localFile = convertFileNameExt(localFile , "js");
			
			String url = URL.HOST_URL + "fis_data/mapgeo_data/" + serverFilePath;
			String fileUrl = AppPath.ViewMapBgPath;
			
			new DownloadTask(activity, fileUrl, localFile, handler , 2).execute(url);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the text after the last dot with ext, lowercased and without dots. "a.txt" with
	 * "dxf" gives "a.dxf", and "a" with ".DXF" gives "a.dxf". An empty name or ext is returned
	 * unchanged.
	 */
	public static String convertFileNameExt(String fileName , String ext) {
		if(StringUtils.isEmpty(fileName) || StringUtils.isEmpty(ext))
			return fileName;
			
		ext = ext.replace(".", "").toLowerCase();
		
		int index = fileName.lastIndexOf(".");
		if(index < 0)
			index = fileName.length();
		
		fileName = fileName.substring(0, index) + "." + ext;
		
		return fileName;
	}
	
	/**
	 * The base name is compared case-sensitively and the extension case-insensitively, so
	 * "map.DXF" matches "map.dxf". Without a dot the whole name also serves as the extension. Two
	 * empty strings match, and so do two nulls.
	 */
	public static boolean compareFileName(String fileName , String compareFileName) {
		if(StringUtils.isEmpty(fileName) || StringUtils.isEmpty(compareFileName)) {
			if("".equals(fileName) && "".equals(compareFileName))
				return true;
			if(fileName == compareFileName) 
				return true;
			return false;
		}
			
		String ext = "";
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
	
	
	/**
	 * Only acts on a MainActivity with an action bar. It restores the saved TITLE_BAR_SHOW state,
	 * then flips it on each double tap and saves the new state. The touch listener replaces any
	 * listener already set on view.
	 */
	public static void setDoubleTapTitleBarOnOff(final Activity context, View view){
		if(context instanceof MainActivity){
			final ActionBar actionBar = ((MainActivity) context).action_bar;
			if(actionBar != null){
				disableTitleBarAnimation(actionBar);
				
				final SmartMGApplication smartMGApplication = (SmartMGApplication) context.getApplicationContext();
				SharedPreferences pref = smartMGApplication.getPreferencesManager().getSharedPreferences();
				final SharedPreferences.Editor editor = smartMGApplication.getPreferencesManager().getSharedPreferencesEditor();
				
				if(pref.getBoolean("TITLE_BAR_SHOW", true))
					actionBar.show();
				else
					actionBar.hide();
				
				final GestureDetector gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						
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
				disableTitleBarAnimation(actionBar);
				if(onOff)
					actionBar.show();
				else
					actionBar.hide();
			}
		}
	}
	 
	/**
	 * First calls setShowHideAnimationEnabled through reflection. If that fails, it clears the
	 * animation flag and the running animation on the wrapped mActionBar field. Every failure is
	 * swallowed, so the animation may stay on.
	 */
	public static void disableTitleBarAnimation(ActionBar actionBar) {
	    try {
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
			ret = Double.parseDouble(str);
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * Parses as a double and rounds, so "2.5" gives 3. Null or unparseable text gives 0.
	 */
	public static int convertStrToInteger(String str){
		int ret = 0;
		try {
			ret = (int) Math.round(Double.parseDouble(str));
		} catch (Exception e) {
		}
		return ret;
	}
	
	public static long convertStrToLong(String str){
		long ret = 0;
		try {
			ret = (long) Math.round(Double.parseDouble(str));
		} catch (Exception e) {
		}
		return ret;
	}
	
	
	/**
	 * Splits the segment from start to end into equal dashes. The result is start followed by one
	 * pair per segment: the dash end, then the segment end. A zero-length segment gives just
	 * [start]. A percent of 0 or less, or over 100, counts as 100 and gives [start, end]. Example:
	 * distance 10, interval 3, percent 50 gives count 4, segment length 2.5 and dash length 1.25,
	 * so 9 points at 0, 1.25, 2.5, 3.75, 5, ... 10.
	 */
	public static Vec3[] getDotLinePoint(Vec3 start, Vec3 end,  double interval, double dotPersent){
		
		Vec3[] dotVecs = null; 
		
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
			
			final double magnitudeStep = (interval <= 0 ? magnitudeMax : interval);
			// Ceiling, so every segment is at most the interval long and all segments are the same
			// length. An interval of 0 or less yields a single segment.
			final int count = (int) Math.ceil(magnitudeMax/magnitudeStep);
			final double magnitudeLine = magnitudeMax/count;
			final double magnitudeDraw = magnitudeLine * (dotPersent > 100 ? 100 : (dotPersent <= 0 ? 100 : dotPersent))/100;
			
			// True only when the clamped percent is exactly 100, which means a solid line needs
			// just its two ends.
			if((dotPersent > 100 ? 100 : (dotPersent <= 0 ? 100 : dotPersent))/100 == 1){
				dotVecs = new Vec3[2];
				dotVecs[0] = start;
				dotVecs[1] = end;
			}else{
				// Index 0 is start, odd slots hold dash ends and even slots hold segment ends. The
				// last slot reaches end, up to floating-point rounding.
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
		return fileName.replaceAll("/", ""); //슬러시 제거
	}
	
	/**
	 * Uses 1024-based thresholds, so 1536 bytes is shown as 1.5 with "KB".
	 */
	public static String getFileSizeString(long size){
		double dSize = size;
		if(dSize < 1024.0)
			return AppPointDecimalString(dSize, 0) + "Byte";
		if(dSize < 1024.0 * 1024.0)
			return AppPointDecimalString(dSize / 1024.0, 1) + "KB";
		if(dSize < 1024.0 * 1024.0 * 1024.0)
			return AppPointDecimalString(dSize / (1024.0 * 1024.0), 2) + "MB";
		return AppPointDecimalString(dSize / (1024.0 * 1024.0 * 1024.0), 2) + "GB";
	}
	
	/**
	 * Returns null for a null list or any exception. Without isAuto it stops at the first imported
	 * name already in pointList, returns true and renames nothing. With isAuto every imported
	 * point is renamed to a name free in pointList, but not checked against the other imported
	 * names. The result then tells whether any original name clashed.
	 */
	public static Boolean checkSamePointName(Vector<measurepoint> pointList, Vector<measurepoint> importList, boolean isAuto){
		if(pointList == null || importList == null)
			return null;
		
		boolean retValue = false;
		
		try {
			for(int i = 0; i < importList.size(); i++){
				measurepoint importMP = importList.elementAt(i);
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
	
	/**
	 * Returns a name not used in pointList, recursing until one is free. "P1" becomes "P1(1)",
	 * "P1(1)" becomes "P1(2)", and "P1(a)" becomes "P1(a)(1)". An empty name returns "1000"
	 * without looking at the list.
	 */
	private static String nextSamePointName(Vector<measurepoint> pointList, String pointName){
		String retValue = "1000";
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
		
		// A counter is only taken as such when ")" is the last character.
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
	
	
	/**
	 * COORD_UNIT 0 shows decimal degrees with 7 places and 1 shows DMS. Any other value shows
	 * x/y/z with TM decimals for x and y. A null mp shows zeros.
	 */
	public static void showPointDisplayUnit(final int COORD_UNIT, final measurepoint mp, final TextView tvTitle1, final TextView tvTitle2, final TextView tvTitle3, final TextView tvValue1, final TextView tvValue2, final TextView tvValue3, final int TM){
		if(tvTitle1 == null | tvTitle2 == null)
			return;
		if(tvTitle3 == null | tvValue1 == null | tvValue2 == null | tvValue3 == null)
			return;
					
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
	
	
	/**
	 * The default pattern is cut to the input's length, so a 10-character input is parsed with
	 * "yyyy-MM-dd". Input longer than the pattern, or any parse failure, returns "".
	 */
	public static String convertDateStr2Str(String date, String defaultPattern, String returnPattern){
		String retValue = "";
		if(StringUtils.isEmpty(date) || date == null || date.trim().length() <= 0){
			return "";
		}
		try {
			int restCount = date.length();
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
		return convertDateStr2Str(date, "yyyy-MM-dd HH:mm:ss.S", returnPattern);
	}
	
	
	
	
	/**
	 * Grows linearly with height. It returns 0 for a null model or a non-positive FOV or image
	 * width, which also keeps the division away from zero. Example: FOV 80, width 4000, height 100
	 * gives 3500*100/320000 = 1.09375.
	 */
	public static double calcGsd(PdcDroneModelInfo pdcDroneModelInfo, double height){
		if(pdcDroneModelInfo == null)
			return 0;
		if(pdcDroneModelInfo.getFov() <= 0)
			return 0;
		if(pdcDroneModelInfo.getImageWidth() <= 0)
			return 0;
		
		return (3500.0*height/(pdcDroneModelInfo.getFov()*pdcDroneModelInfo.getImageWidth()));
	}
}
