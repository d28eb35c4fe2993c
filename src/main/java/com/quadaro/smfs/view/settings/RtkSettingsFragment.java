/*
 * Lets the user pick an RTK correction type and edit the caster settings for it, then saves them
 * to the shared preferences that RtkInfo reads. onCreateView loads the preferences, binds the
 * views and shows the saved type, and picking another type reloads the fields for that type
 * through showType. Save writes the fields under keys chosen by type. If a reloaded RtkInfo then
 * differs from the application's, it restarts correction. The mount-point button fetches the
 * caster's source table through NtripMountPoint, whose reply arrives on mountPointHandler and
 * fills the list; tapping a row copies its name, and a long press opens its details.
 */
package com.quadaro.smfs.view.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.RtkInfo;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.utility.dgps.mount_point.NtripMountPoint;
import com.quadaro.smfs.view.ViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * RTK 설정 화면 (50300).
 * 보정 방식(VRS, FKP, SBAS, MBC, GNSS, User, RTK)과 NTRIP 캐스터(주소, 포트, 아이디, 비밀번호, 마운트포인트)를
 * 저장하고 (RtkInfo 가 읽는 키들), 캐스터의 소스테이블에서 마운트포인트를 고른다.
 * VRS 디버그(50310), RTK 디버그(50320) 창도 여기서 연다.
 */
public class RtkSettingsFragment extends Fragment {

	/** RTK_TYPE 에 저장하는 이름, RTK_TYPE_POS 순서 (ConstantValue.RTK_TYPE) */
	private static final String[] RTK_TYPES = {"VRS", "FKP", "SBAS", "MBC", "GNSS", "User", "RTK"};

	private SmartMGApplication app = null;
	private ViewInterface view_interface = null;
	/**
	 * Both come from the application's preferences manager, so values committed here are what
	 * RtkInfo.init(pref) reads back in saveSettings.
	 */
	private SharedPreferences pref = null;
	private SharedPreferences.Editor edit = null;

	private Spinner spinner_rtk_type = null;
	private LinearLayout lin_ntrip_info = null;
	private LinearLayout lin_mbc_info = null;
	private EditText et_rtk_address = null;
	private EditText et_rtk_port = null;
	private EditText et_rtk_id = null;
	private EditText et_rtk_pw = null;
	private EditText et_rtk_mount_point = null;
	private EditText et_mbc_license = null;
	private ListView list_mount_point = null;

	private ArrayAdapter<String> mountPointAdapter = null;
	/**
	 * mountPoints holds the names shown in the list and mountPointRecords the split STR lines;
	 * they are filled together so one index refers to one record in both, which the long-click
	 * handler depends on.
	 */
	private final List<String> mountPoints = new ArrayList<>();
	private final List<String[]> mountPointRecords = new ArrayList<>();
	/**
	 * Last started source-table request, kept so onDestroyView can stop it.
	 */
	private NtripMountPoint ntripMountPoint = null;

	/** 스피너가 처음 설정될 때는 저장된 값을 그대로 둔다 */
	private int shownTypePos = -1;

	/**
	 * The host activity must implement ViewInterface or the cast throws ClassCastException; it
	 * supplies the progress dialog used while the source table loads.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		view_interface = (ViewInterface) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating without a parent means the layout root's own layout parameters are not
		// applied.
		View view = inflater.inflate(R.layout.rtk_settings_fragment, null);
		// Order matters: setInit loads the preferences that showType reads, and setView binds the
		// spinner and fields that setFunc fills; an exception is only printed, so a partly set up
		// view is still returned.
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
		// Stops the most recent source-table request, if one was started, before the views its
		// reply would fill are released.
		if (ntripMountPoint != null) ntripMountPoint.stopNtripMountPoint();
		super.onDestroyView();
	}

	private void setInit() throws Exception {
		app = (SmartMGApplication) getActivity().getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
	}

	private void setView(View v) throws Exception {
		spinner_rtk_type = v.findViewById(R.id.spinner_rtk_type);
		// The entries of R.array.rtk_type must follow the order of RTK_TYPES and
		// ConstantValue.RTK_TYPE, because saveSettings uses the selected position as an index into
		// RTK_TYPES.
		ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.rtk_type, R.layout.spinner_custom_item);
		typeAdapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		spinner_rtk_type.setAdapter(typeAdapter);

		lin_ntrip_info = v.findViewById(R.id.lin_ntrip_info);
		lin_mbc_info = v.findViewById(R.id.lin_mbc_info);
		et_rtk_address = v.findViewById(R.id.et_rtk_address);
		et_rtk_port = v.findViewById(R.id.et_rtk_port);
		et_rtk_id = v.findViewById(R.id.et_rtk_id);
		et_rtk_pw = v.findViewById(R.id.et_rtk_pw);
		et_rtk_mount_point = v.findViewById(R.id.et_rtk_mount_point);
		et_mbc_license = v.findViewById(R.id.et_mbc_license);

		list_mount_point = v.findViewById(R.id.list_mount_point);
		// The adapter wraps mountPoints itself, so showMountPoints only changes that list and
		// calls notifyDataSetChanged.
		mountPointAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom_dropdown_item, mountPoints);
		list_mount_point.setAdapter(mountPointAdapter);
		list_mount_point.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				et_rtk_mount_point.setText(mountPoints.get(position));
			}
		});
		list_mount_point.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showMountPointInfo(mountPointRecords.get(position));
				return true;
			}
		});

		// All four buttons share one listener that dispatches on the view id.
		v.findViewById(R.id.btn_mount_point_list).setOnClickListener(listener);
		v.findViewById(R.id.btn_rtk_save).setOnClickListener(listener);
		v.findViewById(R.id.btn_vrs_debug).setOnClickListener(listener);
		v.findViewById(R.id.btn_rtk_debug).setOnClickListener(listener);
	}

	private void setFunc() throws Exception {
		// showType runs before the selection and listener are set, so shownTypePos already equals
		// typePos when the first onItemSelected arrives.
		int typePos = app.getRtkInfo().getTypePos();
		showType(typePos);
		spinner_rtk_type.setSelection(typePos);
		spinner_rtk_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A later change reloads every field from preferences for the new type, so text
				// edited but not saved is replaced.
				if (position != shownTypePos) showType(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 방식에 맞는 저장값을 보인다: User 는 _USER 키, MBC 와 GNSS 는 RTK_ID_EXTRA, 나머지는 RTK_* 키.
	 * SBAS 와 RTK(수신기 내부) 방식은 네트워크 보정을 쓰지 않아 캐스터 입력을 숨긴다.
	 */
	private void showType(int typePos) {
		shownTypePos = typePos;
		// User keeps its own address, port, id and password under the _USER keys, while the mount
		// point key is shared by every type.
		if (typePos == ConstantValue.RTK_TYPE.USER) {
			et_rtk_address.setText(pref.getString("RTK_ADDRESS_USER", ""));
			et_rtk_port.setText(pref.getString("RTK_PORT_USER", ""));
			et_rtk_id.setText(pref.getString("RTK_ID_USER", ""));
			et_rtk_pw.setText(pref.getString("RTK_PW_USER", ""));
			et_rtk_mount_point.setText(pref.getString("RTK_MOUNT_POINT", ""));
		} else {
			et_rtk_address.setText(pref.getString("RTK_ADDRESS", "vrs3.ngii.go.kr"));
			et_rtk_port.setText(pref.getString("RTK_PORT", "2101"));
			// MBC and GNSS read the id from RTK_ID_EXTRA, keeping it apart from the other non-User
			// types that share RTK_ID.
			boolean extra = typePos == ConstantValue.RTK_TYPE.MBC || typePos == ConstantValue.RTK_TYPE.GNSS;
			et_rtk_id.setText(pref.getString(extra ? "RTK_ID_EXTRA" : "RTK_ID", ""));
			et_rtk_pw.setText(pref.getString("RTK_PW", "ngii"));
			et_rtk_mount_point.setText(pref.getString("RTK_MOUNT_POINT", "VRS-RTCM31"));
		}
		// The license field is filled for every type, though only MBC makes it visible.
		et_mbc_license.setText(pref.getString("LICNESE", ""));

		boolean network = typePos != ConstantValue.RTK_TYPE.SBAS && typePos != ConstantValue.RTK_TYPE.RTK;
		lin_ntrip_info.setVisibility(network ? View.VISIBLE : View.GONE);
		lin_mbc_info.setVisibility(typePos == ConstantValue.RTK_TYPE.MBC ? View.VISIBLE : View.GONE);
	}

	/**
	 * 입력값을 방식에 맞는 키로 저장하고, 바뀌었으면 보정 연결을 새 설정으로 다시 시작한다
	 */
	private void saveSettings() {
		int typePos = spinner_rtk_type.getSelectedItemPosition();
		String address = et_rtk_address.getText().toString().trim();
		String port = et_rtk_port.getText().toString().trim();
		String id = et_rtk_id.getText().toString().trim();
		String pw = et_rtk_pw.getText().toString().trim();
		String license = et_mbc_license.getText().toString().trim();

		// RTK_TYPE gets the name at the selected position and RTK_TYPE_POS the position itself,
		// e.g. position 3 stores MBC and 3.
		edit.putString("RTK_TYPE", RTK_TYPES[typePos]);
		edit.putInt("RTK_TYPE_POS", typePos);
		edit.putString("RTK_MOUNT_POINT", et_rtk_mount_point.getText().toString().trim());
		if (typePos == ConstantValue.RTK_TYPE.USER) {
			edit.putString("RTK_ADDRESS_USER", address);
			edit.putString("RTK_PORT_USER", port);
			edit.putString("RTK_ID_USER", id);
			edit.putString("RTK_PW_USER", pw);
		} else {
			edit.putString("RTK_ADDRESS", address);
			edit.putString("RTK_PORT", port);
			edit.putString("RTK_PW", pw);
			// Same key choice as showType, so MBC and GNSS ids go to RTK_ID_EXTRA and the other
			// non-User types to RTK_ID.
			edit.putString(typePos == ConstantValue.RTK_TYPE.MBC || typePos == ConstantValue.RTK_TYPE.GNSS ? "RTK_ID_EXTRA" : "RTK_ID", id);
		}
		// MBC_USE follows the selected type, while MBC_AUTH is true whenever the license text is
		// non-empty, whatever the type.
		edit.putBoolean("MBC_USE", typePos == ConstantValue.RTK_TYPE.MBC);
		edit.putBoolean("MBC_AUTH", !"".equals(license));
		edit.putString("LICNESE", license);
		// commit updates the preferences before returning, so the RtkInfo built next from pref
		// reads the new values.
		edit.commit();

		// A fresh RtkInfo loaded from the saved preferences is compared with the application's; if
		// they match, nothing restarts and only the toast shows.
		RtkInfo saved = new RtkInfo();
		saved.init(pref);
		RtkInfo current = app.getRtkInfo();
		if (!saved.isEqual(current)) {
			// The application's instance is reloaded in place and flagged as changed before
			// restartRtkInfo, so holders of that same object see the new settings.
			current.init(pref);
			current.setChangeFlag(true);
			app.restartRtkInfo();
			boolean network = typePos != ConstantValue.RTK_TYPE.SBAS && typePos != ConstantValue.RTK_TYPE.RTK;
			// Correction starts again only for network types with a non-empty id while the
			// Bluetooth serial link is connected.
			if (network && !"".equals(current.getId())
					&& app.getBluetoothSerialService().getState() == BluetoothSerialService.STATE_CONNECTED) {
				app.startRTK();
			}
		}
		Util.showToast(getActivity(), R.string.saved);
	}

	/**
	 * 캐스터의 소스테이블을 읽는다 (응답은 mountPointHandler)
	 */
	private void reqMountPointList() {
		int port = Util.convertStrToInteger(et_rtk_port.getText().toString().trim());
		String address = et_rtk_address.getText().toString().trim();
		// An empty address or a port that converts to zero or less stops here with a toast, before
		// any dialog or connection.
		if ("".equals(address) || port <= 0) {
			Util.showToast(getActivity(), R.string.check_rtk_server_info);
			return;
		}
		view_interface.showProgressDialog(getString(R.string.wait_msg));
		// The id and password are taken as currently typed, even if not saved yet.
		ntripMountPoint = new NtripMountPoint(mountPointHandler, address, port,
				et_rtk_id.getText().toString().trim(), et_rtk_pw.getText().toString().trim());
		ntripMountPoint.startNtripMountPoint();
	}

	/**
	 * 소스테이블의 STR 줄: STR;마운트포인트;식별자;형식;형식상세;반송파;위성시스템;네트워크;국가;위도;경도;NMEA;해;생성기;압축;인증;요금;전송률;기타
	 */
	private void showMountPoints(String sourceTable) {
		// Both lists are cleared together so a new table replaces the old one and indexes stay
		// paired.
		mountPoints.clear();
		mountPointRecords.clear();
		// Splitting on an optional carriage return handles both LF and CRLF line ends; lines of
		// any kind other than STR are skipped.
		for (String line : sourceTable.split("\\r?\\n")) {
			if (line.startsWith("STR;")) {
				// A limit of -1 keeps trailing empty fields so positions hold, e.g.
				// "STR;VRS-RTCM31;x" puts VRS-RTCM31 in the list.
				String[] f = line.split(";", -1);
				if (f.length > 1) {
					mountPoints.add(f[1]);
					mountPointRecords.add(f);
				}
			}
		}
		mountPointAdapter.notifyDataSetChanged();
		// An empty result still clears the list before the toast.
		if (mountPoints.isEmpty()) Util.showToast(getActivity(), R.string.no_mount_point);
	}

	private void showMountPointInfo(String[] f) {
		// Copies the record into 19 slots, e.g. a record with 4 fields shows empty text in slots 4
		// to 18, and fields after the 19th are dropped.
		String[] v = new String[19];
		for (int i = 0; i < v.length; i++) v[i] = i < f.length ? f[i] : "";
		// getInstance 의 순서: 형식(type) 자리에는 줄 종류(STR)를 보인다
		MountPointInfoPopupDialog.getInstance(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10],
				v[12], v[11], v[13], v[14], v[15], v[16], v[17], v[18])
				.show(getFragmentManager(), MountPointInfoPopupDialog.class.getName());
	}

	/**
	 * what 0 carries the source table text in obj, and any other value is shown as a connection
	 * error; the no-argument Handler binds to the looper of the thread that creates the fragment.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mountPointHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first so the dialog closes on success and failure alike.
			view_interface.dismissProgressDialog();
			if (msg.what == 0) {
				showMountPoints((String) msg.obj);
			} else {
				Util.showToast(getActivity(), R.string.error_connect_rtk_server);
			}
		}
	};

	private final View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_mount_point_list) {
				reqMountPointList();
			} else if (id == R.id.btn_rtk_save) {
				saveSettings();
			} else if (id == R.id.btn_vrs_debug) {
				VrsDebugPopupDialog dialog = new VrsDebugPopupDialog();
				// The PIN goes in the pincode argument only when
				// EquipmentSettingsFragment.gPinCode is not empty; otherwise the dialog gets no
				// arguments.
				if (!"".equals(EquipmentSettingsFragment.gPinCode)) {
					Bundle args = new Bundle();
					args.putString("pincode", EquipmentSettingsFragment.gPinCode);
					dialog.setArguments(args);
				}
				// Dialog tags come from the debug mode constants.
				dialog.show(getFragmentManager(), String.valueOf(ConstantValue.VRS_DEBUG_MODE));
			} else if (id == R.id.btn_rtk_debug) {
				new RtkDebugPopupDialog().show(getFragmentManager(), String.valueOf(ConstantValue.RTK_DEBUG_MODE));
			}
		}
	};
}
