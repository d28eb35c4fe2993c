/*
 * Drives each survey page through its real views under Robolectric and checks both what the page
 * shows and what lands in the fisDB SQLite file. start() logs in offline, adds a work through the
 * library's job operation, makes it the recent work, builds the main activity and inserts one
 * plot. Each test must call it first, because act and app are only set there. Every step then goes
 * through the helpers, and idle() runs after each action so that posted work finishes before the
 * next step or assertion reads its result. Stored rows come back as flat strings from stored().
 */
package com.quadaro.smfs.view.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.fisDB.FisInventoryPresidingDB;
import com.quadaro.smfs.utility.fisDB.FisStandardDB;
import com.quadaro.smfs.view.login.LoginActivity;
import com.quadaro.smfs.view.main.MainActivity;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The survey pages, from behind the licence in offline mode, on a work of the page's type with one standard plot,
 * entered from the measuring screen: with that plot chosen (enterSurveyPage), or, for type 17, a presiding tree
 * tapped on its map.
 */
@RunWith(RobolectricTestRunner.class)
public class FisSurveyPagesTest {
	/**
	 * Both are assigned in start() and read by every helper, so they are null until it runs.
	 */
	MainActivity act;
	SmartMGApplication app;

	/** A work of workType as the current work, with one 400 m² square plot. */
	private void start(int workType) throws Exception {
		// app is taken from the login activity first because addWork reads it; the work is added
		// and stored as the recent work before mainFrom builds the main activity.
		LoginActivity login = StartState.toLogin();
		app = (SmartMGApplication) login.getApplication();
		StartState.finishedOfflineLogin(app);
		workinfo work = addWork(workType);
		act = StartState.mainFrom(login, null);

		// The plot belongs to the new work through its job index; 20 m by 20 m gives the stated
		// size of 400.
		FisStandardVO vo = new FisStandardVO();
		vo.setJobIdx(work.workIndex);
		vo.setNum(1);
		vo.setImban("3");
		vo.setSoban("");
		vo.setLat("37.5");
		vo.setLon("127.5");
		vo.setAlt("0");
		vo.setEpsg("5186");
		vo.setW("20");
		vo.setH("20");
		vo.setR("0");
		vo.setSize("400");
		vo.setMemo("");
		vo.setAddress("");
		FisStandardDB.insertData(act, vo);
	}

	private workinfo addWork(int workType) throws Exception {
		// A one-slot array lets the anonymous listener hand the reply out, since a captured local
		// must stay effectively final.
		final senderObject[] reply = new senderObject[1];
		app.getMagnet_libmain().setActivityContext(app);
		workoperation op = new workoperation(app.getMagnet_libmain());
		op.setEventListener(new magnetListner() {
			@Override
			public void ariseGenEvent(senderObject obj, String msg, int code) {
				// Only events with code 10400 are kept, and a later one overwrites an earlier one,
				// so reply[0] ends as the last job list delivered.
				if (code == 10400) reply[0] = obj;
			}
		});
		workinfo work = new workinfo();
		work.workName = "조사지 " + workType;
		work.workType = workType;
		work.workCalib.calibFile = app.getString(R.string.cal_no_use);
		op.Add_Job(work);
		// Each idle lets the queued operation finish: the add must be done before the list is
		// asked for, and the list reply must have arrived before reply[0] is read; if none
		// arrives, reading it throws a NullPointerException.
		idle();
		op.Get_JobList(new listpage());
		idle();
		Vector list = reply[0].getRetObject();
		// The last entry of the returned list is taken as the work just added.
		workinfo stored = (workinfo) list.get(list.size() - 1);
		// commit() writes the preference synchronously, so the index is in place before the
		// following calls run.
		app.getPreferencesManager().getSharedPreferencesEditor().putInt("RECENT_SELECTED_WORK_OFF", stored.workIndex).commit();
		return stored;
	}

	/** The measuring screen (40400) opened, the plot chosen there and its survey page entered. */
	private void enter() {
		open(40400, null);
		inMeasuring(R.id.btn_measure_start);
	}

	/** In the measuring screen, once its map page has loaded (the only plot is then chosen), clicks button. */
	private void inMeasuring(int button) {
		// The button is clicked only after the map page's load callback has run.
		measuringMap();
		click(button);
	}

	/** The measuring screen's map page, loaded. */
	private WebView measuringMap() {
		// The measuring fragment is found by its screen number used as tag, and its map fragment's
		// WebView is reached through their fields.
		WebView map = ((PolarisOnMapFragment) ((FisMeasurementFragment) act.getSupportFragmentManager().findFragmentByTag("40400")).map_frag).webview;
		// Robolectric loads no page, so the client's onPageFinished is fired by hand with the last
		// loaded URL, as a finished load would.
		shadowOf(map).getWebViewClient().onPageFinished(map, shadowOf(map).getLastLoadedUrl());
		return map;
	}

	/** Calls the page's FisApp bridge as the page's script does. */
	private void callBridge(WebView page, String method, String... args) throws Exception {
		Object bridge = shadowOf(page).getJavascriptInterface("FisApp");
		// Every bridge method called here takes only strings, so the signature is built as
		// args.length String parameters; four arguments look up method(String, String, String,
		// String).
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method call = bridge.getClass().getMethod(method, types);
		// setAccessible lets the call go through even when the bridge's class is not public.
		call.setAccessible(true);
		call.invoke(bridge, (Object[]) args);
		// Bridge methods can post their results, so the looper is run before the caller asserts.
		idle();
	}

	private void open(int screen, Bundle args) {
		act.viewScreen(screen, args);
		idle();
	}

	private void idle() {
		StartState.idle(Duration.ofSeconds(1));
	}

	private void click(View v) {
		// The idle before the click lets earlier posted work settle, so the click reaches the view
		// in its current state.
		idle();
		v.performClick();
		idle();
	}

	private void click(int id) {
		click(act.findViewById(id));
	}

	private void text(int id, String value) {
		((EditText) act.findViewById(id)).setText(value);
	}

	private String shown(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private String stored(String query) {
		// The database file is opened read-only on its own connection and closed in the finally
		// block, leaving the app's own connection alone.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("fisDB").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(query, null)) {
			StringBuilder sb = new StringBuilder();
			while (c.moveToNext()) {
				// Columns of a row are joined by commas and rows by semicolons: for rows (6,2) and
				// (10,1) the first column of the first row adds no separator, the next row's first
				// column adds ";", giving "6,2;10,1". No rows give "".
				for (int i = 0; i < c.getColumnCount(); i++) sb.append(i == 0 ? (sb.length() == 0 ? "" : ";") : ",").append(c.getString(i));
			}
			return sb.toString();
		} finally {
			db.close();
		}
	}

	private Dialog dialog(Class<?> type) {
		for (Fragment f : act.getSupportFragmentManager().getFragments()) {
			// Returns the Dialog of the first attached fragment of the given type, which must be a
			// DialogFragment; with none attached the step fails with the type's name.
			if (type.isInstance(f)) return ((androidx.fragment.app.DialogFragment) f).getDialog();
		}
		throw new AssertionError(type.getSimpleName() + " is not open");
	}

	/** Clicks the row showing name in the species list of a tree kinds popup. */
	private boolean clickRow(Dialog d, String name) {
		// Only rows currently attached to the RecyclerView are searched, so a species scrolled out
		// of view is reported as not found.
		RecyclerView list = d.findViewById(R.id.recyclerview_tree_kinds);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView row = list.getChildAt(i).findViewById(R.id.tv_child_title);
			if (row != null && name.contentEquals(row.getText())) {
				click(row);
				return true;
			}
		}
		return false;
	}

	/** Picks name in the open species popup, registering it from the whole list first when it is not offered yet. */
	private void pickSpecies(String name) {
		Dialog kinds = dialog(FisTreeKindsPopupDialog.class);
		// When the species is not offered, the add row opens the whole list, the name is typed
		// into its search field, its row picked and confirmed, and the now offered row clicked in
		// the first popup; either way the first popup's select button confirms the choice.
		if (!clickRow(kinds, name)) {
			click(kinds.findViewById(R.id.lin_add_tree_kinds));
			Dialog all = dialog(FisTreeKindsAllPopupDialog.class);
			((EditText) all.findViewById(R.id.et_search)).setText(name);
			idle();
			clickRow(all, name);
			click(all.findViewById(R.id.btn_select));
			clickRow(kinds, name);
		}
		click(kinds.findViewById(R.id.btn_select));
	}

	private View cell(int row) {
		RecyclerView list = act.findViewById(R.id.recycler_view);
		// A row not yet bound has no view holder, and this call then throws.
		return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_survey_tree1);
	}

	@Test
	public void type1DiameterCountsAndHeightsAreSavedAndShownAgain() throws Exception {
		start(1);
		enter();
		pickSpecies("낙엽송");

		((CheckBox) act.findViewById(R.id.ckb_tree_height)).setChecked(true);
		// With the height box checked, taps on a cell only count; with it cleared, a tap is
		// followed by a height button, which is how the one stored height of 15 arises.
		click(cell(0));
		click(cell(0));
		((CheckBox) act.findViewById(R.id.ckb_tree_height)).setChecked(false);
		click(cell(2));
		click(R.id.btn_15);
		// Back saves the page in offline mode, after which the three tables are read.
		act.onBackPressed();
		idle();

		assertEquals("낙엽송", stored("select tree from tbl_fis_result"));
		// Cell 0 holds diameter 6 and cell 2 diameter 10, from two taps and one; rows with a zero
		// count are left out.
		assertEquals("6,2;10,1", stored("select cast(dia as integer), num from tbl_fis_dia where num > 0 order by idx"));
		assertEquals("15", stored("select cast(height as integer) from tbl_fis_height"));

		// Entering again reloads from the database; a cell reads its count, then its number of
		// heights in brackets, so 2 (0) and 1 (1).
		inMeasuring(R.id.btn_measure_start);
		assertEquals("낙엽송", shown(R.id.tv_survey_tree1_title));
		assertEquals("2 (0)", ((TextView) cell(0)).getText().toString());
		assertEquals("1 (1)", ((TextView) cell(2)).getText().toString());
	}

	/** The tree-width dialog's +2, with the maximum cleared, shows a message and leaves the field. */
	@Test
	public void type1TreeWidthStepOnAnEmptyMaximumIsRefused() throws Exception {
		start(1);
		enter();
		pickSpecies("낙엽송");
		FisType1and4NewFragment page = (FisType1and4NewFragment) act.getSupportFragmentManager().findFragmentById(R.id.main_content);
		// The page and its first result are taken straight from the fragment so the width dialog
		// can be opened directly.
		page.setSelectedFisResultVO(page.getSelectedFisStandardVO().getResultList().get(0));
		page.openModTreeWidthDialog();
		idle();
		Dialog width = dialog(FisType1ModTreeWidthPopupDialog.class);
		((EditText) width.findViewById(R.id.et_input_max_val)).setText("");
		click(width.findViewById(R.id.btn_max_plus_two));
		assertEquals(act.getString(R.string.please_input_number), ShadowToast.getTextOfLatestToast());
		// The cleared field stays empty, so the step changed nothing.
		assertEquals("", ((EditText) width.findViewById(R.id.et_input_max_val)).getText().toString());
	}

	/** Back with an unsaved count while online: the server refuses the save, so the page stays with its count. */
	@Test
	public void type1BackOnlineStaysWhenTheServerRefusesTheSave() throws Exception {
		start(1);
		enter();
		pickSpecies("낙엽송");
		((CheckBox) act.findViewById(R.id.ckb_tree_height)).setChecked(true);
		// One tap with the height box checked leaves an unsaved count of 1.
		click(cell(0));
		HttpServer server = StartState.refusingServer(app);
		// The server URLs and the online flag are static and outlive the test, so they are kept
		// here and put back in the finally block even if the back press throws.
		String appServer = constraints.SERVERURL.APPSERVER_URL, devServer = constraints.SERVERURL.DEV_APPSERVER_URL;
		try {
			// Flag 2 makes the back press save online; 1 is restored afterwards as the offline
			// value the other tests run with.
			globalmain.g_onoffline_flag = 2;
			act.onBackPressed();
			idle();
		} finally {
			server.stop(0);
			globalmain.g_onoffline_flag = 1;
			constraints.SERVERURL.APPSERVER_URL = appServer;
			constraints.SERVERURL.DEV_APPSERVER_URL = devServer;
		}
		assertEquals(act.getString(R.string.fis_save_fail), ShadowToast.getTextOfLatestToast());
		// The survey page is still the main content and its cell still shows count 1 with no
		// heights.
		assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof FisType1and4NewFragment);
		assertEquals("1 (0)", ((TextView) cell(0)).getText().toString());
	}

	@Test
	public void type2GridCellMarkedIsSaved() throws Exception {
		start(2);
		enter();
		WebView page = act.findViewById(R.id.survey_webview);
		// The survey page is its own WebView and gets the same hand-fired load callback as the
		// map.
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		assertEquals("0 / 120", shown(R.id.tv_none));

		// The stored grid item below, 0,1,-2,2, holds x 1, y -2 and type 2 from this call, and the
		// dead count shown goes to 1.
		callBridge(page, "returnSurveyCountWork2", "1", "-2", "0", "2");
		assertEquals("1", shown(R.id.tv_dead));

		click(R.id.btn_close);
		assertEquals(act.getString(R.string.fis_save_success), ShadowToast.getTextOfLatestToast());
		// The query follows each grid item to its grid and result to read the result's super_flag.
		assertEquals("0,1,-2,2", stored("select r.super_flag, i.x, i.y, i.type from tbl_fis_griditem i"
				+ " join tbl_fis_grid g on g.idx = i.grid_idx join tbl_fis_result r on r.idx = g.result_idx"));
	}

	@Test
	public void type5CountsAreKeptPerSpecies() throws Exception {
		start(5);
		enter();
		pickSpecies("낙엽송");
		((CheckBox) act.findViewById(R.id.ckb_tree_height)).setChecked(true);
		// click(int) is given the diameter itself as the view id: 6 and 8 are the ids of those
		// diameter cells, as the stored diameters show.
		click(6);
		click(R.id.btn_add_tree);
		pickSpecies("상수리나무");
		idle();
		click(8);
		click(8);
		// The total covers only the selected species: 상수리나무 has 2 while 낙엽송 keeps its 1, so a
		// shared total would read 3.
		assertEquals("2", shown(R.id.tv_sum_total));

		click(R.id.btn_close);
		// Only results not flagged as removed count, ordered by result index so the species appear
		// in the order they were added.
		assertEquals("낙엽송,6,1;상수리나무,8,2", stored("select r.tree, cast(d.dia as integer), d.num from tbl_fis_dia d"
				+ " join tbl_fis_result r on r.idx = d.result_idx where d.num > 0 and r.remove_flag = 0 order by r.idx"));
	}

	/** A type 5 work: species 낙엽송 picked, heights 15 and 20 added at diameter 6. */
	private void type5WithTwoHeights() throws Exception {
		start(5);
		enter();
		pickSpecies("낙엽송");
		((CheckBox) act.findViewById(R.id.ckb_tree_height)).setChecked(false);
		// With the box cleared, each diameter tap is answered by a height button, giving two
		// heights under diameter 6.
		click(6);
		click(R.id.btn_15);
		click(6);
		click(R.id.btn_20);
	}

	/** The height views of diameter 6 on the open type 5 page. */
	private LinearLayout type5Heights() {
		for (Fragment f : act.getSupportFragmentManager().getFragments()) {
			// Heights are kept per diameter in a map keyed by the diameter as a string, here "6".
			if (f instanceof FisType5and6Fragment) return ((FisType5and6Fragment) f).getSelectedFisResultVO().getMap_lin_tree_height_view().get("6");
		}
		throw new AssertionError("type 5 page is not open");
	}

	private String heights(LinearLayout strip) {
		StringBuilder sb = new StringBuilder();
		// Joins the texts of the strip's children with commas, e.g. "15,20".
		for (int i = 0; i < strip.getChildCount(); i++) sb.append(i == 0 ? "" : ",").append(((TextView) strip.getChildAt(i)).getText());
		return sb.toString();
	}

	/** Saved, entered again (the stored heights drawn in one pass): the height long-pressed is the one deleted. */
	@Test
	public void type5ReopenedHeightPressedIsTheOneDeleted() throws Exception {
		type5WithTwoHeights();
		click(R.id.btn_close);
		inMeasuring(R.id.btn_measure_start);
		LinearLayout strip = type5Heights();
		assertEquals("15,20", heights(strip));
		// The second height, 20, is long-pressed; after deleting only 15 remains, so the one
		// removed is the one pressed.
		strip.getChildAt(1).performLongClick();
		idle();
		click(dialog(FisType1DelTreeHeightDialog.class).findViewById(R.id.btn_delete));
		assertEquals("15", heights(strip));
	}

	/** A height too large for an int, typed into the height dialog, is refused with a message. */
	@Test
	public void type5HeightEditedToAnOversizedNumberIsRefused() throws Exception {
		type5WithTwoHeights();
		LinearLayout strip = type5Heights();
		strip.getChildAt(0).performLongClick();
		idle();
		Dialog edit = dialog(FisType1DelTreeHeightDialog.class);
		((EditText) edit.findViewById(R.id.et_input_tree_height)).setText("99999999999");
		click(edit.findViewById(R.id.btn_edit));
		assertEquals(act.getString(R.string.please_input_value), ShadowToast.getTextOfLatestToast());
		assertEquals("15,20", heights(strip));
	}

	@Test
	public void type7TreeIsSavedListedEditedAndDeleted() throws Exception {
		start(7);
		enter();
		text(R.id.et_label, "A-001");
		text(R.id.et_dia, "24");
		text(R.id.et_height, "12");
		click(R.id.btn_save);
		// A save without a species is refused with a message and writes no row.
		assertEquals(act.getString(R.string.fis_tree) + " " + act.getString(R.string.please_check_input_value), ShadowToast.getTextOfLatestToast());
		assertEquals("", stored("select idx from tbl_fis_inv"));

		click(R.id.tv_tree_kinds);
		pickSpecies("소나무");
		((Spinner) act.findViewById(R.id.spinner_state)).setSelection(1);
		((Spinner) act.findViewById(R.id.spinner_prevent_method)).setSelection(2);
		measurepoint fix = new measurepoint();
		fix.setLatO(37.5001);
		fix.setLonO(127.5002);
		// The current position is set by hand and taken into the form by the refresh button; its
		// latitude is what gets stored.
		FisGlobal.curPosition = fix;
		click(R.id.btn_position_refresh);
		click(R.id.btn_save);
		assertEquals(act.getString(R.string.fis_save_success), ShadowToast.getTextOfLatestToast());
		// State 1 and prevent method 2 are the spinner positions chosen above.
		assertEquals("소나무,A-001,24,1,2,37.5001", stored("select tree, label_num, dia, state, prevent_method, lat from tbl_fis_inv"));

		act.onBackPressed();
		idle();
		// The measuring screen's list button lists the stored trees; its one row opens that tree
		// for editing.
		inMeasuring(R.id.ibtn_point_list);
		TableLayout list = act.findViewById(R.id.table_list);
		assertEquals(1, list.getChildCount());
		assertEquals("A-001", ((FisInventoryListTableRow) list.getChildAt(0)).getInvInfo().getLabelNum());
		click(list.getChildAt(0));
		assertEquals("24", shown(R.id.et_dia));
		text(R.id.et_dia, "30");
		click(R.id.btn_save);
		assertEquals(act.getString(R.string.fis_edit_success), ShadowToast.getTextOfLatestToast());
		assertEquals("30", stored("select dia from tbl_fis_inv"));

		// Deleting asks for confirmation, and the row goes only once the positive button is
		// pressed.
		click(R.id.btn_del_and_cancel);
		confirm();
		assertEquals(act.getString(R.string.fis_delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals("", stored("select idx from tbl_fis_inv"));
	}

	@Test
	public void type17SupervisionIsWrittenBackToItsPresidingRecord() throws Exception {
		start(17);
		// The record is stored first; the selectTree call below names it by the index read back
		// with getLastData.
		FisInventoryPresidingVO pre = new FisInventoryPresidingVO();
		pre.setResultIdx(1);
		pre.setTree("소나무");
		pre.setLabelNum("B-7");
		pre.setX("450000");
		pre.setY("200000");
		FisInventoryPresidingDB.insertData(act, pre);
		open(40400, null);
		callBridge(measuringMap(), "selectTree", String.valueOf(FisInventoryPresidingDB.getLastData(act).getIdx()));
		assertEquals("B-7", shown(R.id.tv_label));

		text(R.id.et_presiding_action_method, "훈증");
		text(R.id.et_presiding_hole_num, "4");
		text(R.id.et_p_hj_w, "1.5");
		text(R.id.et_p_hj_d, "1");
		text(R.id.et_p_hj_h, "0.5");
		text(R.id.et_presiding_note, "재확인");
		((Spinner) act.findViewById(R.id.spinner_presiding_state)).setSelection(1);
		click(R.id.btn_save);
		assertEquals(act.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
		// The three sizes are stored joined by "|", and state 1 is the spinner position chosen.
		assertEquals("훈증,4,1.5|1|0.5,1,재확인", stored("select s_method, s_hole_num, s_hj, s_state, s_note from tbl_fis_inv_presiding"));
	}
}
