/*
 * Holds one inventory record's fields and photos, and copies them between this object and org.json
 * objects. convertJsonToClass reads keys of the same names into this instance, turning numeric
 * text into numbers through FisUtil and rebuilding photoList from nested photo objects.
 * convertClassToJson writes the fields back under the same keys and nests each photo's own JSON.
 * Both methods work on the shared mutable state of one instance. Reading JSON into an object that
 * already holds data therefore replaces every scalar field, but it keeps the old photos when the
 * "photoList" key is absent. toString gives a one-line text form that leaves the photos out.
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
 * Instances have no locking, and both conversion methods touch every field, so one instance
 * converted from two threads at once can mix values.
 */
public class FisInventoryVO implements Serializable {

    /**
     * idx and resultIdx start at -1, which is the same value convertJsonToClass uses when their
     * keys are absent; the other int fields start at 0.
     */
    private int idx = -1;
    private int resultIdx = -1;
    private int jibeon = 0;
    private int jimok = 0;
    private int sn = 0;
    private String labelNum = "";   // 라벨번호
    private String lat = "";
    private String lon = "";
    private String alt = "";
    private String epsg = "";
    private String x = "";
    private String y = "";
    private String z = "";
    private String tree = "";
    /**
     * dia and height start as "0", but convertJsonToClass sets them to "" when their keys are
     * missing, so a record read from JSON can differ from a new one.
     */
    private String dia = "0";
    private String height = "0";
    private double hjW = 0.0;
    private double hjD = 0.0;
    private double hjH = 0.0;
    /**
     * Starts at 1, yet a JSON object without "num" sets it to 0 in convertJsonToClass.
     */
    private int num = 1;
    private int conveyFlag = 0;
    private int type = 0;
    private int holeNum = 0;
    private String infectionHeight = "0";
    private int state = 0;
    private int preventMethod = 0;
    private int actionMethod = 0;
    private String note = "";
    /**
     * Stays null until it is set or parsed. convertClassToJson leaves a null value out; see
     * there.
     */
    private Date regDate = null;
    private String address = "";
    private String userId = "";
    private int delFlag = 0;

    /**
     * The s-prefixed fields travel under their own keys, "sHoleNum" through "sNote". They are kept
     * apart from holeNum, infectionHeight, state and note.
     */
    private int sHoleNum = 0;
    private String sInfectionHeight = "0";
    private String sHj = "";
    private String sMethod = "";
    private int sState = 0;
    private String sNote = "";
    
    /**
     * Package-private and shared by reference: getPhotoList returns the live Vector and
     * setPhotoList keeps the caller's Vector. A later convertJsonToClass that sees "photoList"
     * clears that same Vector.
     */
    Vector<FisPhotoVO> photoList = new Vector<FisPhotoVO>();    	
	public Vector<FisPhotoVO> getPhotoList() {
		return photoList;
	}
	/**
	 * Passing null here makes the photo step of both conversion methods throw a
	 * NullPointerException. Their catch blocks only print it.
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

    public int getJibeon() {
        return jibeon;
    }

    public void setJibeon(int jibeon) {
        this.jibeon = jibeon;
    }

    public int getJimok() {
        return jimok;
    }

    public void setJimok(int jimok) {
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

    public int getConveyFlag() {
        return conveyFlag;
    }

    public void setConveyFlag(int conveyFlag) {
        this.conveyFlag = conveyFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPreventMethod() {
        return preventMethod;
    }

    public void setPreventMethod(int preventMethod) {
        this.preventMethod = preventMethod;
    }

    public int getActionMethod() {
        return actionMethod;
    }

    public void setActionMethod(int actionMethod) {
        this.actionMethod = actionMethod;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Date getRegDate() {
        return regDate;
    }

    public void setRegDate(Date regDate) {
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
    
    
	// JSON에서 클래스로 변환
	public FisInventoryVO convertJsonToClass(JSONObject obj) {
		// A null argument returns null and leaves this object unchanged. Otherwise this same
		// instance is filled in and returned, so new FisInventoryVO().convertJsonToClass(obj)
		// builds a fresh record.
		if (obj==null) return null;
		
		// Fields are assigned in order inside one try. If a step throws, the fields before it hold
		// new values, the ones after keep their old values, the trace is printed and this is still
		// returned.
		try {
			// Every key is optional, and a missing key gives the fallback after the colon. A
			// present numeric key is read as a string and passed through a FisUtil converter.
			idx       = (obj.has("idx"))       ? FisUtil.convertStrToInteger(obj.getString("idx")) : -1;
			resultIdx = (obj.has("resultIdx")) ? FisUtil.convertStrToInteger(obj.getString("resultIdx")) : -1;
			jibeon    = (obj.has("jibeon"))    ? FisUtil.convertStrToInteger(obj.getString("jibeon")) : 0;
			jimok     = (obj.has("jimok"))     ? FisUtil.convertStrToInteger(obj.getString("jimok")) : 0;
			sn        = (obj.has("sn"))        ? FisUtil.convertStrToInteger(obj.getString("sn")) : 0;
			labelNum  = (obj.has("labelNum"))  ? obj.getString("labelNum") : "";
			lat       = (obj.has("lat"))       ? obj.getString("lat") : "";
			lon       = (obj.has("lon"))       ? obj.getString("lon") : "";
			alt       = (obj.has("alt"))       ? obj.getString("alt") : "";
			epsg      = (obj.has("epsg"))      ? obj.getString("epsg") : "";
			x         = (obj.has("x"))         ? obj.getString("x") : "";
			y         = (obj.has("y"))         ? obj.getString("y") : "";
			z         = (obj.has("z"))         ? obj.getString("z") : "";
			tree      = (obj.has("tree"))      ? obj.getString("tree") : "";
			dia       = (obj.has("dia"))       ? obj.getString("dia") : "";
			height    = (obj.has("height"))    ? obj.getString("height") : "";
			hjW       = (obj.has("hjW"))       ? FisUtil.convertStrToDouble(obj.getString("hjW")) : 0.0;
			hjD       = (obj.has("hjD"))       ? FisUtil.convertStrToDouble(obj.getString("hjD")) : 0.0;
			hjH       = (obj.has("hjH"))       ? FisUtil.convertStrToDouble(obj.getString("hjH")) : 0.0;
			num       = (obj.has("num"))       ? FisUtil.convertStrToInteger(obj.getString("num")) : 0;
			conveyFlag= (obj.has("conveyFlag"))? FisUtil.convertStrToInteger(obj.getString("conveyFlag")) : 0;
			type      = (obj.has("type"))      ? FisUtil.convertStrToInteger(obj.getString("type")) : 0;
			holeNum   = (obj.has("holeNum"))   ? FisUtil.convertStrToInteger(obj.getString("holeNum")) : 0;
			// infectionHeight and sInfectionHeight fall back to "0", matching their initial
			// values, unlike dia and height.
			infectionHeight = (obj.has("infectionHeight")) ? obj.getString("infectionHeight") : "0";
			state     = (obj.has("state"))     ? FisUtil.convertStrToInteger(obj.getString("state")) : 0;
			preventMethod = (obj.has("preventMethod")) ? FisUtil.convertStrToInteger(obj.getString("preventMethod")) : 0;
			actionMethod = (obj.has("actionMethod")) ? FisUtil.convertStrToInteger(obj.getString("actionMethod")) : 0;
			note      = (obj.has("note"))      ? obj.getString("note") : "";
			// An absent or unparsable "regDate" leaves regDate null and the remaining fields are
			// still read. The pattern reads the fraction as plain milliseconds: ".5" parses as 5 ms
			// and ".123" as 123 ms.
			regDate   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.KOREA).parse((obj.has("regDate")) ? obj.getString("regDate") : "", new ParsePosition(0));
			address   = (obj.has("address"))   ? obj.getString("address") : "";
			userId    = (obj.has("userId"))    ? obj.getString("userId") : "";
			delFlag   = (obj.has("delFlag"))   ? FisUtil.convertStrToInteger(obj.getString("delFlag")) : 0;
			sHoleNum  = (obj.has("sHoleNum"))  ? FisUtil.convertStrToInteger(obj.getString("sHoleNum")) : 0;
			sInfectionHeight = (obj.has("sInfectionHeight")) ? obj.getString("sInfectionHeight") : "0";
			sHj       = (obj.has("sHj"))       ? obj.getString("sHj") : "";
			sMethod   = (obj.has("sMethod"))   ? obj.getString("sMethod") : "";
			sState    = (obj.has("sState"))    ? FisUtil.convertStrToInteger(obj.getString("sState")) : 0;
			sNote     = (obj.has("sNote"))     ? obj.getString("sNote") : "";
			
		// Without a "photoList" key the current photos stay as they are. With one, the list is
		// emptied first and rebuilt, so the array fully replaces it: an array of 2 read over 3 old
		// photos leaves 2.
		if(obj.has("photoList")) {
			JSONArray jsonWonBongGoArray = obj.getJSONArray("photoList");			
			if(!"".equals(jsonWonBongGoArray.toString())) {
				photoList.clear();
				FisPhotoVO qsDto = null;
				
				// Each array element must be a JSON object; a photo is built from it and appended
				// in array order. If an element fails, the photos already added stay and the rest
				// are skipped through the outer catch.
				for( int jIdx = 0; jIdx < jsonWonBongGoArray.length(); jIdx++){
					qsDto = new FisPhotoVO();
					// What gets stored is the value FisPhotoVO.convertJsonToClass returns, not
					// necessarily the object created on the line above.
					qsDto = qsDto.convertJsonToClass(jsonWonBongGoArray.getJSONObject(jIdx));	
					photoList.add(qsDto);
				}
			}
		}			
			
			
		}
		catch (Exception e) {
			// A failure is reported only by the stack trace. The caller gets a normal return and
			// cannot tell a partial read from a full one.
			e.printStackTrace();
		}
		
		return this;
	}
	
	
	// 클래스에서 JSON으로 변환
	public JSONObject convertClassToJson(JSONObject obj) {
		// A null argument gets a new JSONObject. A given object is filled in place and returned,
		// so any keys it already had are overwritten wherever this method writes them.
		if (obj==null) obj = new JSONObject();
		
		try {
			// Numeric fields are stored as JSON numbers and text fields as JSON strings, under the
			// same key names convertJsonToClass reads.
			obj.put("idx", idx);
			obj.put("resultIdx", resultIdx);
			obj.put("jibeon", jibeon);
			obj.put("jimok", jimok);
			obj.put("sn", sn);
			obj.put("labelNum", labelNum);
			obj.put("lat", lat);
			obj.put("lon", lon);
			obj.put("alt", alt);
			obj.put("epsg", epsg);
			obj.put("x", x);
			obj.put("y", y);
			obj.put("z", z);
			obj.put("tree", tree);
			obj.put("dia", dia);
			obj.put("height", height);
			obj.put("hjW", hjW);
			obj.put("hjD", hjD);
			obj.put("hjH", hjH);
			obj.put("num", num);
			obj.put("conveyFlag", conveyFlag);
			obj.put("type", type);
			obj.put("holeNum", holeNum);
			obj.put("infectionHeight", infectionHeight);
			obj.put("state", state);
			obj.put("preventMethod", preventMethod);
			obj.put("actionMethod", actionMethod);
			obj.put("note", note);
			// This uses the same pattern as the reader so the text parses back. A null regDate
			// is left out, which the reader turns back into null.
			if (regDate != null) obj.put("regDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.KOREA).format(regDate));
			obj.put("address", address);
			obj.put("userId", userId);
			obj.put("delFlag", delFlag);
			obj.put("sHoleNum", sHoleNum);
			obj.put("sInfectionHeight", sInfectionHeight);
			obj.put("sHj", sHj);
			obj.put("sMethod", sMethod);
			obj.put("sState", sState);
			obj.put("sNote", sNote);
			
			
		// An empty photo list writes no "photoList" key, so a passed-in object keeps any
		// "photoList" it already held. When read back, a missing key leaves the reader's existing
		// photos untouched.
		if (photoList.size() > 0) {
		JSONArray jsonWonBongGoArray = new JSONArray();		
		// Each photo becomes a fresh JSONObject through its own convertClassToJson, in list order.
		for (FisPhotoVO dto : photoList) {
			jsonWonBongGoArray.put(dto.convertClassToJson(null));				
		}
		obj.put("photoList", jsonWonBongGoArray);		
		}
			
		}
		catch (Exception e) {
			// A failure partway stops the remaining puts, and the object is returned with only the
			// keys written so far.
			e.printStackTrace();
		}

		return obj;
	}
	
	

    /**
     * Builds one comma-separated "name = value" line covering every scalar field in declaration
     * order.
     */
    public String toString() {
        String retResult = "";
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared. It
        // drops the milliseconds and uses the default locale, so this text is not the form
        // convertJsonToClass parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            retResult += "idx = " + idx;
            retResult += ", resultIdx = " + resultIdx;
            retResult += ", jibeon = " + jibeon;
            retResult += ", jimok = " + jimok;
            retResult += ", sn = " + sn;
            retResult += ", labelNum = " + labelNum;
            retResult += ", lat = " + lat;
            retResult += ", lon = " + lon;
            retResult += ", alt = " + alt;
            retResult += ", epsg = " + epsg;
            retResult += ", x = " + x;
            retResult += ", y = " + y;
            retResult += ", z = " + z;
            retResult += ", tree = " + tree;
            retResult += ", dia = " + dia;
            retResult += ", height = " + height;
            retResult += ", hjW = " + hjW;
            retResult += ", hjD = " + hjD;
            retResult += ", hjH = " + hjH;
            retResult += ", num = " + num;
            retResult += ", conveyFlag = " + conveyFlag;
            retResult += ", type = " + type;
            retResult += ", holeNum = " + holeNum;
            retResult += ", infectionHeight = " + infectionHeight;
            retResult += ", state = " + state;
            retResult += ", preventMethod = " + preventMethod;
            retResult += ", actionMethod = " + actionMethod;
            retResult += ", note = " + note;
            // A null regDate prints as an empty value, giving ", regDate = , address = ...".
            retResult += ", regDate = " + ((regDate != null) ? sdf.format(regDate) : "");
            retResult += ", address = " + address;
            retResult += ", userId = " + userId;
            retResult += ", delFlag = " + delFlag;
            retResult += ", sHoleNum = " + sHoleNum;
            retResult += ", sInfectionHeight = " + sInfectionHeight;
            retResult += ", sHj = " + sHj;
            retResult += ", sMethod = " + sMethod;
            retResult += ", sState = " + sState;
            retResult += ", sNote = " + sNote;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retResult;
    }
}
