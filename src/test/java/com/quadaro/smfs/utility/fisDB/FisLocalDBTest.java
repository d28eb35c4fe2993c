/*
 * Exercises the local database round trip and route point selection against a Robolectric app.
 * Each backup test starts the main activity behind the licence step with one named work and drives
 * the offline job API through an OfflineRequests listener bound to a workoperation. It compares
 * work lists before and after the FisLocalDB backup, the deletion and the restore. The route test
 * inserts points for the current work and for the next work index, and expects selectForUse to
 * return only the current work's points.
 */
package com.quadaro.smfs.utility.fisDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadaro.fislib.OfflineRequests;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.entity.fis.FisRouteVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.view.main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FisLocalDBTest {

	/** The local DB backed up, the work deleted, the backup restored: the work is listed again. */
	@Test
	public void workIsPresentAgainAfterBackupAndRestore() throws Exception {
		MainActivity main = StartState.mainBehindLicence("백업할 작업");
		OfflineRequests req = new OfflineRequests();
		workoperation op = new workoperation(req.main);
		op.setEventListener(req);

		assertTrue(FisLocalDB.actionBackup(main));
		// The name is built from the current date, so it matches only when the backup and this
		// check fall on the same day.
		File backup = new File(AppPath.AppBackUpPath + "backup_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".bku");
		assertTrue(backup.exists());

		listpage page = new listpage();
		page.pick_itemIDX.add(((workinfo) works(req, op).get(0)).workIndex);
		// The test expects return code 1 from deleting the single work picked above.
		assertEquals(1, req.run(() -> op.Del_Job(page)).getRetCode());
		assertTrue(works(req, op).isEmpty());

		// Restore reads backup.bku from the backup folder.
		Files.copy(backup.toPath(), new File(AppPath.AppBackUpPath + "backup.bku").toPath());
		assertTrue(FisLocalDB.actionRestore(main));
		Vector restored = works(req, op);
		assertEquals(1, restored.size());
		assertEquals("백업할 작업", ((workinfo) restored.get(0)).workName);
	}

	/** With no backup.bku in the backup folder, restore reads the dated file the backup wrote. */
	@Test
	public void restoreReadsTheDatedBackupFile() throws Exception {
		MainActivity main = StartState.mainBehindLicence("백업할 작업");
		OfflineRequests req = new OfflineRequests();
		workoperation op = new workoperation(req.main);
		op.setEventListener(req);
		// Removing any backup.bku first means restore can only find the dated file that
		// actionBackup writes.
		new File(AppPath.AppBackUpPath + "backup.bku").delete();

		assertTrue(FisLocalDB.actionBackup(main));
		listpage page = new listpage();
		page.pick_itemIDX.add(((workinfo) works(req, op).get(0)).workIndex);
		assertEquals(1, req.run(() -> op.Del_Job(page)).getRetCode());

		assertTrue(FisLocalDB.actionRestore(main));
		assertEquals(1, works(req, op).size());
	}

	/** selectForUse gives the route points of the current work, not those of another work. */
	@Test
	public void routePointsForUseAreThoseOfTheCurrentWork() throws Exception {
		SmartMGApplication app = (SmartMGApplication) StartState.mainBehindLicence("경로 작업").getApplication();
		int work = app.getCurrentWorkInfo().workIndex;
		FisRouteDB.insertRoutePoint(app, work, 37.5, 127.0, 50, 1L, -1);
		FisRouteDB.insertRoutePoint(app, work, 37.501, 127.001, 51, 2L, -1);
		// work + 1 is a different work index, so this third point must be left out of the result.
		FisRouteDB.insertRoutePoint(app, work + 1, 36.0, 128.0, 10, 3L, -1);

		Vector<FisRouteVO> points = FisRouteDB.selectForUse(app);
		assertEquals(2, points.size());
		// Index 1 is the second point inserted, so the result keeps insertion order for this data.
		assertEquals(work, points.get(1).getWorkIdx());
		assertEquals(37.501, points.get(1).getLat(), 0);
	}

	/**
	 * Runs Get_JobList with a fresh listpage through the request helper and returns its raw Vector
	 * of workinfo objects.
	 */
	private static Vector works(OfflineRequests req, workoperation op) {
		return req.run(() -> op.Get_JobList(new listpage())).getRetObject();
	}
}
