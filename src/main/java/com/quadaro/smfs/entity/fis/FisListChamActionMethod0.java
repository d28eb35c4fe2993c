/*
 * A fixed option table with a single entry, the NONE code, mapping between an int code, a list
 * position and a display label. The list is built once when the class loads and is never changed.
 * Every lookup scans it and returns -1 or "" when nothing matches.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

public class FisListChamActionMethod0 {
    public static final int NONE = 0;

    /**
     * Built by initList during class initialization; no method here adds to or removes from it.
     */
    private static final List<FisItem> mList = initList();

    private static List<FisItem> initList() {
        List<FisItem> retList = new ArrayList<FisItem>();

        retList.add(new FisItem(NONE, NONE, "선택안함"));

        return retList;
    }

    /**
     * 해당위치의 Idx 값을 반환한다.
     *
     * @param pos 위치
     * @return 해당위치의 Idx 값
     */
    public static int getIdx(int pos) {
        // With one entry only pos 0 is in range, and any other pos returns -1.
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
     * There is no range check here: any pos other than 0 throws IndexOutOfBoundsException.
     */
    public static String getStrFromPos(int pos) {
        return mList.get(pos).getContent();
    }

    public static String getStrFromIdx(int idx) {
        int pos = getPos(idx);
        if (pos >= 0) return mList.get(pos).getContent();

        return "";
    }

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
