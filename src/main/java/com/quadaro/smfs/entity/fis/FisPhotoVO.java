/*
 * Holds one photo's metadata (not the image bytes) and converts it to and from a flat JSONObject
 * whose keys match the field names. convertJsonToClass overwrites this instance's fields from the
 * object and returns the same instance. convertClassToJson writes the fields into a given or new
 * JSONObject, so the two form a round trip for the eight keys they share. workIdx and delFlag are
 * changed only through their setters and appear in neither conversion.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import org.json.JSONObject;

/*
 사진 정보(이미지 파일 제외)의 json 변환용 형식
 */
public class FisPhotoVO {

    /**
     * Starts at -1, but convertJsonToClass writes 0 when the "idx" key is absent, so a parsed
     * object never keeps -1.
     */
    private int idx = -1;                   // 사진 idx
    private int photoType = 0;              // 구분
    private int targetIdx = 0;              // 이미지대상 idx
    private String url = "";                // 이미지 서버경로
    private String localUrl = "";           // 이미지 장치내 경로
    private String photoName = "";          // 이미지명
    private int photoSize = 0;              // 이미지사이즈
    private String regDate = "";            // 등록일자
    private int workIdx = 0;                // 작업번호
    private boolean delFlag = false;        // 삭제여부(true: 삭제, false: default)
    //get,set
    public int getWorkIdx() {
        return workIdx;
    }

    public void setWorkIdx(int workIdx) {
        this.workIdx = workIdx;
    }
    public boolean isDelFlag() {
        return delFlag;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }
    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public int getTargetIdx() {
        return targetIdx;
    }

    public void setTargetIdx(int targetIdx) {
        this.targetIdx = targetIdx;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public int getPhotoSize() {
        return photoSize;
    }

    public void setPhotoSize(int photoSize) {
        this.photoSize = photoSize;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    //json 값->클래스로 넣기
    public FisPhotoVO convertJsonToClass(JSONObject jsonObject){
        // A null source returns null and leaves every field untouched, so a chained call like new
        // FisPhotoVO().convertJsonToClass(x) can yield null.
        if(jsonObject == null){
            return null;
        }

        // Numeric keys are read as strings and converted by FisUtil, and each absent key resets
        // its field to 0 or "" rather than keeping the old value. If a read throws, fields
        // assigned before it hold new values, later ones keep their old values, and this instance
        // is still returned.
        try{
            idx = jsonObject.has("idx")? FisUtil.convertStrToInteger(jsonObject.getString("idx")):0;
            photoType = jsonObject.has("photoType")? FisUtil.convertStrToInteger(jsonObject.getString("photoType")):0;
            targetIdx = jsonObject.has("targetIdx")? FisUtil.convertStrToInteger(jsonObject.getString("targetIdx")):0;
            url = jsonObject.has("url")? jsonObject.getString("url"):"";
            localUrl = jsonObject.has("localUrl")? jsonObject.getString("localUrl"):"";
            photoName = jsonObject.has("photoName")? jsonObject.getString("photoName"): "";
            photoSize = jsonObject.has("photoSize")? FisUtil.convertStrToInteger(jsonObject.getString("photoSize")):0;
            regDate = jsonObject.has("regDate")? jsonObject.getString("regDate"): "";
        }catch (Exception e){
            e.printStackTrace();
        }

        return this;
    }

    //객체클래스->json객체로 전환
    public JSONObject convertClassToJson(JSONObject jsonObject){
        // A supplied object is filled in place, so keys it already had beyond these eight survive
        // and keys with the same names are overwritten.
        if(jsonObject == null){
            jsonObject = new JSONObject();
        }

        try{
            jsonObject.put("idx",idx);
            jsonObject.put("photoType",photoType);
            jsonObject.put("targetIdx",targetIdx);
            jsonObject.put("url",url);
            jsonObject.put("localUrl",localUrl);
            jsonObject.put("photoName",photoName);
            jsonObject.put("photoSize",photoSize);
            jsonObject.put("regDate",regDate);
        }catch (Exception e){
            e.printStackTrace();
        }

        return jsonObject;
    }


}
