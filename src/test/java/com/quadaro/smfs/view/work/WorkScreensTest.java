/*
 * Robolectric tests for the work screens of MainActivity: the work list (screen 20000), adding,
 * editing, selecting and deleting works, attaching drawing files from local folders, and sharing.
 * start() fills the act and app fields that the click, confirm and stored helpers use. Offline
 * tests check rows in the fisDB database, each through a new read-only connection. Online tests
 * start a local HttpServer on a free port, point the app server URL at it, and set the static
 * globalmain.g_onoffline_flag to 2. Two adapter tests build FisListAdapter alone and need no
 * activity.
 */
package com.quadaro.smfs.view.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fislib.globalmain;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.view.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The work screens, from behind the licence in offline mode, as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class WorkScreensTest {
	/**
	 * Both fields are set by start(); each test that uses the helpers calls it first.
	 */
	MainActivity act;
	SmartMGApplication app;

	/** MainActivity behind the licence (offline), with workName as the current work when not null. */
	private void start(String workName) throws Exception {
		act = StartState.mainBehindLicence(workName);
		app = (SmartMGApplication) act.getApplication();
	}

	private void click(int id) {
		// The main looper's clock moves a second ahead and tasks due by then run before the click;
		// afterwards, idle() runs what the click posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		act.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TableLayout openWorkList() {
		// 20000 is the screen id passed to viewScreen for the work list; a later test also checks
		// it as app.getCurrent_view().
		act.viewScreen(20000, null);
		shadowOf(Looper.getMainLooper()).idle();
		return act.findViewById(R.id.table_list);
	}

	private void addWork(String name) {
		openWorkList();
		click(R.id.lin_add_work);
		((EditText) act.findViewById(R.id.et_work_name)).setText(name);
		click(R.id.btn_add_work);
	}

	private String storedWork(String column) {
		// Reads only the first row of tbl_workinfo, and gives null when the table has no rows.
		return stored("select " + column + " from tbl_workinfo");
	}

	private String stored(String query) {
		// The database is opened read-only on every call and closed in finally, so the app's own
		// connection is left alone.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("fisDB").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(query, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	private void pickFirstRow(TableLayout list) {
		// Clicks the list's first row and runs what the click posts, selecting that work for the
		// edit, remove or select buttons.
		list.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void workAddedThroughTheFormIsListedAndStored() throws Exception {
		start(null);
		openWorkList();
		click(R.id.lin_add_work);
		((EditText) act.findViewById(R.id.et_work_name)).setText("조사지 A");
		((EditText) act.findViewById(R.id.et_work_location)).setText("강릉");
		click(R.id.btn_add_work);
		TableLayout list = openWorkList();
		assertEquals(1, list.getChildCount());
		assertEquals("조사지 A", ((WorkTableRow) list.getChildAt(0)).getWorkName());
		assertEquals("조사지 A", storedWork("workName"));
		// The location typed on the form is stored in tbl_location, apart from the work row.
		assertEquals("강릉", stored("select workLocationName from tbl_location"));
	}

	@Test
	public void backgroundMapChosenForANewWorkIsKept() throws Exception {
		start(null);
		openWorkList();
		click(R.id.lin_add_work);
		((EditText) act.findViewById(R.id.et_work_name)).setText("조사지 A");
		Spinner map = act.findViewById(R.id.spinner_background_map);
		// A down event reaches the spinner before the selection, as a user's touch would; position
		// 0 must then be stored as workMap "NONE".
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		map.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		click(R.id.btn_add_work);
		assertEquals("NONE", stored("select workMap from tbl_coord"));
	}

	@Test
	public void emptyWorkNameIsRefused() throws Exception {
		start(null);
		// A name of only spaces must be refused with the toast, and no work row written.
		addWork("  ");
		assertEquals(act.getString(R.string.please_input_work_name), ShadowToast.getTextOfLatestToast());
		assertNull(storedWork("workName"));
	}

	@Test
	public void selectedWorkBecomesCurrentOnTheMainScreen() throws Exception {
		start("조사지 A");
		addWork("조사지 B");
		TableLayout list = openWorkList();
		WorkTableRow rowA = (WorkTableRow) list.getChildAt(0);
		// The list order is not assumed, so the row named "조사지 A" is taken from position 0 or 1.
		if (!"조사지 A".equals(rowA.getWorkName())) rowA = (WorkTableRow) list.getChildAt(1);
		rowA.performClick();
		click(R.id.btn_select);
		confirm();
		// After confirming, the current view is 10000 and the main screen shows the picked work's
		// name.
		assertEquals(10000, app.getCurrent_view());
		assertEquals("조사지 A", ((TextView) act.findViewById(R.id.tv_current_work_name)).getText().toString());
		// The picked row's index is kept under RECENT_SELECTED_WORK_OFF, the offline key;
		// onlineWork uses RECENT_SELECTED_WORK.
		assertEquals(rowA.getIndex(), app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK_OFF", -1));
	}

	@Test
	public void workIsRenamedThenDeleted() throws Exception {
		start("조사지 A");
		pickFirstRow(openWorkList());
		click(R.id.btn_edit);
		((EditText) act.findViewById(R.id.et_work_name)).setText("조사지 B");
		click(R.id.btn_confirm_edit);
		TableLayout list = act.findViewById(R.id.table_list);
		assertEquals("조사지 B", ((WorkTableRow) list.getChildAt(0)).getWorkName());
		assertEquals("조사지 B", storedWork("workName"));

		pickFirstRow(list);
		click(R.id.btn_remove);
		confirm();
		assertEquals(0, ((TableLayout) act.findViewById(R.id.table_list)).getChildCount());
		assertNull(storedWork("workName"));
	}

	@Test
	public void drawingInTheDrawingsFolderIsAttachedThroughTheLocalFileList() throws Exception {
		start("조사지 A");
		new File(AppPath.DrawingsFilePath).mkdirs();
		try (FileWriter w = new FileWriter(new File(AppPath.DrawingsFilePath, "plan.dxf"))) {
			// A minimal DXF with one LINE on layer ROAD, from (200000, 500000) to (200010,
			// 500010).
			w.write("0\nSECTION\n2\nENTITIES\n0\nLINE\n8\nROAD\n10\n200000.0\n20\n500000.0\n11\n200010.0\n21\n500010.0\n0\nENDSEC\n0\nEOF\n");
		}
		pickFirstRow(openWorkList());
		click(R.id.btn_edit);
		click(R.id.btn_file_add);
		pickFirstRow(act.findViewById(R.id.table_list));
		click(R.id.btn_select_file);
		click(R.id.btn_confirm_edit);

		assertEquals("plan.dxf", storedWork("workBgFile"));
		// The attached drawing is converted into plan.js under ViewDrawingPath. It must hold the
		// line's two points with a zero height, and its layer name.
		String drawing = new String(Files.readAllBytes(new File(AppPath.ViewDrawingPath, "plan.js").toPath()), StandardCharsets.UTF_8);
		assertTrue(drawing, drawing.contains("[[200000,500000,0],[200010,500010,0]]") && drawing.contains("\"layer\":\"ROAD\""));
		// A script of the same name is also written under ViewMapBgPath and must not be empty.
		assertTrue(new File(AppPath.ViewMapBgPath, "plan.js").length() > 0);
	}

	@Test
	public void workIsSharedWithAFoundUserOnline() throws Exception {
		start(null);
		Map<String, String> requests = new HashMap<>();
		// Port 0 lets the system pick a free port; the real one is read back from getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Replies are chosen by the end of the path: the ID search gets one match, the share
			// list gets no entries, and every other path gets a bare ret of 1.
			byte[] body = (path.endsWith("searchId/list.do") ? "{\"ret\":1,\"content\":[{\"id\":\"kim01\"}]}"
					: path.endsWith("share/list.do") ? "{\"ret\":1,\"content\":[]}" : "{\"ret\":1}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			app.getMagnet_libmain().setDevAppServerURL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
			globalmain.g_onoffline_flag = 2;
			FisSharePopupDialog share = new FisSharePopupDialog();
			Bundle args = new Bundle();
			// 7 is the work index handed to the share popup; the add request must carry it as
			// jobIdx.
			args.putInt(FisSharePopupDialog.KEY_IDX, 7);
			share.setArguments(args);
			share.show(act.getSupportFragmentManager(), FisSharePopupDialog.TAG);
			shadowOf(Looper.getMainLooper()).idle();

			shareDialogView(share).findViewById(R.id.btn_add_share).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			DialogFragment add = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(FisShareAddPopupDialog.TAG);
			View v = shareDialogView(add);
			((EditText) v.findViewById(R.id.et_search)).setText("kim");
			v.findViewById(R.id.btn_search).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			RecyclerView found = v.findViewById(R.id.recycler_view);
			// The RecyclerView is measured and laid out by hand so it creates view holders;
			// findViewHolderForAdapterPosition returns null without them.
			found.measure(0, 0);
			found.layout(0, 0, 100, 1000);
			found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_text).performClick();
			// A second of looper time passes before the add button is pressed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			v.findViewById(R.id.btn_add).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			confirm();

			// The add request body holds a contents array; its first item names the work, the
			// logged-in user as sender and the found ID as recipient.
			JSONObject added = new JSONObject(requests.get("/fis/share/add.do")).getJSONArray("contents").getJSONObject(0);
			assertEquals(7, added.getInt("jobIdx"));
			assertEquals(StartState.ID, added.getString("fromId"));
			assertEquals("kim01", added.getString("toId"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void workLoadedWithAnEmptyCalibrationNameIsSavedUncalibrated() throws Exception {
		start(null);
		Map<String, String> requests = new HashMap<>();
		Map<String, String> replies = new HashMap<>();
		// The server lists one work with no calibration file or data and workCalib 100.
		replies.put("work/list.do", serverWorkList(7, "", "", 100, 0));
		HttpServer server = serve(requests, replies);
		try {
			pickFirstRow(openWorkList());
			click(R.id.btn_edit);
			click(R.id.btn_confirm_edit);
			JSONObject mod = new JSONObject(requests.get("/fis/work/mod.do"));
			// Saving the work unedited must send workCalib 100 in the mod.do request's ccontent.
			assertEquals(100, mod.getJSONObject("ccontent").getInt("workCalib"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void editedWorkReturnsAfterTheDrawingScriptArrivesWhenTheMapScriptIsThere() throws Exception {
		start("조사지 A");
		int idx = app.getCurrentWorkIndex();
		new File(AppPath.DrawingsFilePath).mkdirs();
		// An empty .dwg file is enough to be listed and uploaded; the server's replies supply the
		// rest.
		new FileWriter(new File(AppPath.DrawingsFilePath, "plan.dwg")).close();
		String list = serverWorkList(idx, "", "", 100, 0);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			exchange.getRequestBody().readAllBytes();
			// The side effect in this handler stands for conversion done elsewhere: only the map
			// script exists when the upload answers.
			if (path.endsWith("file/add.do")) {
				// the map script is on the device by the time the upload answers; the drawing script is not
				new File(AppPath.ViewMapBgPath).mkdirs();
				try (FileWriter w = new FileWriter(new File(AppPath.ViewMapBgPath, "plan.js"))) {
					w.write("var map = [];");
				}
			}
			// file/add.do answers with the work index and the uploaded file's path; any .js path
			// answers with a drawing script; other paths get a default reply.
			byte[] body = (path.endsWith("work/list.do") ? list
					: path.endsWith("file/add.do") ? "{\"cmd\":12100,\"ans\":" + idx + ",\"rs\":\"fis_data/draw_data/plan.dwg\",\"ret\":1}"
					: path.endsWith(".js") ? "var drawing = [];" : "{\"ret\":1,\"ans\":\"7\",\"content\":[]}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// URL.HOST_URL is static and shared by every test, so it is restored in finally.
		String host = URL.HOST_URL;
		try {
			URL.HOST_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			app.getMagnet_libmain().setDevAppServerURL(URL.HOST_URL);
			globalmain.g_onoffline_flag = 2;
			pickFirstRow(openWorkList());
			click(R.id.btn_edit);
			click(R.id.btn_file_add);
			pickFirstRow(act.findViewById(R.id.table_list));
			click(R.id.btn_select_file);
			click(R.id.btn_confirm_edit);
			shadowOf(Looper.getMainLooper()).idle();

			// The drawing script must have been fetched and written, the work list must be shown
			// again (20000), and the latest dialog must be closed.
			assertTrue(new File(AppPath.ViewDrawingPath, "plan.js").length() > 0);
			assertEquals(20000, app.getCurrent_view());
			assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		} finally {
			URL.HOST_URL = host;
			server.stop(0);
		}
	}

	@Test
	public void drawingListedFromAChosenFolderIsSharedFromThatFolder() throws Exception {
		start("조사지 A");
		File folder = new File(AppPath.AppMainPath, "현장도면");
		folder.mkdirs();
		new FileWriter(new File(folder, "plan.dxf")).close();
		// The chosen folder is stored under LOCAL_FILE_PATH with a trailing separator, so the
		// local file list reads from it.
		app.getPreferencesManager().getSharedPreferencesEditor().putString("LOCAL_FILE_PATH", folder.getPath() + File.separator).commit();
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.email";
		mail.activityInfo.name = "com.example.email.Compose";
		// An activity that resolves ACTION_SEND with the .dxf type is registered, so the share has
		// a target to start.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("application/dxf"), mail);
		pickFirstRow(openWorkList());
		click(R.id.btn_edit);
		click(R.id.btn_file_add);
		((TableLayout) act.findViewById(R.id.table_list)).getChildAt(0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The started intent is a chooser; the send intent it wraps is in EXTRA_INTENT, and its
		// stream must point at the file in the chosen folder.
		Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(new File(folder, "plan.dxf").getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	private static View shareDialogView(DialogFragment f) {
		// The dialog's decor view is searched, because the popup's views live in the dialog
		// window, not in the activity.
		return f.getDialog().getWindow().getDecorView();
	}

	/** A local server, used online: a path gets the reply whose key ends it, else {"ret":1,"content":[]}; requests keeps each body. */
	private HttpServer serve(Map<String, String> requests, Map<String, String> replies) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String reply = "{\"ret\":1,\"content\":[]}";
			// Each entry whose key ends the path overwrites the reply. If several keys match, the
			// one iterated last wins, and HashMap order is unspecified.
			for (Map.Entry<String, String> r : replies.entrySet()) if (path.endsWith(r.getKey())) reply = r.getValue();
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Besides starting the server, this points the app at it and sets the app online; callers
		// stop the server in finally.
		app.getMagnet_libmain().setDevAppServerURL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
		globalmain.g_onoffline_flag = 2;
		return server;
	}

	/** The server's work list: work 7 with the given calibration and share flag, kept as the recent work online. */
	private String onlineWork(String calibFile, String calibData, int calib, int shareFlag) throws Exception {
		// Work 7 is stored as the recent online work, so loading the list makes it current.
		app.getPreferencesManager().getSharedPreferencesEditor().putInt("RECENT_SELECTED_WORK", 7).commit();
		return serverWorkList(7, calibFile, calibData, calib, shareFlag);
	}


	/** A server's work list holding one work, index idx, with no drawing and the given calibration and share flag. */
	private static String serverWorkList(int idx, String calibFile, String calibData, int calib, int shareFlag) throws Exception {
		// The fields the app reads from the work list: calibration file and data at the top level,
		// coordinate settings in ccontent, and location in lcontent.
		JSONObject work = new JSONObject().put("workName", "조사지 S").put("workIndex", idx).put("workRegDate", "2024-05-01 09:00:00")
				.put("workType", 1).put("workStatus", 0).put("workMemo", "").put("workBgFile", "").put("workGroupIdx", 0)
				.put("workGroup", "").put("workCalibFile", calibFile).put("workCalibData", calibData).put("shareFlag", shareFlag)
				.put("ccontent", new JSONObject().put("workMap", "NONE").put("workCalib", calib).put("workCoord", 10100)
						.put("workEllipsoid", 10).put("workGeoid", 300).put("workProjection", 200))
				.put("lcontent", new JSONObject().put("workLocationName", "").put("workLatitude", "").put("workLongitude", ""));
		return new JSONObject().put("ret", 1).put("content", new org.json.JSONArray().put(work)).toString();
	}

	@Test
	public void calibrationThatCannotBeRewrittenIsNotAppliedAndStaysWithTheWork() throws Exception {
		start(null);
		Map<String, String> requests = new HashMap<>();
		Map<String, String> replies = new HashMap<>();
		HttpServer server = serve(requests, replies);
		try {
			// The reply is set after the server starts, which works because the handler reads the
			// map on each request.
			replies.put("work/list.do", onlineWork("cal.csv", "GRID,P1,1000.0,2000.0,30.0,x,0|GNSS,P1,37.5,127.0,40.0,x,0", 200, 0));
			// The calibration file is deleted so the listed calibration has nowhere to be written.
			new File(AppPath.CalibrationFilePath).delete();
			openWorkList();
			assertEquals(7, app.getCurrentWorkIndex());
			// The work still becomes current, the toast reports the calibration as unusable,
			// COORD_CALIB is set to 100, and no mod.do request is sent.
			assertEquals(act.getString(R.string.can_not_use_this_calibration_file), ShadowToast.getTextOfLatestToast());
			assertEquals(100, app.getPreferencesManager().getSharedPreferences().getInt("COORD_CALIB", -1));
			assertNull(requests.get("/fis/work/mod.do"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void failedUnshareByTheRecipientKeepsTheCurrentWork() throws Exception {
		start(null);
		Map<String, String> replies = new HashMap<>();
		HttpServer server = serve(new HashMap<>(), replies);
		try {
			// The calibration file name is the app's own "no calibration" text, and shareFlag 2 is
			// passed.
			replies.put("work/list.do", onlineWork(act.getString(R.string.cal_no_use), "", 100, 2));
			// One share entry for work 7 names the logged-in user as recipient.
			replies.put("share/list.do", "{\"ret\":1,\"content\":[{\"idx\":3,\"jobIdx\":7,\"fromId\":\"owner01\",\"toId\":\"" + StartState.ID + "\"}]}");
			// A ret of -1 makes the unshare fail.
			replies.put("share/del.do", "{\"ret\":-1}");
			pickFirstRow(openWorkList());
			click(R.id.btn_add_share);
			View v = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			RecyclerView shared = v.findViewById(R.id.recycler_view);
			shared.measure(0, 0);
			shared.layout(0, 0, 100, 1000);
			shared.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_text).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			v.findViewById(R.id.btn_unreg).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			confirm();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			v.findViewById(R.id.btn_close).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// After the failed unshare and closing the popup, work 7 must still be the current
			// work.
			assertEquals(7, app.getCurrentWorkIndex());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void shareListReloadKeepsItsProgressDialogUntilTheListArrives() throws Exception {
		start(null);
		HttpServer server = serve(new HashMap<>(), new HashMap<>());
		try {
			List<Runnable> pending = new ArrayList<>();
			// Background work of AsyncTasks is collected instead of run, so each
			// pending.remove(0).run() runs one step in order and the test can check in between.
			ShadowPausedAsyncTask.overrideExecutor(pending::add);
			FisSharePopupDialog share = new FisSharePopupDialog();
			Bundle args = new Bundle();
			args.putInt(FisSharePopupDialog.KEY_IDX, 7);
			share.setArguments(args);
			share.show(act.getSupportFragmentManager(), FisSharePopupDialog.TAG);
			shadowOf(Looper.getMainLooper()).idle();
			// The first queued step is the share list's first load.
			pending.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
			// A result from the add popup with one selected ID starts the add, then a reload of
			// the list.
			share.onActivityResult(FisSharePopupDialog.REQ_POPUP, Activity.RESULT_OK, new Intent().putExtra("select", new Vector<>(Arrays.asList("kim01"))));
			pending.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
			// While the reload is still queued, the activity's progress dialog must be shown.
			assertTrue(act.progressDialog != null && act.progressDialog.isShowing());
			pending.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
			// Once the list arrives, the progress dialog is dismissed and the field is cleared to
			// null.
			assertNull(act.progressDialog);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void longPressOnALocalFileDoesNotAlsoSelectIt() throws Exception {
		start("조사지 A");
		new File(AppPath.DrawingsFilePath).mkdirs();
		new File(AppPath.DrawingsFilePath, "plan.dxf").createNewFile();
		pickFirstRow(openWorkList());
		click(R.id.btn_edit);
		click(R.id.btn_file_add);
		LocalFileTableRow row = (LocalFileTableRow) ((TableLayout) act.findViewById(R.id.table_list)).getChildAt(0);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Two seconds between down and up let the long press fire before the up event at 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The long press must not also leave the row's selection button on.
		assertFalse(row.getRbtn_selected());
	}

	/** A single-choice list built without a list, given one, a row picked, then given a shorter list: its row is picked alone. */
	@Test
	public void singleChoiceListGivenAShorterListPicksItsRow() throws Exception {
		FisListAdapter adapter = new FisListAdapter(null, false);
		android.widget.FrameLayout parent = new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
		adapter.setDataList(new ArrayList<>(Arrays.asList(new FisListAdapter.Item(0, "a"), new FisListAdapter.Item(1, "b"), new FisListAdapter.Item(2, "c"))));
		RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
		// Row 2 ("c") is bound and clicked, so it is picked.
		adapter.onBindViewHolder(row, 2);
		row.itemView.findViewById(R.id.tv_text).performClick();

		FisListAdapter.Item only = new FisListAdapter.Item(9, "z");
		adapter.setDataList(new ArrayList<>(Arrays.asList(only)));
		// The same holder is rebound to position 0 of a one-item list, while row 2 no longer
		// exists; after the click, only the new item may be selected.
		adapter.onBindViewHolder(row, 0);
		row.itemView.findViewById(R.id.tv_text).performClick();

		assertEquals(Arrays.asList(only), new ArrayList<>(adapter.getSelectedItem()));
	}

	/** A single-choice list: a row picked, the list scrolled away and back, another row picked: the first row's highlight goes. */
	@Test
	public void singleChoiceListClearsThePickedRowAfterAScroll() throws Exception {
		List<FisListAdapter.Item> items = new ArrayList<>();
		// 40 rows cannot fit in 400 px, so scrolling to row 20 recycles row 0's view for another
		// row.
		for (int i = 0; i < 40; i++) items.add(new FisListAdapter.Item(i, "row " + i));
		RecyclerView list = new RecyclerView(org.robolectric.RuntimeEnvironment.getApplication());
		list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(list.getContext()));
		// Without an item animator, changes take effect at the next layout instead of after an
		// animation.
		list.setItemAnimator(null);
		list.setAdapter(new FisListAdapter(items, false));
		// Exact 400 by 400 measure specs give the list a fixed size to lay rows out in.
		Runnable layout = () -> { list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 400, 400); };
		layout.run();
		View first = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_text);
		first.performClick();
		list.scrollToPosition(20);
		layout.run();
		list.scrollToPosition(0);
		layout.run();
		first.performClick(); // the view picked first now shows another row
		layout.run();

		// The view now at position 0 must have no background, while the first view, now showing
		// another row that was picked, keeps its highlight.
		assertNull(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_text).getBackground());
		assertTrue(first.getBackground() != null);
	}
}
