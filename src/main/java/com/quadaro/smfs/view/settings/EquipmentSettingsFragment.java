/*
 * Loads receiver and antenna settings from preferences into the form, lists Bluetooth devices, and
 * connects to the one picked. setInit registers three handlers in a set order: the serial service
 * reports to the application's MainMeasureInfoHandler, which forwards to receiverHandler; the
 * manager's receiver reports discovery and bonding to bondHandler; and the activity's alert
 * replies go to alertHandler. Connection follows two paths: bond first, then connect from
 * bondHandler, or connect at once, and both end in receiverHandler, which records the device and
 * asks the receiver for its PIN. Form values are written back only in onDestroyView, when the
 * handlers are also detached.
 */
package com.quadaro.smfs.view.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.control.BluetoothManager;
import com.quadaro.smfs.utility.ConstantBluetoothValue;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.ViewInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 장비연결 설정 화면 (50200).
 * GNSS 수신기 모델, 안테나 높이/오프셋, 위성 고도 제한각, PIN 사용 여부를 저장하고
 * 페어링된(또는 검색된) 블루투스 수신기를 골라 연결한다. 고른 장치는 DEVICE_NAME / DEVICE_ADDRESS 에 남아
 * 메인 화면과 측정 화면이 다시 연결할 때 쓴다.
 * 수신기에서 읽은 블루투스 PIN 은 gPinCode 에 둔다 (MainFragment 가 연결 직후 읽어 넣는다).
 */
public class EquipmentSettingsFragment extends Fragment {
	/**
	 * Static and public, so its value outlives this screen; it is set only when a PIN reply is
	 * parsed in receiverHandler.
	 */
	public static String gPinCode = "";

	private SmartMGApplication app = null;
	private ViewInterface view_interface = null;
	private SharedPreferences pref = null;
	private SharedPreferences.Editor edit = null;

	private BluetoothManager mBtm = null;
	private BluetoothAdapter mBta = null;
	private BluetoothSerialService mBts = null;

	private Spinner spinner_gps_model = null;
	private EditText et_antenna_height = null;
	private EditText et_antenna_offset = null;
	private EditText et_critical_angle = null;
	private CheckBox ckb_no_pin = null;
	private TextView tv_connected_device = null;
	private ListView list_device = null;

	private ArrayAdapter<String> deviceAdapter = null;
	private final List<String> deviceNames = new ArrayList<>();
	private final List<String> deviceAddresses = new ArrayList<>();

	private BluetoothProgressDialog pb_bluetooth_connect = null;

	/** 수신기 모델: 단말GPS, GRX1 ... GCX3, ATLAS (Util.getGpsModelPos 의 순서) */
	private static String[] getGpsModels() {
		// One slot longer than gps_model_list, with the first ATLAS entry last; with 6 listed
		// models, index 6 is ATLAS.
		String[] models = new String[ConstantValue.gps_model_list.length + 1];
		System.arraycopy(ConstantValue.gps_model_list, 0, models, 0, ConstantValue.gps_model_list.length);
		models[models.length - 1] = ConstantValue.gps_model_atlas[0];
		return models;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		view_interface = (ViewInterface) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.equipment_settings_fragment, null);
		try {
			setInit();
			setView(view);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Settings are saved here, so leaving the screen in any way stores the form.
		saveSettings();
		try {
			// A running discovery is stopped and the bond handler detached so no later events
			// reach this destroyed view.
			if (mBta != null && mBta.isDiscovering()) mBta.cancelDiscovery();
			mBtm.getReceiver().setHandler(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The measure target is cleared only while it is still this screen's handler, so a handler
		// set by another screen is not removed.
		if (app.getMeasureTargetHandler() == receiverHandler) {
			app.setMeasureTargetHandler(null);
		}
		receiverHandler.removeCallbacksAndMessages(null);
		view_interface.removeHandler();
		super.onDestroyView();
	}

	private void setInit() throws Exception {
		app = (SmartMGApplication) getActivity().getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		mBtm = app.getBluetoothManager();
		mBta = app.getBluetoothAdapter();
		mBts = app.getBluetoothSerialService();

		// 수신기 상태와 응답은 측정 화면처럼 MainMeasureInfoHandler 를 거쳐 이 화면으로 온다
		mBts.registorHandler(app.MainMeasureInfoHandler);
		app.setMeasureTargetHandler(receiverHandler);
		mBtm.getReceiver().setHandler(bondHandler);
		view_interface.setHandler(alertHandler);

		pb_bluetooth_connect = new BluetoothProgressDialog(getActivity());
	}

	private void setView(View v) throws Exception {
		spinner_gps_model = v.findViewById(R.id.spinner_gps_model);
		ArrayAdapter<String> modelAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom_item, getGpsModels());
		modelAdapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		spinner_gps_model.setAdapter(modelAdapter);

		et_antenna_height = v.findViewById(R.id.et_antenna_height);
		et_antenna_offset = v.findViewById(R.id.et_antenna_offset);
		et_critical_angle = v.findViewById(R.id.et_critical_angle);
		ckb_no_pin = v.findViewById(R.id.ckb_no_pin);
		tv_connected_device = v.findViewById(R.id.tv_connected_device);

		list_device = v.findViewById(R.id.list_device);
		deviceAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom_dropdown_item, deviceNames);
		list_device.setAdapter(deviceAdapter);
		list_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				connectDevice(deviceNames.get(position), deviceAddresses.get(position));
			}
		});

		v.findViewById(R.id.btn_search_device).setOnClickListener(listener);
		v.findViewById(R.id.btn_disconnect_device).setOnClickListener(listener);
		v.findViewById(R.id.btn_gps_off).setOnClickListener(listener);
	}

	private void setFunc() throws Exception {
		// A stored position is used only if it fits the spinner; otherwise it falls back to
		// looking the model up by name, and Math.max keeps the result at 0 or above.
		int pos = pref.getInt("EQUIP_GPS_MODEL_POS", -1);
		if (pos < 0 || pos >= spinner_gps_model.getCount()) {
			pos = Math.max(0, Util.getGpsModelPos(pref.getString("EQUIP_GPS_MODEL", ConstantValue.gps_model_list[0])));
		}
		spinner_gps_model.setSelection(pos);
		// Defaults apply only when nothing is stored: 1.8 for height, 0.0 for offset, 15 for the
		// angle, and PIN-less connection on.
		et_antenna_height.setText(pref.getString("ANTENNA_HEIGHT", "1.8"));
		et_antenna_offset.setText(pref.getString("ANTENNA_OFFSET", "0.0"));
		et_critical_angle.setText(pref.getString("CRITICAL_ANGLE", "15"));
		ckb_no_pin.setChecked(pref.getBoolean("NO_PIN", true));

		showConnectedDevice();

		// No adapter shows a message; Bluetooth off asks to turn it on; only when it is on are the
		// paired devices listed.
		if (!mBtm.getDeviceState()) {
			Util.showToast(getActivity(), R.string.bluetooth_not_supported);
		} else if (!mBtm.getBluetoothState()) {
			// 켤지 묻는다: 확인하면 alertHandler 가 bluetooth_enable_return 21 을 받는다
			((BaseActivity) getActivity()).alertDialog_show(getActivity(), getString(R.string.notification),
					getString(R.string.bluetooth_enable_msg), getString(R.string.yes), getString(R.string.no), ConstantValue.BLUETOOTH_ENABLE);
		} else {
			loadPairedDevices();
		}
	}

	/**
	 * 입력한 값들을 저장한다 (화면을 떠날 때)
	 */
	private void saveSettings() {
		try {
			String model = (String) spinner_gps_model.getSelectedItem();
			edit.putString("EQUIP_GPS_MODEL", model);
			edit.putInt("EQUIP_GPS_MODEL_POS", spinner_gps_model.getSelectedItemPosition());
			// Numbers are stored as the text of the parsed value rather than as typed, and the
			// angle as a whole number.
			edit.putString("ANTENNA_HEIGHT", String.valueOf(Util.convertStrToDouble(et_antenna_height.getText().toString())));
			edit.putString("ANTENNA_OFFSET", String.valueOf(Util.convertStrToDouble(et_antenna_offset.getText().toString())));
			edit.putString("CRITICAL_ANGLE", String.valueOf(Util.convertStrToInteger(et_critical_angle.getText().toString())));
			edit.putBoolean("NO_PIN", ckb_no_pin.isChecked());
			edit.commit();
			// The serial service gets the model only after commit, so both hold the same value.
			mBts.setGps_model(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadPairedDevices() {
		deviceNames.clear();
		deviceAddresses.clear();
		// Clearing both lists first keeps names and addresses index-aligned, which the item click
		// relies on.
		Set<BluetoothDevice> paired = mBtm.getPairedDevices();
		if (paired != null) {
			for (BluetoothDevice device : paired) {
				addDevice(device.getName(), device.getAddress());
			}
		}
		deviceAdapter.notifyDataSetChanged();
	}

	private void addDevice(String name, String address) {
		// Entries are de-duplicated by address, so a paired device found again by discovery is not
		// listed twice; a null address is skipped.
		if (address == null || deviceAddresses.contains(address)) return;
		// The label is "name\naddress", and connectDevice takes the part before the newline as the
		// name to store.
		deviceNames.add((name == null ? "" : name) + "\n" + address);
		deviceAddresses.add(address);
	}

	private void showConnectedDevice() {
		String name = pref.getString("DEVICE_NAME", "");
		// Three cases: a saved name with a live link shows it as connected, a saved name without a
		// link shows it as disconnected, and no saved name shows the no-device text.
		if (mBts.getState() == BluetoothSerialService.STATE_CONNECTED && !"".equals(name)) {
			tv_connected_device.setText(name + " (" + pref.getString("DEVICE_ADDRESS", "") + ") " + getString(R.string.connected));
		} else if (!"".equals(name)) {
			tv_connected_device.setText(name + " (" + pref.getString("DEVICE_ADDRESS", "") + ") " + getString(R.string.disconnected));
		} else {
			tv_connected_device.setText(R.string.no_selected_device);
		}
	}

	/**
	 * 고른 장치를 저장하고 연결한다. PIN 을 쓰는 장치가 아직 페어링되지 않았으면 먼저 페어링을 청하고,
	 * 페어링이 끝나면(bondHandler) 연결한다.
	 */
	private void connectDevice(String label, String address) {
		try {
			// "GRX1\n00:11:22:33:44:55" stores "GRX1"; a label with no newline is stored whole.
			String name = label.contains("\n") ? label.substring(0, label.indexOf('\n')) : label;
			edit.putString("DEVICE_NAME", name);
			edit.putString("DEVICE_ADDRESS", address);
			edit.putBoolean("NO_PIN", ckb_no_pin.isChecked());
			edit.commit();

			// Discovery is cancelled before connecting, and an existing link is dropped with stop
			// then start so the service is ready for the new device.
			if (mBta.isDiscovering()) mBta.cancelDiscovery();
			if (mBts.getState() == BluetoothSerialService.STATE_CONNECTED) {
				mBts.stop();
				mBts.start();
			}

			BluetoothDevice device = mBta.getRemoteDevice(address);
			// With PIN use on and no bond yet, only pairing is requested here; the connect call is
			// made later by bondHandler when BOND_BONDED arrives.
			if (!ckb_no_pin.isChecked() && device.getBondState() == BluetoothDevice.BOND_NONE) {
				device.createBond();
			} else {
				mBts.connect(device);
			}
			// The progress dialog opens in both branches and is closed by receiverHandler on
			// connect or failure, or by bondHandler when bonding ends in BOND_NONE.
			pb_bluetooth_connect.setMessage(name + " " + getString(R.string.bluetooth_connecting));
			pb_bluetooth_connect.show();
		} catch (Exception e) {
			e.printStackTrace();
			Util.showToast(getActivity(), R.string.bluetooth_connect_fail);
		}
	}

	private final View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_search_device) {
				// Nothing happens while Bluetooth is off; the paired list is reloaded first, so
				// found devices are added after it and de-duplicated.
				if (mBtm.getBluetoothState()) {
					loadPairedDevices();
					if (mBta.isDiscovering()) mBta.cancelDiscovery();
					mBta.startDiscovery();
					Util.showToast(getActivity(), R.string.bluetooth_searching);
				}
			} else if (id == R.id.btn_disconnect_device) {
				// The link is dropped and the manager's name and address cleared, but DEVICE_NAME
				// in preferences is kept, so the label then shows the device as disconnected.
				mBts.stop();
				mBts.start();
				mBtm.setDeviceName("");
				mBtm.setDeviceAddress("");
				showConnectedDevice();
			} else if (id == R.id.btn_gps_off) {
				app.actionGpsOff();
				showConnectedDevice();
			}
		}
	};

	/**
	 * 블루투스를 켤지 묻는 창의 응답 (BaseActivity alert type 20)
	 */
	@SuppressLint("HandlerLeak")
	private final Handler alertHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 21 is the answer BaseActivity sends for yes; any other answer leaves Bluetooth off
			// and the list empty.
			if (msg.getData().getInt(ConstantBluetoothValue.BLUETOOTH_RETURN) == 21) {
				mBtm.enable();
				loadPairedDevices();
			}
		}
	};

	/**
	 * 장치 검색과 페어링 (BtReceiver)
	 */
	@SuppressLint("HandlerLeak")
	private final Handler bondHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			// Each found device is appended through addDevice, so repeats and null addresses are
			// ignored.
			if (msg.what == ConstantBluetoothValue.ACTION_FOUND) {
				addDevice(data.getString(ConstantBluetoothValue.DEVICE_NAME), data.getString(ConstantBluetoothValue.DEVICE_ADDRESS));
				deviceAdapter.notifyDataSetChanged();
			} else if (data.containsKey(ConstantBluetoothValue.BLUETOOTH_BOND)) {
				int bond = data.getInt(ConstantBluetoothValue.BLUETOOTH_BOND);
				if (bond == BluetoothDevice.BOND_BONDED) {
					// The address comes from preferences, saved by connectDevice before pairing
					// was requested, and no connect is made if a link already exists.
					String address = pref.getString("DEVICE_ADDRESS", "");
					if (!"".equals(address) && mBts.getState() != BluetoothSerialService.STATE_CONNECTED) {
						mBts.connect(mBta.getRemoteDevice(address));
					}
				} else if (bond == BluetoothDevice.BOND_NONE) {
					// A bond that ends in BOND_NONE means pairing did not finish, so the waiting
					// dialog is closed.
					pb_bluetooth_connect.dismiss();
					Util.showToast(getActivity(), R.string.bluetooth_connect_cancel);
				}
			}
		}
	};

	/**
	 * 수신기 연결 상태(what 10)와 응답. 연결되면 수신기의 PIN 을 묻고, 응답(%BT_PIN%)은 gPinCode 에 둔다.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler receiverHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == ConstantBluetoothValue.MESSAGE_STATE_CHANGE) {
				if (msg.arg1 == BluetoothSerialService.STATE_CONNECTED) {
					pb_bluetooth_connect.dismiss();
					String name = pref.getString("DEVICE_NAME", "");
					mBtm.setDeviceName(name);
					mBtm.setDeviceAddress(pref.getString("DEVICE_ADDRESS", ""));
					// Sets the change flag on the RTK info whenever a new link comes up.
					app.getRtkInfo().setChangeFlag(true);
					// The PIN reply comes back later as raw bytes in this same handler, tagged
					// with the %BT_PIN% prefix.
					mBts.commitACmd(null, false, "%BT_PIN%print,bt/device/pincode;");
					Util.showToast(getActivity(), "[" + name + "] " + getString(R.string.bluetooth_equip_connect_complete));
				} else if (msg.arg1 == BluetoothSerialService.STATE_CONNECT_FAILED) {
					pb_bluetooth_connect.dismiss();
					Util.showToast(getActivity(), R.string.bluetooth_connect_fail);
				}
				// Runs for every state change, including ones other than connected or failed, so
				// the label follows the service state.
				showConnectedDevice();
			} else if (msg.obj instanceof byte[]) {
				// arg1 is the byte count, clipped to the array length so the String constructor
				// stays in range.
				String data = new String((byte[]) msg.obj, 0, Math.min(msg.arg1, ((byte[]) msg.obj).length));
				int st = data.indexOf("%BT_PIN%");
				// Both the marker and the text "RE" must appear somewhere in the chunk before
				// gPinCode is replaced.
				if (st != -1 && data.contains("RE")) {
					// Keeps everything after the marker, removing only CR, LF and double-quote
					// characters.
					gPinCode = data.substring(st + "%BT_PIN%".length()).replaceAll("[\\r\\n\"]", "");
				}
			}
		}
	};
}
