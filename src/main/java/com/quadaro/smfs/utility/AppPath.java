/*
 * Builds the app's storage folder layout as static strings: a root directory chosen by
 * getRootPath, a top folder named by PathAppName beneath it, and one subfolder path per data kind,
 * each ending in the platform separator. The mutable paths are computed once at class load and
 * recomputed together by reloadPath, which is the only way a change to isApi30 or PathAppName
 * reaches them. The view* paths and ResultTemplatePath are relative and fixed at class load.
 */
package com.quadaro.smfs.utility;

import android.os.Environment;

import java.io.File;

public class AppPath {
	/**
	 * Static initialization runs while this is still false, so the initial paths always use the
	 * external storage root; setting it to true has effect only through a later reloadPath call.
	 */
	public static boolean isApi30 = false;
	public static String RootPath = getRootPath();
	/**
	 * Not final: a new value reaches AppMainPath and its subfolders only after reloadPath, and
	 * never reaches the view* paths.
	 */
	public static String PathAppName = "FIS";		//최상위 폴더
	public static final String FisName = "FIS";
	public static final String FisDroneName = "FIS";
	public static final String StdSampleFileName = "표준지_샘플.csv";
	public static final String PresidingSampleFileName = "소나무재선충_감리_샘플.xlsx";
	public static final String OfflineUserInfo = ".g.cfg";
	
	public static final String PathNameBackUp 		= "백업";
	public static final String PathNameDownload 	= "다운로드";
	public static final String PathNameMapData 		= "맵데이터";
	public static final String PathNameDrawing 		= "도면";
	public static final String PathJijeogDrawing    = "지적도";	//지적도
	public static final String PathNameCalib 		= "지역좌표화";
	public static final String PathNameSetup 		= "설정";
	public static final String PathNameAchieve 		= "성과";
	public static final String PathNameDesign 		= "계획";
	public static final String PathNameData 		= "데이터";
	public static final String PathDrawingViewJS 	= ".d_view";
	public static final String PathDrawingMapBgJS 	= ".b_view";
	public static final String PathCameraImage 		= "현장사진";
	public static final String PathPdcAchieve		= "비행성과";
	public static final String PathPdcImage 		= "비행사진";
	public static final String PathPdcLog 			= "비행로그";
	public static final String PathDczFile 			= "DCZ";
	public static final String PathNameLog 			= "로그";
	public static final String PathPresidingFile 	= "감리";
	public static final String PathFlyImageAnalysis = "비행사진분석";
	
	/**
	 * Ends with a separator so subfolder names can be appended directly; for a root of
	 * /storage/emulated/0 with / as separator this is /storage/emulated/0/FIS/ and CameraImagePath
	 * becomes /storage/emulated/0/FIS/현장사진/.
	 */
	public static String AppMainPath = getRootPath()+File.separator+PathAppName+File.separator;
	public static String AppBackUpPath = AppMainPath+PathNameBackUp+ File.separator;
	public static String AppDownloadsPath = AppMainPath + PathNameDownload + File.separator;
	public static String MapDataPath = AppMainPath + PathNameMapData + File.separator;
	public static String DrawingsFilePath = AppMainPath + PathNameDrawing + File.separator;
	public static String JijeogDrawingsFilePath = AppMainPath + PathJijeogDrawing + File.separator;	//지적도
	public static String CalibrationFilePath = AppMainPath + PathNameCalib + File.separator;
	public static String SetupFilePath = AppMainPath + PathNameSetup + File.separator;
	public static String AchieveDataPath = AppMainPath + PathNameAchieve + File.separator;
	public static String DesignDataPath = AppMainPath + PathNameDesign + File.separator;
	public static String DataFilePath = AppMainPath + PathNameData + File.separator;
	public static String ViewDrawingPath = AppMainPath + PathDrawingViewJS + File.separator;
	public static String ViewMapBgPath = AppMainPath + PathDrawingMapBgJS + File.separator;
	public static String CameraImagePath = AppMainPath + PathCameraImage + File.separator;
	public static String PdcAchievePath = AppMainPath + PathPdcAchieve + File.separator;
	public static String PdcImagePath = AppMainPath + PathPdcImage + File.separator;
	public static String PdcLogPath = AppMainPath + PathPdcLog + File.separator;
	public static String AppDczFilePath = AppMainPath + PathDczFile + File.separator;
	public static String FisLogFilePath = AppMainPath + PathNameLog + File.separator;
	public static String FisPresidingFilePath = AppMainPath + PathPresidingFile + File.separator;
	public static String FisFlyImageAnalysisPath = AppMainPath + PathFlyImageAnalysis + File.separator;
	/**
	 * Points at the top folder itself rather than a subfolder, and is kept in step with
	 * AppMainPath by reloadPath.
	 */
	public static String PathServerConfig = AppMainPath;
	public static final String FileServerConfig = "server.cfg";
	public static final String OfflineMapFileName = "south-korea.map";
	public static final String JaeJeokFileName = "통합재적표(2018-08-01).xlsx";
	public static final String DcCadEmpty = "empty.dxf";
	/**
	 * Relative, with no storage root, so reloadPath leaves it unchanged.
	 */
	public static final String ResultTemplatePath = "fis" + File.separator + "result" + File.separator;
	
	/**
	 * Returns the public Downloads directory when isApi30 is set, otherwise the external storage
	 * root, as an absolute path without a trailing separator.
	 */
	private static String getRootPath() {
		String path = "";
		if(isApi30) {
			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		}else {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		
		return path;
	}
	/**
	 * These start at the separator with no storage root, for example /FIS/다운로드/, and being final
	 * they keep the PathAppName value read at class load.
	 */
	public static final String viewDownloadFilePath = File.separator + PathAppName + File.separator + PathNameDownload + File.separator;
	public static final String viewDrawingsFilePath = File.separator + PathAppName + File.separator + PathNameDrawing + File.separator;
	public static final String viewAchievementFilePath = File.separator + PathAppName + File.separator + PathNameAchieve + File.separator;
	public static final String viewPdcAchieveFilePath = File.separator + PathAppName + File.separator + PathPdcAchieve + File.separator;
	
	//reload
	public static void reloadPath() {
		// An exception partway through is only printed, leaving the fields assigned before it
		// updated and the rest holding their old values.
		try {
			RootPath = getRootPath();
			
			// Every path below is rebuilt from AppMainPath, so it must be assigned first; moving
			// it later would mix old and new roots.
			AppMainPath = getRootPath()+File.separator+PathAppName+File.separator;
			PathServerConfig = AppMainPath;
			AppBackUpPath = AppMainPath+PathNameBackUp+ File.separator;
			AppDownloadsPath = AppMainPath + PathNameDownload + File.separator;
			MapDataPath = AppMainPath + PathNameMapData + File.separator;
			DrawingsFilePath = AppMainPath + PathNameDrawing + File.separator;
			JijeogDrawingsFilePath = AppMainPath + PathJijeogDrawing + File.separator;	//지적도
			CalibrationFilePath = AppMainPath + PathNameCalib + File.separator;
			SetupFilePath = AppMainPath + PathNameSetup + File.separator;
			AchieveDataPath = AppMainPath + PathNameAchieve + File.separator;
			DesignDataPath = AppMainPath + PathNameDesign + File.separator;
			DataFilePath = AppMainPath + PathNameData + File.separator;
			ViewDrawingPath = AppMainPath + PathDrawingViewJS + File.separator;
			ViewMapBgPath = AppMainPath + PathDrawingMapBgJS + File.separator;
			CameraImagePath = AppMainPath + PathCameraImage + File.separator;
			PdcAchievePath = AppMainPath + PathPdcAchieve + File.separator;
			PdcImagePath = AppMainPath + PathPdcImage + File.separator;
			PdcLogPath = AppMainPath + PathPdcLog + File.separator;
			AppDczFilePath = AppMainPath + PathDczFile + File.separator;
			FisLogFilePath = AppMainPath + PathNameLog + File.separator;
			FisPresidingFilePath = AppMainPath + PathPresidingFile + File.separator;
			FisFlyImageAnalysisPath = AppMainPath + PathFlyImageAnalysis + File.separator;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
