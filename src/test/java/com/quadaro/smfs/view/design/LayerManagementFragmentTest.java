package com.quadaro.smfs.view.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TableLayout;

import com.quadaro.smfs.R;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.entity.fis.FisListCommonOnlineLayer;
import com.quadaro.smfs.view.main.MainActivity;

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
		assertTrue(first.getChecked());
		first.performClick();
		DesignScreens.idle();
		second.performClick();
		DesignScreens.idle();
		DesignScreens.click(screen.getView(), R.id.btn_apply);

		String saved = DesignScreens.prefs(main).getString("CHECK_COMMON_LAYERS", "");
		assertEquals(FisListCommonOnlineLayer.getIdxFromStr(second.getLayerName()) + "|5|9|10|11", saved);

		TableLayout shown = ((LayerManagementFragment) DesignScreens.open(main, 30100, null)).getView().findViewById(R.id.table_list);
		assertEquals(false, ((LayerTableRow) shown.getChildAt(0)).getChecked());
		assertEquals(true, ((LayerTableRow) shown.getChildAt(1)).getChecked());
	}
}
