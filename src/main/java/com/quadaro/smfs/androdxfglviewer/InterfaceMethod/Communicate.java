/*
 * Turns screen requests into entries of the PolaUnit taken from the view when the object is built.
 * Markers and labels go to points, segments to lines, and ruler edges and points to the daa lists.
 * The guide line, calc line and GPS marker each replace a single field instead of adding to a
 * list. Removal walks a list and matches the layer type or index, and show flags only switch
 * rendering without touching the lists. Camera methods work out a centre and a width, then call
 * view.moveTo.
 */
package com.quadaro.smfs.androdxfglviewer.InterfaceMethod;

import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.androdxfglviewer.MyGlSurfaceView;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoly;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaUnit;

import java.util.Random;

/**
 * What the screens draw over the drawing, and where they move the camera. Coordinates are world
 * coordinates (x easting, y northing); type is the overlay layer, which comes back as
 * PolaPoint.getDataType(). The caller asks for the redraw (requestRender).
 */
public class Communicate {
	private final MyGlSurfaceView view;
	private final PolaUnit unit;

	public Communicate(MyGlSurfaceView view) {
		this.view = view;
		// The unit is read once here, so all later calls change this same PolaUnit.
		this.unit = view.pUnit;
	}

	public void gl_drawPoint(int type, float x, float y, String desc, String name, String codeSign, int index, int color) {
		// Only the type, index, position, name and colour are stored. The marker lies at z 0 and
		// passes false where gl_drawText passes true.
		unit.points.add(new PolaPoint(type, index, x, y, 0, name, color, false));
	}

	public void gl_drawRefPoint(int type, float x, float y, String desc, String name, String codeSign, int index, int color) {
		gl_drawPoint(type, x, y, desc, name, codeSign, index, color);
	}

	public void gl_drawCalibrationPoint(int type, float x, float y, String desc, String name, String codeSign, int index, int color) {
		gl_drawPoint(type, x, y, desc, name, codeSign, index, color);
	}

	public void gl_drawPosSearchPoint(int type, float x, float y, String desc, String name, String codeSign, int index, int color) {
		gl_drawPoint(type, x, y, desc, name, codeSign, index, color);
	}

	/** A label without a marker, in textColor. */
	public void gl_drawText(int type, float x, float y, String desc, String text, String codeSign, int textColor, int color) {
		// Index -1 keeps the label from matching gl_selectPoint, which also skips entries that are
		// text only.
		unit.points.add(new PolaPoint(type, -1, x, y, 0, text, textColor, true));
	}

	public void gl_removePointAll(int type) {
		for (PolaPoint p : unit.points) {
			if (p.getDataType() == type) unit.points.remove(p);
		}
		// Clears the highlight when the highlighted marker belongs to the layer being removed.
		if (unit.selected != null && unit.selected.getDataType() == type) unit.selected = null;
	}

	public void gl_setPointShow(int type, boolean show) {
		// Only the set of hidden layer types changes; the points of that layer stay in the list.
		if (show) unit.hiddenPointTypes.remove(type);
		else unit.hiddenPointTypes.add(type);
	}

	/** Highlights the marker of that layer and index. */
	public void gl_selectPoint(int type, int index) {
		// The loop does not stop at the first match, so the last matching marker wins. With no
		// match, nothing stays selected.
		unit.selected = null;
		for (PolaPoint p : unit.points) {
			if (p.getDataType() == type && p.getIndex() == index && !p.isTextOnly()) unit.selected = p;
		}
	}

	/** Drops the marker highlight and the picked drawing object. */
	public void gl_deselectObject() {
		unit.selected = null;
		if (Environment.Select_Obj != null) Environment.Select_Obj.initialize();
	}

	/**
	 * Builds a two-vertex PolaPoly at z 0 that carries the layer, index and colour. The guide and
	 * calc lines pass -1 as the type and as the index.
	 */
	private static PolaPoly line(int type, float x1, float y1, float x2, float y2, int index, int color) {
		PolaPoly l = new PolaPoly();
		l.setVerties(x1, y1, 0);
		l.setVerties(x2, y2, 0);
		l.dataType = type;
		l.index = index;
		l.color = color;
		return l;
	}

	public void gl_drawLine(int type, float x1, float y1, float x2, float y2, String desc, String name, String codeSign, int index, int color) {
		unit.lines.add(line(type, x1, y1, x2, y2, index, color));
	}

	public void gl_removeLineAll(int type) {
		for (PolaPoly l : unit.lines) {
			if (l.dataType == type) unit.lines.remove(l);
		}
	}

	/** Removes the lines drawn with this index. */
	public void gl_removeLineOne(int index) {
		for (PolaPoly l : unit.lines) {
			// Compares only the index, so lines of every layer that share it are removed.
			if (l.index == index) unit.lines.remove(l);
		}
	}

	public void gl_drawPolyLine(int type, PolaPoly poly, String desc, String name, String codeSign, int index, int color) {
		// The caller's own PolaPoly is tagged and stored, so later changes to it show in the
		// drawing.
		poly.dataType = type;
		poly.index = index;
		poly.color = color;
		unit.polyLines.add(poly);
	}

	public void gl_removePolyLineAll(int type) {
		for (PolaPoly p : unit.polyLines) {
			if (p.dataType == type) unit.polyLines.remove(p);
		}
	}

	public void gl_setPolyLineShow(boolean show) {
		unit.polyLineShow = show;
	}

	public void gl_drawGuideLine(float x1, float y1, float x2, float y2, boolean show) {
		// Replaces any earlier guide line with an opaque red one, 0xFFFF0000 in ARGB.
		unit.guideLine = line(-1, x1, y1, x2, y2, -1, 0xFFFF0000);
		unit.guideLineShow = show;
	}

	public void gl_setGuideLineShow(boolean show) {
		unit.guideLineShow = show;
	}

	public void gl_drawCalcLine(float x1, float y1, float x2, float y2, boolean show) {
		// Replaces any earlier calc line with an opaque magenta one, 0xFFFF00FF.
		unit.calcLine = line(-1, x1, y1, x2, y2, -1, 0xFFFF00FF);
		unit.calcLineShow = show;
	}

	public void gl_setCalcLineShow(boolean show) {
		unit.calcLineShow = show;
	}

	public void gl_drawCurGPSPosMarker(float x, float y) {
		// gl_moveCenter centres the view on this position.
		unit.gpsMarker = new Vec3(x, y, 0);
	}

	public void gl_setMarkerShow(boolean show) {
		unit.markerShow = show;
	}

	/** A ruler (DAA) edge. */
	public void gl_drawDaaLine(int type, float x1, float y1, float x2, float y2, String desc, String name, String codeSign, int index, int color) {
		unit.daaLines.add(line(type, x1, y1, x2, y2, index, color));
	}

	public void gl_drawDaaPoint(int type, float x, float y, float z, String desc, String name, String codeSign, int index, int color) {
		unit.daaPoints.add(new PolaPoint(type, index, x, y, z, name, color, false));
	}

	public void gl_removeDaaLineAll() {
		unit.daaLines.clear();
	}

	public void gl_removeDaaPointAll() {
		unit.daaPoints.clear();
	}

	/**
	 * Centres the view on world (x, y). zoom -1 keeps the zoom; otherwise the view becomes zoom
	 * metres wide.
	 */
	public void gl_movePositionANDZoom(float x, float y, int zoom) {
		// Passing -1 tells moveTo to keep the current zoom.
		view.moveTo(x, y, zoom < 0 ? -1 : Environment.calcMeterToZoom(zoom));
	}

	/** Centres the view on the current position (the drawing's centre when there is none). */
	public void gl_moveCenter() {
		if (unit.gpsMarker != null) {
			view.moveTo(unit.gpsMarker.x, unit.gpsMarker.y, -1);
		} else {
			view.moveTo(view.centerX(), view.centerY(), -1);
		}
	}

	/** Shows the whole drawing (the markers when the drawing has no size). */
	public void gl_zoomFit() {
		DXFFileDrawing d = view.mRenderer.mObjDrawing.getDxfFileDrawing();
		double minX = 0, minY = 0, maxX = 0, maxY = 0;
		// The corners are sorted with min and max, so either order of left-top and right-bottom
		// gives the same box. A drawing with zero width and zero height falls through to the
		// markers.
		if (d != null && (d.getDxfWidth() > 0 || d.getDxfHeight() > 0)) {
			minX = Math.min(d.getDxf_lefttopx(), d.getDxf_rightbottomx());
			maxX = Math.max(d.getDxf_lefttopx(), d.getDxf_rightbottomx());
			minY = Math.min(d.getDxf_lefttopy(), d.getDxf_rightbottomy());
			maxY = Math.max(d.getDxf_lefttopy(), d.getDxf_rightbottomy());
		} else if (!unit.points.isEmpty()) {
			// Starts from extremes so that the first point sets both the min and the max.
			minX = minY = Double.MAX_VALUE;
			maxX = maxY = -Double.MAX_VALUE;
			for (PolaPoint p : unit.points) {
				minX = Math.min(minX, p.getCurPos().x);
				maxX = Math.max(maxX, p.getCurPos().x);
				minY = Math.min(minY, p.getCurPos().y);
				maxY = Math.max(maxY, p.getCurPos().y);
			}
		} else {
			return;
		}
		// The aspect is width over height, and 1 before the view has a height.
		float aspect = view.getHeight() > 0 ? (float) view.getWidth() / view.getHeight() : 1f;
		// The height is turned into an equal width by the aspect, the larger side gets a 10%
		// margin, and the width is never below 1. For example, 100 by 50 on a 1080x1920 view gives
		// max(100, 28.1)×1.1 = 110. A single marker gives 1.
		double width = Math.max(Math.max(maxX - minX, (maxY - minY) * aspect) * 1.1, 1);
		view.moveTo((minX + maxX) / 2, (minY + maxY) / 2, Environment.calcMeterToZoom((float) width));
	}

	/** Moves to a vertex of the drawing taken at random. */
	public void gl_moveRandomPoint() {
		DXFFileDrawing d = view.mRenderer.mObjDrawing.getDxfFileDrawing();
		if (d == null) return;
		int total = d.mPoint.size() + d.mLine.size() + d.mPolyLine.size();
		if (total == 0) return;
		int k = new Random().nextInt(total);
		Vec3 v;
		if (k < d.mPoint.size()) {
			v = d.mPoint.get(k).GetVertsPoint();
		} else if (k < d.mPoint.size() + d.mLine.size()) {
			v = d.mLine.get(k - d.mPoint.size()).GetVertsStartLine();
		} else {
			v = d.mPolyLine.get(k - d.mPoint.size() - d.mLine.size()).getPoint(0);
		}
		// The drawing's vertices are local, so the view's centre offset is added to reach world
		// coordinates.
		view.moveTo(v.x + view.centerX(), v.y + view.centerY(), -1);
	}
}
