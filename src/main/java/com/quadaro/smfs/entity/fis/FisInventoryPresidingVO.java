/*
 * Holds one record's survey fields, treatment counts and attached photos, and converts them to and
 * from org.json objects. convertJsonToClass overwrites every scalar field of this instance from
 * string-valued keys, parses sRegDate with a fixed pattern, and rebuilds photoList through
 * FisPhotoVO's own converter. convertClassToJson writes the same keys back and formats sRegDate
 * with the same pattern, so the date can round-trip. toString renders the fields as one line with
 * a different date pattern. photoList is shared by reference through its getter and setter, so
 * both converters act on whatever list the caller holds.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Field initializers are the defaults for a fresh instance, but convertJsonToClass uses its own
 * defaults for missing keys. These differ for num (0 instead of 1) and for dia and height (empty
 * string instead of "0"), so a parsed object is not identical to a new one.
 */
public class FisInventoryPresidingVO implements Serializable {

	/**
	 * -1 is both the initial value and what a parse without an idx key assigns; resultIdx follows
	 * the same rule.
	 */
	private int idx = -1;						//	개별목PK
	private int resultIdx = -1;					//	조사PK		조사결과 PK
	private String jibeon = "";					// 	지번
	private String jimok = "";					// 	지목
	private int sn = 0;							// 	개체번호		
	private String labelNum = "";				// 	라벨번호
	/**
	 * Coordinates, altitude, EPSG code and x, y and z are kept as raw strings and passed through
	 * unchanged by both converters; no numeric parsing or range check happens here.
	 */
	private String lat = "";					// 	Lat
	private String lon = "";					// 	Lon
	private String alt = "";					// 	고도(Alt)
	private String epsg = "";					// 	EPSG
	private String x = "";						// 	X
	private String y = "";						// 	Y
	private String z = "";						// 	Z
	private String tree = "";					// 	수종
	private String dia = "0";					// 	흉고직경
	private String height = "0";				// 	수링
	/**
	 * hjW, hjD and hjH are the only double fields. Parsing converts their string form through
	 * FisUtil.convertStrToDouble, and serializing puts them back as JSON numbers.
	 */
	private double hjW = 0.0;					// 	수관폭 가로
	private double hjD = 0.0;					// 	수관폭 세로
	private double hjH = 0.0;					// 	수관폭 높이
	private int num = 1;						// 	본수
	private String conveyFlag = "";				// 	이전 Flag
	private String type = "";					// 	형태(다운로드 형태)
	private int holeNum = 0;					//	수간구멍수
	private String infectionHeight = "0";		//	감염높이
	private String state = "";					//	건강상태
	private String preventMethod = "";			//	예방방제
	private String actionMethod = "";			//	조치방제
	private String note = "";					//	비고
	private String regDate = "";				//	등록일자
	private String address = "";				// 	주소복사
	private String userId = "";					// 	등록ID		사용자 ID
	private int delFlag = 0;					// 삭제여부
	
	//	생성된 개수
	private int sHoleNum = 0;					//	수간구멍수
	private String sInfectionHeight = "0";		//	감염높이
	private String sHj = "";					//	생성된 수간주입 (주입개공수, 수간제종류)
	private String sMethod = "";				//	생성된 약제 (종류,용량)
	private int sState = 0;						// 	생성된 방제 건수
	private String sNote = "";					//	생성된 비고
	/**
	 * The only Date field. It is read from and written to JSON with the pattern yyyy-MM-dd
	 * HH:mm:ss.S under the Korean locale, but toString prints it without the fraction of a second.
	 */
	private Date sRegDate = null;				//  생성된 방제일자
	
	/**
	 * Package-private and initialized empty. convertJsonToClass clears and refills this list in
	 * place, so a list handed in through setPhotoList is changed by later parses.
	 */
	Vector<FisPhotoVO> photoList = new Vector<FisPhotoVO>();	//	조사사진 첨부

	/**
	 * Returns the live list, not a copy, so changes made by the caller show up in the next
	 * convertClassToJson call.
	 */
	public Vector<FisPhotoVO> getPhotoList() {
		return photoList;
	}

	/**
	 * Stores the given reference as is. Both converters call methods on the list, so they expect a
	 * non-null value here.
	 */
	public void setPhotoList(Vector<FisPhotoVO> photoList) {
		this.photoList = photoList;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getResultIdx() {
		return resultIdx;
	}

	public void setResultIdx(int resultIdx) {
		this.resultIdx = resultIdx;
	}

	public String getJibeon() {
		return jibeon;
	}

	public void setJibeon(String jibeon) {
		this.jibeon = jibeon;
	}

	public String getJimok() {
		return jimok;
	}

	public void setJimok(String jimok) {
		this.jimok = jimok;
	}

	public int getSn() {
		return sn;
	}

	public void setSn(int sn) {
		this.sn = sn;
	}

	public String getLabelNum() {
		return labelNum;
	}

	public void setLabelNum(String labelNum) {
		this.labelNum = labelNum;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public String getEpsg() {
		return epsg;
	}

	public void setEpsg(String epsg) {
		this.epsg = epsg;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getZ() {
		return z;
	}

	public void setZ(String z) {
		this.z = z;
	}

	public String getTree() {
		return tree;
	}

	public void setTree(String tree) {
		this.tree = tree;
	}

	public String getDia() {
		return dia;
	}

	public void setDia(String dia) {
		this.dia = dia;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public double getHjW() {
		return hjW;
	}

	public void setHjW(double hjW) {
		this.hjW = hjW;
	}

	public double getHjD() {
		return hjD;
	}

	public void setHjD(double hjD) {
		this.hjD = hjD;
	}

	public double getHjH() {
		return hjH;
	}

	public void setHjH(double hjH) {
		this.hjH = hjH;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getConveyFlag() {
		return conveyFlag;
	}

	public void setConveyFlag(String conveyFlag) {
		this.conveyFlag = conveyFlag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getHoleNum() {
		return holeNum;
	}

	public void setHoleNum(int holeNum) {
		this.holeNum = holeNum;
	}

	public String getInfectionHeight() {
		return infectionHeight;
	}

	public void setInfectionHeight(String infectionHeight) {
		this.infectionHeight = infectionHeight;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPreventMethod() {
		return preventMethod;
	}

	public void setPreventMethod(String preventMethod) {
		this.preventMethod = preventMethod;
	}

	public String getActionMethod() {
		return actionMethod;
	}

	public void setActionMethod(String actionMethod) {
		this.actionMethod = actionMethod;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	public int getsHoleNum() {
		return sHoleNum;
	}

	public void setsHoleNum(int sHoleNum) {
		this.sHoleNum = sHoleNum;
	}

	public String getsInfectionHeight() {
		return sInfectionHeight;
	}

	public void setsInfectionHeight(String sInfectionHeight) {
		this.sInfectionHeight = sInfectionHeight;
	}

	public String getsHj() {
		return sHj;
	}

	public void setsHj(String sHj) {
		this.sHj = sHj;
	}

	public String getsMethod() {
		return sMethod;
	}

	public void setsMethod(String sMethod) {
		this.sMethod = sMethod;
	}

	public int getsState() {
		return sState;
	}

	public void setsState(int sState) {
		this.sState = sState;
	}

	public String getsNote() {
		return sNote;
	}

	public void setsNote(String sNote) {
		this.sNote = sNote;
	}

	public Date getsRegDate() {
		return sRegDate;
	}

	public void setsRegDate(Date sRegDate) {
		this.sRegDate = sRegDate;
	}

	//	json -> class
	public FisInventoryPresidingVO convertJsonToClass( JSONObject jobj ) {
		
		// A null input returns null before any field is touched, leaving this instance unchanged.
		if( jobj == null )
			return null;
		
		// Every key is optional, and a missing key resets its field to the default in the ternary,
		// so a reused instance keeps no values from an earlier parse. Numeric fields are read with
		// getString and then converted through FisUtil.
		try {
			//	개별목PK
			idx = jobj.has( "idx" ) ? FisUtil.convertStrToInteger( jobj.getString( "idx" ) ) : -1;
			//	조사PK
			resultIdx = jobj.has( "resultIdx" ) ? FisUtil.convertStrToInteger( jobj.getString( "resultIdx" ) ) : -1;
			//	지번
			jibeon = jobj.has( "jibeon" ) ? jobj.getString( "jibeon" ) : "";
			//	지목
			jimok = jobj.has( "jimok" ) ? jobj.getString( "jimok" ) : "";
			//	개체번호
			sn = jobj.has( "sn" ) ? FisUtil.convertStrToInteger( jobj.getString( "sn" ) ) : 0;
			//	라벨번호
			labelNum = jobj.has( "labelNum" ) ? jobj.getString( "labelNum" ) : "";
			//	Lat
			lat = jobj.has( "lat" ) ? jobj.getString( "lat" ) : "";
			//	Lon
			lon = jobj.has( "lon" ) ? jobj.getString( "lon" ) : "";
			//	고도
			alt = jobj.has( "alt" ) ? jobj.getString( "alt" ) : "";
			//	EPSG
			epsg = jobj.has( "epsg" ) ? jobj.getString( "epsg" ) : "";
			//	X
			x = jobj.has( "x" ) ? jobj.getString( "x" ) : "";
			//	Y
			y = jobj.has( "y" ) ? jobj.getString( "y" ) : "";
			//	Z
			z = jobj.has( "z" ) ? jobj.getString( "z" ) : "";
			//	수종
			tree = jobj.has( "tree" ) ? jobj.getString( "tree" ) : "";
			//	흉고직경
			dia = jobj.has( "dia" ) ? jobj.getString( "dia" ) : "";
			//	수령
			height = jobj.has( "height" ) ? jobj.getString( "height" ) : "";
			//	수관폭가로
			hjW = jobj.has( "hjW" ) ? FisUtil.convertStrToDouble( jobj.getString( "hjW" ) ) : 0;
			//	수관폭세로
			hjD = jobj.has( "hjD" ) ? FisUtil.convertStrToDouble( jobj.getString( "hjD" ) ) : 0;
			//	수관폭높이
			hjH = jobj.has( "hjH" ) ? FisUtil.convertStrToDouble( jobj.getString( "hjH" ) ) : 0;
			//	본수
			num = jobj.has( "num" ) ? FisUtil.convertStrToInteger( jobj.getString( "num" ) ) : 0;
			//	이전Flag
			conveyFlag = jobj.has( "conveyFlag" ) ? jobj.getString( "conveyFlag" ) : "";
			//	타입
			type = jobj.has( "type" ) ? jobj.getString( "type" ) : "";
			//	수간구멍수
			holeNum = jobj.has( "holeNum" ) ? FisUtil.convertStrToInteger( jobj.getString( "holeNum" ) ) : 0;
			//	감염높이
			infectionHeight = jobj.has( "infectionHeight" ) ? jobj.getString( "infectionHeight" ) : "0";
			//	건강상태
			state = jobj.has( "state" ) ? jobj.getString( "state" ) : "";
			//	예방방제
			preventMethod = jobj.has( "preventMethod" ) ? jobj.getString( "preventMethod" ) : "";
			//	조치방제
			actionMethod = jobj.has( "actionMethod" ) ? jobj.getString( "actionMethod" ) : "";
			//	비고
			note = jobj.has( "note" ) ? jobj.getString( "note" ) : "";
			//	등록일자
			regDate = jobj.has( "regDate" ) ? jobj.getString( "regDate" ) : "";
			//	주소복사
			address = jobj.has( "address" ) ? jobj.getString( "address" ) : "";
			//	등록 ID
			userId = jobj.has( "userId" ) ? jobj.getString( "userId" ) : "";
			//	삭제여부
			delFlag = jobj.has( "delFlag" ) ? FisUtil.convertStrToInteger( jobj.getString( "delFlag" ) ) : 0;
			
			//	생성된 수간구멍수
			sHoleNum = jobj.has( "sHoleNum" ) ? FisUtil.convertStrToInteger( jobj.getString( "sHoleNum" ) ) : 0;
			//	생성된 감염높이
			sInfectionHeight = jobj.has( "sInfectionHeight" ) ? jobj.getString( "sInfectionHeight" ) : "0";
			//	생성된 수간주입
			sHj = jobj.has( "sHj" ) ? jobj.getString( "sHj" ) : "";
			//	생성된 약제조건
			sMethod = jobj.has( "sMethod" ) ? jobj.getString( "sMethod" ) : "";
			//	생성된 방제 건수
			sState = jobj.has( "sState" ) ? FisUtil.convertStrToInteger( jobj.getString( "sState" ) ) : 0;
			//	생성된 비고
			sNote = jobj.has( "sNote" ) ? jobj.getString( "sNote" ) : "";
			//	생성된 방제일자
			sRegDate = jobj.has( "sRegDate" ) ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.KOREA).parse( jobj.getString( "sRegDate" ), new ParsePosition(0) ) : null;
			
			
			//	사진저장
			if( jobj.has("photoList") ) {
				// Runs after sRegDate is parsed. A date string that does not match the pattern
				// leaves sRegDate null and does not skip this block.
				JSONArray ja = jobj.getJSONArray("photoList");
				
				// The list is cleared only when the photoList key is present. Without the key,
				// earlier photos stay in place, unlike the scalar fields, which are always reset.
				if( ! "".equals(ja.toString()) ) {
					photoList.clear();
					
					for(int i=0; i<ja.length(); i++ ) {
						// Each array element must be a JSON object. getJSONObject throws
						// otherwise, control lands in the catch and null is returned, with the
						// photos read so far already in the list.
						FisPhotoVO vo = new FisPhotoVO().convertJsonToClass( ja.getJSONObject(i) );
						photoList.add(vo);
					}
				}
			}
		} catch( Exception e ) {
			// Errors are printed and null is returned, so callers can tell that parsing failed.
			// This object may still hold the partly updated fields.
			e.printStackTrace();
			return null;
		}
		
		// Returns this same instance, so a call such as new
		// FisInventoryPresidingVO().convertJsonToClass(obj) yields the filled object directly.
		return this;
	}
	
	//	class -> json
	public JSONObject convertClassToJson( JSONObject jobj ) {
		
		// A supplied object is filled in place and returned; a null argument gets a fresh one.
		if( jobj == null )
			jobj = new JSONObject();
		
		// put overwrites keys already present in a supplied object. sRegDate and photoList are
		// written only when set, so earlier values for those two keys stay in a reused object.
		try {
			//	개별목PK
			jobj.put( "idx", idx );
			//	조사PK
			jobj.put( "resultIdx", resultIdx );
			//	지번
			jobj.put( "jibeon", jibeon );
			//	지목
			jobj.put( "jimok", jimok );
			//	개체번호
			jobj.put( "sn", sn );
			//	라벨번호
			jobj.put( "labelNum", labelNum );
			//	Lat
			jobj.put( "lat", lat );
			//	Lon
			jobj.put( "lon", lon );
			//	고도
			jobj.put( "alt", alt );
			//	EPSG
			jobj.put( "epsg", epsg );
			//	X
			jobj.put( "x", x );
			//	Y
			jobj.put( "y", y );
			//	Z
			jobj.put( "z", z );
			//	수종
			jobj.put( "tree", tree );
			//	흉고직경
			jobj.put( "dia", dia );
			//	수령
			jobj.put( "height", height );
			//	수관폭가로
			jobj.put( "hjW", hjW );
			//	수관폭세로
			jobj.put( "hjD", hjD );
			//	수관폭높이
			jobj.put( "hjH", hjH );
			//	본수
			jobj.put( "num", num );
			//	이전Flag
			jobj.put( "conveyFlag", conveyFlag );
			//	타입
			jobj.put( "type", type );
			//	수간구멍수
			jobj.put( "holeNum", holeNum );
			//	감염높이
			jobj.put( "infectionHeight", infectionHeight );
			//	건강상태
			jobj.put( "state", state );
			//	예방방제
			jobj.put( "preventMethod", preventMethod );
			//	조치방제
			jobj.put( "actionMethod", actionMethod );
			//	비고
			jobj.put( "note", note );
			//	등록일자
			jobj.put( "regDate", regDate );
			//	주소복사
			jobj.put( "address", address );
			//	등록 ID
			jobj.put( "userId", userId );
			//	삭제여부
			jobj.put( "delFlag", delFlag );
			
			//	생성된 수간구멍수
			jobj.put( "sHoleNum", sHoleNum );
			//	생성된 감염높이
			jobj.put( "sInfectionHeight", sInfectionHeight );
			//	생성된 수간주입
			jobj.put( "sHj", sHj );
			//	생성된 약제조건
			jobj.put( "sMethod", sMethod );
			//	생성된 방제 건수
			jobj.put( "sState", sState );
			//	생성된 비고
			jobj.put( "sNote", sNote );
			//	생성된 방제일자
			if( sRegDate != null )
				jobj.put( "sRegDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.KOREA).format(sRegDate) );
			
			
			//	사진정보
			if( photoList.size() > 0 ) {
				// Photos are serialized only when the list is non-empty; an empty list leaves the
				// key out rather than writing an empty array.
				JSONArray jary = new JSONArray();
				for( FisPhotoVO vo : photoList ) {
					JSONObject json = null;
					// A null target is passed, and the object returned by the photo's converter is
					// what gets appended to the array.
					json = vo.convertClassToJson(json);
					jary.put( json );
				}
				
				jobj.put( "photoList", jary );
			}

		} catch( Exception e ) {
			// On failure the error is printed and the partly filled object is still returned.
			// convertJsonToClass behaves differently and returns null.
			e.printStackTrace();
		}
		
		return jobj;
	}
	
	@Override
	public String toString() {
		
		// Built by concatenation in declaration order, one name = value pair per field; photoList
		// is not included.
		String ret = "";
		// Uses the default locale and drops the fraction of a second. A date printed this way does
		// not match the yyyy-MM-dd HH:mm:ss.S pattern, so parsing it with convertJsonToClass would
		// leave sRegDate null.
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.getDefault() );
		
		try {
			//	개별목PK
			ret = "idx = " + idx;
			//	조사PK
			ret += ", resultIdx = " + resultIdx;
			//	지번
			ret += ", jibeon = " + jibeon;
			//	지목
			ret += ", jimok = " + jimok;
			//	개체번호
			ret += ", sn = " + sn;
			//	라벨번호
			ret += ", labelNum = " + labelNum;
			//	Lat
			ret += ", lat = " + lat;
			//	Lon
			ret += ", lon = " + lon;
			//	고도
			ret += ", alt = " + alt;
			//	EPSG
			ret += ", epsg = " + epsg;
			//	X
			ret += ", x = " + x;
			//	Y
			ret += ", y = " + y;
			//	Z
			ret += ", z = " + z;
			//	수종
			ret += ", tree = " + tree;
			//	흉고직경
			ret += ", dia = " + dia;
			//	수령
			ret += ", height = " + height;
			//	수관폭가로
			ret += ", hjW = " + hjW;
			//	수관폭세로
			ret += ", hjD = " + hjD;
			//	수관폭높이
			ret += ", hjH = " + hjH;
			//	본수
			ret += ", num = " + num;
			//	이전Flag
			ret += ", conveyFlag = " + conveyFlag;
			//	타입
			ret += ", type = " + type;
			//	수간구멍수
			ret += ", holeNum = " + holeNum;
			//	감염높이
			ret += ", infectionHeight = " + infectionHeight;
			//	건강상태
			ret += ", state = " + state;
			//	예방방제
			ret += ", preventMethod = " + preventMethod;
			//	조치방제
			ret += ", actionMethod = " + actionMethod;
			//	비고
			ret += ", note = " + note;
			//	등록일자
			ret += ", regDate = " + regDate;
			//	주소복사
			ret += ", address = " + address;
			//	등록 ID
			ret += ", userId = " + userId;
			//	삭제여부
			ret += ", delFlag = " + delFlag;
			
			//	생성된 수간구멍수
			ret += ", sHoleNum = " + sHoleNum;
			//	생성된 감염높이
			ret += ", sInfectionHeight = " + sInfectionHeight;
			//	생성된 수간주입
			ret += ", sHj = " + sHj;
			//	생성된 약제조건
			ret += ", sMethod = " + sMethod;
			//	생성된 방제 건수
			ret += ", sState = " + sState;
			//	생성된 비고
			ret += ", sNote = " + sNote;
			//	생성된 방제일자
			ret += ", sRegDate = " + ((sRegDate != null) ? sdf.format(sRegDate) : "");
			
		} catch( Exception e ) {
			// If anything throws, the string built up to that point is returned instead of an
			// empty one.
			e.printStackTrace();
		}
		
		return ret;
	}
}
