/*
 * Checks how codeoperation reports outcomes. Offline, a modify returns SUCCESS. Online, a local
 * server answering {"ret":-1} gives that -1, and once the server is stopped, modify, add and
 * delete each report FAIL. The online flag and both server URLs are global, so they are put back
 * in finally.
 */
package com.quadaro.fislib.type;

import static org.junit.Assert.assertEquals;

import com.quadaro.fislib.OfflineRequests;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.listpage;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class codeoperationTest {

	/** Offline a modify succeeds; online one the server refuses ({"ret":-1}) or leaves unanswered (server gone) is not. */
	@Test
	public void modifyRefusedByServerOrUnansweredIsReportedAsFailed() throws Exception {
		SmartMGApplication app = (SmartMGApplication) RuntimeEnvironment.getApplication();
		// These are saved because refusingServer changes the library's server address.
		String appServer = constraints.SERVERURL.APPSERVER_URL, devServer = constraints.SERVERURL.DEV_APPSERVER_URL;
		OfflineRequests req = new OfflineRequests();
		// The app's library object must exist before getMagnet_libmain is used.
		app.createMagnetLibMain(); // as the intro screen does
		app.getMagnet_libmain().setActivityContext(app);
		codeoperation op = new codeoperation(app.getMagnet_libmain());
		op.setEventListener(req);
		listpage page = new listpage();
		page.pick_itemIDX.add(1);
		assertEquals(constraints.RETCODE.SUCCESS, req.run(() -> op.Mod_Job(null)).getRetCode());

		HttpServer server = StartState.refusingServer(app);
		try {
			globalmain.g_onoffline_flag = constraints.ONOFFLINE.ONLINE_TYPE;
			assertEquals(-1, req.run(() -> op.Mod_Job(null)).getRetCode());
			// stop(0) closes at once, so the later requests find nothing listening.
			server.stop(0);
			assertEquals(constraints.RETCODE.FAIL, req.run(() -> op.Mod_Job(null)).getRetCode());
			assertEquals(constraints.RETCODE.FAIL, req.run(() -> op.Add_Job(new code())).getRetCode());
			assertEquals(constraints.RETCODE.FAIL, req.run(() -> op.Del_Job(page)).getRetCode());
		} finally {
			// Stopping here as well covers an assertion that fails before the stop inside try.
			server.stop(0);
			globalmain.g_onoffline_flag = constraints.ONOFFLINE.OFF_LINE_TYPE;
			constraints.SERVERURL.APPSERVER_URL = appServer;
			constraints.SERVERURL.DEV_APPSERVER_URL = devServer;
		}
	}
}
