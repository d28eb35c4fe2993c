/*
 * Holds one survey record: plain fields, its photos, its result grids and a measurepoint slot, all
 * with the defaults below. convertJsonToClass overwrites the fields from a JSONObject in place. It
 * reads every value with getString, turns the numeric ones into ints through FisUtil, and rebuilds
 * both lists from nested arrays through FisResultVO and FisPhotoVO. convertClassToJson writes the
 * scalar fields back under the same keys; treeKindsName, labelName, the two lists and the
 * measurepoint are not written. regDate uses the same date pattern in both directions, so a
 * written date parses back.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.utility.FisUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FisStandardVO implements Serializable, Cloneable {

    /** 격자형태 : 디자인축적 */
    public static final int GRID_DESIGN = 0;

    /** 격자형태 : 슈퍼격자(외곽) */
    public static final int GRID_SUPER = 1;

    /**
     * idx, jobIdx and addrIdx start at -1, num at 1, and type and comFlag at 0, the same values
     * convertJsonToClass uses when a key is missing.
     */
    int idx = -1;
    int jobIdx = -1;
    int num = 1;
    String imban = "";
    String soban = "";
    /**
     * These coordinate defaults apply only to a new object; convertJsonToClass sets a missing lat,
     * lon or alt to "" and not to these values.
     */
    String lat = "37.574453";
    String lon = "126.906074";
    String alt = "0";
    int addrIdx = -1;
    String epsg = "";
    int type = 0;
    String w = "";
    String h = "";
    String r = "";
    String size = "";
    Date regDate = null;
    int comFlag = 0;
    String memo = "";
    String treeKindsName = "";
    String address = "";
    String labelName = "";

    /**
     * 도엽별 사진 목록
     */
    Vector<FisPhotoVO> photoList = new Vector<>();

    /**
     * type 1, 4 일때 사용되는 그리드 목록
     */
    Vector<FisResultVO> resultList = new Vector<>();

    /**
     * Returns the live Vector, so callers that add or remove entries change this object's list.
     */
    public Vector<FisPhotoVO> getPhotoList() {
        return photoList;
    }

    /**
     * Unlike setResultList, a null argument is stored as is.
     */
    public void setPhotoList(Vector<FisPhotoVO> list) {
        photoList = list;
    }

    public Vector<FisResultVO> getResultList() {
        return resultList;
    }

    /**
     * Null is replaced by an empty Vector, so getResultGrid and convertJsonToClass can walk and
     * clear the list without a null check.
     */
    public void setResultList(Vector<FisResultVO> list) {
        if (list == null) {
            resultList = new Vector<>();
        } else {
            resultList = list;
        }
    }

    /** 점 정보 기록용 1 */
    private measurepoint m_point = null;
    public measurepoint getM_point() {
        return m_point;
    }
    public void setM_point(measurepoint m_point) {
        this.m_point = m_point;
    }


    /**
     * @param isSuper : 슈퍼격자여부(true), 디자인격자(false)
     */
    public FisResultVO getResultGrid(boolean isSuper) {
        // Returns the first entry whose superFlag is 1 when isSuper is true, or 0 when it is
        // false. Entries with any other flag never match. Example: for flags [0, 1, 1] and isSuper
        // true, the entry at index 1 is returned. Null comes back on an empty list or when nothing
        // matches.
        for (int i = 0; i < resultList.size(); i++) {
            FisResultVO vo = null;
            if (isSuper) {
                if (resultList.get(i).getSuperFlag() == 1) {
                    vo = resultList.get(i);
                    return vo;
                }
            } else {
                if (resultList.get(i).getSuperFlag() == 0) {
                    vo = resultList.get(i);
                    return vo;
                }
            }
        }
        return null;
    }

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImban() {
        return imban;
    }

    public void setImban(String imban) {
        this.imban = imban;
    }

    public String getSoban() {
        return soban;
    }

    public void setSoban(String soban) {
        this.soban = soban;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public int getAddrIdx() {
        return addrIdx;
    }

    public void setAddrIdx(int addrIdx) {
        this.addrIdx = addrIdx;
    }

    public String getEpsg() {
        return epsg;
    }

    public void setEpsg(String epsg) {
        this.epsg = epsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Date getRegDate() {
        return regDate;
    }

    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }

    public int getComFlag() {
        return comFlag;
    }

    public void setComFlag(int comFlag) {
        this.comFlag = comFlag;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getTreeKindsName() {
        return treeKindsName;
    }

    public void setTreeKindsName(String treeKindsName) {
        this.treeKindsName = treeKindsName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public FisStandardVO convertJsonToClass(JSONObject json_obj) {
        if (json_obj == null) {
            return null;
        }

        try {
            // Each missing key falls back to its default. If a read or conversion throws, the
            // catch ends parsing at that point: fields already assigned keep their new values,
            // later ones keep their old values, and the method still returns this.
            this.idx = json_obj.has("idx") ? FisUtil.convertStrToInteger(json_obj.getString("idx")) : -1;
            this.jobIdx = json_obj.has("jobIdx") ? FisUtil.convertStrToInteger(json_obj.getString("jobIdx")) : -1;
            this.num = json_obj.has("num") ? FisUtil.convertStrToInteger(json_obj.getString("num")) : 1;
            this.imban = json_obj.has("imban") ? json_obj.getString("imban") : "";
            this.soban = json_obj.has("soban") ? json_obj.getString("soban") : "";
            this.lat = json_obj.has("lat") ? json_obj.getString("lat") : "";
            this.lon = json_obj.has("lon") ? json_obj.getString("lon") : "";
            this.alt = json_obj.has("alt") ? json_obj.getString("alt") : "";
            this.addrIdx = json_obj.has("addrIdx") ? FisUtil.convertStrToInteger(json_obj.getString("addrIdx")) : -1;
            this.epsg = json_obj.has("epsg") ? json_obj.getString("epsg") : "";
            this.type = json_obj.has("type") ? FisUtil.convertStrToInteger(json_obj.getString("type")) : 0;
            this.w = json_obj.has("w") ? json_obj.getString("w") : "";
            this.h = json_obj.has("h") ? json_obj.getString("h") : "";
            this.r = json_obj.has("r") ? json_obj.getString("r") : "";
            this.size = json_obj.has("size") ? json_obj.getString("size") : "";
            this.comFlag = json_obj.has("comFlag") ? FisUtil.convertStrToInteger(json_obj.getString("comFlag")) : 0;
            this.memo = json_obj.has("memo") ? json_obj.getString("memo") : "";
            this.treeKindsName = json_obj.has("treeKindsName") ? json_obj.getString("treeKindsName") : "";
            // A missing or empty regDate leaves the current regDate unchanged; it is not reset to
            // null.
            String temp_reg_date = json_obj.has("regDate") ? json_obj.getString("regDate") : "";
            // an empty date would fail to parse and skip the remaining fields
            if (!"".equals(temp_reg_date)) {
                this.regDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.KOREA)).parse(temp_reg_date);
            }
            this.address = json_obj.has("address") ? json_obj.getString("address") : "";

            /** resultList 파싱 */
            if (json_obj.has("resultList")) {
                // The list is cleared and rebuilt only when the key is present; otherwise the
                // entries already held stay. Each element is parsed by a new FisResultVO, and the
                // object that its convertJsonToClass returns is what gets added.
                JSONArray resultArray = json_obj.getJSONArray("resultList");
                if (!"".equals(resultArray.toString())) {
                    this.resultList.clear();
                    for (int j = 0; j < resultArray.length(); j++) {
                        JSONObject tempResultObject = resultArray.getJSONObject(j);
                        FisResultVO resultVO = new FisResultVO();
                        resultVO = resultVO.convertJsonToClass(tempResultObject);
                        this.resultList.add(resultVO);
                    }
                }
            }

            /** 도엽별 photoInfo 정보 */
            if (json_obj.has("photoList")) {
                // Same rebuild rule as resultList: with no photoList key, the existing photos are
                // kept.
                JSONArray photoArray = json_obj.getJSONArray("photoList");
                if (!"".equals(photoArray.toString())) {
                    this.photoList.clear();
                    for (int i = 0; i < photoArray.length(); i++) {
                        JSONObject tempPhotoObject = photoArray.getJSONObject(i);
                        FisPhotoVO photoVO = new FisPhotoVO();
                        photoVO = photoVO.convertJsonToClass(tempPhotoObject);
                        this.photoList.add(photoVO);
                    }
                }
            }

        } catch (Exception e) {
            // The exception is printed and swallowed, so callers cannot tell a partial parse from
            // a complete one.
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Writes into the given object, overwriting keys with the same names, or into a new object
     * when null is passed. regDate is put only when it is non-null, so a regDate key already
     * present in a passed-in object is left untouched.
     */
    public JSONObject convertClassToJson(JSONObject json_obj) {
        if (json_obj == null) {
            json_obj = new JSONObject();
        }

        try {
            json_obj.put("idx", idx);
            json_obj.put("jobIdx", jobIdx);
            json_obj.put("num", num);
            json_obj.put("imban", imban);
            json_obj.put("soban", soban);
            json_obj.put("lat", lat);
            json_obj.put("lon", lon);
            json_obj.put("alt", alt);
            json_obj.put("addrIdx", addrIdx);
            json_obj.put("epsg", epsg);
            json_obj.put("type", type);
            json_obj.put("w", w);
            json_obj.put("h", h);
            json_obj.put("r", r);
            json_obj.put("size", size);
            json_obj.put("comFlag", comFlag);
            json_obj.put("memo", memo);
            if (regDate != null) {
                String temp_reg_date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.KOREA)).format(regDate);
                json_obj.put("regDate", temp_reg_date);
            }
            json_obj.put("address", address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json_obj;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        obj = super.clone();
        return obj;
    }
}
