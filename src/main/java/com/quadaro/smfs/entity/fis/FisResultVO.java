/*
 * Models one observation result and converts it to and from JSON, together with its child lists of
 * diameter/height, grid and inventory records. Reading fills the scalar fields and parses three
 * dates in one fixed pattern. It then recomputes diaRange from diaMin and diaMax and rebuilds each
 * child list by handing every array element to that child type's own convertJsonToClass. Writing
 * mirrors this, but emits the dia and grid lists only when they are non-empty and never writes
 * invList. The class also keeps five string-keyed maps of Android views, which clearAllUiData
 * empties and which clone shares with the copy.
 */
package com.quadaro.smfs.entity.fis;

import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadaro.smfs.utility.FisUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FisResultVO implements Cloneable{

    int idx = 0;                            // 결과 idx
    int stdIdx = 0;                         // 기준결과번호
    String tree = "";                      // 수종
    int workType = 0;                       // 관측종류
    Date startDate = null;                   // 시작일시
    Date endDate = null;                     // 종료일시
    int delFlag = 0;                        // 삭제여부
    Date delDate = null;                     // 삭제일시
    String memo = "";                     // 입력메모
    int superFlag = 0;                      // 초입목유무
    int removeFlag = 0;                     // 초입목이동제거여부
    int diaMin = 0;                         // 흉직경구분에서 최소 선택값
    int diaMax = 0;                         // 흉직경구분에서 최대 선택값
    /**
     * The same 999 is restored by convertJsonToClass when "azimuth" is absent, so a new object and
     * a parse without that key both carry 999.
     */
    float azimuth = 999;                    // 방위각
    //연관관계(result:dia_height = 1:N)
    private Vector<FisDiaHeightVO> diaList = new Vector<>();

    //property getter setter
    public Vector<FisDiaHeightVO> getDiaList() {
        return diaList;
    }

    /**
     * Filled either by setDiaRange or by convertJsonToClass through calcRange; it stays null on a
     * new object until one of those runs.
     */
    private String[] diaRange = null;   //흉직경 범위를 문자열 배열로 보관

    /**
     * The view maps are replaced whole by their setters and are neither read nor written by the
     * JSON conversion.
     */
    private HashMap<String, HorizontalScrollView> map_hs_tree_height_view = new HashMap<>();
    private HashMap<String, LinearLayout> map_lin_tree_height_view = new HashMap<>();
    private HashMap<String, TextView> map_tv_tree_count_view = new HashMap<>();
    private HashMap<String, TextView> map_tv_ha_per_view = new HashMap<>();
    private HashMap<String, Button> map_btn_sub_view = new HashMap<>();

    public void setDiaList(Vector<FisDiaHeightVO> diaList) {
        // A null argument is replaced by an empty Vector, so getDiaList and convertClassToJson can
        // iterate without null checks.
        if (diaList == null) {
            this.diaList = new Vector<FisDiaHeightVO>();
        } else {
            this.diaList = diaList;
        }
    }

    public String[] getDiaRange() {
        return diaRange;
    }

    public void setDiaRange(String[] diaRange) {
        this.diaRange = diaRange;
        // Only the first and last entries are parsed, so {"4","6","8"} sets diaMin 4 and diaMax 8.
        // A null or empty array leaves the old min and max, and a non-numeric entry throws
        // NumberFormatException out of this setter.
        if (diaRange != null && diaRange.length > 0) {
            setDiaMin(Integer.parseInt(diaRange[0]));
            setDiaMax(Integer.parseInt(diaRange[diaRange.length - 1]));
        }
    }

    //getter setter
    public HashMap<String, HorizontalScrollView> getMap_hs_tree_height_view() {
        return map_hs_tree_height_view;
    }

    public void setMap_hs_tree_height_view(HashMap<String, HorizontalScrollView> map_hs_tree_height_view) {
        this.map_hs_tree_height_view = map_hs_tree_height_view;
    }

    public HashMap<String, LinearLayout> getMap_lin_tree_height_view() {
        return map_lin_tree_height_view;
    }

    public void setMap_lin_tree_height_view(HashMap<String, LinearLayout> map_lin_tree_height_view) {
        this.map_lin_tree_height_view = map_lin_tree_height_view;
    }

    public HashMap<String, TextView> getMap_tv_tree_count_view() {
        return map_tv_tree_count_view;
    }

    public void setMap_tv_tree_count_view(HashMap<String, TextView> map_tv_tree_count_view) {
        this.map_tv_tree_count_view = map_tv_tree_count_view;
    }

    public HashMap<String, TextView> getMap_tv_ha_per_view() {
        return map_tv_ha_per_view;
    }

    public void setMap_tv_ha_per_view(HashMap<String, TextView> map_tv_ha_per_view) {
        this.map_tv_ha_per_view = map_tv_ha_per_view;
    }

    public HashMap<String, Button> getMap_btn_sub_view() {
        return map_btn_sub_view;
    }

    public void setMap_btn_sub_view(HashMap<String, Button> map_btn_sub_view) {
        this.map_btn_sub_view = map_btn_sub_view;
    }

    //추가/삭제시 view정보 역시 clear 해주어야 한다.
    public void clearAllUiData() {
        // The maps are emptied in place rather than replaced, so any other holder of these same
        // map references, including a clone, sees them cleared too.
        getMap_lin_tree_height_view().clear();
        getMap_tv_tree_count_view().clear();
        getMap_hs_tree_height_view().clear();
        getMap_tv_ha_per_view().clear();
        getMap_btn_sub_view().clear();
    }

    // gridList 객체정보
    Vector<FisGridVO> gridList = new Vector<>();
    //getter setter
    public Vector<FisGridVO> getGridList() {
        return gridList;
    }
    public void setGridList(Vector<FisGridVO> gridList) {
            // Same null-to-empty rule as setDiaList, so gridList is never null.
            if(gridList == null) {
                this.gridList = new Vector<FisGridVO>();
            } else {
                this.gridList = gridList;
            }
        }

        // 첫번째 그리드 객체정보
        public FisGridVO getGridInfo(){
            // An empty list yields a new FisGridVO that is not stored, and setGridInfo ignores an
            // empty list, so changes to that object are not kept.
            if(gridList.size() > 0){
                return gridList.get(0);
            } else {
                return new FisGridVO();
            }
        }
        // 첫번째 그리드 객체정보 교체
        public void setGridInfo (FisGridVO info){

            // Only an existing first element is replaced; with a null argument or an empty list
            // nothing happens, so this cannot add the first grid.
            if(info != null && gridList.size() > 0) {
                gridList.set(0, info);
            }
        }

    Vector<FisInventoryVO> invList = new Vector<>();
    //getter setter
    public Vector<FisInventoryVO> getInvList() {
        return invList;
    }
    public void setInvList(Vector<FisInventoryVO> invList) {
        // Same null-to-empty rule as the other list setters.
        if(invList == null) {
            this.invList = new Vector<FisInventoryVO>();
        } else {
            this.invList = invList;
        }
    }
    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getStdIdx() {
        return stdIdx;
    }

    public void setStdIdx(int stdIdx) {
        this.stdIdx = stdIdx;
    }

    public String getTree() {
        return tree;
    }

    public void setTree(String tree) {
        this.tree = tree;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getSuperFlag() {
        return superFlag;
    }

    public void setSuperFlag(int superFlag) {
        this.superFlag = superFlag;
    }

    public int getRemoveFlag() {
        return removeFlag;
    }

    public void setRemoveFlag(int removeFlag) {
        this.removeFlag = removeFlag;
    }

    public int getDiaMin() {
        return diaMin;
    }

    public void setDiaMin(int diaMin) {
        this.diaMin = diaMin;
    }

    public int getDiaMax() {
        return diaMax;
    }

    public void setDiaMax(int diaMax) {
        this.diaMax = diaMax;
    }

    public float getAzimuth() {
        return azimuth;
    }

    public void setAzimuth(float azimuth) {
        this.azimuth = azimuth;
    }

    //dia_range 계산
    private String[] calcRange(int min, int max){

        //최솟값부터 최댓값까지 2 간격으로 배치한다.
        // ex) 4,6,8 (4가 최솟값, 8이 최댓값)
        int factor = (max - min)/2 + 1;
        // factor is the number of steps of 2 from min to max inclusive. For min 4 and max 9,
        // (9-4)/2+1 = 3 slots, filled with 4, 6, 8. For min and max both 0, the parse defaults, it
        // is the single entry "0".
        String[] range = new String[factor];

        int index = 0;
        // The loop advances the parameter min itself and stops once it passes max, so when max is
        // at least min it writes exactly factor entries.
        for (; min <= max; min += 2){
            range[index] = String.valueOf(min);
            index++;
        }

        return range;
    }

    //json 값->클래스로 넣기
    public FisResultVO convertJsonToClass(JSONObject jsonObject){
        if(jsonObject == null){
            return null;
        }

        try{
            // convertClassToJson formats dates with this same pattern, so dates written there
            // parse back here. A string in another pattern throws ParseException, which ends the
            // parse at that point through the catch below.
            String strFormat = "yyyy-MM-dd HH:mm:ss.S";
            SimpleDateFormat sdf = new SimpleDateFormat(strFormat, Locale.KOREA);

            // Each absent scalar key resets its field to 0 or "", so a partial JSON object clears
            // values rather than leaving them as they were.
            idx = jsonObject.has("idx")?FisUtil.convertStrToInteger(jsonObject.getString("idx")):0;
            stdIdx = jsonObject.has("stdIdx")?FisUtil.convertStrToInteger(jsonObject.getString("stdIdx")):0;
            tree = jsonObject.has("tree")? jsonObject.getString("tree") :"";
            workType = jsonObject.has("workType")?FisUtil.convertStrToInteger(jsonObject.getString("workType")):0;
            delFlag = jsonObject.has("delFlag")?FisUtil.convertStrToInteger(jsonObject.getString("delFlag")):0;
            memo = jsonObject.has("memo")? jsonObject.getString("memo") :"";
            superFlag = jsonObject.has("superFlag")?FisUtil.convertStrToInteger(jsonObject.getString("superFlag")):0;
            removeFlag = jsonObject.has("removeFlag")?FisUtil.convertStrToInteger(jsonObject.getString("removeFlag")):0;
            diaMin = jsonObject.has("diaMin")?FisUtil.convertStrToInteger(jsonObject.getString("diaMin")):0;
            diaMax = jsonObject.has("diaMax")?FisUtil.convertStrToInteger(jsonObject.getString("diaMax")):0;
            //Date형--------------- yyyy-MM-dd HH:mm:ss.S
            startDate = ( jsonObject.has("startDate") && "".equals(jsonObject.getString("startDate")) == false)?
                    sdf.parse(jsonObject.getString("startDate")):null;
            // As with startDate above, a missing key or an empty string gives null, matching the
            // "" that convertClassToJson writes for a null date.
            endDate = ( jsonObject.has("endDate") && "".equals(jsonObject.getString("endDate")) == false)?
                    sdf.parse(jsonObject.getString("endDate")):null;
            delDate = ( jsonObject.has("delDate") && "".equals(jsonObject.getString("delDate")) == false)?
                    sdf.parse(jsonObject.getString("delDate")):null;

            // getDouble reads the JSON number directly, and the cast to float keeps only about
            // seven significant digits.
            azimuth = jsonObject.has("azimuth")?(float) jsonObject.getDouble("azimuth"): 999;

            //diaRange 설정하자
            diaRange = calcRange(diaMin, diaMax);

            //diaList 값 셋팅
            if(jsonObject.has("diaList")){
                // diaRange has just been rebuilt from the parsed diaMin and diaMax, so it follows
                // the JSON even if setDiaRange was called earlier. A present "diaList" replaces
                // the current entries with newly parsed FisDiaHeightVO objects, while an absent
                // key keeps the existing ones.
                JSONArray diaArray = jsonObject.getJSONArray("diaList");
                if( !"".equals(diaArray.toString()) ) {
                    diaList.clear();
                    for(int i=0; i<diaArray.length(); i++){
                        FisDiaHeightVO diaHeightVO = new FisDiaHeightVO().convertJsonToClass(diaArray.getJSONObject(i));
                        diaList.add(diaHeightVO);
                    }
                }
            }

            //gridList 값 셋팅
            if(jsonObject.has("gridList")){
                // Grids follow the same replace-if-present rule. An element that is not a JSON
                // object makes getJSONObject throw and ends the whole parse, leaving the list
                // partly rebuilt.
                JSONArray gridArray = jsonObject.getJSONArray("gridList");
                if( !"".equals(gridArray.toString()) ) {
                    gridList.clear();
                    for(int i=0; i<gridArray.length(); i++){
                        FisGridVO gridVO = new FisGridVO().convertJsonToClass(gridArray.getJSONObject(i));
                        gridList.add(gridVO);
                    }
                }
            }

            //invList 값 셋팅
            if(jsonObject.has("invList")){
                // invList is read here, but convertClassToJson never writes it, so passing an
                // object through JSON and back through this class drops its inventory records.
                JSONArray invArray = jsonObject.getJSONArray("invList");
                if( !"".equals(invArray.toString()) ) {
                    invList.clear();
                    for(int i=0; i<invArray.length(); i++){
                        FisInventoryVO invtVO = new FisInventoryVO().convertJsonToClass(invArray.getJSONObject(i));
                        invList.add(invtVO);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // this is returned even after a caught failure, so the result looks the same whether the
        // parse finished or stopped part way.
        return this;
    }

    //객체클래스->json객체로 전환
    public JSONObject convertClassToJson(JSONObject jsonObject){
        if(jsonObject == null){
            jsonObject = new JSONObject();
        }

        try{
            String strFormat = "yyyy-MM-dd HH:mm:ss.S";
            SimpleDateFormat sdf = new SimpleDateFormat(strFormat, Locale.KOREA);

            jsonObject.put("idx",idx);
            jsonObject.put("stdIdx",stdIdx);
            jsonObject.put("tree",tree);
            jsonObject.put("workType",workType);
            jsonObject.put("delFlag",delFlag);
            jsonObject.put("memo",memo);
            jsonObject.put("superFlag",superFlag);
            jsonObject.put("removeFlag",removeFlag);
            jsonObject.put("diaMin",diaMin);
            jsonObject.put("diaMax",diaMax);
            //Date형---------------
            jsonObject.put("startDate", (startDate != null)? sdf.format(startDate):"");
            // Null dates are written as "" rather than left out, and convertJsonToClass turns ""
            // back into null.
            jsonObject.put("endDate", (endDate != null)? sdf.format(endDate):"");
            jsonObject.put("delDate", (delDate != null)? sdf.format(delDate):"");

            // The float widens to double for put, and the reader takes it back with getDouble
            // rather than through a string.
            jsonObject.put("azimuth",azimuth);

            // vector값을 어레이로 전환
            if(diaList.size() > 0){
                // An empty diaList writes no "diaList" key at all. Because convertJsonToClass
                // keeps its existing list when the key is absent, emptying the list does not carry
                // over through JSON.
                JSONArray diaArray = new JSONArray();
                for (FisDiaHeightVO vector : diaList){
                    JSONObject vector_o = vector.convertClassToJson(null);
                    diaArray.put(vector_o);
                }
                jsonObject.put("diaList",diaArray);
            }

            // vector값을 어레이로 전환
            if(gridList.size() > 0){
                // Each grid is serialized by its own convertClassToJson into a new object; as with
                // diaList, the key is left out when the list is empty.
                JSONArray gridArray = new JSONArray();
                for (FisGridVO vector : gridList){
                    JSONObject vector_o = vector.convertClassToJson(null);
                    gridArray.put(vector_o);
                }
                jsonObject.put("gridList",gridArray);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return jsonObject;
    }
    @Override
    public FisResultVO clone() {
        Object clone = null;
        try {
            // Object.clone copies fields shallowly, so the copy shares the same Vector, HashMap
            // and Date instances, and a change to a child list through either object shows in
            // both.
            clone = super.clone();
        } catch (Exception e) {}
        return (FisResultVO)clone;
    }

}// END of class...
