/*
 * Tests the layer screens and what the maps read from them. In the layer list (30100) rows are
 * ticked and applied, then checked in the CHECK_COMMON_LAYERS preference and in a reopened list. A
 * cadastral layer reply is fed to the download screen (30110) and saved, and the measuring map
 * (40400) must then draw it in its WebView. A DWG background goes out in a view intent with a
 * content Uri and read permission, which needs FileProvider's root cache cleared around the button
 * press.
 */
package com.quadaro.smfs.view.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TableLayout;

import androidx.core.content.FileProvider;

import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.entity.fis.FisAddressCtprvnVO;
import com.quadaro.smfs.entity.fis.FisAddressLiVO;
import com.quadaro.smfs.entity.fis.FisListCommonOnlineLayer;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.view.main.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayerManagementFragmentTest {

	/** The ticked online layers are saved as the layer setting the maps read, and shown ticked again. */
	@Test
	public void tickedLayersAreSaved() throws Exception {
		MainActivity main = StartState.mainBehindLicence("레이어 작업");
		LayerManagementFragment screen = DesignScreens.open(main, 30100, null);
		TableLayout list = screen.getView().findViewById(R.id.table_list);
		LayerTableRow first = (LayerTableRow) list.getChildAt(0), second = (LayerTableRow) list.getChildAt(1);
		// The first row starts ticked; the two clicks below untick it and tick the second.
		assertTrue(first.getChecked());
		first.performClick();
		DesignScreens.idle();
		second.performClick();
		DesignScreens.idle();
		DesignScreens.click(screen.getView(), R.id.btn_apply);

		String saved = DesignScreens.prefs(main).getString("CHECK_COMMON_LAYERS", "");
		// The saved value starts with the second row's layer index and is joined with "|".
		assertEquals(FisListCommonOnlineLayer.getIdxFromStr(second.getLayerName()) + "|5|9|10|11", saved);

		// Opening the screen again reads the ticks back from the saved setting.
		TableLayout shown = ((LayerManagementFragment) DesignScreens.open(main, 30100, null)).getView().findViewById(R.id.table_list);
		assertEquals(false, ((LayerTableRow) shown.getChildAt(0)).getChecked());
		assertEquals(true, ((LayerTableRow) shown.getChildAt(1)).getChecked());
	}

	/** A cadastral layer saved by 30110 from the server's area reply is found and drawn again by the measuring map. */
	@Test
	public void downloadedLayerIsDrawnByMeasuringMap() throws Exception {
		MainActivity main = StartState.mainBehindLicence("레이어 받기");
		// These statics stand for an address chosen earlier; they are set back to null below so
		// later tests do not see them.
		FisGlobal.resultCtprvnVO = new FisAddressCtprvnVO();
		FisGlobal.resultCtprvnVO.setCtprvnCd("47");
		FisGlobal.resultLiVO = new FisAddressLiVO();
		FisGlobal.resultLiVO.setOgcFid(7);
		DownloadPublicLayerFragment screen = DesignScreens.open(main, 30110, null);
		// Delivers the address picker's result, as if the user had picked this address.
		screen.onActivityResult(DownloadPublicLayerFragment.REQ_ADDR, Activity.RESULT_OK, new Intent().putExtra("address", "경상북도 봉화군 춘양면 서벽리"));
		DesignScreens.idle();
		senderObject reply = new senderObject();
		reply.setSubActionCode(30100);
		reply.setRetCode(1);
		// Two arrays of geometries; only the second carries the lot fields a5 and a6 the map later
		// draws.
		reply.setRetObject("[[{\"geom\":\"POLYGON((0 0,0 9,9 9,0 0))\"}],"
				+ "[{\"geom\":\"POLYGON((1 1,1 5,5 5,1 1))\",\"a5\":\"12-3\",\"a6\":\"A\"}]]");
		// Feeds the reply straight to the screen as the library's event, with no server involved.
		screen.ariseGenEvent(reply, "", 10400);
		DesignScreens.click(screen.getView(), R.id.btn_download_all);
		FisGlobal.resultCtprvnVO = null;
		FisGlobal.resultLiVO = null;

		WebView web = DesignScreens.open(main, 40400, null).getView().findViewById(R.id.webview);
		// The app's own client is kept before the recorder below replaces it, so its
		// onPageFinished can still be called.
		WebViewClient page = shadowOf(web).getWebViewClient();
		final List<String> calls = new ArrayList<>();
		// The recorder takes the URL of every page start; the test expects the map's javascript:
		// calls to arrive here.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				calls.add(url);
			}
		});
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		// The app's client is called directly, since the WebView now reports to the recorder
		// instead.
		page.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		DesignScreens.idle();
		assertTrue(calls.contains("javascript:fisMap.drawJijeog('1 1\\u002c1 5\\u002c5 5\\u002c1 1', '12-3', 'A')"));
	}

	/** A DWG drawing goes to the viewer app as a content Uri it may read, not as a file Uri current Android refuses. */
	@Test
	public void dwgDrawingGoesToTheViewerAsAContentUri() throws Exception {
		MainActivity main = StartState.mainBehindLicence("도면 작업");
		File dwg = new File(AppPath.DrawingsFilePath, "현장.dwg");
		dwg.getParentFile().mkdirs();
		dwg.createNewFile();
		DesignScreens.work(main).workBgFile = "현장.dwg";
		ComponentName viewer = new ComponentName("com.example.dwg", "com.example.dwg.View");
		// A viewer is registered for ACTION_VIEW of application/dxf, so the intent for the DWG
		// must carry that type to resolve to it.
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(viewer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("application/dxf");
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(viewer, filter);

		LayerManagementFragment screen = DesignScreens.open(main, 30100, null);
		// Cleared before the press so FileProvider resolves this test's storage root, and after it
		// in finally so no later test inherits it.
		forgetFileProviderRoots();
		try {
			DesignScreens.click(screen.getView(), R.id.btn_view_rmap);
		} finally {
			forgetFileProviderRoots();
		}
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals("content", started.getData().getScheme());
		// Without the read grant the viewer could not open the content Uri.
		assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	/** FileProvider keeps the storage root it first resolved for the whole run, but each test has its own storage. */
	private static void forgetFileProviderRoots() throws Exception {
		// Reaches the private static field sCache by name; renaming that field in FileProvider
		// would make this throw NoSuchFieldException.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}
}
