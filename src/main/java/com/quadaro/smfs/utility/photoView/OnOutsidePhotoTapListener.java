package com.quadaro.smfs.utility.photoView;

import android.widget.ImageView;

/**
 * Counterpart to OnPhotoTapListener, which ignores taps that miss the photo.
 */
public interface OnOutsidePhotoTapListener {

	/**
	 * A callback to receive when the user taps outside the photo.
	 * 
	 * @param imageView - ImageView the user has tapped.
	 */
	void onOutsidePhotoTap(ImageView imageView);
	
}
