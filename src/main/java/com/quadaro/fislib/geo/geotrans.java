/*
 * Converts points between geographic coordinates and projected grid coordinates, with an optional
 * seven-parameter datum shift and an optional calibration transform taken from the working
 * coordinate setup. convert runs the ellipsoid shift, then the proj.4 projection, then
 * calibration; convertReverse undoes those steps in the opposite order. Each returns a Vector
 * holding the intermediate points and a height value. Shared static state ties the calls together:
 * convert and convertReverse store workCoord, which getEllipseParameter and getProjectionParameter
 * then read, and setUserProjectionParams stores the user-defined proj.4 parameters. String helpers
 * convert between decimal degrees and a colon/dot/slash DMS text form, and a lookup maps
 * projection codes to EPSG numbers.
 */
package com.quadaro.fislib.geo;

import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.setup.coord;
import com.jhlabs.map.Point2D;
import com.jhlabs.map.proj.Projection;
import com.jhlabs.map.proj.ProjectionFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

/**
 * Every member is static, so all callers share one workCoord and one user_param, and concurrent
 * conversions can overwrite each other's setup.
 */
public class geotrans {
	
	public static final int GRS80 = 3;
	public static final int UTMK = 4;
	public static final int KATEC = 1;
	
	// 사용자 Projection Parameter 임시 저장 - proj.4 파라메터 strings type
	protected static String[] user_param;
	
	/**
	 * Overwritten at the start of each convert or convertReverse call. The helpers read whichever
	 * setup was stored last, so calling them directly before any conversion leaves workCoord null.
	 */
	protected static coord workCoord;
	
	/**
	 * The returned Vector always has four entries, in this order: the input point, the point after
	 * the ellipsoid step (the input again when no shift runs), the projected and possibly
	 * calibrated point, and a Double height. Calibration runs only when calib is true and
	 * workCalib is not 100. map_calib then chooses parameter_map over parameter.
	 */
	public static Vector convert(coord _workCoord, int scrEllipsoidCode, int dstEllipsoidCode, int projTMcode, geopoint pt, boolean bBaseCalc, boolean calib, boolean map_calib){
		workCoord = _workCoord;
		
		Vector ret = new Vector();
		ret.add(pt);
		
		geopoint pt2 = null;
		
		// 20: Bessel 타원체 - 타원체 변환 필요
		if(scrEllipsoidCode==20 || 
				dstEllipsoidCode==20) {
			pt2 = convertEllipsoid(scrEllipsoidCode, dstEllipsoidCode, pt);
			// When bBaseCalc is false, the shifted point keeps the input height rather than the
			// height produced by the seven-parameter transform.
			if(bBaseCalc == false) {
				pt2.z = pt.z;
			}
			ret.add(pt2);
		}
		else {
			// Adding pt a second time keeps the projected point at index 2 whether or not a datum
			// shift ran.
			ret.add(pt);
			pt2 = pt;
		}
		
		geopoint pt3 = convertCoordProj(projTMcode, pt2);
		if(calib == true && workCoord.workCalib !=100) {
			if(map_calib == true) { // MAP_CALIB
				pt3 = workCoord.parameter_map.transform(pt3);
			}
			else { // PRJ_CALIB
				pt3 = workCoord.parameter.transform(pt3);
			}
		}
		ret.add(pt3);
		
		
		// The height slot is always 0 here. In convertReverse the same slot carries the height
		// from the datum shift.
		double z = 0;
		ret.add(z);
		
		return ret;
	}
	/**
	 * Inserting at index 0 builds the result back to front. With a shift the order is: shifted
	 * point, unshifted geographic point, input grid point, height. Without a shift it is the
	 * geographic point twice, then the grid point and the height. The calibration test matches
	 * convert's, so a round trip with the same flags undoes the calibration.
	 */
	public static Vector convertReverse(coord _workCoord, int scrEllipsoidCode, int dstEllipsoidCode, int projTMcode, geopoint tm, boolean calib, boolean map_calib) {
		workCoord = _workCoord;
		
		Vector ret = new Vector();
		ret.add(tm);
		
		geopoint tm2=tm;
		if(calib == true && workCoord.workCalib !=100) {
			if(map_calib == true) { // MAP_CALIB
				tm2 = workCoord.parameter_map.reverseTransfom(tm2);
			}
			else { // PRJ_CALIB
				tm2 = workCoord.parameter.reverseTransfom(tm2);
			}
		}

		geopoint pt = convertReverseCoordProj(projTMcode, tm2);
		ret.add(0, pt);
		double z = 0;
		// 20: Bessel 타원체 - 타원체 변환 필요
		if(scrEllipsoidCode==20 || 
				dstEllipsoidCode==20) {
			geopoint pt2 = convertReverseEllipsoid(scrEllipsoidCode, dstEllipsoidCode, pt);
			// z captures the shifted height before it is overwritten. pt.z equals tm2.z because
			// convertReverseCoordProj copies the height, so the stored point ends up with the grid
			// point's height.
			z = pt2.getZ();
			pt2.z = pt.z;
			ret.add(0, pt2);
			pt2.z = tm2.z;
		}else {
			ret.add(0, pt);
		}
		
		ret.add(z);
		
		return ret;
	}
	
	
	//타원체 변경
	public static geopoint convertEllipsoid(int srcEllipsoidCode, int dstEllipsoidCode, geopoint pt){
		// The ellipsoid codes are not checked. getEllipCoord returns null for an unknown code, and
		// that null is passed on to Ellip2Ellipsoid.
		geopoint dstPT = new geopoint();
		Parameters7 p7 = getEllipseParameter(100000);
		Ellipsoid src = getEllipCoord(srcEllipsoidCode);
		Ellipsoid dst = getEllipCoord(dstEllipsoidCode);
		
		Ellip2Ellipsoid ellip2Ellip = new Ellip2Ellipsoid(dst, src, p7, workCoord);
		
		
		Values3 gHatPt        = new Values3(pt.getX(), pt.getY(), pt.getZ());//위경도, 높이
    	Values3 gPt           = new Values3();//결과
		ellip2Ellip.reverseTransform(gHatPt, gPt);
		
		dstPT.x = gPt.V1;
    	dstPT.y = gPt.V2;
    	dstPT.z = gPt.V3;
		
		return dstPT;
	}
	
	//타원체 변경 (역변환)
	public static geopoint convertReverseEllipsoid(int srcEllipsoidCode, int dstEllipsoidCode, geopoint pt){
		// Mirrors convertEllipsoid with the same fixed parameter set 100000 and the same (dst,
		// src) argument order, but calls transfom instead of reverseTransform.
		geopoint dstPT = new geopoint();
		Parameters7 p7 = getEllipseParameter(100000);
		Ellipsoid src = getEllipCoord(srcEllipsoidCode);
		Ellipsoid dst = getEllipCoord(dstEllipsoidCode);
		Ellip2Ellipsoid ellip2Ellip = new Ellip2Ellipsoid(dst, src, p7, workCoord);
		
		Values3 gHatPt        = new Values3(pt.getX(), pt.getY(), pt.getZ());//위경도, 높이
    	Values3 gPt           = new Values3();//결과
		ellip2Ellip.transfom(gHatPt, gPt);
		
		dstPT.x = gPt.V1;
    	dstPT.y = gPt.V2;
    	dstPT.z = gPt.V3;
		
		return dstPT;
	}
	
	// 타원체 코드 -> 장반경, 편평률
	public static Ellipsoid getEllipCoord(int ellipsoidCode) {
		// Each case gives a semi-major axis in metres and a flattening. Code 40 has flattening 0,
		// which is a sphere. Any other code returns null.
		switch (ellipsoidCode) {
			case 10: return new Ellipsoid(6.378137E06, 0.003352810681182319);
			case 20: return new Ellipsoid(6.377397155E06, 0.0033427731799399794);
			case 30: return new Ellipsoid(6.378137E06, 0.0033528106647474805);
			case 40: return new Ellipsoid(6.378137E06, 0.0);
			default: return null;
		}
	}

	//좌표계 변경
	public static geopoint convertCoordProj(int projCode, geopoint pt) {
		// A new Projection is built on every call. pt.x is latitude and pt.y is longitude in
		// degrees; they are swapped into the library's (longitude, latitude) order. The projected
		// result is swapped back, so dstPT.x is the northing and dstPT.y the easting. The height
		// passes through unchanged.
		geopoint dstPT = new geopoint();
		
		String[] proj4Params = getProjectionParameter(projCode);
		Projection p = ProjectionFactory.fromPROJ4Specification(proj4Params);
		
		Point2D.Double xy2 = new Point2D.Double();
		Point2D.Double ll2 = new Point2D.Double();
		
		ll2.x = pt.getY();
		ll2.y = pt.getX();
		
		p.transform(ll2, xy2);
		dstPT.x = xy2.y;
		dstPT.y = xy2.x;
		dstPT.z = pt.getZ();
		
		return dstPT;
	}
	
	//좌표계 변경 (역변환)
	public static geopoint convertReverseCoordProj(int projCode, geopoint pt) {
		// This mirrors the forward swap: easting (pt.y) and northing (pt.x) go in as library x and
		// y. The longitude and latitude that come out are swapped back, so dstPT.x is latitude.
		geopoint dstPT = new geopoint();
		
		String[] proj4Params = getProjectionParameter(projCode);
		Projection p = ProjectionFactory.fromPROJ4Specification(proj4Params);
		
		Point2D.Double xy2 = new Point2D.Double();
		Point2D.Double ll2 = new Point2D.Double();
		
		ll2.x = pt.getY();
		ll2.y = pt.getX();
		
		p.inverseTransform(ll2, xy2);
		dstPT.x = xy2.y;
		dstPT.y = xy2.x;
		dstPT.z = pt.getZ();
		
		return dstPT;
	}
	
	// 타원체 변환 7 파라메터
	public static Parameters7 getEllipseParameter(int paramCode) {
		// Only code 100000 is used by the conversions here, and any other code returns null. The
		// working setup is passed along with the seven fixed values.
		switch (paramCode) {
			case 100000: return new Parameters7(-115.8, 474.99, 674.11, -1.16, 2.31, 1.63, 6.43, workCoord);
			case 100100: return new Parameters7(-145.907, 505.034, 685.756, -1.162, 2.347, 1.592, 6.342, workCoord);
			default: return null;
		}
	}
	
	
	public static String[] setUserProjectionParams(String[] param){
		// Stores the caller's array reference. getProjectionParameter returns it for any code of
		// 400000 or above until it is replaced.
		user_param = param;
		return user_param;
	}
	//proj.4 string 샘플 - UTM51
	public static String printSampleProjectParams(){
		// Joins the parts with single spaces and no leading space, giving "+proj=utm +zone=51
		// +ellps=WGS84 +datum=WGS84 +unit=m".
		String[] params = new String[] {"+proj=utm","+zone=51","+ellps=WGS84","+datum=WGS84","+unit=m"};
		StringBuilder sb = new StringBuilder();
		for (String s : params) {
			if (sb.length() > 0) sb.append(' ');
			sb.append(s);
		}
		return sb.toString();
	}
	
	
	/**
	 * Codes 30010 and 30020 are first replaced by the map code selected in workCoord, which then
	 * goes through the same lookups. For codes of 400000 or above, the method returns user_param
	 * if it is set. Otherwise it logs the error and falls into the switch, which has no case for
	 * such codes, so the result is null, as it is for any other unknown code.
	 */
	public static String[] getProjectionParameter(int projCode) {
		
		// 작업 좌표계 선택값 사용
		if(projCode == 30010 || projCode == 30020) {
			projCode = workCoord.workMap.getMapSelected();
		}
		
		// 사용자 정의 Projection
		if(projCode >= 400000) {
			if(user_param != null) {
				return user_param;
			}
			magnetLog.d(" ############## ##########################################################  ##############");
			magnetLog.d(" ############## User Define Projection Parameter ERROR - not SET !!!!!!!!   ##############");
			magnetLog.d(" ############## ##########################################################  ##############");
		}
		
		String[] params;
		
		switch (projCode) {
			case 10210: // GRS80 서부원점 (y_0=600000)
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=125E",
						"+k=1",
						"+x_0=200000",
						"+y_0=600000",
						"+ellps=GRS80",
						"+unit=m"};
				break;
			case 10220: // Bessel 서부원점
				// The Bessel origins shift lon_0 by 0.0028902777778 degrees (10.405 arc seconds,
				// since 0.0028902777778 × 3600 = 10.405) and use y_0=500000. The GRS80 entries in
				// the 10x10 group use y_0=600000.
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=125.0028902777778E",
						"+k=1",
						"+x_0=200000",
						"+y_0=500000",
						"+ellps=bessel",
						"+unit=m"};
				break;
			case 10310: // GRS80 중부원점 (y_0=600000)
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=127E",
						"+k=1",
						"+x_0=200000",
						"+y_0=600000",
						"+ellps=GRS80",
						"+unit=m"};
				break;
			case 10320: // Bessel 중부원점
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=127.0028902777778E",
						"+k=1",
						"+x_0=200000",
						"+y_0=500000",
						"+ellps=bessel",
						"+unit=m"};
				break;
			case 10410: // GRS80 동부원점 (y_0=600000)
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=129E",
						"+k=1",
						"+x_0=200000",
						"+y_0=600000",
						"+ellps=GRS80",
						"+unit=m"};
				break;
			case 10420: // Bessel 동부원점
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=129.0028902777778E",
						"+k=1",
						"+x_0=200000",
						"+y_0=500000",
						"+ellps=bessel",
						"+unit=m"};
				break;
			case 10510: // GRS80 동해(울릉)원점 (y_0=600000)
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=131E",
						"+k=1",
						"+x_0=200000",
						"+y_0=600000",
						"+ellps=GRS80",
						"+unit=m"};
				break;
			case 10520: // Bessel 동해(울릉)원점
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=131.0028902777778E",
						"+k=1",
						"+x_0=200000",
						"+y_0=500000",
						"+ellps=bessel",
						"+unit=m"};
				break;
			case 10620: // Bessel 중부원점 (y_0=550000)
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=127.0028902777778E",
						"+k=1",
						"+x_0=200000",
						"+y_0=550000",
						"+ellps=bessel",
						"+unit=m"};
				break;
			case 10830: // WGS84 UTM 51
				params =  new String[] {
						"+proj=utm",
						"+zone=51",
						"+ellps=WGS84",
						"+datum=WGS84",
						"+unit=m"};
				break;
			case 10930: // WGS84 UTM 52
				params =  new String[] {
						"+proj=utm",
						"+zone=52",
						"+ellps=WGS84",
						"+datum=WGS84",
						"+unit=m"};
				break;
			case 20310: // UTMK
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=127.5E",
						"+k=0.9996",
						"+x_0=1000000",
						"+y_0=2000000",
						"+ellps=GRS80",
						"+unit=m"};
				break;
			case 100000:
			// Code 100000 shares this definition with 150900.
			case 150900: // GRS80 중부원점
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=127E",
						"+k=1",
						"+x_0=200000",
						"+y_0=500000",
						"+ellps=GRS80",
						"+unit=m"};
				break;
			case 150700: // Bessel UTM-K 형식
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=127.5E",
						"+k=0.9996",
						"+x_0=1000000",
						"+y_0=2000000",
						"+ellps=bessel",
						"+unit=m"};
				break;
			case 150800: // GRS80 서부원점
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=125E",
						"+k=1",
						"+x_0=200000",
						"+y_0=500000",
						"+ellps=GRS80",
						"+unit=m"};
				break;
			case 151000: // GRS80 중부원점 (y_0=550000)
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=127E",
						"+k=1",
						"+x_0=200000",
						"+y_0=550000",
						"+ellps=GRS80",
						"+unit=m"};
				break;
			case 151100: // GRS80 동부원점
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=129E",
						"+k=1",
						"+x_0=200000",
						"+y_0=500000",
						"+ellps=GRS80",
						"+unit=m"};
				break;
			case 151200: // GRS80 동해(울릉)원점
				params =  new String[] {
						"+proj=tmerc",
						"+lat_0=38N",
						"+lon_0=131E",
						"+k=1",
						"+x_0=200000",
						"+y_0=500000",
						"+ellps=GRS80",
						"+unit=m"};
				break;
			case 160900: // Mercator (구글좌표계)
				params =  new String[] {
						"+proj=merc",
						"+a=6378137",
						"+b=6378137",
						"+lat_ts=0.0N",
						"+lon_0=0.0E",
						"+k=1.0",
						"+x_0=0",
						"+y_0=0",
						"+unit=m"};
				break;
			default:
				params = null;
				break;
		}
		
		return params;
	}
	
	
/**
 * The split characters are ':', '|', '.' and '/', and the method needs at least four fields or it
 * throws. For example, "127:30.15/5" splits into 127, 30, 15 and 5, giving second=15.5 and 127 +
 * 30/60 + 15.5/3600 ≈ 127.5043056. The sign comes from the leading '-' rather than from the degree
 * field, so "-0:30.0/0" still comes out negative.
 */
public static double DMSToDegree(String dmsValue) {
    	
	    	String[] count = dmsValue.split("[:|.|/]");	   	
	    	int degree = Math.abs(Integer.parseInt(count[0]));
	    	int minute = Integer.parseInt(count[1]);
	    	double second = Double.parseDouble(count[2] + "." + count[3]);
	    	double dec_degree = Double.valueOf(degree) + Double.valueOf(minute) / 60.0d + second / 3600.0d;
	    	if (dmsValue.startsWith("-")) {
	    		dec_degree = -dec_degree;
	    	}

    	return dec_degree;
    }
    
    public static String DegreeToDMS(double degree)
    {
    	// Rounding to eight decimals first means a tiny negative value becomes -0.0.
    	// Math.signum(-0.0) is not -1, so no minus sign is printed.
    	double fDeg = Double.parseDouble(String.format(Locale.US, "%.8f", 
                degree));
    	String sign = "";    	
    	
    	if(Math.signum(fDeg) == -1) {
            sign = "-";
        }
        // For example, 127.5043056 gives degInt=127, minDbl≈30.258336 so minInt=30, and
        // secDbl≈15.50016, which rounds to 15.500. The result is "127:30.15/500", which
        // DMSToDegree reads back.
        double val = Math.abs(fDeg);
        
        int degInt = (int) val;
        double degDec = val - degInt;
        double minDbl = degDec * 60;
        int minInt = (int) minDbl;
        double minDec = minDbl - minInt;
        double secDbl = minDec * 60;
        double secRound = Double.valueOf(new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(secDbl));
        
        // 반올림으로 60초가 되면 분/도로 올림
        if (secRound >= 60) {
            secRound = secRound - 60;
            minInt++;
            if (minInt >= 60) {
                minInt = minInt - 60;
                degInt++;
            }
        }
        
        String dmsSecond = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(secRound);
        dmsSecond = dmsSecond.replace(".", "/");
        return sign + degInt + ":" + minInt + "." + dmsSecond;
    }
    

    
	/**
	 * This uses the same projection codes as getProjectionParameter, except that 30000 has a
	 * number here but no projection parameters there. Codes 100000, 30010, 30020 and user-defined
	 * codes are not resolved and return 0.
	 */
	public static int getESRIParameter(int projCode) {
		
		int esriCode = 0;
		
		switch (projCode) {
			case 10210: esriCode = 5185; break;//EPSG:5185
			case 10220: esriCode = 5173; break;//EPSG:5173
			case 10310: esriCode = 5186; break;//EPSG:5186
			case 10320: esriCode = 5174; break;//EPSG:5174
			case 10410: esriCode = 5187; break;//EPSG:5187
			case 10420: esriCode = 5176; break;//EPSG:5176
			case 10510: esriCode = 5188; break;//EPSG:5188
			case 10520: esriCode = 5177; break;//EPSG:5177
			case 10620: esriCode = 5175; break;//EPSG:5175
			
			case 10830: esriCode = 32651; break;//WGS84 EPSG:32651
			case 10930: esriCode = 32652; break;//WGS84 EPSG:32652
			
			case 20310: esriCode = 5179; break;//UTMK EPSG:5179
			
			case 30000: esriCode = 4326 ; break;//GPS좌표계 EPSG:4326
			
			case 150700: esriCode = 5178; break;//EPSG:5178
			case 150800: esriCode = 5180; break;//EPSG:5180
			case 150900: esriCode = 5181; break;//EPSG:5181
			case 151000: esriCode = 5182; break;//EPSG:5182
			case 151100: esriCode = 5183; break;//EPSG:5183
			case 151200: esriCode = 5184; break;//EPSG:5184
			
			case 160900: esriCode = 900913; break;//구글좌표계 EPSG:900913
			
			default : esriCode = 0; break;
		}
		
		return esriCode;
	}
}
