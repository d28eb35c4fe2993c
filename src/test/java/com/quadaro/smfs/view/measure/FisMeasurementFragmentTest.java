/*
 * Measures points on screen 40400 from GGA sentences and checks what reaches the display, fisDB
 * and the receiver. Each test first calls startBehindLicence. It logs in offline, adds a
 * field-survey work through the fislib job operations, stores the calibration shift and GPS model
 * in preferences and opens the main screen. Sentences arrive through PairedReceiver or the
 * location shadow's simulated NMEA, and the tests wait on screen state with sends and waitFor. The
 * RTK tests start NtripCasterStandIn, save its address on screen 50300 and watch the bytes the
 * paired receiver gets.
 */
package com.quadaro.smfs.view.measure;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static com.quadaro.smfs.view.measure.PairedReceiver.nmea;
import static com.quadaro.smfs.view.measure.PairedReceiver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadaro.fislib.geo.geopoint;
import com.quadaro.fislib.geo.geotrans;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisStandardDB;
import com.quadaro.smfs.view.login.LoginActivity;
import com.quadaro.smfs.view.main.MainActivity;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Vector;

import standin.NtripCasterStandIn;

/**
 * The FIS measuring screen (40400) behind the licence, offline, on a field-survey work (type 0) whose
 * coordinates are TM (GRS80, central origin) with a calibration shift: positions from the Bluetooth
 * receiver (Robolectric's Bluetooth socket, fed with GGA sentences) or the phone's GPS (the location
 * shadow's NMEA), points measured and saved in fisDB, RTK corrections relayed from the caster stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FisMeasurementFragmentTest {
	/** 37°33.6'N 126°58.8'E, RTK fixed (4), 12 satellites, 40 m above the geoid, geoid separation 25 m */
	private static final String GGA_FIXED = nmea("GPGGA,012345.00,3733.6000000,N,12658.8000000,E,4,12,0.8,40.000,M,25.000,M,1.0,0001");
	/** the same position as a single (autonomous) fix */
	private static final String GGA_SINGLE = nmea("GPGGA,012345.00,3733.6000000,N,12658.8000000,E,1,12,0.8,40.000,M,25.000,M,,");
	/**
	 * Stored as strings in CALIB_DX and CALIB_DY, and added to the projected position by
	 * expectedTm: x + 12.5 and y − 4.0.
	 */
	private static final double CALIB_DX = 12.5, CALIB_DY = -4.0;

	private MainActivity main;
	private SmartMGApplication app;
	/**
	 * Created in each test after startBehindLicence and before the measuring screen opens; the RTK
	 * tests read its received buffer.
	 */
	private PairedReceiver receiver;

	/** Logs in offline with a field-survey work as the recent work and the calibration the calibration screen leaves. */
	private void startBehindLicence(String gpsModel) throws Exception {
		LoginActivity login = StartState.toLogin();
		app = (SmartMGApplication) login.getApplication();
		StartState.finishedOfflineLogin(app);
		// The work and the preference naming it are written before mainFrom, so the main screen
		// opens with that work as the recent one.
		addFieldSurveyWork();
		// EQUIP_GPS_MODEL_POS is derived from the model by Util.getGpsModelPos so the two entries
		// agree, and commit writes them before the main screen opens.
		app.getPreferencesManager().getSharedPreferencesEditor()
				.putString("CALIB_DX", String.valueOf(CALIB_DX)).putString("CALIB_DY", String.valueOf(CALIB_DY))
				.putString("EQUIP_GPS_MODEL", gpsModel).putInt("EQUIP_GPS_MODEL_POS", Util.getGpsModelPos(gpsModel))
				.putInt("MEASURE_VIEWER_TYPE", 0).putInt("FAST_COUNT", 1).commit();
		main = StartState.mainFrom(login, null);
	}

	private void addFieldSurveyWork() throws Exception {
		// A one-element array lets the anonymous listener hand the reply back; only events with
		// code 10400 are kept, so reply[0] stays null if no such event arrives.
		final senderObject[] reply = new senderObject[1];
		app.getMagnet_libmain().setActivityContext(app);
		workoperation op = new workoperation(app.getMagnet_libmain());
		op.setEventListener(new magnetListner() {
			@Override
			public void ariseGenEvent(senderObject obj, String msg, int code) {
				if (code == 10400) reply[0] = obj;
			}
		});
		workinfo work = new workinfo();
		work.workName = "현장조사";
		work.workType = 0;
		work.workCoord.workCalib = 200;
		work.workCalib.calibFile = "shift.cdc";
		// Add_Job and Get_JobList are each followed by an idle so their events are delivered
		// before the reply is read.
		op.Add_Job(work);
		StartState.idle(Duration.ZERO);
		op.Get_JobList(new listpage());
		StartState.idle(Duration.ZERO);
		// The last entry of the listed jobs is taken as the work just added, and its workIndex
		// becomes the recent offline work.
		Vector list = reply[0].getRetObject();
		app.getPreferencesManager().getSharedPreferencesEditor()
				.putInt("RECENT_SELECTED_WORK_OFF", ((workinfo) list.get(list.size() - 1)).workIndex).commit();
	}

	/** The measuring screen, its web map page loaded. */
	private FisMeasurementFragment openMeasuring() {
		main.viewScreen(40400, null);
		StartState.idle(Duration.ZERO);
		FisMeasurementFragment screen = (FisMeasurementFragment) main.getSupportFragmentManager().findFragmentByTag("40400");
		PolarisOnMapFragment map = (PolarisOnMapFragment) screen.map_frag;
		// Robolectric's WebView loads no page, so the client's onPageFinished is called by hand
		// with the URL the map asked for, as a real load would end.
		shadowOf(map.webview).getWebViewClient().onPageFinished(map.webview, shadowOf(map.webview).getLastLoadedUrl());
		StartState.idle(Duration.ZERO);
		return screen;
	}

	/** On the RTK settings screen (50300): the type at typePos (0 VRS, 1 FKP), the mount point and the caster stand-in, saved. */
	private void saveRtkSettings(int typePos, String mountPoint, NtripCasterStandIn caster) {
		main.viewScreen(50300, null);
		StartState.idle(Duration.ZERO);
		((Spinner) main.findViewById(R.id.spinner_rtk_type)).setSelection(typePos);
		StartState.idle(Duration.ZERO);
		((TextView) main.findViewById(R.id.et_rtk_address)).setText(InetAddress.getLoopbackAddress().getHostAddress());
		((TextView) main.findViewById(R.id.et_rtk_port)).setText(String.valueOf(caster.getPort()));
		((TextView) main.findViewById(R.id.et_rtk_id)).setText("fis");
		((TextView) main.findViewById(R.id.et_rtk_mount_point)).setText(mountPoint);
		main.findViewById(R.id.btn_rtk_save).performClick();
		main.viewPreviousScreen();
	}

	/** The points of the current work in fisDB (tbl_measure, survey kind 100), read as the app lists them. */
	private Vector storedPoints() {
		final senderObject[] reply = new senderObject[1];
		currentoperation op = new currentoperation(app.getMagnet_libmain());
		op.setEventListener(new magnetListner() {
			@Override
			public void ariseGenEvent(senderObject obj, String msg, int code) {
				if (code == 10400) reply[0] = obj;
			}
		});
		// The points are read back through the library rather than the screen, so the check covers
		// what was written to the database.
		op.Get_JobList(new listpage());
		StartState.idle(Duration.ZERO);
		return reply[0].getRetObject();
	}

	/** TM (GRS80 central origin) of 37°33.6'N 126°58.8'E with the work's calibration shift. */
	private static geopoint expectedTm() {
		// 3733.6 in the GGA sentence is 37° + 33.6'/60 = 37.56°, and 12658.8 is 126° + 58.8'/60 =
		// 126.98°; that point is projected with code 10310 and then shifted by the calibration.
		geopoint tm = geotrans.convertCoordProj(10310, new geopoint(37.56, 126.98, 0));
		return new geopoint(tm.x + CALIB_DX, tm.y + CALIB_DY, 0);
	}

	@Test
	public void ggaFromTheReceiverIsMeasuredSavedAndListed() throws Exception {
		startBehindLicence("GRX2");
		receiver = new PairedReceiver(app);
		FisMeasurementFragment screen = openMeasuring();

		// Waiting until the screen has a current point means the displayed x has been set before
		// it is read.
		receiver.sends(GGA_FIXED, () -> screen.get_m_point != null);
		geopoint tm = expectedTm();
		// The current x on screen is tm.x written by Util.AppPointDecimalString with 3 decimals.
		assertEquals(Util.AppPointDecimalString(tm.x, 3), ((TextView) main.findViewById(R.id.tv_cur_x)).getText().toString());

		main.findViewById(R.id.btn_measure_start).performClick();
		// The sentence sent before start only sets the current point; the measure count of 1 is
		// awaited from a sentence sent after start.
		receiver.sends(GGA_FIXED, () -> ((TextView) main.findViewById(R.id.tv_get_measure_count)).getText().toString().equals("1"));
		StartState.idle(Duration.ofSeconds(1));
		main.findViewById(R.id.btn_save_measure).performClick();
		StartState.idle(Duration.ZERO);

		Vector points = storedPoints();
		assertEquals(1, points.size());
		// The stored list must equal the current work's in-memory measure list, so saving has to
		// update both.
		assertEquals(points, app.getCurrentWorkInfo().currentMeasure.designPointList());
		measurepoint saved = (measurepoint) points.get(0);
		assertEquals("1000", saved.getMeasurePointName());
		// The saved origin equals the calibrated projection, so the stored point includes the
		// shift.
		assertEquals(tm.x, saved.getOriginX(), 1e-3);
		assertEquals(tm.y, saved.getOriginY(), 1e-3);
		assertEquals(1, screen.getVec_measure().size());
		// After the point 1000 is saved, the next point name is 1001.
		assertEquals("1001", app.getM_INFO().getPoint_name());
	}

	/** With "near plot" on, the plot nearest to the receiver's position is chosen: 101 m east before 111 m north. */
	@Test
	public void nearestPlotIsChosenFromTheReceiverPosition() throws Exception {
		startBehindLicence("GRX2");
		// Plot 1 is 0.001° north of the receiver, about 111 m; plot 2 is 0.00115° east, about
		// 0.00115 × 111.3 km × cos 37.56° ≈ 101 m, so plot 2 is nearer.
		addPlot(1, "37.561", "126.98");
		addPlot(2, "37.56", "126.98115");
		receiver = new PairedReceiver(app);
		FisMeasurementFragment screen = openMeasuring();
		main.findViewById(R.id.btn_std_near).performClick();
		try {
			receiver.sends(GGA_FIXED, () -> screen.get_m_point != null);
			StartState.idle(Duration.ZERO);
			int chosen = ((Spinner) main.findViewById(R.id.spinner_standard_area)).getSelectedItemPosition();
			assertEquals(2, FisGlobal.standardList.get(chosen).getNum());
		} finally {
			// mModeNearStd is static, so it is reset even when an assertion fails; otherwise a
			// later test could start with near-plot mode on.
			MeasureCommonViewBaseFragment.mModeNearStd = false;
		}
	}

	/**
	 * Each plot is stored for the current work with FisStandardDB.insertData as a 20 × 20 frame
	 * whose size is 400.
	 */
	private void addPlot(int num, String lat, String lon) {
		FisStandardVO vo = new FisStandardVO();
		vo.setJobIdx(app.getCurrentWorkInfo().workIndex);
		vo.setNum(num);
		vo.setImban("1");
		vo.setSoban("");
		vo.setLat(lat);
		vo.setLon(lon);
		vo.setAlt("0");
		vo.setEpsg("5186");
		vo.setW("20");
		vo.setH("20");
		vo.setR("0");
		vo.setSize("400");
		vo.setMemo("");
		vo.setAddress("");
		FisStandardDB.insertData(main, vo);
	}

	@Test
	public void ggaFromThePhoneGpsIsMeasuredAndSaved() throws Exception {
		// The model is the app's own device_gps string, the choice that sends positions through
		// the location manager in this test.
		startBehindLicence(RuntimeEnvironment.getApplication().getString(R.string.device_gps));
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		FisMeasurementFragment screen = openMeasuring();

		// Same flow as the receiver test, but sentences go in through simulateNmeaMessage with
		// timestamp 0, and waitFor takes the place of the wait in sends.
		shadowOf(lm).simulateNmeaMessage(GGA_FIXED.trim(), 0);
		waitFor(() -> screen.get_m_point != null);
		main.findViewById(R.id.btn_measure_start).performClick();
		shadowOf(lm).simulateNmeaMessage(GGA_FIXED.trim(), 0);
		waitFor(() -> ((TextView) main.findViewById(R.id.tv_get_measure_count)).getText().toString().equals("1"));
		StartState.idle(Duration.ofSeconds(1));
		main.findViewById(R.id.btn_save_measure).performClick();
		StartState.idle(Duration.ZERO);

		Vector points = storedPoints();
		assertEquals(1, points.size());
		geopoint tm = expectedTm();
		assertEquals(tm.x, ((measurepoint) points.get(0)).getOriginX(), 1e-3);
		assertEquals(tm.y, ((measurepoint) points.get(0)).getOriginY(), 1e-3);
	}

	@Test
	public void accurateMeasureRefusesAFixOfLowQuality() throws Exception {
		startBehindLicence("GRX2");
		receiver = new PairedReceiver(app);
		FisMeasurementFragment screen = openMeasuring();
		// rbtn_accu turns on accurate measuring, and the sentences below carry fix quality 1, a
		// single fix.
		main.findViewById(R.id.rbtn_accu).performClick();

		receiver.sends(GGA_SINGLE, () -> screen.get_m_point != null);
		main.findViewById(R.id.btn_measure_start).performClick();
		// The current point is kept so the wait below ends only when a point from the second
		// sentence replaces it.
		measurepoint first = screen.get_m_point;
		receiver.sends(GGA_SINGLE, () -> screen.get_m_point != first);
		// The second sentence arrived after start, yet it produced no measure result.
		assertEquals(0, screen.vec_measure_result.size());

		StartState.idle(Duration.ofSeconds(1));
		main.findViewById(R.id.btn_save_measure).performClick();
		StartState.idle(Duration.ZERO);
		// While no result exists, saving only shows the measuring toast, and nothing reaches
		// fisDB.
		assertEquals(main.getString(R.string.measuring), ShadowToast.getTextOfLatestToast());
		assertEquals(0, storedPoints().size());
	}

	@Test
	public void rtcmFromTheCasterIsRelayedToTheReceiver() throws Exception {
		// try-with-resources closes the caster even when a wait fails or times out.
		try (NtripCasterStandIn caster = new NtripCasterStandIn(0, "fis", "ngii", Arrays.asList("VRS-RTCM31"))) {
			startBehindLicence("GRX2");
			receiver = new PairedReceiver(app);
			saveRtkSettings(0, "VRS-RTCM31", caster);
			openMeasuring();
			// One rover on the caster shows the app opened its RTK connection once the measuring
			// screen was up.
			waitFor(() -> caster.roverCount() == 1);

			byte[] rtcm = {(byte) 0xD3, 0x00, 0x13, 0x3E, (byte) 0xD7, (byte) 0xD3, 0x02, 0x02, (byte) 0x98, 0x0E};
			// The buffer is emptied under the same lock as the check below, so only bytes that
			// arrive after the relay can match.
			synchronized (receiver.received) {
				receiver.received.reset();
			}
			caster.relay(rtcm);
			// The expected bytes are the relayed message as Util.convertTpsMessage frames it, not
			// the raw message.
			byte[] framed = Util.convertTpsMessage(rtcm);
			waitFor(() -> {
				// ISO-8859-1 maps each byte to exactly one char, so contains on the two strings
				// works as a byte-sequence search.
				synchronized (receiver.received) {
					return new String(receiver.received.toByteArray(), ISO_8859_1)
							.contains(new String(framed, ISO_8859_1));
				}
			});
		}
	}

	@Test
	public void fkpTypeTurnsFkpOnInTheReceiver() throws Exception {
		try (NtripCasterStandIn caster = new NtripCasterStandIn(0, "fis", "ngii", Arrays.asList("FKP-RTCM31"))) {
			startBehindLicence("GRX2");
			receiver = new PairedReceiver(app);
			// Position 1 selects FKP; the wait passes once the text set,pos/pd/fkp,on appears
			// among the bytes sent to the receiver.
			saveRtkSettings(1, "FKP-RTCM31", caster);
			openMeasuring();
			waitFor(() -> {
				synchronized (receiver.received) {
					return new String(receiver.received.toByteArray(), ISO_8859_1).contains("set,pos/pd/fkp,on");
				}
			});
		}
	}
}
