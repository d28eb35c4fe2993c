/*
 * Maps tree-state codes to display labels in a fixed six-entry table that is built once when the
 * class loads. It converts between list position, code and label the same way the other FisList
 * tables do. Each code equals the position it was built with (0 to 5). Each label appears once, so
 * label lookups are unambiguous.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

// 입목상태

public class FisListState {

    /**
     * NONE (0) is the "선택안함" entry and comes first in the list, so position 0 of getStrList holds
     * the no-selection label.
     */
    public static final int NONE = 0;
    public static final int DAMAGE_DEAD_MOK = 1;
    public static final int ETC_DEAD_MOK = 2;
    public static final int BIBYEONG_MOK = 3;
    public static final int DOBOG_MOK = 4;
    public static final int SEOLHAE_MOK = 5;
    
    private static final List<FisItem> mList;

    static {
        mList = initList();
    }

    private static List<FisItem> initList() {

        List<FisItem> list = new ArrayList<>();

        list.add(new FisItem(0, NONE, "선택안함"));
        list.add(new FisItem(1, DAMAGE_DEAD_MOK, "피해고사목"));
        list.add(new FisItem(2, ETC_DEAD_MOK, "기타피해목"));
        list.add(new FisItem(3, BIBYEONG_MOK, "비병징목"));
        list.add(new FisItem(4, DOBOG_MOK, "도복목"));
        list.add(new FisItem(5, SEOLHAE_MOK, "설해목"));

        return list;
    }

    // position -> index 구하기
    public static int getIdx(int pos) {
        // Positions outside 0 to 5 give -1.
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
        // Unchecked: a position outside 0 to 5 throws IndexOutOfBoundsException, whereas getIdx
        // returns -1 for the same input.
        return mList.get(pos).getContent();
    }

    // index로 FIS String 구하기
    public static String getStrFromIdx(int idx) {
        int pos = getPos(idx);
        if(pos>=0) {
            return mList.get(pos).getContent();
        }
        // Codes outside 0 to 5 end here with an empty string.
        return "";
    }

    // String으로 idx 구하기
    public static int getIdxFromStr(String str) {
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
