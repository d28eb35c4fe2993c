/*
 * Converts each action method choice between three forms: an int constant, a list position and a
 * Korean display label. initList builds one fixed table into mList when the class loads, and every
 * static lookup scans or indexes that same table. getIdx and getStrFromPos use the position
 * directly as the list index. getPos, getIdxFromStr and getPosFromStr read values stored in the
 * matching entry. Lookups that find nothing return -1, except getStrFromIdx, which returns "".
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

/**
 * 조치 방법 리스트
 */
public class FisListChamActionMethod3 {

    public static final int NONE = 0;
    public static final int MANNED_TREE_INSTALL = 1;
    public static final int MANNED_TRAP_INSTALL = 2;
    public static final int STICK_ROLL_TRAP_INSTALL = 3;
    public static final int NATURAL_ENEMIES = 4;
    public static final int ETC = 5;

    /**
     * Built once at class load and only read afterwards; getStrList hands out a fresh list of
     * labels, never this list itself.
     */
    private static final List<FisItem> mList = initList();

    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add( new FisItem(NONE, 0, "선택안함") );
        list.add( new FisItem(MANNED_TREE_INSTALL, 1, "유인목 설치") );
        list.add( new FisItem(MANNED_TRAP_INSTALL, 2, "유인트랩 설치") );
        list.add( new FisItem(STICK_ROLL_TRAP_INSTALL, 3, "끈끈이롤트랩 설치") );
        list.add( new FisItem(NATURAL_ENEMIES, 4, "천적 방사") );
        list.add( new FisItem(ETC, 5, "기타") );
        return list;
    }

    //pos->idx
    public static int getIdx(int pos) {
        // The range check stops ArrayList.get from throwing: pos 3 gives STICK_ROLL_TRAP_INSTALL
        // (3), while pos 6 or -1 gives -1.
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
        // Indexes the list with the position read from the entry, which matches its list slot
        // because each entry was added with its list order as the position argument.
        if(pos >= 0) result = mList.get(pos).getContent();
        return result;
    }

    //Int from content
    public static int getIdxFromStr(String content) {
        int result = -1;
        for(int i=0; i<mList.size(); i++) {
            // Exact, case-sensitive match on the label, and the first hit wins: "천적 방사" gives 4,
            // while an unknown or null label gives -1 because equals(null) is false.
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
