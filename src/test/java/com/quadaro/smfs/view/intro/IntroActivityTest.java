package com.quadaro.smfs.view.intro;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	/** The launcher copies server.cfg, picks its server and opens the login screen, which shows that server. */
	@Test
	public void launcherReachesTheLoginScreen() {
		LoginActivity login = StartState.toLogin();

		assertEquals("LOCAL", ((TextView) login.findViewById(R.id.tv_database)).getText().toString());
	}
}
