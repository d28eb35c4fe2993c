package androdxf.quadaro.com.androdcdxf;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * A DXF drawing (AutoCAD R12 ASCII) built through its DXFCanvas. toDXFString() gives the file
 * text: HEADER (version, extents of what was drawn, point style), TABLES (VPORT when a view is
 * given, LTYPE, LAYER) and ENTITIES.
 */
public class DXFDocument {
	/** Colour index 1..9 and its RGB, for Paint colours. */
	private static final int[][] ACI_RGB = {{1, 0xFF0000}, {2, 0xFFFF00}, {3, 0x00FF00}, {4, 0x00FFFF},
			{5, 0x0000FF}, {6, 0xFF00FF}, {7, 0xFFFFFF}, {8, 0x808080}, {9, 0xC0C0C0}};

	private final String title;
	private final DXFCanvas canvas;
	private final Vector<DXFLayer> layers = new Vector<>();
	private DXFLayer layer;
	private final StringBuilder entities = new StringBuilder();
	private double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;

	private int pointStyle = 0;
	private float pointSize = 0;
	private boolean hasView = false;
	private double viewLeft, viewCenterY, viewHeight;

	/** title is written as a comment at the top of the file. */
	public DXFDocument(String title) {
		this.title = title;
		this.canvas = new DXFCanvas(this);
		setLayer("0");
	}

	/**
	 * pointStyle and pointSize become $PDMODE and $PDSIZE. The view opens with its left edge at
	 * viewLeft, centred on viewCenterY, viewHeight high.
	 */
	public DXFDocument(int pointStyle, float pointSize, double viewLeft, double viewCenterY, double viewHeight, String title) {
		this(title);
		this.pointStyle = pointStyle;
		this.pointSize = pointSize;
		this.hasView = true;
		this.viewLeft = viewLeft;
		this.viewCenterY = viewCenterY;
		this.viewHeight = viewHeight;
	}

	public DXFCanvas getCanvas() {
		return canvas;
	}

	/** What the canvas draws next goes on this layer (added to the table the first time). */
	public void setLayer(String name) {
		for (DXFLayer l : layers) {
			if (l.getName().equals(name)) {
				layer = l;
				return;
			}
		}
		layer = new DXFLayer(name);
		layers.add(layer);
	}

	/** The nearest of the standard colours 1..9. */
	static int toAci(int argb) {
		int best = 7, dist = Integer.MAX_VALUE;
		for (int[] c : ACI_RGB) {
			int dr = ((argb >> 16) & 0xFF) - ((c[1] >> 16) & 0xFF);
			int dg = ((argb >> 8) & 0xFF) - ((c[1] >> 8) & 0xFF);
			int db = (argb & 0xFF) - (c[1] & 0xFF);
			int d = dr * dr + dg * dg + db * db;
			if (d < dist) {
				dist = d;
				best = c[0];
			}
		}
		return best;
	}

	static String num(double v) {
		return Double.isNaN(v) || Double.isInfinite(v) ? "0.0" : BigDecimal.valueOf(v).toPlainString();
	}

	private static void pair(StringBuilder sb, int code, Object value) {
		sb.append(code).append('\n').append(value).append('\n');
	}

	/** Starts an entity on the current layer. */
	void entity(String type, int aci) {
		pair(entities, 0, type);
		pair(entities, 8, layer.getName());
		pair(entities, 62, aci);
	}

	/** Adds group code (10, 11, ...) with its x, y, z, and grows the extents. */
	void point(int code, double x, double y, double z) {
		pair(entities, code, num(x));
		pair(entities, code + 10, num(y));
		pair(entities, code + 20, num(z));
		minX = Math.min(minX, x);
		minY = Math.min(minY, y);
		maxX = Math.max(maxX, x);
		maxY = Math.max(maxY, y);
	}

	void group(int code, Object value) {
		pair(entities, code, value instanceof Double ? num((Double) value) : value);
	}

	String layerName() {
		return layer.getName();
	}

	public String toDXFString() {
		StringBuilder sb = new StringBuilder();
		pair(sb, 999, title);
		boolean empty = minX > maxX;
		pair(sb, 0, "SECTION");
		pair(sb, 2, "HEADER");
		pair(sb, 9, "$ACADVER");
		pair(sb, 1, "AC1009");
		pair(sb, 9, "$EXTMIN");
		pair(sb, 10, num(empty ? 0 : minX));
		pair(sb, 20, num(empty ? 0 : minY));
		pair(sb, 9, "$EXTMAX");
		pair(sb, 10, num(empty ? 0 : maxX));
		pair(sb, 20, num(empty ? 0 : maxY));
		pair(sb, 9, "$PDMODE");
		pair(sb, 70, pointStyle);
		pair(sb, 9, "$PDSIZE");
		pair(sb, 40, num(pointSize));
		pair(sb, 0, "ENDSEC");

		pair(sb, 0, "SECTION");
		pair(sb, 2, "TABLES");
		if (hasView) {
			pair(sb, 0, "TABLE");
			pair(sb, 2, "VPORT");
			pair(sb, 70, 1);
			pair(sb, 0, "VPORT");
			pair(sb, 2, "*ACTIVE");
			pair(sb, 70, 0);
			pair(sb, 12, num(viewLeft + viewHeight / 2));
			pair(sb, 22, num(viewCenterY));
			pair(sb, 40, num(viewHeight));
			pair(sb, 41, "1.0");
			pair(sb, 0, "ENDTAB");
		}
		pair(sb, 0, "TABLE");
		pair(sb, 2, "LTYPE");
		pair(sb, 70, 1);
		pair(sb, 0, "LTYPE");
		pair(sb, 2, "CONTINUOUS");
		pair(sb, 70, 0);
		pair(sb, 3, "Solid line");
		pair(sb, 72, 65);
		pair(sb, 73, 0);
		pair(sb, 40, "0.0");
		pair(sb, 0, "ENDTAB");
		pair(sb, 0, "TABLE");
		pair(sb, 2, "LAYER");
		pair(sb, 70, layers.size());
		for (DXFLayer l : layers) {
			pair(sb, 0, "LAYER");
			pair(sb, 2, l.getName());
			pair(sb, 70, 0);
			pair(sb, 62, l.color);
			pair(sb, 6, "CONTINUOUS");
		}
		pair(sb, 0, "ENDTAB");
		pair(sb, 0, "ENDSEC");

		pair(sb, 0, "SECTION");
		pair(sb, 2, "ENTITIES");
		sb.append(entities);
		pair(sb, 0, "ENDSEC");
		pair(sb, 0, "EOF");
		return sb.toString();
	}
}
