/*
 * Lists the three year-count choices, each pairing an int constant with a list position and a
 * Korean label. initList builds the shared mList once at class load. Each static method converts
 * between the three forms, either by indexing the list or by scanning it to the first match.
 * Values not in the table give -1, or "" from getStrFromIdx.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/**
 * 년차 종류 리스트
 */
public class FisListGridYearType {

    /**
     * The constants start at 0 although their names start at 1: YEAR_1 is 0 with label "당해년도", and
     * YEAR_3 is 2 with label "3년차↑".
     */
    public static final int YEAR_1 = 0;
    public static final int YEAR_2 = 1;
    public static final int YEAR_3 = 2;

    private static final List<FisItem> mList = initList();

    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add( new FisItem(YEAR_1, 0, "당해년도") );
        list.add( new FisItem(YEAR_2, 1, "2년차") );
        list.add( new FisItem(YEAR_3, 2, "3년차↑") );
        return list;
    }

    //pos->idx
    public static int getIdx(int pos) {
        // Example: pos 1 returns YEAR_2 (1); pos 3 returns -1.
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
        // There is no range check, so only 0 to 2 are valid; any other pos throws
        // IndexOutOfBoundsException.
        return mList.get(pos).getContent();
    }

    //Content from index
    public static String getStrFromIdx(int idx) {
        String result = "";
        int pos = getPos(idx);
        if(pos >= 0) result = mList.get(pos).getContent();
        return result;
    }

    //Int from content
    public static int getIdxFromStr(String content) {
        // The label must match exactly, including the arrow in "3년차↑"; "3년차" alone returns -1.
        int result = -1;
        for(int i=0; i<mList.size(); i++) {
            if(mList.get(i).getContent().equals(content)) {
                result = mList.get(i).getIdx();
                break;
            }
        }
        return result;
    }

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
