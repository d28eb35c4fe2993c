/*
 * Static helpers shared by the app's screens. They cover tolerant string-to-number conversion,
 * mapping between EPSG codes and the workinfo coordinate triple, coordinate conversion through
 * measurepoint, address parsing and reverse geocoding, point numbering, parsing of POLYGON and
 * LINESTRING text, duplicate-free file naming, JSON and CSV file output, and file sharing through
 * chooser intents. The coordinate helpers follow one order: build a fresh measurepoint, copy in
 * the workinfo's workCoord and workDisplay, set the inputs, attach a geoid height, run one of its
 * autoCalc methods, then read the results. Many parsing helpers catch exceptions and return empty
 * or zero values instead of throwing, so callers see failures as defaults.
 */
package com.quadaro.smfs.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import com.quadaro.fislib.format.CSVReader;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisAddrVO;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FisUtil {
	/**
	 * Log tag used by the geometry parsers when a parse fails.
	 */
	public static final String TAG = "FisUtil";

	/**
	 * Only the emptiness test is applied, so a non-numeric value such as "abc" is returned
	 * unchanged rather than replaced.
	 */
	public static String convertStrToZero(String sval)	{
		String return_str = sval;
		if ( StringUtils.isEmpty(sval) )	{
			return_str = "0";
		}
		return return_str;
	}
	
	/**
	 * Any parse failure, including null or "abc", yields 0.0, so callers cannot tell a literal "0"
	 * from bad input.
	 */
	public static double convertStrToDouble(String sval)	{
		double return_val = 0.0;
		try {
			return_val = Double.parseDouble(sval);
		} catch (Exception e) { }
		return return_val;
	}
	
	/**
	 * Parses as a double and rounds half up, so "2.5" gives 3 and "-2.5" gives -2; Math.round
	 * returns a long, and the cast to int wraps values outside the int range.
	 */
	public static int convertStrToInteger(String sval)	{
		int return_val = 0;
		try {
			return_val = (int)Math.round(Double.parseDouble(sval));
		} catch (Exception e) { }
		return return_val;
	}
	
	/**
	 * Same rounding as convertStrToInteger but kept as a long; "NaN" parses and rounds to 0, the
	 * same as a parse failure.
	 */
	public static long convertStrToLong(String sval)	{
		long return_val = 0;
		try {
			return_val = Math.round(Double.parseDouble(sval));
		} catch (Exception e) { }
		return return_val;
	}
	
	/**
	 * A null argument throws inside the try and comes back as "".
	 */
	public static String convertStr(Object obj)	{
		String return_val="";
		try {
			return_val = obj.toString();
		} catch (Exception e) { }
		return return_val;
	}

	/**
	 * Joins the elements with "|" between them and none at the end, so [a, null, 3] becomes "a||3"
	 * and an empty vector gives "".
	 */
	public static String makeJsonParameter(Vector param) {
    	String ret_str = "";
    	for (int i = 0; i < param.size(); i++) {
			ret_str = ret_str + convertStr(param.get(i));
			if (i < (param.size() - 1)) {
				ret_str = ret_str + "|";
			}
		}
    	return ret_str;
	}
	
	/**
	 * Returns -1 for a null workinfo or for any combination not listed below.
	 */
	public static int getWorkInfoToEpsg(workinfo workinfo)	{
		int epsg = -1;
		
		if ( workinfo == null )
			return epsg;
		
		// The key is the sum of the three fields, e.g. ellipsoid 10 + coord 10100 + projection 100
		// = 10210 -> 5185, so two different triples with the same sum select the same code.
		switch ( (workinfo.workCoord.workEllipsoid) + workinfo.workCoord.workCoord + workinfo.workCoord.workProjection )
		{
		case 10210:
			epsg = 5185;
			break;
		case 10220:
			epsg = 5173;
			break;
		case 10310:
			epsg = 5186;
			break;
		case 10320:
			epsg = 5174;
			break;
		case 10410:
			epsg = 5187;
			break;
		case 10420:
			epsg = 5176;
			break;
		case 10510:
			epsg = 5188;
			break;
		case 10520:
			epsg = 5177;
			break;
		case 10620:
			epsg = 5175;
			break;
		case 10830:
			epsg = 32651;
			break;
		case 10930:
			epsg = 32652;
			break;
		case 20310:
			epsg = 5179;
			break;
		case 30030:
			epsg = 4326;
			break;
		default:
			break;
		}
		
		return epsg;
	}
	
	/**
	 * Writes the three workCoord fields of the given workinfo in place, or of a new one when null,
	 * and returns that same object. Unlisted codes, 5186 among them, fall to the default
	 * 10/10100/200, whose sum 10310 getWorkInfoToEpsg maps back to 5186. Both 4166 and 4326
	 * produce 30/30000/0, which maps back only to 4326.
	 */
	public static workinfo getEpsgToWorkInfo(int epsg, workinfo workinfo)	{
		
		if ( workinfo == null )
			workinfo = new workinfo();
		
		int return_workEllipsoid = 30;
		int return_workCoord = 10200;
		int return_workProjection = 400;
		
		switch (epsg) {
		case 5173:
			return_workEllipsoid = 20;
			return_workCoord = 10100;
			return_workProjection = 100;
			break;
		case 5174:
			return_workEllipsoid = 20;
			return_workCoord = 10100;
			return_workProjection = 200;
			break;
		case 5175:
			return_workEllipsoid = 20;
			return_workCoord = 10100;
			return_workProjection = 500;
			break;
		case 5176:
			return_workEllipsoid = 20;
			return_workCoord = 10100;
			return_workProjection = 300;
			break;
		case 5177:
			return_workEllipsoid = 20;
			return_workCoord = 10100;
			return_workProjection = 400;
			break;
		case 5185:
			return_workEllipsoid = 10;
			return_workCoord = 10100;
			return_workProjection = 100;
			break;
		case 5187:
			return_workEllipsoid = 10;
			return_workCoord = 10100;
			return_workProjection = 300;
			break;
		case 5188:
			return_workEllipsoid = 10;
			return_workCoord = 10100;
			return_workProjection = 400;
			break;
		case 32651:
			return_workEllipsoid = 30;
			return_workCoord = 10200;
			return_workProjection = 600;
			break;
		case 32652:
			return_workEllipsoid = 30;
			return_workCoord = 10200;
			return_workProjection = 700;
			break;
		case 4166:
		case 4326:
			return_workEllipsoid = 30;
			return_workCoord = 30000;
			return_workProjection = 0;
			break;
		case 5179:
			return_workEllipsoid = 10;
			return_workCoord = 10300;
			return_workProjection = 10000;
			break;
		default:
			return_workEllipsoid = 10;
			return_workCoord = 10100;
			return_workProjection = 200;
			break;
		}
		
		workinfo.workCoord.workEllipsoid = return_workEllipsoid;
		workinfo.workCoord.workCoord = return_workCoord;
		workinfo.workCoord.workProjection = return_workProjection;
		
		return workinfo;
	}
	
	/**
	 * Codes that share a zone label, such as 5173 and 5185, return the same string; any unlisted
	 * code returns "".
	 */
	public static String getEpsgToCoordStr(Activity activity, int epsg)	{
		String coord_str = "";
		switch (epsg) {
		case 4166:
		case 4326:
			coord_str = activity.getString(R.string.lonlat);
			break;
			
		case 5173:
		case 5185:
			coord_str = activity.getString(R.string.coord_west);
			break;
			
		case 5174:
		case 5186:
			coord_str = activity.getString(R.string.coord_mid);
			break;

		case 5175:
			coord_str = activity.getString(R.string.coord_jeju);
			break;

		case 5176:
		case 5187:
			coord_str = activity.getString(R.string.coord_east);
			break;

		case 5177:
		case 5188:
			coord_str = activity.getString(R.string.coord_east_sea);
			break;
		
		case 5179:
			coord_str = activity.getString(R.string.coord_utmk);
			break;
			
		case 32651:
			coord_str = activity.getString(R.string.coord_utm_51);
			break;

		case 32652:
			coord_str = activity.getString(R.string.coord_utm_52);
			break;
		}
		
		return coord_str;
	}
	
	/**
	 * The text goes through convertStrToInteger, so "5185.4" selects 5185 and unparsable text
	 * becomes 0, which returns "".
	 */
	public static String getEpsgToCoordStr(Activity activity, String str_epsg)	{
		int epsg = convertStrToInteger(str_epsg);
		return getEpsgToCoordStr(activity, epsg);
	}

	/**
	 * Walks from the last element backwards. For each element it takes its num n as a candidate n
	 * + 1 and scans the whole list for an entry with that num and the given imban and soban. It
	 * returns the first candidate nobody has. The num is read from every element regardless of its
	 * imban and soban. Example: nums [1, 3, 2] with matching keys: n = 2 gives 3, which is taken;
	 * n = 3 gives 4, which is free, so 4 is returned. An empty list returns 1. If every candidate
	 * is taken, the first element's num is returned unchanged.
	 */
	public static int getLastStdNum(Vector<FisStandardVO> stdList, String sImban, String sSoban)	{
		boolean bContinue = false;
		int last_std_num = 1;
		try {
			for (int i = stdList.size() - 1; i >= 0; i--) {
				last_std_num = stdList.elementAt(i).getNum();
				int new_std_num = last_std_num + 1;
				bContinue = false;
				for ( int j = 0; j < stdList.size(); j++ )	{
					if ( stdList.get(j).getNum() == new_std_num
							&& stdList.get(j).getImban().equals(sImban)
							&& stdList.get(j).getSoban().equals(sSoban) )
					{
						bContinue = true;
						break;
					}
				}
				if ( !bContinue )	{
					last_std_num = new_std_num;
					break;
				}
			}

		} catch (Exception e) {
			// A null imban or soban in the list ends the search here, and the value reached so far
			// is returned.
			e.printStackTrace();
		}
		return last_std_num;
	}
	
	/**
	 * Any failure, including an exception from the address getter, gives "".
	 */
	public static String getAddress( Activity activity, double lat, double lon )	{
		String addresses = "";
		try {
			addresses = getAddressClass(activity, lat, lon).getAddress();
		} catch (Exception e) {
		}
		return addresses;
	}
	
	/**
	 * Geocoder.getFromLocation is synchronous, so this blocks the calling thread until the lookup
	 * returns. It asks for up to two results but uses only the first.
	 */
	public static FisAddrVO getAddressClass( Activity activity, double lat, double lon )	{
		FisAddrVO findAddr = new FisAddrVO();
		Geocoder geocoder = new Geocoder(activity);

		List<Address> addressList = null;
		try {
			addressList = geocoder.getFromLocation(lat, lon, 2);
			// An empty or null result list throws here and is replaced by an empty FisAddrVO
			// below.
			findAddr.setAddrToClass( addressList.get(0) );
		} catch (Exception e) {
			findAddr = new FisAddrVO();
		}
		
		return findAddr;
	}
	
	/**
	 * Every "|" becomes a space, so "a|b|c" displays as "a b c"; null or "" gives "".
	 */
	public static String convertAddressToDisplay(String str) {
		String returnVal = "";
		if ( str != null && !"".equals(str) )	{
			returnVal = str.replaceAll("\\|", " ");
		}
		return returnVal;
	}
	
	/**
	 * Parses a stored address into sd, sgg, emd, ri and jibeon, then rebuilds the display address
	 * from those parts.
	 */
	public static FisAddrVO convertAddressToClass(String addr) {
		FisAddrVO findAddr = new FisAddrVO();
		try {
			if ( addr != null && !"".equals(addr) )	{

				// A limit of -1 keeps trailing empty fields, so "a|b|c|" still counts as four
				// parts.
				String[] arr_addr = addr.split("\\|", -1);
				if ( arr_addr.length < 4 )	{
					// Falls back to single-space splitting when there are too few "|" parts, so
					// two spaces in a row produce an empty part.
					arr_addr = addr.split("\\ ", -1);
				}

				if ( arr_addr.length < 4 )	{
					return findAddr;
				}

				if (arr_addr.length >= 4) {
					findAddr.setSd(arr_addr[0].toString());
					findAddr.setSgg(arr_addr[1].toString());
					findAddr.setEmd(arr_addr[2].toString());
					// A fourth part ending in 리 is taken as ri and the fifth as jibeon. Otherwise
					// the fourth and fifth parts are joined with no space: "A|B|C|12|3" gives
					// jibeon "123". An empty fourth part also passes this test, since both sides
					// equal -1.
					if (arr_addr[3].lastIndexOf("리") == arr_addr[3].length() - 1) {
						findAddr.setR(arr_addr[3].toString());
						if (arr_addr.length >= 5) {
							findAddr.setJibeon(arr_addr[4].toString());
						}
					} else {
						findAddr.setR("");
						findAddr.setJibeon(arr_addr[3].toString());
						if (arr_addr.length >= 5) {
							findAddr.setJibeon(findAddr.getJibeon() + arr_addr[4].toString());
						}
					}
				}
				// ri and jibeon are appended only when non-empty, so "A|B|C|D리|12" gives "A B C D리
				// 12". Parts after the fifth are ignored.
				findAddr.setAddress(findAddr.getSd() + " " + findAddr.getSgg() + " " + findAddr.getEmd());
				if (!"".equals(findAddr.getR())) {
					findAddr.setAddress(findAddr.getAddress() + " " + findAddr.getR());
				}
				if (!"".equals(findAddr.getJibeon())) {
					findAddr.setAddress(findAddr.getAddress() + " " + findAddr.getJibeon());
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return findAddr;

	}
	
	/**
	 * An empty addr triggers reverse geocoding; a null addr is not equal to "" and goes to
	 * convertAddressToClass, which returns an empty FisAddrVO.
	 */
	public static FisAddrVO getAddressClass( Activity activity, double lat, double lon, String addr ) {
		FisAddrVO returnVO = new FisAddrVO();
		if ( "".equals(addr) )
			returnVO = getAddressClass(activity, lat, lon);
		else 
			returnVO = convertAddressToClass(addr);
		return returnVO;
	}

	/**
	 * Unparsable width or height counts as 0, which makes the product 0.
	 */
	public static String calcSizeByWH( String w, String h )	{
		double size = convertStrToDouble(w) * convertStrToDouble(h);
		return Util.AppPointDecimalString(size, 0);
	}
	
	/**
	 * Inverts the circle area A = πr², so r = √(A/π). For example "314.16" gives √100.0 ≈ 10,
	 * formatted with no decimal places.
	 */
	public static String calcRadiusBySize( String size_str)	{
		double size = convertStrToDouble(size_str);
		double radius = Math.sqrt(size / Math.PI);
		return Util.AppPointDecimalString(radius, 0);
	}

	/**
	 * Returns null when there is no app or no current workinfo. isMap selects autoCalcByOne or
	 * autoCalcByOneNoCalib.
	 */
	public static measurepoint calcLocationFromLatLon(SmartMGApplication smartMGapp, String strLat, String strLon, String strHeight, boolean isMap)	{
		if ( smartMGapp == null || smartMGapp.getCurrentWorkInfo() == null )	{
			return null;
		}

		measurepoint Location = new measurepoint();

		Location.setDisplayValue(smartMGapp.getCurrentWorkInfo().workDisplay);
		Location.setWorkCoord(smartMGapp.getCurrentWorkInfo().workCoord);

		Location.setLatO(convertStrToDouble(strLat));
		Location.setLonO(convertStrToDouble(strLon));
		Location.setHeightO(convertStrToDouble(strHeight));
		try {
			// The geoid height is attached before either calculation runs, so it is available to
			// it.
			Location.geoid_H =  Util.getGeoidHeight(smartMGapp.getMain_activity(), Location);
			if ( isMap )
				Location.autoCalcByOne();
			else
				Location.autoCalcByOneNoCalib();
		} catch (Exception e) {
			// If the geoid lookup or the calculation throws, the point is still returned with
			// whatever fields were set before the failure.
			e.printStackTrace();
		}
		return Location;
	}
	
	/**
	 * Left-pads with zeros to nLengh, so (3, 7) gives "007"; a longer value such as (2, 123) is
	 * returned as is. A minus sign counts toward the length: (4, -5) gives "00-5".
	 */
	public static String intToStringFormatZero(int nLengh, int nValue)	{
		String str_return = String.valueOf(nValue);
		if ( str_return.length() <= nLengh )	{
			while (str_return.length() < nLengh) {
				str_return = "0" + str_return;
			}
		}
		return str_return;
	}

	//==============================================//좌표 관련
	public static String[] convertLatLonToStrXY(Activity activity, workinfo workinfo, boolean useCalc, double lat, double lon, double height)	{
		// X, Y, Z are returned as strings. A null workinfo, or a lat/lon of exactly (0, 0), counts
		// as no position and returns three empty strings.
		String[] point_str = {"", "", ""};
		if (workinfo ==  null) return point_str;

		if ( !(lat == 0 && lon == 0) )	{
			measurepoint measurepoint = new measurepoint();
			measurepoint.setWorkCoord(workinfo.workCoord);
			measurepoint.setDisplayValue(workinfo.workDisplay);
			measurepoint.setLatO(lat);
			measurepoint.setLonO(lon);
			measurepoint.setHeightO(height);
			measurepoint.geoid_H =  Util.getGeoidHeight(activity, measurepoint);
			// The same useCalc flag is passed to both the degree-to-TM step and the degree-to-map
			// step.
			if (useCalc) {
				measurepoint.autoCalcDegreeToTm(true);
				measurepoint.autoCalcDegreeToMap(true);
			} else {
				measurepoint.autoCalcDegreeToTm(false);
				measurepoint.autoCalcDegreeToMap(false);
			}
			
			// The number of decimals comes from the work display's coordFormat, so the strings
			// carry that precision rather than the full double.
			int decimal = Util.decimal2Num(workinfo.workDisplay.coordFormat);
			
			point_str[0] = Util.AppPointDecimalString(measurepoint.getOriginX(), decimal);
			point_str[1] = Util.AppPointDecimalString(measurepoint.getOriginY(), decimal);
			point_str[2] = Util.AppPointDecimalString(measurepoint.getOriginZ(), decimal);
		}
		
		return point_str;
	}
	
	/**
	 * Unparsable text becomes 0, so if both lat and lon fail to parse, the result is the empty
	 * triple.
	 */
	public static String[] convertLatLonToStrXY(Activity activity, workinfo workinfo, boolean useCalc, String lat, String lon, String height)	{
		return convertLatLonToStrXY(activity, workinfo, useCalc,
				convertStrToDouble(lat),
				convertStrToDouble(lon),
				convertStrToDouble(height));
	}
	
	/**
	 * stdVo must be non-null; its lat, lon and alt strings are parsed the same way as in the
	 * string overload.
	 */
	public static String[] convertLatLonToStrXY(Activity activity, workinfo workinfo, boolean useCalc, FisStandardVO stdVo)	{
		return convertLatLonToStrXY(activity, workinfo, useCalc,
				convertStrToDouble(stdVo.getLat()),
				convertStrToDouble(stdVo.getLon()),
				convertStrToDouble(stdVo.getAlt()));
	}
	
	/**
	 * Inverse of convertLatLonToStrXY. A null workinfo or an x/y of exactly (0, 0) returns {0, 0,
	 * 0}.
	 */
	public static double[] convertXYToLatLon(Activity activity, workinfo workinfo, boolean useCalc, double x, double y, double z)	{
		double[] point_double = {0.0, 0.0, 0.0};
		if (workinfo ==  null) return point_double;

		if ( !(x == 0 && y == 0) )	{
			measurepoint measurepoint = new measurepoint();
			measurepoint.setWorkCoord(workinfo.workCoord);
			measurepoint.setDisplayValue(workinfo.workDisplay);
			measurepoint.setX(x);
			measurepoint.setY(y);
			measurepoint.setZ(z);
			if (useCalc) {
				measurepoint.autoCalcByTm();
			} else {
				measurepoint.autoCalcByTmNoCalib();
			}
			// The geoid height is looked up only after the projection step has filled the point.
			// It is then added to HeightO before the origin values are read.
			measurepoint.geoid_H =  Util.getGeoidHeight(activity, measurepoint);
			measurepoint.setHeightO(measurepoint.getHeightO() + measurepoint.geoid_H);
			point_double[0] = measurepoint.getOriginLatO();
			point_double[1] = measurepoint.getOriginLonO();
			point_double[2] = measurepoint.getOriginHeightO();
		}
		
		return point_double;
	}
	
	/**
	 * Unparsable text becomes 0, so if both x and y fail to parse, the result is {0, 0, 0}.
	 */
	public static double[] convertXYToLatLon(Activity activity, workinfo workinfo, boolean useCalc, String x, String y, String z)	{
		return convertXYToLatLon(activity, workinfo, useCalc,
				convertStrToDouble(x),
				convertStrToDouble(y),
				convertStrToDouble(z));
	}
	
	/**
	 * Returns the horizontal distance in projected X/Y, found by converting both points with
	 * useCalc false. Heights are parsed but not used in the result.
	 */
	public static double getDistanceFromStrLatLon2D( Activity activity, workinfo workinfo, String lat1, String lon1, String height1, String lat2, String lon2, String height2 ) {
		double result = 0.0;
		try {
			// The coordinates pass through formatted strings, so the distance is limited to the
			// coordFormat precision. A point at (0, 0) comes back as empty strings, which parse as
			// 0.
			String[] first_xyz = convertLatLonToStrXY(activity, workinfo, false, lat1, lon1, height1);
			String[] second_xyz = convertLatLonToStrXY(activity, workinfo, false, lat2, lon2, height2);
			
			double first_x = convertStrToDouble(first_xyz[0]);
			double first_y = convertStrToDouble(first_xyz[1]);
			double first_z = convertStrToDouble(first_xyz[2]);
			
			double second_x = convertStrToDouble(second_xyz[0]);
			double second_y = convertStrToDouble(second_xyz[1]);
			double second_z = convertStrToDouble(second_xyz[2]);
			
	        result = Math.sqrt(Math.pow(first_x - second_x, 2.0) + Math.pow(first_y - second_y, 2.0));
		} catch (Exception e) {
			result = 0.0;
			e.printStackTrace();
		}
		
		return  result;
	}

	/**
	 * Only the first result's inventory list is used. The same Vector held by that result is
	 * returned, so changes made by callers show up in stdVo. A null stdVo, no results, or a null
	 * list all give a new empty Vector.
	 */
	public static Vector<FisInventoryVO> getInvList(FisStandardVO stdVo)	{
		Vector<FisInventoryVO> returnVec = new Vector<FisInventoryVO>();
		if ( stdVo == null )
			return returnVec;
		
		if ( stdVo.getResultList() != null && stdVo.getResultList().size() > 0 )	{
			FisResultVO resultVo = stdVo.getResultList().get(0);
			if ( resultVo.getInvList() == null )	{
				return returnVec;
			}
			returnVec = resultVo.getInvList();
		}
		
		return returnVec;
	}
	
	/**
	 * nPos of -1 selects the last inventory entry. Any other index outside the list, or an empty
	 * list, returns null.
	 */
	public static FisInventoryVO getInvInfoFromPos(FisStandardVO stdVo, int nPos)	{
		FisInventoryVO return_obj = null;

		Vector<FisInventoryVO> inv_list = FisUtil.getInvList(stdVo);
		if ( inv_list.size() > 0 )	{
			if ( nPos == -1 )
				return_obj = inv_list.get(inv_list.size() - 1);
			else if ( nPos >= 0 && nPos < inv_list.size())
				return_obj = inv_list.get(nPos);
		}
		return return_obj;
	}
	
	/**
	 * Increments the numeric tail of a label and keeps its zero width: "A007" gives "A008",
	 * "K1+20" gives "K1+21", "099" gives "100", and "9" gives "10" because the width grows. A
	 * label with no numeric tail gets a "1" appended, so "ABC" gives "ABC1" and "" gives "1".
	 */
	public static String nextNumberString( String s_num ) {
        String prefix = "1";
        int num = 0;
        DecimalFormat formatter = new DecimalFormat("0");
        boolean flag = false;
        try {
            int offset=0;
            while( offset < s_num.length() ) {
                String s_temp = s_num.substring(offset);
                // Offsets whose remainder still holds "+" or "-" are skipped, so parseInt never
                // sees a signed number and the sign stays in the prefix.
                if ( s_temp.contains("+") || s_temp.contains("-") )
                    offset++;
                else {
                    try {
                        num = Integer.parseInt(s_temp);
                        //사전에 몇개의 0을 채울 것인지 계산
                        String str="";
                        // Builds a "0" pattern as long as the digit run, so the incremented value
                        // keeps any leading zeros.
                        for ( int i=0; i<s_temp.length(); i++) {
                            str = str + "0";
                        }
                        formatter = new DecimalFormat(str);
                        if ( offset > 0 )
                            prefix   = s_num.substring(0, offset);
                        else
                            prefix = "";
                        flag = true;
                        break;
                    } catch (Exception e) {
                        // not a number from this offset, try the next one
                        offset++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
			// Reached for a null input, which returns the initial prefix "1".
			return prefix;
        }
        // without a numeric tail the whole input is kept as prefix
        String base = flag ? prefix : s_num;
        try {
            return base + formatter.format(num + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return base;
        }
    }
	
	/**
	 * A mode is read only for workType 1 and 4 to 8. Other types, or a stdMode of -1, give "". A
	 * stdMode of 1 selects one label and any other value the standard label.
	 */
	public static String getStdAllModeStr(Activity activity,  workinfo workinfo)	{
    	String return_str = "";
    	
    	int nStdMode = -1;
    	switch (workinfo.workType) {
		case 1:
			nStdMode = workinfo.stdMode;
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			nStdMode = workinfo.stdMode;
			break;
		}
    	if ( nStdMode != -1 )	{
			if ( nStdMode == 1 )	{
				return_str = activity.getString(R.string.fis_height_all_2);
			} else	{
				return_str = activity.getString(R.string.fis_std);
			}
        }
    	
    	return return_str;
    }
	
	/**
	 * Writes jsonStr to AppPath.AppDczFilePath followed directly by str, replacing any existing
	 * file. Returns true only when the write and close both succeed.
	 */
	public static boolean createJsonObjectToDcz(String jsonStr, String str, String encoding)	{
		boolean return_bool = false;
		BufferedWriter online = null;
        try {
        	// json파일 쓰기
        	String pathStr = AppPath.AppDczFilePath + str;
            File file = new File(pathStr);            
            online = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file.getPath()), encoding));

            online.write(jsonStr);                    
            online.close();   
            // Nulling the writer after a successful close stops the finally block from closing it
            // a second time.
            online = null;
            return_bool = true;
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	try {
        		if (null != online)
        			online.close();
        	} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return return_bool;
	}
	
	/**
	 * Returns path/filename if nothing exists there. Otherwise it tries name(1).ext, name(2).ext
	 * and so on until one is free: with report.csv and report(1).csv taken, it returns
	 * report(2).csv. path must be non-empty, because its last character is read first.
	 */
	public static String createFilePathNoDuplicate(String path, String filename)	{
		String return_path = "";

		// One trailing separator is dropped so that joining with File.separator does not double
		// it.
		String separator = path.substring(path.length() -1);
		if ( File.separator.equals(separator) )	{
			path = path.substring(0, path.length() -1);
		}
		
		File test_file = new File(path + File.separator + filename);
		if ( !test_file.exists() )	{ //없는 파일이면 해당 이름으로 바로 return
			return_path = path + File.separator + filename;
			return return_path;
		}

		//해당 파일이 존재하는 상황.
		
		int dup_seq = 1;
		String ext = Util.getExtension(filename);
		boolean loop = true;
		
		if ( !"".equals(ext) )	{
			//확장자가 있다면
			return_path = Util.getPathNoExt(path + File.separator + filename);
		} else if ( !"".equals(filename) )	{
			//확장자가 없는데 파일 이름이 있다면
			return_path = path + File.separator + filename;
		} else	{
			// With an empty filename, the numbered candidates are built from the directory path
			// itself, such as dir(1).
			return_path = path;
		}
		
		while (loop)	{
			test_file = new File(return_path + "(" + dup_seq + ")" + ("".equals(ext) ? "" : "." + ext));
			if ( !test_file.exists() )	{ //없는 파일이면 해당 이름으로 바로 return
				return_path = return_path + "(" + dup_seq + ")" + ("".equals(ext) ? "" : "." + ext);
				break;
			}
			dup_seq++;
		}
		
		return return_path;
	}
	/**
	 * Splits a full path into directory and file name with the Util helpers and numbers the file
	 * in the same way.
	 */
	public static String createFilePathNoDuplicate(String str_path)	{
		String result_path = "";
		
		String path = Util.getPath(str_path);
		String filename = Util.getFileName(str_path);
		
		result_path = createFilePathNoDuplicate(path, filename);
		return result_path;
	}
	
	/**
	 * getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission. No active network returns
	 * false.
	 */
	public static boolean checkNetworkStatus(Activity activity)	{ //네트워크 연결 상태 테스트
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivityManager.getActiveNetworkInfo();
		if ( network != null ) {
			return network.isConnected();
		}
		else	{
			return false;
		}
	}

	/**
	 * Returns the index of the nearest point by Util.getDistancePointToPoint. The arguments are
	 * passed in the order standard lon, standard lat, current lon, current lat, despite the
	 * variable names. An empty vector returns 0, the same as the first element; ties keep the
	 * earlier index.
	 */
	public static int getNearStdPos(Activity activity, workinfo workinfo, measurepoint cur_location, Vector<FisStandardVO> stdVec)	{
		//기준점 리스트에서 현재 위치와 가장 가까은 기준점의 pos를 return
    	FisStandardVO stdInfo = null;
		double min_point = -1.0;
		int min_pos = 0;

		double distance = 0.0;
		double tmp_x = 0.0, tmp_y = 0.0;
		
		double toleranceLatLon = 0.0;

		for (int i = 0; i < stdVec.size(); i++) {
			stdInfo = stdVec.get(i);

			toleranceLatLon = Util.convertStrToDouble(stdInfo.getLat());
			tmp_x = Util.convertStrToDouble(stdInfo.getLon());
			tmp_y = cur_location.getOriginLatO();
			distance = Util.getDistancePointToPoint(tmp_x, toleranceLatLon, cur_location.getOriginLonO(), tmp_y);
			if( min_point == -1 )  {
				min_point = distance;
				min_pos = i;
			} else {
				if ( distance < min_point )	{
					min_point = distance;
					min_pos = i;
				}
			}
		}
    	
		return min_pos;
	}

    /**
     * Considers only elements whose comFlag is 0. It compares squared map-coordinate distances,
     * which give the same order as true distances without a square root. If no element qualifies,
     * it returns 0.
     */
    public static int getNearInvPos(Activity activity, workinfo workinfo, measurepoint cur_location, Vector<FisStandardVO> stdVec)    {
        //기준점 리스트에서 현재 위치와 가장 가까은 기준점의 pos를 return
        FisStandardVO stdInfo = null;
        double min_point = -1.0;
        int min_pos = 0;

        double distance = 0.0;
        double tmp_x = 0.0, tmp_y = 0.0;

        for (int i = 0; i < stdVec.size(); i++) {
			stdInfo = stdVec.get(i);

            if ( stdInfo.getComFlag() == 0 ) {

				tmp_x = stdInfo.getM_point().getMapX();
				tmp_y = stdInfo.getM_point().getMapY();

				distance = Math.pow(tmp_x-cur_location.getMapX(), 2.0) + Math.pow(tmp_y-cur_location.getMapY(), 2.0);

				if (min_point == -1) {
					min_point = distance;
					min_pos = i;
				} else {
					if (distance < min_point) {
						min_point = distance;
						min_pos = i;
					}
				}
			}
        }

        return min_pos;
    }

	/**
	 * path and filename are joined with no separator, so path must end with one. An empty MIME
	 * type, or no matching share app, shows the cannot-send toast.
	 */
	public static void shareFile(Activity activity , String path , String filename){
		String strType = "";
		strType = Util.getMimeType(filename);
		String attath_str = path + filename;
		if(strType.equals("")){
			Util.showToast(activity,R.string.cannot_send_file);
			return;
		}
		List<Intent> targets = new ArrayList<Intent>();
		
		// Each keyword lookup adds at most one targeted intent. Apps whose names match none of the
		// three keywords are not offered.
		Intent pack = getShareIntent(activity, "email", strType, attath_str);
		if(pack != null)
			targets.add(pack);
		
		Intent pack2 = getShareIntent(activity, "gmail", strType, attath_str);
		if(pack2 != null)
			targets.add(pack2);
		pack2 = getShareIntent(activity, "kakao", strType, attath_str);
		if(pack2 != null)
			targets.add(pack2);

		if(targets.isEmpty()){
			Util.showToast(activity,R.string.cannot_send_file);
			return;
		}
		
		// The first found intent becomes the chooser's main target and the rest are passed as
		// EXTRA_INITIAL_INTENTS, so the list must be non-empty here.
		Intent chooser = Intent.createChooser(targets.remove(0), activity.getString(R.string.send_file));
		
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[]{}));
		activity.startActivity(chooser);
	}
	
	/**
	 * Queries the activities that accept ACTION_SEND for this MIME type. It picks the first whose
	 * package or class name contains the keyword, ignoring case, attaches the file as a file: URI,
	 * and pins the intent to that package. Returns null when nothing matches.
	 */
	private static Intent getShareIntent(Activity activity, String type, String strType, String attaches){
		boolean found = false;
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType(strType);
		type = type.toLowerCase();
		
		List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
		if(resInfo == null || resInfo.size() == 0)
			return null;
		for(ResolveInfo info : resInfo){
			if(info.activityInfo.packageName.toLowerCase().contains(type) ||
					info.activityInfo.name.toLowerCase().contains(type)){
				share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:"+attaches));
				share.setPackage(info.activityInfo.packageName);
				found = true;
				break;
			}
		}
		if(!found) 
			return null;
		
		return share;
		
	}
	
	/**
	 * "POLYGON((1 2,3 4),(5 6,7 8))" yields ["1 2,3 4", "5 6,7 8"], one entry per ring. A
	 * MULTIPOLYGON yields one entry per polygon, so a polygon with a hole comes out as "a),(b" in
	 * a single entry. Other prefixes give an empty vector; a null or malformed input is logged and
	 * returns whatever was parsed before the failure.
	 */
	public static Vector<String> parsingPolygon(String polygon_str)	{
		Vector<String> path_point_vec = new Vector<String>();
		String tmp_str="";
		int s_pos=0, e_pos=0;
		try {
			if ( polygon_str.startsWith("POLYGON") )	{
				// Keeps the text between the outer "POLYGON(" and the final ")" so that only the
				// ring parentheses remain for the loop.
				tmp_str = polygon_str.substring(polygon_str.indexOf("POLYGON(") +"POLYGON(".length(), polygon_str.lastIndexOf(")"));
				e_pos =0;
				while( tmp_str.contains("("))	{
					s_pos = tmp_str.indexOf("(");
					e_pos = tmp_str.indexOf(")");
					path_point_vec.add(tmp_str.substring(s_pos +1, e_pos));  //== "(" 다음부터 ")" -1 까지 데이터 모두 가져오기
					tmp_str = tmp_str.substring(e_pos + 1);
				}
			} else if ( polygon_str.startsWith("MULTIPOLYGON") )	{
				tmp_str = polygon_str.substring(polygon_str.indexOf("MULTIPOLYGON(") + "MULTIPOLYGON(".length(), polygon_str.lastIndexOf(")"));
				e_pos =0;
				// Each pass cuts one "((...))" group and continues after its closing "))".
				while( tmp_str.contains("((") )	{
					s_pos = tmp_str.indexOf("((");
					e_pos = tmp_str.indexOf("))");
					path_point_vec.add(tmp_str.substring(s_pos +2, e_pos)); //== "((" 다음부터 "))" -2 까지 데이터 모두 가져오기
					tmp_str = tmp_str.substring(e_pos + 2);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "ERROR tmp_str = " + tmp_str);
			Log.i(TAG, "ERROR s_pos = " + s_pos);
			Log.i(TAG, "ERROR e_pos = " + e_pos);
		}
		return path_point_vec;
	}

	/**
	 * "MULTILINESTRING((1 2,3 4),(5 6))" yields one entry per line, and "LINESTRING(1 2,3 4)"
	 * yields ["1 2,3 4"]. "MULTILINESTRING" does not start with "LINESTRING", so the two branches
	 * never overlap.
	 */
	public static Vector<String> parsingMultiLineString(String multlineString_str)	{
		Vector<String> path_point_vec = new Vector<String>();
		String tmp_str="";
		int s_pos=0, e_pos=0;
		try {
			if ( multlineString_str.startsWith("MULTILINESTRING") )	{
				tmp_str = multlineString_str.substring(multlineString_str.indexOf("MULTILINESTRING(") + "MULTILINESTRING(".length(), multlineString_str.lastIndexOf(")"));
				e_pos =0;
				while( tmp_str.contains("("))	{
					s_pos = tmp_str.indexOf("(");
					e_pos = tmp_str.indexOf(")");
					path_point_vec.add(tmp_str.substring(s_pos +1, e_pos)); //== "(" 다음부터 ")" -1 까지 데이터 모두 가져오기
					tmp_str = tmp_str.substring(e_pos + 1);
				}
			} else if ( multlineString_str.startsWith("LINESTRING") )    {
				path_point_vec.add(multlineString_str.substring(multlineString_str.indexOf("LINESTRING(") + "LINESTRING(".length(), multlineString_str.lastIndexOf(")")));
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "ERROR tmp_str = " + tmp_str);
			Log.i(TAG, "ERROR s_pos = " + s_pos);
			Log.i(TAG, "ERROR e_pos = " + e_pos);
		}
		return path_point_vec;
	}

	/**
	 * Treats the first element of the sender's return vector as JSON array text and converts each
	 * object with FisResultVO.convertJsonToClass, dropping null results. An exception stops the
	 * loop and returns the results converted so far.
	 */
	public static Vector<FisResultVO> getResultListFromJSON(senderObject sender)	{
		Vector<FisResultVO> returnVec = new Vector<FisResultVO>();
		try {
			Vector retObjVec = sender.getRetObject();
			if ( retObjVec != null && retObjVec.size() > 0)	{
				JSONArray jsons = new JSONArray(FisUtil.convertStr(retObjVec.get(0))); 
				if (jsons.length() > 0) {
					for (int i = 0; i < jsons.length(); i++) { 
						JSONObject json = jsons.getJSONObject(i); 
						FisResultVO resultVo = new FisResultVO();
						resultVo = resultVo.convertJsonToClass(json);
						if ( resultVo != null )	{
							returnVec.add(resultVo);
						}
					}
				}
			}				
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnVec;
	}
	
	/**
	 * Reads an EUC-KR CSV with x in column 1 and y in column 2. Columns 3 and 4 get lat/lon as
	 * "D-MM-SS.fff", for example "37-30-00.0"; shorter rows are padded to 5 columns. The result
	 * is written to "<name>_변환.<ext>" next to the input.
	 */
	public static void readFileAndConvertCoord(SmartMGApplication app, String input_file_path)	{
        // Rows are collected in memory first and written to a new file afterwards, so the input is
        // never modified.
        CSVReader csvReader = null;
		File input_file = new File(input_file_path);
		if ( !input_file.exists() )
			return;

    	if ( app == null )
    		return;
		workinfo workinfo = app.getCurrentWorkInfo();
		if ( workinfo == null )
			return;
		
		// One measurepoint is reused for every row; x, y and a Z of 0 are overwritten before each
		// calculation.
		measurepoint measurepoint = new measurepoint();
		measurepoint.setDisplayValue(workinfo.workDisplay);
		measurepoint.setWorkCoord(workinfo.workCoord);


		double lat = 0.0;
		double lon = 0.0;

		double x = 0.0;
		double y = 0.0;
		Vector<String[]> rtnContent = new Vector<String[]>();
        String strArray[];
        try {
        	csvReader = new CSVReader(new BufferedReader(new InputStreamReader(new FileInputStream(input_file_path), "EUC-KR")));
        	while( (strArray = csvReader.readNext()) != null ) {
				try {
					// A header row, or a row with fewer than three columns, throws here and is
					// copied unchanged by the catch below.
					x = Double.parseDouble(strArray[1]);
					y = Double.parseDouble(strArray[2]);

					measurepoint.setX(x);
					measurepoint.setY(y);
					measurepoint.setZ(0.0);

					measurepoint.autoCalcByTm();
					lat = measurepoint.getLatO();
					lon = measurepoint.getLonO();

					String[] lat_r = FisUtil.convertDegreeToDMS(
							measurepoint.getLatO()+"",
							"%01d",
							"0.000");
					String[] lon_r = FisUtil.convertDegreeToDMS(
							measurepoint.getLonO()+"",
							"%01d",
							"0.000");

					String lat_str = lat_r[0] + "-" + lat_r[1] + "-" + lat_r[2] + "." + lat_r[3];
					String lon_str = lon_r[0] + "-" + lon_r[1] + "-" + lon_r[2] + "." + lon_r[3];

					int nLength = strArray.length;


					// Rows with five or more columns are updated in place and keep their extra
					// columns. Shorter rows are copied into a new five-element array; any slot the
					// copy does not reach stays null.
					if (nLength > 4) {  //이전에 계산 되어 값이 있는 데이터 직접 수정.
						strArray[3] = lat_str;
						strArray[4] = lon_str;
						rtnContent.add(strArray);
					} else {
						String[] tmpStr = new String[5];
						for (int i = 0; i < strArray.length; i++) {
							tmpStr[i] = strArray[i];
						}
						tmpStr[3] = lat_str;
						tmpStr[4] = lon_str;
						rtnContent.add(tmpStr);
					}
				} catch (Exception e) {
					// rows that cannot be converted are written unchanged
					rtnContent.add(strArray);
				}

            }

			csvReader.close();
			// Nulling the reader after a successful close stops the finally block from closing it
			// a second time.
			csvReader = null;
        } catch (Exception e) { 
        	e.printStackTrace();
        } finally {
        	if ( csvReader != null )	{
        		try {
        			csvReader.close();
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        }
        
        CSVWriter writer = null;
        try {
        	
        	String filePath = Util.getPath(input_file_path);
        	String fileName = Util.getFileName(input_file_path);
        	String fileNameNoExt = Util.getFileNameNoExt(fileName);
        	String extension = Util.getExtension(input_file_path);
        	
        	fileNameNoExt = fileNameNoExt + "_변환";
        	String outputPath = filePath + fileNameNoExt + "." + extension;
        	
        	// The output uses the same encoding as the input, comma separators and "\n" line ends.
        	// It is written even when reading failed partway, with whatever rows were collected.
        	writer = new CSVWriter(new FileWriterWithEncoding(outputPath, "EUC-KR"),  ',',  (char) 0x20, (char) 0x20, "\n");
        	for ( int i=0; i<rtnContent.size(); i++)	{
        		writer.writeNext(rtnContent.get(i));
        	}
        	
        } catch (Exception e) { 
        	e.printStackTrace();
        } finally {
        	if ( writer != null )	{
        		try {
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        }
	}
	
	/**
	 * Splits a decimal degree into {sign + degrees, minutes, whole seconds, decimal digits of
	 * seconds}; e.g. "-37.5" gives ["-37", "30", "00", "0"]. Unparsable input returns {"00", "00",
	 * "00", "0"}.
	 */
	public static String[] convertDegreeToDMS(String sDegree, String sDegFormat, String sSecFormat)	{
		String[] return_str = {"00","00","00","0"} ;
		double degree = 0.0;
		try {
			degree = Double.parseDouble(sDegree);
		} catch (Exception e) {
			return return_str;
		}
		
		double dms = 0.0;
		String sDmsStr = "";
		String decimal_str = "0";
		String minus_str = "";

		minus_str = Math.signum(degree) == -1.0 ? "-" : "";
		degree = Math.abs(degree);

		int nDegree = (int) degree;
		dms = (degree - nDegree) * 60;
		int nMinute = (int) dms;			
		// Seconds are rounded through sSecFormat with US symbols, so the text always uses "." and
		// parses back in any device locale.
		double nSecond = Double.parseDouble( new java.text.DecimalFormat(sSecFormat, new java.text.DecimalFormatSymbols(Locale.US)).format((dms - nMinute) * 60 ));
		// Rounding can reach 60: 37.99999999 has 59.99996 seconds, which rounds to 60.000. That
		// carries into the minute, and the minute of 60 then carries into the degree, giving
		// 38-00-00.0.
		if ( nSecond >= 60 ) {
			nSecond -= 60;
			nMinute++;
			
			if ( nMinute >= 60 ) {
				nMinute -= 60;
				nDegree++;
			}
		}
		
		String degree_str = String.format(Locale.getDefault(), sDegFormat ,nDegree);
		String minute_str = String.format(Locale.getDefault(), "%02d" ,nMinute);
		String second_str = String.format(Locale.getDefault(), "%02d" ,(int) nSecond);
		
		// The decimal digits come from the double's text, so they drop trailing zeros: 12.5
		// seconds gives "5", not "500".
		sDmsStr = nSecond + "";
		int decimalIndex = sDmsStr.indexOf(".");
		
		if (decimalIndex != -1) {
			decimal_str = sDmsStr.substring(decimalIndex+1);
			if (decimal_str.length() == 0) {
				decimal_str = "0";
			}
		}
		return_str = new String[] {minus_str + degree_str, minute_str,second_str,decimal_str};
		return return_str;
	}

	/**
	 * For example "37.5" becomes 37, 30 and 00.0, each followed by its angle unit string.
	 */
	public static String convertDegreeToDMSFormat(String degree){
		String[] temp = convertDegreeToDMS(degree, "%01d", "0.000");
		String result = "";
		result += temp[0]+ConstantValueBase.getString(R.string.unit_angle_d);
		result += temp[1]+ConstantValueBase.getString(R.string.unit_angle_m);
		result += temp[2]+"."+temp[3]+ConstantValueBase.getString(R.string.unit_angle_s);
		return result;
	}

	/**
	 * position indexes the wheretobuy string array directly; an index out of range throws.
	 */
	public static String getWhereToBuyStringByPos( Activity activity, int position )	{
		return activity.getResources().getStringArray(R.array.wheretobuy)[position];
	}	
		
	/**
	 * Only the three constants returned by getWhereToBuyConstant map to a name; any other value,
	 * including -1, gives "".
	 */
	public static String getWhereToBuyStringByConstant( Activity activity, int wheretobuyConstant )	{
		String return_str = "";
		switch (wheretobuyConstant) {
		case 123001:
			return_str = activity.getString(R.string.sky_forest_korean_name);
			break;
		case 123002:
			return_str = activity.getString(R.string.dcstek_korean_name);
			break;
		case 123003:
			return_str = activity.getString(R.string.sokkia_korean_name);
			break;
		}
		return return_str;
	}
	
	/**
	 * True only for 11, 21 and 31.
	 */
	public static boolean checkDemoLicense( int nPrivateNo ) {	//demo license 여부 확인
		if ( nPrivateNo == 11
			|| nPrivateNo == 21
			|| nPrivateNo == 31 )
			return true;
		return false;
	}
	
	/**
	 * Maps 0, 1 and 2 to the constants that getWhereToBuyStringByConstant understands; any other
	 * value gives -1.
	 */
	public static int getWhereToBuyConstant( int nPrivateNo ) {
		int nWheretobuy = -1;
		switch ( nPrivateNo ) {
			case 0:
				nWheretobuy = 123001;
				break;
			case 1:
				nWheretobuy = 123002;
				break;
			case 2:
				nWheretobuy = 123003;
				break;
		}
		return nWheretobuy;
	}
}
