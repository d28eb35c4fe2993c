/*
 * Holds one row of the vertex list as plain strings: PointManageDialog fills it from a picked
 * object's vertex, and PointListAdapter puts index, point name, object type and X, Y, Z onto a row
 * view, while the adapter never reads the layer name.
 */
package com.quadaro.smfs.androdxfglviewer.UI;

/** A row of the point lists: one vertex of an object, its coordinates as text. */
public class PointInfo {
    /**
     * Every field starts as an empty string, so a row that is never filled binds blank text
     * instead of null.
     */
    private String layerName = "";
    private String objectType = "";
    private String pointName = "";
    /**
     * PointManageDialog stores the 1-based position in the list here as text, for example "3" for
     * the third vertex.
     */
    private String index = "";
    private String x = "";
    private String y = "";
    private String z = "";

    public String getLayerName() { return layerName; }
    public void setLayerName(String layerName) { this.layerName = layerName; }
    public String getObjectType() { return objectType; }
    public void setObjectType(String objectType) { this.objectType = objectType; }
    public String getPointName() { return pointName; }
    public void setPointName(String pointName) { this.pointName = pointName; }
    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }
    public String getX() { return x; }
    public void setX(String x) { this.x = x; }
    public String getY() { return y; }
    public void setY(String y) { this.y = y; }
    public String getZ() { return z; }
    public void setZ(String z) { this.z = z; }
}
