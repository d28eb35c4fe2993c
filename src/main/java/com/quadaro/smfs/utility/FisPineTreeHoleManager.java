/*
 * Holds a fixed table of width ranges, each paired with a hole number, and looks up the hole
 * number for a given width. A single shared instance is created lazily by getInstance, and the
 * constructor fills the table at once, so every lookup on that instance sees the same entries.
 * calcHoleNumber walks the table in insertion order and stops at the first item whose range covers
 * the width.
 */
package com.quadaro.smfs.utility;

import java.util.ArrayList;
import java.util.List;

public class FisPineTreeHoleManager {

    //singleton
    public static FisPineTreeHoleManager instance ;

    /**
     * Creates the instance on the first call without any locking; later calls return that same
     * object.
     */
    public static FisPineTreeHoleManager getInstance() {
        if (instance == null) instance = new FisPineTreeHoleManager();
        return instance ;
    }

    /**
     * Filled once by createList in the constructor and never reassigned afterwards.
     */
    private List<FisPineTreeHoleItem> list  = null;

    public  FisPineTreeHoleManager() {
        createList();
    }

    private void createList() {
        list = new ArrayList<>() ;
        list.add(new FisPineTreeHoleItem(10, 12, 3, 3, 10)) ;
        list.add(new FisPineTreeHoleItem(14, 16, 3, 5, 15)) ;
        list.add(new FisPineTreeHoleItem(18, 20, 4, 5, 20)) ;
        list.add(new FisPineTreeHoleItem(22, 24, 5, 5, 25)) ;
        list.add(new FisPineTreeHoleItem(26, 28, 6, 5, 30)) ;
        list.add(new FisPineTreeHoleItem(30, 32, 7, 5, 35)) ;
        list.add(new FisPineTreeHoleItem(34, 36, 8, 5, 40)) ;
        list.add(new FisPineTreeHoleItem(38, 40, 9, 5, 45)) ;
        list.add(new FisPineTreeHoleItem(42, 44, 10, 5, 50)) ;
        list.add(new FisPineTreeHoleItem(46, 48, 12, 5, 60)) ;
        list.add(new FisPineTreeHoleItem(50, 52, 14, 5, 70)) ;
        list.add(new FisPineTreeHoleItem(54, 56, 15, 5, 75)) ;
        list.add(new FisPineTreeHoleItem(58, 60, 17, 5, 85)) ;
        list.add(new FisPineTreeHoleItem(62, 64, 19, 5, 95)) ;
        list.add(new FisPineTreeHoleItem(66, 68, 20, 5, 100)) ;
        list.add(new FisPineTreeHoleItem(70, 72, 22, 5, 110)) ;
        list.add(new FisPineTreeHoleItem(74, 76, 23, 5, 115)) ;
        list.add(new FisPineTreeHoleItem(78, 80, 24, 5, 120)) ;
        list.add(new FisPineTreeHoleItem(82, 84, 25, 5, 125)) ;
        list.add(new FisPineTreeHoleItem(86, 88, 26, 5, 130)) ;
        list.add(new FisPineTreeHoleItem(90, 92, 28, 5, 140)) ;
        list.add(new FisPineTreeHoleItem(94, 96, 29, 5, 145)) ;
        list.add(new FisPineTreeHoleItem(98, 100, 30, 5, 150)) ;
    }

    /**
     * Returns the live list rather than a copy, so additions or removals by a caller change what
     * calcHoleNumber sees.
     */
    public List<FisPineTreeHoleItem> getList() {
        return list;
    }

    // returns 0 when no range contains the width
    public int calcHoleNumber(int width) {
        for (FisPineTreeHoleItem item : list) {
            if (isContain(item, width)) return item.getHoleNum() ;
        }
        return 0;
    }

    /**
     * Both bounds are inclusive, so a width equal to the minimum or the maximum counts as
     * contained.
     */
    private boolean isContain(FisPineTreeHoleItem item, int width) {
        return item.getWidthMin() <= width && item.getWidthMax() >= width;
    }
}
