package com.quadaro.smfs.utility.photoView;

import android.widget.ImageView;

/**
 * x and y are relative to the Drawable's width and height, not view pixels; OnViewTapListener
 * gives view coordinates.
 */
public interface OnPhotoTapListener {

	/**
	 * A callback to receive where the user taps on a photo. You will only receive a callback if
	 * the user taps on the actual photo, tapping on 'whitespace' will be ignored.
	 * 
	 * @param imageView - ImageView the user tapped.
	 * @param x - where the user tapped from the left of the Drawable, as percentage of the
	 *            Drawable width.
	 * @param y - where the user tapped from the top of the Drawable, as percentage of the
	 *            Drawable height.
	 */
	void onPhotoTap(ImageView imageView, float x, float y);
	
}
