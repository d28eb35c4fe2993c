/*
 * Tests the design point screen (code 30200). Points are read from an EUC-KR CSV through picker
 * request code 1, with a bad row named in the dialog, and one is renamed in the detail dialog
 * (30220). The list is saved to "<work>_계획점.csv" and read back. Points are also typed in through
 * the add menu (300) and the input dialog (30210), and a row with the code CCTV is loaded. A final
 * case leaves the measured-point list before its reply comes back.
 */
package com.quadaro.smfs.view.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TableLayout;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.format.CSVReader;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.view.main.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointManagementFragmentTest {

	/** Design points read from a CSV (a bad row reported), listed, one renamed, saved to CSV and read back. */
	@Test
	public void designPointsFromCsvAreListedEditedExportedAndReadBack() throws Exception {
		MainActivity main = StartState.mainBehindLicence("설계 작업");
		File csv = new File(AppPath.DesignDataPath, "설계점.csv");
		csv.getParentFile().mkdirs();
		Files.write(csv.toPath(), "점명,X,Y,Z\nP1,550000.0,200000.0,50.0\nP2,550010.0,200020.0,51.5\nP3,x,200000.0,50.0\n".getBytes("EUC-KR"));

		PointManagementFragment screen = DesignScreens.open(main, 30200, null);
		DesignScreens.picked(screen, 1, csv);
		TableLayout list = screen.getView().findViewById(R.id.table_list);
		assertEquals(2, list.getChildCount());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("4" + main.getString(R.string.unit_row)));

		list.getChildAt(0).performClick();
		DesignScreens.idle();
		// The detail dialog opens for the clicked row; lin_bg is a view inside it used to find its
		// buttons.
		View detail = ((DialogFragment) DesignScreens.find(main, 30220)).getDialog().findViewById(R.id.lin_bg);
		// Modify is pressed once to allow editing and again after typing to apply the new name.
		DesignScreens.click(detail, R.id.btn_mod);
		DesignScreens.type(detail, R.id.et_point_name, "P1-수정");
		DesignScreens.click(detail, R.id.btn_mod);
		DesignScreens.click(detail, R.id.btn_close);
		assertEquals("P1-수정", ((PointTableRow) list.getChildAt(0)).getMeasurePoint().getMeasurePointName());

		DesignScreens.click(screen.getView(), R.id.btn_save_file);
		DesignScreens.confirm();
		CSVReader reader = new CSVReader(new InputStreamReader(new FileInputStream(new File(AppPath.DesignDataPath, "설계 작업_계획점.csv")), "EUC-KR"));
		List<String[]> rows = reader.readAll();
		reader.close();
		// Two records for two points: the saved file is expected to have no header line.
		assertEquals(2, rows.size());
		assertEquals("P1-수정", rows.get(0)[0].trim());
		// Columns are name, X, Y and Z: P1's X, then P2's Y and Z.
		assertEquals(550000.0, Double.parseDouble(rows.get(0)[1].trim()), 1e-3);
		assertEquals(200020.0, Double.parseDouble(rows.get(1)[2].trim()), 1e-3);
		assertEquals(51.5, Double.parseDouble(rows.get(1)[3].trim()), 1e-3);
	}

	/** A point typed in by hand is added; without a name it is refused. */
	@Test
	public void pointTypedInIsAddedAndOneWithoutNameRefused() throws Exception {
		MainActivity main = StartState.mainBehindLicence("설계 작업");
		PointManagementFragment screen = DesignScreens.open(main, 30200, null);
		DesignScreens.click(screen.getView(), R.id.lin_add_point);
		View menu = ((DialogFragment) DesignScreens.find(main, 300)).getDialog().findViewById(R.id.lin_selfinput);
		// The self-input entry of the add menu opens the input dialog found below under tag 30210.
		DesignScreens.click(menu, R.id.lin_selfinput);
		View input = ((DialogFragment) DesignScreens.find(main, 30210)).getDialog().findViewById(R.id.et_point_name).getRootView();
		DesignScreens.type(input, R.id.et_x, "550000");
		DesignScreens.type(input, R.id.et_y, "200000");
		DesignScreens.type(input, R.id.et_z, "12.5");

		DesignScreens.click(input, R.id.btn_add);
		// With X, Y and Z typed but no name, the press only shows this toast and adds nothing.
		assertEquals(main.getString(R.string.please_input_value), ShadowToast.getTextOfLatestToast());
		TableLayout list = screen.getView().findViewById(R.id.table_list);
		assertEquals(0, list.getChildCount());

		DesignScreens.type(input, R.id.et_point_name, "BM1");
		DesignScreens.click(input, R.id.btn_add);
		assertEquals(1, list.getChildCount());
		PointTableRow row = (PointTableRow) list.getChildAt(0);
		assertEquals("BM1", row.getMeasurePoint().getMeasurePointName());
		assertEquals(12.5, row.getMeasurePoint().getZ(), 1e-3);
	}

	/** After the first start the default codes are there: a design-point row with the code CCTV is loaded with it. */
	@Test
	public void rowWithDefaultCodeIsLoaded() throws Exception {
		MainActivity main = StartState.mainBehindLicence("설계 작업");
		File csv = new File(AppPath.DesignDataPath, "코드점.csv");
		csv.getParentFile().mkdirs();
		// The fifth column gives the code; CCTV must already exist among the codes, or the row
		// would not load with it.
		Files.write(csv.toPath(), "점명,X,Y,Z,코드\nC1,550000.0,200000.0,50.0,CCTV\n".getBytes("EUC-KR"));

		PointManagementFragment screen = DesignScreens.open(main, 30200, null);
		DesignScreens.picked(screen, 1, csv);
		TableLayout list = screen.getView().findViewById(R.id.table_list);
		assertEquals(1, list.getChildCount());
		// getCode is cast to the library's code type to read its codeName.
		assertEquals("CCTV", ((code) ((PointTableRow) list.getChildAt(0)).getMeasurePoint().getCode()).codeName);
	}

	/** Leaving the measured-point list (80100) before its list reply comes back is no crash. */
	@Test
	public void measuredPointListLeftBeforeItsReply() throws Exception {
		MainActivity main = StartState.mainBehindLicence("설계 작업");
		measurepoint mp = new measurepoint();
		mp.setMeasurePointName("M1");
		mp.setXYZ(550000, 200000, 100);
		Vector<measurepoint> points = new Vector<>();
		points.add(mp);
		// The measured point is stored directly, so the measured-point list has an entry to ask
		// for.
		new currentoperation(((SmartMGApplication) main.getApplication()).getMagnet_libmain()).Add_Job(points);
		PointManagementFragment screen = DesignScreens.open(main, 30200, null);
		DesignScreens.click(screen.getView(), R.id.lin_add_point);
		((DialogFragment) DesignScreens.find(main, 300)).getDialog().findViewById(R.id.lin_measurement_point).performClick();
		// Transactions are committed without running the looper, so the list's reply is still
		// queued.
		main.getSupportFragmentManager().executePendingTransactions();

		main.viewPreviousScreen();
		// The screen is left before the idle; the queued reply then runs after the list screen is
		// gone.
		main.getSupportFragmentManager().executePendingTransactions();
		DesignScreens.idle();
		// The design screen is resumed again, so the late reply did not break the way back.
		assertTrue(screen.isResumed());
	}
}
