/*
 * Holds one area record with an integer id, a geometry string, a code, and English and Korean
 * names, and converts it to and from a flat JSONObject that uses the field names as keys.
 * convertJsonToClass fills this instance in place and returns it. convertClassToJson writes all
 * five fields into the given object, or into a new one when null is passed.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class FisAddressSigVO implements Serializable {

    int ogcFid = 0;
    String geom = "";
    String sigCd = "";
    String sigEngNm = "";
    String sigKorNm = "";

    public FisAddressSigVO() {
    }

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

    public String getSigCd() {
        return sigCd;
    }

    public void setSigCd(String sigCd) {
        this.sigCd = sigCd;
    }

    public String getSigEngNm() {
        return sigEngNm;
    }

    public void setSigEngNm(String sigEngNm) {
        this.sigEngNm = sigEngNm;
    }

    public String getSigKorNm() {
        return sigKorNm;
    }

    public void setSigKorNm(String sigKorNm) {
        this.sigKorNm = sigKorNm;
    }

    public FisAddressSigVO convertJsonToClass(JSONObject json){
        if( json == null ){
            return null;
        }

        try {
            // A missing id key gives -1 here, not the field default of 0, and missing strings
            // become empty. If a read throws, the exception is printed and this is returned;
            // fields read before the failing one keep their new values.
            ogcFid = json.has("ogcFid") ? FisUtil.convertStrToInteger( json.getString("ogcFid") ) : -1;
            geom = json.has("geom") ? json.getString("geom") :"";
            sigCd = json.has("sigCd") ? json.getString("sigCd") :"";
            sigEngNm = json.has("sigEngNm") ? json.getString("sigEngNm") :"";
            sigKorNm = json.has("sigKorNm") ? json.getString("sigKorNm") :"";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
    public JSONObject convertClassToJson(JSONObject json){

        if( json == null ){
            json = new JSONObject();
        }
        try {
            json.put( "ogcFid", ogcFid );
            json.put( "geom", geom );
            json.put( "sigCd", sigCd );
            json.put( "sigEngNm", sigEngNm );
            json.put( "sigKorNm", sigKorNm );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
