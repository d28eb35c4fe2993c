/*
 * Holds one point both as degrees and as grid x and y; convertGRID_GPS fills in all four.
 */
package com.quadaro.smfs.utility.weather;

class LatXLngY {
    public double lat;
    public double lng;
    public double x;
    public double y;
}
