/*
 * Draws a square zoomed-in plot of a current position against a target position, with the target
 * held at the centre. Positions arrive as messages on magnifyHandler. It turns the longitude and
 * latitude difference into coordinates in a 2000 by 2000 working space, scales them to pixels with
 * positionCalc, and pushes the result onto the front of vec_pos. Each onDraw paints the crosshair
 * and three rings first and the stored positions after them, so markers sit above the grid.
 * vec_pos is shared by the handler and the drawing code; it holds the newest point at index 0 and
 * never keeps more than five.
 */
package com.quadaro.smfs.view.measure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;

import java.util.Vector;

public class MagnifyView extends View {

    /**
     * The current position gets a red fill, a dark blue outline and a dark blue cross. Older
     * positions get a tbOffBorderColor fill, and the crosshair and rings use a 2 px main_color
     * stroke.
     */
    private Paint mTargetPaint, mCurrentPaint, mCurrentStrokePaint, mCurrentLinePaint, mGridStrokePaint, mPreviousPaint;
    Context mContext = null;
    WindowManager mWindowManager = null;

    /**
     * Static, so all instances share it and each constructor overwrites it with 5 dp in pixels.
     * elevationToRadius subtracts it so the outermost ring stays inside the view edge.
     */
    private static int SAT_RADIUS; // px

    /**
     * Newest entry at index 0, already scaled to view pixels by positionCalc.
     */
    private Vector<pos> vec_pos = new Vector<>();

    /**
     * Size of the working space the handler computes in. positionCalc maps 0..2000 onto
     * 0..v_width, so the value 1000, where the target sits, lands on the view centre.
     */
    float r_width = 2000;
    float r_height = 2000;

    /**
     * Radius in pixels of every position marker and half the length of the current marker's cross
     * arms.
     */
    private float image_size = 30;

    /**
     * Both are set to 200 dp in pixels by the constructor, and all drawing takes v_width for both
     * axes, treating the view as a square of that size.
     */
    float v_width = 0;
    float v_height = 0;

    public MagnifyView(Context context) {
        super(context);

        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        SAT_RADIUS = Util.dpToPixels(mContext, 5);

        v_width = v_height = Util.convertDptoPixel(mContext, 200);

        mTargetPaint = new Paint();
        mTargetPaint.setColor(Color.BLACK);
        mTargetPaint.setStyle(Style.FILL);
        mTargetPaint.setAntiAlias(true);
        mTargetPaint.setStrokeWidth(20);

        mCurrentPaint = new Paint();
        mCurrentPaint.setColor(Util.getColor(mContext, R.color.red));
        mCurrentPaint.setStyle(Style.FILL);
        mCurrentPaint.setAntiAlias(true);
        mCurrentPaint.setStrokeWidth(20);

        mCurrentStrokePaint = new Paint();
        mCurrentStrokePaint.setColor(Util.getColor(mContext, R.color.dark_blue));
        mCurrentStrokePaint.setStyle(Style.STROKE);
        mCurrentStrokePaint.setAntiAlias(true);
        mCurrentStrokePaint.setStrokeWidth(5);

        mCurrentLinePaint = new Paint();
        mCurrentLinePaint.setColor(Util.getColor(mContext, R.color.dark_blue));
        mCurrentLinePaint.setAntiAlias(true);
        mCurrentLinePaint.setStrokeWidth(10);


        mPreviousPaint = new Paint();
        mPreviousPaint.setColor(Util.getColor(mContext, R.color.tbOffBorderColor));
        mPreviousPaint.setStyle(Style.FILL);
        mPreviousPaint.setAntiAlias(true);
        mPreviousPaint.setStrokeWidth(20);

        mGridStrokePaint = new Paint();
        mGridStrokePaint.setColor(Util.getColor(mContext, R.color.main_color));
        mGridStrokePaint.setStyle(Style.STROKE);
        mGridStrokePaint.setAntiAlias(true);
        mGridStrokePaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Grid first, points second, so the markers are painted over the lines and rings.
        drawHorizon(canvas);
        drawPoint(canvas);
    }

    private void drawHorizon(Canvas canvas) {

        float r_x, r_y;
        // r_x and r_y are the view centre. The two lines below run from edge to edge through it,
        // giving full-width and full-height crosshair lines.
        r_x = r_y = v_width / 2;

        // =================================== Horizon & Vertical Line Draw :s =========================
        drawLine(canvas, 0, r_y, r_x + r_x, r_y);
        drawLine(canvas, r_x, 0, r_x, r_y + r_y);
        // =================================== Horizon & Vertical Line Draw :e ===========================

        // =================================== Grid Circle Draw :s ======================================
        int nominal_width = (int) v_width;
        float r = 0.0f;

        // The radius is (width/2 - SAT_RADIUS) * (1 - elevation/90). With a 400 px width and
        // SAT_RADIUS 10, this gives rings of about 50.7 px for 66, 120.3 px for 33 and 190 px for
        // 0.
        r = elevationToRadius(nominal_width, 66);
        canvas.drawCircle(r_x, r_y, r, mGridStrokePaint);

        r = elevationToRadius(nominal_width, 33);
        canvas.drawCircle(r_x, r_y, r, mGridStrokePaint);

        r = elevationToRadius(nominal_width, 0);
        canvas.drawCircle(r_x, r_y, r, mGridStrokePaint);
        // =================================== Grid Circle Draw :e ======================================
    }

    private void drawCenterPoint(Canvas canvas) {
        float r_x, r_y;
        r_x = r_y = v_width / 2;

        canvas.drawPoint(r_x, r_y, mTargetPaint);
    }

    private void drawPoint(Canvas canvas) {

        // Walks from the oldest entry down to index 0, so the newest marker is painted last and
        // lies on top of the older ones.
        if(vec_pos.size() > 0) {
            for(int i = (vec_pos.size() - 1); i >= 0; i--) {
                pos p = vec_pos.elementAt(i);
                if (i == 0) { // 최신 위치
                    canvas.drawCircle(p.getX(), p.getY(), image_size, mCurrentPaint);
                    canvas.drawCircle(p.getX(), p.getY(), image_size, mCurrentStrokePaint);
                    canvas.drawLine(p.getX() - image_size, p.getY(), p.getX() + image_size, p.getY(), mCurrentLinePaint);
                    canvas.drawLine(p.getX(), p.getY() - image_size, p.getX(), p.getY() + image_size, mCurrentLinePaint);
                }
                // Every entry other than the newest is only a filled disc with no outline or
                // cross.
                if (i >= 1) { // n-1 (이전위치)
                    canvas.drawCircle(p.getX(), p.getY(), image_size, mPreviousPaint);
                }
            }
        }
    }

    /**
     * Draw a grid line rotated around its midpoint (angle 0)
     *
     * @param x0 start X coordinate
     * @param y0 start Y coordinate
     * @param x1 end X coordinate
     * @param y1 end Y coordinate
     */
    private void drawLine(Canvas canvas, float x0, float y0, float x1, float y1) {

        // The angle is 0, so cos is 1 and sin is 0, and each rotated endpoint reduces to the input
        // point. For example, (0, 200) with midpoint (200, 200) gives dx0 = -200 and dy0 = 0,
        // which maps back to (0, 200).
        double radian = 0;
        float cos = (float) Math.cos(radian);
        float sin = (float) Math.sin(radian);

        float mx = (x0 + x1) / 2;
        float my = (y0 + y1) / 2;

        // 중점 기준 좌표 (y축은 위쪽이 양수)
        float dx0 = x0 - mx;
        // The y offsets are taken as my minus y, so up is positive; the rotated y values are
        // negated again below to return to canvas coordinates.
        float dy0 = my - y0;
        float dx1 = x1 - mx;
        float dy1 = my - y1;

        float negSin = -sin;

        float rotatedX0 = cos * dx0 + sin * dy0 + mx;
        float rotatedY0 = -(dx0 * negSin + dy0 * cos) + my;

        float rotatedX1 = cos * dx1 + sin * dy1 + mx;
        float rotatedY1 = -(negSin * dx1 + cos * dy1) + my;

        canvas.drawLine(rotatedX0, rotatedY0, rotatedX1, rotatedY1, mGridStrokePaint);
    }

    private float elevationToRadius(int canvasWidth, float elevation) {
        // canvasWidth / 2 is integer division, so an odd width loses half a pixel before
        // SAT_RADIUS is subtracted.
        return ((float) (canvasWidth / 2 - SAT_RADIUS) * (1 - elevation / 90));
    }

    // 포지션 계산하기
    private pos positionCalc(pos pos) {
        pos return_pos = new pos();

        // Scales from the 2000-unit working space to pixels, e.g. x = 1100 with v_width 400 gives
        // 220.
        float x = pos.getX() * v_width / r_width;
        float y = pos.getY() * v_height / r_height;

        return_pos.setX(x);
        return_pos.setY(y);

        return return_pos;
    }

    public Handler getMagnifyHandler() {
        return magnifyHandler;
    }

    /**
     * Created with the no-argument Handler constructor, so it runs handleMessage on the looper of
     * the thread that constructs the view. That is where vec_pos is changed and invalidate is
     * called.
     */
    private Handler magnifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.getData() != null) {

                double max_lon = msg.getData().getDouble("current_lon");
                double max_lat = msg.getData().getDouble("current_lat");
                double min_lon = msg.getData().getDouble("target_lon");
                double min_lat = msg.getData().getDouble("target_lat");

                // Degrees are multiplied by 1000 and truncated, so one unit is 0.001 degree, and
                // the target is shifted to 1000. With equal longitudes ox is 1000 (the centre); a
                // current longitude 0.1 degree east gives about 1100, which is right of centre.
                int ox = (int) (max_lon * 1000) - (int) (min_lon * 1000 - (r_width / 2));
                // The sign flip makes a current latitude north of the target give a smaller y,
                // drawn above the centre. Equal latitudes give about 1000.
                int oy = -((int) (max_lat * 1000) - (int) (min_lat * 1000 + (r_height / 2)));

                pos target_pos = new pos(ox, oy);
                // Inserted at index 0, so older points shift up one index.
                vec_pos.add(0, positionCalc(target_pos));

                // One point is added per message, so the list is at most 6 here. Removing index 5
                // brings it back to five entries.
                if (vec_pos.size() > 5) {
                    for (int m = 5; m < vec_pos.size(); m++) {
                        vec_pos.remove(m);
                    }
                }

                // invalidate schedules onDraw so the new list is painted.
                invalidate();
            }
        }
    };

    /**
     * Mutable x/y pair; the handler fills it with working-space values, and positionCalc returns a
     * new one in pixels.
     */
    class pos {
        float x;
        float y;

        public pos() {
        }

        public pos(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
