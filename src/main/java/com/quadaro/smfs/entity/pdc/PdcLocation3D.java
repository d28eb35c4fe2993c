/*
 * Holds a point with x, y and z coordinates that can be copied and converted to and from
 * comma-separated text; the Rev variants swap x and y.
 */
package com.quadaro.smfs.entity.pdc;

import com.quadaro.smfs.utility.Util;

public class PdcLocation3D {
    private double x = 0;
    private double y = 0;
    private double z = 0;

    public PdcLocation3D() { }
    public PdcLocation3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public PdcLocation3D(PdcLocation3D param) {
        x = param.getX();
        y = param.getY();
        z = param.getZ();
    }

    public double getX() {
        return this.x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return this.y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return this.z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    /**
     * Returns a new point with x and y swapped, e.g. (127.0, 37.5, 10.0) becomes (37.5, 127.0,
     * 10.0); this object is unchanged.
     */
    public PdcLocation3D getLocationRev() {
        return (new PdcLocation3D(y, x, z));
    }

    /**
     * Uses Java's default double formatting, so (1, 2) gives "1.0,2.0".
     */
    public String getLocationStr2D() {
        return (x + "," + y);
    }

    public String getLocationStr2DRev() {
        return (y + "," + x);
    }

    public String getLocationStr3D() {
        return (x + "," + y + "," + z);
    }

    public String getLocationStr3DRev() {
        return (y + "," + x + "," + z);
    }

    /**
     * Accepts two or three comma-separated parts and changes coordinates only after every part
     * converts, so a failed conversion leaves the point as it was; other part counts are ignored.
     */
    public void setLocationStr(String param) {
        if(param == null || param.trim() == "") {
            return;
        }

        // The -1 limit keeps trailing empty parts, so "1,2," splits into three parts and takes the
        // 3D branch.
        String[] strArr = param.split(",", -1);
        if(strArr.length == 2) { // for 2D.
            try {
                double nx = Util.convertStrToDouble(strArr[0]);
                double ny = Util.convertStrToDouble(strArr[1]);
                x = nx;
                y = ny;
            } catch (Exception e) { }
        } else if(strArr.length == 3) { // for 3D.
            try {
                double nx = Util.convertStrToDouble(strArr[0]);
                double ny = Util.convertStrToDouble(strArr[1]);
                double nz = Util.convertStrToDouble(strArr[2]);
                x = nx;
                y = ny;
                z = nz;
            } catch (Exception e) { }

        }
    }

}
