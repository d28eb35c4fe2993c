/*
 * Holds the tree count for one diameter, linked to a result record, with the per-tree heights as
 * FisHeightVO children, and converts the whole structure to and from JSON. convertClassToJson
 * turns each child into its own JSONObject and collects them in a vecHeight array.
 * convertJsonToClass rebuilds fresh FisHeightVO objects from that array. applyHeight and
 * tag_matching_list are kept only in memory and are never written to or read from JSON.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FisDiaHeightVO implements Serializable {

    private int idx = 0;                                //고유 ID
    private int resultIdx = 0;                          //FisResultVO.idx
    private int dia = 0;                                //직경
    private int num = 0;                                //본수
    private Date regDate = null;                        //편성 일자
    private Vector<FisHeightVO> vecHeight = new Vector<>();  //본별 수고


    private double applyHeight = 0.0;                //적용 수고
    private Vector<String> tag_matching_list = new Vector<>();  //태그 번호 리스트


    public double getApplyHeight() {
        return applyHeight;
    }

    public void setApplyHeight(double applyHeight) {
        this.applyHeight = applyHeight;
    }

    public Vector<String> getTag_matching_list() {
        return tag_matching_list;
    }

    public void setTag_matching_list(Vector<String> tag_matching_list) {
        this.tag_matching_list = tag_matching_list;
    }


    public int getIdx() {
        return idx;
    }
    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getResultIdx() {
        return resultIdx;
    }
    public void setResultIdx(int resultIdx) {
        this.resultIdx = resultIdx;
    }

    /**
     * dia is stored as an int and widened here, so a dia of 12 is returned as 12.0.
     */
    public double getDia() {
        return dia;
    }
    public void setDia(int dia) {
        this.dia = dia;
    }

    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }

    public Date getRegDate() {
        return regDate;
    }

    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }

    public Vector<FisHeightVO> getVecHeight() {
        return vecHeight;
    }

    /**
     * A null argument becomes an empty Vector, so serialization can call size() and iterate
     * without a null check. A non-null Vector is stored as is and shared with the caller.
     */
    public void setVecHeight(Vector<FisHeightVO> vecHeight) {
        if( vecHeight == null ) {
            this.vecHeight = new Vector<FisHeightVO>();
        }
        else {
            this.vecHeight = vecHeight;
        }
    }



    public FisDiaHeightVO convertJsonToClass(JSONObject json){

        if( json == null ){
            return null;
        }

        try {

            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.S", Locale.KOREA );

            idx = json.has("idx") ? FisUtil.convertStrToInteger( json.getString("idx") ) : 0;
            resultIdx = json.has("resultIdx") ? FisUtil.convertStrToInteger( json.getString("resultIdx") ) : 0;
            dia = json.has("dia") ? FisUtil.convertStrToInteger( json.getString("dia") ) : 0;
            num = json.has("num") ? FisUtil.convertStrToInteger( json.getString("num") ) : 0;
            // The date is parsed only when the key is present and non-empty; otherwise it is null.
            // This matches convertClassToJson, which leaves the key out for a null date.
            regDate = (json.has("regDate") && ! "".equals(json.getString("regDate")) ) ? sdf.parse( json.getString("regDate") ) : null;

            // The array is read as text and parsed again. The old children are cleared only when
            // that text is non-empty, so a JSON object without vecHeight leaves the current
            // children in place.
            String strTmp = json.has("vecHeight") ? json.getString("vecHeight") : "";
            if( ! "".equals(strTmp) ){
                JSONArray jsonArr = new JSONArray(strTmp);
                vecHeight.clear();
                for(int i=0; i<jsonArr.length(); i++){
                    FisHeightVO heightVO = new FisHeightVO().convertJsonToClass( jsonArr.getJSONObject(i) );
                    vecHeight.add(heightVO);
                }
            }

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

            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.S", Locale.KOREA );

            json.put("idx", idx);
            json.put("resultIdx", resultIdx);
            json.put("dia", dia);
            json.put("num", num);
            // org.json removes a key when it is put with null, so a null regDate leaves no regDate
            // key, and convertJsonToClass reads that back as null.
            json.put("regDate", (regDate == null) ? null : sdf.format(regDate) );

            // An empty list writes no vecHeight key, and on reading, a missing key leaves the
            // existing children untouched.
            if( vecHeight.size() > 0 ){
                JSONArray jsonArr = new JSONArray();
                for( FisHeightVO heightVO : vecHeight ){
                    JSONObject jsonTmp = heightVO.convertClassToJson(null);
                    jsonArr.put( jsonTmp );
                }
                json.put( "vecHeight", jsonArr );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
