/*
 * Maps a two-way O/X choice between an int constant, a list position and a one-character label.
 * initList fills mList once at class load, and every static method reads that shared two-entry
 * table. Position lookups index the list directly. Constant and label lookups scan it in order and
 * stop at the first match. A miss returns -1, or "" from getStrFromIdx.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

public class FisListConveyType {

    /**
     * OK is 0 with label "O", and NO is 1 with label "X". Any other int has no entry, so getPos(2)
     * gives -1 and getStrFromIdx(2) gives "".
     */
    public static final int OK = 0;
    public static final int NO = 1;

    private static final List<FisItem> mList = initList();

    private static List<FisItem> initList() {
        List<FisItem> list = new ArrayList<>();
        list.add( new FisItem(OK, 0, "O") );
        list.add( new FisItem(NO, 1, "X") );
        return list;
    }

    //pos->idx
    public static int getIdx(int pos) {
        // Only 0 and 1 pass this check. For example, pos 1 returns NO, and pos 2 returns -1.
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
        if(pos >= 0) result = mList.get(pos).getContent();
        return result;
    }

    //Int from content
    public static int getIdxFromStr(String content) {
        // The label match is exact and case-sensitive: "O" gives 0 and "X" gives 1, while
        // lowercase "o" or the digit "0" gives -1.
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
