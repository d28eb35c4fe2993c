/*
 * Fixed two-entry table for the survey shape (RECT and CIRCLE), built once when the class loads.
 * It uses the same position, code and label conversions as the other FisList classes.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

// 조사형태

public class FisListStdType {

    /**
     * Each code equals its list position, so RECT's label always comes first in getStrList and
     * CIRCLE's label second.
     */
    public static final int RECT = 0;
    public static final int CIRCLE = 1;
    
    private static final List<FisItem> mList;

    static {
        mList = initList();
    }

    private static List<FisItem> initList() {

        List<FisItem> list = new ArrayList<>();

        list.add(new FisItem(0, RECT, "사각형"));
        list.add(new FisItem(1, CIRCLE, "원형"));

        return list;
    }

    // position -> index 구하기
    public static int getIdx(int pos) {
        // Only 0 and 1 are valid positions; any other value returns -1.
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
        // Unchecked: any position other than 0 or 1 throws IndexOutOfBoundsException.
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
        // A label that is not in the table gives -1. That is not a valid code here, so check the
        // result before using it as RECT or CIRCLE.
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
