/*
 * Resolves a colour resource once through ContextCompat and splits the packed ARGB int into 0–255
 * red, green and blue values, dropping alpha.
 */
package com.quadaro.smfs.entity.fis;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * 색상 리소스의 RGB 값 (엑셀 도형 채우기용)
 */
public class FisColor {
	private final int color;

	public FisColor(Activity activity, int colorResId) {
		color = ContextCompat.getColor(activity, colorResId);
	}

	public int getRed() {
		// For 0xFF336699 this gives red 0x33 (51), green 0x66 (102) and blue 0x99 (153). The &
		// 0xFF also removes the sign bits that >> brings in from the alpha byte.
		return (color >> 16) & 0xFF;
	}

	public int getGreen() {
		return (color >> 8) & 0xFF;
	}

	public int getBlue() {
		return color & 0xFF;
	}
}
