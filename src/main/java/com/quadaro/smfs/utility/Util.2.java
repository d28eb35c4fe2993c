package com.quadaro.smfs.utility;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import com.quadaro.fislib.database.magnetdb;
import com.quadaro.fislib.format.CSVReader;
import com.quadaro.fislib.geo.CalibParameters;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Static helpers that copy stored preferences into the current work info, flatten calibration CSV
 * files and look up geoid heights from the local database.
 */
public class Util {

	/**
	 * Loads display formats, coordinate offsets and antenna heights from preferences into
	 * workDisplay.
	 */
	public static void setDisplayValueToWorkInfo(Activity activity){
		SmartMGApplication mGlobal = (SmartMGApplication)activity.getApplicationContext();
		SharedPreferences settings = mGlobal.getPreferencesManager().getSharedPreferences();

		// Any parse failure is swallowed, so fields assigned before the failing key keep their new
		// values and the later ones keep their previous values.
		try {
			mGlobal.getCurrentWorkInfo().workDisplay.PositionFormat = settings.getString("BASE_UNIT", "ddd.mmss");
			mGlobal.getCurrentWorkInfo().workDisplay.angleFormat = setUnitValue(settings.getString("ANGLE_UNIT", "0.00"));
			mGlobal.getCurrentWorkInfo().workDisplay.distanceFormat = setUnitValue(settings.getString("DISTANCE_UNIT", "0.000"));
			mGlobal.getCurrentWorkInfo().workDisplay.coordFormat = setUnitValue(settings.getString("COORDINATES_UNIT", "0.000"));

			String shift_x = "0.000";
			String shift_y = "0.000";
			String shift_z = "0.000";
			// Offsets stay 0.0 unless COORD_USE_OFFSET is set, so offset values that are stored
			// but switched off have no effect.
			if(settings.getBoolean("COORD_USE_OFFSET", false)){
				shift_x = settings.getString("COORD_OFFSET_X", "0.000");
				shift_y = settings.getString("COORD_OFFSET_Y", "0.000");
				shift_z = settings.getString("COORD_OFFSET_Z", "0.000");

			}
			mGlobal.getCurrentWorkInfo().workDisplay.offset_x = Double.parseDouble(shift_x);
			mGlobal.getCurrentWorkInfo().workDisplay.offset_y = Double.parseDouble(shift_y);
			mGlobal.getCurrentWorkInfo().workDisplay.offset_z = Double.parseDouble(shift_z);

			mGlobal.getCurrentWorkInfo().workDisplay.antenna_h = Double.valueOf(settings.getString("ANTENNA_HEIGHT", "1.8"));
			mGlobal.getCurrentWorkInfo().workDisplay.antenna_offset_h = Double.valueOf(settings.getString("ANTENNA_OFFSET", "0.0"));
		}catch(Exception e) {
		}
	}

	/**
	 * Copies the calibration mode and file name from preferences into the current work info and
	 * builds the calibration parameters from them.
	 */
	public static void setCalibData(Activity activity){
		try{
			SmartMGApplication mGlobal = (SmartMGApplication)activity.getApplicationContext();
			SharedPreferences settings = mGlobal.getPreferencesManager().getSharedPreferences();
			if(mGlobal!=null) {
				if(mGlobal.getCurrentWorkInfo()!=null) {
					int calib_mode = settings.getInt("COORD_CALIB", 100);
					mGlobal.getCurrentWorkInfo().workCoord.workCalib = calib_mode;
					String calib_file_name = settings.getString("COORD_CALIB_FILE_NAME", mGlobal.getApplicationContext().getString(R.string.cal_no_use));
					mGlobal.getCurrentWorkInfo().workCalib.calibFile = calib_file_name;
					// With mode 100 the existing parameter and parameter_map objects are left
					// untouched.
					if(calib_mode!=100){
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

						// The second set uses the CALIB_MAP_ keys and goes into parameter_map,
						// separate from parameter.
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

	/**
	 * Flattens an EUC-KR CSV file into one string, with fields joined by "," and rows by "|". Rows
	 * [a,b] and [c,d] give "a,b|c,d". A missing file gives "", and a read error returns whatever
	 * was built before it.
	 */
	public static String calibFileToStringData(String fileName){
		String calibStringData = "";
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
					// Swaps the row's trailing comma for the row separator.
					last_ = calibStringData.lastIndexOf(",");
					if(last_>-1) {
						last_split = last_;
						calibStringData = calibStringData.substring(0, last_split) + "|";

					}
				}

				int last;
				// Drops the final row separator so the string ends with the last field.
				last = calibStringData.lastIndexOf("|");
				if(last>-1) {
					String a = calibStringData.substring(0, last);
					calibStringData = a;
				}
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return calibStringData;
	}


	/**
	 * Finds the two nearest grid latitudes and longitudes, reads the height at each of the up to
	 * four combinations, and interpolates bilinearly. Any failure before interpolation returns
	 * 0.0.
	 */
	public static double getGeoidHeight(Activity activity, measurepoint point) {
		int defaultDbType = 1;
		// This value must be set before the database calls below. The finally block resets it to 0
		// on every exit, including early returns.
		globalmain.connectDbType = defaultDbType;
		double result = 0.0;
		SmartMGApplication mGlobal = (SmartMGApplication) activity.getApplicationContext();
		magnetdb mdb = new magnetdb(mGlobal.getApplicationContext());
		SQLiteDatabase db = mdb.getReadDBConnection();

		String g_type = "";
		String g_type2 = "";
		// Used as the row stride in the index formula, so it must match the grid width of the
		// selected table.
		int SECOND_AS_DOT = 0;

		int cur_geoid = mGlobal.getCurrentWorkInfo().workCoord.workGeoid;
		if (cur_geoid == 200){
			g_type = activity.getString(R.string.kngeoid13);
			g_type2 = activity.getString(R.string.kngeoid13) + "_v2";
			SECOND_AS_DOT = 429;
		}else if (cur_geoid == 300){
			g_type = activity.getString(R.string.kngeoid14);
			g_type2 = activity.getString(R.string.kngeoid14) + "_v2";
			SECOND_AS_DOT = 368;
		}else if (cur_geoid == 400){
			g_type = activity.getString(R.string.kngeoid18);
			g_type2 = activity.getString(R.string.kngeoid18) + "_v2";
			SECOND_AS_DOT = 490;
		}else{
			g_type = activity.getString(R.string.kngeoid18);
			g_type2 = activity.getString(R.string.kngeoid18) + "_v2";
			SECOND_AS_DOT = 490;
		}

		g_type = "tbl_" + g_type.toLowerCase();	//선택된 지오이드에 대한 고도값 데이터 테이블명
		g_type2 = "tbl_" + g_type2.toLowerCase();	//선택된 지오이드에 대한 인덱스 데이터 테이블명 (idx, lat, lon)
		Vector<measurepoint> leftData = new Vector<measurepoint>();

		try {
			String sql = "SELECT idx FROM $$ limit 1;";
			sql = mdb.makeQueryParameter(sql, new String[]{g_type2});
			// The first idx of each table is its base, so the index arithmetic below works
			// relative to where each table starts.
			int g_t2_startIdx = (int) Double.parseDouble(mdb.selectDouble(sql, 1).elementAt(0).toString());
			sql = "SELECT idx FROM $$ limit 1;";
			sql = mdb.makeQueryParameter(sql, new String[]{g_type});
			int g_t_startIdx = (int) Double.parseDouble(mdb.selectDouble(sql, 1).elementAt(0).toString());

			double lat = point.getLatO();
			// Grid coordinates are stored scaled by 1e6, so 37.5 is compared as 37500000.
			String lat_s = String.valueOf(lat * 1000000);
			double lon = point.getLonO();
			String lon_s = String.valueOf(lon * 1000000);
			Vector lat_info = new Vector();
			Vector lon_info = new Vector();
			// Two nearest rows per axis give the corners around the point, and the nested loop
			// pairs them into at most four points.
			sql = "SELECT idx, lat, abs(lat-$$) AS distance FROM $$ ORDER BY distance ASC limit 2;";
			sql = mdb.makeQueryParameter(sql, new String[]{lat_s, g_type2});
			lat_info = mdb.selectDouble(sql, 2);
			sql = "SELECT idx, lon, abs(lon-$$) AS distance FROM $$ ORDER BY distance ASC limit 2;";
			sql = mdb.makeQueryParameter(sql, new String[]{lon_s, g_type2});
			lon_info = mdb.selectDouble(sql, 2);

			if(lat_info==null){
				return result;
			}
			if(lon_info==null){
				return result;
			}

			for(int i=0; i<lat_info.size(); i++){
				String[] temp_lat = lat_info.elementAt(i).toString().split("&&&", -1);	//배열 0 index아이디, 1 위도 2 오차
				for(int c=0; c<lon_info.size(); c++) {
					String[] temp_lon = lon_info.elementAt(c).toString().split("&&&", -1);

					Vector dbData = new Vector();
					// row index in the value table derived from the grid positions of the nearest lat/lon
					int idx = ((int)Double.parseDouble(temp_lat[0])-g_t2_startIdx+1 -1) * SECOND_AS_DOT +((int)Double.parseDouble(temp_lon[0])-g_t2_startIdx+1) + g_t_startIdx-1;
					sql = "SELECT value FROM $$ WHERE idx = $$;";
					sql = mdb.makeQueryParameter(sql, new String[]{g_type, String.valueOf(idx)});

					dbData = mdb.selectDouble(sql, 1);

					double dblat = Double.parseDouble(temp_lat[1]) / 1000000;
					double dblon = Double.parseDouble(temp_lon[1]) / 1000000;
					double dbValue = Double.parseDouble(dbData.elementAt(0).toString());
					measurepoint mps = new measurepoint();
					mps.setLatO(dblat);
					mps.setLonO(dblon);
					mps.setHeightO(dbValue);
					leftData.add(mps);
				}
			}

			// Interpolates over the collected corners. Fewer than four corners arrive if the index
			// table returned fewer rows.
			result = Util.interpolationBiLinear(point, leftData);
			// Rounds to three decimals, so 25.12349 becomes 25.123.
			result = Double.valueOf(String.format("%.3f", result));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mdb.disConnection(db);
			globalmain.connectDbType = 0;
		}
		return result;
	}


	/**
	 * Same interpolation as getGeoidHeight, but it reads each corner value by matching lat and lon
	 * directly instead of computing a row index.
	 */
	public static double getGeoidHeight_Lookup(Activity activity, measurepoint point){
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
					// The match uses the lat and lon text exactly as the index table returned it.
					// A corner with no matching row makes the value read throw, and the method
					// returns 0.0.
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
			result = Double.valueOf(String.format("%.3f", result));
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			mdb.disConnection(db);
		}
		return result;
	}

}
