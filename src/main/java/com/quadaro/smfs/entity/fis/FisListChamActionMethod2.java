/*
 * A fixed table of six treatment options, codes NONE through ETC, each tying an int code to a list
 * position and a display label. The list is filled once at class load in code order 0 to 5, so
 * each constant equals its index in the list. Every method scans or indexes this one list, and the
 * scans return -1 or "" when nothing matches.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/*
방제조치
 */
public class FisListChamActionMethod2 {
    public static final int NONE = 0;
    public static final int AVIATION_GROUND_PHARMACEUTICAL_SPRAY = 1;
    public static final int PREVENT_TREE_INJECTION = 2;
    public static final int SOIL_PHARMACEUTICAL_INJECTION = 3;
    public static final int HUNJEUNG = 4;
    public static final int ETC = 5;
    /**
     * Created once by initList while the class initializes; nothing here modifies it afterwards.
     */
    private static final List<FisItem> mList = initList();

    private static List<FisItem> initList() {
        List<FisItem> retList = new ArrayList<FisItem>();

        retList.add(new FisItem(NONE, NONE, "선택안함"));
        retList.add(new FisItem(AVIATION_GROUND_PHARMACEUTICAL_SPRAY, AVIATION_GROUND_PHARMACEUTICAL_SPRAY, "항공/지상 약제살포"));
        retList.add(new FisItem(PREVENT_TREE_INJECTION, PREVENT_TREE_INJECTION, "나무주사"));
        retList.add(new FisItem(SOIL_PHARMACEUTICAL_INJECTION, SOIL_PHARMACEUTICAL_INJECTION, "토양약제살포"));
        retList.add(new FisItem(HUNJEUNG, HUNJEUNG, "훈증"));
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
        // Positions outside 0 to 5 return -1, for example getIdx(-1) or getIdx(6).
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
     * No bounds check is made: a pos outside 0 to 5 throws IndexOutOfBoundsException rather than
     * returning "".
     */
    public static String getStrFromPos(int pos) {
        return mList.get(pos).getContent();
    }

    /**
     * Takes the pos found by getPos and reads the label at that list index. A code not in the
     * table makes getPos return -1, and the method returns "".
     */
    public static String getStrFromIdx(int idx) {
        int pos = getPos(idx);
        if (pos >= 0) return mList.get(pos).getContent();

        return "";
    }

    /**
     * The label must match exactly under String.equals. A null or unlisted label returns -1.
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
