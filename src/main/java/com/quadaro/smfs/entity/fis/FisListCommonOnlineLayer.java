/*
 * Lists the twelve online map layers, LAYER0 through LAYER11, each linked to a position and a
 * Korean layer name. initList builds the table once at class load into mList, which every static
 * method shares. Callers can go from a selected list position to the layer constant with getIdx,
 * from a constant back to a position or a name with getPos and getStrFromIdx, or from a name to
 * either number with the two ...FromStr scans. Any value not in the table gives -1, or "" for the
 * name lookup.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/**
 * 온라인 레이어 리스트
 */
public class FisListCommonOnlineLayer {

    public static final int LAYER0 = 0; //지적도

    public static final int LAYER1 = 1; //용도지역도
    public static final int LAYER2 = 2; //용도지구도
    public static final int LAYER3 = 3; //용도구역도
    public static final int LAYER4 = 4; //택지개발지구도
    public static final int LAYER5 = 5; //행정구역도
    public static final int LAYER6 = 6; //수자원관리도
    public static final int LAYER7 = 7; //국가교통정보도
    public static final int LAYER8 = 8; //개발행위허가도
    public static final int LAYER9 = 9; //산지정보도
    public static final int LAYER10 = 10; //비행제한구역
    public static final int LAYER11 = 11; //비행금지구역

    /**
     * Twelve entries in LAYER0 to LAYER11 order. Nothing writes to it after initList returns.
     */
    private static final List<FisItem> mList = initList();

    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add( new FisItem(LAYER0, 0, "지적도") );
        list.add( new FisItem(LAYER1, 1, "용도지역도") );
        list.add( new FisItem(LAYER2, 2, "용도지구도") );
        list.add( new FisItem(LAYER3, 3, "용도구역도") );
        list.add( new FisItem(LAYER4, 4, "택지개발지구도") );
        list.add( new FisItem(LAYER5, 5, "행정구역도") );
        list.add( new FisItem(LAYER6, 6, "수자원관리도") );
        list.add( new FisItem(LAYER7, 7, "국가교통정보도") );
        list.add( new FisItem(LAYER8, 8, "개발행위허가도") );
        list.add( new FisItem(LAYER9, 9, "산지정보도") );
        list.add( new FisItem(LAYER10, 10, "비행제한구역") );
        list.add( new FisItem(LAYER11, 11, "비행금지구역") );
        return list;
    }

    //pos->idx
    public static int getIdx(int pos) {
        // Example: pos 11 returns LAYER11 (11), while pos 12 or any negative pos returns -1
        // without touching the list.
        if(pos<0 || pos>=mList.size()) return -1;
        return mList.get(pos).getIdx();
    }

    //idx->pos
    public static int getPos(int idx) {
        // Linear scan over all twelve entries that breaks at the first entry whose constant equals
        // idx. An idx such as 12 matches nothing and leaves -1.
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
        // Builds a new list on each call, in table order, so a name's index in the returned list
        // is its position, and changes to the copy never reach mList.
        List<String> list = new ArrayList<>();
        for(int i=0; i<mList.size(); i++) list.add(mList.get(i).getContent());
        return list;
    }

    //Content from position
    public static String getStrFromPos(int pos) {
        // Unlike getIdx, this has no bounds check, so pos 12 throws IndexOutOfBoundsException from
        // ArrayList.get.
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
        int result = -1;
        for(int i=0; i<mList.size(); i++) {
            // Matching uses String.equals, so "행정구역도" returns LAYER5 (5), but a name with extra
            // spaces, or a null name, returns -1.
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
