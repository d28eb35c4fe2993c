package com.quadaro.smfs.androdxfglviewer.DxfLoader;

import com.quadaro.smfs.androdxfglviewer.GLObject.TinyPolyLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Plane geometry of the CAD tools on a line or polyline given by its vertices (closed adds the
 * edge from the last vertex back to the first): division by count or by length, centre, offset,
 * cross lines and the crossing of two lines. flag (the tool pressed again) starts from the other
 * end.
 */
public class DigitalGraphic {

	/** The vertices in walking order: closed repeats the first at the end, flag walks backwards. */
	private static List<Vec3> path(Vec3[] pts, boolean closed, boolean flag) {
		List<Vec3> p = new ArrayList<>();
		for (Vec3 v : pts) p.add(v);
		if (closed && pts.length > 2) p.add(pts[0]);
		if (flag) java.util.Collections.reverse(p);
		return p;
	}

	private static double length(List<Vec3> p) {
		double len = 0;
		for (int i = 1; i < p.size(); i++) len += dist(p.get(i - 1), p.get(i));
		return len;
	}

	private static double dist(Vec3 a, Vec3 b) {
		return Math.hypot(b.x - a.x, b.y - a.y);
	}

	/** The point at distance s along the path (clamped to its ends). */
	private static Vec3 at(List<Vec3> p, double s) {
		for (int i = 1; i < p.size(); i++) {
			Vec3 a = p.get(i - 1), b = p.get(i);
			double d = dist(a, b);
			if (s <= d || i == p.size() - 1) {
				double t = d == 0 ? 0 : Math.max(0, Math.min(1, s / d));
				return new Vec3(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t);
			}
			s -= d;
		}
		return new Vec3(p.get(0).x, p.get(0).y, p.get(0).z);
	}

	/** n + 1 points cutting the path into n equal lengths (a closed one gives n, its start once). Null for n < 1. */
	public static Vec3[] getDividePointByNum(Vec3[] pts, int n, boolean closed, boolean flag) {
		if (pts == null || pts.length < 2 || n < 1) return null;
		List<Vec3> p = path(pts, closed, flag);
		double len = length(p);
		int count = closed && pts.length > 2 ? n : n + 1;
		Vec3[] out = new Vec3[count];
		for (int i = 0; i < count; i++) out[i] = at(p, len * i / n);
		return out;
	}

	/** Points every m along the path from its start, and its end. Null for m <= 0. */
	public static Vec3[] getDividePointByMeter(Vec3[] pts, double m, boolean closed, boolean flag) {
		if (pts == null || pts.length < 2 || m <= 0) return null;
		List<Vec3> p = path(pts, closed, flag);
		double len = length(p);
		List<Vec3> out = new ArrayList<>();
		for (double s = 0; s < len - 1e-9; s += m) out.add(at(p, s));
		if (!(closed && pts.length > 2)) out.add(at(p, len));
		return out.toArray(new Vec3[0]);
	}

	/** A closed polygon's area centroid (its mean vertex when it has no area), else the point halfway along. */
	public static Vec3 getCenterFromObject(Vec3[] pts, boolean closed) {
		if (pts == null || pts.length == 0) return null;
		if (closed && pts.length > 2) {
			double a = 0, cx = 0, cy = 0, z = 0;
			for (int i = 0; i < pts.length; i++) {
				Vec3 p = pts[i], q = pts[(i + 1) % pts.length];
				double c = p.x * q.y - q.x * p.y;
				a += c;
				cx += (p.x + q.x) * c;
				cy += (p.y + q.y) * c;
				z += p.z / pts.length;
			}
			if (Math.abs(a) > 1e-12) return new Vec3(cx / (3 * a), cy / (3 * a), z);
			Vec3 m = new Vec3();
			for (Vec3 p : pts) {
				m.x += p.x / pts.length;
				m.y += p.y / pts.length;
				m.z += p.z / pts.length;
			}
			return m;
		}
		List<Vec3> p = path(pts, false, false);
		return at(p, length(p) / 2);
	}

	/** The unit normal to the left of a->b (0, 0 for a zero-length edge). */
	private static double[] normal(Vec3 a, Vec3 b) {
		double d = dist(a, b);
		return d == 0 ? new double[]{0, 0} : new double[]{-(b.y - a.y) / d, (b.x - a.x) / d};
	}

	/**
	 * The path moved by d to its left (side true) or right, each vertex where the moved edges
	 * meet (a closed path wraps round).
	 */
	public static Vec3[] getOffsetObject(Vec3[] pts, double d, boolean side, boolean closed) {
		if (pts == null || pts.length < 2) return null;
		int n = pts.length;
		boolean ring = closed && n > 2;
		double s = side ? d : -d;
		Vec3[] out = new Vec3[n];
		for (int i = 0; i < n; i++) {
			boolean hasPrev = ring || i > 0, hasNext = ring || i < n - 1;
			Vec3 p = pts[i];
			double[] n1 = hasPrev ? normal(pts[(i - 1 + n) % n], p) : null;
			double[] n2 = hasNext ? normal(p, pts[(i + 1) % n]) : null;
			if (n1 == null) n1 = n2;
			if (n2 == null) n2 = n1;
			double bx = n1[0] + n2[0], by = n1[1] + n2[1];
			double dot = (1 + n1[0] * n2[0] + n1[1] * n2[1]) / 2;	// cos^2 of half the turn
			double k = dot < 1e-9 ? 0 : s / (2 * dot);
			out[i] = new Vec3(p.x + bx * k, p.y + by * k, p.z);
		}
		return out;
	}

	private static TinyPolyLine segment(Vec3 a, Vec3 b) {
		TinyPolyLine l = new TinyPolyLine();
		l.SetVerties(a.x, a.y, a.z);
		l.SetVerties(b.x, b.y, b.z);
		return l;
	}

	/** At each point (on one line, first to last) a line across it, len to either side. */
	public static TinyPolyLine[] getCrossLine(Vec3[] pts, double len) {
		if (pts == null || pts.length < 2) return null;
		double[] nv = normal(pts[0], pts[pts.length - 1]);
		TinyPolyLine[] out = new TinyPolyLine[pts.length];
		for (int i = 0; i < pts.length; i++) {
			Vec3 p = pts[i];
			out[i] = segment(new Vec3(p.x - nv[0] * len, p.y - nv[1] * len, p.z), new Vec3(p.x + nv[0] * len, p.y + nv[1] * len, p.z));
		}
		return out;
	}

	/**
	 * At each point on poly a line across the edge it lies on. At a vertex, fwdT (the inflection
	 * tools) turns it to halve the angle of the two edges. fwdF (both directions) draws lenL to the
	 * left and lenR to the right; otherwise one side only, the left, or the right when reverse.
	 */
	public static TinyPolyLine[] getCrossPolyLine(TinyPolyLine poly, Vec3[] pts, double lenL, double lenR, boolean closed,
			boolean fwdT, boolean fwdF, boolean reverse) {
		if (poly == null || pts == null || poly.getPointCount() < 2) return null;
		int n = poly.getPointCount();
		boolean ring = closed && n > 2;
		TinyPolyLine[] out = new TinyPolyLine[pts.length];
		for (int i = 0; i < pts.length; i++) {
			Vec3 p = pts[i];
			int best = 0;
			double bestDist = Double.MAX_VALUE;
			for (int k = 0; k + 1 < n || (ring && k < n); k++) {
				double dd = segmentDistance(p, poly.getPoint(k), poly.getPoint((k + 1) % n));
				if (dd < bestDist - 1e-9) {
					bestDist = dd;
					best = k;
				}
			}
			Vec3 a = poly.getPoint(best), b = poly.getPoint((best + 1) % n);
			double[] nv = normal(a, b);
			if (fwdT) {	// on an inner vertex: halve the angle of its two edges
				for (int v = 0; v < n; v++) {
					if ((ring || (v > 0 && v < n - 1)) && dist(p, poly.getPoint(v)) < 1e-6) {
						double[] n1 = normal(poly.getPoint((v - 1 + n) % n), poly.getPoint(v));
						double[] n2 = normal(poly.getPoint(v), poly.getPoint((v + 1) % n));
						double bx = n1[0] + n2[0], by = n1[1] + n2[1], bl = Math.hypot(bx, by);
						if (bl > 1e-9) nv = new double[]{bx / bl, by / bl};
						break;
					}
				}
			}
			Vec3 left = new Vec3(p.x + nv[0] * lenL, p.y + nv[1] * lenL, p.z);
			Vec3 right = new Vec3(p.x - nv[0] * lenR, p.y - nv[1] * lenR, p.z);
			out[i] = fwdF ? segment(right, left) : reverse ? segment(p, right) : segment(p, left);
		}
		return out;
	}

	private static double segmentDistance(Vec3 p, Vec3 a, Vec3 b) {
		double dx = b.x - a.x, dy = b.y - a.y, len = dx * dx + dy * dy;
		double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / len));
		return Math.hypot(a.x + t * dx - p.x, a.y + t * dy - p.y);
	}

	/** Where the lines through a1-a2 and b1-b2 cross; null when they are parallel. */
	public static Vec3 getCrossPoint(Vec3 a1, Vec3 a2, Vec3 b1, Vec3 b2) {
		double dax = a2.x - a1.x, day = a2.y - a1.y, dbx = b2.x - b1.x, dby = b2.y - b1.y;
		double den = dax * dby - day * dbx;
		if (Math.abs(den) < 1e-12) return null;
		double t = ((b1.x - a1.x) * dby - (b1.y - a1.y) * dbx) / den;
		return new Vec3(a1.x + dax * t, a1.y + day * t, a1.z + (a2.z - a1.z) * t);
	}
}
