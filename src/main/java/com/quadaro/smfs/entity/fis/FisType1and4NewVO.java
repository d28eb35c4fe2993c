/*
 * Builds the header list for a thickness table: a fixed first label followed by the even thickness
 * steps for either the parent type (1) or the child type (2). It optionally carries the result
 * rows that the table shows.
 */
package com.quadaro.smfs.entity.fis;

import java.util.Arrays;
import java.util.Vector;

public class FisType1and4NewVO {

    public static final int PARENT_TREE_TYPE = 1;
    public static final int CHILD_TREE_TYPE = 2;

    private static final String[] parent_tree_thickness_array = {"6", "8", "10", "12", "14", "16", "18", "20", "22", "24", "26",
            "28", "30", "32", "34", "36", "38", "40", "42", "44", "46", "48"};

    private static final String[] child_tree_thickness_array = {"2", "4", "6", "8", "10", "12"};

    Vector<String> treeThickness = null;
    Vector<FisResultVO> dataList = null;

    public FisType1and4NewVO(int type) {
        createTreeThickness(type);
    }

    /**
     * The list is stored by reference, not copied.
     */
    public FisType1and4NewVO(int type, Vector<FisResultVO> dataList) {
        createTreeThickness(type);
        this.dataList = dataList;
    }

    /**
     * Arrays.asList gives a fixed-size list, so it is copied into a Vector before the label is
     * inserted at index 0. Parent type yields 23 entries (the label plus 6 to 48 in steps of 2),
     * and child type yields 7 (the label plus 2 to 12). Any other type leaves treeThickness null.
     */
    private void createTreeThickness(int type) {
        switch (type) {
            case PARENT_TREE_TYPE:
                try {
                    treeThickness = new Vector<>(Arrays.asList(parent_tree_thickness_array));
                    treeThickness.add(0, "경급");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CHILD_TREE_TYPE:
                try {
                    treeThickness = new Vector<>(Arrays.asList(child_tree_thickness_array));
                    treeThickness.add(0, "경급");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public Vector<String> getTreeThickness() {
        return treeThickness;
    }

    public Vector<FisResultVO> getDataList() {
        return dataList;
    }

    public void setDataList(Vector<FisResultVO> _list) {
        this.dataList = _list;
    }
}
