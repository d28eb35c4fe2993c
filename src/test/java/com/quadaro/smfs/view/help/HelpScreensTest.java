/*
 * Drives the main screen's help sub-menu under Robolectric and checks what two of its rows open.
 * clickHelpRow opens the sub-menu from the fragment tagged 10000 and then clicks a row in the
 * dialog fragment tagged 10020. Both tests start from StartState.mainBehindLicence. One compares
 * the licence dates in shared preferences with the software-info screen, and the other follows the
 * started intent into FisDecreeWebViewActivity to check the page its WebView loads.
 */
package com.quadaro.smfs.view.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.main.MainActivity;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

	/** Help menu row `row` clicked on the main screen's help sub-menu. */
	private static void clickHelpRow(MainActivity main, int row) {
		main.getSupportFragmentManager().findFragmentByTag("10000").getView().findViewById(R.id.lin_help).performClick();
		// Idling after the click lets the sub-menu dialog fragment be added before it is looked up
		// by tag.
		StartState.idle(Duration.ZERO);
		((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("10020")).getDialog().findViewById(row).performClick();
		StartState.idle(Duration.ZERO);
	}

	@Test
	public void softwareInfoShowsTheLicenceDatesTheLoginLeft() throws Exception {
		MainActivity main = StartState.mainBehindLicence(null);
		clickHelpRow(main, R.id.lin_sw_info);

		View screen = main.getSupportFragmentManager().findFragmentByTag("60100").getView();
		SharedPreferences pref = ((SmartMGApplication) main.getApplication()).getPreferencesManager().getSharedPreferences();
		// Both sides are formatted by Util.showDateFormat with style 2, so the check holds for any
		// stored date; a missing key reads as 0, the epoch date.
		assertEquals(Util.showDateFormat(new Date(pref.getLong("LICENSE_START_DATE", 0)), 2),
				((TextView) screen.findViewById(R.id.tv_reg_date)).getText().toString());
		assertEquals(Util.showDateFormat(new Date(pref.getLong("LICENSE_END_DATE", 0)), 2),
				((TextView) screen.findViewById(R.id.tv_expiration_date)).getText().toString());
	}

	@Test
	public void decreePageLoadsItsAsset() throws Exception {
		MainActivity main = StartState.mainBehindLicence(null);
		clickHelpRow(main, R.id.lin_decree);

		Intent next = shadowOf(main).getNextStartedActivity();
		// Robolectric records the intent instead of starting the activity, so the test builds
		// FisDecreeWebViewActivity from that recorded intent itself.
		FisDecreeWebViewActivity decree = Robolectric.buildActivity(FisDecreeWebViewActivity.class, next).setup().get();
		String url = shadowOf((WebView) decree.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("file:///android_asset/fis/decree/법령정보.html", url);
	}
}
