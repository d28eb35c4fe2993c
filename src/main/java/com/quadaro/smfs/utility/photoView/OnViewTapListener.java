package com.quadaro.smfs.utility.photoView;

import android.view.View;

/**
 * Unlike OnPhotoTapListener, x and y are view pixels, and taps on whitespace still arrive.
 */
public interface OnViewTapListener {

	/**
	 * A callback to receive where the user taps on a ImageView. You will receive a callback if
	 * the user taps anywhere on the view, tapping on 'whitespace' will not be ignored.
	 * 
	 * @param view - View the user tapped.
	 * @param x - where the user tapped from the left of the View.
	 * @param y - where the user tapped from the top of the View.
	 */
	void onViewTap(View view, float x, float y);

}
