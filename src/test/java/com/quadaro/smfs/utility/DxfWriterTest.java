package com.quadaro.smfs.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.Drawing.DxfObjDrawing;
import com.quadaro.smfs.view.achievement.ResultWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class DxfWriterTest {

	private static measurepoint point(String name, double lat, int codeIdx, String codeName, int samepoint) {
		measurepoint mp = new measurepoint();
		mp.setMeasurePointName(name); mp.setLatO(lat); mp.setLonO(127.0); mp.setHeightO(20);
		code c = new code();
		c.codeIdx = codeIdx; c.codeName = codeName;
		mp.setCodetoMeasure(c);
		mp.setPrepoint_connect(1);
		mp.setSamepoint_connect(samepoint);
		mp.setLineIndex("0");
		return mp;
	}

	/** Names, heights and codes as labels, a red cross on each point, and each point joined to the one before it (or to the last one with its code). */
	@Test
	public void measuredPointsAreWrittenWithTheChosenOptionsAndReadBack() throws Exception {
		ResultWork w = new ResultWork(0);
		Vector<measurepoint> points = new Vector<>(Arrays.asList(point("P1", 37.5, 11, "경계", 0),
				point("P2", 37.501, 12, "수목", 0), point("P3", 37.502, 11, "경계", 1)));
		File out = new File(AppPath.AchieveDataPath, "points.dxf");
		Vector<Boolean> options = new Vector<>(Arrays.asList(true, false, true, true, true, true));
		new DxfWriter().saveToFile(points, out.getPath(), options, 0, w.act);

		DxfObjDrawing reader = new DxfObjDrawing();
		assertTrue(reader.load(out.getParent(), out.getName()));
		DXFFileDrawing d = reader.getDxfFileDrawing();
		assertEquals(3, d.mPoint.size());
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < d.mText.size(); i++) texts.add(d.mText.get(i).getText());
		assertEquals(Arrays.asList("P1", "20.0", "경계", "P2", "20.0", "수목", "P3", "20.0", "경계", "FIS.APP - ExampleSoft.LTD"), texts);
		int red = 0;
		for (int i = 0; i < d.mLine.size(); i++) if (d.mLine.get(i).getColor() == Color.RED) red++;
		assertEquals(6, red);
		assertEquals(8, d.mLine.size());
		// P3 joins P1, the nearest point with its code, not P2 before it.
		assertEquals(d.mPoint.get(0).GetVertsPoint().y, d.mLine.get(7).GetVertsEndLine().y, 1e-6);
	}
}
