package com.quadaro.smfs.utility.photoView;

/**
 * Same signature as OnGestureListener.onDrag, but public so callers outside the package can
 * implement it.
 */
public interface OnViewDragListener {
    /**
     * Callback for when the view is dragged
     * 
     * @param dx
     * @param dy
     */
    void onDrag(float dx, float dy);
}
