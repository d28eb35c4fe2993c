package com.quadaro.smfs.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.ConstantBluetoothValue;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.Collections;

/** The equipment screen (50200) behind the licence: the paired receiver chosen is stored and connected; a state message queued as the screen is left is dropped; a lost link shows as disconnected. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentSettingsFragmentTest {

	@Test
	public void choosingAPairedReceiverStoresAndConnectsIt() throws Exception {
		MainActivity main = receiverChosen();
		SmartMGApplication app = (SmartMGApplication) main.getApplication();

		assertEquals(BluetoothSerialService.STATE_CONNECTED, app.getBluetoothSerialService().getState());
		assertEquals("GRX2-1234", app.getBluetoothManager().getDeviceName());
		assertEquals("00:11:22:33:44:55", app.getPreferencesManager().getSharedPreferences().getString("DEVICE_ADDRESS", ""));
		assertTrue(((android.widget.TextView) main.findViewById(R.id.tv_connected_device)).getText().toString().contains("GRX2-1234"));

		main.onBackPressed();
		app.getMeasureTargetHandler().obtainMessage(ConstantBluetoothValue.MESSAGE_STATE_CHANGE, BluetoothSerialService.STATE_CONNECTING, 0).sendToTarget();
		StartState.idle(Duration.ZERO);
	}

	/** The link to the connected receiver lost (state 0) while the screen is shown: the screen shows it disconnected. */
	@Test
	public void lostLinkShowsTheReceiverDisconnected() throws Exception {
		MainActivity main = receiverChosen();
		SmartMGApplication app = (SmartMGApplication) main.getApplication();

		app.getBluetoothSerialService().stop();
		StartState.idle(Duration.ZERO);

		assertTrue(((android.widget.TextView) main.findViewById(R.id.tv_connected_device)).getText().toString()
				.endsWith(main.getString(R.string.disconnected)));
	}

	/** The paired receiver GRX2-1234, the only one listed on the equipment screen, is picked there. */
	private static MainActivity receiverChosen() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice receiver = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(receiver).setName("GRX2-1234");
		shadowOf(adapter).setBondedDevices(Collections.singleton(receiver));
		MainActivity main = StartState.mainBehindLicence(null);
		SmartMGApplication app = (SmartMGApplication) main.getApplication();
		main.viewScreen(ConstantValue.EQUIPMENT_SETTINGS, null);
		StartState.idle(Duration.ZERO);
		ListView devices = main.findViewById(R.id.list_device);
		assertEquals(1, devices.getAdapter().getCount());
		devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
		for (int i = 0; i < 200 && app.getBluetoothManager().getDeviceName().isEmpty(); i++) {
			Thread.sleep(10);
			StartState.idle(Duration.ZERO);
		}
		return main;
	}
}
