/*
 * Lists the prevention method choices: five entries from NONE to
 * MACHINE_PHYSICAL_DISASTER_PREVENTION, each tying an int constant to a position and a Korean
 * label. initList fills mList once at class load. The static methods convert between the three
 * forms, either by list index or by a linear scan that stops at the first match. Misses yield -1,
 * or "" for getStrFromIdx. Only getStrFromPos has no range guard.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/**
 * 방제 방법 리스트
 */
public class FisListChamPreventMethod {

    public static final int NONE = 0;
    public static final int FORESTRY_DISASTER_PREVENTION = 1;
    public static final int CHEMICAL_DISASTER_PREVENTION = 2;
    public static final int ECO_DISASTER_PREVENTION = 3;
    public static final int MACHINE_PHYSICAL_DISASTER_PREVENTION = 4;

    /**
     * The order of the entries fixes both the positions and the label order seen by callers of
     * getStrList.
     */
    private static final List<FisItem> mList = initList();

    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add( new FisItem(NONE, 0, "선택안함") );
        list.add( new FisItem(FORESTRY_DISASTER_PREVENTION, 1, "임업적 방제") );
        list.add( new FisItem(CHEMICAL_DISASTER_PREVENTION, 2, "화학적 방제") );
        list.add( new FisItem(ECO_DISASTER_PREVENTION, 3, "친환경 방제") );
        list.add( new FisItem(MACHINE_PHYSICAL_DISASTER_PREVENTION, 4, "기계·물리적 방제") );
        return list;
    }

    //pos->idx
    public static int getIdx(int pos) {
        // Example: pos 4 returns MACHINE_PHYSICAL_DISASTER_PREVENTION (4); pos 5 is out of range
        // and returns -1.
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
        return mList.get(pos).getContent();
    }

    //Content from index
    public static String getStrFromIdx(int idx) {
        String result = "";
        int pos = getPos(idx);
        // A negative pos means getPos found no entry with this idx, so the list is never read with
        // -1.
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

    /**
     * Same scan as getIdxFromStr, but returns the entry's position instead of its constant; for
     * example "화학적 방제", added with position 2, returns 2.
     */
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
