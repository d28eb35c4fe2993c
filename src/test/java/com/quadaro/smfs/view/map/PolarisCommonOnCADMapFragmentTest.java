/*
 * Builds a small DXF drawing with a ROAD line and a PEG point, saves it as the current work's
 * drawing and opens screen 70600 in design-point mode. The test then hides ROAD through the layer
 * dialog and taps the GL view at world positions with tapAt. It adds the picked point to the
 * work's design points and taps the same spot again to find it drawn as a marker. The screen field
 * is set once the fragment exists, and both click and tapAt read it.
 */
package com.quadaro.smfs.view.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androdxf.quadaro.com.androdcdxf.DXFDocument;
import androidx.appcompat.app.AlertDialog;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.view.main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Screen 70600: design points added from the work's drawing. */
@RunWith(RobolectricTestRunner.class)
public class PolarisCommonOnCADMapFragmentTest {
	private PolarisCommonOnCADMapFragment screen;

	private static void idle() {
		StartState.idle(Duration.ofSeconds(1));
	}

	private void click(int id) {
		screen.getView().findViewById(id).performClick();
		idle();
	}

	/** Centres the view on world (x, y), 100 m across, and taps its middle. */
	private void tapAt(float x, float y) {
		// After this call the world point (x, y) sits at the view's centre, so the touch events
		// below land on it.
		screen.communicate.gl_movePositionANDZoom(x, y, 100);
		View v = screen.mGLView;
		long t = SystemClock.uptimeMillis();
		// The down and up events share one position and are 50 ms apart, which makes a single
		// short tap.
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		idle();
	}

	@Test
	public void drawingPointPickedAddedAsDesignPointAndDrawnBack() throws Exception {
		MainActivity main = StartState.mainBehindLicence("도면 설계점");
		SmartMGApplication app = (SmartMGApplication) main.getApplication();
		DXFDocument doc = new DXFDocument("t");
		Paint paint = new Paint();
		doc.setLayer("ROAD");
		doc.getCanvas().drawLine(200000, 450000, 0, 200200, 450100, 0, paint);
		doc.setLayer("PEG");
		doc.getCanvas().drawPoint(200150, 450020, 0, paint);
		// The file is written as UTF-8 under AppPath.DrawingsFilePath, while the work keeps only
		// its name.
		File dxf = new File(AppPath.DrawingsFilePath, "설계.dxf");
		dxf.getParentFile().mkdirs();
		Files.write(dxf.toPath(), doc.toDXFString().getBytes("UTF-8"));
		app.getCurrentWorkInfo().workBgFile = dxf.getName();

		Bundle args = new Bundle();
		args.putInt("map_type", PolarisCommonOnCADMapFragment.CADMAP_DRAWING_FOR_DESIGN_ADD_POINT);
		main.viewScreen(70600, args);
		idle();
		screen = (PolarisCommonOnCADMapFragment) main.getSupportFragmentManager().findFragmentByTag("70600");
		// 100 and 200 show the progress with their message, 300 ends it
		com.quadaro.smfs.androdxfglviewer.DcProgressCircleBar progress = screen.progress;
		// Polls at most 50 times with 100 ms sleeps, about five seconds in all, while the loading
		// progress is showing.
		for (int i = 0; i < 50 && progress.isShowing(); i++) {
			Thread.sleep(100);
			idle();
		}
		assertFalse(progress.isShowing());
		// After loading ends, the progress still holds its last message, the one for loading
		// objects.
		assertEquals(main.getString(R.string.dccad_loading_objects),
				((TextView) progress.findViewById(R.id.circle_txtDesc)).getText().toString());
		DXFFileDrawing drawing = screen.mGLView.mRenderer.mObjDrawing.getDxfFileDrawing();
		assertEquals(dxf.getName(), drawing.file_information.File_Name);

		// the layer list: ROAD hidden, so a tap on the line picks nothing
		click(R.id.btn_layer);
		AlertDialog layers = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = layers.getListView();
		assertEquals(Arrays.asList("ROAD", "PEG"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
		// Clicking item 0 marks ROAD; after the positive button it is the only deselected layer.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		layers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Collections.singletonList("ROAD"), drawing.desel_layerList);

		click(R.id.btn_edit);
		// (200100, 450050) is the midpoint of the ROAD line from (200000, 450000) to (200200,
		// 450100), so a hit here could only come from the hidden layer.
		tapAt(200100, 450050);
		ListView picked = screen.getView().findViewById(R.id.list_point);
		assertEquals(0, picked.getAdapter().getCount());
		tapAt(200150, 450020);
		assertEquals(1, picked.getAdapter().getCount());
		measurepoint mp = (measurepoint) picked.getAdapter().getItem(0);
		// The DXF point (200150, 450020) comes back with X = 450020 and Y = 200150: the drawing's
		// x is easting, so the point's X holds the drawing's y.
		assertEquals(450020, mp.getX(), 1e-3);	// X northing
		assertEquals(200150, mp.getY(), 1e-3);

		click(R.id.btn_add_all);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		measurepoint saved = (measurepoint) app.getCurrentWorkInfo().workMeasure.designPointList().lastElement();
		// The point just added is the last design point of the work and carries the name 1000.
		assertEquals("1000", saved.getMeasurePointName());

		// drawn back as a marker of layer 4 where it was picked
		click(R.id.btn_edit);
		tapAt(200150, 450020);
		PolaPoint marker = screen.mGLView.pUnit.selected;
		assertEquals(4, marker.getDataType());
		assertEquals("1000", marker.getName());
		assertTrue(screen.mGLView.pUnit.points.contains(marker));
	}
}
