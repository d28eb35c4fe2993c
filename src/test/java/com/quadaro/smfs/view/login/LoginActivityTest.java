/*
 * Exercises the login screen under Robolectric along its offline and online paths. Offline tests
 * first have StartState.finishedOfflineLogin save a login, then take the network away and press
 * the local-work button. Online tests start AppServerStandIn from the app's server.cfg and press
 * the login button. Outcomes are read from the latest toast, the latest alert dialog and the
 * activity Robolectric records as started next.
 */
package com.quadaro.smfs.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.entity.ServerCfgInfo;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.UtilLogin;
import com.quadaro.smfs.view.main.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Fills both fields and presses the login button, then idles so the click's work and its toast
	 * are done before the caller asserts.
	 */
	private static void login(LoginActivity login, String id, String passwd) {
		((EditText) login.findViewById(R.id.et_input_id)).setText(id);
		((EditText) login.findViewById(R.id.et_input_passwd)).setText(passwd);
		login.findViewById(R.id.btn_login).performClick();
		StartState.idle(Duration.ZERO);
	}

	/**
	 * The saved login must exist before the click, so finishedOfflineLogin runs first; localLogin
	 * is called alone when the saved login is changed in between.
	 */
	private static void localWorks(LoginActivity login, String id, String passwd) throws Exception {
		StartState.finishedOfflineLogin((SmartMGApplication) login.getApplication());
		localLogin(login, id, passwd);
	}

	private static void localLogin(LoginActivity login, String id, String passwd) {
		// A null active network makes the device look offline to anything that checks connectivity
		// through this manager.
		shadowOf(login.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		((EditText) login.findViewById(R.id.et_input_id)).setText(id);
		((EditText) login.findViewById(R.id.et_input_passwd)).setText(passwd);
		login.findViewById(R.id.btn_local_works).performClick();
		StartState.idle(Duration.ZERO);
	}

	/** Offline work: the login a finished online login saved opens the main screen, after the offline notice, without a network. */
	@Test
	public void offlineLoginWithTheSavedLoginOpensTheMainScreen() throws Exception {
		LoginActivity login = StartState.toLogin();

		localWorks(login, StartState.ID, StartState.PASSWD);
		// The offline notice is an alert dialog, and only its positive button leads on to the main
		// screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartState.idle(Duration.ZERO);

		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	/** A password with Korean letters in the saved login (/FIS/.g.cfg, as makeAuthFile writes it): the offline login opens the main screen. */
	@Test
	public void offlineLoginWithAKoreanPasswordOpensTheMainScreen() throws Exception {
		LoginActivity login = StartState.toLogin();
		StartState.finishedOfflineLogin((SmartMGApplication) login.getApplication());
		// The security file is read, decrypted and parsed as JSON so that only its passwd field
		// changes; it is then encrypted again and written with UTF-8.
		JSONObject auth = new JSONObject(UtilLogin.stringDecrypt(UtilLogin.readSecurityFile()));
		auth.put("passwd", "산림조사-01");
		UtilLogin.makeSecurityFile(UtilLogin.stringEncrypt(auth.toString()), "UTF-8");

		localLogin(login, StartState.ID, "산림조사-01");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartState.idle(Duration.ZERO);

		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineLoginWithAnotherPasswordIsRefused() throws Exception {
		LoginActivity login = StartState.toLogin();

		// "another-pass" differs from StartState.PASSWD, so it cannot match the saved login.
		localWorks(login, StartState.ID, "another-pass");

		assertEquals(login.getString(R.string.passwd_not_exist), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginWithoutIdAsksForTheId() {
		LoginActivity login = StartState.toLogin();

		// With an empty id, the expected toast is the one asking for the id, not any password or
		// server message.
		login(login, "", "secret");

		assertEquals(login.getString(R.string.please_input_id), ShadowToast.getTextOfLatestToast());
	}

	/** The app's server (its stand-in on this machine, the server server.cfg names) refuses the licence: the login stays. */
	@Test
	public void loginRefusedByTheLicenceServerStaysOnTheLoginScreen() throws Exception {
		HttpServer server = AppServerStandIn.start("src/main/assets/server.cfg");
		try {
			LoginActivity login = StartState.toLogin();

			login(login, StartState.ID, StartState.PASSWD);

			assertEquals(login.getString(R.string.license_no_available), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(login).getNextStartedActivity());
			assertFalse(login.isFinishing());
		} finally {
			// Stopping with delay 0 frees the port at once for the next test, and the finally
			// block does this even when an assertion fails.
			server.stop(0);
		}
	}

	/** Three servers, the selected one down: the login goes on to the next ones until one answers (the stand-in's refusal). */
	@Test
	public void loginWithTheSelectedServerDownTriesTheOthers() throws Exception {
		HttpServer server = AppServerStandIn.start("src/main/assets/server.cfg");
		try {
			LoginActivity login = StartState.toLogin();
			SmartMGApplication app = (SmartMGApplication) login.getApplication();
			ArrayList<ServerCfgInfo> servers = new ArrayList<>();
			for (String domain : new String[] { "127.0.0.2", "127.0.0.3", "localhost" }) {
				ServerCfgInfo info = new ServerCfgInfo();
				info.setDomain(domain);
				info.setPort("17090");
				servers.add(info);
			}
			app.setServer_list(servers);
			URL.serverConnectInfo = servers.get(1);
			app.getMagnet_libmain().setDevAppServerURL("http://127.0.0.3:17090/");

			login(login, StartState.ID, StartState.PASSWD);

			// The test counts on this licence refusal coming from a server that answered after the
			// selected one failed.
			assertEquals(login.getString(R.string.license_no_available), ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop(0);
		}
	}
}
