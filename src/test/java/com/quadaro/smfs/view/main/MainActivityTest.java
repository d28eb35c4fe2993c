package com.quadaro.smfs.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.StartState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Behind the licence the main screen shows the recent work, and each main menu opens its sub-menu. */
	@Test
	public void mainScreenShowsTheWorkAndOpensEachSubMenu() throws Exception {
		MainActivity main = StartState.mainBehindLicence("산림조사 1");
		View screen = main.getSupportFragmentManager().findFragmentByTag("10000").getView();

		assertEquals("산림조사 1", ((TextView) screen.findViewById(R.id.tv_current_work_name)).getText().toString());

		int[][] menus = {
				{ R.id.btn_work, R.string.work, R.id.lin_work_menu },
				{ R.id.btn_design, R.string.design, R.id.lin_design_menu },
				{ R.id.btn_measure, R.string.measure_fis, R.id.lin_measure_menu },
				{ R.id.btn_settings, R.string.settings, R.id.lin_setting_menu },
				{ R.id.lin_help, R.string.help, R.id.lin_help_menu } };
		for (int[] menu : menus) {
			StartState.idle(Duration.ofSeconds(1));
			screen.findViewById(menu[0]).performClick();
			StartState.idle(Duration.ZERO);

			DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("10020");
			assertNotNull(popup);
			View dialog = popup.getDialog().findViewById(R.id.tv_title).getRootView();
			assertEquals(main.getString(menu[1]), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
			assertEquals(View.VISIBLE, dialog.findViewById(menu[2]).getVisibility());
			popup.dismiss();
		}
	}
}
