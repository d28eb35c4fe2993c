package com.quadaro.smfs.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.quadaro.smfs.entity.fis.FisPhotoVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 현장사진 파일 도우미: 촬영 파일 위치(AppPath.CameraImagePath), EXIF 방향 보정, 미리보기 표시.
 */
public class CameraUtil {
	/**
	 * 촬영 뒤 자르기(crop)를 요청했으면 true: 결과 처리는 자르기가 끝난 뒤에 한다
	 */
	public static boolean mCropRequested = false;

	/** 미리보기를 읽을 때 긴 변의 최대 픽셀 수 */
	private static final int PREVIEW_MAX_SIZE = 1024;

	/**
	 * 현장사진 폴더 안의 파일 (폴더가 없으면 만든다)
	 */
	public static File getTempImageFile(String fileName) {
		File dir = new File(AppPath.CameraImagePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, fileName);
	}

	/**
	 * 카메라가 EXIF 방향만 적어 둔 사진을 실제로 돌려 다시 저장한다 (방향이 정상이면 그대로 둔다)
	 */
	public static void correctCameraOrientation(File file) {
		try {
			if (file == null || !file.exists()) return;
			int degrees = exifOrientationToDegrees(new ExifInterface(file.getAbsolutePath())
					.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
			if (degrees == 0) return;

			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap == null) return;
			Bitmap rotated = rotateImage(bitmap, degrees);
			FileOutputStream out = new FileOutputStream(file);
			try {
				rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * EXIF 방향 값을 회전 각도(도)로
	 */
	public static int exifOrientationToDegrees(int exifOrientation) {
		switch (exifOrientation) {
			case ExifInterface.ORIENTATION_ROTATE_90: return 90;
			case ExifInterface.ORIENTATION_ROTATE_180: return 180;
			case ExifInterface.ORIENTATION_ROTATE_270: return 270;
			default: return 0;
		}
	}

	/**
	 * bitmap 을 degrees 만큼 시계방향으로 돌린 새 bitmap (0 이면 그대로)
	 */
	public static Bitmap rotateImage(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees == 0) return bitmap;
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 장치에 저장된 사진(현장사진 폴더의 photoName)을 줄여 읽어 view 에 보인다
	 */
	public static void loadPhotoLocalPath(ImageView view, FisPhotoVO vo) {
		File file = getTempImageFile(vo.getPhotoName());
		if (!file.exists()) return;

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		int longSide = Math.max(bounds.outWidth, bounds.outHeight);
		while (longSide / (options.inSampleSize * 2) >= PREVIEW_MAX_SIZE) {
			options.inSampleSize *= 2;
		}
		view.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
	}
}
