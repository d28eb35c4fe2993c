package com.quadaro.smfs.utility.clothoid;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 도로 평면선형 (직선 - 클로소이드 - 원곡선 - 클로소이드 - 직선) 계산.
 * 입력은 IP 표의 행 문자열 "이름,X,Y,R,A1,A2,0" 들로, 첫 행은 시점(BP), 마지막 행은 종점(EP), 그 사이는 교점(IP)이다.
 * X 는 북(N), Y 는 동(E) 좌표이고 방위각은 북에서 시계방향(도)이다.
 * 결과는 측점마다 "구분,측점거리,X,Y,방위각,좌X,좌Y,우X,우Y" 문자열이다 (측점거리는 시점부터의 거리).
 * 간격마다의 측점과 주요점 (BP, KA1/KE1/KE2/KA2, BC/EC, IP, EP) 을 측점거리 순으로 돌려준다.
 */
public class dxfClothoid {

	static final double EPS = 1e-6;

	/** 선형의 한 요소: 시작 측점과 길이, 그 안의 위치와 방향. */
	abstract static class Element {
		double start, length;

		abstract double[] at(double s);	// {x, y, azimuth(rad)}
	}

	static class Line extends Element {
		double x, y, az;

		Line(double x, double y, double az, double length) {
			this.x = x; this.y = y; this.az = az; this.length = length;
		}

		double[] at(double s) {
			return new double[] { x + s * Math.cos(az), y + s * Math.sin(az), az };
		}
	}

	/** 클로소이드: 접선 위의 시점 (x, y, az) 에서 곡률 0 으로 시작한다. back 이면 종점에서 거꾸로 잰다. */
	static class Spiral extends Element {
		double x, y, az, a, sign;
		boolean back;

		Spiral(double x, double y, double az, double a, double sign, double length, boolean back) {
			this.x = x; this.y = y; this.az = az; this.a = a; this.sign = sign; this.length = length; this.back = back;
		}

		double[] at(double s) {
			double d = back ? length - s : s;
			double[] uv = local(d, a);
			double tx = Math.cos(az), ty = Math.sin(az);
			double nx = -sign * ty, ny = sign * tx;	// 곡선 안쪽 법선
			double turn = a > 0 ? d * d / (2 * a * a) : 0;
			if (back) {
				return new double[] { x - uv[0] * tx + uv[1] * nx, y - uv[0] * ty + uv[1] * ny, az - sign * turn };
			}
			return new double[] { x + uv[0] * tx + uv[1] * nx, y + uv[0] * ty + uv[1] * ny, az + sign * turn };
		}
	}

	static class Arc extends Element {
		double cx, cy, az0, r, sign;

		Arc(double cx, double cy, double az0, double r, double sign, double length) {
			this.cx = cx; this.cy = cy; this.az0 = az0; this.r = r; this.sign = sign; this.length = length;
		}

		double[] at(double s) {
			double az = az0 + sign * s / r;
			// 중심에서 안쪽 법선의 반대로 R 만큼
			return new double[] { cx + r * sign * Math.sin(az), cy - r * sign * Math.cos(az), az };
		}
	}

	/** 클로소이드 (A) 의 길이 s 까지의 접선방향 u, 법선방향 v 좌표 (급수). */
	static double[] local(double s, double a) {
		if (a <= 0 || s <= 0) return new double[] { s, 0 };
		double a2 = a * a;
		double u = s - Math.pow(s, 5) / (40 * a2 * a2) + Math.pow(s, 9) / (3456 * Math.pow(a2, 4));
		double v = Math.pow(s, 3) / (6 * a2) - Math.pow(s, 7) / (336 * Math.pow(a2, 3)) + Math.pow(s, 11) / (42240 * Math.pow(a2, 5));
		return new double[] { u, v };
	}

	static double normalize(double angle) {
		while (angle <= -Math.PI) angle += 2 * Math.PI;
		while (angle > Math.PI) angle -= 2 * Math.PI;
		return angle;
	}

	/**
	 * @param ipList "이름,X,Y,R,A1,A2,0" 문자열 (3 개 이상)
	 * @param interval 측점 간격
	 * @param leftOffset 좌측 횡단 거리
	 * @param rightOffset 우측 횡단 거리
	 * @return 측점 문자열 목록, 입력이 선형을 이룰 수 없으면 null
	 */
	public Vector MyClosoidCurve(Vector ipList, double interval, double leftOffset, double rightOffset) {
		if (ipList == null || ipList.size() < 3 || interval <= 0) return null;

		int n = ipList.size();
		double[][] ip = new double[n][5];
		for (int i = 0; i < n; i++) {
			String[] f = ipList.elementAt(i).toString().split(",", -1);
			for (int j = 0; j < 5; j++) {
				ip[i][j] = (j + 1 < f.length && !f[j + 1].trim().equals("")) ? Double.parseDouble(f[j + 1].trim()) : 0;
			}
		}

		List<Element> elements = new ArrayList<Element>();
		List<Object[]> keys = new ArrayList<Object[]>();	// {구분, 측점}
		double station = 0;
		double px = ip[0][0], py = ip[0][1];	// 직선의 시작점
		keys.add(new Object[] { "BP", 0.0 });

		for (int i = 1; i < n; i++) {
			double az = Math.atan2(ip[i][1] - py, ip[i][0] - px);
			double dist = Math.hypot(ip[i][0] - px, ip[i][1] - py);
			if (dist * Math.cos(az - Math.atan2(ip[i][1] - ip[i - 1][1], ip[i][0] - ip[i - 1][0])) < -EPS) return null;
			if (i == n - 1) {
				add(elements, new Line(px, py, az, dist), station);
				station += dist;
				keys.add(new Object[] { "EP", station });
				break;
			}

			double azOut = Math.atan2(ip[i + 1][1] - ip[i][1], ip[i + 1][0] - ip[i][0]);
			double delta = normalize(azOut - az);
			double r = ip[i][2], a1 = ip[i][3], a2 = ip[i][4];
			double angle = Math.abs(delta);

			if (r <= 0 || angle < EPS) {
				// 곡선 없는 교점
				add(elements, new Line(px, py, az, dist), station);
				station += dist;
				keys.add(new Object[] { "IP", station });
				px = ip[i][0];
				py = ip[i][1];
				continue;
			}

			double sign = delta > 0 ? 1 : -1;
			double l1 = a1 > 0 ? a1 * a1 / r : 0, l2 = a2 > 0 ? a2 * a2 / r : 0;
			double tau1 = l1 / (2 * r), tau2 = l2 / (2 * r);
			double[] e1 = local(l1, a1), e2 = local(l2, a2);
			double p1 = e1[1] - r * (1 - Math.cos(tau1)), k1 = e1[0] - r * Math.sin(tau1);
			double p2 = e2[1] - r * (1 - Math.cos(tau2)), k2 = e2[0] - r * Math.sin(tau2);
			double t1 = k1 + (r + p1) * Math.tan(angle / 2) - (p1 - p2) / Math.sin(angle);
			double t2 = k2 + (r + p2) * Math.tan(angle / 2) + (p1 - p2) / Math.sin(angle);
			double arcLength = r * (angle - tau1 - tau2);
			double straight = dist - t1;
			if (arcLength < -EPS || straight < -EPS) return null;

			add(elements, new Line(px, py, az, straight), station);
			station += straight;
			double tsx = ip[i][0] - t1 * Math.cos(az), tsy = ip[i][1] - t1 * Math.sin(az);
			keys.add(new Object[] { l1 > 0 ? "KA1" : "BC", station });

			Spiral in = new Spiral(tsx, tsy, az, a1, sign, l1, false);
			add(elements, in, station);
			station += l1;
			if (l1 > 0) keys.add(new Object[] { "KE1", station });

			double[] sc = in.at(l1);
			double cx = sc[0] - sign * r * Math.sin(sc[2]), cy = sc[1] + sign * r * Math.cos(sc[2]);
			add(elements, new Arc(cx, cy, sc[2], r, sign, Math.max(arcLength, 0)), station);
			station += Math.max(arcLength, 0);
			if (l2 > 0) keys.add(new Object[] { "KE2", station });

			double stx = ip[i][0] + t2 * Math.cos(azOut), sty = ip[i][1] + t2 * Math.sin(azOut);
			add(elements, new Spiral(stx, sty, azOut, a2, sign, l2, true), station);
			station += l2;
			keys.add(new Object[] { l2 > 0 ? "KA2" : "EC", station });

			px = stx;
			py = sty;
		}

		// 간격 측점과 주요점을 측점 순으로
		List<Object[]> stations = new ArrayList<Object[]>(keys);
		for (int k = 0; k * interval < station - EPS; k++) {
			double s = k * interval;
			boolean same = false;
			for (Object[] key : keys) {
				if (Math.abs((Double) key[1] - s) < EPS) same = true;
			}
			if (!same) stations.add(new Object[] { "", s });
		}
		java.util.Collections.sort(stations, new java.util.Comparator<Object[]>() {
			public int compare(Object[] a, Object[] b) {
				return Double.compare((Double) a[1], (Double) b[1]);
			}
		});

		Vector result = new Vector();
		for (Object[] st : stations) {
			double s = (Double) st[1];
			Element el = elements.get(elements.size() - 1);
			for (Element e : elements) {
				if (s <= e.start + e.length + EPS) {
					el = e;
					break;
				}
			}
			double[] p = el.at(Math.min(Math.max(s - el.start, 0), el.length));
			double tx = Math.cos(p[2]), ty = Math.sin(p[2]);
			// 진행방향의 왼쪽은 (ty, -tx), 오른쪽은 (-ty, tx)
			double azimuth = Math.toDegrees(p[2]);
			if (azimuth < 0) azimuth += 360;
			result.add(st[0] + "," + s + "," + p[0] + "," + p[1] + "," + azimuth + ","
					+ (p[0] + leftOffset * ty) + "," + (p[1] - leftOffset * tx) + ","
					+ (p[0] - rightOffset * ty) + "," + (p[1] + rightOffset * tx));
		}
		return result;
	}

	static void add(List<Element> elements, Element e, double start) {
		e.start = start;
		elements.add(e);
	}
}
