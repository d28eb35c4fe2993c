package com.quadaro.smfs.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.Drawing.DxfObjDrawing;
import com.quadaro.smfs.view.achievement.ResultWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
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

	/** Each point joined to the one before it, or, when it asks for its code, to the last one with its code. */
	@Test
	public void pointsAreJoinedToThePreviousPointOrToTheLastWithTheirCode() throws Exception {
		ResultWork w = new ResultWork(0);
		Vector<measurepoint> points = new Vector<>(Arrays.asList(point("P1", 37.5, 11, "경계", 0),
				point("P2", 37.501, 12, "수목", 0), point("P3", 37.502, 11, "경계", 1)));
		File out = new File(AppPath.AchieveDataPath, "points.dxf");
		Vector<Boolean> options = new Vector<>(Arrays.asList(false, false, false, false, true, false));
		new DxfWriter().saveToFile(points, out.getPath(), options, 0, w.act);

		DxfObjDrawing reader = new DxfObjDrawing();
		assertTrue(reader.load(out.getParent(), out.getName()));
		DXFFileDrawing d = reader.getDxfFileDrawing();
		assertEquals(2, d.mLine.size());
		// P2 joins P1 before it; P3 joins P1, the nearest point with its code, not P2 before it.
		assertEquals(d.mPoint.get(0).GetVertsPoint().y, d.mLine.get(0).GetVertsEndLine().y, 1e-6);
		assertEquals(d.mPoint.get(0).GetVertsPoint().y, d.mLine.get(1).GetVertsEndLine().y, 1e-6);
	}

	/** A line record naming a later point joins it; a line index naming no exported point draws nothing. */
	@Test
	public void lineIndexesJoinLaterPointsAndSkipMissingOnes() throws Exception {
		ResultWork w = new ResultWork(0);
		measurepoint p1 = point("P1", 37.5, 11, "경계", 0), p2 = point("P2", 37.501, 11, "경계", 0), p3 = point("P3", 37.502, 11, "경계", 0);
		p1.setMpIndex(1); p2.setMpIndex(2); p3.setMpIndex(3);
		p1.setLineIndex("1,1,0,0,2");	// line 1 from point 1 to point 2, which comes later
		p2.setLineIndex("9");	// no point 9 in the export
		p3.setPrepoint_connect(0);
		File out = new File(AppPath.AchieveDataPath, "links.dxf");
		Vector<Boolean> options = new Vector<>(Arrays.asList(false, false, false, false, true, false));
		new DxfWriter().saveToFile(new Vector<>(Arrays.asList(p1, p2, p3)), out.getPath(), options, 0, w.act);

		DxfObjDrawing reader = new DxfObjDrawing();
		assertTrue(reader.load(out.getParent(), out.getName()));
		DXFFileDrawing d = reader.getDxfFileDrawing();
		assertEquals(1, d.mLine.size());
		assertEquals(d.mPoint.get(0).GetVertsPoint().y, d.mLine.get(0).GetVertsStartLine().y, 1e-6);
		assertEquals(d.mPoint.get(1).GetVertsPoint().y, d.mLine.get(0).GetVertsEndLine().y, 1e-6);
	}

	/** Export method 2 chains the type-20 points even when the list starts with another point. */
	@Test
	public void typeTwentyPointsAreChainedAfterAnOtherFirstPoint() throws Exception {
		ResultWork w = new ResultWork(0);
		measurepoint p1 = point("P1", 37.5, 11, "경계", 0), p2 = point("P2", 37.501, 11, "경계", 0), p3 = point("P3", 37.502, 11, "경계", 0);
		p2.setMpType(20); p3.setMpType(20);
		File out = new File(AppPath.AchieveDataPath, "chain.dxf");
		Vector<Boolean> options = new Vector<>(Arrays.asList(false, false, false, false, true, false));
		new DxfWriter().saveToFile(new Vector<>(Arrays.asList(p1, p2, p3)), out.getPath(), options, 2, w.act);

		DxfObjDrawing reader = new DxfObjDrawing();
		assertTrue(reader.load(out.getParent(), out.getName()));
		DXFFileDrawing d = reader.getDxfFileDrawing();
		assertEquals(1, d.mLine.size());
		assertEquals(d.mPoint.get(1).GetVertsPoint().y, d.mLine.get(0).GetVertsStartLine().y, 1e-6);
		assertEquals(d.mPoint.get(2).GetVertsPoint().y, d.mLine.get(0).GetVertsEndLine().y, 1e-6);
	}
}
