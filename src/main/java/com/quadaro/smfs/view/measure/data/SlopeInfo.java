/*
 * Holds three lists, for distance, height and slope values. The constructor creates them empty,
 * and they are public fields that callers read and fill directly.
 */
package com.quadaro.smfs.view.measure.data;

import java.util.Vector;

public class SlopeInfo {
    public Vector<Double> vecDist;
    public Vector<Double> vecHeight;
    public Vector<Double> vecSlope;

    public SlopeInfo() {
        vecDist = new Vector<Double>();
        vecHeight = new Vector<Double>();
        vecSlope = new Vector<Double>();
    }
}
