/*
 * Tests the road plan screen (30310), reached from the cross-section screen (30300). IPs are typed
 * in dialog 30311 and VIPs in dialog 30313, and btn_resource_creation builds the plan into the
 * work's workOutputSurveyDesign. The plan is then checked station by station against hand-worked
 * geometry. Other cases cover an IP add and an IP list refused by a local server, a bend too long
 * for its end point that must leave the plan unchanged, and an operation built without a main
 * object that must answer the list request.
 */
package com.quadaro.smfs.view.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TableLayout;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.OfflineRequests;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.surveydesign;
import com.quadaro.fislib.job.surveydesignoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerticalResourceFragmentTest {

	/**
	 * A road plan: three IPs (a 90 degree bend with R 50, A 30 clothoids) and two VIPs typed in; the
	 * created plan has a station every 20 m plus the curve's main points, each with the height of the
	 * VIP grade line, and it is listed on the cross-section screen.
	 */
	@Test
	public void roadPlanIsAddedAndItsVerticalPlanComputed() throws Exception {
		MainActivity main = StartState.mainBehindLicence("도로 작업");
		CrossManagementFragment cross = DesignScreens.open(main, 30300, null);
		DesignScreens.click(cross.getView(), R.id.btn_self_input);
		View screen = DesignScreens.find(main, 30310).getView();

		// Fields are X, Y, R, A1 and A2; only the middle IP bends, by 90 degrees from east to
		// north, with R 50 and clothoids of A 30.
		String[][] ips = { { "550000", "200000", "0", "0", "0" }, { "550100", "200000", "50", "30", "30" }, { "550100", "200100", "0", "0", "0" } };
		for (String[] ip : ips) {
			View dialog = add(main, screen, 30311);
			int[] fields = { R.id.et_x, R.id.et_y, R.id.et_r, R.id.et_a1, R.id.et_a2 };
			for (int i = 0; i < fields.length; i++) DesignScreens.type(dialog, fields[i], ip[i]);
			DesignScreens.click(dialog, R.id.btn_add);
		}
		assertEquals(3, ((TableLayout) screen.findViewById(R.id.table_list)).getChildCount());

		DesignScreens.click(screen, R.id.btn_vertical_curve);
		// Station 0 at height 100 and station 180 at 120, so the grade line rises 20 m over 180 m.
		String[][] vips = { { "0", "100" }, { "180", "120" } };
		for (String[] vip : vips) {
			View dialog = add(main, screen, 30313);
			DesignScreens.type(dialog, R.id.et_station_dist, vip[0]);
			DesignScreens.type(dialog, R.id.et_height, vip[1]);
			DesignScreens.click(dialog, R.id.btn_add);
		}
		assertEquals(2, ((TableLayout) screen.findViewById(R.id.table_list_vertical)).getChildCount());

		DesignScreens.click(screen, R.id.btn_resource_creation);
		Vector<measurepoint> plan = DesignScreens.work(main).workOutputSurveyDesign.getResultList();
		// With L = A²/R = 900/50 = 18 m, the tangent is about 59.26 m and the road about 178.02 m:
		// stations 0, 20, 40, 40.74, 58.74, 60, 80, 100, 119.28, 120, 137.28, 140, 160 and the
		// end, 14 points.
		assertEquals(14, plan.size());
		measurepoint ka1 = plan.elementAt(3);
		assertEquals("KA1", ka1.getMeasurePointIpKind());
		// 40.74 = 100 − 59.26, the tangent length from the first IP 100 m before the bend.
		assertEquals(40.74, Double.parseDouble(ka1.getMeasurePointName()), 0.01);
		// The grade line at 40.74: 100 + 20 × 40.74 / 180 ≈ 104.53.
		assertEquals(100 + 20 * 40.74 / 180, ka1.getOriginZ(), 0.01);
		measurepoint onCurve = plan.elementAt(7);
		// Element 7 is station 100, which lies on the curve.
		assertEquals(100, Double.parseDouble(onCurve.getMeasurePointName()), 1e-6);
		assertEquals(550091.944, onCurve.getOriginX(), 1e-3);
		assertEquals(200023.474, onCurve.getOriginY(), 1e-3);
		assertEquals(10.313, plan.elementAt(4).getMpD(), 1e-3);
		measurepoint ep = plan.lastElement();
		// The last point is the third IP itself, since the road ends there.
		assertEquals(550100, ep.getOriginX(), 1e-3);
		assertEquals(200100, ep.getOriginY(), 1e-3);

		// The same 14 points are listed on the cross-section screen, found by its tag 30300.
		TableLayout listed = DesignScreens.find(main, 30300).getView().findViewById(R.id.table_list);
		assertEquals(14, listed.getChildCount());
	}

	/** An IP the server refuses ({"ret":-1}) is not taken as saved: the add dialog shows the error and stays open. */
	@Test
	public void ipRefusedByServerIsNotTakenAsSaved() throws Exception {
		MainActivity main = StartState.mainBehindLicence("도로 작업");
		CrossManagementFragment cross = DesignScreens.open(main, 30300, null);
		DesignScreens.click(cross.getView(), R.id.btn_self_input);
		View dialog = add(main, DesignScreens.find(main, 30310).getView(), 30311);
		DesignScreens.type(dialog, R.id.et_x, "550000");
		DesignScreens.type(dialog, R.id.et_y, "200000");
		// The flag is set to 2 only for this click so the request goes to the refusing server, and
		// both are undone in finally.
		HttpServer server = StartState.refusingServer((SmartMGApplication) main.getApplication());
		try {
			globalmain.g_onoffline_flag = 2;
			DesignScreens.click(dialog, R.id.btn_add);
		} finally {
			server.stop(0);
			globalmain.g_onoffline_flag = 1;
		}
		DialogFragment ip = DesignScreens.find(main, 30311);
		// A null or hidden dialog here would mean the refused IP was handled as saved.
		assertTrue("the add dialog closed as if the IP were saved", ip != null && ip.getDialog().isShowing());
		// The refusal reaches the user as a toast ending in the server's return code.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("retCode = -1"));
	}

	/** A bend whose outgoing tangent (about 65 m) is longer than the 30 m to the end point makes no plan. */
	@Test
	public void roadPlanWhoseBendOvershootsTheEndPointIsRefused() throws Exception {
		MainActivity main = StartState.mainBehindLicence("도로 작업");
		CrossManagementFragment cross = DesignScreens.open(main, 30300, null);
		DesignScreens.click(cross.getView(), R.id.btn_self_input);
		View screen = DesignScreens.find(main, 30310).getView();

		String[][] ips = { { "550000", "200000", "0", "0", "0" }, { "550100", "200000", "50", "30", "30" }, { "550100", "200030", "0", "0", "0" } };
		for (String[] ip : ips) {
			View dialog = add(main, screen, 30311);
			int[] fields = { R.id.et_x, R.id.et_y, R.id.et_r, R.id.et_a1, R.id.et_a2 };
			for (int i = 0; i < fields.length; i++) DesignScreens.type(dialog, fields[i], ip[i]);
			DesignScreens.click(dialog, R.id.btn_add);
		}
		// The object held before the press is kept to show that the failed creation did not
		// replace it.
		surveydesign before = DesignScreens.work(main).workOutputSurveyDesign;
		DesignScreens.click(screen, R.id.btn_resource_creation);
		// Same instance: the refused plan leaves the work's previous survey design in place.
		assertSame(before, DesignScreens.work(main).workOutputSurveyDesign);
		assertEquals(main.getString(R.string.create_error), ShadowToast.getTextOfLatestToast());
	}

	/** An IP list the server refuses ({"ret":-1}) is shown as an error; the IPs already listed stay. */
	@Test
	public void ipListRefusedByServerKeepsTheListedIps() throws Exception {
		MainActivity main = StartState.mainBehindLicence("도로 작업");
		CrossManagementFragment cross = DesignScreens.open(main, 30300, null);
		DesignScreens.click(cross.getView(), R.id.btn_self_input);
		VerticalResourceFragment screen = DesignScreens.find(main, 30310);
		View dialog = add(main, screen.getView(), 30311);
		DesignScreens.type(dialog, R.id.et_x, "550000");
		DesignScreens.type(dialog, R.id.et_y, "200000");
		DesignScreens.click(dialog, R.id.btn_add);
		TableLayout listed = screen.getView().findViewById(R.id.table_list);
		assertEquals(1, listed.getChildCount());
		HttpServer server = StartState.refusingServer((SmartMGApplication) main.getApplication());
		try {
			globalmain.g_onoffline_flag = 2;
			// A result for ADD_IP_VIEW makes the screen ask for its IP list again, which here goes
			// to the refusing server.
			screen.onActivityResult(ConstantValue.ADD_IP_VIEW, 0, null);
			DesignScreens.idle();
		} finally {
			server.stop(0);
			globalmain.g_onoffline_flag = 1;
		}
		// The one IP added earlier is still listed after the refused reload.
		assertEquals(1, listed.getChildCount());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("retCode = -1"));
	}

	/** The operation built with no main object (work index 0) answers the IP list request instead of throwing. */
	@Test
	public void ipListWithoutMainObjectIsAnswered() {
		OfflineRequests req = new OfflineRequests();
		surveydesignoperation op = new surveydesignoperation(null);
		op.setEventListener(req);
		// OfflineRequests is the listener, and run returns what the request answered; a throw or a
		// null answer fails the test.
		assertNotNull(req.run(() -> op.Get_JobList(new listpage())));
	}

	/**
	 * Presses the screen's add-IP button and returns the root view of the dialog found under the
	 * given tag, reached through its btn_add.
	 */
	private static View add(MainActivity main, View screen, int dialogTag) {
		DesignScreens.click(screen, R.id.btn_add_ip);
		return ((DialogFragment) DesignScreens.find(main, dialogTag)).getDialog().findViewById(R.id.btn_add).getRootView();
	}
}
