package com.quadaro.smfs.androdxfglviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import androdxf.quadaro.com.androdcdxf.DXFDocument;

import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.Communicate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Taps on the CAD view pick the markers drawn through Communicate and, in edit mode, the drawing's objects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyGlSurfaceViewTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private MyGlSurfaceView view;
	private Communicate communicate;

	@Before
	public void setUp() {
		Environment.editable_flag = false;
		view = new MyGlSurfaceView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 400, 400);
		communicate = view.getCommunicate();
	}

	private void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void markersDrawnThroughCommunicateArePickedBack() {
		communicate.gl_drawPoint(4, 200100f, 450100f, "", "D1", "", 1, 0xff00ffff);
		communicate.gl_drawPoint(4, 200140f, 450100f, "", "D2", "", 2, 0xff00ffff);
		communicate.gl_drawText(4, 200140f, 450060f, "", "label", "", 0xffffffff, 0xffffff00);
		communicate.gl_movePositionANDZoom(200100f, 450100f, 100);	// 100 m across 400 px

		tap(360, 200);
		assertEquals(2, view.pUnit.selected.getIndex());
		tap(360, 360);	// the label is no marker
		assertEquals(2, view.pUnit.selected.getIndex());
		tap(205, 200);
		assertEquals("D1", view.pUnit.selected.getName());

		communicate.gl_removePointAll(4);
		assertNull(view.pUnit.selected);
		assertEquals(0, view.pUnit.points.size());
	}

	@Test
	public void editModePicksDrawingObjectsAndSnapsTwoLinesCrossing() throws Exception {
		DXFDocument doc = new DXFDocument("t");
		android.graphics.Paint paint = new android.graphics.Paint();
		doc.getCanvas().drawLine(1000, 2000, 0, 1100, 2100, 0, paint);
		doc.getCanvas().drawLine(1000, 2100, 0, 1100, 2000, 0, paint);
		File f = tmp.newFile("cross.dxf");
		Files.write(f.toPath(), doc.toDXFString().getBytes("UTF-8"));
		view.mRenderer.mObjDrawing.load(f.getParent(), f.getName());
		communicate.gl_movePositionANDZoom(1050f, 2050f, 200);	// 2 px per m, the drawing's centre in the middle

		Environment.editable_flag = true;
		tap(160, 160);	// 20 m up-left of the centre: on the second line, which starts at local (-50, 50)
		assertEquals(50, Environment.Select_Obj.selectLine.GetVertsStartLine().y, 1e-9);
		Environment.OBJECT_SNAP_MODE = true;
		view.SetModeScreenClear();
		tap(160, 160);
		tap(160, 240);
		Environment.OBJECT_SNAP_MODE = false;
		assertEquals(0, Environment.Select_Obj.calcInPoints[0].x, 1e-9);	// the centre, 1050/2050 in the world
		assertEquals(0, Environment.Select_Obj.calcInPoints[0].y, 1e-9);
		assertNull(Environment.Select_Obj.selectLine);
	}
}
