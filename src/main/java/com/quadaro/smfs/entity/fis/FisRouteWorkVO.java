/*
 * Holds one route work header, with its own twIdx, the owning workIdx, a title and a registration
 * date string. It converts to and from a JSONObject that uses the field names as keys: reading
 * fills and returns this instance, and writing fills a given or new object.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import org.json.JSONObject;

public class FisRouteWorkVO {

    int twIdx = 0;                              // 경로작업 idx
    int workIdx = 0;                            // 작업번호
    String routeTitle = "";                     // 경로이름
    String regDate = "";                        // 등록일시

    //getter setter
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

    public String getRouteTitle() {
        return routeTitle;
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    //json 값->클래스로 넣기
    public FisRouteWorkVO convertJsonToClass(JSONObject jsonObject){
        // A null source returns null and leaves the fields as they were.
        if(jsonObject == null){
            return null;
        }

        try{
            // An absent key resets its field to 0 or "". regDate stays a plain string here and is
            // never parsed as a date.
            twIdx = jsonObject.has("twIdx")? FisUtil.convertStrToInteger(jsonObject.getString("twIdx")):0;
            workIdx = jsonObject.has("workIdx")? FisUtil.convertStrToInteger(jsonObject.getString("workIdx")):0;
            routeTitle = jsonObject.has("routeTitle")? jsonObject.getString("routeTitle"): "";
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
            // The key names match the reader's exactly, so all four fields survive a round trip.
            jsonObject.put("twIdx",twIdx);
            jsonObject.put("workIdx",workIdx);
            jsonObject.put("routeTitle",routeTitle);
            jsonObject.put("regDate",regDate);
        }catch (Exception e){
            e.printStackTrace();
        }

        return jsonObject;
    }
}
