/*
 * Maps three codes, TYPE0 to TYPE2 (0 to 2), to their labels through a three-entry table built
 * when the class initializes. Lookups go by position, stored number or label, and return -1, or ""
 * from getStrFromIdx, when nothing matches.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/**
 * 처리 상태
 */
public class FisListPresidingStateType {
    public static final int TYPE0 = 0; //미처리
    public static final int TYPE1 = 1; //완료
    public static final int TYPE2 = 2; //보완

    private static final List<FisItem> mList = initList();

    /**
     * Entries follow code order, so position 2 holds the TYPE2 entry and getStrFromIdx(2) returns
     * "보완".
     */
    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add(new FisItem(TYPE0, TYPE0, "미처리"));
        list.add(new FisItem(TYPE1, TYPE1, "완료"));
        list.add(new FisItem(TYPE2, TYPE2, "보완"));
        return list;
    }

    public static int getIdx(int position) {
        if( position < 0 || position >= mList.size() ) return -1;
        return mList.get(position).getIdx();
    }

    /**
     * TYPE0 = 0 is an ordinary entry, so getPos(0) matches the first entry; only codes outside 0
     * to 2 give -1.
     */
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
     * The index is unchecked: position 3 or -1 throws IndexOutOfBoundsException instead of
     * returning a fallback.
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
     * Matches the label exactly, so a label with extra whitespace, such as " 완료", returns -1.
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
