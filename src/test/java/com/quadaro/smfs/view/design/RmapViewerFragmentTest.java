/*
 * Writes a DXF with one LINE from (0, 0, 0) to (100, 50, 0), sets it as the work's background file
 * and opens the drawing viewer (70400). The drawing loads in the background, so the test polls up
 * to 50 times at 100 ms (about 5 s). A width of 100.0 is the line's X extent, 0 to 100.
 */
package com.quadaro.smfs.view.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.view.main.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RmapViewerFragmentTest {

	/** The work's background DXF opens in the drawing viewer (70400). */
	@Test
	public void workDrawingOpensInTheViewer() throws Exception {
		MainActivity main = StartState.mainBehindLicence("도면 작업");
		File dxf = new File(AppPath.DrawingsFilePath, "현장.dxf");
		dxf.getParentFile().mkdirs();
		// Group codes 10, 20 and 30 give the start point and 11, 21 and 31 the end point.
		Files.write(dxf.toPath(), ("0\nSECTION\n2\nENTITIES\n0\nLINE\n8\n0\n10\n0.0\n20\n0.0\n30\n0.0\n11\n100.0\n21\n50.0\n31\n0.0\n0\nENDSEC\n0\nEOF\n").getBytes("US-ASCII"));
		DesignScreens.work(main).workBgFile = "현장.dxf";

		RmapViewerFragment viewer = DesignScreens.open(main, 70400, null);
		// Each round sleeps so the background load can progress, then idles so its result reaches
		// graphicsView2.
		for (int i = 0; i < 50 && viewer.graphicsView2.getDrawing() == null; i++) {
			Thread.sleep(100);
			DesignScreens.idle();
		}
		assertNotNull(viewer.graphicsView2.getDrawing());
		assertEquals(100.0, viewer.graphicsView2.getDrawing().getDxfWidth(), 1e-6);
	}
}
