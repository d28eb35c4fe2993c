/*
 * Holds one tree's height record, linked to its parent FisDiaHeightVO by diaIdx, with a branch
 * count and a hold flag, and converts it to and from JSON. copyClass builds a new object from
 * another one. The JSON methods carry idx, diaIdx, height and delFlag, but not weight.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import org.json.JSONObject;

public class FisHeightVO {

    int idx = 0;                //고유 ID
    int diaIdx = 0;             //FisDiaHeightVO.idx
    double height = 0.0;        //수고
    int weight = 0;             //분지 수
    boolean delFlag = false;    //보류 여부


    public FisHeightVO() {
    }

    public FisHeightVO(double height) {
        this.height = height;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getDiaIdx() {
        return diaIdx;
    }

    public void setDiaIdx(int diaIdx) {
        this.diaIdx = diaIdx;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Reads only from the argument, not from this, and copies four fields. delFlag is not copied,
     * so the copy starts with false. A null argument throws NullPointerException.
     */
    public FisHeightVO copyClass( FisHeightVO heightVO ){
        FisHeightVO newHeight = new FisHeightVO();
        newHeight.setIdx( heightVO.getIdx() );
        newHeight.setDiaIdx( heightVO.getDiaIdx() );
        newHeight.setHeight( heightVO.getHeight() );
        newHeight.setWeight( heightVO.getWeight() );

        return newHeight;
    }

    public FisHeightVO convertJsonToClass(JSONObject json){

        if( json == null ){
            return null;
        }

        try {
            idx = json.has("idx") ? FisUtil.convertStrToInteger( json.getString("idx") ) : 0;
            diaIdx = json.has("diaIdx") ? FisUtil.convertStrToInteger( json.getString("diaIdx") ) : 0;
            // height is read as text and converted by FisUtil. weight is not read here, so it
            // keeps its current value, which is 0 for a new object.
            height = json.has("height") ? FisUtil.convertStrToDouble( json.getString("height") ) : 0;
            // delFlag is read with getBoolean rather than converted from text through FisUtil.
            delFlag = json.has("delFlag") ? json.getBoolean("delFlag") : false;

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
            json.put("idx", idx);
            json.put("diaIdx", diaIdx);
            json.put("height", height);
            json.put("delFlag", delFlag);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
