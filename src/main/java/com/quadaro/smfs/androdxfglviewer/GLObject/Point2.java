package com.quadaro.smfs.androdxfglviewer.GLObject;

/** A point kept in DXFFileDrawing.points, drawn on its own. */
public class Point2 extends Point {
}
