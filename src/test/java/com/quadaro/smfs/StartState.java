package com.quadaro.smfs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.UtilLogin;
import com.quadaro.smfs.utility.algorithm.KISA_HIGHT_ECB;
import com.quadaro.smfs.view.login.LoginActivity;
import com.quadaro.smfs.view.main.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Vector;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start for tests (shared by every part's tests):
 * {@link #toLogin()} runs the manifest's launcher until the login screen;
 * {@link #mainBehindLicence(String)} also leaves the state a finished offline login leaves (prefs and
 * /FIS/.g.cfg, written as LoginActivity.loginComplete writes them, through UtilLogin), adds a work
 * offline and keeps it as the recent work, and starts MainActivity as the offline login's confirm
 * button (actionClick(812345)) does. MainFragment then selects that work.
 * AsyncTasks run at once on the calling thread.
 */
public final class StartState {
	public static final String ID = "fisuser01";
	public static final String PASSWD = "fis-pass-01";
	/** The device's Android id (the app derives its device UUID from it). */
	public static final String DEVICE_ANDROID_ID = "3f2a9c51d07e4b68";

	private StartState() {
	}

	/** The manifest's launcher activity, started with the permissions the app asks for granted. */
	public static Activity launch() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppPath.reloadPath();
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ANDROID_ID);
		try {
			shadowOf(app).grantPermissions(app.getPackageManager()
					.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError(e);
		}
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
	}

	/** The launcher's start run until the login screen. */
	public static LoginActivity toLogin() {
		return loginFrom(launch());
	}

	/** The start (the intro screen) run until the login screen it opens. */
	public static LoginActivity loginFrom(Activity intro) {
		idle(Duration.ofSeconds(2));
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		idle(Duration.ZERO);
		return login;
	}

	/** MainActivity behind the licence, with workName (if not null) as the current work. */
	public static MainActivity mainBehindLicence(String workName) throws Exception {
		return mainFrom(toLogin(), workName);
	}

	/** From the login screen: the state a finished offline login leaves, the recent work, MainActivity started. */
	public static MainActivity mainFrom(LoginActivity login, String workName) throws Exception {
		SmartMGApplication app = (SmartMGApplication) login.getApplication();
		finishedOfflineLogin(app);
		if (workName != null) {
			addRecentWork(app, workName);
		}
		login.actionClick(ConstantValue.OFFLINE_LOGIN);
		Intent main = shadowOf(login).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		idle(Duration.ZERO);
		return activity;
	}

	/** The prefs and /FIS/.g.cfg a finished login writes (LoginActivity.loginComplete and makeAuthFile), offline mode. */
	public static void finishedOfflineLogin(SmartMGApplication app) throws Exception {
		String uuid = Util.getDeviceUUID(app, app);
		byte[] enc = Util.ascii_to_byte(uuid);
		String decUuid = new String(KISA_HIGHT_ECB.HIGHT_ECB_Decrypt("YOUR_16BYTE_KEY_".getBytes(), enc, 0, enc.length));
		JSONObject auth = new JSONObject();
		auth.put("id", ID);
		auth.put("passwd", PASSWD);
		auth.put("uuid", decUuid);
		auth.put("device_id", Util.getDeviceId(app));
		UtilLogin.makeSecurityFile(UtilLogin.stringEncrypt(auth.toString()), "UTF-8");

		long now = System.currentTimeMillis();
		app.getPreferencesManager().getSharedPreferencesEditor()
				.putLong("LICENSE_START_DATE", now)
				.putLong("LICENSE_END_DATE", now + Duration.ofDays(365).toMillis())
				.putInt("LICENSE_TYPE", 200)
				.putString("DEVICE_ID", Util.getDeviceId(app))
				.putString("DEVICE_UUID", uuid)
				.putString("LOGIN_ID", ID)
				.putString("LOGIN_PASSWD", PASSWD)
				.putLong("LOGIN_DATE", now)
				.putBoolean("LOGIN_WORKER", false)
				.commit();
		globalmain.g_onoffline_flag = 1;
	}

	/** A work added offline (fisDB) through workoperation and kept as the recent work (RECENT_SELECTED_WORK_OFF). */
	public static workinfo addRecentWork(SmartMGApplication app, String workName) throws Exception {
		final senderObject[] reply = new senderObject[1];
		app.getMagnet_libmain().setActivityContext(app);
		workoperation op = new workoperation(app.getMagnet_libmain());
		op.setEventListener(new magnetListner() {
			@Override
			public void ariseGenEvent(senderObject obj, String msg, int code) {
				if (code == 10400) reply[0] = obj;
			}
		});
		workinfo work = new workinfo();
		work.workName = workName;
		work.workCalib.calibFile = app.getString(R.string.cal_no_use);
		work.workBgFile = "";
		op.Add_Job(work);
		idle(Duration.ZERO);
		op.Get_JobList(new listpage());
		idle(Duration.ZERO);
		Vector list = reply[0].getRetObject();
		workinfo stored = (workinfo) list.get(list.size() - 1);
		app.getPreferencesManager().getSharedPreferencesEditor().putInt("RECENT_SELECTED_WORK_OFF", stored.workIndex).commit();
		return stored;
	}

	/** A server on this machine that refuses every request ({"ret":-1}); the library's server address points at it. */
	public static HttpServer refusingServer(SmartMGApplication app) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "{\"ret\":-1}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		app.getMagnet_libmain().setDevAppServerURL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
		return server;
	}

	public static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
