/*
 * Holds one grid survey master record, linked to a result record by resultIdx, with its cells as
 * FisGridItemVO objects. It converts to and from JSON, with each cell as a nested object in a
 * gridItems array. setGridItem marks one cell: it finds the cell by its x and y and sets its type,
 * or adds a new cell when none matches. Reading from JSON fills this instance in place and returns
 * it.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FisGridVO {

    //고유ID
    private int idx = -1;
    //FisResultVO.idx
    private int resultIdx = -1;
    //식재 년차
    private int yearPlant = 0;
    //묘목 종류
    private String seedling = "";
    //1ha 식재본수
    private int numHa = 0;
    //제거유형
    private int removeType = 0;
    //년도
    private int year = 0;
    //매스터 등록일자
    private Date regDate = null;
    //전체 그리드 아이템 list
    private Vector<FisGridItemVO> gridItems = new Vector<FisGridItemVO>();


    public FisGridVO() {
    }


    public Vector<FisGridItemVO> getGridItems() {
        return gridItems;
    }

    /**
     * Null becomes an empty Vector, so setGridItem and convertClassToJson can loop without a null
     * check; otherwise the caller's Vector is stored and shared.
     */
    public void setGridItems(Vector<FisGridItemVO> gridItems) {
        if( gridItems == null ){
            this.gridItems = new Vector<FisGridItemVO>();
        }
        else {
            this.gridItems = gridItems;
        }
    }

    /**
     * Searches the cells in order by (x, y), and only the first matching cell is changed. For
     * example, with cells at (0,0) and (1,0), setGridItem(1,0,2) changes the type of the second
     * cell, while setGridItem(2,3,1) appends a third.
     */
    public void setGridItem(int x, int y, int type) {

        FisGridItemVO gridItem = null;
        for(int i = 0; i < gridItems.size(); i++){
            FisGridItemVO item = gridItems.get(i);
            if( item.getX() == x && item.getY() == y ){
                gridItem = item;
                break;
            }
        }

        if( gridItem == null ){
            // A new cell takes this grid's idx at the time of the call as its gridIdx, and its z
            // is 0. Cells added before setIdx keep the old value, which is -1 by default.
            FisGridItemVO newItem = new FisGridItemVO();
            newItem.setGridIdx( idx );
            newItem.setX( x );
            newItem.setY( y );
            newItem.setZ( 0 );
            newItem.setType( type );
            this.gridItems.add( newItem );
        }
        else {
            gridItem.setType( type );
        }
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

    public int getYearPlant() {
        return yearPlant;
    }

    public void setYearPlant(int yearPlant) {
        this.yearPlant = yearPlant;
    }

    public String getSeedling() {
        return seedling;
    }

    public void setSeedling(String seedling) {
        this.seedling = seedling;
    }

    public int getNumHa() {
        return numHa;
    }

    public void setNumHa(int numHa) {
        this.numHa = numHa;
    }

    public int getRemoveType() {
        return removeType;
    }

    public void setRemoveType(int removeType) {
        this.removeType = removeType;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public Date getRegDate() {
        return regDate;
    }

    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }





    //json to vo
    public FisGridVO convertJsonToClass(JSONObject json){

        if( json == null ){
            return null;
        }

        try {
            // idx and resultIdx default to -1 when absent and the other numbers to 0, matching the
            // field defaults. Numbers are read as text and converted by FisUtil.
            idx = json.has("idx") ? FisUtil.convertStrToInteger( json.getString("idx") ) : -1;
            resultIdx = json.has("resultIdx") ? FisUtil.convertStrToInteger( json.getString("resultIdx") ) : -1;
            yearPlant = json.has("yearPlant") ? FisUtil.convertStrToInteger( json.getString("yearPlant") ) : 0;
            seedling = json.has("seedling") ? json.getString("seedling") :"";
            numHa = json.has("numHa") ? FisUtil.convertStrToInteger( json.getString("numHa") ) : 0;
            removeType = json.has("removeType") ? FisUtil.convertStrToInteger( json.getString("removeType") ) : 0;
            year = json.has("year") ? FisUtil.convertStrToInteger( json.getString("year") ) : 0;

            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.S", Locale.KOREA );
            String strDate = json.has("regDate") ? json.getString("regDate") : "";
            // Empty or missing text gives a null date; the pattern is the same one used when
            // writing.
            regDate = ("".equals(strDate)) ? null : sdf.parse(strDate);

            // Cells are read as array text and parsed again. gridItems is cleared only when that
            // text is non-empty, so an object without gridItems keeps the current cells. If a cell
            // fails to parse, the catch leaves only the cells read so far.
            String strTmp = json.has("gridItems") ? json.getString("gridItems") : "";
            if( ! "".equals(strTmp) ){
                JSONArray jsonArr = new JSONArray(strTmp);
                gridItems.clear();
                for(int i=0; i<jsonArr.length(); i++){
                    FisGridItemVO gridItemVO = new FisGridItemVO().convertJsonToClass( jsonArr.getJSONObject(i) );
                    gridItems.add(gridItemVO);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
    //vo to json
    public JSONObject convertClassToJson(JSONObject json){

        if( json == null ){
            json = new JSONObject();
        }
        try {
            json.put( "idx", idx );
            json.put( "resultIdx", resultIdx );
            json.put( "yearPlant", yearPlant );
            json.put( "seedling", seedling );
            json.put( "numHa", numHa );
            json.put( "removeType", removeType );
            json.put( "year", year );

            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.S", Locale.KOREA );
            // A null date is put as null, which org.json treats as removing the key, so no regDate
            // is written.
            json.put( "regDate", (regDate == null) ? null : sdf.format(regDate));

            // An empty cell list writes no gridItems key.
            if( gridItems.size() > 0 ){
                JSONArray jsonArr = new JSONArray();
                for( FisGridItemVO gridItemVO : gridItems ){
                    JSONObject jsonTmp = gridItemVO.convertClassToJson(null);
                    jsonArr.put( jsonTmp );
                }
                json.put( "gridItems", jsonArr );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
