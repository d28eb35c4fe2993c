/*
 * Holds one recorded route point: its latitude, longitude and altitude plus the work and
 * route-work indexes it belongs to. It converts to and from a JSONObject with keys matching the
 * field names. convertJsonToClass fills this instance and returns it, and convertClassToJson
 * writes every field, so all seven fields survive a round trip.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import org.json.JSONObject;

public class FisRouteVO {

    int idx = 0;                           // 경로점 idx
    int workIdx = 0;                       // 작업번호
    int twIdx = 0;                         // 경로작업 idx
    double lat = 0;                        // 위도
    double lon = 0;                        // 경도
    double alt = 0;                        // 고도
    String regDate = "";                   // 등록일시

    //getter setter
    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getWorkIdx() {
        return workIdx;
    }

    public void setWorkIdx(int workIdx) {
        this.workIdx = workIdx;
    }

    public int getTwIdx() {
        return twIdx;
    }

    public void setTwIdx(int twIdx) {
        this.twIdx = twIdx;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getAlt() {
        return alt;
    }

    public void setAlt(double alt) {
        this.alt = alt;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    //json 값->클래스로 넣기
    public FisRouteVO convertJsonToClass(JSONObject jsonObject){
        // A null source returns null without changing any field.
        if(jsonObject == null){
            return null;
        }

        try{
            // Every value, the coordinates included, is read as a string and converted by FisUtil,
            // and an absent key resets its field to 0 or "". An exception part way through keeps
            // the assignments made before it and still returns this.
            idx = jsonObject.has("idx")? FisUtil.convertStrToInteger(jsonObject.getString("idx")):0;
            workIdx = jsonObject.has("workIdx")? FisUtil.convertStrToInteger(jsonObject.getString("workIdx")):0;
            twIdx = jsonObject.has("twIdx")? FisUtil.convertStrToInteger(jsonObject.getString("twIdx")):0;
            lat = jsonObject.has("lat")? FisUtil.convertStrToDouble(jsonObject.getString("lat")):0;
            lon = jsonObject.has("lon")? FisUtil.convertStrToDouble(jsonObject.getString("lon")):0;
            alt = jsonObject.has("alt")? FisUtil.convertStrToDouble(jsonObject.getString("alt")):0;
            regDate = jsonObject.has("regDate")? jsonObject.getString("regDate") : "";
        }catch (Exception e){
            e.printStackTrace();
        }

        return this;
    }

    //객체클래스->json객체로 전환
    public JSONObject convertClassToJson(JSONObject jsonObject){
        if(jsonObject == null){
            jsonObject = new JSONObject();
        }

        try{
            jsonObject.put("idx",idx);
            jsonObject.put("workIdx",workIdx);
            jsonObject.put("twIdx",twIdx);
            // Coordinates are written as JSON numbers, while the reader fetches them with
            // getString before converting.
            jsonObject.put("lat",lat);
            jsonObject.put("lon",lon);
            jsonObject.put("alt",alt);
            jsonObject.put("regDate",regDate);
        }catch (Exception e){
            e.printStackTrace();
        }

        return jsonObject;
    }
}
