/*
 * Converts the kind of removal target among three choices, between an int constant, a list
 * position and a Korean label. The table is built once into mList at class load and shared by all
 * the static lookups. getIdx and getStrFromPos index it by position. getPos and the two label
 * lookups scan it and stop at the first match. getStrFromIdx chains getPos with a list read.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/**
 * 제거 대상 종류 리스트
 */
public class FisListGridRemoveType {

    public static final int MOKBON = 0;
    public static final int CHOBON = 1;
    public static final int MIX = 2;

    /**
     * Three entries, MOKBON, CHOBON and MIX, in that order; getStrList returns their labels in
     * this order.
     */
    private static final List<FisItem> mList = initList();

    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add( new FisItem(MOKBON, 0, "목본") );
        list.add( new FisItem(CHOBON, 1, "초본") );
        list.add( new FisItem(MIX, 2, "혼합") );
        return list;
    }

    //pos->idx
    public static int getIdx(int pos) {
        // Example: pos 2 returns MIX (2); pos 3 returns -1.
        if(pos<0 || pos>=mList.size()) return -1;
        return mList.get(pos).getIdx();
    }

    //idx->pos
    public static int getPos(int idx) {
        int result = -1;
        for(int i=0; i<mList.size(); i++) {
            if(idx==mList.get(i).getIdx()) {
                result = mList.get(i).getPos();
                break;
            }
        }
        return result;
    }

    //String List
    public static List<String> getStrList() {
        List<String> list = new ArrayList<>();
        for(int i=0; i<mList.size(); i++) list.add(mList.get(i).getContent());
        return list;
    }

    //Content from position
    public static String getStrFromPos(int pos) {
        return mList.get(pos).getContent();
    }

    //Content from index
    public static String getStrFromIdx(int idx) {
        String result = "";
        // For example, idx 1 finds CHOBON at position 1 and returns "초본"; idx 5 yields pos -1 and
        // the result stays "".
        int pos = getPos(idx);
        if(pos >= 0) result = mList.get(pos).getContent();
        return result;
    }

    //Int from content
    public static int getIdxFromStr(String content) {
        int result = -1;
        for(int i=0; i<mList.size(); i++) {
            if(mList.get(i).getContent().equals(content)) {
                result = mList.get(i).getIdx();
                break;
            }
        }
        return result;
    }

    /**
     * Returns the stored position of the first entry whose label equals content exactly; "혼합"
     * returns 2, and anything else returns -1.
     */
    public static int getPosFromStr(String content) {
        int result = -1;
        for(int i=0; i<mList.size(); i++) {
            if(mList.get(i).getContent().equals(content)) {
                result = mList.get(i).getPos();
                break;
            }
        }
        return result;
    }
}
