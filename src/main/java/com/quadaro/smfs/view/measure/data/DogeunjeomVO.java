/*
 * Data holder for one point record. Its text and integer fields are filled through setters, and
 * its lat and lon coordinates are derived by setGeom from a geometry string. Every field defaults
 * to 0 or an empty string, not null. toString lists every field except geom.
 */
package com.quadaro.smfs.view.measure.data;

import com.quadaro.smfs.utility.Util;

/**
 * 도근점 데이터를 담기 위한 VO
 */

public class DogeunjeomVO {
    private int gid = 0;
    private String base_point = "";
    private String land_loc_c = "";
    private String dogeun_poi = "";
    private String dtloc = "";
    private int sgg_oid = 0;
    private String col_adm_se = "";
    private String geom = "";

    /**
     * Set either directly or by setGeom. They stay 0.0 until one of those is called.
     */
    private double lat = 0.0;
    private double lon = 0.0;


    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getBase_point() {
        return base_point;
    }

    public void setBase_point(String base_point) {
        this.base_point = base_point;
    }

    public String getLand_loc_c() {
        return land_loc_c;
    }

    public void setLand_loc_c(String land_loc_c) {
        this.land_loc_c = land_loc_c;
    }

    public String getDogeun_poi() {
        return dogeun_poi;
    }

    public void setDogeun_poi(String dogeun_poi) {
        this.dogeun_poi = dogeun_poi;
    }

    public String getDtloc() {
        return dtloc;
    }

    public void setDtloc(String dtloc) {
        this.dtloc = dtloc;
    }

    public int getSgg_oid() {
        return sgg_oid;
    }

    public void setSgg_oid(int sgg_oid) {
        this.sgg_oid = sgg_oid;
    }

    public String getCol_adm_se() {
        return col_adm_se;
    }

    public void setCol_adm_se(String col_adm_se) {
        this.col_adm_se = col_adm_se;
    }

    public String getGeom() {
        return geom;
    }

    // Parses "POINT(lon lat)"-style text into lon/lat
    public void setGeom(String geom) {
        // The raw text is stored even if parsing below fails part way.
        this.geom = geom;

        // An empty string skips parsing and leaves the previous lat and lon unchanged. A null
        // argument throws NullPointerException at equals.
        if (!geom.equals("")) {
            // Positions come from the first "(", the first space and the first ")". For example,
            // "POINT(127.1 37.5)" gives start 5, middle 11 and end 16. The text must have no space
            // before "(", or middle falls before start and substring throws
            // StringIndexOutOfBoundsException.
            int start = geom.indexOf("(");
            int middle = geom.indexOf(" ");
            int end = geom.indexOf(")");

            // The first number is taken as lon and the second as lat. From the example above,
            // substring(6, 11) is "127.1" and substring(12, 16) is "37.5".
            double lon = Util.convertStrToDouble(geom.substring(start+1, middle));
            double lat = Util.convertStrToDouble(geom.substring(middle+1, end));

            setLon(lon);
            setLat(lat);
        }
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


    @Override
    public String toString() {
        return "gid=" + gid +
                ",base_point=" + base_point +
                ",land_loc_c="  + land_loc_c +
                ",dogeun_poi=" + dogeun_poi +
                ",dtloc=" + dtloc +
                ",sgg_oid=" + sgg_oid +
                ",col_adm_se=" + col_adm_se +
                ",lat=" + lat +
                ",lon=" + lon;
    }
}
