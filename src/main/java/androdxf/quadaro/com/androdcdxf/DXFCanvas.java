package androdxf.quadaro.com.androdcdxf;

import android.graphics.Paint;

import java.util.Vector;

/**
 * Drawing calls in the manner of android.graphics.Canvas, each adding an entity to its
 * DXFDocument on the document's current layer. The paint gives the colour (the nearest standard
 * colour index) and, for text, the height (its text size).
 */
public class DXFCanvas {
	private final DXFDocument doc;

	DXFCanvas(DXFDocument doc) {
		this.doc = doc;
	}

	public void drawPoint(double x, double y, double z, Paint paint) {
		doc.entity("POINT", DXFDocument.toAci(paint.getColor()));
		doc.point(10, x, y, z);
	}

	public void drawLine(double x1, double y1, double z1, double x2, double y2, double z2, Paint paint) {
		doc.entity("LINE", DXFDocument.toAci(paint.getColor()));
		doc.point(10, x1, y1, z1);
		doc.point(11, x2, y2, z2);
	}

	/**
	 * pts holds x0, y0, x1, y1 for each line, as Canvas.drawLines; count is the number of values
	 * used from offset. A line whose two ends are the same draws nothing.
	 */
	public void drawLines(float[] pts, int offset, int count, Paint paint) {
		for (int i = offset; i + 3 < offset + count && i + 3 < pts.length; i += 4) {
			if (pts[i] == pts[i + 2] && pts[i + 1] == pts[i + 3]) continue;
			drawLine(pts[i], pts[i + 1], 0, pts[i + 2], pts[i + 3], 0, paint);
		}
	}

	/** Text with its insertion point (left of the baseline) at x, y, z. */
	public void drawText(String text, double x, double y, double z, Paint paint) {
		doc.entity("TEXT", DXFDocument.toAci(paint.getColor()));
		doc.point(10, x, y, z);
		doc.group(40, (double) (paint.getTextSize() > 0 ? paint.getTextSize() : 1));
		doc.group(1, text == null ? "" : text.replace('\n', ' '));
	}

	/** flags is the polyline's group 70: 0 open, 1 closed. */
	public void drawPolyLine(int flags, Vector<Vec3> points, Paint paint) {
		if (points == null || points.isEmpty()) return;
		int aci = DXFDocument.toAci(paint.getColor());
		doc.entity("POLYLINE", aci);
		doc.group(66, 1);
		doc.group(10, "0.0");
		doc.group(20, "0.0");
		doc.group(30, "0.0");
		doc.group(70, flags);
		for (Vec3 v : points) {
			doc.entity("VERTEX", aci);
			doc.point(10, v.x, v.y, v.z);
		}
		doc.group(0, "SEQEND");
		doc.group(8, doc.layerName());
	}
}
