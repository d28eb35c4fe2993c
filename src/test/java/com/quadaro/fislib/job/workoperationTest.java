package com.quadaro.fislib.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quadaro.fislib.OfflineRequests;
import com.quadaro.fislib.senderObject;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class workoperationTest {

	@Test
	public void workIsAddedListedSelectedAndDeletedOffline() throws Exception {
		OfflineRequests req = new OfflineRequests();
		workoperation op = new workoperation(req.main);
		op.setEventListener(req);

		workinfo work = new workinfo();
		work.workName = "산림조사 1";
		work.workCalib.calibFile = "사용 안 함";
		work.workLocation.workLocationName = "강릉";
		senderObject added = req.run(() -> op.Add_Job(work));
		assertEquals(1300, added.getSubActionCode());
		assertEquals(1, added.getRetCode());

		listpage page = new listpage();
		page.itemCount = 10;
		Vector list = req.run(() -> op.Get_JobList(page)).getRetObject();
		assertEquals(1, list.size());
		workinfo stored = (workinfo) list.get(0);
		assertEquals("산림조사 1", stored.workName);
		assertEquals("강릉", stored.workLocation.workLocationName);
		assertEquals(list, req.main.getWorkInfoList());

		page.pick_itemIDX.add(stored.workIndex);
		assertTrue(op.Select_Job(page));
		assertSame(stored, req.main.getSelectedWorkInfo());

		assertEquals(1, req.run(() -> op.Del_Job(page)).getRetCode());
		req.main.setDeSelectAllWorkInfo();
		assertTrue(req.run(() -> op.Get_JobList(new listpage())).getRetObject().isEmpty());
		assertNull(req.main.getSelectedWorkInfo());
	}
}
