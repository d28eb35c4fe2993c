/*
 * A fixed table of six options, codes NONE through ETC, each linking an int code, a list position
 * and a display label. Callers use it to turn a stored code into a label and back. The list is
 * built once at class load in code order 0 to 5, so each constant also equals its place in the
 * list. Lookups scan it linearly and return -1 or "" on a miss.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/*
방제방법
 */
public class FisListChamActionMethod1 {
    public static final int NONE = 0;
    public static final int ALL_CUT = 1;
    public static final int SUBGROUP_ALL_CUT = 2;
    public static final int SUBREGION_ALL_CUT = 3;
    public static final int SOKKABEGI = 4;
    public static final int ETC = 5;
    private static final List<FisItem> mList = initList();

    private static List<FisItem> initList() {
        List<FisItem> retList = new ArrayList<FisItem>();

        retList.add(new FisItem(NONE, NONE, "선택안함"));
        retList.add(new FisItem(ALL_CUT, ALL_CUT, "모두베기"));
        retList.add(new FisItem(SUBGROUP_ALL_CUT, SUBGROUP_ALL_CUT, "소구역 모두베기"));
        retList.add(new FisItem(SUBREGION_ALL_CUT, SUBREGION_ALL_CUT, "소구역 선택베기"));
        retList.add(new FisItem(SOKKABEGI, SOKKABEGI, "솎아베기"));
        retList.add(new FisItem(ETC, ETC, "기타"));

        return retList;
    }

    /**
     * 해당위치의 Idx 값을 반환한다.
     *
     * @param pos 위치
     * @return 해당위치의 Idx 값
     */
    public static int getIdx(int pos) {
        // Valid positions are 0 to 5, so getIdx(6) and getIdx(-1) both return -1.
        if (pos < 0 || pos >= mList.size()) return -1;

        return mList.get(pos).getIdx();
    }

    /**
     * 해당Idx의 위치 값을 반환한다.
     *
     * @param idx Idx
     * @return 해당Idx의 위치 값
     */
    public static int getPos(int idx) {
        for( int i = 0 ; i < mList.size() ; i++ ) {
            if (idx == mList.get(i).getIdx()) return mList.get(i).getPos();
        }

        return -1;
    }

    public static List<String> getStrList() {
        List<String> retList = new ArrayList<>();

        for( int i = 0 ; i < mList.size() ; i++ ) {
            retList.add(mList.get(i).getContent());
        }

        return retList;
    }

    /**
     * Unlike getIdx there is no bounds check: pos must be 0 to 5, or an IndexOutOfBoundsException
     * is thrown.
     */
    public static String getStrFromPos(int pos) {
        return mList.get(pos).getContent();
    }

    /**
     * Uses the result of getPos directly as a list index, so it relies on that pos being a place
     * in mList. An unknown code gives "".
     */
    public static String getStrFromIdx(int idx) {
        int pos = getPos(idx);
        if (pos >= 0) return mList.get(pos).getContent();

        return "";
    }

    /**
     * Matching uses exact String.equals on the label, and the first match wins. A null or unknown
     * label returns -1.
     */
    public static int getIdxFromStr(String str) {
        for( int i = 0 ; i < mList.size() ; i++ ) {
            if (mList.get(i).getContent().equals(str)) return mList.get(i).getIdx();
        }

        return -1;
    }

    public static int getPosFromStr(String str) {
        for( int i = 0 ; i < mList.size() ; i++ ) {
            if (mList.get(i).getContent().equals(str)) return mList.get(i).getPos();
        }

        return -1;
    }
}
