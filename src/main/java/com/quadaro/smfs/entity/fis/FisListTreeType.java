/*
 * Fixed four-entry table of tree-form codes (NONE to DAMAGE_DEAD_MOK) and their labels, built once
 * when the class loads. It is read through the same position, code and label lookups as the other
 * FisList classes.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

// 입목형태

public class FisListTreeType {

    /**
     * Codes equal list positions 0 to 3. DAMAGE_DEAD_MOK is 3 here but 1 in FisListState, even
     * though both tables label it "피해고사목". Codes from the two tables are therefore not
     * interchangeable.
     */
    public static final int NONE = 0;
    public static final int NOT_DAMAGE_MOK = 1;
    public static final int DEAD_MOK = 2;
    public static final int DAMAGE_DEAD_MOK = 3;
    
    private static final List<FisItem> mList;

    static {
        mList = initList();
    }

    private static List<FisItem> initList() {

        List<FisItem> list = new ArrayList<>();

        list.add(new FisItem(0, NONE, "선택안함"));
        list.add(new FisItem(1, NOT_DAMAGE_MOK, "미피해목"));
        list.add(new FisItem(2, DEAD_MOK, "고사목"));
        list.add(new FisItem(3, DAMAGE_DEAD_MOK, "피해고사목"));

        return list;
    }

    // position -> index 구하기
    public static int getIdx(int pos) {
        // Positions outside 0 to 3 give -1.
        if(pos>=0 && pos< mList.size()) {
            return mList.get(pos).getIdx();
        }
        return -1;
    }

    // index -> position 구하기
    public static int getPos(int idx) {
        for(int i=0; i< mList.size(); i++) {
            if(idx == mList.get(i).getIdx()) {
                return mList.get(i).getPos();
            }
        }
        return -1;
    }

    // String 리스트 구하기
    public static List<String> getStrList() {

        List<String> strList = new ArrayList<>();
        for(int i=0; i< mList.size(); i++) {
            strList.add(mList.get(i).getContent());
        }
        return strList;
    }

    // position으로 FIS String 구하기
    public static String getStrFromPos(int pos) {
        // Unchecked: a position outside 0 to 3 throws IndexOutOfBoundsException.
        return mList.get(pos).getContent();
    }

    // index로 FIS String 구하기
    public static String getStrFromIdx(int idx) {
        int pos = getPos(idx);
        if(pos>=0) {
            return mList.get(pos).getContent();
        }
        return "";
    }

    // String으로 idx 구하기
    public static int getIdxFromStr(String str) {
        // Each label here is unique. So for codes 0 to 3, calling getStrFromIdx and then
        // getIdxFromStr gives back the original code.
        for(int i=0; i< mList.size(); i++) {
            if(mList.get(i).getContent().equals(str)) {
                return mList.get(i).getIdx();
            }
        }
        return -1;
    }

    // String으로 pos 구하기
    public static int getPosFromStr(String str) {
        for(int i=0; i< mList.size(); i++) {
            if(mList.get(i).getContent().equals(str)) {
                return mList.get(i).getPos();
            }
        }
        return -1;
    }
}
