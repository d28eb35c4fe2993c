package com.quadaro.smfs.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;
import com.quadaro.fislib.database.magnetdb;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.pdc.PdcImageMetaInfo;
import com.quadaro.fislib.pdc.PdcPointInfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.pdc.PdcLocation3D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Util {
    /**
     * desc : 기준점(클릭한 위치)에서 설정된 길이(미터)의 사각형 꼭지점 좌표를 구한다.
     * @param pos = 기준점(클릭한 위치)
     * @param dDomainX = 촬영 도메인 X
     * @param dDomainY = 촬영 도메인 Y
     * @return 사각형 4개의 좌표
     */
    public static Vector<PdcLocation3D> getLocationDomain(PdcLocation3D pos, double dDomainX, double dDomainY) {
        Vector<PdcLocation3D> posVec = new Vector<>();
        // A null pos or a negative size returns null rather than an empty vector. A zero size is
        // accepted and gives coincident corners.
        if(pos == null) { return null; }
        if (dDomainX < 0 || dDomainY < 0) { return null; }
        // Corners are added in the order (-X/2,+Y/2), (+X/2,+Y/2), (+X/2,-Y/2), (-X/2,-Y/2), all
        // at pos's Z; the four-point branch of getDomainSize relies on this order. Example pos
        // (100,200), size 10 by 6: (95,203), (105,203), (105,197), (95,197).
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
        // Coincident points have no direction, so pointSrc itself is returned, the same instance.
        if(dDistance <= 0) { return pointSrc; }

        point.setX(pointDst.getX() - pointSrc.getX());
        point.setY(pointDst.getY() - pointSrc.getY());
        point.setZ(pointDst.getZ() - pointSrc.getZ());

        // This is the unit direction scaled by distance; a negative distance goes away from
        // pointDst. Example src (0,0,0), dst (3,4,0), distance 10 gives (6,8,0).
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
        // Without a current work, callers get a default-constructed location, not null; the other
        // converters below follow the same rule.
        if(app.getCurrentWorkInfo() == null) { return new PdcLocation3D(); }
    	measurepoint mpInfo = new measurepoint();
    	mpInfo.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
    	mpInfo.setWorkCoord(app.getCurrentWorkInfo().workCoord);
    	// The X, Y and Z of pos are fed in as map lat, lon and height. The result carries the
    	// origin latitude in X and the longitude in Y.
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
    	// Here X is latitude and Y is longitude, matching the order in which the lat/lon callers
    	// build their points.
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
    	// Fewer than three points returns {0,0,0}. Height is set to 0 before conversion, so only
    	// lat and lon matter.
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
		// Four points are taken as rectangle corners in the order getLocationDomain produces.
		// Width is the 3D length from 0 to 1, height from 3 to 0, and the area is their product,
		// so it assumes right angles at the corners.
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
			// For three or five-plus points, width and height are the X/Y bounding-box extents,
			// and Z is ignored.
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
	        // The area is a shoelace sum over the fan of triangles from point 0, so the points
	        // must be in boundary order; abs makes it independent of winding. Example
	        // (0,0),(4,0),(0,3): s = 4*3 - 0*0 = 12, area 6, width 4, height 3.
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
    	// Empty input, anything other than three comma parts, a part that is not "a/b", or a zero
    	// or negative denominator all return 0. Example "4/1,12/1,229173/8000" gives 4 + 12/60 +
    	// 28.646625/3600 ≈ 4.2079574.
    	if(StringUtils.isEmpty(gps)) { return 0; }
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
		if(sec <= 0) {
			minus = "-";
			sec = Math.abs(sec);
		}
		// Hours are not wrapped at 24. Example 3725 seconds: hour 1, min 2, sec 5.
		int hour = (int) (sec / 60 / 60);
		sec = sec % 3600;
		int min = (int) (sec / 60);
		sec = (int)(sec % 60);
		result = minus;
		result += convertPaddingString(hour+"",2,'0') + ":";
		result +=  convertPaddingString(min+"",2,'0')+":";
		result +=  convertPaddingString(sec+"",2,'0');
		return result;
	}
    
    //로컬(폰)에서 파일 열기
    public static void viewFile(Context context, String strPath) {
    	viewFile(context, strPath, null);
    }
    public static void viewFile(Context context, String strPath, String strName) {
    	File file = null;
    	// With no name, strPath is the full file path and the name is taken from it; otherwise
    	// strPath is the directory.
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
    	// The MIME type is looked up from the file name, and an empty type stops here with a
    	// toast.
    	if(strMimetype.equals("")) {
    		Toast.makeText(context, R.string.cannot_open_file, Toast.LENGTH_SHORT).show();
    		return;
    	}
    	file_view.setDataAndType(uri, strMimetype);
    	
    	PackageManager packageManager = context.getPackageManager();
    	// Handlers are checked first because startActivity with no matching activity throws
    	// ActivityNotFoundException.
    	List<ResolveInfo> list = packageManager.queryIntentActivities(file_view, PackageManager.GET_META_DATA);
    	if(list.size() == 0) {		//실행할 클라이언트가 존재하지 않을 때
    		Toast.makeText(context, context.getString(R.string.no_exist_file_viewer), Toast.LENGTH_SHORT).show();
    	}
    	else {
    		context.startActivity(file_view);
    	}
    }
    
    public static String getFileSize(String strFileSize) {		//Byte 단위의 용량을 갖는 문자열을 KB, MB 등의 단위가 추가된 문자열로 변환
		String filesize = new String();
		String[] sizeDic = {"Byte", "KB", "MB"};
		try {
			double value_b;
			long size = Long.parseLong(strFileSize);
			value_b = 0.0;
			int unit = 0;
			int index = 0;
			do {
				if((double)(size / 1024.0) > 0.0) {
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
			// Any parse failure, such as a non-numeric string, yields "0.0 Byte".
			filesize = "0.0 Byte";
		}
		return filesize;
	}
    
    //Center 점 구하기
    public static PdcLocation3D getCenterFromPointList(List<PdcLocation3D> points) {
    	// The points are copied into a Vector only to reuse the Vector overload; null or empty
    	// input gives null.
    	if(points == null || points.size() <= 0) { return null; }
    	Vector<PdcLocation3D> vec = new Vector<>();
    	for(int i=0; i<points.size(); i++) {
    		vec.add(points.get(i));
    	}
    	return getCenterFromPointList(vec);
    }
    
    //Center 점 구하기
	public static PdcLocation3D getCenterFromPointList(Vector<PdcLocation3D> points) {
    	if(points == null || points.size() <= 0) { return null; }
    	// One point returns the same instance, not a copy; two points return their midpoint.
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

        // For three or more points, X/Y is the polygon centroid, while Z is the plain mean of all
        // Z values. Example square (0,0),(2,0),(2,2),(0,2): area 4, Gx = 24/(6*4) = 1, Gy = 1.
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
        // Collinear or coincident points give zero area and a null result, so callers get null
        // here as well as for empty input.
        if (area == 0) {
            return null;
        }

        // A clockwise ring makes the area negative, but Gx and Gy carry the same sign, so the
        // centroid is the same for either winding.
        Gx = Gx * (1.0 / (6.0 * area));
        Gy = Gy * (1.0 / (6.0 * area));
        Gz = Gz / points.size();

        return new PdcLocation3D(Gx, Gy, Gz);
    }
	
	//위경도 기준 Center 점을 지도좌표계로 변환하여 반환
	public static PdcLocation3D getCenterFromPointListLatLon(Activity activity, Vector<PdcPointInfo> points) {
		if(points == null || points.size() <= 0) { return null; }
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
        // Empty input gives an empty vector, not null. Unlike getCenterFromPointListLatLon, height
        // is not read.
        if(points == null || points.size() <= 0) { return vecPoints; }
		for(int i=0; i<points.size(); i++) {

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
			// Any value other than "prev" (case-insensitive, null included) moves forward. Neither
			// direction wraps past the ends, and lists of 0 or 1 item are left alone.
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
		// connectDbType is set to 1 before the magnetdb is created. The finally block always puts
		// it back to 0, even when a query throws, so the flag does not stay at 1 after this method
		// returns.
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
			// The tables are checked in the order 13, 14, 18, and each must hold exactly the
			// expected row count. A missing result or any mismatch falls through to false, while
			// any exception returns true.
			Vector<?> valueList = db.select(db.makeQueryParameter("SELECT COUNT(*) FROM $$;", strArr), 1);
			if(valueList != null && valueList.size() > 0) {
				int count = Integer.valueOf(valueList.elementAt(0).toString());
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
		// Same rules as checkLocalDBGeoid, but the table names are lower-cased with a "_v2" suffix
		// and the expected counts differ. An exception still returns true and resets
		// connectDbType.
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
				if(count == 429) {
					strArr[0] = "tbl_" + activity.getString(R.string.kngeoid14).toLowerCase() + "_v2";
					Vector<?> valueList1 = db.select(db.makeQueryParameter("SELECT COUNT(*) FROM $$;", strArr), 1);
					if(valueList1 != null && valueList1.size() > 0) {
						count = Integer.valueOf(valueList1.elementAt(0).toString());
						if(count == 368) {
							strArr[0] = "tbl_" + activity.getString(R.string.kngeoid18).toLowerCase() + "_v2";
							Vector<?> valueList2 = db.select(db.makeQueryParameter("SELECT COUNT(*) FROM $$;", strArr), 1);
							if(valueList2 != null && valueList2.size() > 0) {
								count = Integer.valueOf(valueList2.elementAt(0).toString());
								return count == 490;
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
			// Lines are joined without separators.
			while((str = in.readLine())!=null){ //버퍼를 사용하여 한줄씩 읽어들임.
				sb.append(str); //읽어들인 문자열을 StringBuffer에 추가시킨다.

			}


		} catch (Exception e) {
			// On any error the text read so far is returned, possibly empty; a failure while
			// closing is ignored.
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
}
