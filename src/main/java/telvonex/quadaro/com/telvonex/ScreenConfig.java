/*
 * Keeps the device's real screen size next to a virtual design size and turns virtual values into
 * real pixels by scaling each axis by real over virtual. The constructor also works out two cell
 * sizes in real pixels, once, from the sizes it is given. setSize changes only the virtual size
 * that later getX and getY calls use.
 */
package telvonex.quadaro.com.telvonex;

/*
 * 端末の解像度をラップするクラス
 */
public class ScreenConfig {
    
    //画面幅
    public float mScreenWidth;

    //画面高さ
    public float mScreenHeight;

    //仮想画面幅
    public float mVirtualScreenWidth;

    //仮想画面高さ
    public float mVirtualScreenHeight;

    //描画幅
    public float mDrawWidth;

    //描画高さ
    public float mDrawHeight;

    //大きい描画幅
    public float mDrawBigWidth;

    //大きい描画高さ
    public float mDrawBigHeight;
    
    public ScreenConfig(int width, int height,int virtual_width,int virtual_height) {

        mScreenWidth            = width;
        mScreenHeight           = height;
        mVirtualScreenWidth     = virtual_width;
        mVirtualScreenHeight    = virtual_height;

        //仮想幅と本物の幅の比
        final double ratio_width = (double)virtual_width/(double)width;

        //仮想高さと本物の高さの比
        final double ratio_height = (double)virtual_height/(double)height;

        mDrawWidth  = mVirtualScreenWidth/15.0F;
        mDrawHeight = (float)(mVirtualScreenHeight/7.5);

        mDrawBigWidth   = mVirtualScreenWidth/10.0f;
        mDrawBigHeight  = mVirtualScreenHeight/5.0f;

        // Dividing by the virtual-to-real ratio turns virtual units into pixels. For example,
        // virtual width 1500 and real width 750 give 1500/15 = 100 and a ratio of 2.0, so 50
        // pixels.
        mDrawWidth  = (float)((double)mDrawWidth/ratio_width);
        mDrawHeight = (float)((double)mDrawHeight/ratio_height);

        mDrawBigWidth   = (float)((double)mDrawBigWidth/ratio_width);
        mDrawBigHeight  = (float)((double)mDrawBigHeight/ratio_height);
    }

    /**
     * The draw sizes from the constructor are not recomputed here.
     */
    public void setSize(float virtual_x,float virtual_y) {
        mVirtualScreenWidth     = virtual_x;
        mVirtualScreenHeight    = virtual_y;
    }

    /*
     * 任意のサイズをこのディスプレイのサイズに合わせて返す
     * @return 任意のX 画素数
     */
    public float getX(float value) {
        // For example, value 300 with real width 750 and virtual width 1500 gives 150.
        return value*mScreenWidth/mVirtualScreenWidth;
    }

    /*
     * 任意のサイズをこのディスプレイのサイズに合わせて返す
     * @return 任意のY 画素数
     */
    public float getY(float value) {
        return value*mScreenHeight/mVirtualScreenHeight;
    }
    
    /*
     * 任意のサイズをこのディスプレイのサイズに合わせて返す
     * @return 任意のX 画素数
     */
    public float getX(float value, float offset ,float exial) {
        // The offset is added after scaling, so it is in real pixels.
        return value*mScreenWidth/mVirtualScreenWidth + offset;
    }

    /*
     * 任意のサイズをこのディスプレイのサイズに合わせて返す
     * @return 任意のY 画素数
     */
    public float getY(float value, float offset,float exial) {
        // As with getX, the offset is in real pixels.
        return value*mScreenHeight/mVirtualScreenHeight + offset;
    }
}
