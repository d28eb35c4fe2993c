/*
 * Holds work-type codes and their labels in a ten-entry table built once when the class loads,
 * plus separate constants for share state and survey mode. Lookups convert between position, code
 * and label as in the other FisList classes. All labels are distinct, so converting a label back
 * to a code is exact.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

public class FisListWorkType {
    /**
     * Share-state codes 0 to 2 overlap in value with TYPE0 to TYPE2. An int on its own does not
     * tell which set it belongs to.
     */
    public static final int NO_SHARE = 0;
    public static final int SHARE = 1;
    public static final int SHARED = 2;

    /**
     * These labels go with STD_MODE_STD and STD_MODE_ALL below. They are not in mList, so
     * getIdxFromStr returns -1 for them.
     */
    public static final String STR_STD_MODE_STD = "표준지조사";
    public static final String STR_STD_MODE_ALL = "전수조사";

    public static final int STD_MODE_STD = 0;
    public static final int STD_MODE_ALL = 1;

    /**
     * These codes have the same values as the first eleven codes of FisListResultType. Only TYPE0
     * to TYPE8 and TYPE17 have entries in the table.
     */
    public static final int TYPE0 = 0;
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;
    public static final int TYPE3 = 3;
    public static final int TYPE4 = 4;
    public static final int TYPE5 = 5;
    public static final int TYPE6 = 6;
    public static final int TYPE7 = 7;
    public static final int TYPE8 = 8;
    public static final int TYPE17 = 17;
    public static final int TYPE18 = 18;

    private static final List<FisItem> mList;

    static {
        mList = initList();
    }

    private static List<FisItem> initList() {

        List<FisItem> list = new ArrayList<>();

        list.add(new FisItem(0, TYPE0, "현장조사"));
        list.add(new FisItem(1, TYPE1, "산림조사"));
        list.add(new FisItem(2, TYPE2, "조림감리"));
        list.add(new FisItem(3, TYPE3, "풀베기"));
        list.add(new FisItem(4, TYPE4, "벌채조사"));
        list.add(new FisItem(5, TYPE5, "숲가꾸기(큰나무)"));
        list.add(new FisItem(6, TYPE6, "숲가꾸기(어린나무)"));
        list.add(new FisItem(7, TYPE7, "소나무재선충"));
        list.add(new FisItem(8, TYPE8, "참나무시들음"));
        // TYPE17 takes position 9, right after TYPE8, so here the code no longer equals the
        // position. TYPE18 has no entry, so getPos(TYPE18) returns -1 and getStrFromIdx(TYPE18)
        // returns an empty string.
        list.add(new FisItem(9, TYPE17, "소나무재선충 감리"));

        return list;
    }

    // position -> index 구하기
    public static int getIdx(int pos) {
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
        // Unchecked: a position outside 0 to 9 throws IndexOutOfBoundsException.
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
