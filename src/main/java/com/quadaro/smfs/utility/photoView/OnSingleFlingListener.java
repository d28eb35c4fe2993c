package com.quadaro.smfs.utility.photoView;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

	/**
	 * 
	 * Called upon a single fling.
	 * 
	 * @param e1 - The first down motion event that started the fling.
	 * @param e2 - The move motion event that triggered the current onFling.
     * @param velocityX - The velocity of this fling measured in pixels per second
     *            along the x axis.
     * @param velocityY - The velocity of this fling measured in pixels per second
     *            along the y axis.
	 * 
	 * @return - 'true' if no scale will occur
	 */
	boolean onFling(MotionEvent e1,  MotionEvent e2, float velocityX, float velocityY);
	
}
