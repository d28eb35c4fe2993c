/*
 * Maps two codes, OK = 0 and NO = 1, to the labels "O" and "X" through a two-entry table built at
 * class initialization. Lookups go by position, stored number or label, and return -1, or "" for
 * the code-to-label lookup, when nothing matches.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/**
 * 지번 타입
 */
public class FisListJibeonType {
    public static final int OK = 0; //O
    public static final int NO = 1; //X

    private static final List<FisItem> mList = initList();

    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add(new FisItem(OK, OK, "O"));
        list.add(new FisItem(NO, NO, "X"));
        return list;
    }

    public static int getIdx(int position) {
        // Only positions 0 and 1 are valid; any other position returns -1.
        if( position < 0 || position >= mList.size() ) return -1;
        return mList.get(position).getIdx();
    }

    public static int getPos(int idx) {
        for( int i = 0 ; i < mList.size() ; i++ ) {
            if( idx == mList.get(i).getIdx() ) {
                return mList.get(i).getPos();
            }
        }
        return -1;
    }

    public static List<String> getStrList() {
        List<String> list = new ArrayList<>();
        for( int i = 0 ; i < mList.size() ; i++ ) {
            list.add(mList.get(i).getContent());
        }
        return list;
    }

    /**
     * Throws IndexOutOfBoundsException for any position other than 0 or 1, because no range check
     * comes before ArrayList.get.
     */
    public static String getStrFromPos(int position) {
        return mList.get(position).getContent();
    }

    public static String getStrFromIdx(int idx) {
        int pos = getPos(idx);
        if( pos < 0 ) {
            return "";
        }
        else {
            return mList.get(pos).getContent();
        }
    }

    /**
     * Matching is exact, so a lowercase "o" or the digit "0" returns -1; only "O" and "X" match.
     */
    public static int getIdxFromStr(String str) {
        for( int i = 0 ; i < mList.size() ; i++ ) {
            if( mList.get(i).getContent().equals(str) ) {
                return mList.get(i).getIdx();
            }
        }
        return -1;
    }

    public static int getPosFromStr(String str) {
        for( int i = 0 ; i < mList.size() ; i++ ) {
            if( mList.get(i).getContent().equals(str) ) {
                return mList.get(i).getPos();
            }
        }
        return -1;
    }

}
