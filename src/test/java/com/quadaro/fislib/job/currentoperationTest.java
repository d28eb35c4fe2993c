package com.quadaro.fislib.job;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quadaro.fislib.OfflineRequests;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class currentoperationTest {

	@Test
	public void measuredPointIsStoredAndListedForTheSelectedWork() {
		OfflineRequests req = new OfflineRequests();
		workinfo work = new workinfo();
		work.workIndex = 7;
		Vector<workinfo> works = new Vector<workinfo>();
		works.add(work);
		req.main.setWorkInfoList(works);
		req.main.setWorkInfo(7);

		currentoperation op = new currentoperation(req.main);
		op.setEventListener(req);
		measurepoint mp = new measurepoint();
		mp.mpName = "P1";
		mp.mpX = 451234.5;
		mp.mpY = 198765.25;
		mp.mpZ = 123.4;
		Vector<measurepoint> points = new Vector<measurepoint>();
		points.add(mp);
		assertEquals(1, req.run(() -> op.Add_Job(points)).getRetCode());

		Vector list = req.run(() -> op.Get_JobList(new listpage())).getRetObject();
		assertEquals(1, list.size());
		measurepoint stored = (measurepoint) list.get(0);
		assertEquals("P1", stored.mpName);
		assertEquals(451234.5, stored.mpX, 1e-9);
		assertEquals(198765.25, stored.mpY, 1e-9);
		assertEquals(list, work.currentMeasure.designPointList());
	}
}
