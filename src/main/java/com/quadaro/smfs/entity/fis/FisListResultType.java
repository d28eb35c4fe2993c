/*
 * Holds a fixed, ordered table of result types, and converts between an entry's list position, its
 * int code from the TYPE constants and its display label. The static block builds the table once,
 * and this class only reads it after that. Position lookups index the table directly, while code
 * and label lookups scan it from the front and stop at the first match. Several codes share one
 * label: 수고조사, for example, is used by TYPE101, 104, 105, 106, 507 and 508. So turning a label
 * back into a code loses information and gives the earliest matching entry.
 */
package com.quadaro.smfs.entity.fis;

import java.util.ArrayList;
import java.util.List;

public class FisListResultType {

    /**
     * The entries for TYPE0 to TYPE6 use this label bare, so those seven codes share one label.
     * TYPE7, TYPE8, TYPE17 and TYPE18 add an "(Excel)" suffix to it.
     */
    public static final String TYPE_STR_DATA = "전체데이터";
    public static final String TYPE_STR_TRACK = "트랙";

    /**
     * Codes are sparse, and a code's value is not its position in the table. For example, TYPE100
     * sits at position 11 and TYPE499 at position 33.
     */
    public static final int TYPE0 = 0;
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;
    public static final int TYPE3 = 3;
    public static final int TYPE4 = 4;
    public static final int TYPE5 = 5;
    public static final int TYPE6 = 6;
    public static final int TYPE7 = 7;
    public static final int TYPE8 = 8;
    public static final int TYPE17 = 17;
    public static final int TYPE18 = 18;
    public static final int TYPE100 = 100;
    public static final int TYPE101 = 101;
    public static final int TYPE102 = 102;
    public static final int TYPE103 = 103;
    public static final int TYPE104 = 104;
    public static final int TYPE105 = 105;
    public static final int TYPE106 = 106;
    public static final int TYPE107 = 107;
    public static final int TYPE108 = 108;
    public static final int TYPE117 = 117;
    public static final int TYPE118 = 118;
    public static final int TYPE200 = 200;
    public static final int TYPE201 = 201;
    public static final int TYPE203 = 203;
    public static final int TYPE204 = 204;
    public static final int TYPE207 = 207;
    public static final int TYPE208 = 208;
    public static final int TYPE300 = 300;
    public static final int TYPE301 = 301;
    public static final int TYPE304 = 304;
    public static final int TYPE307 = 307;
    public static final int TYPE308 = 308;
    public static final int TYPE401 = 401;
    public static final int TYPE404 = 404;
    public static final int TYPE407 = 407;
    public static final int TYPE408 = 408;
    public static final int TYPE499 = 499;
    public static final int TYPE500 = 500;
    public static final int TYPE501 = 501;
    public static final int TYPE507 = 507;
    public static final int TYPE508 = 508;
    public static final int TYPE599 = 599;
    public static final int TYPE607 = 607;
    public static final int TYPE608 = 608;
    public static final int TYPE698 = 698;
    public static final int TYPE800 = 800;
    public static final int TYPE803 = 803;
    public static final int TYPE807 = 807;
    public static final int TYPE808 = 808;
    public static final int TYPE899 = 899;
    public static final int TYPE901 = 901;

    /**
     * Every lookup below reads this list. In each entry, the first constructor argument equals its
     * position in the list. getItemFromIdx and getStrFromIdx rely on this when they index mList
     * with the result of getPos.
     */
    private static final List<FisItem> mList;

    static {
        // Runs once when the class is first initialized, so the table is filled before any static
        // method reads it.
        mList = initList();
    }

    private static List<FisItem> initList() {

        List<FisItem> list = new ArrayList<>();

        // The first arguments run from 0 to 51 with no gaps. If an entry is inserted or removed in
        // the middle, the later ones have to be renumbered so they keep matching their list
        // positions.
        list.add(new FisItem(0, TYPE0, TYPE_STR_DATA));
        list.add(new FisItem(1, TYPE1, TYPE_STR_DATA));
        list.add(new FisItem(2, TYPE2, TYPE_STR_DATA));
        list.add(new FisItem(3, TYPE3, TYPE_STR_DATA));
        list.add(new FisItem(4, TYPE4, TYPE_STR_DATA));
        list.add(new FisItem(5, TYPE5, TYPE_STR_DATA));
        list.add(new FisItem(6, TYPE6, TYPE_STR_DATA));

        list.add(new FisItem(7, TYPE7, TYPE_STR_DATA+"(Excel)"));
        list.add(new FisItem(8, TYPE8, TYPE_STR_DATA+"(Excel)"));
        list.add(new FisItem(9, TYPE17, TYPE_STR_DATA+"(Excel)"));
        list.add(new FisItem(10, TYPE18, TYPE_STR_DATA+"(Excel)"));

        list.add(new FisItem(11, TYPE100, "현장조사(Excel)"));
        list.add(new FisItem(12, TYPE101, "수고조사"));
        list.add(new FisItem(13, TYPE102, "조림감리"));
        list.add(new FisItem(14, TYPE103, "풀베기 실시설계"));
        list.add(new FisItem(15, TYPE104, "수고조사"));
        list.add(new FisItem(16, TYPE105, "수고조사"));
        list.add(new FisItem(17, TYPE106, "수고조사"));
        list.add(new FisItem(18, TYPE107, "소나무재선충"));
        list.add(new FisItem(19, TYPE108, "참나무시들음"));
        list.add(new FisItem(20, TYPE117, "소나무재선충_감리"));
        list.add(new FisItem(21, TYPE118, "참나무시들음_감리"));

        list.add(new FisItem(22, TYPE200, "산림측량(Excel)"));
        list.add(new FisItem(23, TYPE201, "매목조사"));
        list.add(new FisItem(24, TYPE203, "풀베기 감리"));
        list.add(new FisItem(25, TYPE204, "매목조사"));
        list.add(new FisItem(26, TYPE207, "평균경급 산출서"));
        list.add(new FisItem(27, TYPE208, "평균경급 산출서"));

        list.add(new FisItem(28, TYPE300, "현장사진"));
        list.add(new FisItem(29, TYPE301, "표준지 조사야장"));
        list.add(new FisItem(30, TYPE304, "표준지 조사야장"));
        list.add(new FisItem(31, TYPE307, "평균수고 산출서"));
        list.add(new FisItem(32, TYPE308, "평균수고 산출서"));

        // TYPE499 comes before TYPE401, so the entries are not sorted by code. getPos and the
        // label lookups follow this insertion order, not numeric order.
        list.add(new FisItem(33, TYPE499, "트랙(Excel)"));

        list.add(new FisItem(34, TYPE401, "재적조사"));
        list.add(new FisItem(35, TYPE404, "재적조사"));
        list.add(new FisItem(36, TYPE407, "선목조사야장"));
        list.add(new FisItem(37, TYPE408, "선목조사야장"));
        list.add(new FisItem(38, TYPE599, "트랙(DXF)"));

        list.add(new FisItem(39, TYPE501, "산림조사서"));
        list.add(new FisItem(40, TYPE507, "수고조사"));
        list.add(new FisItem(41, TYPE508, "수고조사"));

        list.add(new FisItem(42, TYPE607, "전체데이터(DXF)"));
        list.add(new FisItem(43, TYPE608, "전체데이터(DXF)"));

        list.add(new FisItem(44, TYPE899, "트랙(KML)"));

        list.add(new FisItem(45, TYPE698, "산림측량(DXF)"));

        list.add(new FisItem(46, TYPE803, "산림측량(KML)"));

        list.add(new FisItem(47, TYPE807, "전체데이터(KML)"));
        list.add(new FisItem(48, TYPE808, "전체데이터(KML)"));

        list.add(new FisItem(49, TYPE500, "현장조사(DXF)"));

        list.add(new FisItem(50, TYPE800, "현장조사(KML)"));

        list.add(new FisItem(51, TYPE901, "입목폐기물산출서"));

        return list;
    }

    // position -> index 구하기
    public static int getIdx(int pos) {
        // Any position outside 0 to 51, including a negative one, gives -1 instead of throwing.
        if(pos>=0 && pos< mList.size()) {
            return mList.get(pos).getIdx();
        }
        return -1;
    }

    // index -> position 구하기
    public static int getPos(int idx) {
        // Scans all entries and returns the stored position of the first entry whose code equals
        // idx, or -1 if no entry has that code. For example, getPos(499) matches the entry built
        // as FisItem(33, TYPE499, ...).
        for(int i=0; i< mList.size(); i++) {
            if(idx == mList.get(i).getIdx()) {
                return mList.get(i).getPos();
            }
        }
        return -1;
    }

    // String 리스트 구하기
    public static List<String> getStrList() {

        // Builds a new list on every call, in table order, so callers can change the result
        // without touching mList. Position i of the result matches position i of the table, and
        // repeated labels are kept.
        List<String> strList = new ArrayList<>();
        for(int i=0; i< mList.size(); i++) {
            strList.add(mList.get(i).getContent());
        }
        return strList;
    }

    // position으로 FIS 아이템 구하기
    public static FisItem getItemromPos(int pos) {
        // No range check here: a position outside 0 to 51 makes ArrayList.get throw
        // IndexOutOfBoundsException. getIdx returns -1 for the same input instead.
        return mList.get(pos);
    }

    // index로 FIS 아이템 구하기
    public static FisItem getItemFromIdx(int idx) {
        // Goes through getPos, so an unknown code gives null instead of an exception.
        int pos = getPos(idx);
        if(pos>=0) {
            return mList.get(pos);
        }
        return null;
    }

    // position으로 FIS String 구하기
    public static String getStrFromPos(int pos) {
        // Same unchecked access as getItemromPos, so an out-of-range position throws.
        return mList.get(pos).getContent();
    }

    // index로 FIS String 구하기
    public static String getStrFromIdx(int idx) {
        // An unknown code gives an empty string, not null.
        int pos = getPos(idx);
        if(pos>=0) {
            return mList.get(pos).getContent();
        }
        return "";
    }

    // String으로 idx 구하기
    public static int getIdxFromStr(String str) {
        // Exact, case-sensitive match against the labels, and with duplicates the first entry
        // wins. getIdxFromStr("평균경급 산출서") returns 207 (TYPE207), never 208. "전체데이터" matches TYPE0
        // only and does not match the "(Excel)" variants.
        for(int i=0; i< mList.size(); i++) {
            if(mList.get(i).getContent().equals(str)) {
                return mList.get(i).getIdx();
            }
        }
        return -1;
    }

    // String으로 pos 구하기
    public static int getPosFromStr(String str) {
        // Same first-match rule as getIdxFromStr. For example, "전체데이터(KML)" resolves to the
        // TYPE807 entry, never the TYPE808 entry.
        for(int i=0; i< mList.size(); i++) {
            if(mList.get(i).getContent().equals(str)) {
                return mList.get(i).getPos();
            }
        }
        return -1;
    }
}
