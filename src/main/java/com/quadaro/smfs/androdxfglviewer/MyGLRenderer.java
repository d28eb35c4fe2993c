/*
 * Renders each frame by reading the surface view once: its projection, the world size of one pixel
 * and the drawing's centre are kept in fields, so every helper in the frame uses the same camera.
 * Overlays in pUnit are in world coordinates and are shifted by that centre, while picked drawing
 * objects are already local and drawn unshifted. Each helper builds a fresh GL shape, colours it
 * from an ARGB int and draws it at once, so the order of calls decides what lies on top.
 */
package com.quadaro.smfs.androdxfglviewer;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.quadaro.smfs.androdxfglviewer.Drawing.DxfObjDrawing;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.GLObject.Circle;
import com.quadaro.smfs.androdxfglviewer.GLObject.DotLine;
import com.quadaro.smfs.androdxfglviewer.GLObject.GLProgram;
import com.quadaro.smfs.androdxfglviewer.GLObject.Line;
import com.quadaro.smfs.androdxfglviewer.GLObject.PolyLine;
import com.quadaro.smfs.androdxfglviewer.GLObject.TextEng;
import com.quadaro.smfs.androdxfglviewer.GLObject.TinyPolyLine;
import com.quadaro.smfs.androdxfglviewer.PickObject.SelectObject;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoly;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaUnit;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the view's frame: the background (Environment.BGColor), the drawing without its hidden
 * layers, the axes and centre guide when switched on, the overlays of pUnit (world coordinates
 * shifted by the drawing's centre) and the picked object with what the tools calculated.
 */
public class MyGLRenderer implements GLSurfaceView.Renderer {
    /**
     * Owns the loaded drawing; the view loads files into it on a background thread and picks
     * objects from it.
     */
    public final DxfObjDrawing mObjDrawing = new DxfObjDrawing();
    private final MyGlSurfaceView view;
    /**
     * Labels kept from the previous frame, keyed by marker identity because PolaPoint does not
     * override equals, so a marker reuses its TextEng only while the same object stays in
     * pUnit.points.
     */
    private final Map<PolaPoint, TextEng> labels = new HashMap<>();
    private float[] mvp;
    private float px;	// one pixel in the world
    /**
     * World coordinates of the local origin, subtracted from every pUnit position; both are 0 when
     * the drawing is not shifted to its centre.
     */
    private double cx, cy;

    MyGLRenderer(MyGlSurfaceView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // GLProgram.reset() is called each time the surface is created, which also happens after
        // the GL context is lost, before any frame is drawn.
        GLProgram.reset();
        // Alpha blending lets a colour's alpha byte show what lies beneath; only the colour buffer
        // is cleared, so later draws cover earlier ones.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        Environment.DISPLAY_WIDTH = width;
        Environment.DISPLAY_HEIGHT = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Only BGColor 5 counts as light: the background turns white, the guide and white labels
        // turn black, and the drawing is told so. 3 and 4 give grey and dark blue, and any other
        // value gives black.
        boolean light = Environment.BGColor == 5;
        float[] bg = Environment.BGColor == 3 ? new float[]{0.2f, 0.2f, 0.2f} : Environment.BGColor == 4 ? new float[]{0.1f, 0.15f, 0.3f}
                : light ? new float[]{1f, 1f, 1f} : new float[]{0f, 0f, 0f};
        GLES20.glClearColor(bg[0], bg[1], bg[2], 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The camera is read once here, so the drawing and every overlay in this frame agree even
        // if a touch changes Environment meanwhile.
        mvp = view.projection();
        px = view.pixelSize();
        cx = view.centerX();
        cy = view.centerY();

        mObjDrawing.draw(mvp, light);
        int fg = light ? 0xFF000000 : 0xFFFFFFFF;
        // half is the world length of the view's longer side. For example, 100 m over a 1000 x 600
        // view gives px 0.1 and half 100, so each axis runs 400 m either side of the camera and
        // crosses the screen however far it is panned.
        float half = px * Math.max(view.getWidth(), view.getHeight());
        if (Environment.guide_Axis_Display == 100) {
            // The axes pass through the local origin: red along y = 0 and green along x = 0.
            line(-half * 4 + Environment.SCREEN_MODEL_CURX, 0, half * 4 + Environment.SCREEN_MODEL_CURX, 0, 0xFFFF0000);
            line(0, -half * 4 + Environment.SCREEN_MODEL_CURY, 0, half * 4 + Environment.SCREEN_MODEL_CURY, 0xFF00FF00);
        }
        if (Environment.guide_Display == 100) {
            float x = Environment.SCREEN_MODEL_CURX, y = Environment.SCREEN_MODEL_CURY;
            line(x - 20 * px, y, x + 20 * px, y, fg);
            line(x, y - 20 * px, x, y + 20 * px, fg);
        }

        PolaUnit u = view.pUnit;
        if (u.polyLineShow) {
            // Order: polylines when shown, then lines, ruler lines, ruler points, and last the
            // markers with labels, so markers sit on top of lines.
            for (PolaPoly p : u.polyLines) poly(p);
        }
        for (PolaPoly l : u.lines) poly(l);
        for (PolaPoly l : u.daaLines) poly(l);
        for (PolaPoint p : u.daaPoints) marker(p, 5);
        Map<PolaPoint, TextEng> shown = new HashMap<>();
        for (PolaPoint p : u.points) {
            // A point in a hidden overlay layer gets neither a marker nor a label, and pickPoint
            // skips it too.
            if (u.hiddenPointTypes.contains(p.getDataType())) continue;
            if (!p.isTextOnly()) marker(p, 6);
            if (p.getName().length() > 0) {
                TextEng t = labels.get(p);
                if (t == null) t = new TextEng();
                // A label starts 8 pixels right of its marker, or at the point itself when it is
                // text-only, and is 14 pixels high. For example, world x 1000.5 with centre 1000
                // and px 0.1 gives local x 1.3.
                float x = (float) (p.getCurPos().x - cx) + (p.isTextOnly() ? 0 : 8 * px), y = (float) (p.getCurPos().y - cy);
                t.setText(p.getName(), p.isTextOnly() ? 5 : 4, 0, light && p.getColor() == 0xFFFFFFFF ? 0xFF000000 : p.getColor(), x, y, 0, 14 * px);
                t.draw(mvp);
                shown.put(p, t);
            }
        }
        // Labels of markers that were removed, hidden or left without a name since the last frame
        // are released, so the map keeps only this frame's labels.
        for (Map.Entry<PolaPoint, TextEng> e : labels.entrySet()) {
            if (!shown.containsKey(e.getKey())) e.getValue().release();
        }
        labels.clear();
        labels.putAll(shown);
        // The highlighted marker gets an 11-pixel yellow ring, just outside its 6-pixel dot.
        if (u.selected != null) circle(u.selected.getCurPos().x - cx, u.selected.getCurPos().y - cy, 11 * px, 0xFFFFFF00, false);
        if (u.guideLineShow && u.guideLine != null) {
            DotLine d = new DotLine();
            Vec3 a = u.guideLine.getPoint(0), b = u.guideLine.getPoint(1);
            d.SetVerts((float) (a.x - cx), (float) (a.y - cy), 0, (float) (b.x - cx), (float) (b.y - cy), 0);
            d.SetWidth(2);
            float[] c = GLProgram.rgba(u.guideLine.color);
            d.SetColor(c[0], c[1], c[2], c[3]);
            d.draw(mvp);
        }
        if (u.calcLineShow && u.calcLine != null) poly(u.calcLine);
        if (u.markerShow && u.gpsMarker != null) {
            circle(u.gpsMarker.x - cx, u.gpsMarker.y - cy, 7 * px, 0xFF0000FF, true);
            circle(u.gpsMarker.x - cx, u.gpsMarker.y - cy, 12 * px, 0xFF0000FF, false);
        }
        drawSelection(Environment.Select_Obj);
    }

    /**
     * SelectObject holds local coordinates, so nothing here is shifted by the centre. Null arrays
     * and null entries are skipped.
     */
    private void drawSelection(SelectObject so) {
        if (so == null) return;
        int hi = 0xFFFF00FF;
        if (so.selectPoint != null) circle(so.selectPoint.GetVertsPoint().x, so.selectPoint.GetVertsPoint().y, 8 * px, hi, false);
        if (so.selectLine != null) {
            Vec3 a = so.selectLine.GetVertsStartLine(), b = so.selectLine.GetVertsEndLine();
            line((float) a.x, (float) a.y, (float) b.x, (float) b.y, hi);
        }
        if (so.selectPoly != null) tiny(so.selectPoly, hi);
        if (so.calcCrossPoly != null) {
            for (TinyPolyLine p : so.calcCrossPoly) tiny(p, 0xFFFFFF00);
        }
        for (Vec3[] pts : new Vec3[][]{so.calcInPoints, so.calcOutPoints}) {
            if (pts == null) continue;
            for (Vec3 v : pts) {
                if (v != null) circle(v.x, v.y, 4 * px, 0xFF00FFFF, true);
            }
        }
    }

    private void line(float x1, float y1, float x2, float y2, int color) {
        Line l = new Line();
        l.SetVerts(x1, y1, 0, x2, y2, 0);
        float[] c = GLProgram.rgba(color);
        l.SetColor(c[0], c[1], c[2], c[3]);
        l.draw(mvp);
    }

    private void circle(double x, double y, float r, int color, boolean fill) {
        Circle c = new Circle();
        c.SetPos((float) x, (float) y, r);
        float[] rgba = GLProgram.rgba(color);
        c.SetColor(rgba[0], rgba[1], rgba[2], rgba[3]);
        c.SetFill(fill);
        c.draw(mvp);
    }

    private void marker(PolaPoint p, float radiusPx) {
        circle(p.getCurPos().x - cx, p.getCurPos().y - cy, radiusPx * px, p.getColor(), true);
    }

    /** An overlay line or polyline, from world to local coordinates. */
    private void poly(PolaPoly p) {
        int n = p.getVertiesSize();
        if (n < 2) return;
        PolyLine pl = new PolyLine(n);
        for (int i = 0; i < n; i++) {
            Vec3 v = p.getPoint(i);
            pl.SetVerts(i, (float) (v.x - cx), (float) (v.y - cy), 0);
        }
        float[] c = GLProgram.rgba(p.color);
        pl.SetColor(c[0], c[1], c[2], c[3]);
        pl.draw(mvp);
    }

    /** A drawing polyline (local coordinates) in one colour. */
    private void tiny(TinyPolyLine t, int color) {
        int n = t.getPointCount();
        if (n < 2) return;
        PolyLine pl = new PolyLine(n);
        for (int i = 0; i < n; i++) pl.SetVerts(i, (float) t.getPoint(i).x, (float) t.getPoint(i).y, 0);
        float[] c = GLProgram.rgba(color);
        pl.SetColor(c[0], c[1], c[2], c[3]);
        pl.SetClosed(t.getClosed());
        pl.draw(mvp);
    }
}
