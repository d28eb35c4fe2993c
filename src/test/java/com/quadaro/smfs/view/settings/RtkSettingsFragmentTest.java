package com.quadaro.smfs.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;

import standin.NtripCasterStandIn;

/** The RTK settings screen (50300) behind the licence reads the mount points of the caster its settings name. */
@RunWith(RobolectricTestRunner.class)
public class RtkSettingsFragmentTest {

	@Test
	public void sourceTableOfTheCasterIsListed() throws Exception {
		try (NtripCasterStandIn caster = new NtripCasterStandIn(0, "fis", "ngii", Arrays.asList("VRS-RTCM31", "FKP-RTCM31"))) {
			MainActivity main = mountPointsAsked(caster.getPort());
			ListView mountPoints = main.findViewById(R.id.list_mount_point);
			waitFor(() -> mountPoints.getAdapter().getCount() > 0);
			assertEquals(2, mountPoints.getAdapter().getCount());
			mountPoints.performItemClick(mountPoints.getAdapter().getView(1, null, mountPoints), 1, 1);
			assertEquals("FKP-RTCM31", ((TextView) main.findViewById(R.id.et_rtk_mount_point)).getText().toString());
		}
	}

	/** A caster that refuses the source table (401, then closes) is reported, not waited for. */
	@Test
	public void refusedSourceTableIsReported() throws Exception {
		try (ServerSocket caster = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket s = caster.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) { }
					s.getOutputStream().write("HTTP/1.0 401 Unauthorized\r\n\r\n".getBytes("ISO-8859-1"));
				} catch (Exception ignored) {
				}
			}).start();
			MainActivity main = mountPointsAsked(caster.getLocalPort());
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(main.getString(R.string.error_connect_rtk_server), ShadowToast.getTextOfLatestToast());
		}
	}

	/** A mount point's details shown and the screen turned: the popup shown again closes on its confirm button. */
	@Test
	public void mountPointInfoClosesAfterTheScreenTurns() throws Exception {
		try (NtripCasterStandIn caster = new NtripCasterStandIn(0, "fis", "ngii", Arrays.asList("VRS-RTCM31"))) {
			MainActivity main = mountPointsAsked(caster.getPort());
			ListView mountPoints = main.findViewById(R.id.list_mount_point);
			waitFor(() -> mountPoints.getAdapter().getCount() > 0);
			mountPoints.getOnItemLongClickListener().onItemLongClick(mountPoints, mountPoints.getAdapter().getView(0, null, mountPoints), 0, 0);
			StartState.idle(Duration.ZERO);

			main.recreate();
			StartState.idle(Duration.ZERO);
			Dialog info = ShadowDialog.getLatestDialog();
			assertEquals("VRS-RTCM31", ((TextView) info.findViewById(R.id.tv_mount_point)).getText().toString());
			info.findViewById(R.id.btn_mount_point_confirm).performClick();
			StartState.idle(Duration.ZERO);
			assertFalse(info.isShowing());
		}
	}

	/** The RTK settings screen behind the licence, its mount-point list asked of the caster on this machine's port. */
	private static MainActivity mountPointsAsked(int port) throws Exception {
		MainActivity main = StartState.mainBehindLicence(null);
		main.viewScreen(ConstantValue.RTK_SETTINGS, null);
		StartState.idle(Duration.ZERO);
		((TextView) main.findViewById(R.id.et_rtk_address)).setText(InetAddress.getLoopbackAddress().getHostAddress());
		((TextView) main.findViewById(R.id.et_rtk_port)).setText(String.valueOf(port));
		main.findViewById(R.id.btn_mount_point_list).performClick();
		return main;
	}

	/** Runs the main looper until done holds, for up to two seconds. */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			StartState.idle(Duration.ZERO);
		}
	}
}
