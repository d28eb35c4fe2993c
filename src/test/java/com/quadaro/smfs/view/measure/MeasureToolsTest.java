package com.quadaro.smfs.view.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.PdcGlobal;
import com.quadaro.smfs.utility.fisDB.FisPhotoDB;
import com.quadaro.smfs.utility.fisDB.FisStandardDB;
import com.quadaro.smfs.view.main.MainActivity;
import com.quadaro.smfs.view.measure.popup.SearchLocationPopupDialog;
import com.quadaro.smfs.view.measure.popup.SlopeAnalysisDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.WeatherServiceStandIn;

/**
 * The tools of the FIS measuring screen (40400, online map) behind the licence in offline mode: what the
 * map page reports of the user's taps reaches the screen through the page's bridge ("FisApp"), positions
 * come as the receiver's GGA sentences, the camera answers request 942, the weather service is its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureToolsTest {
	private MainActivity main;
	private SmartMGApplication app;
	private Object page;

	private void login(String workName) throws Exception {
		main = StartState.mainBehindLicence(workName);
		app = (SmartMGApplication) main.getApplication();
	}

	/** The measuring screen with its map page loaded. */
	private void openScreen() {
		main.viewScreen(40400, null);
		StartState.idle(Duration.ofSeconds(1));
		WebView map = main.findViewById(R.id.webview);
		shadowOf(map).getWebViewClient().onPageFinished(map, map.getUrl());
		StartState.idle(Duration.ofSeconds(1));
		page = shadowOf(map).getJavascriptInterface("FisApp");
	}

	/** A call of the map page to the app. */
	private void pageCalls(String method, Object... args) throws Exception {
		for (Method m : page.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length
					&& (args.length == 0 || m.getParameterTypes()[0].isInstance(args[0]) || m.getParameterTypes()[0] == double.class && args[0] instanceof Double)) {
				m.setAccessible(true);
				m.invoke(page, args);
				StartState.idle(Duration.ZERO);
				return;
			}
		}
		throw new AssertionError(method);
	}

	private void click(int id) {
		StartState.idle(Duration.ofSeconds(1));
		main.findViewById(id).performClick();
		StartState.idle(Duration.ZERO);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private DialogFragment dialog(String tag) {
		return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * The location search: the origin of the work's TM belt (GRS80 central: 38N 127E at north 600000,
	 * east 200000), typed as latitude/longitude and as TM X/Y, moves the map there (no background map:
	 * the map's plane is the work's TM). Closed, the search hands offline requests back to the local DB.
	 */
	@Test
	public void locationIsFoundByLatitudeLongitudeAndByTmXY() throws Exception {
		login("위치 찾기");
		openScreen();
		search(R.id.btn_lonlat, R.id.et_lat, "38.0", R.id.et_lon, "127.0");
		assertMapCentredOn(200000, 600000);
		search(R.id.btn_xy, R.id.et_xn, "600000", R.id.et_ye, "200000");
		assertMapCentredOn(200000, 600000);
		assertFalse(globalmain.isUseNetwork);
	}

	@Test
	public void searchWithEmptyCoordinatesIsRefused() throws Exception {
		login("위치 찾기");
		openScreen();
		DialogFragment dialog = search(R.id.btn_lonlat, R.id.et_lat, "", R.id.et_lon, "");
		assertEquals(main.getString(R.string.please_input_value), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.getDialog().isShowing());
		dialog.getDialog().findViewById(R.id.btn_cancel).performClick();
		StartState.idle(Duration.ZERO);
	}

	private DialogFragment search(int tab, int field1, String value1, int field2, String value2) {
		click(R.id.ibtn_search_position);
		DialogFragment dialog = dialog(SearchLocationPopupDialog.TAG);
		dialog.getDialog().findViewById(tab).performClick();
		((EditText) dialog.getDialog().findViewById(field1)).setText(value1);
		((EditText) dialog.getDialog().findViewById(field2)).setText(value2);
		dialog.getDialog().findViewById(R.id.btn_search).performClick();
		StartState.idle(Duration.ZERO);
		return dialog;
	}

	private void assertMapCentredOn(double east, double north) {
		Matcher m = Pattern.compile("moveCenter_level\\(([-\\d.E]+), ([-\\d.E]+), 10\\)")
				.matcher(shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(m.find());
		assertEquals(east, Double.parseDouble(m.group(1)), 0.01);
		assertEquals(north, Double.parseDouble(m.group(2)), 0.01);
	}

	/** Points tapped on the map (no background map: its plane is the work's TM, north then east). */
	@Test
	public void distanceAndAreaOfPickedPoints() throws Exception {
		login("거리 면적");
		openScreen();
		double[][] taps = {{200000, 550000}, {200000, 550030}, {200040, 550030}};	// lon (E), lat (N)
		click(R.id.ibtn_ruler);
		for (double[] t : taps) pageCalls("clickCalcPoint", t[0], t[1], 0);
		assertEquals("70.00m", text(R.id.tv_cal_distance));
		click(R.id.ibtn_area);
		for (double[] t : taps) pageCalls("clickCalcPoint", t[0], t[1], 0);
		assertEquals("600.00㎡", text(R.id.tv_cal_area));
	}

	/** Measured points picked with the slope tool: their profile (distance from the first, height) reaches the chart. */
	@Test
	public void slopeProfileOfMeasuredPointsReachesTheChart() throws Exception {
		login("경사");
		double[][] points = {{37.5, 127.0, 120.5}, {37.5003, 127.0004, 131.0}, {37.5006, 127.0008, 126.25}};
		Vector<measurepoint> saved = new Vector<>();
		for (double[] p : points) saved.add(measure(p[0], p[1], p[2]));
		openScreen();
		click(R.id.ibtn_slope);
		for (Object p : app.getCurrentWorkInfo().currentMeasure.designPointList()) {	// the points' markers tapped
			pageCalls("clickCalcPoint2", String.valueOf(((measurepoint) p).getPointIndex()), "0", "0", "0", 1);
		}
		click(R.id.rlin_cal_slope);

		LineDataSet set = ((LineChart) dialog(SlopeAnalysisDialog.TAG).getDialog().findViewById(R.id.line_chart)).getData().getDataSetByIndex(0);
		assertEquals(points.length, set.getEntryCount());
		double dist = 0;
		for (int i = 0; i < points.length; i++) {
			if (i > 0) dist += Math.hypot(saved.get(i).getX() - saved.get(i - 1).getX(), saved.get(i).getY() - saved.get(i - 1).getY());
			assertEquals(dist, set.getEntryForIndex(i).getX(), 1e-3);
			assertEquals(points[i][2], set.getEntryForIndex(i).getY(), 1e-3);
		}
	}

	/** A track added and started at 5 m; positions 0, 18.5, 18.7 and 37 m north: three are kept and listed. */
	@Test
	public void trackIsRecordedFromFedPositionsAndListed() throws Exception {
		login("트랙");
		openScreen();
		click(R.id.frame_route);
		DialogFragment setting = dialog(FisRouteSettingPopupDialog.TAG);
		setting.getDialog().findViewById(R.id.lin_add_route).performClick();
		StartState.idle(Duration.ZERO);
		DialogFragment add = dialog(FisRouteAddPopupDialog.TAG);
		((EditText) add.getDialog().findViewById(R.id.et_route_title)).setText("임도 1");
		add.getDialog().findViewById(R.id.btn_add).performClick();
		StartState.idle(Duration.ZERO);
		setting.getDialog().findViewById(R.id.btn_action).performClick();
		StartState.idle(Duration.ZERO);

		for (String lat : new String[] {"3730.0000", "3730.0100", "3730.0101", "3730.0200"}) {
			feed(lat, "12700.0000");
		}
		click(R.id.frame_route);
		dialog(FisRouteSettingPopupDialog.TAG).getDialog().findViewById(R.id.ibtn_point_list).performClick();
		StartState.idle(Duration.ZERO);
		RecyclerView rows = dialog(FisRoutePointListPopupDialog.TAG).getDialog().findViewById(R.id.recyclerview_route_point_list);
		assertEquals(3, rows.getAdapter().getItemCount());
	}

	/** A plot tapped on the map: a photo from its camera button is stored for it, and a memo typed in its memo popup. */
	@Test
	public void sitePhotoAndMemoAreStoredForThePlot() throws Exception {
		login("현장 사진");
		FisStandardVO plot = new FisStandardVO();
		plot.setJobIdx(app.getCurrentWorkInfo().workIndex);
		plot.setNum(3);
		plot.setLat("37.5");
		plot.setLon("127.0");
		plot.setType(1);
		plot.setR("11.28");
		FisStandardDB.insertData(main, plot);
		int plotIdx = FisStandardDB.getLastData(app).getIdx();
		openScreen();

		pageCalls("createStdPopup", String.valueOf(plotIdx));
		android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.ibtn_camera).performClick();
		StartState.idle(Duration.ZERO);
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(942, camera.requestCode);
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream shot = new FileOutputStream(CameraUtil.getTempImageFile(out.getLastPathSegment()))) {
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, shot);
		}
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		StartState.idle(Duration.ZERO);
		assertEquals(out.getLastPathSegment(), FisPhotoDB.selectForOne(app, app.getCurrentWorkInfo().workIndex, 100, plotIdx).get(0).getPhotoName());

		popup.getContentView().findViewById(R.id.ibtn_std_memo).performClick();
		StartState.idle(Duration.ZERO);
		DialogFragment memo = dialog(FisMemoPopupDialog.TAG);
		((EditText) memo.getDialog().findViewById(R.id.et_memo)).setText("소나무 고사목 2본");
		memo.getDialog().findViewById(R.id.btn_save).performClick();
		StartState.idle(Duration.ZERO);
		assertEquals("소나무 고사목 2본", FisStandardDB.getLastData(app).getMemo());
	}

	/** A point photo opened by its URL with the image info asked for shows the photo's name and place. */
	@Test
	public void photoByUrlShowsItsInfo() throws Exception {
		login("사진 정보");
		Bundle args = new Bundle();
		args.putString("photo_url", "file:///FIS/none.jpg");
		args.putBoolean("image_info", true);
		args.putString("image_name", "DJI_0001.JPG");
		args.putString("lat", "37.5");
		args.putString("lon", "127.0");
		PointPhotoViewPopupDialog photo = new PointPhotoViewPopupDialog();
		photo.setArguments(args);
		photo.show(main.getSupportFragmentManager(), PointPhotoViewPopupDialog.TAG);
		StartState.idle(Duration.ZERO);
		assertEquals("DJI_0001.JPG", ((TextView) photo.getDialog().findViewById(R.id.tv_image_name)).getText().toString());
	}

	/**
	 * The weather of the login-time position, from the service's stand-in at the address of the setting,
	 * for its grid cell in the service's published grid: Seoul City Hall lies in (60, 127).
	 */
	@Test
	public void weatherPanelIsFilledForThePosition() throws Exception {
		WeatherServiceStandIn service = new WeatherServiceStandIn(0);
		try {
			service.observe(60, 127, "T1H", "21.5");
			service.observe(60, 127, "REH", "60");
			service.observe(60, 127, "VEC", "92");
			service.observe(60, 127, "WSD", "3.2");
			login("날씨");
			app.getPreferencesManager().getSharedPreferencesEditor()
					.putString("WEATHER_API_URL", "http://localhost:" + service.port() + WeatherServiceStandIn.PATH).commit();
			PdcGlobal.lat = 37.5665;
			PdcGlobal.lon = 126.9780;
			main.viewScreen(40400, null);
			StartState.idle(Duration.ofSeconds(1));
			click(R.id.ibtn_weather);
			assertEquals(main.getString(R.string.temperature) + "21.5 ℃", text(R.id.tv_temp));
			assertEquals(main.getString(R.string.humidity) + "60.0 %", text(R.id.tv_humi));
			assertEquals(main.getString(R.string.wind) + "동  3.2 m/s", text(R.id.tv_wind));
		} finally {
			PdcGlobal.lat = PdcGlobal.lon = -1;	// no position again, as the app starts
			service.stop();
		}
	}

	/** A GGA sentence (RTK fixed) as the receiver's serial service hands it to the app. */
	private void feed(String lat, String lon) {
		byte[] gga = ("$GPGGA,023000.00," + lat + ",N," + lon + ",E,4,12,0.8,45.20,M,25.30,M,1.0,0012*6A\r\n").getBytes();
		app.MainMeasureInfoHandler.obtainMessage(12, gga.length, -1, gga).sendToTarget();
		StartState.idle(Duration.ofSeconds(1));
	}

	/** A point saved as the measuring screen saves one (one per request). */
	private measurepoint measure(double lat, double lon, double height) {
		measurepoint mp = new measurepoint();
		mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		mp.setMeasurePointName("S" + lat);
		mp.setLatO(lat);
		mp.setLonO(lon);
		mp.setHeightO(height);
		mp.autoCalcByOne();
		Vector<measurepoint> one = new Vector<>();
		one.add(mp);
		new currentoperation(app.getMagnet_libmain()).Add_Job(one);
		StartState.idle(Duration.ZERO);
		return mp;
	}
}
