package com.quadaro.fislib.geo;

/**
 * 세 값 묶음: (위도°, 경도°, 높이) 또는 지심좌표 (X, Y, Z).
 */
public class Values3 {
	public double V1 = 0;
	public double V2 = 0;
	public double V3 = 0;

	public Values3() {
	}

	public Values3(double v1, double v2, double v3) {
		V1 = v1;
		V2 = v2;
		V3 = v3;
	}
}
