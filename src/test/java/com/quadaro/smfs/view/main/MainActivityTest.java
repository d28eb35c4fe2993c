/*
 * Checks the main screen behind the licence under Robolectric. It covers the recent-work name, the
 * five menu buttons and their popups, the app handlers after a recreate, and logout from the
 * action bar. Each test gets its MainActivity from StartState.mainBehindLicence with a work name,
 * then finds fragments by tag: 10000 for the main screen and 10020 for the sub-menu popup.
 */
package com.quadaro.smfs.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Behind the licence the main screen shows the recent work, and each main menu opens its sub-menu. */
	@Test
	public void mainScreenShowsTheWorkAndOpensEachSubMenu() throws Exception {
		MainActivity main = StartState.mainBehindLicence("산림조사 1");
		View screen = main.getSupportFragmentManager().findFragmentByTag("10000").getView();

		assertEquals("산림조사 1", ((TextView) screen.findViewById(R.id.tv_current_work_name)).getText().toString());

		// Each row holds the button to click, the string the popup title must show and the layout
		// that must be visible in it; for example, the last row expects the help title and
		// lin_help_menu.
		int[][] menus = {
				{ R.id.btn_work, R.string.work, R.id.lin_work_menu },
				{ R.id.btn_design, R.string.design, R.id.lin_design_menu },
				{ R.id.btn_measure, R.string.measure_fis, R.id.lin_measure_menu },
				{ R.id.btn_settings, R.string.settings, R.id.lin_setting_menu },
				{ R.id.lin_help, R.string.help, R.id.lin_help_menu } };
		for (int[] menu : menus) {
			// A second passes on the clock before every click, including the first.
			StartState.idle(Duration.ofSeconds(1));
			screen.findViewById(menu[0]).performClick();
			StartState.idle(Duration.ZERO);

			DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("10020");
			assertNotNull(popup);
			// The title view's root view is the dialog's whole window, which is then searched for
			// the menu layout.
			View dialog = popup.getDialog().findViewById(R.id.tv_title).getRootView();
			assertEquals(main.getString(menu[1]), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
			assertEquals(View.VISIBLE, dialog.findViewById(menu[2]).getVisibility());
			// Dismissing removes this popup so the next row's lookup of tag 10020 finds the new
			// popup rather than this one.
			popup.dismiss();
		}
	}

	/** Recreated (e.g. on rotation), the main screen's slide menus are still registered with the app for their messages. */
	@Test
	public void slideMenusStayRegisteredWhenTheMainScreenIsRecreated() throws Exception {
		MainActivity main = StartState.mainBehindLicence("산림조사 1");
		SmartMGApplication app = (SmartMGApplication) main.getApplication();
		// recreate builds a new activity on the same application object, so the handlers checked
		// below must still be set on the app afterwards.
		main.recreate();
		StartState.idle(Duration.ZERO);

		assertNotNull(app.getLeftHadler());
		assertNotNull(app.getRightHandler());
	}

	/** The action bar's logout item, confirmed with yes, opens the login screen and leaves no work selected. */
	@Test
	public void logoutFromTheActionBarOpensLoginWithNoWorkSelected() throws Exception {
		MainActivity main = StartState.mainBehindLicence("산림조사 1");
		SmartMGApplication app = (SmartMGApplication) main.getApplication();
		assertEquals("산림조사 1", app.getCurrentWorkInfo().workName);

		Toolbar bar = main.findViewById(androidx.appcompat.R.id.action_bar);
		// performIdentifierAction returns true only when the menu has an item with that id, so
		// this also checks that the logout item exists.
		assertTrue(bar.getMenu().performIdentifierAction(ConstantValue.APP_LOGOUT, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.logout_msg), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartState.idle(Duration.ZERO);

		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		// Logout clears the current work in the application, not just in the activity.
		assertNull(app.getCurrentWorkInfo());
	}
}
