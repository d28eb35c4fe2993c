package com.quadaro.smfs.view.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.geo.CalibParameters;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.user.connectinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.view.main.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.zcw.togglebutton.ToggleButton;

import java.time.Duration;
import java.util.Arrays;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServerStandIn;

/** The settings screens, from behind the licence in offline mode, opened from the settings menu as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	MainActivity act;
	SmartMGApplication app;
	SharedPreferences pref;

	private void start() throws Exception {
		act = StartState.mainBehindLicence("조사지 A");
		app = (SmartMGApplication) act.getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
	}

	/** The settings menu (MainSubMenuPopupDialog), opened by the main screen's settings button unless it is open already. */
	private View settingsMenu() {
		DialogFragment menu = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("10020");
		if (menu == null) {
			click(act.findViewById(R.id.btn_settings));
			menu = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("10020");
		}
		return menu.getDialog().getWindow().getDecorView();
	}

	private void open(int menuItem) {
		click(settingsMenu().findViewById(menuItem));
	}

	/** Back from a settings screen: the settings menu is open again (setAutoReCreateDialog(50000)). */
	private void backToSettingsMenu() {
		act.onBackPressed();
		StartState.idle(Duration.ZERO);
		assertEquals(View.VISIBLE, settingsMenu().findViewById(R.id.lin_setting_menu).getVisibility());
	}

	private void click(View v) {
		StartState.idle(Duration.ofSeconds(1));
		v.performClick();
		StartState.idle(Duration.ZERO);
	}

	private void click(int id) {
		click(act.findViewById(id));
	}

	private void type(int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
		StartState.idle(Duration.ZERO);
	}

	private String text(int id) {
		return ((EditText) act.findViewById(id)).getText().toString();
	}

	private void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartState.idle(Duration.ZERO);
	}

	private String stored(String query, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("fisDB").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(query, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	/** A coordinate unit, read back into the work's display (a point's TM coordinates with two decimals), and a fast-measure limit, shown again by its screen. */
	@Test
	public void unitAndMeasureLimitAreSavedAndReadBack() throws Exception {
		start();
		open(R.id.lin_base_settings);
		((Spinner) act.findViewById(R.id.spinner_coordinate)).setSelection(2);
		StartState.idle(Duration.ZERO);
		backToSettingsMenu();
		assertEquals("0.00", pref.getString("COORDINATES_UNIT", null));
		assertEquals("200000.00", FisUtil.convertLatLonToStrXY(act, app.getCurrentWorkInfo(), false, 38.0, 127.0, 0)[1]);

		open(R.id.lin_measure_value_settings);
		type(R.id.et_input_fast_rms_h, "0.02");
		backToSettingsMenu();
		assertEquals(0.02f, pref.getFloat("FAST_HRMS", 0), 0);
		open(R.id.lin_measure_value_settings);
		assertEquals("0.02", text(R.id.et_input_fast_rms_h));
	}

	/** The stake-out distance goal is kept, and the alarm goal's toggle (the ToggleButton stand-in) reports its switch. */
	@Test
	public void stakeoutGoalAndAlarmToggleAreSavedAndReadBack() throws Exception {
		start();
		open(R.id.lin_stakeout_settings);
		ToggleButton alarm = act.findViewById(R.id.toggle_stakeout_use_alarm_goal);
		assertTrue(alarm.isToggleOn());
		click(alarm);
		type(R.id.et_input_stakeout_dist_alarm_goal, "5.5");
		assertFalse(pref.getBoolean("MEASURE_ALARM_GOAL", true));
		backToSettingsMenu();

		open(R.id.lin_stakeout_settings);
		assertEquals("5.5", text(R.id.et_input_stakeout_dist_alarm_goal));
		assertFalse(((ToggleButton) act.findViewById(R.id.toggle_stakeout_use_alarm_goal)).isToggleOn());
	}

	/** The work's origin changed from central to east: stored with the work, and a point at the east origin gets the false origin as TM coordinates. */
	@Test
	public void coordinateSystemChangedMovesAPointsTmCoordinates() throws Exception {
		start();
		open(R.id.lin_coordinate_settings);
		((Spinner) act.findViewById(R.id.spinner_coord_projection_origin)).setSelection(2);
		StartState.idle(Duration.ZERO);
		backToSettingsMenu();

		assertEquals("300", stored("select workProjection from tbl_coord"));
		assertArrayEquals(new String[] { "600000.000", "200000.000", "0.000" },
				FisUtil.convertLatLonToStrXY(act, app.getCurrentWorkInfo(), false, 38.0, 129.0, 0));
	}

	private View dialog(String tag) {
		return ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
	}

	/** A point typed in through the pair screen's popup (50403) and its self-input (30210, TM X and Y). */
	private void selfInput(int button, String name, double x, double y) {
		click(button);
		click(dialog("50403").findViewById(R.id.lin_selfinput));
		View input = dialog("30210");
		((EditText) input.findViewById(R.id.et_point_name)).setText(name);
		((EditText) input.findViewById(R.id.et_x)).setText(String.valueOf(x));
		((EditText) input.findViewById(R.id.et_y)).setText(String.valueOf(y));
		click(input.findViewById(R.id.btn_add));
	}

	/** A known and a measured point typed in on the pair screen (50402), which adds them to the calibration list (50401). */
	private void addPair(String name, double x, double y, double measuredX, double measuredY) {
		click(R.id.btn_cal_point_add);
		selfInput(R.id.btn_cal_add_select_known, name, x, y);
		selfInput(R.id.btn_cal_add_select_measure, name + "-m", measuredX, measuredY);
		click(R.id.btn_cal_add);
	}

	/** Two pairs measured 1.5 m south and 2.25 m east of their known points: the fitted shift, a point moved by it, the pairs saved to the .cdc CSV and listed again from it. */
	@Test
	public void calibrationFromPointPairsIsSavedToItsCsvAndReadBack() throws Exception {
		start();
		open(R.id.lin_coordinate_settings);
		click(R.id.btn_cal_select);
		addPair("K1", 550000, 210000, 549998.5, 210002.25);
		addPair("K2", 550300, 210400, 550298.5, 210402.25);
		String parameters = ((TextView) act.findViewById(R.id.tv_cal_parameter)).getText().toString();

		click(R.id.btn_cal_save);
		View popup = dialog("50404");
		((EditText) popup.findViewById(R.id.et_cal_add_file_name)).setText("현장보정");
		click(popup.findViewById(R.id.btn_cal_add_file_add));

		CalibParameters fitted = app.getCurrentWorkInfo().workCoord.parameter;
		assertArrayEquals(new double[] { 1, 0 }, new double[] { fitted.k, fitted.theta }, 1e-8);
		assertArrayEquals(new double[] { 1.5, -2.25 }, new double[] { fitted.dx, fitted.dy }, 1e-3);
		double[] measured = FisUtil.convertXYToLatLon(act, app.getCurrentWorkInfo(), false, 550148.5, 210202.25, 0);
		assertArrayEquals(new String[] { "550150.000", "210200.000" },
				Arrays.copyOf(FisUtil.convertLatLonToStrXY(act, app.getCurrentWorkInfo(), true, measured[0], measured[1], 0), 2));

		act.onBackPressed();
		StartState.idle(Duration.ZERO);
		click(R.id.btn_cal_select);
		assertEquals("현장보정.cdc", ((TextView) act.findViewById(R.id.tv_cal_file_name)).getText().toString());
		assertEquals(2, ((ListView) act.findViewById(R.id.list_calibration)).getAdapter().getCount());
		assertEquals(parameters, ((TextView) act.findViewById(R.id.tv_cal_parameter)).getText().toString());
	}

	/** The code group screen with a group of the given name added through its popup; returns the group table. */
	private TableLayout codeGroupAdded(String name) throws Exception {
		start();
		open(R.id.lin_code_management);
		click(R.id.btn_code_group_manage);
		click(R.id.btn_code_group_add);
		View popup = dialog("50711");
		((EditText) popup.findViewById(R.id.et_code_group_name)).setText(name);
		click(popup.findViewById(R.id.btn_code_group_ok));
		return act.findViewById(R.id.table_code_group_info);
	}

	/** A code group added and listed, a code refused without a name, then added, listed and deleted, and the emptied group deleted. */
	@Test
	public void codeGroupAndCodeAreAddedListedAndDeleted() throws Exception {
		TableLayout groups = codeGroupAdded("임도");
		CodeGroupTableRow group = (CodeGroupTableRow) groups.getChildAt(groups.getChildCount() - 1);
		assertEquals("임도", group.code_group_list_name_info.getText().toString());

		act.onBackPressed();
		StartState.idle(Duration.ZERO);
		Spinner spinner = act.findViewById(R.id.spinner_code_group);
		spinner.setSelection(spinner.getCount() - 1);
		StartState.idle(Duration.ZERO);
		click(R.id.btn_code_add);
		click(R.id.btn_code_add_button);
		assertEquals(act.getString(R.string.please_input_code_info), ShadowToast.getTextOfLatestToast());
		type(R.id.et_input_code_add_name, "측구");
		type(R.id.et_input_code_add_sign, "sg");
		click(R.id.btn_code_add_button);

		TableLayout codes = act.findViewById(R.id.table_code_list_info);
		assertEquals(1, codes.getChildCount());
		CodeTableRow code = (CodeTableRow) codes.getChildAt(0);
		assertEquals("SG", code.getSave_code().codeSign);
		click(code);
		click(R.id.btn_code_del);
		confirm();
		assertEquals(0, ((TableLayout) act.findViewById(R.id.table_code_list_info)).getChildCount());
		assertNull(stored("select codeName from tbl_code where codeSign = ?", "SG"));

		click(R.id.btn_code_group_manage);
		groups = act.findViewById(R.id.table_code_group_info);
		click(groups.getChildAt(groups.getChildCount() - 1));
		click(R.id.btn_code_group_del);
		confirm();
		assertNull(stored("select groupName from tbl_codegroup where groupName = ?", "임도"));
		assertEquals(groups.getChildCount(), app.getCode_group_list().size());
	}

	/** A code added to a new group, the screen left before the reply: the code is stored and the code screen stays shown. */
	@Test
	public void codeAddScreenLeftBeforeTheReplyKeepsTheCodeScreen() throws Exception {
		codeGroupAdded("임도");
		act.onBackPressed();
		StartState.idle(Duration.ZERO);
		Spinner spinner = act.findViewById(R.id.spinner_code_group);
		spinner.setSelection(spinner.getCount() - 1);
		StartState.idle(Duration.ZERO);
		click(R.id.btn_code_add);
		type(R.id.et_input_code_add_name, "측구");
		type(R.id.et_input_code_add_sign, "sg");
		act.findViewById(R.id.btn_code_add_button).performClick();
		act.onBackPressed();
		act.getSupportFragmentManager().executePendingTransactions();
		StartState.idle(Duration.ZERO);

		assertEquals("측구", stored("select codeName from tbl_code where codeSign = ?", "SG"));
		assertEquals(ConstantValue.CODE_MANAGEMENT, app.getCurrent_view());
	}

	/**
	 * Offline the device list is refused; online the checked device's removal (its UUID, the user ID) goes to the app
	 * server's stand-in, which refuses it as it refuses the licence, and the app drops the row on that reply too
	 * (useroperation takes every del.do reply as done).
	 */
	@Test
	public void registeredDeviceIsRemovedFromTheList() throws Exception {
		start();
		open(R.id.lin_device_reg_settings);
		assertEquals(act.getString(R.string.offline_work_not_used), ShadowToast.getTextOfLatestToast());

		Vector<connectinfo> devices = new Vector<>();
		for (String uuid : new String[] { "uuid-tab-1", "uuid-phone-2" }) {
			connectinfo device = new connectinfo();
			device.deviceModelName = "SM-T500";
			device.deviceUuid = uuid;
			devices.add(device);
		}
		app.getMagnet_libmain().getUserInfo().setConnectList(devices);
		HttpServer server = AppServerStandIn.start("src/main/assets/server.cfg");
		try {
			globalmain.g_onoffline_flag = 2;
			open(R.id.lin_device_reg_settings);
			TableLayout list = act.findViewById(R.id.table_device_reg_info);
			click(list.getChildAt(1));
			click(R.id.btn_device_reg);
			confirm();

			assertEquals(1, list.getChildCount());
			assertEquals("uuid-tab-1", ((DeviceTableRow) list.getChildAt(0)).getDevice_reg_uuid());
			JSONObject request = new JSONObject(AppServerStandIn.lastRequest(AppServerStandIn.DEVICE_DEL_PATH));
			assertEquals("uuid-phone-2", request.getString("modelUUID"));
			assertEquals(StartState.ID, request.getString("userId"));
		} finally {
			server.stop(0);
			globalmain.g_onoffline_flag = 1;
		}
	}

	/** A group confirmed for deletion is the one deleted, though a base group is checked and refused before its code list arrives. */
	@Test
	public void codeGroupConfirmedForDeletionIsTheOneDeleted() throws Exception {
		TableLayout groups = codeGroupAdded("임도");
		String base = ((CodeGroupTableRow) groups.getChildAt(0)).code_group_list_name_info.getText().toString();
		click(groups.getChildAt(groups.getChildCount() - 1));
		click(R.id.btn_code_group_del);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask(); // the confirm's click; its code-list reply waits in the queue
		groups.getChildAt(0).performClick();
		act.findViewById(R.id.btn_code_group_del).performClick();
		StartState.idle(Duration.ZERO);

		assertNull(stored("select groupName from tbl_codegroup where groupName = ?", "임도"));
		assertEquals(base, stored("select groupName from tbl_codegroup where groupName = ?", base));
	}

	/** The coordinate screen left untouched keeps the background map and geoid, as shown, with the other coordinate settings. */
	@Test
	public void coordinateScreenLeftUntouchedKeepsMapAndGeoid() throws Exception {
		start();
		open(R.id.lin_coordinate_settings);
		String map = ((Spinner) act.findViewById(R.id.spinner_coord_background_map)).getSelectedItem().toString();
		String geoid = ((Spinner) act.findViewById(R.id.spinner_coord_geoid)).getSelectedItem().toString();
		backToSettingsMenu();
		assertEquals(map, pref.getString("COORD_BGMAP", null));
		assertEquals(geoid, pref.getString("COORD_GEOID", null));
	}

	/** A fast limit typed, then the accurate panel shown and left with its PDOP empty: the fast limit is still saved. */
	@Test
	public void measureLimitIsSavedThoughAnotherPanelIsLeftEmpty() throws Exception {
		start();
		open(R.id.lin_measure_value_settings);
		type(R.id.et_input_fast_rms_h, "0.02");
		((Spinner) act.findViewById(R.id.spinner_measure_setting_type)).setSelection(1);
		StartState.idle(Duration.ZERO);
		type(R.id.et_input_accu_pdop, "");
		backToSettingsMenu();
		assertEquals(0.02f, pref.getFloat("FAST_HRMS", 0), 0);
	}
}
