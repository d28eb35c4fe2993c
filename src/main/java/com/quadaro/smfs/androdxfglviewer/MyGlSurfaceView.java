package com.quadaro.smfs.androdxfglviewer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.DigitalGraphic;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.GLObject.Point;
import com.quadaro.smfs.androdxfglviewer.GLObject.TinyLine;
import com.quadaro.smfs.androdxfglviewer.GLObject.TinyPolyLine;
import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.Communicate;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.DcCadListener;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.SenderEvent;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.ZoomRate;
import com.quadaro.smfs.androdxfglviewer.PickObject.SelectObject;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaUnit;

/**
 * The CAD view (OpenGL ES 2.0, drawn on request). It shows the drawing in local coordinates (its
 * centre at the origin); the camera is Environment.SCREEN_MODEL_CURX/CURY (local) and
 * Environment.mScale (the view is calcZoomToMeter(mScale) wide). A drag pans, two fingers zoom,
 * and a tap, by mode: a temporary point (4000), a ruler point (5000), a drawing object in edit
 * mode (1000; two lines' crossing in snap mode, one segment in cut-line mode), else a marker
 * (3000). Events go to the CAD screen's DcCadListener on the main thread.
 */
public class MyGlSurfaceView extends GLSurfaceView {
    public final PolaUnit pUnit = new PolaUnit();
    public final MyGLRenderer mRenderer;
    private final Communicate communicate;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final float touchSlop;

    private float downX, downY, lastX, lastY, startDist, startScale;
    private boolean moved, zooming;
    /** The first line of a crossing in snap mode. */
    private TinyLine snapFirst = null;

    public MyGlSurfaceView(Context context) {
        super(context);
        if (Environment.Select_Obj == null) Environment.Select_Obj = new SelectObject();
        setEGLContextClientVersion(2);
        mRenderer = new MyGLRenderer(this);
        setRenderer(mRenderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        communicate = new Communicate(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Communicate getCommunicate() {
        return communicate;
    }

    /**
     * Reads dir/fileName in the background (events 100, 200, then 300 when it is read), then shows
     * the whole drawing. A file that can't be read keeps the drawing shown before.
     */
    public void DxfFileOpen(final String dir, final String fileName) {
        sendEvent(SenderEvent.LOADING, getContext().getString(R.string.dccad_loading_file), null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendEvent(SenderEvent.LOADING_PROGRESS, getContext().getString(R.string.dccad_loading_objects), null);
                final boolean ok = mRenderer.mObjDrawing.load(dir, fileName);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            Environment.Select_Obj.initialize();
                            Environment.SCREEN_MODEL_CURX = 0;
                            Environment.SCREEN_MODEL_CURY = 0;
                            communicate.gl_zoomFit();
                        }
                        requestRender();
                        sendEvent(SenderEvent.LOADED, "", null);
                    }
                });
            }
        }).start();
    }

    /** Ends picking: no picked object, no highlighted marker, no half-made crossing. */
    public void SetModeScreenClear() {
        Environment.Select_Obj.initialize();
        pUnit.selected = null;
        snapFirst = null;
    }

    public void displayScreenZoomRate(float scale) {
        sendEvent(SenderEvent.ZOOM_CHANGED, "", new ZoomRate(scale));
    }

    /** The world coordinates of the local origin: the drawing's centre, when it is shifted there. */
    public double centerX() {
        DXFFileDrawing d = mRenderer.mObjDrawing.getDxfFileDrawing();
        return d != null && d.mUseCenterToOrigin ? d.getTotalDistX() : 0;
    }

    public double centerY() {
        DXFFileDrawing d = mRenderer.mObjDrawing.getDxfFileDrawing();
        return d != null && d.mUseCenterToOrigin ? d.getTotalDistY() : 0;
    }

    /** Centres the view on world (x, y); a scale above 0 becomes mScale (event 2000). */
    public void moveTo(double x, double y, float scale) {
        Environment.SCREEN_MODEL_CURX = (float) (x - centerX());
        Environment.SCREEN_MODEL_CURY = (float) (y - centerY());
        if (scale > 0) {
            Environment.mScale = scale;
            displayScreenZoomRate(scale);
        }
    }

    /** One pixel in the world. */
    public float pixelSize() {
        return Environment.calcZoomToMeter(Environment.mScale) / Math.max(1, getWidth());
    }

    /** The projection of local coordinates onto the view. */
    public float[] projection() {
        float w = Environment.calcZoomToMeter(Environment.mScale) / 2;
        float h = w * Math.max(1, getHeight()) / Math.max(1, getWidth());
        float[] m = new float[16];
        Matrix.orthoM(m, 0, Environment.SCREEN_MODEL_CURX - w, Environment.SCREEN_MODEL_CURX + w,
                Environment.SCREEN_MODEL_CURY - h, Environment.SCREEN_MODEL_CURY + h, -Environment.far, Environment.far);
        return m;
    }

    /** The local coordinates under a point of the view. */
    public Vec3 screenToLocal(float sx, float sy) {
        float px = pixelSize();
        return new Vec3(Environment.SCREEN_MODEL_CURX + (sx - getWidth() / 2f) * px,
                Environment.SCREEN_MODEL_CURY - (sy - getHeight() / 2f) * px, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = e.getX();
            downY = lastY = e.getY();
            moved = zooming = false;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            if (e.getPointerCount() == 2) {
                zooming = moved = true;
                startDist = spacing(e);
                startScale = Environment.mScale;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (zooming && e.getPointerCount() >= 2) {
                float d = spacing(e);
                if (d > 10 && startDist > 10) Environment.mScale = Math.max(0.001f, startScale * startDist / d);
            } else if (!zooming) {
                if (Math.hypot(e.getX() - downX, e.getY() - downY) > touchSlop) moved = true;
                if (moved) {
                    float px = pixelSize();
                    Environment.SCREEN_MODEL_CURX -= (e.getX() - lastX) * px;
                    Environment.SCREEN_MODEL_CURY += (e.getY() - lastY) * px;
                }
            }
            lastX = e.getX();
            lastY = e.getY();
            requestRender();
            break;
        case MotionEvent.ACTION_UP:
            if (zooming) displayScreenZoomRate(Environment.mScale);
            else if (!moved) tap(e.getX(), e.getY());
            requestRender();
            break;
        default:
            break;
        }
        return true;
    }

    private static float spacing(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private void tap(float sx, float sy) {
        Vec3 local = screenToLocal(sx, sy);
        double wx = local.x + centerX(), wy = local.y + centerY();
        double tol = 24 * getResources().getDisplayMetrics().density * pixelSize();
        if (pUnit.isTempPointShow()) {
            sendEvent(SenderEvent.TEMP_POSITION, "", new PolaPoint(7, 0, wx, wy, 0, "", 0xFF00FFFF, false));
        } else if (pUnit.isDaaTempPointShow()) {
            sendEvent(SenderEvent.DAA_POSITION, "", new PolaPoint(14, 0, wx, wy, 0, "", 0xFFFF0000, false));
        } else if (Environment.editable_flag) {
            pickObject(local.x, local.y, tol);
        } else {
            PolaPoint p = pUnit.pickPoint(wx, wy, tol);
            if (p != null) {
                pUnit.selected = p;
                sendEvent(SenderEvent.MARKER_SELECTED, "", p);
            }
        }
    }

    /** Picks the drawing object at local (x, y) into Environment.Select_Obj (event 1000). */
    private void pickObject(double x, double y, double tol) {
        SelectObject so = Environment.Select_Obj;
        Object o = mRenderer.mObjDrawing.pick(x, y, tol, Environment.OBJECT_ONE_MODE || Environment.OBJECT_SNAP_MODE);
        if (Environment.OBJECT_SNAP_MODE) {
            if (!(o instanceof TinyLine)) return;
            if (snapFirst == null) {
                so.initialize();
                so.selectLine = snapFirst = (TinyLine) o;
                return;
            }
            Vec3 cross = DigitalGraphic.getCrossPoint(snapFirst.GetVertsStartLine(), snapFirst.GetVertsEndLine(),
                    ((TinyLine) o).GetVertsStartLine(), ((TinyLine) o).GetVertsEndLine());
            snapFirst = null;
            so.initialize();
            if (cross != null) so.calcInPoints = new Vec3[]{cross};
        } else {
            so.initialize();
            if (o instanceof Point) so.selectPoint = (Point) o;
            else if (o instanceof TinyLine) so.selectLine = (TinyLine) o;
            else if (o instanceof TinyPolyLine) so.selectPoly = (TinyPolyLine) o;
        }
        sendEvent(SenderEvent.OBJECT_SELECTED, "", so);
    }

    /** Hands the event to the listener on the main thread. */
    private void sendEvent(int code, String msg, Object obj) {
        final SenderEvent event = new SenderEvent(code, msg, obj);
        final DcCadListener listener = findListener();
        if (listener == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.eventListener(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.eventListener(event);
                }
            });
        }
    }

    /** The CAD screen's listener, SmartMGApplication.getCadBaseFragment().getDcCadListener(); null while there is none. */
    private DcCadListener findListener() {
        Object app = getContext().getApplicationContext();
        if (!(app instanceof SmartMGApplication)) return null;
        PolarisCADMapBaseFragment screen = ((SmartMGApplication) app).getCadBaseFragment();
        return screen == null ? null : screen.getDcCadListener();
    }
}
