/*
 * Tests the standard plot management screen (code 30600). A plot is typed on the add screen
 * (30800) and must then be listed. Deleting it needs delete pressed, the row picked, delete
 * pressed again and a confirm, after which both the list and the plots stored for the work are
 * empty. CSV files written in EUC-KR are imported through picker request code 1. A file with a bad
 * row is rejected whole, and the dialog message names that row. Input on the add screen must stay
 * across pause and resume.
 */
package com.quadaro.smfs.view.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.quadaro.smfs.R;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.fisDB.FisStandardDB;
import com.quadaro.smfs.view.main.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FisStandardManageFragmentTest {

	/** A standard plot added on its screen, listed, then deleted from the list and the local DB. */
	@Test
	public void standardPlotIsAddedListedAndDeleted() throws Exception {
		MainActivity main = StartState.mainBehindLicence("표준지 작업");
		FisStandardManageFragment screen = DesignScreens.open(main, 30600, null);
		// The list screen's add button opens the add screen, found below under tag 30800.
		DesignScreens.click(screen.getView(), R.id.btn_add);

		View add = DesignScreens.find(main, 30800).getView();
		DesignScreens.type(add, R.id.et_std_num, "7");
		DesignScreens.type(add, R.id.et_imban, "12");
		DesignScreens.type(add, R.id.et_soban, "3");
		// The add screen has its own btn_add; pressing it stores the plot and fills the list
		// screen's table.
		DesignScreens.click(add, R.id.btn_add);

		TableLayout list = screen.getView().findViewById(R.id.table_list);
		assertEquals(1, list.getChildCount());
		FisStandardTableRow row = (FisStandardTableRow) list.getChildAt(0);
		assertEquals(7, row.getStandard().getNum());
		assertEquals("12", row.getStandard().getImban());

		// First press of delete starts picking, the row click picks it, the second press asks for
		// the confirm handled below.
		DesignScreens.click(screen.getView(), R.id.btn_del);
		row.performClick();
		DesignScreens.idle();
		DesignScreens.click(screen.getView(), R.id.btn_del);
		DesignScreens.confirm();
		assertEquals(0, list.getChildCount());
		// The plot is also gone from the stored plots of the current work, not only from the
		// table.
		assertEquals(0, FisStandardDB.selectDataGetInvAll(main, DesignScreens.work(main)).size());
	}

	/** Plots read from a CSV file are stored and listed. */
	@Test
	public void standardPlotsAreImportedFromCsv() throws Exception {
		MainActivity main = StartState.mainBehindLicence("표준지 작업");
		File csv = new File(AppPath.DesignDataPath, "표준지.csv");
		csv.getParentFile().mkdirs();
		// Shape and area columns are left empty; the second plot is 10 by 30, which the check
		// below expects as area "300".
		Files.write(csv.toPath(), "번호,임반,소반,E,N,형태,면적,가로,세로,메모\n1,5,1,200000,550000,,,20,20,첫째\n2,5,2,200050,550050,,,10,30,\n".getBytes("EUC-KR"));

		FisStandardManageFragment screen = DesignScreens.open(main, 30600, null);
		// Request code 1 is the one the screen treats as the CSV pick.
		DesignScreens.picked(screen, 1, csv);

		TableLayout list = screen.getView().findViewById(R.id.table_list);
		assertEquals(2, list.getChildCount());
		// Child 1 is the second row, so its area "300" is 10 × 30 from the width and length
		// columns.
		assertEquals("300", ((FisStandardTableRow) list.getChildAt(1)).getStandard().getSize());
		assertEquals(2, FisStandardDB.selectDataGetInvAll(main, DesignScreens.work(main)).size());
	}

	/** A row without its E is reported, and the file adds nothing (no plot at E 0). */
	@Test
	public void rowWithoutCoordinateIsReported() throws Exception {
		MainActivity main = StartState.mainBehindLicence("표준지 작업");
		File csv = new File(AppPath.DesignDataPath, "표준지.csv");
		csv.getParentFile().mkdirs();
		// The second data row has no E value.
		Files.write(csv.toPath(), "번호,임반,소반,E,N,형태,면적,가로,세로,메모\n1,5,1,200000,550000,,,20,20,\n2,5,2,,550050,,,20,20,\n".getBytes("EUC-KR"));

		FisStandardManageFragment screen = DesignScreens.open(main, 30600, null);
		DesignScreens.picked(screen, 1, csv);

		// Nothing is listed: the valid first row is not kept when another row fails.
		assertEquals(0, ((TableLayout) screen.getView().findViewById(R.id.table_list)).getChildCount());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("3" + main.getString(R.string.unit_row)));
	}

	/** Values typed on the add screen are still there after it is paused and resumed (screen lock). */
	@Test
	public void typedValuesSurvivePauseAndResume() throws Exception {
		MainActivity main = StartState.mainBehindLicence("표준지 작업");
		FisStandardManageFragment screen = DesignScreens.open(main, 30600, null);
		DesignScreens.click(screen.getView(), R.id.btn_add);
		Fragment add = DesignScreens.find(main, 30800);
		DesignScreens.type(add.getView(), R.id.et_std_num, "7");
		DesignScreens.type(add.getView(), R.id.et_imban, "12");

		// Lowering the max state to STARTED runs onPause; raising it to RESUMED runs onResume, as
		// happens around a screen lock.
		main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(add, Lifecycle.State.STARTED).commitNow();
		main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(add, Lifecycle.State.RESUMED).commitNow();

		assertEquals("7", ((EditText) add.getView().findViewById(R.id.et_std_num)).getText().toString());
		assertEquals("12", ((EditText) add.getView().findViewById(R.id.et_imban)).getText().toString());
	}
}
