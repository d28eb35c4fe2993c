/*
 * Holds one group's contact details, a delete flag and date, and a list of member user id strings,
 * and converts it to and from a JSONObject. convertJsonToClass overwrites this instance from the
 * object and returns it, and convertClassToJson writes the fields back. Both use the same date
 * pattern, so a delete date written by one is read back by the other. The id list is kept non-null
 * by its setter and is replaced, not merged, on each JSON read that reaches it.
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

public class FisComGroupVO implements Serializable, Cloneable {

    public static final String USER_ID = "userId";

    private int idx = -1;                       //고유값
    private String name = "";                   //이름
    private String tel = "";                    //대표전화
    private String address = "";                //주소
    private String repName = "";                //대표자 이름
    private String repTel = "";                 //대표자 전화
    private String manName = "";                //담당자 이름
    private String manTel = "";                 //담당자 전화
    private String manPos = "";                 //담당자 직위
    private String note = "";                   //비고
    private int delFlag = 0;                    //삭제여부
    private Date delDate = null;                //삭제날짜

    /**
     * Never null when set through setIdList, but the setter stores the caller's Vector itself, so
     * later changes made by either side are seen by the other.
     */
    private Vector<String> idList = new Vector<String>();    //개별 사용자 id 리스트


    public int getIdx() {
        return idx;
    }
    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public String getRepName() {
        return repName;
    }
    public void setRepName(String repName) {
        this.repName = repName;
    }

    public String getRepTel() {
        return repTel;
    }
    public void setRepTel(String repTel) {
        this.repTel = repTel;
    }

    public String getManName() {
        return manName;
    }
    public void setManName(String manName) {
        this.manName = manName;
    }

    public String getManTel() {
        return manTel;
    }
    public void setManTel(String manTel) {
        this.manTel = manTel;
    }

    public String getManPos() {
        return manPos;
    }
    public void setManPos(String manPos) {
        this.manPos = manPos;
    }

    public String getNote() {
        return note;
    }
    public void setNote(String note) {
        this.note = note;
    }

    public int getDelFlag() {
        return delFlag;
    }
    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public Date getDelDate() {
        return delDate;
    }

    public void setDelDate(Date delDate) {
        this.delDate = delDate;
    }



    public Vector<String> getIdList() {
        return idList;
    }

    public void setIdList(Vector<String> idList) {
        if( idList == null ) {
            this.idList = new Vector<String>();
        }
        else {
            this.idList = idList;
        }
    }


    public FisComGroupVO convertJsonToClass(JSONObject json){

        if( json == null ){
            return null;
        }

        try {
            // Numeric fields are read as text and converted with FisUtil. A missing idx gives -1,
            // matching the field default, and a missing delFlag gives 0.
            idx = json.has("idx") ? FisUtil.convertStrToInteger( json.getString("idx") ) : -1;
            name = json.has("name") ? json.getString("name") :"";
            tel = json.has("tel") ? json.getString("tel") :"";
            address = json.has("address") ? json.getString("address") :"";
            repName = json.has("repName") ? json.getString("repName") :"";
            repTel = json.has("repTel") ? json.getString("repTel") :"";
            manName = json.has("manName") ? json.getString("manName") :"";
            manTel = json.has("manTel") ? json.getString("manTel") :"";
            manPos = json.has("manPos") ? json.getString("manPos") :"";
            note = json.has("note") ? json.getString("note") :"";
            delFlag = json.has("delFlag") ? FisUtil.convertStrToInteger( json.getString("delFlag") ) : 0;

            // The single S in the pattern prints milliseconds without padding, so 5 ms is written
            // as .5 and read back as 5 ms, not 500. An empty or missing delDate reads back as
            // null, and that is how convertClassToJson writes a null date.
            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.S", Locale.KOREA );
            String strDate = json.has("delDate") ? json.getString("delDate") : "";
            delDate = ("".equals(strDate)) ? null : sdf.parse(strDate);

            // Clearing first means a JSON object without idList leaves the group with no ids
            // rather than keeping earlier ones. If a read above throws, control jumps to the catch
            // and the old list stays.
            idList.clear();
            if( json.has("idList") ){
                JSONArray jsonArr = json.getJSONArray("idList");
                String strTmp = jsonArr.toString();
                if( ! "".equals(strTmp) ){
                    for(int i=0; i< jsonArr.length(); i++){
                        String idItem = jsonArr.getString(i);
                        idList.add( idItem );
                    }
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
            json.put( "idx", idx );
            json.put( "name", name );
            json.put( "tel", tel );
            json.put( "address", address );
            json.put( "repName", repName );
            json.put( "repTel", repTel );
            json.put( "manName", manName );
            json.put( "manTel", manTel );
            json.put( "manPos", manPos );
            json.put( "note", note );
            json.put( "delFlag", delFlag );

            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.S", Locale.KOREA );
            String strDate = (delDate == null) ? "" : sdf.format(delDate);
            json.put( "delDate", strDate );

            // An empty list writes no idList key at all; convertJsonToClass reads a missing key as
            // an empty list, so the round trip still holds.
            if( idList.size() > 0 ){
                JSONArray jsonArr = new JSONArray();
                for(String idx : idList){
                    jsonArr.put(idx);
                }
                json.put("idList", jsonArr);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same idList Vector and delDate
     * object with this group; adding an id to one adds it to the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
