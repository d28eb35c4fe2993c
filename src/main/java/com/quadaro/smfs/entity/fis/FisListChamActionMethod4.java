/*
 * Holds the second action method list, eight entries from NONE to ETC, each linking an int
 * constant, a position and a Korean label. The table is built once into mList at class load. Every
 * static method reads it: by list index (getIdx, getStrFromPos) or by a linear scan that stops at
 * the first match (getPos, getIdxFromStr, getPosFromStr). getStrFromIdx chains getPos and a list
 * read, so it depends on each entry's stored position equalling its slot in the list.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/**
 * 조치 방법 리스트
 */
public class FisListChamActionMethod4 {

    public static final int NONE = 0;
    public static final int PASWAE = 1;
    public static final int SOGAK = 2;
    public static final int MAEMOL = 3;
    public static final int BAGPI = 4;
    public static final int DRY = 5;
    public static final int HEAT_TREATMENT = 6;
    public static final int ETC = 7;

    /**
     * Shared, read-only table whose order is the order of the labels returned by getStrList.
     */
    private static final List<FisItem> mList = initList();

    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add( new FisItem(NONE, 0, "선택안함") );
        list.add( new FisItem(PASWAE, 1, "파쇄") );
        list.add( new FisItem(SOGAK, 2, "소각") );
        list.add( new FisItem(MAEMOL, 3, "매몰") );
        list.add( new FisItem(BAGPI, 4, "박피") );
        list.add( new FisItem(DRY, 5, "건조") );
        list.add( new FisItem(HEAT_TREATMENT, 6, "열처리") );
        list.add( new FisItem(ETC, 7, "기타") );
        return list;
    }

    //pos->idx
    public static int getIdx(int pos) {
        // Example: pos 7 returns ETC (7); pos 8 is past the last entry and returns -1.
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
        // No range check here, so a pos outside 0 to 7 makes ArrayList.get throw
        // IndexOutOfBoundsException instead of returning a default.
        return mList.get(pos).getContent();
    }

    //Content from index
    public static String getStrFromIdx(int idx) {
        String result = "";
        // HEAT_TREATMENT (6) resolves to position 6 and then to the label "열처리". An unknown idx
        // leaves pos at -1, so the empty default is returned.
        int pos = getPos(idx);
        if(pos >= 0) result = mList.get(pos).getContent();
        return result;
    }

    //Int from content
    public static int getIdxFromStr(String content) {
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
