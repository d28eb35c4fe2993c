/*
 * Describes one sharing of a job from one user id to another, with an editable flag and a share
 * timestamp, and converts it to and from a JSONObject. Missing integer keys fall back to -1 for
 * the indexes and EDIT for editable, matching the field defaults. shareDate uses the same
 * "yyyy-MM-dd HH:mm:ss.S" pattern in both directions.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

// 공유 정보의 json 변환용 형식

public class FisShareVO {
    public static final String KEYWORD = "keyword";

    public static final String KEY_ID = "id";
    /**
     * EDIT is 0 and NO_EDIT is 1, and a new object starts as EDIT.
     */
    public static final int NO_EDIT = 1;
    public static final int EDIT = 0;

    private int idx = -1;                   // 공유식별번호
    private int jobIdx = -1;                // 작업식별번호
    private String fromId = "";             // 공유한 사용자id
    private String toId = "";               // 공유받은 사용자id
    private int editable = EDIT;            // 공유자 수정가능여부
    private Date shareDate = null;          // 공유일시

    //getter setter
    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getJobIdx() {
        return jobIdx;
    }

    public void setJobIdx(int jobIdx) {
        this.jobIdx = jobIdx;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public Date getShareDate() {
        return shareDate;
    }

    public void setShareDate(Date shareDate) {
        this.shareDate = shareDate;
    }

    public FisShareVO convertJsonToClass(JSONObject jsonObject){
        if(jsonObject == null){
            return null;
        }

        try{
            String strFormat = "yyyy-MM-dd HH:mm:ss.S";
            SimpleDateFormat sdf = new SimpleDateFormat(strFormat, Locale.KOREA);

            // Unlike the other value classes, absent index keys fall back to -1 here, the same as
            // the field defaults.
            idx = jsonObject.has("idx")?FisUtil.convertStrToInteger(jsonObject.getString("idx")):-1;
            jobIdx = jsonObject.has("jobIdx")?FisUtil.convertStrToInteger(jsonObject.getString("jobIdx")):-1;
            fromId = jsonObject.has("fromId")? jsonObject.getString("fromId") :"";
            toId = jsonObject.has("toId")? jsonObject.getString("toId") :"";
            editable = jsonObject.has("editable")?FisUtil.convertStrToInteger(jsonObject.getString("editable")):EDIT;
            // When "shareDate" is absent, parsing "" throws ParseException. Because this is the
            // last step, the other fields are already set and shareDate keeps its previous value.
            shareDate = sdf.parse(jsonObject.has("shareDate")? jsonObject.getString("shareDate") : "");

        }catch (Exception e){
            e.printStackTrace();
        }

        return this;
    }

    public JSONObject convertClassToJson(JSONObject jsonObject){
        if(jsonObject == null){
            jsonObject = new JSONObject();
        }

        try{
            jsonObject.put("idx",idx);
            jsonObject.put("jobIdx",jobIdx);
            jsonObject.put("fromId",fromId);
            jsonObject.put("toId",toId);
            jsonObject.put("editable",editable);
            // Formatting a null shareDate throws, and the catch absorbs it, so the returned object
            // then has every key except shareDate.
            jsonObject.put("shareDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S",Locale.KOREA).format(shareDate));

        }catch (Exception e){
            e.printStackTrace();
        }

        return jsonObject;
    }
}
