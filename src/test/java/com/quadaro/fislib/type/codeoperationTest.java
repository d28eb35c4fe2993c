package com.quadaro.fislib.type;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quadaro.fislib.OfflineRequests;
import com.quadaro.fislib.job.listpage;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class codeoperationTest {

	@Test
	public void codeGroupAndItsCodeAreAddedAndListedOffline() {
		OfflineRequests req = new OfflineRequests();
		codegroupoperation groups = new codegroupoperation(req.main);
		groups.setEventListener(req);
		listpage page = new listpage();
		page.pick_groupName = "수목";
		page.pick_groupMemo = "표준지 수목";
		assertEquals(1, req.run(() -> groups.Add_Job(page)).getRetCode());

		Vector groupList = req.run(() -> groups.Get_JobList(page)).getRetObject();
		assertEquals(1, groupList.size());
		codegroupinfo group = (codegroupinfo) groupList.get(0);
		assertEquals("수목", group.groupName);

		codeoperation codes = new codeoperation(req.main);
		codes.setEventListener(req);
		code pine = new code();
		pine.codeGroupIdx = group.groupIdx;
		pine.codeName = "소나무";
		pine.codeSign = "PN";
		req.run(() -> codes.Add_Job(pine));

		listpage byGroup = new listpage();
		byGroup.pick_itemIDX.add(group.groupIdx);
		Vector codeList = req.run(() -> codes.Get_JobList(byGroup)).getRetObject();
		assertEquals(1, codeList.size());
		assertEquals("소나무", ((code) codeList.get(0)).codeName);
		assertEquals(group.groupIdx, ((code) codeList.get(0)).codeGroupIdx);
	}
}
