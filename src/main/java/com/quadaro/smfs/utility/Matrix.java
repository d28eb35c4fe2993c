/*
 * Dense rows-by-columns matrix of doubles for least-squares work: transpose, multiply and invers
 * each build a new Matrix and leave this one untouched, so terms like (AᵀA)⁻¹ can be chained.
 */
package com.quadaro.smfs.utility;

/**
 * 최소제곱 계산용 실수 행렬 (행 x 열)
 */
public class Matrix {
	private final double[][] value;

	public Matrix(int rows, int cols) {
		value = new double[rows][cols];
	}

	public void setValue(int row, int col, double v) {
		value[row][col] = v;
	}

	public double[][] getMatrix() {
		return value;
	}

	public Matrix transpose() {
		// The column count is read from row 0, so a matrix with no rows throws here.
		Matrix t = new Matrix(value[0].length, value.length);
		for (int i = 0; i < value.length; i++) {
			for (int j = 0; j < value[0].length; j++) {
				t.value[j][i] = value[i][j];
			}
		}
		return t;
	}

	public Matrix multiply(Matrix m) {
		Matrix r = new Matrix(value.length, m.value[0].length);
		for (int i = 0; i < value.length; i++) {
			for (int j = 0; j < m.value[0].length; j++) {
				double sum = 0;
				// The inner size comes from m's row count, so this matrix needs exactly that many
				// columns.
				for (int k = 0; k < m.value.length; k++) {
					sum += value[i][k] * m.value[k][j];
				}
				r.value[i][j] = sum;
			}
		}
		return r;
	}

	/**
	 * 역행렬 (가우스-조르당, 부분 피벗). 정방행렬이어야 하고, 특이행렬이면 ArithmeticException.
	 */
	public Matrix invers() {
		int n = value.length;
		// Builds [A | I]; once the left half becomes I, the right half holds the inverse.
		double[][] a = new double[n][2 * n];
		for (int i = 0; i < n; i++) {
			System.arraycopy(value[i], 0, a[i], 0, n);
			a[i][n + i] = 1;
		}
		for (int c = 0; c < n; c++) {
			int p = c;
			for (int r = c + 1; r < n; r++) {
				// Partial pivoting picks the row with the largest magnitude in column c to limit
				// rounding error.
				if (Math.abs(a[r][c]) > Math.abs(a[p][c])) p = r;
			}
			// Only an exact zero pivot is rejected; a nearly singular matrix still returns an
			// inverse.
			if (a[p][c] == 0) throw new ArithmeticException("singular matrix");
			double[] tmp = a[c]; a[c] = a[p]; a[p] = tmp;
			double d = a[c][c];
			for (int j = 0; j < 2 * n; j++) a[c][j] /= d;
			for (int r = 0; r < n; r++) {
				if (r == c || a[r][c] == 0) continue;
				double f = a[r][c];
				for (int j = 0; j < 2 * n; j++) a[r][j] -= f * a[c][j];
			}
		}
		Matrix inv = new Matrix(n, n);
		for (int i = 0; i < n; i++) System.arraycopy(a[i], n, inv.value[i], 0, n);
		return inv;
	}
}
