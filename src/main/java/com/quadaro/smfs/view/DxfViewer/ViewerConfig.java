/*
 * Holds a screen size and a virtual canvas size, and maps virtual coordinates to screen pixels in
 * proportion. At construction it also derives four drawing sizes from the screen dimensions. These
 * sizes then stay fixed, while setSize changes only the virtual size that later getX and getY
 * calls divide by.
 */
package com.quadaro.smfs.view.DxfViewer;

public class ViewerConfig {
    public float mDrawBigHeight;
    public float mDrawBigWidth;
    public float mDrawHeight;
    public float mDrawWidth;
    public float mScreenHeight;
    public float mScreenWidth;
    public float mVirtualScreenHeight;
    public float mVirtualScreenWidth;

    public ViewerConfig(int screenWidth, int screenHeight, int virtualWidth, int virtualHeight) {
        this.mScreenWidth = (float) screenWidth;
        this.mScreenHeight = (float) screenHeight;
        this.mVirtualScreenWidth = (float) virtualWidth;
        this.mVirtualScreenHeight = (float) virtualHeight;
        // Ratios of virtual to screen size. Dividing the virtual-based sizes by them below turns
        // those sizes into fractions of the screen.
        double l_widthRatio = ((double) virtualWidth);
        double l_screenWidth = ((double) screenWidth);
        Double.isNaN(l_widthRatio);
        Double.isNaN(l_screenWidth);
        l_widthRatio /= l_screenWidth;
        double l_heightRatio = ((double) virtualHeight);
        double l_screenHeight = ((double) screenHeight);
        Double.isNaN(l_heightRatio);
        Double.isNaN(l_screenHeight);
        l_heightRatio /= l_screenHeight;
        // Example: with virtual width 720 and screen width 1080 the ratio is 0.667, so 720/15 = 48
        // becomes 48/0.667 = 72, which is 1080/15. The virtual width cancels out.
        this.mDrawWidth = ((float) virtualWidth) / 15.0f;
        double d = (double) this.mVirtualScreenHeight;
        Double.isNaN(d);
        this.mDrawHeight = (float) (d / 7.5d);
        this.mDrawBigWidth = ((float) virtualWidth) / 10.0f;
        // Each big size is 1.5 times its normal counterpart, since 15/10 and 7.5/5 both equal 1.5.
        this.mDrawBigHeight = ((float) virtualHeight) / 5.0f;
        double d2 = (double) this.mDrawWidth;
        Double.isNaN(d2);
        this.mDrawWidth = (float) (d2 / l_widthRatio);
        double d3 = (double) this.mDrawHeight;
        Double.isNaN(d3);
        this.mDrawHeight = (float) (d3 / l_heightRatio);
        double d4 = (double) this.mDrawBigWidth;
        Double.isNaN(d4);
        this.mDrawBigWidth = (float) (d4 / l_widthRatio);
        double d5 = (double) this.mDrawBigHeight;
        Double.isNaN(d5);
        this.mDrawBigHeight = (float) (d5 / l_heightRatio);
    }

    /**
     * Only the virtual size changes here. The four drawing sizes keep the values set at
     * construction.
     */
    public void setSize(float virtualWidth, float virtualHeight) {
        this.mVirtualScreenWidth = virtualWidth;
        this.mVirtualScreenHeight = virtualHeight;
    }

    /**
     * Scales by screen width over virtual width: for screen 1080, virtual 720 and x 360 the result
     * is 540.
     */
    public float getX(float p_virtualX) {
        return (this.mScreenWidth * p_virtualX) / this.mVirtualScreenWidth;
    }

    public float getY(float p_virtualY) {
        return (this.mScreenHeight * p_virtualY) / this.mVirtualScreenHeight;
    }

    /**
     * Applies the same scaling as the one-argument getX, then shifts the result by the object's
     * screen position.
     */
    public float getX(float p_virtualX, float objPosX, float objWidth) {
        return ((this.mScreenWidth * p_virtualX) / this.mVirtualScreenWidth) + objPosX;
    }

    public float getY(float p_virtualY, float objPosY, float objHeight) {
        return ((this.mScreenHeight * p_virtualY) / this.mVirtualScreenHeight) + objPosY;
    }
}
