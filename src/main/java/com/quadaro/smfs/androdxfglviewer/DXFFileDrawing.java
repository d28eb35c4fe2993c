/*
 * Holds one loaded DXF drawing and its display state as public fields that other viewer code fills
 * and reads. These include geometry lists (lines, polylines, points, texts), user-added lines and
 * points, layers with name lists, marker circles, axis lines and the parsed DCxxf drawing. Three
 * rectangles are kept side by side: the file extents (dxf_*), a boundary and a file boundary. Each
 * is stored as left-top and right-bottom corners, with width, height and center helpers computed
 * on demand. The rectangles are not derived from the geometry here; callers set the corners.
 */
package com.quadaro.smfs.androdxfglviewer;

import android.graphics.Color;

import androdxf.quadaro.com.androdcdxf.DXFLayer;

import com.quadaro.dcdxf.dcxxf.DCxxf;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.FileInfo;
import com.quadaro.smfs.androdxfglviewer.GLObject.Circle;
import com.quadaro.smfs.androdxfglviewer.GLObject.DotLine;
import com.quadaro.smfs.androdxfglviewer.GLObject.Line;
import com.quadaro.smfs.androdxfglviewer.GLObject.LineMod;
import com.quadaro.smfs.androdxfglviewer.GLObject.Point;
import com.quadaro.smfs.androdxfglviewer.GLObject.Point2;
import com.quadaro.smfs.androdxfglviewer.GLObject.PointMod;
import com.quadaro.smfs.androdxfglviewer.GLObject.PolyLine;
import com.quadaro.smfs.androdxfglviewer.GLObject.PolyLineMod;
import com.quadaro.smfs.androdxfglviewer.GLObject.TextEng;
import com.quadaro.smfs.androdxfglviewer.GLObject.TextMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DXFFileDrawing {

	/**
	 * Created empty in the constructor; user_texts and user_Point are not, and stay null until
	 * assigned.
	 */
	public Vector<Line> user_lines = null;
	public Vector<Point> user_points = null;
    public Vector<TextEng> user_texts = null;
    public Circle user_Point = null;

    public FileInfo file_information = null;
    public Vector<DXFLayer> layer = null;
    /**
     * Neither list is created here, so both are null until other code assigns them.
     */
    public List<String> layerList;
    public List<String> desel_layerList;
    public boolean mUseCenterToOrigin = true;
    public boolean mCenterToOriginFlag = true;
    /**
     * Corners of the drawing extents; all start at 0, so every derived size is 0 until the setters
     * are called.
     */
    private double dxf_lefttopx = 0;
    private double dxf_lefttopy = 0;
    private  double dxf_rightbottomx = 0;
    private  double dxf_rightbottomy = 0;

    public boolean mBoundaryFirstFlag = true;
    /**
     * A second rectangle with its own center and size helpers, independent of the extents above.
     */
    private double boundaryLeftTopX = 0;
    private double boundaryLeftTopY = 0;
    private double boundaryRightBotX = 0;
    private double boundaryRightBotY = 0;

    /**
     * A third rectangle, again set and read only through its own accessors.
     */
    private double boundaryFileLeftTopX = 0;
    private double boundaryFileLeftTopY = 0;
    private double boundaryFileRightBotX = 0;
    private double boundaryFileRightBotY = 0;


    /**
     * Null until assigned elsewhere, as are the marker circles, guide line and axis lines below.
     */
    public TextMod mText = null;
    public PolyLineMod mPolyLine = null;
    public LineMod mLine = null;
    public PointMod mPoint = null;

    public LineMod grpPolylines;
    public List<PolyLine> polylines = null;
    public List<Line> lines = null;
	public List<Point2> points = null;
    public List<TextEng> texts = null;
    public Circle curPoint = null;
    public Circle curCenterPoint = null;
    public Circle orgCenterPoint = null;
    public DotLine guideLine = null;
    public Line x_Line = null;
    public Line y_Line = null;
    public Line z_Line = null;
    
    public DCxxf mDxfDrawing = null;

	public boolean mDrawFlag = false;

    public Circle drawCenterPoint = null;
    public int drawCenterPointColor = Color.CYAN;
    /**
     * Creates file_information, the layer vector and the six geometry collections; every other
     * reference field starts null.
     */
    public DXFFileDrawing(){
    	file_information = new FileInfo();
		layer = new Vector<DXFLayer>();
        lines = new ArrayList<Line>();
        polylines = new ArrayList<PolyLine>();
        texts = new ArrayList<TextEng>();
        points = new ArrayList<Point2>();
        user_lines = new Vector<Line>();
        user_points = new Vector<Point>();
	}

    public double getDxf_lefttopx() {
        return dxf_lefttopx;
    }

    public void setDxf_lefttopx(double _dxf_lefttopx) {
        this.dxf_lefttopx = _dxf_lefttopx;
    }

    public double getDxf_lefttopy() {
        return dxf_lefttopy;
    }

    public void setDxf_lefttopy(double _dxf_lefttopy) {
        this.dxf_lefttopy = _dxf_lefttopy;
    }

    public double getDxf_rightbottomx() {
        return dxf_rightbottomx;
    }

    public void setDxf_rightbottomx(double _dxf_rightbottomx) {
        this.dxf_rightbottomx = _dxf_rightbottomx;
    }

    public double getDxf_rightbottomy() {
        return dxf_rightbottomy;
    }

    public void setDxf_rightbottomy(double _dxf_rightbottomy) {
        this.dxf_rightbottomy = _dxf_rightbottomy;
    }

    /**
     * Half the signed x span, measured from zero rather than from dxf_lefttopx: left 10 and right
     * 30 give 10, while getTotalDistX gives the midpoint 20.
     */
    public double getDxfCenterPointX() {
        return (dxf_rightbottomx - dxf_lefttopx) / 2;
    }
    /**
     * Same for y and signed: top 50 and bottom 20 give (20 - 50) / 2 = -15.
     */
    public double getDxfCenterPointY() {
        return (dxf_rightbottomy - dxf_lefttopy) / 2;
    }

    /**
     * Absolute spans, so they stay positive whichever corner holds the larger value.
     */
    public double getDxfWidth() { return Math.abs(dxf_rightbottomx - dxf_lefttopx); }
    public double getDxfHeight() { return Math.abs(dxf_rightbottomy - dxf_lefttopy); }

    /**
     * Builds a new DXFPosition on each call from the same half-spans as getDxfCenterPointX/Y, with
     * z fixed at 0.
     */
    public DXFPosition getDxfCenterPoint(){
        DXFPosition dxf_center_pos = new DXFPosition();
        dxf_center_pos.x1 = (dxf_rightbottomx - dxf_lefttopx) / 2;
        dxf_center_pos.y1 = (dxf_rightbottomy - dxf_lefttopy) / 2;
        dxf_center_pos.z1 = (double) 0.0f;
        return dxf_center_pos;
    }

    /**
     * True midpoint of the extents in x: left 10 and right 30 give 10 + 10 = 20.
     */
    public double getTotalDistX() {
        return (dxf_lefttopx + (dxf_rightbottomx - dxf_lefttopx) / 2);
    }
    /**
     * True midpoint in y, measured from the bottom: bottom 20 and top 50 give 20 + 15 = 35.
     */
    public double getTotalDistY() {
        return  (dxf_rightbottomy + (dxf_lefttopy - dxf_rightbottomy) / 2);
    }

    public double getBoundaryLeftTopX() {
        return boundaryLeftTopX;
    }

    public void setBoundaryLeftTopX(double boundaryLeftTopX) {
        this.boundaryLeftTopX = boundaryLeftTopX;
    }

    public double getBoundaryLeftTopY() {
        return boundaryLeftTopY;
    }

    public void setBoundaryLeftTopY(double boundaryLeftTopY) {
        this.boundaryLeftTopY = boundaryLeftTopY;
    }

    public double getBoundaryRightBotX() {
        return boundaryRightBotX;
    }

    public void setBoundaryRightBotX(double boundaryRightBotX) {
        this.boundaryRightBotX = boundaryRightBotX;
    }

    public double getBoundaryRightBotY() {
        return boundaryRightBotY;
    }

    public void setBoundaryRightBotY(double boundaryRightBotY) {
        this.boundaryRightBotY = boundaryRightBotY;
    }

    /**
     * Plain average of the corners, so left 10 and right 30 give 20, a position rather than a
     * half-span.
     */
    public double getBoundaryCenterX() {
        return (boundaryLeftTopX + boundaryRightBotX) / 2;
    }

    public double getBoundaryCenterY() {
        return (boundaryRightBotY + boundaryLeftTopY) / 2;
    }

    /**
     * Absolute span: left 10 and right 30 give 20 in either order.
     */
    public double getBoundaryWidth() {
        return Math.abs(boundaryRightBotX-boundaryLeftTopX);
    }

    public double getBoundaryHeight() {
        return Math.abs(boundaryRightBotY-boundaryLeftTopY);
    }

    public double getBoundaryFileLeftTopX() {
        return boundaryFileLeftTopX;
    }

    public void setBoundaryFileLeftTopX(double boundaryFileLeftTopX) {
        this.boundaryFileLeftTopX = boundaryFileLeftTopX;
    }

    public double getBoundaryFileLeftTopY() {
        return boundaryFileLeftTopY;
    }

    public void setBoundaryFileLeftTopY(double boundaryFileLeftTopY) {
        this.boundaryFileLeftTopY = boundaryFileLeftTopY;
    }

    public double getBoundaryFileRightBotX() {
        return boundaryFileRightBotX;
    }

    public void setBoundaryFileRightBotX(double boundaryFileRightBotX) {
        this.boundaryFileRightBotX = boundaryFileRightBotX;
    }

    public double getBoundaryFileRightBotY() {
        return boundaryFileRightBotY;
    }

    public void setBoundaryFileRightBotY(double boundaryFileRightBotY) {
        this.boundaryFileRightBotY = boundaryFileRightBotY;
    }

    /**
     * Same averaging as getBoundaryCenterX, applied to the file boundary corners.
     */
    public double getBoundaryFileCenterX() {
        return (boundaryFileLeftTopX + boundaryFileRightBotX) / 2;
    }

    public double getBoundaryFileCenterY() {
        return (boundaryFileRightBotY + boundaryFileLeftTopY) / 2;
    }

    public double getBoundaryFileWidth() {
        return Math.abs(boundaryFileRightBotX - boundaryFileLeftTopX);
    }

    public double getBoundaryFileHeight() {
        return Math.abs(boundaryFileRightBotY - boundaryFileLeftTopY);
    }
}
