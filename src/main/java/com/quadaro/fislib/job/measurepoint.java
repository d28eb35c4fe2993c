/*
 * Holds one survey point in several coordinate forms: TM x/y/z, degree-minute-second strings, NMEA
 * values, decimal degrees, an intermediate result and map coordinates, along with GNSS quality
 * data and fields for cross (십자성) design and results. The autoCalc* methods use geotrans to turn
 * whichever form was filled in into decimal degrees, then into the other forms, overwriting fields
 * as they go. workCoord must be set before any conversion, and displayValue before getX/getY/getZ
 * or setHeightNmeaOne, because those dereference them unchecked. Getters apply display offsets and
 * rounding, while the print methods export raw values as semicolon rows or string arrays.
 */
package com.quadaro.fislib.job;

import com.quadaro.fislib.geo.geopoint;
import com.quadaro.fislib.geo.geotrans;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.fislib.type.mfile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Survey 수행시 측점 정보를 관리 하는 class
 */
public class measurepoint {
	
    /**
     * Supplies offset_x/y/z, coordFormat and antenna heights; changeFormat and changeFormatO skip
     * their work when this is null, but getX/getY/getZ and setHeightNmeaOne dereference it
     * directly.
     */
    displayvalue displayValue = null;
	/**
	 * Gives the ellipsoid, coordinate system, projection and selected map used by every
	 * conversion; the map getters check it for null, the autoCalc methods do not.
	 */
	coord workCoord = null;

	int mpIdx = 0;
    String mpName = "";
    String mpPicUrl = "";

	int mpType = 0;
	int planSurveyPointIndex = 0;		//계획 설계 인덱스
    String lineIndex = "";
	
	/**
	 * Raw TM values without display offsets; getX/getY/getZ add displayValue offsets on read,
	 * getOriginX/Y/Z do not.
	 */
	double mpX = 0.0;				//TM좌표계
	double mpY = 0.0;
	double mpZ = 0.0;			    //높이값

	/**
	 * autoCalcDmsToDegree parses the lat/lon strings with geotrans.DMSToDegree and the height with
	 * Double.parseDouble, so the height string must stay numeric.
	 */
	String mpLatThree = "0";          //도분초
	String mpLonThree = "0";
	String mpHeightThree = "0";               

	/**
	 * Latitude and longitude here are in the ddmm.mmmm layout that NMEAtoWGS expects; the height
	 * is stored already reduced by the antenna heights.
	 */
	double mpLatNmeaOne = 0.0;        //NMEA방식
	double mpLonNmeaOne = 0.0;
	double mpHeightNmeaOne = 0.0;

	/**
	 * Decimal degrees are the hub: every autoCalc chain either starts from or passes through these
	 * three fields.
	 */
	double mpLatOne = 0.0;            //수평위치(위도), 10진도
	double mpLonOne = 0.0;            //수평위치(경도)
	double mpHeightOne = 0.0;

	/**
	 * Filled from element 1 of the geotrans result vector; mpHeightMed also feeds mpZ and
	 * mpHeightOne in several conversions.
	 */
	double mpLatMed = 0.0;
	double mpLonMed = 0.0;
	double mpHeightMed = 0.0;

	/**
	 * A nonzero value combined with ellipsoid id 20 makes the degree conversions use ellipsoidal
	 * height; exactly 0 counts as absent. Reverse conversions overwrite it from element 3 of the
	 * result.
	 */
	double ellipHeight = 0.0;
	
	String line = "";
    /**
     * Map-system coordinates taken from element 2 of map conversions; getMpLatMap/LonMap/HeightMap
     * may ignore them, depending on the selected map.
     */
    double mpLatMap = 0.0;
    double mpLonMap = 0.0;
    double mpHeightMap = 0.0;
	
    /**
     * Geoid height: added back to the converted height when ellipsoidal height was used, and
     * subtracted to get mpZ in autoCalcDegreeToTm.
     */
    public double geoid_H = 0.0;			// 지오이드 높이값
	
    code mpCode = null;
	/**
	 * These defaults appear in exports until the matching setters are called.
	 */
	double mpAnttenaHeight = 1.0;
	double mpPdop = 0.0;
	double mpRmsH = 2.0;
	double mpRmsV = 4.0;
	Date mpRegDate = new Date();
	double mpRepeat = 3.0;
	String mpMemo = "";
	
	public double mpError = 0.0;
	
	String mpKind = "IP";
	String mpSecondName = "";

	// 십자성설계를 위한 변수
	double mpR = 0.0;
	double mpA1 = 0.0;
	double mpA2 = 0.0;
	double mpT = 0.0;	
	double mpD = 0.0;
	
	// VIP 거리측량 입사를 위한 변수 ( mpVipStationDist: VIP와 측점 사이의 거리 )
	String mpVipStation = "";
	double mpVipStationDist = 0.0;
	double mpVipWidth = 0.0;
	double mpVipHeight = 0.0;
	
	// 측점 앞-뒤 연결선
	public int prepoint_connect = 0;
	public int samepoint_connect = 0;
	
	double mpHdop = 0.0;
	double mpVdop = 0.0;
	int mpSolution = 0;
	Date mpEndDate = new Date();
	int mpSatGpsNum = 0;
	int mpSatGlonassNum = 0;
	
	/**
	 * Left and right result points of a cross survey, written by setResultSurveyCross; their
	 * getters return them rounded by changeFormat.
	 */
	double mpLEFTX = 0.0;
	double mpLEFTY = 0.0;
	double mpRIGHTX = 0.0;
	double mpRIGHTY = 0.0;

	/**
	 * Raw Vector of mfile entries; getFileList appends to it.
	 */
	Vector mpFile = null;
	
	/**
	 * After construction mpCode and mpFile are non-null and both dates hold the creation time, so
	 * the print methods and getFileList can use them at once.
	 */
	public measurepoint() {
		try {
			mpRegDate = new Date();
			mpEndDate = new Date();
		} catch (Exception e) {
			e.getStackTrace();
		}
		mpCode = new code();
		mpFile = new Vector<>();
	}

	public void init() {
	}
	
	public double getMpError() {
		return mpError;
	}
	public void setMpError(double mpError) {
		this.mpError = mpError;
	}
	
	public double getMpHdop() {
		return mpHdop;
	}
	public void setMpHdop(double mpHdop) {
		this.mpHdop = mpHdop;
	}
	public double getMpVdop() {
		return mpVdop;
	}
	public void setMpVdop(double mpVdop) {
		this.mpVdop = mpVdop;
	}
	public int getMpSolution() {
		return mpSolution;
	}
	public void setMpSolution(int mpSolution) {
		this.mpSolution = mpSolution;
	}
	public int getMpSatGpsNum() {
		return mpSatGpsNum;
	}
	public void setMpSatGpsNum(int mpSatGpsNum) {
		this.mpSatGpsNum = mpSatGpsNum;
	}
	public int getMpSatGlonassNum() {
		return mpSatGlonassNum;
	}
	public void setMpSatGlonassNum(int mpSatGlonassNum) {
		this.mpSatGlonassNum = mpSatGlonassNum;
	}
	public Date getMpEndDate() {
		return mpEndDate;
	}
	public void setMpEndDate(Date mpEndDate) {
		this.mpEndDate = mpEndDate;
	}
	public int getPrepoint_connect() {
		return prepoint_connect;
	}
	public void setPrepoint_connect(int prepoint_connect) {
		this.prepoint_connect = prepoint_connect;
	}
	public int getSamepoint_connect() {
		return samepoint_connect;
	}
	public void setSamepoint_connect(int samepoint_connect) {
		this.samepoint_connect = samepoint_connect;
	}
	public String getLineIndex() {
		return lineIndex;
	}
	public void setLineIndex(String lineIndex) {
		this.lineIndex = lineIndex;
	}
	public int getPlanSurveyPointIndex() {
		return planSurveyPointIndex;
	}
	public void setPlanSurveyPointIndex(int planSurveyPointIndex) {
		this.planSurveyPointIndex = planSurveyPointIndex;
	}
	public double getLatNmeaOne() {
		return mpLatNmeaOne;
	}
	
	public void setLatNmeaOne(double mpLatNmeaOne) {
		this.mpLatNmeaOne = mpLatNmeaOne;
	}
	public double getLonNmeaOne() {
		return mpLonNmeaOne;
	}
	public void setLonNmeaOne(double mpLonNmeaOne) {
		this.mpLonNmeaOne = mpLonNmeaOne;
	}
	public double getHeightNmeaOne() {
		return mpHeightNmeaOne;
	}
	/**
	 * Subtracts antenna height plus antenna offset from the given value, e.g. 50.0 with antenna_h
	 * 1.8 and antenna_offset_h 0.2 stores 48.0; displayValue must be set first.
	 */
	public void setHeightNmeaOne(double mpHeightNmeaOne) {
		this.mpHeightNmeaOne = mpHeightNmeaOne - (this.displayValue.antenna_h+this.displayValue.antenna_offset_h);
	}
	public double getMpLatMap() {
	    // For map id 100000 the map coordinates are the TM values with display offsets and
	    // rounding, so the stored mpLatMap is bypassed; autoCalcTmToMap likewise returns early for
	    // that id.
	    if (this.workCoord != null && this.workCoord.workMap.getMapSelected() == 100000) return this.getX();
	    return this.mpLatMap;
	}
	public double getMpLonMap() {
	    if (this.workCoord != null && this.workCoord.workMap.getMapSelected() == 100000) return this.getY();
	    return this.mpLonMap;
	}
	public double getMpHeightMap() {
	    if (this.workCoord != null && this.workCoord.workMap.getMapSelected() == 100000) return this.getZ();
	    return this.mpHeightMap;
	}
    /**
     * Return the stored map values regardless of the selected map.
     */
    public double getMpOrgLatMap() {
        return this.mpLatMap;
    }
    public double getMpOrgLonMap() {
        return this.mpLonMap;
    }
    public double getMpOrgHeightMap() {
        return this.mpHeightMap;
    }
    /**
     * Same stored values as the getMpOrg* getters.
     */
    public double getMapX() {
        return this.mpLatMap;
    }
    public double getMapY() {
        return this.mpLonMap;
    }
    public double getMapZ() {
        return this.mpHeightMap;
    }
    public double getEllipHeight() {
		return ellipHeight;
	}
	public void setEllipHeight(double ellipHeight) {
		this.ellipHeight = ellipHeight;
	}
	public String getLine() {
		return line;
	}
	public void setLine(String line) {
		this.line = line;
	}
	public String getMpVipStation() {
		return mpVipStation;
	}
	public void setMpVipStation(String mpVipStation) {
		this.mpVipStation = mpVipStation;
	}
	public double getMpVipStationDist() {
		return mpVipStationDist;
	}
	public void setMpVipStationDist(double mpVipStationDist) {
		this.mpVipStationDist = mpVipStationDist;
	}
	public double getMpVipWidth() {
		return mpVipWidth;
	}
	public void setMpVipWidth(double mpVipWidth) {
		this.mpVipWidth = mpVipWidth;
	}
	public double getMpVipHeight() {
		return mpVipHeight;
	}
	public void setMpVipHeight(double mpVipHeight) {
		this.mpVipHeight = mpVipHeight;
	}

	public void setMpLatMap(double mpLatMap) {
		this.mpLatMap = mpLatMap;
	}

	public void setMpLonMap(double mpLonMap) {
		this.mpLonMap = mpLonMap;
	}

	public void setMpHeightMap(double mpHeightMap) {
		this.mpHeightMap = mpHeightMap;
	}
	public double getMpD() {
		return mpD;
	}
	public void setMpD(double mpD) {
		this.mpD = mpD;
	}
	public double getMpLEFTX() {
		// Rounded with changeFormat; the stored value keeps full precision and is what
		// printMeasurePointCrossALLArray exports.
		return changeFormat(mpLEFTX);
	}
	public void setMpLEFTX(double mpLEFTX) {
		this.mpLEFTX = mpLEFTX;
	}
	public double getMpLEFTY() {
		return changeFormat(mpLEFTY);
	}
	public void setMpLEFTY(double mpLEFTY) {
		this.mpLEFTY = mpLEFTY;
	}
	public double getMpRIGHTX() {
		return changeFormat(mpRIGHTX);
	}
	public void setMpRIGHTX(double mpRIGHTX) {
		this.mpRIGHTX = mpRIGHTX;
	}
	public double getMpRIGHTY() {
		return changeFormat(mpRIGHTY);
	}
	public void setMpRIGHTY(double mpRIGHTY) {
		this.mpRIGHTY = mpRIGHTY;
	}

	public void setDisplayValue(displayvalue displayValue) {
		this.displayValue = displayValue;
	}

	public void setWorkCoord(coord workCoord) {
		this.workCoord = workCoord;
	}

	public int getMpIndex() {
		return mpIdx;
	}
	public void setMpIndex(int mpIdx) {
		this.mpIdx = mpIdx;
	}
	public int getMpType() {
		return mpType;
	}
	public void setMpType(int mpType) {
		this.mpType = mpType;
	}
	public Date getDate() {
		return mpRegDate;
	}
	public void setMpDate(Date date) {
		this.mpRegDate = date;
	}
	public String getMpPicUrl() {
		return mpPicUrl;
	}
	public void setMpPicUrl(String mpPicUrl) {
		this.mpPicUrl = mpPicUrl;
	}
	/**
	 * Each call appends two fixed mfile entries to mpFile and returns that same Vector, so two
	 * calls leave four entries in it.
	 */
	public Vector getFileList() {
		mfile file1 = new mfile();
		file1.magFileName = "사진1.jpg";
		file1.magFileUri = "http://develop/survey.example/pic/pic1.jpg";
		mpFile.add(file1);
		mfile file2 = new mfile();
		file2.magFileName = "사진2.jpg";
		file2.magFileUri = "http://develop/survey.example/pic/pic2.jpg";
		mpFile.add(file2);
		return mpFile;
	}
	
	public void setX(double mpX) {
		this.mpX = mpX;
	}

	public void setY(double mpY) {
		this.mpY = mpY;
	}
	
	public void setZ(double mpZ) {
		this.mpZ = mpZ;
	}
	
	/**
	 * Sets raw TM values; display offsets are added only on read through getX/getY/getZ.
	 */
	public void setXYZ(double mpX, double mpY, double mpZ) {
		this.mpX = mpX;
		this.mpY = mpY;
		this.mpZ = mpZ;
	}

	public void setMeasurePointName(String mpName) {
		this.mpName = mpName;
	}
	
	public String getMeasurePointName() {
		return mpName;
	}

	public void setMeasurePointIpKind(String mpKind) {
		this.mpKind = mpKind;
	}
	
	public String getMeasurePointIpKind() {
		return mpKind;
	}
	
	public void setMeasurePointSecondName(String mpSecondName) {
		this.mpSecondName = mpSecondName;
	}
	
	public String getMeasurePointSecondName() {
		return mpSecondName;
	}

	// 십자성 관련 설정
	public void setR(double r) {
		mpR = r;
	}
	
	public void setA1(double a1) {
		mpA1 = a1;
	}
	
	public void setA2(double a2) {
		mpA2 = a2;
	}
	
	public double getR() {
		return mpR;
	}
		
	public double getA1() {
		return mpA1;
	}
	
	public double getA2() {
		return mpA2;
	}
	public void setLatT(String latThree) {
		mpLatThree = latThree;
	}
	
	public void setLonT(String lonThree) {
		mpLonThree = lonThree;
	}
	
	public void setHeightT(String heightThree) {
		mpHeightThree = heightThree;
	}
	
	public String getLatT() {
		return mpLatThree;
	}
	
	public String getLonT() {
		return mpLonThree;
	}
	
	public String getHeightT() {
		return mpHeightThree;
	}

	public void setLatO(double latOne) {
		mpLatOne = latOne;
	}
	
	public void setLonO(double lonOne) {
		mpLonOne = lonOne;
	}
	
	public void setHeightO(double heightOne) {
		mpHeightOne = heightOne;
	}

	public double getLatO() {
		// Rounds to 7 decimals only when displayValue is set, e.g. 37.123456789 becomes
		// 37.1234568; getOriginLatO returns the unrounded value.
		return changeFormatO(mpLatOne);
	}
	
	public double getLonO() {
		return changeFormatO(mpLonOne);
	}
	
	public double getHeightO() {
		return changeFormatO(mpHeightOne);
	}
    public double getOriginLatO() {
        return mpLatOne;
    }
    public double getOriginLonO() {
        return mpLonOne;
    }
    public double getOriginHeightO() {
        return mpHeightOne;
    }
    
	public void setCodetoMeasure(code mpCode) {
		this.mpCode = mpCode;
	}
	
	public void setAnttenaHeight(double mpAnttenaHeight) {
		this.mpAnttenaHeight = mpAnttenaHeight;
	}
	
	public void setPdop(double mpPdop) {
		this.mpPdop = mpPdop;
	}
	
	public void setRmsh(double mpRmsH) {
		this.mpRmsH = mpRmsH;
	}
	
	public void setRmsv(double mpRmsV) {
		this.mpRmsV = mpRmsV;
	}
	
	public void setRepeat(double mpRepeat) {
		this.mpRepeat = mpRepeat;
	}
	
	public void setMemo(String mpMemo) {
		this.mpMemo = mpMemo;
	}
	
	/**
	 * Rounds with coordFormat but adds no display offsets, unlike getX/getY/getZ.
	 */
	public double[] getXYZ() {
		return new double[] { 
		        changeFormat(this.mpX),  
		        changeFormat(this.mpY), 
		        changeFormat(this.mpZ) };
	}

    public double getOriginX() {
        return this.mpX;
    }
    
    public double getOriginY() {
        return this.mpY;
    }
    
    public double getOriginZ() {
        return this.mpZ;
    }
    public double[] getOrginXYZ() {
        // Always rounds to 4 decimals, whether or not displayValue is set; Locale.US keeps a dot
        // as the decimal mark so Double.parseDouble can read the text back.
        return new double[] { 
                Double.parseDouble(String.format(Locale.US, "%.4f", mpX)),  
                Double.parseDouble(String.format(Locale.US, "%.4f", mpY)), 
                Double.parseDouble(String.format(Locale.US, "%.4f", mpZ)) };
    }
	public double getX() {
	    // Adds the display offset before rounding, so with offset_x 100.0 and mpX 2000.12345 under
	    // "%.3f" the result is 2100.123.
	    return changeFormat(this.mpX + this.displayValue.offset_x);
	}
	
	public double getY() {
		return changeFormat(this.mpY + this.displayValue.offset_y);
	}
	
	public double getZ() {		
		return changeFormat(this.mpZ + this.displayValue.offset_z);
	}
	
	/**
	 * Returns the code object typed as Object, so callers must cast to reach codeName or codeIdx.
	 */
	public Object getCode() {
		return mpCode;
	}
	
	/**
	 * Returns the same field as getMpIndex.
	 */
	public int getPointIndex() {
		return mpIdx;
	}
	
	/**
	 * 측점의 표시 소숫점 자릿수 적용
	 * @param d
	 * @return
	 */
    private double changeFormat(double d) {
        // coordFormat is applied with Locale.US and parsed back, so it must produce a plain
        // number; e.g. "%.3f" turns 123.45678 into 123.457.
        if (this.displayValue != null) d = Double.parseDouble(String.format(Locale.US, this.displayValue.coordFormat, d));
        return d;
    }
    
    /**
     * 측점의 위도 경도 값에 소숫점 7자리까지만 표시
     * @param d
     * @return
     */
    private double changeFormatO(double d) {
        // The 7-decimal format is fixed, yet it is still applied only when displayValue is
        // non-null.
        if (this.displayValue != null) d = (Double.parseDouble(String.format(Locale.US, "%.7f", d)));
        return d;
    }
    
	public String printMeasurePointALL() {
		// Writes name, x, y, z, code name, antenna height, PDOP, RMS H, RMS V, registration date,
		// repeat and memo, separated by semicolons, in the same order as
		// printMeasurePointALLArray. A null code still writes an empty field, so the column count
		// stays at twelve.
		StringBuffer buffer = new StringBuffer();
		buffer.append(mpName);
		buffer.append(";");
		buffer.append(mpX);
		buffer.append(";");
		buffer.append(mpY);
		buffer.append(";");
		buffer.append(mpZ);
		buffer.append(";");
		if(mpCode != null) {
			buffer.append(mpCode.codeName);
		} else {
			buffer.append("");
		}
		buffer.append(";");
		buffer.append(mpAnttenaHeight);
		buffer.append(";");
		buffer.append(mpPdop);
		buffer.append(";");
		buffer.append(mpRmsH);
		buffer.append(";");
		buffer.append(mpRmsV);
		buffer.append(";");
		// Written with Date.toString, not the yyyy-MM-dd pattern used in toString.
		buffer.append(mpRegDate);
		buffer.append(";");
		buffer.append(mpRepeat);
		buffer.append(";");
		buffer.append(mpMemo);

		return buffer.toString();
	}

	public String[] printMeasurePointALLArray() {
		// The twelve slots follow the column order of printMeasurePointALL, with numbers turned
		// into text by string concatenation.
		String[] str = new String[12];
		str[0] = mpName;
		str[1] = mpX+"";
		str[2] = mpY+"";
		str[3] = mpZ+"";
		if(mpCode != null) {
			str[4] = mpCode.codeName;
		} else {
			str[4] = "";
		}
		str[5] = mpAnttenaHeight+"";
		str[6] = mpPdop+"";
		str[7] = mpRmsH+"";
		str[8] = mpRmsV+"";
		str[9] = mpRegDate+"";
		str[10] = mpRepeat+"";
		str[11] = mpMemo;

		return str;
	}

	public String printMeasurePoint(int opt)	// 코드 미 설정, 설정 분리
	{
		StringBuffer buffer = new StringBuffer();
		// opt 1 writes four fields (name;x;y;z); any other value adds a fifth field with the code
		// name, which is empty when the code is null.
		if (opt == 1)
		{
			buffer.append(mpName);
			buffer.append(";");
			buffer.append(mpX);
			buffer.append(";");
			buffer.append(mpY);
			buffer.append(";");
			buffer.append(mpZ);
		}
		else
		{
			buffer.append(mpName);
			buffer.append(";");
			buffer.append(mpX);
			buffer.append(";");
			buffer.append(mpY);
			buffer.append(";");
			buffer.append(mpZ);
			buffer.append(";");
			if(mpCode != null) {
				buffer.append(mpCode.codeName);
			} else {
				buffer.append("");
			}
		}

		return buffer.toString();
	}
	

	public String printCrossMeasurePointALL() {
		// The cross design row is name;x;y;z;R;A1;A2 and uses raw TM values.
		StringBuffer buffer = new StringBuffer();
		buffer.append(mpName);
		buffer.append(";");
		buffer.append(mpX);
		buffer.append(";");
		buffer.append(mpY);
		buffer.append(";");
		buffer.append(mpZ);
		buffer.append(";");
		buffer.append(mpR);
		buffer.append(";");
		buffer.append(mpA1);
		buffer.append(";");
		buffer.append(mpA2);

		return buffer.toString();
	}
	
	public void setDesignSurveyCross(String kind, double x, double y, double r, double a1, double a2) {

		// The name is left unchanged, while Z and T are reset to zero so a design point never
		// keeps a stale height.
		mpKind = kind;
		mpX = x;
		mpY = y;
		mpZ = 0.0d;
		mpR = r;
		mpA1 = a1;
		mpA2 = a2;
		mpT = 0.0d;
	}
	
	public void setResultSurveyCross(String kind, String name, double x, double y, double distance, double leftX, double leftY, double rightX, double rightY) {

		// Clears the second name and zeroes Z, because a cross result carries only plan position,
		// distance and the left/right points.
		mpName = name;
		mpKind = kind;
		mpSecondName = "";
		mpX = x;
		mpY = y;
		mpZ = 0.0d;
		mpD = distance;
		mpLEFTX = leftX;
		mpLEFTY = leftY;
		mpRIGHTX = rightX;
		mpRIGHTY = rightY;
	}

	public String[] printMeasurePointDesignCrossALLArray() {
		// Column layout: name, kind, x, y, R, A1, A2, R again at index 7, and T; readers index
		// into this array by position.
		String[] str = new String[9];
		str[0] = mpName;
		str[1] = mpKind + "";
		str[2] = mpX+"";
		str[3] = mpY+"";
		str[4] = mpR+"";
		str[5] = mpA1+"";
		str[6] = mpA2+"";
		str[7] = mpR+"";
		str[8] = mpT+"";

		return str;
	}
	
	public String[] printMeasurePointCrossALLArray() {
		// Left and right values are exported raw, without the changeFormat rounding that their
		// getters apply.
		String[] str = new String[10];
		str[0] = mpName;
		str[1] = mpKind+"";
		str[2] = mpSecondName+"";
		str[3] = mpX+"";
		str[4] = mpY+"";
		str[5] = mpD+"";
		str[6] = mpLEFTX+"";
		str[7] = mpLEFTY+"";
		str[8] = mpRIGHTX+"";
		str[9] = mpRIGHTY+"";

		return str;
	}
	
	/**
	 * NMEA --> WGS 좌표계로 변환  
	 * @param coordinate
	 * @return
	 */
	 private double NMEAtoWGS(double coordinate){
	        double result = 0;

	        // Splits ddmm.mmmm: for 3733.5, min is 37.335, deg is 37 and whole minutes are 3733
	        // minus 3700, giving 33; the fractional minute 0.5 times 60 gives 30 seconds, so the
	        // result is 37 + 33/60 + 30/3600, about 37.558333.
	        double min = coordinate / 100.0d;
	        double deg = (int)min;
	        double second = min * 100.0d;
	        second = (int)second - (deg * 100.0d);
	        double sec = (min * 100.0d) - (double) (int)(min * 100.0d);
	        sec = sec * 60.0d;

	        result = deg + (second / 60.0d)
	                + (sec / 60.0d / 60.0d);
	        return result;
	 }
	public void autoCalcByNmea() {
		// Order matters: NMEA is turned into decimal degrees first so the TM and map steps read
		// fresh degree values.
		autoCalcNmeaToOne();
		autoCalcDegreeToTm(true);
		autoCalcDegreeToMap(true);
	}
	
	public void autoCalcByOne() {
		// Starts from whatever decimal degrees are already stored.
		autoCalcDegreeToTm(true);
		autoCalcDegreeToMap(true);
	}
	
	public void autoCalcByOneNoCalib() {
		// Same chain as autoCalcByOne, with the correction flag passed as false.
		autoCalcDegreeToTm(false);
		autoCalcDegreeToMap(false);
	}
	public void autoCalcByThree() {
		// DMS strings become decimal degrees first, then TM and map are derived from them.
		autoCalcDmsToDegree();
		autoCalcDegreeToTm(true);
		autoCalcDegreeToMap(true);
	}
	public void autoCalcByThreeNoCalib() {
        autoCalcDmsToDegree();
        autoCalcDegreeToTm(false);
        autoCalcDegreeToMap(false);
    }
	public void autoCalcByTm() {
		// The reverse step also rewrites mpX/mpY from its own result before the map values are
		// derived from the new degrees.
		autoCalcTmToDegree(true);
		autoCalcDegreeToMap(true);
	}
	public void autoCalcByTmNoCalib() {
        autoCalcTmToDegree(false);
        autoCalcDegreeToMap(false);
    }
	public void autoCalcByDaumTm() {
        // Map values are the source here; degrees and then TM are recomputed, and the map fields
        // are not rewritten.
        autoCalcDaumTmToDegree(true);
        autoCalcDegreeToTm(true);
    }
	public void autoCalcByDaumTmNoCalib() {
        autoCalcDaumTmToDegree(false);
        autoCalcDegreeToTm(false);
    }
	public void autoCalcByGoogleTm() {
        autoCalcGoogleTmToDegree(true);
        autoCalcDegreeToTm(true);
    }
	public void autoCalcByGoogleTmNoCalib() {
        autoCalcGoogleTmToDegree(false);
        autoCalcDegreeToTm(false);
    }
	public void autoCalcByNaverTm() {
        autoCalcNaverTmToDegree(true);
        autoCalcDegreeToTm(true);
    }
	public void autoCalcByNaverTmNoCalib() {
        autoCalcNaverTmToDegree(false);
        autoCalcDegreeToTm(false);
    }
	/**
	 * 위경도 도분초 --> 십진도 변환
	 */
	public void autoCalcDmsToDegree() {
		setLatO(geotrans.DMSToDegree(mpLatThree));
		setLonO(geotrans.DMSToDegree(mpLonThree));
		// Throws NumberFormatException if the height string is not numeric, after latitude and
		// longitude have already been updated.
		setHeightO(Double.parseDouble(mpHeightThree));
	}
	
	/**
	 * Nmea to Degree
	 */
	public void autoCalcNmeaToOne() {
	 	setLatO(NMEAtoWGS(mpLatNmeaOne));
		setLonO(NMEAtoWGS(mpLonNmeaOne));
		// The height is copied as stored; setHeightNmeaOne has already removed the antenna
		// heights.
		setHeightO(mpHeightNmeaOne);
	}
	
	/**
	 * 위경도 십진도 --> TM 좌표계 변환
	 * @param isGeoidMode 보정 체크
	 */
	public void autoCalcDegreeToTm(boolean isGeoidMode) {
		boolean iT = false;
		// Uses orthometric mpHeightOne unless ellipsoid id is 20 and an ellipsoidal height exists,
		// in which case that height is passed and flagged with iT true.
		double iH = mpHeightOne;
		// WGS84 타원체이고 타원체고가 있으면 타원체 높이로 변환
		if(workCoord.workEllipsoid == 20 && ellipHeight != 0) {
			iT = true;
			iH = ellipHeight;
		}
		geopoint from = new geopoint(mpLatOne, mpLonOne, iH);
		// Converts from system 10 to the working projection; as read here, element 0 holds
		// degrees, element 1 the intermediate point and element 2 the projected TM point.
		Vector vTo = geotrans.convert(workCoord,
							      10,
									  workCoord.workEllipsoid,
									  workCoord.workCoord + workCoord.workEllipsoid + workCoord.workProjection,
									  from,                                      //좌표 값
							          iT,                                        //ellipsoid 높이 체크 : true 타원체 높이, false : 지오이드 높이
									  isGeoidMode,                               //보정 체크
							          false);
		mpLatOne = ((geopoint)vTo.elementAt(0)).getX();
		mpLonOne = ((geopoint)vTo.elementAt(0)).getY();
		mpLatMed = ((geopoint)vTo.elementAt(1)).getX();
		mpLonMed = ((geopoint)vTo.elementAt(1)).getY();
		// With z 100 from element 2 and geoid_H 25: when iT is true mpHeightMed is 125 and mpZ
		// 100; otherwise mpHeightMed is 100 and mpZ 75.
		if(!iT) {
			mpHeightMed = ((geopoint)vTo.elementAt(2)).getZ();
		} else {
			mpHeightMed = ((geopoint)vTo.elementAt(2)).getZ()+geoid_H;
		}
		mpX = ((geopoint)vTo.elementAt(2)).getX();
		mpY = ((geopoint)vTo.elementAt(2)).getY();
		mpZ = mpHeightMed - geoid_H;
		
	}
	
			
	/**
	 * TM 좌표계 --> 위경도 십진법 변환
	 * @param irbGeoidType : 보정체크
	 */
	public void autoCalcTmToDegree(boolean irbGeoidType) {
		// Reverse conversion from raw TM; all four result elements are read, and element 3 must be
		// a Double for the cast to double.
		geopoint from = new geopoint(mpX, mpY, mpZ);
		Vector vTo = geotrans.convertReverse(workCoord,
									 10,
									 workCoord.workEllipsoid,
									 workCoord.workCoord + workCoord.workEllipsoid + workCoord.workProjection,
									 from,                                      //좌표 값
									 irbGeoidType,                              //보정 체크
									 false);
		
		mpX = ((geopoint)vTo.elementAt(2)).getX();
		mpY = ((geopoint)vTo.elementAt(2)).getY();
		mpLatMed = ((geopoint)vTo.elementAt(1)).getX();
		mpLonMed = ((geopoint)vTo.elementAt(1)).getY();
		mpHeightMed = ((geopoint)vTo.elementAt(1)).getZ();		
		mpLatOne = ((geopoint)vTo.elementAt(0)).getX();
		mpLonOne = ((geopoint)vTo.elementAt(0)).getY();
		// Decimal-degree height takes the intermediate height, so later forward conversions start
		// from it.
		mpHeightOne = mpHeightMed;
		
		ellipHeight = (double)vTo.elementAt(3);
	}

	
	/**
	 * 위경도 십진도 --> MAP 좌표계 변환 
	 * @param irbGeoidType : 보정 체크
	 */
	public void autoCalcDegreeToMap(boolean irbGeoidType) {
		boolean iT = false;
		// Same height choice as in autoCalcDegreeToTm.
		double iH = mpHeightOne;
		// WGS84 타원체이고 타원체고가 있으면 타원체 높이로 변환
		if(workCoord.workEllipsoid == 20 && ellipHeight != 0) {
			iT = true;
			iH = ellipHeight;
		}
		/*
		 * int ID 값으로 MAP 좌표계 type 을 미리 구해 놓는다. 
		 */
		geopoint from = new geopoint(mpLatOne, mpLonOne, iH);
		// Map ids 150900, 100000 and 20310 give source index 10, 160900 gives 40, and any other id
		// leaves it 0.
		int iMapIndex = 0;
		switch (this.workCoord.workMap.getMapSelected()) {
		
			case 150900:			// DAUM / TM
			case 100000: 
			case 20310:				// NAVER / TM
				iMapIndex = 10;
				break;
			case 160900:				// GOOGLE / TM
				iMapIndex = 40;
				break;
		}
		Vector vTo = geotrans.convert(workCoord,
							      iMapIndex,
									  10,
									  this.workCoord.workMap.getMapSelected(),    //MAP type의 ID값
									  from,                                      //좌표 값
							          iT,                                        //ellipsoid 높이 체크 : true 타원체 높이, false : 지오이드 높이
									  irbGeoidType,                              //보정 체크
							          true);
		
		// Only map lat/lon are stored; the height lands in mpHeightMed, and mpHeightMap stays as
		// it was.
		mpLatMap = ((geopoint)vTo.elementAt(2)).getX();
		mpLonMap = ((geopoint)vTo.elementAt(2)).getY();
		if(!iT) {
			mpHeightMed = ((geopoint)vTo.elementAt(2)).getZ();
		} else {
			mpHeightMed = ((geopoint)vTo.elementAt(2)).getZ()+geoid_H;
		}
	}

	/**
	 * TM 좌표계 --> Map 좌표계 변환
	 */
	public void autoCalcTmToMap(boolean irbGeoidType) {
		
		// For map id 100000 the map getters already derive from TM, so nothing is converted.
		if(workCoord.workMap.getMapSelected () == 100000) return;
		
		geopoint from = new geopoint(mpX, mpY, mpZ);
		
		// Map position comes from element 2, map height from the intermediate element 1, and
		// ellipsoidal height from element 3.
		Vector vTo = geotrans.convertReverse(workCoord,
									 workCoord.workEllipsoid,
									 10,
									 workCoord.workCoord + workCoord.workEllipsoid + workCoord.workProjection,
									 from,                                      //좌표 값
							        irbGeoidType, 
							        true);
		
		mpLatMap = ((geopoint)vTo.elementAt(2)).getX();
		mpLonMap = ((geopoint)vTo.elementAt(2)).getY();
		
		mpHeightMap = ((geopoint)vTo.elementAt(1)).getZ();
		
		ellipHeight = (double)vTo.elementAt(3);
	}

	/**
	 * MAP 좌표계 --> 위경도 십진도 변환
	 */
	public void autoCalcMapToDegree(boolean irbGeoidType) {
		// Starts from the stored map values, not from the getters that may substitute TM for map
		// id 100000.
		geopoint from = new geopoint(mpLatMap, mpLonMap, mpHeightMap);
		int iMapIndex = 0;
		switch (this.workCoord.workMap.getMapSelected()) {
		
			case 150900:			// DAUM / TM
			case 100000: 
			case 20310:				// NAVER / TM
				iMapIndex = 10;
				break;
			case 160900:				// GOOGLE / TM
				iMapIndex = 40;
				break;
		}
	
		Vector vTo = geotrans.convertReverse(workCoord,
									 iMapIndex,
									 10,
									 this.workCoord.workMap.getMapSelected(),
									 from,                                      //좌표 값
							         irbGeoidType, 
							         true);
		
		// Degree and intermediate fields are rewritten; mpX/mpY are left for the caller's
		// following step to recompute.
		mpLatMed = ((geopoint)vTo.elementAt(1)).getX();
		mpLonMed = ((geopoint)vTo.elementAt(1)).getY();
		mpHeightMed = ((geopoint)vTo.elementAt(1)).getZ();
		
		mpLatOne = ((geopoint)vTo.elementAt(0)).getX();
		mpLonOne = ((geopoint)vTo.elementAt(0)).getY();
		mpHeightOne = mpHeightMed;
		
		ellipHeight = (double)vTo.elementAt(3);
	}
	
	/**
	 * Daum Tm 좌표계 --> Degree 변환
	 */
	public void autoCalcDaumTmToDegree(boolean irbGeoidType) {
		// mpLonMap goes in as x and mpLatMap as y, in swapped order, for the Daum reverse
		// conversion.
		geopoint from = new geopoint(mpLonMap, mpLatMap, mpHeightMap);	// x,y 바꿔서 변환
		
		// Passes 10 as the third argument, where the Google and Naver variants pass
		// workCoord.workEllipsoid.
		Vector vTo = geotrans.convertReverse(workCoord,
									 10,
									 10,
									 150900, //MAP type의 ID값
									 from,                                      //좌표 값
							         irbGeoidType, 
							         true);
		
		mpLatMed = ((geopoint)vTo.elementAt(1)).getX();
		mpLonMed = ((geopoint)vTo.elementAt(1)).getY();
		mpHeightMed = ((geopoint)vTo.elementAt(1)).getZ();
		
		mpLatOne = ((geopoint)vTo.elementAt(0)).getX();
		mpLonOne = ((geopoint)vTo.elementAt(0)).getY();
		mpHeightOne = mpHeightMed;
		
		ellipHeight = (double)vTo.elementAt(3);
	}
	
	/**
	 * Google Tm 좌표계 --> Degree 변환
	 */
	public void autoCalcGoogleTmToDegree(boolean irbGeoidType) {
		// Same swapped x/y input as the Daum variant, with map id 160900.
		geopoint from = new geopoint(mpLonMap, mpLatMap, mpHeightMap);	// x,y 바꿔서 변환
		
		Vector vTo = geotrans.convertReverse(workCoord,
									 10,
									 workCoord.workEllipsoid,
									 160900, //MAP type의 ID값
									 from,                                      //좌표 값
							         irbGeoidType, 
							         true);
		
		mpLatMed = ((geopoint)vTo.elementAt(1)).getX();
		mpLonMed = ((geopoint)vTo.elementAt(1)).getY();
		mpHeightMed = ((geopoint)vTo.elementAt(1)).getZ();
		
		mpLatOne = ((geopoint)vTo.elementAt(0)).getX();
		mpLonOne = ((geopoint)vTo.elementAt(0)).getY();
		mpHeightOne = mpHeightMed;
		
		ellipHeight = (double)vTo.elementAt(3);
	}
	
	/**
	 * Naver Tm 좌표계 --> Degree 변환
	 */
	public void autoCalcNaverTmToDegree(boolean irbGeoidType) {
		// Map id 20310, again with mpLonMap as x and mpLatMap as y.
		geopoint from = new geopoint(mpLonMap, mpLatMap, mpHeightMap);	// Naver 좌표변환 시 x,y 바꿔서 변환해야함
		
		Vector vTo = geotrans.convertReverse(workCoord,
									 10,
									 workCoord.workEllipsoid,
									 20310, //MAP type의 ID값
									 from,                                      //좌표 값
							         irbGeoidType, 
							         true);
		
		mpLatMed = ((geopoint)vTo.elementAt(1)).getX();
		mpLonMed = ((geopoint)vTo.elementAt(1)).getY();
		mpHeightMed = ((geopoint)vTo.elementAt(1)).getZ();
		
		mpLatOne = ((geopoint)vTo.elementAt(0)).getX();
		mpLonOne = ((geopoint)vTo.elementAt(0)).getY();
		mpHeightOne = mpHeightMed;
		
		ellipHeight = (double)vTo.elementAt(3);
		
	}
	
	@Override
	public String toString() {
		String sRet = "";
		try {			  
	         // Dates are formatted with the device default locale, and a null date prints as an
	         // empty string.
	         SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		    // sRet is assigned only after the whole expression is built, so an exception here
		    // leaves it empty and the method returns "".
		    sRet  = "measureidx = "+mpIdx 
		    		+ ", codeidx = "+(mpCode==null ? "-1" :mpCode.codeIdx)
		    		+ ", mpName = "+mpName
		    		+ ", mpType = "+mpType
		    		+ ", mpX = "+mpX
		    		+ ", mpY = "+mpY
		    		+ ", mpZ = "+mpZ
		    		+ ", mpAnttenaHeight = "+mpAnttenaHeight
				    + ", mpGeoidHeight = "+geoid_H
		    		+ ", mpPdop = "+mpPdop
				    + ", mpRmsH = "+mpRmsH
				    + ", mpRmsV = "+mpRmsV
				    + ", mpRegDate = "+ (mpRegDate==null ?"":dateFormatter.format(mpRegDate))
				    + ", mpRepeat = "+mpRepeat
				    + ", mpMemo = "+mpMemo
				    + ", mpLatOne = "+mpLatOne
				    + ", mpLonOne = "+mpLonOne
				    + ", mpHeightOne = "+mpHeightOne
				    + ", mpSolution = "+mpSolution
				    + ", mpEndDate = "+(mpEndDate==null ?"":dateFormatter.format(mpEndDate)) ;
		    sRet += ", mpHdop = "+mpHdop
		    		+ ", mpVdop = "+mpVdop
		    		+ ", mpSatGpsNum = "+mpSatGpsNum;
		    sRet += ", samePointConnect = " + samepoint_connect+ ", lineIdx = "+lineIndex+ ", mpEllipHeight = "+ellipHeight+ ", line = "+line+", prepointConnect = "+prepoint_connect;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return sRet;
	}
}
