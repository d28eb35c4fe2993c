/*
 * Holds the user's export settings: which output format flags are set, which elements to include,
 * a color index per element, text and point sizes, a track-line option and a file name. Every
 * field is a plain mutable value with a default, and no setter checks its argument. It is
 * Serializable, so a whole set of choices can be written and read back with Java serialization.
 */
package com.quadaro.smfs.view.achievement;

import java.io.Serializable;

public class DxfOutputOption implements Serializable {

    /**
     * Defaults to 3. setPointStyle stores any int, so callers must keep it within the styles they
     * support.
     */
    private int pointStyle = 3;
    /**
     * The three format flags are independent booleans. Setting one does not clear the others, so
     * all three can be true or all false at once, and the caller must keep them exclusive.
     */
    private boolean radioCsv = false;
    private boolean radioDxf = false;
    private boolean radioKml = false;
    /**
     * This flag is separate from the element flags below and defaults to false like them.
     */
    private boolean cbCsvSimple = false;
    /**
     * Every element flag starts false, so a fresh instance selects no element until a setter is
     * called.
     */
    private boolean cbPoint = false;
    private boolean cbPointName = false; // 점명
    private boolean cbCoord = false; // 좌표
    private boolean cbLevel = false; //표고
    private boolean cbCode = false; //코드
    private boolean cbLine = false; //도선명

    /**
     * Each color pairs with the element flag of the same name: colorPoint with cbPoint,
     * colorPointName with cbPointName, and so on down to colorLine with cbLine.
     */
    private int colorPoint = 7; // 기본 WHITE
    private int colorPointName = 7; // 기본 WHITE
    private int colorCoord = 7; // 기본 WHITE
    private int colorLevel =  7; // 기본 WHITE
    private int colorCode =  7; // 기본 WHITE
    private int colorLine =  7; // 기본 WHITE
    /**
     * Both sizes default to 0.2f. Their setters accept any float, zero and negative included.
     */
    private float textSize = 0.2f;
    private float pointSize = 0.2f;
    /**
     * Defaults to 0 and takes any int through setTrackLineOpt.
     */
    private int trackLineOpt = 0;

    /**
     * Starts as an empty string rather than null, but setFileName stores whatever it is passed,
     * null included.
     */
    private String fileName = "";

    public int getPointStyle() {
        return pointStyle;
    }

    public void setPointStyle(int pointStyle) {
        this.pointStyle = pointStyle;
    }

    public boolean isRadioCsv() {
        return radioCsv;
    }

    public void setRadioCsv(boolean radioCsv) {
        this.radioCsv = radioCsv;
    }

    public boolean isRadioDxf() {
        return radioDxf;
    }

    public void setRadioDxf(boolean radioDxf) {
        this.radioDxf = radioDxf;
    }

    /**
     * These are the same plain accessors as the other flags, written on one line.
     */
    public boolean isRadioKml() { return radioKml; }

    public void setRadioKml(boolean radioKml) { this.radioKml = radioKml; }

    public boolean isCbCsvSimple() {
        return cbCsvSimple;
    }

    public void setCbCsvSimple(boolean cbCsvSimple) {
        this.cbCsvSimple = cbCsvSimple;
    }

    public boolean isCbPoint() {
        return cbPoint;
    }

    public void setCbPoint(boolean cbPoint) {
        this.cbPoint = cbPoint;
    }

    public boolean isCbPointName() {
        return cbPointName;
    }

    public void setCbPointName(boolean cbPointName) {
        this.cbPointName = cbPointName;
    }

    public boolean isCbCoord() {
        return cbCoord;
    }

    public void setCbCoord(boolean cbCoord) {
        this.cbCoord = cbCoord;
    }

    public boolean isCbLevel() {
        return cbLevel;
    }

    public void setCbLevel(boolean cbLevel) {
        this.cbLevel = cbLevel;
    }

    public boolean isCbCode() {
        return cbCode;
    }

    public void setCbCode(boolean cbCode) {
        this.cbCode = cbCode;
    }

    public boolean isCbLine() {
        return cbLine;
    }

    public void setCbLine(boolean cbLine) {
        this.cbLine = cbLine;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getColorPoint() {
        return colorPoint;
    }

    public void setColorPoint(int colorPoint) {
        this.colorPoint = colorPoint;
    }

    public int getColorPointName() {
        return colorPointName;
    }

    public void setColorPointName(int colorPointName) {
        this.colorPointName = colorPointName;
    }

    public int getColorCoord() {
        return colorCoord;
    }

    public void setColorCoord(int colorCoord) {
        this.colorCoord = colorCoord;
    }

    public int getColorLevel() {
        return colorLevel;
    }

    public void setColorLevel(int colorLevel) {
        this.colorLevel = colorLevel;
    }

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public int getColorLine() {
        return colorLine;
    }

    public void setColorLine(int colorLine) {
        this.colorLine = colorLine;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * The value is stored as given, with no lower bound.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getPointSize() {
        return pointSize;
    }

    public void setPointSize(float pointSize) {
        this.pointSize = pointSize;
    }

    public int getTrackLineOpt() {
        return trackLineOpt;
    }

    /**
     * Like every other setter, this assigns the field directly with no range check.
     */
    public void setTrackLineOpt(int trackLineOpt) {
        this.trackLineOpt = trackLineOpt;
    }
}
