package com.quadaro.fislib.geo;

import com.quadaro.fislib.setup.coord;

/**
 * 7 파라메터 (Helmert) 지심좌표 변환. 이동 tX, tY, tZ (m), 회전 rX, rY, rZ (초), 축척 ds (ppm).
 * 모형은 Util.getLocalizationParameters7 의 추정식과 같은 선형식이다:
 * X' = X + s·X + rz·Y − ry·Z + tX,  Y' = Y + s·Y − rz·X + rx·Z + tY,  Z' = Z + s·Z + ry·X − rx·Y + tZ.
 */
public class Parameters7 {
	private static final double SEC2RAD = Math.PI / (180.0 * 3600.0);

	public double tX, tY, tZ;
	public double rX, rY, rZ;
	public double ds;
	coord workCoord;

	public Parameters7(double tX, double tY, double tZ, double rX, double rY, double rZ, double ds, coord c) {
		this.tX = tX;
		this.tY = tY;
		this.tZ = tZ;
		this.rX = rX;
		this.rY = rY;
		this.rZ = rZ;
		this.ds = ds;
		this.workCoord = c;
	}

	/** 변환 행렬 M (X' = M·X + T). */
	private double[][] matrix() {
		double s = 1 + ds * 1e-6;
		double rx = rX * SEC2RAD, ry = rY * SEC2RAD, rz = rZ * SEC2RAD;
		return new double[][] {{s, rz, -ry}, {-rz, s, rx}, {ry, -rx, s}};
	}

	public void transform(Values3 in, Values3 out) {
		double[][] m = matrix();
		double x = in.V1, y = in.V2, z = in.V3;
		out.V1 = m[0][0] * x + m[0][1] * y + m[0][2] * z + tX;
		out.V2 = m[1][0] * x + m[1][1] * y + m[1][2] * z + tY;
		out.V3 = m[2][0] * x + m[2][1] * y + m[2][2] * z + tZ;
	}

	/** transform 의 역변환. */
	void inverseTransform(Values3 in, Values3 out) {
		double[][] m = matrix();
		double x = in.V1 - tX, y = in.V2 - tY, z = in.V3 - tZ;
		double c00 = m[1][1] * m[2][2] - m[1][2] * m[2][1], c01 = m[1][2] * m[2][0] - m[1][0] * m[2][2], c02 = m[1][0] * m[2][1] - m[1][1] * m[2][0];
		double c10 = m[0][2] * m[2][1] - m[0][1] * m[2][2], c11 = m[0][0] * m[2][2] - m[0][2] * m[2][0], c12 = m[0][1] * m[2][0] - m[0][0] * m[2][1];
		double c20 = m[0][1] * m[1][2] - m[0][2] * m[1][1], c21 = m[0][2] * m[1][0] - m[0][0] * m[1][2], c22 = m[0][0] * m[1][1] - m[0][1] * m[1][0];
		double det = m[0][0] * c00 + m[0][1] * c01 + m[0][2] * c02;
		// M^-1 = adj(M) / det
		out.V1 = (c00 * x + c10 * y + c20 * z) / det;
		out.V2 = (c01 * x + c11 * y + c21 * z) / det;
		out.V3 = (c02 * x + c12 * y + c22 * z) / det;
	}
}
