package com.quadaro.smfs.view.measure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.fislib.job.surveydesign;
import com.quadaro.fislib.job.surveydesignoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.main.MainActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Stake-out (FIS 조사, 40900) and cross-section measuring (40110) behind the licence, offline, with GGA
 * positions sent by the paired receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class StakeoutMeasureTest {
	static final String LAT = "3730.0000", LON = "12700.0000";
	MainActivity main;
	SmartMGApplication app;
	PairedReceiver receiver;

	/** Behind the licence with a work; the receiver chosen in the equipment settings and connected. */
	void start() throws Exception {
		main = StartState.mainBehindLicence("측설 작업");
		app = (SmartMGApplication) main.getApplication();
		app.getPreferencesManager().getSharedPreferencesEditor()
				.putString("EQUIP_GPS_MODEL", "GRX2").putInt("EQUIP_GPS_MODEL_POS", Util.getGpsModelPos("GRX2")).commit();
		receiver = new PairedReceiver(app);
	}

	/**
	 * A design point 3 m north and 4 m east of the fed position: the screen shows the offsets and the
	 * 5 m distance to it, and the point measured there is saved as a stake-out result.
	 */
	@Test
	public void designPointIsStakedOutFromFedPositionsAndSaved() throws Exception {
		start();
		measurepoint here = position(app, LAT, LON);
		addDesignPoint(app, "P1", here.getX() + 3, here.getY() + 4);

		FisSurveyFragmentStakeout stakeout = openStakeout(main);
		View screen = stakeout.getView();
		assertEquals("P1", ((Spinner) screen.findViewById(R.id.spinner_standard_area)).getSelectedItem());

		click(screen, R.id.ibtn_guardline);
		receiver.sends(gga(LAT, LON), () -> stakeout.get_m_point != null);
		assertEquals(main.getString(R.string.north2) + "3.000", text(screen, R.id.tv_dist_north_disp) + text(screen, R.id.tv_dist_north));
		assertEquals(main.getString(R.string.east2) + "4.000", text(screen, R.id.tv_dist_east_disp) + text(screen, R.id.tv_dist_east));
		assertEquals("5.000", text(screen, R.id.tv_dist));

		click(screen, R.id.btn_measure_start);
		receiver.sends(gga(LAT, LON), () -> stakeout.vec_measure_result.size() == 1);
		click(screen, R.id.btn_save_measure);
		assertEquals(main.getString(R.string.add_point_success), ShadowToast.getTextOfLatestToast());

		Vector<measurepoint> saved = stakeoutList(app);
		assertEquals(1, saved.size());
		assertEquals(here.getX(), saved.get(0).getX(), 0.001);
		assertEquals(here.getY(), saved.get(0).getY(), 0.001);
	}

	/**
	 * Continuous stake-out by distance (1 m): the first fix is saved at once, a fix 2 m north of it
	 * is saved under the next name, and a further fix 0.2 m on from it is not.
	 */
	@Test
	public void continuousStakeOutSavesOnePointPerInterval() throws Exception {
		start();
		measurepoint here = position(app, LAT, LON);
		addDesignPoint(app, "P1", here.getX() + 3, here.getY() + 4);
		app.getPreferencesManager().getSharedPreferencesEditor().putInt("CONTI_TYPE", 1).putInt("CONTI_INVERTAL", 1).commit();

		FisSurveyFragmentStakeout stakeout = openStakeout(main);
		click(main.getWindow().getDecorView(), R.id.rbtn_consecution);
		receiver.sends(gga(LAT, LON), () -> stakeout.get_m_point != null);
		click(stakeout.getView(), R.id.btn_measure_start);
		receiver.sends(gga(LAT, LON), () -> stakeout.getVec_measure().size() == 1);
		receiver.sends(gga("3730.0011", LON), () -> stakeout.getVec_measure().size() == 2);
		measurepoint second = stakeout.get_m_point;
		receiver.sends(gga("3730.0012", LON), () -> stakeout.get_m_point != second);
		StartState.idle(Duration.ofSeconds(1));

		assertEquals(Arrays.asList("1000", "1000_stk"), names(stakeoutList(app)));
	}

	/** With no design point in the work, measuring is refused with the app's message. */
	@Test
	public void stakeOutWithoutDesignPointIsRefused() throws Exception {
		MainActivity main = StartState.mainBehindLicence("측설 작업");
		View screen = openStakeout(main).getView();
		click(screen, R.id.btn_measure_start);
		assertEquals(main.getString(R.string.please_select_design_point), ShadowToast.getTextOfLatestToast());
		assertEquals(0, stakeoutList((SmartMGApplication) main.getApplication()).size());
	}

	/** The CAD tools' offset and n-divide with only a decimal point typed are refused with the app's message. */
	@Test
	public void cadToolValueThatIsNoNumberIsRefused() throws Exception {
		MainActivity main = StartState.mainBehindLicence("측설 작업");
		View tools = openStakeout(main).getView().findViewById(R.id.cad_tools);
		int[][] fields = { { R.id.et_offset, R.id.btn_offset }, { R.id.et_ExtruNgap, R.id.btn_ExtruNgap } };
		for (int[] f : fields) {
			((TextView) tools.findViewById(f[0])).setText(".");
			click(tools, f[1]);
			assertEquals(main.getString(R.string.please_enter_a_value_greater_then_zero), ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * A cross-section plan of stations 0 and 20: centre points measured at station 20, then at station
	 * 0, then two cross points west and east of station 0, each saved. Reopened, the screen lists the
	 * centre points in station order (CrossMeasureComparator) and, station 0 chosen, its cross points.
	 */
	@Test
	public void crossSectionCentreAndCrossPointsAreSavedAndListed() throws Exception {
		start();
		addCrossPlan(app, position(app, LAT, LON));
		CrossMeasureMentCADFragment cross = openCross();
		String west = "12659.9970", east = "12700.0030";
		String[][] measured = { { "1", "3730.0108", LON }, { "0", LAT, LON }, { "0", LAT, west }, { "0", LAT, east } };
		for (String[] m : measured) {
			cross.spinner_design_point.setSelection(Integer.parseInt(m[0]));
			StartState.idle(Duration.ofSeconds(1));
			receiver.sends(gga(m[1], m[2]), () -> cross.get_m_point != null);
			click(cross.getView(), R.id.btn_measure_start);
			receiver.sends(gga(m[1], m[2]), () -> cross.vec_measure_result.size() == 1);
			click(cross.getView(), R.id.btn_save_measure);
			assertEquals(main.getString(R.string.add_point_success), ShadowToast.getTextOfLatestToast());
		}

		main.viewPreviousScreen();
		CrossMeasureMentCADFragment again = openCross();
		assertEquals(Arrays.asList("1001", "1000"), names(again.getVec_measure()));
		again.spinner_design_point.setSelection(0);
		StartState.idle(Duration.ofSeconds(1));
		Vector<measurepoint> crossPoints = again.getVec_cross_measure();
		assertEquals(Arrays.asList("0_1000", "0_1001"), names(crossPoints));
		assertEquals(position(app, LAT, west).getY(), crossPoints.get(0).getY(), 0.001);
		assertEquals(position(app, LAT, east).getY(), crossPoints.get(1).getY(), 0.001);
	}

	/** With no cross-section plan, the vertical/cross selector still switches to cross points. */
	@Test
	public void crossSelectorWithoutPlanSwitchesToCrossPoints() throws Exception {
		start();
		CrossMeasureMentCADFragment cross = openCross();
		click(cross.getView(), R.id.ibtn_v_c_selector);
		assertEquals(false, cross.vertical_flag);
	}

	static List<String> names(Vector<measurepoint> points) {
		return points.stream().map(measurepoint::getMeasurePointName).collect(Collectors.toList());
	}

	CrossMeasureMentCADFragment openCross() {
		main.viewScreen(40110, null);
		StartState.idle(Duration.ofSeconds(1));
		return (CrossMeasureMentCADFragment) main.getSupportFragmentManager().findFragmentByTag("40110");
	}

	/** Stations 0 and 20 m north of centre, each with cross ends 10 m west and east, saved as the design screens save a plan. */
	static void addCrossPlan(SmartMGApplication app, measurepoint centre) {
		surveydesign plan = new surveydesign();
		for (int sta = 0; sta <= 20; sta += 20) {
			measurepoint p = new measurepoint();
			p.setMeasurePointName(String.valueOf(sta));
			p.setXYZ(centre.getX() + sta, centre.getY(), 40);
			p.setMpLEFTX(centre.getX() + sta);
			p.setMpLEFTY(centre.getY() - 10);
			p.setMpRIGHTX(centre.getX() + sta);
			p.setMpRIGHTY(centre.getY() + 10);
			plan.add(p);
		}
		surveydesignoperation op = new surveydesignoperation(app.getMagnet_libmain());
		op.setEventListener(ignore());
		op.uploadData(plan, 100);
		StartState.idle(Duration.ZERO);
	}

	/** The Measure menu's FIS 조사 row, then the map page loaded. */
	static FisSurveyFragmentStakeout openStakeout(MainActivity main) {
		click(main.getSupportFragmentManager().findFragmentByTag("10000").getView(), R.id.btn_measure);
		DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("10020");
		click(menu.getDialog().findViewById(R.id.lin_fis_survey).getRootView(), R.id.lin_fis_survey);
		FisSurveyFragmentStakeout screen = (FisSurveyFragmentStakeout) main.getSupportFragmentManager().findFragmentByTag("40900");
		Fragment map = main.getSupportFragmentManager().findFragmentByTag("ONLINE");
		WebView web = map.getView().findViewById(R.id.webview);
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		StartState.idle(Duration.ofSeconds(1));
		return screen;
	}

	/** A GGA sentence, RTK fixed, at the NMEA position lat, lon. */
	static String gga(String lat, String lon) {
		return PairedReceiver.nmea("GPGGA,023000.00," + lat + ",N," + lon + ",E,4,12,0.8,45.20,M,25.30,M,1.0,0012");
	}

	/** The work's TM coordinates of an NMEA position. */
	static measurepoint position(SmartMGApplication app, String lat, String lon) {
		measurepoint p = new measurepoint();
		p.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		p.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		p.setLatNmeaOne(Double.parseDouble(lat));
		p.setLonNmeaOne(Double.parseDouble(lon));
		p.autoCalcNmeaToOne();
		p.autoCalcByOne();
		return p;
	}

	static void addDesignPoint(SmartMGApplication app, String name, double x, double y) {
		measurepoint p = new measurepoint();
		p.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		p.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		p.setMeasurePointName(name);
		p.setXYZ(x, y, 40);
		p.autoCalcByTmNoCalib();
		Vector<measurepoint> points = new Vector<>();
		points.add(p);
		designoperarion op = new designoperarion(app.getMagnet_libmain());
		op.setEventListener(ignore());
		op.Add_Job(points);
		StartState.idle(Duration.ZERO);
	}

	/** The work's stake-out results as the app lists them. */
	static Vector<measurepoint> stakeoutList(SmartMGApplication app) {
		final Vector<measurepoint> list = new Vector<>();
		stakeoutoperation op = new stakeoutoperation(app.getMagnet_libmain());
		op.setEventListener(new magnetListner() {
			@Override
			public void ariseGenEvent(senderObject reply, String msg, int code) {
				if (code == 10400 && reply.getRetObject() != null) list.addAll(reply.getRetObject());
			}
		});
		listpage page = new listpage();
		page.itemCount = 10;
		op.Get_JobList(page);
		StartState.idle(Duration.ZERO);
		for (measurepoint p : list) {
			p.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
			p.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		}
		return list;
	}

	static magnetListner ignore() {
		return new magnetListner() {
			@Override
			public void ariseGenEvent(senderObject reply, String msg, int code) {
			}
		};
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		StartState.idle(Duration.ofSeconds(1));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
