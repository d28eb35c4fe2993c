/*
 * Loading and drawing for one DXF drawing. load reads the file and copies its extents and layers
 * into a new DXFFileDrawing. It then walks every entity through addEntity, which resolves colour
 * and layer, turns circles and arcs into point lists, places each point through the block chain,
 * and appends the result to one of four collections. draw and pick work only on the drawing held
 * in mDxfFileDrawing. Until a load succeeds, draw does nothing and pick returns null.
 */
package com.quadaro.smfs.androdxfglviewer.Drawing;

import androdxf.quadaro.com.androdcdxf.DXFLayer;

import com.quadaro.dcdxf.dcxxf.DCxxf;
import com.quadaro.dcdxf.dcxxf.DCxxfEntHeader;
import com.quadaro.dcdxf.dcxxf.DCxxfTblLayer;
import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.DrawAttribute;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.DxfImporter;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.GLObject.LineMod;
import com.quadaro.smfs.androdxfglviewer.GLObject.Point;
import com.quadaro.smfs.androdxfglviewer.GLObject.PointMod;
import com.quadaro.smfs.androdxfglviewer.GLObject.PolyLineMod;
import com.quadaro.smfs.androdxfglviewer.GLObject.TextEng;
import com.quadaro.smfs.androdxfglviewer.GLObject.TextMod;
import com.quadaro.smfs.androdxfglviewer.GLObject.TinyLine;
import com.quadaro.smfs.androdxfglviewer.GLObject.TinyPolyLine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The loaded drawing as GL objects: a DXF read through DxfImporter becomes a DXFFileDrawing whose
 * lines, polylines (circles and arcs as polylines), points and texts are held in local
 * coordinates, shifted by the drawing's centre (getTotalDistX/Y) when mUseCenterToOrigin is set.
 * Block inserts are drawn as their placed entities.
 */
public class DxfObjDrawing {
	/**
	 * Replaced only at the end of a successful load.
	 */
	private DXFFileDrawing mDxfFileDrawing = null;

	public DXFFileDrawing getDxfFileDrawing() {
		return mDxfFileDrawing;
	}

	/**
	 * Reads dir/fileName. Returns false, keeping the drawing loaded before, when the file can't be
	 * read as a DXF.
	 */
	public boolean load(String dir, String fileName) {
		File file = new File(dir, fileName);
		DxfImporter importer = new DxfImporter();
		List<String> layers;
		// Any exception from the importer is printed and reported as false, leaving the earlier
		// drawing in place.
		try {
			layers = importer.importFile(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// A null layer list counts as a failed read, the same as an exception.
		if (layers == null) return false;

		final DXFFileDrawing f = new DXFFileDrawing();
		DCxxf d = importer.getDxfDrawing();
		f.mDxfDrawing = d;
		f.layerList = new ArrayList<>(layers);
		f.desel_layerList = new ArrayList<String>(importer.desel_layerlist);
		// The importer's one extent is copied into three sets of bounds on the drawing, so all
		// three start out equal.
		f.setDxf_lefttopx(importer.getdxfLeftTopX());
		f.setDxf_lefttopy(importer.getdxfLeftTopY());
		f.setDxf_rightbottomx(importer.getdxfRightBottomX());
		f.setDxf_rightbottomy(importer.getdxfRightBottomY());
		f.setBoundaryLeftTopX(importer.getdxfLeftTopX());
		f.setBoundaryLeftTopY(importer.getdxfLeftTopY());
		f.setBoundaryRightBotX(importer.getdxfRightBottomX());
		f.setBoundaryRightBotY(importer.getdxfRightBottomY());
		f.setBoundaryFileLeftTopX(importer.getdxfLeftTopX());
		f.setBoundaryFileLeftTopY(importer.getdxfLeftTopY());
		f.setBoundaryFileRightBotX(importer.getdxfRightBottomX());
		f.setBoundaryFileRightBotY(importer.getdxfRightBottomY());
		f.file_information.File_Name = file.getName();
		f.file_information.File_Position = file.getParent();
		// The size is in kilobytes as a float; for example, 3072 bytes gives 3.0.
		f.file_information.File_Size = file.length() / 1024f;
		f.file_information.File_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(new Date(file.lastModified()));
		// Each layer from the table becomes a DXFLayer that carries its colour index.
		for (DCxxfTblLayer l : d.layers.values()) {
			DXFLayer layer = new DXFLayer(l.getName());
			layer.color = l.aci;
			f.layer.add(layer);
		}

		f.mLine = new LineMod();
		f.mPolyLine = new PolyLineMod();
		f.mPoint = new PointMod();
		f.mText = new TextMod();
		// The offset is computed once, before the walk, so every entity is shifted by the same cx
		// and cy. When mUseCenterToOrigin is off, both are 0.
		final double cx = f.mUseCenterToOrigin ? f.getTotalDistX() : 0;
		final double cy = f.mUseCenterToOrigin ? f.getTotalDistY() : 0;
		d.walk(new DCxxf.Visitor() {
			@Override
			public void entity(DCxxfEntHeader e, List<DCxxfEntHeader> chain) {
				addEntity(f, e, chain, cx, cy);
			}
		});
		f.mDrawFlag = true;
		// The field is assigned only after the walk completes, so an exception thrown during the
		// walk leaves the earlier drawing in place.
		mDxfFileDrawing = f;
		return true;
	}

	private static void addEntity(DXFFileDrawing f, DCxxfEntHeader e, List<DCxxfEntHeader> chain, double cx, double cy) {
		// A chain longer than one element counts as being inside a block, and its last element
		// supplies the inherited layer and colour.
		DCxxfEntHeader owner = chain.get(chain.size() - 1);
		boolean inBlock = chain.size() > 1;
		// entities of a block on layer 0 or by block take the insert's layer and colour
		DCxxfTblLayer tblLayer = inBlock && "0".equals(e.hdr_layer.getName()) ? owner.hdr_layer : e.hdr_layer;
		String layer = tblLayer.getName();
		int aci = e.hdr_aci;
		// Colour index 0 inside a block takes the owner's colour and layer. Index 256, and 0
		// outside a block, use the layer's colour. For example, an entity with index 256 on a
		// layer with index 1 is drawn 0xFFFF0000.
		if (aci == 0 && inBlock) {
			aci = owner.hdr_aci;
			tblLayer = owner.hdr_layer;
		}
		int color = aciColor(aci == 256 || aci == 0 ? tblLayer.aci : aci);
		List<Vec3> pts = new ArrayList<>();
		if ("CIRCLE".equals(e.type) || "ARC".equals(e.type)) {
			// A circle or arc without a centre point is dropped.
			if (e.pnts.isEmpty()) return;
			DCxxf.Pnt c = e.pnts.get(0);
			double a1 = "ARC".equals(e.type) ? e.ang1 : 0, a2 = "ARC".equals(e.type) ? e.ang2 : 360;
			// An arc from 350 to 10 becomes 350 to 370, so it crosses 0 degrees. This gives n =
			// ceil(20 / 5) = 4, which yields 5 points at 350, 355, ..., 10. A full circle gets n =
			// 72, and the break below skips the point that would repeat the start. Equal start and
			// end angles give a full turn.
			if (a2 <= a1) a2 += 360;
			int n = Math.max(2, (int) Math.ceil((a2 - a1) / 5));
			for (int i = 0; i <= n; i++) {
				if ("CIRCLE".equals(e.type) && i == n) break;
				double a = Math.toRadians(a1 + (a2 - a1) * i / n);
				// The points are sampled in the entity's own coordinates and only then placed
				// through the chain, so block transforms apply to each sample.
				pts.add(local(chain, new DCxxf.Pnt(c.x + e.radius * Math.cos(a), c.y + e.radius * Math.sin(a), c.z), cx, cy));
			}
		} else {
			for (DCxxf.Pnt p : e.pnts) pts.add(local(chain, p, cx, cy));
		}
		// Entities without points add nothing. Types not matched below, and a LINE without pnt2,
		// also add nothing.
		if (pts.isEmpty()) return;

		if ("LINE".equals(e.type) && e.pnt2 != null) {
			Vec3 b = local(chain, e.pnt2, cx, cy);
			TinyLine line = new TinyLine();
			line.SetVerts(pts.get(0).x, pts.get(0).y, pts.get(0).z, b.x, b.y, b.z);
			line.setColor(color);
			line.setLayer_name(layer);
			f.mLine.add(line);
		} else if ("POINT".equals(e.type)) {
			Point point = new Point();
			point.SetVerts(pts.get(0).x, pts.get(0).y, pts.get(0).z);
			point.setColor(color);
			point.setLayer_name(layer);
			f.mPoint.add(point);
		} else if ("LWPOLYLINE".equals(e.type) || "POLYLINE".equals(e.type) || "CIRCLE".equals(e.type) || "ARC".equals(e.type)) {
			TinyPolyLine poly = new TinyPolyLine();
			for (Vec3 v : pts) poly.SetVerties(v.x, v.y, v.z);
			// Arcs stay open; circles are closed.
			poly.setClosed(e.isClosed() || "CIRCLE".equals(e.type));
			if ("CIRCLE".equals(e.type)) {
				poly.setObjType(TinyPolyLine.OBJ_CIRCLE);
				poly.setCenterPoint(local(chain, e.pnts.get(0), cx, cy));
			}
			poly.setColor(color);
			poly.setLayer_name(layer);
			f.mPolyLine.add(poly);
		} else if ("TEXT".equals(e.type) || "MTEXT".equals(e.type)) {
			// Aligned TEXT anchors at its second point. Horizontal codes 3 and 5 keep the first
			// insertion point.
			boolean aligned = "TEXT".equals(e.type) && (e.halign != 0 || e.valign != 0) && e.pnt2 != null
					&& e.halign != 3 && e.halign != 5;
			Vec3 at = aligned ? local(chain, e.pnt2, cx, cy) : pts.get(0);
			double scale = 1, rotation = e.ang1;
			// Each element of the chain multiplies the height by the absolute value of its yscale
			// and adds its ang1 to the rotation. For example, yscale 2 followed by -0.5 gives a
			// scale of 1.
			for (DCxxfEntHeader ins : chain) {
				scale *= Math.abs(ins.yscale);
				rotation += ins.ang1;
			}
			TextEng text = new TextEng();
			text.init(1f, 0, 64);
			text.setText(e.text, alignCode(e.halign, e.valign), (float) rotation, color,
					(float) at.x, (float) at.y, (float) at.z, (float) (e.height * scale));
			text.setLayer_name(layer);
			f.mText.add(text);
		}
	}

	/** DrawAttribute's nine-position code from DXF's horizontal (0 left, 1 centre, 2 right, 4 middle) and vertical (3 top .. 0 baseline) alignment. */
	private static int alignCode(int halign, int valign) {
		// The result is row * 3 + col + 1, in the range 1..9. For example, halign 4 gives row 1
		// and column 1, so code 5. halign 2 with valign ALIGN_TOP gives code 3. Any valign other
		// than top or mid gives row 2.
		int col = (halign == 1 || halign == 4) ? 1 : halign == 2 ? 2 : 0;
		int row = halign == 4 ? 1 : valign == DrawAttribute.ALIGN_TOP ? 0 : valign == DrawAttribute.ALIGN_MID ? 1 : 2;
		return row * 3 + col + 1;
	}

	private static Vec3 local(List<DCxxfEntHeader> chain, DCxxf.Pnt p, double cx, double cy) {
		// The point is placed through the chain, then shifted by the centre offset. z is not
		// shifted.
		DCxxf.Pnt w = DCxxf.place(chain, p);
		return new Vec3(w.x - cx, w.y - cy, w.z);
	}

	/**
	 * The ARGB of a DXF colour index: 1..9 the standard colours, 10..249 24 hues in 15 degree steps
	 * (even indexes full, odd half saturated, darker as index % 10 grows), 250..255 greys, others
	 * white. A negative index (a layer that is off) counts as its value.
	 */
	public static int aciColor(int aci) {
		aci = Math.abs(aci);
		// Indexes 0 and 7 are both white.
		int[] basic = {0xFFFFFF, 0xFF0000, 0xFFFF00, 0x00FF00, 0x00FFFF, 0x0000FF, 0xFF00FF, 0xFFFFFF, 0x808080, 0xC0C0C0};
		if (aci < 10) return 0xFF000000 | basic[aci];
		if (aci >= 250) {
			// Index 252 gives g = 51 + 2 * 30 = 111, so 0xFF6F6F6F. Any index of 255 or more is
			// white.
			int g = aci >= 255 ? 255 : 51 + (aci - 250) * 30;
			return 0xFF000000 | (g << 16) | (g << 8) | g;
		}
		// Integer division makes each run of ten indexes share one hue. For example, 30..39 give h
		// = 0.5. Index 30 then yields s = 1, v = 1, sector 0 and t = 0.5, so 0xFFFF8000.
		double h = ((aci - 10) / 10) * 15 / 60.0;
		double s = (aci % 2 == 0) ? 1 : 0.5;
		// aci % 10 / 2 picks one of five brightness steps: 0-1, 2-3, 4-5, 6-7, 8-9.
		double v = new double[]{1, 0.65, 0.5, 0.3, 0.15}[(aci % 10) / 2];
		int sector = (int) h % 6;
		double fr = h - Math.floor(h), p = v * (1 - s), q = v * (1 - s * fr), t = v * (1 - s * (1 - fr));
		double[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
		return 0xFF000000 | ((int) Math.round(rgb[sector][0] * 255) << 16) | ((int) Math.round(rgb[sector][1] * 255) << 8) | (int) Math.round(rgb[sector][2] * 255);
	}

	/** Draws the drawing without the layers in desel_layerList; white is drawn black on a light background. */
	public void draw(float[] mvpMatrix, boolean lightBg) {
		DXFFileDrawing f = mDxfFileDrawing;
		if (f == null) return;
		// Drawn in the order polylines, lines, points, then text, so text lies over the rest. Text
		// is not given lightBg.
		f.mPolyLine.draw(mvpMatrix, f.desel_layerList, lightBg);
		f.mLine.draw(mvpMatrix, f.desel_layerList, lightBg);
		f.mPoint.draw(mvpMatrix, f.desel_layerList, lightBg);
		f.mText.draw(mvpMatrix, f.desel_layerList);
	}

	/**
	 * The visible object nearest to (x, y) (local coordinates) within tol: a Point first, then a
	 * TinyLine, then a TinyPolyLine. With oneSegment the hit segment of a polyline is returned
	 * as a TinyLine. Null when nothing is that near.
	 */
	public Object pick(double x, double y, double tol, boolean oneSegment) {
		DXFFileDrawing f = mDxfFileDrawing;
		if (f == null) return null;
		Object best = null;
		// bestDist starts at tol, so only hits within tol count. With <=, a later object at an
		// equal distance replaces an earlier one.
		double bestDist = tol;
		for (int i = 0; i < f.mPoint.size(); i++) {
			Point p = f.mPoint.get(i);
			if (f.desel_layerList.contains(p.getLayer_name())) continue;
			Vec3 v = p.GetVertsPoint();
			double dist = Math.hypot(v.x - x, v.y - y);
			if (dist <= bestDist) {
				bestDist = dist;
				best = p;
			}
		}
		// A point hit returns before any line is tested, even if a line is nearer. Lines come
		// before polylines in the same way.
		if (best != null) return best;
		for (int i = 0; i < f.mLine.size(); i++) {
			TinyLine l = f.mLine.get(i);
			if (f.desel_layerList.contains(l.getLayer_name())) continue;
			double dist = segmentDistance(x, y, l.GetVertsStartLine(), l.GetVertsEndLine());
			if (dist <= bestDist) {
				bestDist = dist;
				best = l;
			}
		}
		if (best != null) return best;
		for (int i = 0; i < f.mPolyLine.size(); i++) {
			TinyPolyLine p = f.mPolyLine.get(i);
			if (f.desel_layerList.contains(p.getLayer_name())) continue;
			int n = p.getPointCount();
			// An open polyline tests edges 0..n-2. A closed one with more than 2 points also tests
			// the edge from n-1 back to 0; for example, 4 points test 4 edges.
			for (int k = 0; k + 1 < n || (p.getClosed() && n > 2 && k < n); k++) {
				Vec3 a = p.getPoint(k), b = p.getPoint((k + 1) % n);
				double dist = segmentDistance(x, y, a, b);
				if (dist <= bestDist) {
					bestDist = dist;
					if (oneSegment) {
						// With oneSegment, a new TinyLine copying the hit edge is returned. It is
						// not added to the drawing.
						TinyLine seg = new TinyLine();
						seg.SetVerts(a.x, a.y, a.z, b.x, b.y, b.z);
						seg.setColor(p.getColor());
						seg.setLayer_name(p.getLayer_name());
						best = seg;
					} else {
						best = p;
					}
				}
			}
		}
		return best;
	}

	private static double segmentDistance(double x, double y, Vec3 a, Vec3 b) {
		double dx = b.x - a.x, dy = b.y - a.y, len = dx * dx + dy * dy;
		// The projection is clamped to the segment. For example, from (15, 3) to the segment
		// (0,0)-(10,0), t = 150 / 100 is clamped to 1, giving a distance of hypot(5, 3), about
		// 5.83. A zero-length segment measures to a.
		double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len));
		return Math.hypot(a.x + t * dx - x, a.y + t * dy - y);
	}
}
