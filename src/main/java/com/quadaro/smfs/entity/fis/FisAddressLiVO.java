/*
 * Carries one record with an ogcFid number, a geom string, a li code and English and Korean names,
 * and converts it to and from an org.json JSONObject. The fields have package access, so classes
 * in the same package can use them directly.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class FisAddressLiVO implements Serializable {

    int ogcFid = 0;

    String geom = "";
    String liCd = "";
    String liEngNm = "";
    String liKorNm = "";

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

    public String getLiCd() {
        return liCd;
    }

    public void setLiCd(String liCd) {
        this.liCd = liCd;
    }

    public String getLiEngNm() {
        return liEngNm;
    }

    public void setLiEngNm(String liEngNm) {
        this.liEngNm = liEngNm;
    }

    public String getLiKorNm() {
        return liKorNm;
    }

    public void setLiKorNm(String liKorNm) {
        this.liKorNm = liKorNm;
    }

    /**
     * Returns null when given null; otherwise it fills this instance and returns it. An absent key
     * gives "" for the strings and -1 for ogcFid instead of 0. A thrown exception is printed, and
     * the fields read before it stay updated.
     */
    public FisAddressLiVO convertJsonToClass(JSONObject jsonObj) {
        if(jsonObj == null) {
            return null;
        }

        try {
            this.ogcFid = jsonObj.has("ogcFid")?FisUtil.convertStrToInteger(jsonObj.getString("ogcFid")):-1;
            this.geom = jsonObj.has("geom")?jsonObj.getString("geom"):"";
            this.liCd = jsonObj.has("liCd")?jsonObj.getString("liCd"):"";
            this.liEngNm = jsonObj.has("liEngNm")?jsonObj.getString("liEngNm"):"";
            this.liKorNm = jsonObj.has("liKorNm")?jsonObj.getString("liKorNm"):"";

        }catch(Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Adds the five fields to the supplied object, replacing matching keys and keeping the others,
     * or to a new one when the argument is null. ogcFid is stored as a number.
     */
    public JSONObject convertClassToJson(JSONObject jsonObj) {
        if(jsonObj == null) {
            jsonObj = new JSONObject();
        }

        try {
            jsonObj.put("ogcFid", this.ogcFid);
            jsonObj.put("geom", this.geom);
            jsonObj.put("liCd", this.liCd);
            jsonObj.put("liEngNm", this.liEngNm);
            jsonObj.put("liKorNm", this.liKorNm);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

}
