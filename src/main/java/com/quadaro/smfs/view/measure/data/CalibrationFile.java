/*
 * Holds a file name and an ordered list of CalibrationRowVO rows, which starts empty rather than
 * null. The add and delete helpers act only when the list is non-null, so after setRowList(null)
 * they do nothing.
 */
package com.quadaro.smfs.view.measure.data;

import java.util.Vector;

public class CalibrationFile {
    private String fileName = "";
    private Vector<CalibrationRowVO> rowList = new Vector<>();

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Vector<CalibrationRowVO> getRowList() {
        return rowList;
    }

    public void setRowList(Vector<CalibrationRowVO> rowList) {
        this.rowList = rowList;
    }

    public void addRowList(CalibrationRowVO vo) {
        if (rowList != null)
            rowList.add(vo);
    }

    /**
     * Vector.add shifts later rows up by one. An index equal to the size appends, and a larger
     * index throws ArrayIndexOutOfBoundsException.
     */
    public void addRowList(CalibrationRowVO vo, int index) {
        if (rowList != null)
            rowList.add(index, vo);
    }

    /**
     * Shifts later rows down by one. An index at or beyond the size throws
     * ArrayIndexOutOfBoundsException.
     */
    public void delRowList(int index) {
        if (rowList != null)
            rowList.removeElementAt(index);
    }
}
