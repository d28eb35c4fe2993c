package com.quadaro.fislib.job;

import static org.junit.Assert.assertEquals;

import com.quadaro.fislib.OfflineRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class workjoboperationTest {

	/** Deleting the job picked on the list page (item 7) asks to delete item 7. */
	@Test
	public void deleteNamesThePickedJob() throws Exception {
		OfflineRequests req = new OfflineRequests();
		workjoboperation op = new workjoboperation(req.main, null);
		op.setEventListener(req);
		listpage page = new listpage();
		page.pick_itemIDX.add(7);
		assertEquals("fis/job/del.do?item=7", req.run(() -> op.Del_Job(page)).getParam());
	}

	/** Getting the job picked on the list page (item 7) asks for item 7. */
	@Test
	public void getNamesThePickedJob() throws Exception {
		OfflineRequests req = new OfflineRequests();
		workjoboperation op = new workjoboperation(req.main, null);
		op.setEventListener(req);
		listpage page = new listpage();
		page.pick_itemIDX.add(7);
		assertEquals("fis/job/get.do?start=0&item=7", req.run(() -> op.Get_Job(page)).getParam());
	}
}
