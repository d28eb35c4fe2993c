/*
 * Plain holder for one calibration row: a type tag, a point name, three coordinates, a use label
 * and two more heights. Every field starts as an empty string or zero, so a row built with only
 * some setters called never returns null text, and the setters store values as given without
 * checks.
 */
package com.quadaro.smfs.view.measure.data;

/**
 * One row of a calibration (.cdc) file: type (GRID known / GNSS measured), point name, latitude,
 * longitude, height, the use label (cal_use), and the geoid and ellipsoid heights (hori, vert).
 */
public class CalibrationRowVO {
    private String strRow = "";
    private String type = "";
    private String name = "";
    private String typeVH = "";
    /**
     * CalibrationFragment fills lat, lon and alt from the CAL_POINT_X, _Y and _Z arguments or from
     * file columns 2 to 4, so they hold whatever numbers that source supplied.
     */
    private double lat = 0;
    private double lon = 0;
    private double alt = 0;
    private double hori = 0;
    private double vert = 0;

    public void setStrRow(String strRow) {
        this.strRow = strRow;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeVH() {
        return typeVH;
    }

    public void setTypeVH(String typeVH) {
        this.typeVH = typeVH;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getAlt() {
        return alt;
    }

    public void setAlt(double alt) {
        this.alt = alt;
    }

    public double getHori() {
        return hori;
    }

    public void setHori(double hori) {
        this.hori = hori;
    }

    public double getVert() {
        return vert;
    }

    public void setVert(double vert) {
        this.vert = vert;
    }
}
