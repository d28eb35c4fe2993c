package com.quadaro.smfs.view.measure.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.quadaro.fislib.globalmain;
import com.quadaro.smfs.R;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.view.main.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The location search of the measuring screens, opened as they open it, behind the licence with a work in
 * the default coordinate system (GRS80 central belt TM: origin 38N 127E at north 600000, east 200000) and
 * no background map, so that the map position it returns is the work's TM.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchLocationPopupDialogTest {
	private MainActivity activity;
	private SearchLocationPopupDialog dialog;
	private Bundle found;

	@Before
	public void setUp() throws Exception {
		activity = StartState.mainBehindLicence("위치 찾기");
	}

	@Test
	public void locationIsFoundByLatitudeLongitudeAndByTmXY() {
		search(R.id.btn_lonlat, R.id.et_lat, "38.0", R.id.et_lon, "127.0");
		assertEquals(600000, found.getDouble(SearchLocationPopupDialog.KEY_SEARCH_LAT), 0.01);
		assertEquals(200000, found.getDouble(SearchLocationPopupDialog.KEY_SEARCH_LON), 0.01);

		// The belt's origin typed as TM X/Y is the same spot.
		search(R.id.btn_xy, R.id.et_xn, "600000", R.id.et_ye, "200000");
		assertEquals(SearchLocationPopupDialog.SELECT_XY, found.getInt(SearchLocationPopupDialog.KEY_SELECT_TYPE));
		assertEquals(600000, found.getDouble(SearchLocationPopupDialog.KEY_SEARCH_LAT), 0.01);
		assertEquals(200000, found.getDouble(SearchLocationPopupDialog.KEY_SEARCH_LON), 0.01);
		// Closed, it hands the offline requests back to the local DB.
		assertFalse(globalmain.isUseNetwork);
	}

	@Test
	public void searchWithEmptyCoordinatesIsRefused() {
		search(R.id.btn_lonlat, R.id.et_lat, "", R.id.et_lon, "");
		assertEquals(activity.getString(R.string.please_input_value), ShadowToast.getTextOfLatestToast());
		assertNull(found);
		assertTrue(dialog.getDialog().isShowing());
		dialog.getDialog().findViewById(R.id.btn_cancel).performClick();
		StartState.idle(Duration.ZERO);
	}

	private void search(int tab, int field1, String value1, int field2, String value2) {
		found = null;
		dialog = new SearchLocationPopupDialog();
		dialog.setDialogListener((status, obj) -> {
			if (status == SearchLocationPopupDialog.STATUS_OK) found = (Bundle) obj;
		});
		dialog.show(activity.getSupportFragmentManager(), SearchLocationPopupDialog.TAG);
		StartState.idle(Duration.ZERO);
		dialog.getDialog().findViewById(tab).performClick();
		((EditText) dialog.getDialog().findViewById(field1)).setText(value1);
		((EditText) dialog.getDialog().findViewById(field2)).setText(value2);
		dialog.getDialog().findViewById(R.id.btn_search).performClick();
		StartState.idle(Duration.ZERO);
	}
}
