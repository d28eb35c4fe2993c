/*
 * Keeps a fixed table of 28 entries, one per int constant from 0 to 27, each pairing that code
 * with a one-syllable label, and translates between a list position, the entry's stored numbers
 * and its label. The table is built once when the class initializes and is read by every lookup,
 * which either indexes it directly or scans it from the front. Lookups that find nothing return
 * -1, or an empty string for the label lookup by code.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/**
 * 지목
 */
public class FisListJiMokType {
    public static final int JEON = 0; //전
    public static final int DAB = 1; //답
    public static final int GWA = 2; //과
    public static final int MOK = 3; //목
    public static final int IM = 4; //임
    public static final int GWANG = 5; //광
    public static final int YEOM = 6; //염
    public static final int DAE = 7; //대
    public static final int JANG = 8; //장
    public static final int HAG = 9; //학
    public static final int CHA = 10; //차
    public static final int JU = 11; //주
    public static final int CHANG = 12; //창
    public static final int DO = 13; //도
    public static final int CHEOL = 14; //철
    public static final int JE = 15; //제
    public static final int CHEON = 16; //천
    public static final int GU = 17; //구
    public static final int YU = 18; //유
    public static final int YANG = 19; //양
    public static final int SU = 20; //수
    public static final int GONG = 21; //공
    public static final int CHE = 22; //체
    public static final int WON = 23; //원
    public static final int JONG = 24; //종
    public static final int SA = 25; //사
    public static final int MYO = 26; //묘
    public static final int JAB = 27; //잡

    /**
     * Built once at class initialization and not changed by any method here; every lookup reads
     * it, so adding a code needs both a new constant and a matching entry in initList.
     */
    private static final List<FisItem> mList = initList();

    /**
     * Entries are added in ascending code order and pass the same constant for both numeric
     * arguments, so each entry's list position matches its code; for example, JAB = 27 sits at
     * position 27.
     */
    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add(new FisItem(JEON, JEON, "전"));
        list.add(new FisItem(DAB, DAB, "답"));
        list.add(new FisItem(GWA, GWA, "과"));
        list.add(new FisItem(MOK, MOK, "목"));
        list.add(new FisItem(IM, IM, "임"));
        list.add(new FisItem(GWANG, GWANG, "광"));
        list.add(new FisItem(YEOM, YEOM, "염"));
        list.add(new FisItem(DAE, DAE, "대"));
        list.add(new FisItem(JANG, JANG, "장"));
        list.add(new FisItem(HAG, HAG, "학"));
        list.add(new FisItem(CHA, CHA, "차"));
        list.add(new FisItem(JU, JU, "주"));
        list.add(new FisItem(CHANG, CHANG, "창"));
        list.add(new FisItem(DO, DO, "도"));
        list.add(new FisItem(CHEOL, CHEOL, "철"));
        list.add(new FisItem(JE, JE, "제"));
        list.add(new FisItem(CHEON, CHEON, "천"));
        list.add(new FisItem(GU, GU, "구"));
        list.add(new FisItem(YU, YU, "유"));
        list.add(new FisItem(YANG, YANG, "양"));
        list.add(new FisItem(SU, SU, "수"));
        list.add(new FisItem(GONG, GONG, "공"));
        list.add(new FisItem(CHE, CHE, "체"));
        list.add(new FisItem(WON, WON, "원"));
        list.add(new FisItem(JONG, JONG, "종"));
        list.add(new FisItem(SA, SA, "사"));
        list.add(new FisItem(MYO, MYO, "묘"));
        list.add(new FisItem(JAB, JAB, "잡"));
        return list;
    }

    public static int getIdx(int position) {
        // The list holds 28 entries, so only positions 0 to 27 are valid; getIdx(28) or getIdx(-1)
        // returns -1 rather than throwing.
        if( position < 0 || position >= mList.size() ) return -1;
        return mList.get(position).getIdx();
    }

    /**
     * Scans from the front and returns getPos of the first entry whose getIdx equals idx; an
     * unknown code such as 99 falls through to -1.
     */
    public static int getPos(int idx) {
        for( int i = 0 ; i < mList.size() ; i++ ) {
            if( idx == mList.get(i).getIdx() ) {
                return mList.get(i).getPos();
            }
        }
        return -1;
    }

    /**
     * Copies the labels into a new list in table order, so index i of the result is the label at
     * position i, and callers can change it without touching mList.
     */
    public static List<String> getStrList() {
        List<String> list = new ArrayList<>();
        for( int i = 0 ; i < mList.size() ; i++ ) {
            list.add(mList.get(i).getContent());
        }
        return list;
    }

    /**
     * There is no range check here, unlike getIdx: a position outside 0 to 27 makes ArrayList.get
     * throw IndexOutOfBoundsException.
     */
    public static String getStrFromPos(int position) {
        return mList.get(position).getContent();
    }

    public static String getStrFromIdx(int idx) {
        // The value from getPos is used directly as a list index, which relies on position and
        // code coinciding as initList builds them; code 13 leads to position 13 and "도", and an
        // unmatched code yields "".
        int pos = getPos(idx);
        if( pos < 0 ) {
            return "";
        }
        else {
            return mList.get(pos).getContent();
        }
    }

    /**
     * Uses an exact String.equals match against each label; "잡" returns 27 only after every
     * earlier entry is checked, and any text not equal to a label returns -1.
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
