/*
 * Lists ten entries coded 0 to 9, each with a label, in a table built at class initialization. It
 * converts among list position, stored numbers and label, either by direct index or by linear
 * scan. Failed lookups return -1, or "" from getStrFromIdx.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/**
 * 예방방법
 */
public class FisListPinePreventMethod {
    public static final int NONE = 0; //선택안함
    public static final int DAN_MOK = 1; //단목
    public static final int ALL_CUT = 2; //모두베기
    public static final int SUBGROUP_ALL_CUT = 3; //소군락 모두베기
    public static final int SUBREGION_ALL_CUT = 4; //소구역 모두베기
    public static final int PREVENT_TREE_INJECTION = 5; //예방나무주사
    public static final int MAEGAECHUNG_TREE_INJECTION = 6; //매개충나무주사
    public static final int SOIL_PHARMACEUTICAL_INJECTION = 7; //토양약제주입
    public static final int AVIATION_GROUND_PHARMACEUTICAL_SPRAY = 8; //항공/지상 약제살포
    public static final int MAEGAECHUNG_LURE_TRAPS_INSTALLED = 9; //매개충 유인트랩설치

    private static final List<FisItem> mList = initList();

    /**
     * Each entry repeats its constant for both numeric arguments, and entries are added in code
     * order, so the entry for SOIL_PHARMACEUTICAL_INJECTION = 7 sits at position 7.
     */
    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add(new FisItem(NONE, NONE, "선택안함"));
        list.add(new FisItem(DAN_MOK, DAN_MOK, "단목"));
        list.add(new FisItem(ALL_CUT, ALL_CUT, "모두베기"));
        list.add(new FisItem(SUBGROUP_ALL_CUT, SUBGROUP_ALL_CUT, "소군락 모두베기"));
        list.add(new FisItem(SUBREGION_ALL_CUT, SUBREGION_ALL_CUT, "소구역 모두베기"));
        list.add(new FisItem(PREVENT_TREE_INJECTION, PREVENT_TREE_INJECTION, "예방나무주사"));
        list.add(new FisItem(MAEGAECHUNG_TREE_INJECTION, MAEGAECHUNG_TREE_INJECTION, "매개충나무주사"));
        list.add(new FisItem(SOIL_PHARMACEUTICAL_INJECTION, SOIL_PHARMACEUTICAL_INJECTION, "토양약제주입"));
        list.add(new FisItem(AVIATION_GROUND_PHARMACEUTICAL_SPRAY, AVIATION_GROUND_PHARMACEUTICAL_SPRAY, "항공/지상 약제살포"));
        list.add(new FisItem(MAEGAECHUNG_LURE_TRAPS_INSTALLED, MAEGAECHUNG_LURE_TRAPS_INSTALLED, "매개충 유인트랩설치"));
        return list;
    }

    public static int getIdx(int position) {
        // Guards both ends of the range 0 to 9, and returns -1, the same value the other lookups
        // use for not found.
        if( position < 0 || position >= mList.size() ) return -1;
        return mList.get(position).getIdx();
    }

    /**
     * Returns getPos of the first entry whose getIdx equals idx; because codes run 0 to 9 in
     * order, getPos(9) is reached only after all ten entries are checked.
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
     * There is no check here: position 10 throws IndexOutOfBoundsException, whereas getIdx(10)
     * returns -1.
     */
    public static String getStrFromPos(int position) {
        return mList.get(position).getContent();
    }

    /**
     * Chains getPos with a direct list read; code 8 yields "항공/지상 약제살포", while a code of 10 or
     * more yields "".
     */
    public static String getStrFromIdx(int idx) {
        int pos = getPos(idx);
        if( pos < 0 ) {
            return "";
        }
        else {
            return mList.get(pos).getContent();
        }
    }

    public static int getIdxFromStr(String str) {
        for( int i = 0 ; i < mList.size() ; i++ ) {
            if( mList.get(i).getContent().equals(str) ) {
                return mList.get(i).getIdx();
            }
        }
        return -1;
    }

    /**
     * Runs the same scan as getIdxFromStr but reads getPos from the matched entry; "단목" matches
     * the entry at position 1.
     */
    public static int getPosFromStr(String str) {
        for( int i = 0 ; i < mList.size() ; i++ ) {
            if( mList.get(i).getContent().equals(str) ) {
                return mList.get(i).getPos();
            }
        }
        return -1;
    }

}
