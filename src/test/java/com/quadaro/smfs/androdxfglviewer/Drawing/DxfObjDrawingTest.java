/*
 * Writes DXF text to a temporary file and loads it through DxfObjDrawing, then checks the
 * DXFFileDrawing it builds. Several behaviours are covered: layer order, entity counts, colours,
 * and coordinates kept relative to the middle of the extents. Encodings, blocks, frozen layers,
 * circles, closed polylines and non-DXF input are also checked.
 */
package com.quadaro.smfs.androdxfglviewer.Drawing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Paint;

import androdxf.quadaro.com.androdcdxf.DXFCanvas;
import androdxf.quadaro.com.androdcdxf.DXFDocument;

import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.DxfImporter;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.GLObject.TinyPolyLine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** DXF drawings written with DXFDocument (or by hand) and read back through DxfImporter into a DXFFileDrawing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DxfObjDrawingTest {
	/**
	 * Each test's files go in a folder that JUnit removes after the test.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private DXFFileDrawing load(String text, String charset) throws Exception {
		File f = tmp.newFile();
		// The bytes use the given charset, so the reader has to decode that encoding.
		Files.write(f.toPath(), text.getBytes(charset));
		DxfObjDrawing drawing = new DxfObjDrawing();
		// load takes the folder and the file name separately; if it returns false, the test fails
		// here.
		assertTrue(drawing.load(f.getParent(), f.getName()));
		return drawing.getDxfFileDrawing();
	}

	@Test
	public void writtenDrawingReadsBackWithLayersCountsAndCoordinates() throws Exception {
		DXFDocument doc = new DXFDocument("test");
		DXFCanvas canvas = doc.getCanvas();
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(2.5f);
		doc.setLayer("ROAD");
		canvas.drawLine(200100.5, 450200.25, 10, 200300.5, 450400.25, 12, paint);
		canvas.drawLine(200300.5, 450400.25, 12, 200350, 450300, 11, paint);
		doc.setLayer("POINTS");
		canvas.drawPoint(200200, 450300, 15, paint);
		canvas.drawText("P1", 200200, 450301, 15, paint);

		DXFFileDrawing d = load(doc.toDXFString(), "UTF-8");
		// Layers are listed in the order their entities first appear.
		assertEquals(Arrays.asList("ROAD", "POINTS"), d.layerList);
		assertEquals(2, d.mLine.size());
		assertEquals(1, d.mPoint.size());
		assertEquals(1, d.mText.size());
		// Separate lines stay in mLine and are not merged into a polyline.
		assertEquals(0, d.mPolyLine.size());
		// The x extents run from 200100.5 to 200350, so the middle is (200100.5 + 200350) / 2 =
		// 200225.25.
		assertEquals(200225.25, d.getTotalDistX(), 1e-9);	// the middle of the extents
		Vec3 s = d.mLine.get(0).GetVertsStartLine();
		// Stored x and y are offsets from that middle, so adding getTotalDistX/Y gives the world
		// value back; z is stored as it is.
		assertArrayEquals(new double[]{200100.5, 450200.25, 10}, new double[]{s.x + d.getTotalDistX(), s.y + d.getTotalDistY(), s.z}, 1e-6);
		Vec3 p = d.mPoint.get(0).GetVertsPoint();
		assertEquals(450300, p.y + d.getTotalDistY(), 1e-6);
		assertEquals("P1", d.mText.get(0).getText());
		// The line colour comes from the Paint used to draw it.
		assertEquals(Color.RED, d.mLine.get(1).getColor());
		assertEquals("POINTS", d.mText.get(0).getLayer_name());
	}

	@Test
	public void koreanLayerNameInEucKr() throws Exception {
		DXFDocument doc = new DXFDocument("test");
		Paint paint = new Paint();
		doc.setLayer("도로경계선");
		for (int i = 0; i < 3; i++) doc.getCanvas().drawLine(i, 0, 0, i, 10, 0, paint);
		doc.getCanvas().drawText("측점 번호", 0, 0, 0, paint);
		// Written as EUC-KR, so both the Korean layer name and the text must be decoded from it,
		// not from UTF-8.
		DXFFileDrawing d = load(doc.toDXFString(), "EUC-KR");
		assertEquals(Arrays.asList("도로경계선"), d.layerList);
		assertEquals("측점 번호", d.mText.get(0).getText());
	}

	/** Blocks (colour by block), polylines, circles, a frozen layer, and extents taken from the entities when the header has none. */
	@Test
	public void readerRules() throws Exception {
		// Block MARK has base (1,0) and holds a line from (1,0) to (2,0) in colour 0. The INSERT
		// places it on layer SYM in colour 5 at (10,10), scale 2, rotated 90. The moved-to-base
		// line (0,0)-(1,0) becomes (0,0)-(2,0) at scale 2, then (0,0)-(0,2), and finally
		// (10,10)-(10,12).
		String dxf = "0\nSECTION\n2\nTABLES\n0\nTABLE\n2\nLAYER\n0\nLAYER\n2\nOLD\n70\n1\n62\n3\n0\nENDTAB\n0\nENDSEC\n"
				+ "0\nSECTION\n2\nBLOCKS\n0\nBLOCK\n2\nMARK\n10\n1\n20\n0\n0\nLINE\n8\n0\n62\n0\n10\n1\n20\n0\n11\n2\n21\n0\n0\nENDBLK\n0\nENDSEC\n"
				+ "0\nSECTION\n2\nENTITIES\n"
				+ "0\nINSERT\n8\nSYM\n62\n5\n2\nMARK\n10\n10\n20\n10\n41\n2\n42\n2\n50\n90\n"
				+ "0\nLWPOLYLINE\n8\nOLD\n70\n1\n10\n0\n20\n0\n10\n4\n20\n0\n10\n4\n20\n3\n"
				+ "0\nCIRCLE\n8\nSYM\n10\n-10\n20\n0\n40\n2\n0\nENDSEC\n0\nEOF\n";
		DXFFileDrawing d = load(dxf, "US-ASCII");
		// The block's line appears under SYM, so block entities take the insert's layer.
		assertEquals(Arrays.asList("SYM", "OLD"), d.layerList);
		assertEquals(Arrays.asList("OLD"), d.desel_layerList);
		// The circle's centre x is -10 and its radius is 2, so its left edge is -12.
		assertEquals(-12, d.getDxf_lefttopx(), 1e-9);	// the circle's left edge
		assertEquals(12, d.getDxf_lefttopy(), 1e-9);	// the block's line, turned up to y 12
		Vec3 e = d.mLine.get(0).GetVertsEndLine();
		assertEquals(10, e.x + d.getTotalDistX(), 1e-9);
		assertEquals("SYM", d.mLine.get(0).getLayer_name());
		// The line's colour 0 takes the insert's colour 5, read as Color.BLUE.
		assertEquals(Color.BLUE, d.mLine.get(0).getColor());
		// The circle is stored in mPolyLine after the LWPOLYLINE, at index 1.
		TinyPolyLine circle = d.mPolyLine.get(1);
		assertEquals(TinyPolyLine.OBJ_CIRCLE, circle.getObjType());
		assertEquals(-10, circle.getCenterPoint().x + d.getTotalDistX(), 1e-9);
		assertTrue(d.mPolyLine.get(0).getClosed());
		// Closing the polyline adds no repeat of the first point: 3 vertices given, 3 kept.
		assertEquals(3, d.mPolyLine.get(0).getPointCount());
	}

	@Test
	public void fileThatIsNoDxfIsRefused() throws Exception {
		File f = tmp.newFile("a.dxf");
		Files.write(f.toPath(), "hello\nworld\n".getBytes("UTF-8"));
		// Text without DXF sections makes the importer return null, and load return false.
		assertNull(new DxfImporter().importFile(f.getPath()));
		assertFalse(new DxfObjDrawing().load(f.getParent(), "a.dxf"));
	}
}
