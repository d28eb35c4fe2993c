/*
 * Carries one record with an ogcFid number, a geom string, a code and English and Korean names,
 * and converts it to and from an org.json JSONObject. The fields have package access, so classes
 * in the same package can read them directly.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class FisAddressCtprvnVO implements Serializable {

    int ogcFid = 0;

    String geom = "";
    String ctprvnCd = "";
    String ctpEngNm = "";
    String ctpKorNm = "";
    public int getOgcFid() {
        return ogcFid;
    }

    public void setOgcFid(int ogcFid) {
        this.ogcFid = ogcFid;
    }

    public String getGeom() {
        return geom;
    }

    public void setGeom(String geom) {
        this.geom = geom;
    }

    public String getCtprvnCd() {
        return ctprvnCd;
    }

    public void setCtprvnCd(String ctprvnCd) {
        this.ctprvnCd = ctprvnCd;
    }

    public String getCtpEngNm() {
        return ctpEngNm;
    }

    public void setCtpEngNm(String ctpEngNm) {
        this.ctpEngNm = ctpEngNm;
    }

    public String getCtpKorNm() {
        return ctpKorNm;
    }

    public void setCtpKorNm(String ctpKorNm) {
        this.ctpKorNm = ctpKorNm;
    }

    /**
     * Fills this instance and returns it, or returns null for a null input. A missing key gives ""
     * for strings and -1 for ogcFid, which differs from the field default of 0. If a read throws,
     * the error is printed, fields set before it keep their new values and the rest keep their old
     * ones, and this is still returned.
     */
    public FisAddressCtprvnVO convertJsonToClass(JSONObject jsonObj) {
        if(jsonObj == null) {
            return null;
        }

        try {
            this.ogcFid = jsonObj.has("ogcFid")?FisUtil.convertStrToInteger(jsonObj.getString("ogcFid")):-1;
            this.geom = jsonObj.has("geom")?jsonObj.getString("geom"):"";
            this.ctprvnCd = jsonObj.has("ctprvnCd")?jsonObj.getString("ctprvnCd"):"";
            this.ctpEngNm = jsonObj.has("ctpEngNm")?jsonObj.getString("ctpEngNm"):"";
            this.ctpKorNm = jsonObj.has("ctpKorNm")?jsonObj.getString("ctpKorNm"):"";

        }catch(Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Writes all five fields into the given object, replacing those keys and keeping any others,
     * or into a new object when given null. ogcFid is written as a number.
     */
    public JSONObject convertClassToJson(JSONObject jsonObj) {
        if(jsonObj == null) {
            jsonObj = new JSONObject();
        }

        try {
            jsonObj.put("ogcFid", this.ogcFid);
            jsonObj.put("geom", this.geom);
            jsonObj.put("ctprvnCd", this.ctprvnCd);
            jsonObj.put("ctpEngNm", this.ctpEngNm);
            jsonObj.put("ctpKorNm", this.ctpKorNm);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

}
