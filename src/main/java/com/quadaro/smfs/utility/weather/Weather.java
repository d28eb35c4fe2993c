/*
 * Mutable value object for one weather reading: two integer temperatures and four text fields,
 * each read and written through its own getter and setter.
 */
package com.quadaro.smfs.utility.weather;

public class Weather {
    private int m_nTempF; // 화씨
    private int m_nTempC; // 섭씨
    private String m_sRegion; // 지역
    private String m_sCurrentState; // 날씨 상태
    private String m_sHumidity; // 습도
    private String m_sWindCondition; // 바람

    /**
     * Text fields start as "Not" and temperatures as 0, so the getters return "Not" rather than
     * null until a setter replaces the value.
     */
    public Weather(){
        m_nTempF = 0;
        m_nTempC = 0;
        m_sRegion = "Not";
        m_sCurrentState = "Not";
        m_sHumidity = "Not";
        m_sWindCondition = "Not";
    }

    public int getM_nTempF() {
        return m_nTempF;
    }

    public void setM_nTempF(int m_nTempF) {
        this.m_nTempF = m_nTempF;
    }

    public int getM_nTempC() {
        return m_nTempC;
    }

    public void setM_nTempC(int m_nTempC) {
        this.m_nTempC = m_nTempC;
    }

    public String getM_sRegion() {
        return m_sRegion;
    }

    public void setM_sRegion(String m_sRegion) {
        this.m_sRegion = m_sRegion;
    }

    public String getM_sCurrentState() {
        return m_sCurrentState;
    }

    public void setM_sCurrentState(String m_sCurrentState) {
        this.m_sCurrentState = m_sCurrentState;
    }

    public String getM_sHumidity() {
        return m_sHumidity;
    }

    public void setM_sHumidity(String m_sHumidity) {
        this.m_sHumidity = m_sHumidity;
    }

    public String getM_sWindCondition() {
        return m_sWindCondition;
    }

    public void setM_sWindCondition(String m_sWindCondition) {
        this.m_sWindCondition = m_sWindCondition;
    }
}
