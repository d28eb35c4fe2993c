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
import com.quadaro.fislib.magnetListner;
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
import org.robolectric.shadows.ShadowToast;

/** Stake-out (FIS 조사, 40900) behind the licence, offline, with GGA positions fed as the receiver sends them. */
@RunWith(RobolectricTestRunner.class)
public class StakeoutMeasureTest {
	static final String LAT = "3730.0000", LON = "12700.0000";

	/**
	 * A design point 3 m north and 4 m east of the fed position: the screen shows the offsets and the
	 * 5 m distance to it, and the point measured there is saved as a stake-out result.
	 */
	@Test
	public void designPointIsStakedOutFromFedPositionsAndSaved() throws Exception {
		MainActivity main = StartState.mainBehindLicence("측설 작업");
		SmartMGApplication app = (SmartMGApplication) main.getApplication();
		measurepoint here = position(app, LAT, LON);
		addDesignPoint(app, "P1", here.getX() + 3, here.getY() + 4);

		View screen = openStakeout(main);
		assertEquals("P1", ((Spinner) screen.findViewById(R.id.spinner_standard_area)).getSelectedItem());

		click(screen, R.id.ibtn_guardline);
		feed(app, LAT, LON);
		assertEquals(main.getString(R.string.north2) + "3.000", text(screen, R.id.tv_dist_north_disp) + text(screen, R.id.tv_dist_north));
		assertEquals(main.getString(R.string.east2) + "4.000", text(screen, R.id.tv_dist_east_disp) + text(screen, R.id.tv_dist_east));
		assertEquals("5.000", text(screen, R.id.tv_dist));

		click(screen, R.id.btn_measure_start);
		feed(app, LAT, LON);
		click(screen, R.id.btn_save_measure);
		assertEquals(main.getString(R.string.add_point_success), ShadowToast.getTextOfLatestToast());

		Vector<measurepoint> saved = stakeoutList(app);
		assertEquals(1, saved.size());
		assertEquals(here.getX(), saved.get(0).getX(), 0.001);
		assertEquals(here.getY(), saved.get(0).getY(), 0.001);
	}

	/** With no design point in the work, measuring is refused with the app's message. */
	@Test
	public void stakeOutWithoutDesignPointIsRefused() throws Exception {
		MainActivity main = StartState.mainBehindLicence("측설 작업");
		View screen = openStakeout(main);
		click(screen, R.id.btn_measure_start);
		assertEquals(main.getString(R.string.please_select_design_point), ShadowToast.getTextOfLatestToast());
		assertEquals(0, stakeoutList((SmartMGApplication) main.getApplication()).size());
	}

	/** The Measure menu's FIS 조사 row, then the map page loaded. */
	static View openStakeout(MainActivity main) {
		click(main.getSupportFragmentManager().findFragmentByTag("10000").getView(), R.id.btn_measure);
		DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("10020");
		click(menu.getDialog().findViewById(R.id.lin_fis_survey).getRootView(), R.id.lin_fis_survey);
		View screen = main.getSupportFragmentManager().findFragmentByTag("40900").getView();
		Fragment map = main.getSupportFragmentManager().findFragmentByTag("ONLINE");
		WebView web = map.getView().findViewById(R.id.webview);
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		StartState.idle(Duration.ofSeconds(1));
		return screen;
	}

	/** A GGA sentence (RTK fixed) as the receiver's serial service hands it to the app. */
	static void feed(SmartMGApplication app, String lat, String lon) {
		byte[] gga = ("$GPGGA,023000.00," + lat + ",N," + lon + ",E,4,12,0.8,45.20,M,25.30,M,1.0,0012*6A\r\n").getBytes();
		app.MainMeasureInfoHandler.obtainMessage(12, gga.length, -1, gga).sendToTarget();
		StartState.idle(Duration.ofSeconds(1));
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
