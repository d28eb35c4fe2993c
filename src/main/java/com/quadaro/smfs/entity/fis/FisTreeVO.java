/*
 * Holds one tree-kind entry (index, type, name, short name, a long useDate and a registration flag
 * that takes NO_USE or USE) and converts it to and from a JSONObject under matching keys.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import org.json.JSONObject;

public class FisTreeVO {

    public static final int NO_USE = 0;
    public static final int USE = 1;

    private int idx = -1;
    private String type = "";
    private String name = "";
    private String shortName = "";
    private long useDate = 0;
    private int regFlag = NO_USE;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public long getUseDate() {
        return useDate;
    }

    public void setUseDate(long useDate) {
        this.useDate = useDate;
    }

    public int getRegFlag() {
        return regFlag;
    }

    public void setRegFlag(int regFlag) {
        this.regFlag = regFlag;
    }

    /**
     * Every key is read as a string and converted through FisUtil where numeric. Missing keys get
     * the same defaults as the field initialisers. If an exception is thrown, the remaining fields
     * keep their old values and the object is still returned.
     */
    public FisTreeVO convertJsonToClass(JSONObject json_obj) {
        if (json_obj == null) {
            return null;
        }

        try {
            this.idx = json_obj.has("idx") ? FisUtil.convertStrToInteger(json_obj.getString("idx")) : -1;
            this.type = json_obj.has("type") ? json_obj.getString("type") : "";
            this.name = json_obj.has("name") ? json_obj.getString("name") : "";
            this.shortName = json_obj.has("shortName") ? json_obj.getString("shortName") : "";
            this.useDate = json_obj.has("useDate") ? FisUtil.convertStrToLong(json_obj.getString("useDate")) : 0;
            this.regFlag = json_obj.has("regFlag") ? FisUtil.convertStrToInteger(json_obj.getString("regFlag")) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Writes all six fields into the given object, or into a new one when null is passed.
     * Same-named keys already present are overwritten.
     */
    public JSONObject convertClassToJson(JSONObject json_obj) {
        if (json_obj == null) {
            json_obj = new JSONObject();
        }

        try {
            json_obj.put("idx", idx);
            json_obj.put("type", type);
            json_obj.put("name", name);
            json_obj.put("shortName", shortName);
            json_obj.put("useDate", useDate);
            json_obj.put("regFlag", regFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json_obj;
    }
}
