/*
 * Plain mutable 3D coordinate holder; the no-argument constructor leaves all three values at 0.
 */
package com.quadaro.smfs.androdxfglviewer;

public class DXFPosition {
    public double x1 = 0.0f;
    public double y1 = 0.0f;
    public double z1 = 0.0f;

    public DXFPosition(double x1, double y1, double z1) {
        this.x1 = x1;
        this.y1 = y1;
        this.z1 = z1;
    }

    public DXFPosition() {

    }
}
