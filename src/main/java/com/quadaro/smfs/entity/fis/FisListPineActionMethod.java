/*
 * Holds a table of 18 entries with codes 0 to 17, each paired with a label, and converts between
 * list position, stored numbers and label. The table is filled once at class initialization and
 * read by every lookup. Missing matches give -1, or "" from getStrFromIdx.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/**
 * 방제방법
 */
public class FisListPineActionMethod {
    public static final int NONE = 0; //선택안함
    public static final int HUNJEUNG = 1; //훈증
    public static final int COLLECT_WORKFORCE = 2; //인력수집
    public static final int COLLECT_MACHINE = 3; //기계수집
    public static final int DANGER_MOK_WF_C = 5; //위험목(인력+크레인)
    public static final int DANGER_MOK_WF_H = 6; //위험목(인력+훈증)
    public static final int DANGER_MOK_WF_W = 4; //위험목(인력+우드그랩)
    public static final int DANGER_MOK_WO_C = 7; //위험목(우드그랩+그레인)
    public static final int NETTING_COVER = 8; //그물망 피복
    public static final int TREE_INJECTION = 9; //수간주사
    public static final int WONCHI = 10; //원치
    public static final int MAEMOL = 11; //매몰
    public static final int JIMYEONKKALGI = 12; //지면깔기
    public static final int PASWAE = 13; //파쇄
    public static final int SOGAK = 14; //소각
    public static final int BAGPI = 15; //박피
    public static final int DRY = 16; //건조
    public static final int HEAT_TREATMENT = 17; //열처리

    private static final List<FisItem> mList = initList();

    /**
     * Entries are added in ascending code order, not in the order the constants are declared:
     * DANGER_MOK_WF_W = 4 is declared after 5 and 6 but added before them. As a result, position
     * and code match for all 18 entries, which getStrFromIdx depends on when it indexes mList with
     * the result of getPos.
     */
    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add(new FisItem(NONE, NONE, "선택안함"));
        list.add(new FisItem(HUNJEUNG, HUNJEUNG, "훈증"));
        list.add(new FisItem(COLLECT_WORKFORCE, COLLECT_WORKFORCE, "인력수집"));
        list.add(new FisItem(COLLECT_MACHINE, COLLECT_MACHINE, "기계수집"));
        list.add(new FisItem(DANGER_MOK_WF_W, DANGER_MOK_WF_W, "위험목(인력+우드그랩)"));
        list.add(new FisItem(DANGER_MOK_WF_C, DANGER_MOK_WF_C, "위험목(인력+크레인)"));
        list.add(new FisItem(DANGER_MOK_WF_H, DANGER_MOK_WF_H, "위험목(인력+훈증)"));
        list.add(new FisItem(DANGER_MOK_WO_C, DANGER_MOK_WO_C, "위험목(우드그랩+그레인)"));
        list.add(new FisItem(NETTING_COVER, NETTING_COVER, "그물망 피복"));
        list.add(new FisItem(TREE_INJECTION, TREE_INJECTION, "수간주사"));
        list.add(new FisItem(WONCHI, WONCHI, "원치"));
        list.add(new FisItem(MAEMOL, MAEMOL, "매몰"));
        list.add(new FisItem(JIMYEONKKALGI, JIMYEONKKALGI, "지면깔기"));
        list.add(new FisItem(PASWAE, PASWAE, "파쇄"));
        list.add(new FisItem(SOGAK, SOGAK, "소각"));
        list.add(new FisItem(BAGPI, BAGPI, "박피"));
        list.add(new FisItem(DRY, DRY, "건조"));
        list.add(new FisItem(HEAT_TREATMENT, HEAT_TREATMENT, "열처리"));
        return list;
    }

    public static int getIdx(int position) {
        // Valid positions are 0 to 17; getIdx(4) reads the DANGER_MOK_WF_W entry, and getIdx(18)
        // returns -1.
        if( position < 0 || position >= mList.size() ) return -1;
        return mList.get(position).getIdx();
    }

    /**
     * Runs a linear scan where the first match wins. NONE = 0 is a real entry, so getPos(0)
     * matches position 0 instead of signalling that nothing was found.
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
     * Builds a fresh list on each call, in table order, so index i holds the label for position i,
     * and changes made by the caller do not reach mList.
     */
    public static List<String> getStrList() {
        List<String> list = new ArrayList<>();
        for( int i = 0 ; i < mList.size() ; i++ ) {
            list.add(mList.get(i).getContent());
        }
        return list;
    }

    public static String getStrFromPos(int position) {
        return mList.get(position).getContent();
    }

    public static String getStrFromIdx(int idx) {
        // An unknown code such as 18 gives a negative pos, so the method returns "" instead of
        // throwing.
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
     * Labels must match exactly, including the space in "그물망 피복" and the parentheses and plus sign
     * in the four 위험목 labels.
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
