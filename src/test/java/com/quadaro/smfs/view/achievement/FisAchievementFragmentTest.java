/*
 * Drives screen 20200 end to end. Each test builds a ResultWork of a given work type and adds
 * points, plots, trees, tracks or photos through the fis DB helpers. It then walks the result
 * selection popup via create, which checks rows, confirms and leaves files in the results folder.
 * The files are read back with their own readers: Apache POI for xlsx cells, the app's DXF loader
 * for texts and points, a DOM parser for KML, and ZipFile for photo archives. Other tests cover
 * the refusal when nothing is chosen, the volume table upload, the CAD DXF options, and photos
 * that share a timestamp.
 */
package com.quadaro.smfs.view.achievement;

import static com.quadaro.smfs.view.achievement.ResultWork.idle;
import static com.quadaro.smfs.view.achievement.ResultWork.vector;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.Drawing.DxfObjDrawing;
import com.quadaro.smfs.entity.fis.FisDiaHeightVO;
import com.quadaro.smfs.entity.fis.FisHeightVO;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.fisDB.FisDiaDB;
import com.quadaro.smfs.utility.fisDB.FisHeightDB;
import com.quadaro.smfs.utility.fisDB.FisInventoryDB;
import com.quadaro.smfs.utility.fisDB.FisJaeJeokDB;
import com.quadaro.smfs.utility.fisDB.FisJaeJeokUploadDB;
import com.quadaro.smfs.utility.fisDB.FisPhotoDB;
import com.quadaro.smfs.utility.fisDB.FisRouteDB;
import com.quadaro.smfs.utility.fisDB.FisRouteWorkDB;
import com.quadaro.smfs.utility.fisDB.FisStandardDB;
import com.quadaro.smfs.view.work.FisListAdapter;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

/** Screen 20200: result files of the selected work, and the volume table upload. */
@RunWith(RobolectricTestRunner.class)
public class FisAchievementFragmentTest {

	/**
	 * Opens 20200 and its result selection, checks the rows of the wanted types (all when null,
	 * none when empty), presses create and confirms; returns the codes of every row offered.
	 */
	private List<Integer> create(ResultWork w, List<Integer> wanted) {
		// Opens the selection popup and hands it to the dialog overload.
		return create(openSelection(w), wanted);
	}

	/**
	 * Goes through the screen's create button, so the popup is found by the TAG under which the
	 * screen itself adds it.
	 */
	private FisResultSelectPopupDialog openSelection(ResultWork w) {
		w.act.viewScreen(20200, null);
		idle();
		w.act.findViewById(R.id.btn_create).performClick();
		idle();
		return (FisResultSelectPopupDialog) w.act.getSupportFragmentManager().findFragmentByTag(FisResultSelectPopupDialog.TAG);
	}

	private List<Integer> create(FisResultSelectPopupDialog dlg, List<Integer> wanted) {
		RecyclerView list = dlg.getDialog().findViewById(R.id.recycler_view);
		// Without a manual measure and a tall layout, the list binds no holders off screen and
		// later lookups return null; 4000 px gives room for the rows these tests offer.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		FisListAdapter adapter = (FisListAdapter) list.getAdapter();
		List<Integer> offered = new ArrayList<>();
		for (int pos = 0; pos < adapter.getItemCount(); pos++) {
			View row = list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_text);
			// The code of the row just clicked is read as the last item in getSelectedItem.
			row.performClick();
			List<FisListAdapter.Item> selected = adapter.getSelectedItem();
			int code = selected.get(selected.size() - 1).idx;
			offered.add(code);
			// With wanted null every row stays checked; with an empty list each row is unchecked
			// again at once.
			if (wanted != null && !wanted.contains(code)) row.performClick();
		}
		dlg.getDialog().findViewById(R.id.btn_create).performClick();
		idle();
		// A confirmation alert is expected only when something is selected; with nothing selected
		// the screen shows a toast instead.
		if (!adapter.getSelectedItem().isEmpty()) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}
		return offered;
	}

	/**
	 * row and col are 1-based as a spreadsheet shows them and are turned into POI's 0-based
	 * indexes; a null sheet name means the first sheet. DataFormatter returns the text as
	 * displayed, so numbers are compared as strings such as 0.13.
	 */
	private static String cell(File xlsx, String sheet, int row, int col) throws Exception {
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(xlsx))) {
			XSSFSheet s = sheet == null ? wb.getSheetAt(0) : wb.getSheet(sheet);
			return new org.apache.poi.ss.usermodel.DataFormatter().formatCellValue(s.getRow(row - 1).getCell(col - 1));
		}
	}

	/**
	 * Fails the test if the loader cannot parse the file.
	 */
	private static DXFFileDrawing dxf(File f) {
		DxfObjDrawing d = new DxfObjDrawing();
		assertTrue(d.load(f.getParent(), f.getName()));
		return d.getDxfFileDrawing();
	}

	private static List<String> dxfTexts(File f) {
		DXFFileDrawing d = dxf(f);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < d.mText.size(); i++) texts.add(d.mText.get(i).getText());
		return texts;
	}

	/** Placemark names, then the coordinates of the first point and of the first line. */
	private static List<String> kml(File f) throws Exception {
		// Every name element is collected in document order, so an empty name appears as an empty
		// string. Only the first Point and the first LineString are read, and trim drops the
		// layout whitespace around their coordinates.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
		List<String> out = new ArrayList<>();
		NodeList names = doc.getElementsByTagName("name");
		for (int i = 0; i < names.getLength(); i++) out.add(names.item(i).getTextContent());
		out.add(doc.getElementsByTagName("Point").item(0).getTextContent().trim());
		out.add(doc.getElementsByTagName("LineString").item(0).getTextContent().trim());
		return out;
	}

	/** A pine-wilt work (type 7): one plot with two labelled trees, two stake-out points, a track and a plot photo. */
	@Test
	public void everyResultTypeOfferedForThePineWiltWorkIsWrittenWithTheWorksValues() throws Exception {
		ResultWork w = new ResultWork(7);
		// Adds plot 3-1 with pine; the returned result index ties the trees below to that plot.
		int res = w.addPlotResult("3", "1", "소나무", 0, 0);
		for (String label : new String[]{"A1", "A2"}) {
			FisInventoryVO tree = new FisInventoryVO();
			tree.setResultIdx(res); tree.setLabelNum(label); tree.setTree("소나무"); tree.setDia("24");
			tree.setLat(label.equals("A1") ? "37.5001" : "37.5002"); tree.setLon("127.0001");
			FisInventoryDB.insertData(w.app, vector(tree));
		}
		w.addPoint(true, "S1", 37.51, 127.01);
		w.addPoint(true, "S2", 37.52, 127.01);
		FisRouteWorkDB.insertRouteWork(w.app, w.work.workIndex, "경로1", System.currentTimeMillis());
		// The track index is read back from the DB after the insert, and the route points carry it
		// so they group under 경로1.
		int track = FisRouteWorkDB.selectForWorkIdx(w.app, w.work.workIndex).get(0).getTwIdx();
		FisRouteDB.insertRoutePoint(w.app, w.work.workIndex, 37.5, 127.0, 50, System.currentTimeMillis(), track);
		FisRouteDB.insertRoutePoint(w.app, w.work.workIndex, 37.501, 127.001, 51, System.currentTimeMillis(), track);
		File photo = new File(AppPath.CameraImagePath, "p1.jpg");
		Files.write(photo.toPath(), new byte[]{1, 2, 3});
		// The photo is registered against the last standard record, along with a registration
		// time; the zip entry name is later built from that time.
		FisPhotoDB.insertPhoto(w.app, w.work.workIndex, 100, FisStandardDB.getLastData(w.app).getIdx(), "p1.jpg", 3, "2024-05-01 10:00:00.0");

		// The expected codes are in the order the popup offers them for type 7; null keeps every
		// row checked.
		assertEquals(Arrays.asList(200, 698, 803, 300, 499, 599, 899, 7, 607, 807, 107), create(w, null));
		assertEquals(w.act.getString(R.string.fis_complete_create_result_file), ShadowToast.getTextOfLatestToast());

		String csv = new String(Files.readAllBytes(w.file("산림측량(Excel)", ".csv").toPath()), "EUC-KR");
		// 37.51° in degrees, minutes and seconds: 0.51×60 = 30.6 min, and 0.6×60 = 36.0 s, giving
		// 37°30′36.0″.
		assertTrue(csv, csv.contains(" S1 ") && csv.contains(" S2 ") && csv.contains("37°30′36.0″"));
		assertEquals(Arrays.asList("S1", "12.5", "없음", "S2", "12.5", "없음"), dxfTexts(w.file("산림측량(DXF)", ".dxf")));
		// The list holds the two placemark names, an empty name, the first point as lon,lat, and
		// then the line through both points in order.
		assertEquals(Arrays.asList("S1", "S2", "", "127.01,37.51", "127.01,37.51 127.01,37.52"), kml(w.file("산림측량(KML)", ".kml")));

		File all = w.file("전체데이터", ".xlsx");
		assertEquals("A2", cell(all, "전체데이터", 3, 3));
		assertEquals("소나무", cell(all, "전체데이터", 3, 12));
		File pine = w.file("소나무재선충", ".xlsx");
		// The pine-wilt workbook is read from its first sheet because no sheet name is given.
		assertEquals("A1", cell(pine, null, 4, 2));
		assertEquals("24", cell(pine, null, 5, 10));
		assertEquals(Arrays.asList("A1", "0.0", "일반", "A2", "0.0", "일반"), dxfTexts(w.file("전체데이터", ".dxf")));
		assertEquals("127.0001,37.5001", kml(w.file("전체데이터(KML)", ".kml")).get(3));

		try (ZipFile zip = new ZipFile(w.file("현장사진", ".zip"))) {
			// Entries are grouped under the work name and the plot number and named after the
			// registration time; size 3 matches the three bytes written above.
			assertEquals(3, zip.getEntry("시험작업/3-1-1/20240501_100000.jpg").getSize());
		}
		// Row 3 holds the second track point: 37.501 gives 0.501×60 = 30.06 min, and 0.06×60 = 3.6
		// s, so 37°30′03.6″.
		assertEquals("37°30′03.6″", cell(w.file("트랙", ".xlsx"), "경로1", 3, 2));
		assertEquals(2, dxf(w.file("트랙_경로1", ".dxf")).mPoint.size());
		assertEquals("127.0,37.5 127.001,37.501", kml(w.file("트랙(KML)_경로1", ".kml")).get(4));
	}

	@Test
	public void creatingWithNoResultTypeChosenIsRefused() throws Exception {
		ResultWork w = new ResultWork(7);
		// An empty wanted list unchecks every row.
		create(w, new ArrayList<>());
		assertEquals(w.act.getString(R.string.fis_select_result), ShadowToast.getTextOfLatestToast());
		// Nothing may be written to the results folder when creation is refused.
		assertEquals(0, new File(AppPath.AchieveDataPath).listFiles().length);
	}

	/** The volume table picked in the upload dialog replaces tbl_fis_jaejeok; the forest survey report (type 1, 501) then shows its volumes. */
	@Test
	public void uploadedVolumeTableIsStoredAndUsedByTheForestSurveyReport() throws Exception {
		ResultWork w = new ResultWork(1);
		// The sheet is named after the species. Row 2 holds diameters 10 and 12 in columns B and
		// C, and rows 3 to 5 hold heights 11 to 13 in column A, with volumes h/100 under diameter
		// 10 and h/50 under diameter 12.
		File table = new File(AppPath.DataFilePath, "재적표.xlsx");
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(table)) {
			XSSFSheet s = wb.createSheet("소나무");
			s.createRow(0).createCell(0).setCellValue("소나무");
			s.createRow(1).createCell(1).setCellValue(10);
			s.getRow(1).createCell(2).setCellValue(12);
			for (int h = 11; h <= 13; h++) {
				s.createRow(h - 9).createCell(0).setCellValue(h);
				s.getRow(h - 9).createCell(1).setCellValue(h / 100.0);
				s.getRow(h - 9).createCell(2).setCellValue(h / 50.0);
			}
			wb.write(out);
		}
		w.act.viewScreen(20200, null);
		idle();
		w.act.findViewById(R.id.btn_upload_jaejeok).performClick();
		idle();
		FisJaeJeokUploadPopupDialog dlg = (FisJaeJeokUploadPopupDialog) w.act.getSupportFragmentManager().findFragmentByTag(FisJaeJeokUploadPopupDialog.TAG);
		dlg.getDialog().findViewById(R.id.btn_upload).performClick();
		Intent picked = new Intent().putExtra("GetPath", table.getParent()).putExtra("GetFileName", table.getName());
		// Delivers the folder and file name as the result of the activity the dialog started, in
		// the extras the dialog reads.
		shadowOf(w.act).receiveResult(shadowOf(w.act).getNextStartedActivity(), Activity.RESULT_OK, picked);
		// Confirms the alert raised before the table is stored.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Diameter 10 at height 13 gives 13/100 = 0.13; diameter 12 at height 12 gives 12/50 =
		// 0.24.
		assertEquals(0.13, FisJaeJeokDB.getJaeJeok(w.app, "소나무", 10, 13), 1e-9);
		assertEquals(0.24, FisJaeJeokDB.getJaeJeok(w.app, "소나무", 12, 12), 1e-9);
		assertEquals("재적표.xlsx", FisJaeJeokUploadDB.getLastData(w.app).getFileName());

		int res = w.addPlotResult("3", "1", "소나무", 10, 10);
		FisDiaHeightVO dia = new FisDiaHeightVO();
		dia.setResultIdx(res); dia.setDia(10); dia.setNum(3); dia.setRegDate(new Date());
		FisDiaDB.insertData(w.app, vector(dia));
		// For diameter 10 with 3 trees, the report is expected to list height 13, read the volume
		// 0.13 from the uploaded table, and give 3×0.13 = 0.39 in total.
		for (double h : new double[]{12.6, 13.2}) {
			FisHeightVO height = new FisHeightVO();
			height.setDiaIdx(FisDiaDB.getLastData(w.app).getIdx()); height.setHeight(h);
			FisHeightDB.insertData(w.app, vector(height));
		}
		create(w, Arrays.asList(501));
		File report = w.file("산림조사서", ".xlsx");
		assertEquals("13", cell(report, "재적조사(3-1-1)", 10, 4));
		assertEquals("0.13", cell(report, "재적조사(3-1-1)", 10, 6));
		assertEquals("0.39", cell(report, "재적조사(3-1-1)", 10, 7));
	}

	/** DXF output options set in the CAD settings (labels, colour picked in the colour dialog) shape the DXF result. */
	@Test
	public void dxfOptionsChosenInTheCadSettingsShapeTheDxfResult() throws Exception {
		ResultWork w = new ResultWork(7);
		w.addPoint(true, "S1", 37.51, 127.01);
		FisResultSelectPopupDialog dlg = openSelection(w);
		// The CAD settings open from the selection popup, which stays open so create can reuse it
		// afterwards.
		dlg.getDialog().findViewById(R.id.tv_dxf_output_option).performClick();
		idle();
		Dialog cad = ((AchieveCadSettingDialog) w.act.getSupportFragmentManager().findFragmentByTag(AchieveCadSettingDialog.TAG)).getDialog();
		// These toggles leave only the point-name text in the DXF, which the single-text check
		// below relies on.
		cad.findViewById(R.id.ckb_level).performClick();
		cad.findViewById(R.id.ckb_code).performClick();
		cad.findViewById(R.id.lin_color_point_name).performClick();
		idle();
		Dialog colors = ((CadSelectColorDialog) w.act.getSupportFragmentManager().findFragmentByTag(CadSelectColorDialog.TAG)).getDialog();
		colors.findViewById(R.id.lin_color_red).performClick();
		colors.findViewById(R.id.btn_select).performClick();
		idle();
		// The colour name shown confirms that the colour dialog passed its choice back before the
		// settings are saved.
		assertEquals(w.act.getString(R.string.color_red), ((TextView) cad.findViewById(R.id.tv_point_name)).getText().toString());
		cad.findViewById(R.id.btn_save).performClick();
		idle();
		create(dlg, Arrays.asList(698));
		DXFFileDrawing d = dxf(w.file("산림측량(DXF)", ".dxf"));
		assertEquals(1, d.mText.size());
		assertEquals("S1", d.mText.get(0).getText());
		// The chosen colour reaches the text entity as Color.RED.
		assertEquals(Color.RED, d.mText.get(0).getColor());
	}

	/** A size typed as only a decimal point is saved as 0 with the other CAD options, not a crash. */
	@Test
	public void cadSizeOfOnlyADecimalPointIsSavedAsZero() throws Exception {
		ResultWork w = new ResultWork(7);
		FisResultSelectPopupDialog dlg = openSelection(w);
		dlg.getDialog().findViewById(R.id.tv_dxf_output_option).performClick();
		idle();
		Dialog cad = ((AchieveCadSettingDialog) w.act.getSupportFragmentManager().findFragmentByTag(AchieveCadSettingDialog.TAG)).getDialog();
		((EditText) cad.findViewById(R.id.et_point_size)).setText(".");
		((EditText) cad.findViewById(R.id.et_text_size)).setText("2.5");
		// Saving must accept "." and store 0 for it, alongside the 2.5 text size.
		cad.findViewById(R.id.btn_save).performClick();
		idle();
		// The -1 defaults make a missing key fail the check instead of passing silently.
		assertEquals(0f, w.app.getPreferencesManager().getSharedPreferences().getFloat("ACHIEVE_DXF_OPTION_POINT_SIZE", -1f), 0f);
		assertEquals(2.5f, w.app.getPreferencesManager().getSharedPreferences().getFloat("ACHIEVE_DXF_OPTION_TEXT_SIZE", -1f), 0f);
	}

	/** Two survey photos registered in the same second both reach the photo zip. */
	@Test
	public void surveyPhotosOfTheSameSecondAreBothZipped() throws Exception {
		ResultWork w = new ResultWork(7);
		for (String name : new String[]{"s1.jpg", "s2.jpg"}) {
			Files.write(new File(AppPath.CameraImagePath, name).toPath(), new byte[]{1, 2});
			// Both photos share the same type, index and timestamp, so only their file names tell
			// them apart.
			FisPhotoDB.insertPhoto(w.app, w.work.workIndex, 200, 0, name, 2, "2024-05-01 10:00:00.0");
		}
		create(w, Arrays.asList(300));
		try (ZipFile zip = new ZipFile(w.file("현장사진", ".zip"))) {
			List<String> photos = new ArrayList<>();
			// Only .jpg entries are counted, so any other entries in the archive do not affect the
			// count.
			zip.stream().filter(e -> e.getName().endsWith(".jpg")).forEach(e -> photos.add(e.getName()));
			assertEquals(photos.toString(), 2, photos.size());
		}
	}
}
