/*
 * Exercises the point list fragment on three of its screens, 41000, 42000 and 43000, each in a
 * main activity reached with a work of the given name. Points are stored through the library's
 * operations before the screen opens. The fragment is then found by its screen number as tag, and
 * each test drives its buttons and dialogs and counts the rows of its table. The third test swaps
 * the fragment's cross operation for one that always fails, to check that a failed reply does not
 * stop the next list from loading.
 */
package com.quadaro.smfs.view.measure;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TableLayout;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.crossoperation;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.surveyoperation;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.view.main.MainActivity;

import java.time.Duration;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The measured point list (41000) of the current work, behind the licence in offline mode. */
@RunWith(RobolectricTestRunner.class)
public class MeasurePointListInfoFragmentTest {

	@Test
	public void measuredPointsAreListedOneRenamedAndOneDeleted() throws Exception {
		MainActivity activity = StartState.mainBehindLicence("점 목록");
		SmartMGApplication app = (SmartMGApplication) activity.getApplication();
		// Both points are stored before the screen opens, so the list shows them from the start,
		// P1 first.
		measure(app, "P1", 451234.5, 198765.25);
		measure(app, "P2", 451240.0, 198770.0);

		activity.viewScreen(41000, new Bundle());
		// A zero duration runs only what is already posted.
		StartState.idle(Duration.ZERO);
		MeasurePointListInfoFragment list = (MeasurePointListInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("41000");
		TableLayout table = list.getView().findViewById(R.id.table_list);
		assertEquals(2, table.getChildCount());
		assertEquals("P1", row(table, 0).getMeasurePoint().getMeasurePointName());

		// A row opens the point's details; edited there and closed, the list shows the new name.
		row(table, 0).performClick();
		StartState.idle(Duration.ZERO);
		// The row's details open as a dialog fragment tagged 30220.
		DialogFragment detail = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("30220");
		// btn_mod is pressed once before the name is typed and once after; the list then shows
		// P1-A, so the second press stores the new name.
		detail.getDialog().findViewById(R.id.btn_mod).performClick();
		((EditText) detail.getDialog().findViewById(R.id.et_point_name)).setText("P1-A");
		StartState.idle(Duration.ofSeconds(1));
		detail.getDialog().findViewById(R.id.btn_mod).performClick();
		StartState.idle(Duration.ofSeconds(1));
		detail.getDialog().findViewById(R.id.btn_close).performClick();
		StartState.idle(Duration.ZERO);
		// Closing the dialog leaves two rows, the first now renamed.
		assertEquals(2, table.getChildCount());
		assertEquals("P1-A", row(table, 0).getMeasurePoint().getMeasurePointName());

		// Only the checked second row is deleted, after the confirmation dialog's positive button,
		// so P1-A is left.
		row(table, 1).setChecked(true);
		list.getView().findViewById(R.id.btn_delete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartState.idle(Duration.ZERO);
		assertEquals(1, table.getChildCount());
		assertEquals("P1-A", row(table, 0).getMeasurePoint().getMeasurePointName());
	}

	@Test
	public void aLineAddedOnReturnKeepsTheListTypeForTheMeasureButton() throws Exception {
		MainActivity activity = StartState.mainBehindLicence("측설 목록");
		activity.viewScreen(42000, new Bundle());
		StartState.idle(Duration.ZERO);
		// The reference to the 42000 fragment is kept, since its table is read after another
		// screen has come and gone.
		MeasurePointListInfoFragment list = (MeasurePointListInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("42000");

		// Another screen returns a new line to the design list, as the line add screen does.
		activity.viewScreen(41000, new Bundle());
		StartState.idle(Duration.ZERO);
		Bundle line = new Bundle();
		line.putInt("LINE_TYPE", 1000);
		line.putString("LINE_START_NAME", "S1");
		line.putDouble("LINE_START_LAT", 37.5);
		line.putDouble("LINE_START_LON", 127.0);
		line.putString("LINE_END_NAME", "E1");
		line.putDouble("LINE_END_LAT", 37.501);
		line.putDouble("LINE_END_LON", 127.001);
		// Going back hands the line bundle to the previous screen, the 42000 list, which then has
		// two rows.
		activity.viewPreviousScreen(line);
		StartState.idle(Duration.ofSeconds(1));
		TableLayout table = list.getView().findViewById(R.id.table_list);
		assertEquals(2, table.getChildCount());

		// The measure button still switches to the (empty) stakeout list.
		list.getView().findViewById(R.id.btn_measure).performClick();
		StartState.idle(Duration.ofSeconds(1));
		assertEquals(0, table.getChildCount());
	}

	@Test
	public void aFailedCrossListOnSurveyPointDeletionLetsTheNextListLoad() throws Exception {
		MainActivity activity = StartState.mainBehindLicence("횡단 목록");
		SmartMGApplication app = (SmartMGApplication) activity.getApplication();
		measurepoint mp = new measurepoint();
		mp.setMeasurePointName("V1");
		mp.setXYZ(451234.5, 198765.25, 100);
		Vector<measurepoint> points = new Vector<>();
		points.add(mp);
		// One survey point is stored, so the survey list has one row once btn_measure is pressed.
		new surveyoperation(app.getMagnet_libmain()).Add_Job(points);
		StartState.idle(Duration.ZERO);

		activity.viewScreen(43000, new Bundle());
		StartState.idle(Duration.ZERO);
		MeasurePointListInfoFragment list = (MeasurePointListInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("43000");
		TableLayout table = list.getView().findViewById(R.id.table_list);
		list.getView().findViewById(R.id.btn_measure).performClick();
		StartState.idle(Duration.ofSeconds(1));
		assertEquals(1, table.getChildCount());

		// The cross list asked for before the deletion fails, as a server answering ret -1 does.
		list.cross_operation = new crossoperation(app.getMagnet_libmain()) {
			@Override
			public void Get_JobList(Object page) {
				senderObject reply = new senderObject();
				reply.setSubActionCode(constraints.ACTIONCODE.CROSSLIST);
				reply.setRetCode(constraints.RETCODE.FAIL);
				new Handler(Looper.getMainLooper()).post(() -> list.ariseGenEvent(reply, "", 10400));
			}
		};
		row(table, 0).setChecked(true);
		// The deletion asks for the cross list, whose failed answer comes back through the
		// replaced operation.
		list.getView().findViewById(R.id.btn_delete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartState.idle(Duration.ofSeconds(1));

		// The survey design list (empty) still loads afterwards.
		list.getView().findViewById(R.id.btn_design).performClick();
		StartState.idle(Duration.ofSeconds(1));
		assertEquals(0, table.getChildCount());
	}

	/**
	 * Casts the table child at index i to the row type; an index past the last row gives null.
	 */
	private static ResultTabMeasurePointListTableRow row(TableLayout table, int i) {
		return (ResultTabMeasurePointListTableRow) table.getChildAt(i);
	}

	/** A point saved as the measuring screen saves one. */
	private static void measure(SmartMGApplication app, String name, double x, double y) {
		measurepoint mp = new measurepoint();
		mp.setMeasurePointName(name);
		mp.setXYZ(x, y, 100);
		Vector<measurepoint> points = new Vector<>();
		points.add(mp);
		new currentoperation(app.getMagnet_libmain()).Add_Job(points);
		StartState.idle(Duration.ZERO);
	}
}
