/*
 * Holds one weather response: the base date and time, plus one double per category code.
 * WeatherAPIClient.parseJSON fills these by matching each item's category to the field of the same
 * name. Two helpers turn values into display text: resultWind formats the wind speed, and
 * resultWindDirection maps the wind bearing to one of sixteen Korean compass names.
 */
package com.quadaro.smfs.utility.weather;

public class Weather2 {

	private String baseDate;//예보기준날짜
	private String baseTime;//예보기준시간
	private double T1H;	//기온
	private double RN1;	//1시간강수량
	private double UUU;	//동서바람성분
	private double VVV;	//남북바람성분
	private double REH;	//습도
	private double PTY;	//강수상태
	private double VEC;	//풍향
	private double WSD;	//풍속
	private double POP;	//강수확률
	private double SKY;	//하늘상태
	private double T3H;	//3시간기온
	
	public String getBaseDate() {
		return baseDate;
	}

	public void setBaseDate(String baseDate) {
		this.baseDate = baseDate;
	}

	public String getBaseTime() {
		return baseTime;
	}

	public void setBaseTime(String baseTime) {
		this.baseTime = baseTime;
	}

	public double getT1H() {
		return T1H;
	}

	public void setT1H(double t1h) {
		T1H = t1h;
	}

	public double getRN1() {
		return RN1;
	}

	public void setRN1(double rN1) {
		RN1 = rN1;
	}

	public double getUUU() {
		return UUU;
	}

	public void setUUU(double uUU) {
		UUU = uUU;
	}

	public double getVVV() {
		return VVV;
	}

	public void setVVV(double vVV) {
		VVV = vVV;
	}

	public double getREH() {
		return REH;
	}

	public void setREH(double rEH) {
		REH = rEH;
	}

	public double getPTY() {
		return PTY;
	}

	public void setPTY(double pTY) {
		PTY = pTY;
	}

	public double getVEC() {
		return VEC;
	}

	public void setVEC(double vEC) {
		VEC = vEC;
	}

	public double getWSD() {
		return WSD;
	}

	public void setWSD(double wSD) {
		WSD = wSD;
	}

	public double getPOP() {
		return POP;
	}

	public void setPOP(double pOP) {
		POP = pOP;
	}

	public double getSKY() {
		return SKY;
	}

	public void setSKY(double sKY) {
		SKY = sKY;
	}

	public double getT3H() {
		return T3H;
	}

	public void setT3H(double t3h) {
		T3H = t3h;
	}

	/**
	 * Every field starts as empty or zero, so a category missing from the response reads as 0, and
	 * a response with no items leaves baseDate and baseTime as empty strings.
	 */
	public Weather2(){
		baseDate = "";				//예보기준날짜
		baseTime = "";				//예보기준시간
		T1H = 0; 	//기온
		RN1 = 0;	//1시간강수량
		UUU = 0;	//동서바람성분
		VVV = 0;	//남북바람성분
		REH = 0;	//습도
		PTY = 0;	//강수상태
		VEC = 0;	//풍향
		WSD = 0;	//풍속
		POP = 0;	//강수확률
		SKY = 0;	//하늘상태
		T3H = 0;	//3시간기온
	}

    /**
     * Returns WSD as text through string concatenation, so a speed of 3.5 gives "3.5".
     */
    public String resultWind(){
        String result = "";
        // 4미만 약한 바람 0 ~ 4
        // 9미만 약간 강한바람 4 ~ 9
        // 9이상 강한바람 9 ~
        if( this.getWSD() < 4){
            result = "" + this.getWSD();
        }else if( this.getWSD() < 9){
            result = "" + this.getWSD();
        }else{
            result = "" + this.getWSD();
        }
        return result;
    }

    public String resultWindDirection(){
        double degree = getVEC();
        String strResult = "";
        // Splits the circle into sixteen 22.5-degree sectors, shifted by half a sector so each one
        // is centred on its compass point. For example, 30 gives (30 + 11.25) / 22.5 = 1.83, which
        // truncates to 1, and 350 gives 361.25 / 22.5 = 16.05, so 16.
        int result = (int) ((degree + 11.25) / 22.5);
        switch (result) {
            case 0:
            // Index 16 covers 348.75 up to 371.25 degrees, the half-sector just below north, so it
            // shares the north label with index 0.
            case 16:
                strResult = "북";
                break;
            case 1:
                strResult = "북북동";
                break;
            case 2:
                strResult = "북동";
                break;
            case 3:
                strResult = "동북동";
                break;
            case 4:
                strResult = "동";
                break;
            case 5:
                strResult = "동남동";
                break;
            case 6:
                strResult = "남동";
                break;
            case 7:
                strResult = "남남동";
                break;
            case 8:
                strResult = "남";
                break;
            case 9:
                strResult = "남남서";
                break;
            case 10:
                strResult = "남서";
                break;
            case 11:
                strResult = "서남서";
                break;
            case 12:
                strResult = "서";
                break;
            case 13:
                strResult = "서북서";
                break;
            case 14:
                strResult = "북서";
                break;
            case 15:
                strResult = "북북서";
                break;
        }
        // An index outside 0 to 16 matches no case and returns the empty string; for example, 400
        // degrees gives 411.25 / 22.5 = 18.
        return strResult;
    }
}
