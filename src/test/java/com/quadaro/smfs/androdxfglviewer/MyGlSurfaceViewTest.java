/*
 * Loads two crossing lines into a 400 x 400 view, centres the drawing at 2 px per metre, and taps
 * once on each line. With edit mode and object snap on, the pick must be their crossing.
 * Environment's flags are static, so each test resets them.
 */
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

/** In edit mode with object snap on, taps on two lines of the drawing pick their crossing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyGlSurfaceViewTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private MyGlSurfaceView view;
	private Communicate communicate;

	@Before
	public void setUp() {
		// Static flags carry over between tests, so edit mode is turned off before each one.
		Environment.editable_flag = false;
		view = new MyGlSurfaceView(RuntimeEnvironment.getApplication());
		// The 400 x 400 layout puts the screen centre at (200,200).
		view.layout(0, 0, 400, 400);
		communicate = view.getCommunicate();
	}

	private void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same spot, 50 ms apart, make one tap.
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void editModeSnapsTwoLinesCrossing() throws Exception {
		DXFDocument doc = new DXFDocument("t");
		android.graphics.Paint paint = new android.graphics.Paint();
		// The lines run from (1000,2000) to (1100,2100) and from (1000,2100) to (1100,2000),
		// crossing at (1050,2050).
		doc.getCanvas().drawLine(1000, 2000, 0, 1100, 2100, 0, paint);
		doc.getCanvas().drawLine(1000, 2100, 0, 1100, 2000, 0, paint);
		File f = tmp.newFile("cross.dxf");
		Files.write(f.toPath(), doc.toDXFString().getBytes("UTF-8"));
		view.mRenderer.mObjDrawing.load(f.getParent(), f.getName());
		communicate.gl_movePositionANDZoom(1050f, 2050f, 200);	// 2 px per m, the drawing's centre in the middle

		Environment.editable_flag = true;
		Environment.OBJECT_SNAP_MODE = true;
		// 40 px left and up is 20 m, so this taps world (1030,2070), where the second line has y =
		// 2100 - 30.
		tap(160, 160);	// 20 m up-left of the centre: on the second line
		// 40 px left and down is world (1030,2030), on the first line.
		tap(160, 240);
		// Snap is switched off before asserting, so the static flag does not leak into later
		// tests.
		Environment.OBJECT_SNAP_MODE = false;
		// Pick points are stored relative to the drawing's centre, so (0,0) here is the crossing
		// at (1050,2050).
		assertEquals(0, Environment.Select_Obj.calcInPoints[0].x, 1e-9);	// the centre, 1050/2050 in the world
		assertEquals(0, Environment.Select_Obj.calcInPoints[0].y, 1e-9);
		assertNull(Environment.Select_Obj.selectLine);
	}
}
