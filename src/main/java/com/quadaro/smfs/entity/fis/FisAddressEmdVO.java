/*
 * Carries one record with an ogcFid number, a geom string, an emd code and English and Korean
 * names, and converts it to and from an org.json JSONObject. The fields have package access, so
 * classes in the same package can read them directly.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class FisAddressEmdVO implements Serializable {

    int ogcFid = 0;

    String geom = "";
    String emdCd = "";
    String emdEngNm = "";
    String emdKorNm = "";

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

    public String getEmdCd() {
        return emdCd;
    }

    public void setEmdCd(String emdCd) {
        this.emdCd = emdCd;
    }

    public String getEmdEngNm() {
        return emdEngNm;
    }

    public void setEmdEngNm(String emdEngNm) {
        this.emdEngNm = emdEngNm;
    }

    public String getEmdKorNm() {
        return emdKorNm;
    }

    public void setEmdKorNm(String emdKorNm) {
        this.emdKorNm = emdKorNm;
    }

    /**
     * Returns null for a null input; otherwise fills this instance and returns it, so a call can
     * be chained on a new object. A missing key yields "" for strings and -1 for ogcFid rather
     * than its default of 0. An exception is only printed, which leaves the fields partly updated.
     */
    public FisAddressEmdVO convertJsonToClass(JSONObject jsonObj) {
        if(jsonObj == null) {
            return null;
        }

        try {
            this.ogcFid = jsonObj.has("ogcFid")?FisUtil.convertStrToInteger(jsonObj.getString("ogcFid")):-1;
            this.geom = jsonObj.has("geom")?jsonObj.getString("geom"):"";
            this.emdCd = jsonObj.has("emdCd")?jsonObj.getString("emdCd"):"";
            this.emdEngNm = jsonObj.has("emdEngNm")?jsonObj.getString("emdEngNm"):"";
            this.emdKorNm = jsonObj.has("emdKorNm")?jsonObj.getString("emdKorNm"):"";

        }catch(Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Puts the five fields into the given object, overwriting matching keys and keeping the
     * others; a null argument gets a fresh JSONObject. ogcFid goes in as a number.
     */
    public JSONObject convertClassToJson(JSONObject jsonObj) {
        if(jsonObj == null) {
            jsonObj = new JSONObject();
        }

        try {
            jsonObj.put("ogcFid", this.ogcFid);
            jsonObj.put("geom", this.geom);
            jsonObj.put("emdCd", this.emdCd);
            jsonObj.put("emdEngNm", this.emdEngNm);
            jsonObj.put("emdKorNm", this.emdKorNm);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

}
