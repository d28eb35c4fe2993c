/*
 * Main screen of the app: it builds the menu and notice views, restores the most recently selected
 * work, loads code lists, and then connects the Bluetooth positioning device saved in preferences.
 * Results of library requests all arrive in ariseGenEvent under job code 10400, where the
 * sub-action code picks the branch. Some requests lead to a second one: a group list triggers a
 * code list request, and the first code list triggers the base code list request. Three handlers
 * react to Bluetooth bond changes, serial-service states and device replies. onAttach must run
 * before onCreateView, because setInit, setView and setFunc all use mActivity and the operation
 * objects, in that order.
 */
package com.quadaro.smfs.view.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quadaro.fislib.comm.noticeinfo;
import com.quadaro.fislib.comm.noticeoperation;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.layeroperation;
import com.quadaro.fislib.type.codegroupoperation;
import com.quadaro.fislib.type.codeoperation;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.control.BluetoothManager;
import com.quadaro.smfs.utility.AppAlarmSound;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.MediaScanner;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.settings.EquipmentSettingsFragment;
import com.quadaro.smfs.view.work.WorkInfoPopupDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Fragment for the main screen and listener for library events; every request made through its
 * operation objects reports back to ariseGenEvent on this instance.
 */
@SuppressLint("HandlerLeak")
public class MainFragment extends Fragment implements magnetListner {
	
	static final String TAG = MainFragment.class.getSimpleName();
	
	/**
	 * Set in onAttach; it is the host context for every toast, dialog and preference call below.
	 */
	private Activity mActivity = null;
	/**
	 * The same host activity cast to ViewInterface, used to switch screens and show or dismiss the
	 * shared progress dialog.
	 */
	private ViewInterface view_interface = null;
	SmartMGApplication app = null;
	
	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;
	PackageInfo package_info = null;


	/**
	 * Request code passed to the base DB popup; onActivityResult compares it to decide whether to
	 * ask the host to create the local DB.
	 */
	public static final int REQ_BASE_DB_CREATE_POPUP = 1111;
	
	workoperation work_operation = null;
	noticeoperation noti_operation = null;
	layeroperation layer_operation = null;
	codeoperation code_operation = null;
	codegroupoperation codegroup_operation = null;
	
	/**
	 * False until the first CODELIST success. It tells that reply apart from the second CODELIST
	 * reply, which carries the base codes.
	 */
	boolean base_code_flag = false;
	/**
	 * Cleared when the user cancels the connect dialog; after that connectDevice returns at once.
	 */
	boolean connect_try_flag = true;
	/**
	 * Set when the user cancels the connect dialog, so the next failure or bond-none message shows
	 * a cancel toast rather than a failure toast, and is cleared once that toast is shown.
	 */
	boolean conCancelFlag = false;
	
	Animation trans_notice_top_up, trans_notice_top_down = null;
	LinearLayout lin_notice = null;
	FrameLayout frame_notice_top = null;
	FrameLayout frame_notice_content = null;
	ImageView iv_show_selected_work_info = null;
	TextView tv_current_work_name = null;
	private TextView tv_version = null;
	private TextView tv_database = null;
	public TextView tv_country = null;
	TableLayout table_notice = null;
	/**
	 * Records which of the two notice animations to play on the next tap of the notice header.
	 */
	boolean noti_show = false;
	
	private BluetoothManager mBtm = null;
	private BluetoothAdapter mBta = null;
	private BluetoothSerialService mBts = null;
	protected AppAlarmSound sound_bt_con = null;
	
	private ProgressDialog pb_bluetooth_connect;
	
	/**
	 * Position of the notice row last tapped, passed to the notice popup.
	 */
	int notice_select_pos = -1;
	/**
	 * Starts true and is set false after the first connect attempt; nothing in this class sets it
	 * back, so connectDevice tries at most once per fragment instance.
	 */
	boolean conGpsFlag = true;
	/**
	 * Lets setFunc restart the RTK info only on the first view creation of this instance.
	 */
	boolean conRtkFlag = true;
	
	/**
	 * One listener shared by all clickable views; the single-click base class filters repeated
	 * taps before onSingleClick runs.
	 */
	private View.OnClickListener listener = new OnSingleClickListener() {
		
		@Override
		public void onSingleClick(View v) {
			switch (v.getId()) {
				case R.id.iv_show_selected_work_info:
					try {
						if(app.getMagnet_libmain().getSelectedWorkInfo() != null) {
							WorkInfoPopupDialog dialog = new WorkInfoPopupDialog();
							// The parent fragment is the target, so the popup's result goes there
							// and not to this fragment.
							dialog.setTargetFragment(getParentFragment(), ConstantValue.INFO_WORK);
							dialog.show(getFragmentManager(), String.valueOf(ConstantValue.INFO_WORK));
						} else {
							Toast.makeText(mActivity, R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				case R.id.lin_quick_work_manager:
					view_interface.viewScreen(ConstantValue.WORK_VIEW, null);
					break;
				case R.id.lin_quick_fis_survey:
					if (app.getCurrentWorkInfo() == null) {
						Util.showToast(mActivity, R.string.please_select_an_work);
					} else {
						// Viewer type 2 opens the CAD measure screen; any other stored value,
						// including the default 0, opens the normal measure screen.
						if (pref.getInt("MEASURE_VIEWER_TYPE", 0) != 2) {
							view_interface.viewScreen(ConstantValue.FIS_MEASURE_VIEW, null);
						} else {
							view_interface.viewScreen(ConstantValue.FIS_MEASURE_CAD_VIEW, null);
						}
					}
					break;
				case R.id.btn_work:
					// Every branch opens the same submenu code.
					if (FisGlobal.surveyWorker) {
						if (GLV.useDroneFunc) {
							viewSubPage(20000);
						} else {
							viewSubPage(20000);
						}
					} else {
						viewSubPage(20000);
					}
					break;
				case R.id.btn_design:
					if (app.getMagnet_libmain().getSelectedWorkInfo() != null) {
						viewSubPage(30000);
					} else {
						Toast.makeText(mActivity, R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.btn_measure:
					// Measuring needs both a finished local DB and a selected work; the DB check
					// comes first, so a missing DB hides the work message.
					if (!app.isLocal_db_complete()) {
						Toast.makeText(mActivity, R.string.please_init_db_env, Toast.LENGTH_SHORT).show();
					} else {
						if (app.getMagnet_libmain().getSelectedWorkInfo() != null) {
							viewSubPage(40000);
						} else {
							Toast.makeText(mActivity, R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case R.id.btn_settings:
					viewSubPage(50000);
					break;
				case R.id.lin_decree:
					Util.showToast(getActivity(), R.string.support_later);
					break;
				case R.id.lin_guideline:
					Util.showToast(getActivity(), R.string.support_later);
					break;
				case R.id.lin_help:
					viewSubPage(60000);
					break;
				case R.id.lin_notice:
					break;
				case R.id.frame_notice_top:
					if(!noti_show)
						lin_notice.startAnimation(trans_notice_top_down);
					else
						lin_notice.startAnimation(trans_notice_top_up);

					noti_show = !noti_show;
					break;
			}
		}
	};
	
	/**
	 * Keeps the host activity, which must implement ViewInterface or the cast throws.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
		view_interface = (ViewInterface) mActivity;

	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Setup errors are printed but not rethrown, so the inflated view is still returned even
		// if setup stops partway.
		View v = inflater.inflate(R.layout.main_fragment, null);
		
		try {
			setInit();
			setView(v);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return v;
	}

	/**
	 * On every resume the display values are refreshed and the Bluetooth receiver is pointed back
	 * at this fragment's bond handler.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			setInitDisplay();

			mBtm.getReceiver().setHandler(handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		view_interface.dismissProgressDialog();
	}
	
	/**
	 * Gets shared objects from the application, creates the five library operations with this
	 * fragment as listener, and prepares the Bluetooth objects and connect dialog; it must run
	 * before setView and setFunc, which use these fields.
	 */
	private void setInit() throws Exception {
		app = (SmartMGApplication) mActivity.getApplicationContext();
		app.getMagnet_libmain().setActivityContext(mActivity.getBaseContext());
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();

		package_info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
		
		work_operation =  new workoperation(app.getMagnet_libmain());
		work_operation.setEventListener(this);
		noti_operation = new noticeoperation(app.getMagnet_libmain());
		noti_operation.setEventListener(this);
		layer_operation = new layeroperation(app.getMagnet_libmain());
		layer_operation.setEventListener(this);
		code_operation = new codeoperation(app.getMagnet_libmain());
		code_operation.setEventListener(this);
		codegroup_operation = new codegroupoperation(app.getMagnet_libmain());
		codegroup_operation.setEventListener(this);
		
		//notice open animation
		setAnim();

		mBta = app.getBluetoothAdapter();
		mBtm = app.getBluetoothManager();
		mBts = app.getBluetoothSerialService();
		
		//RTK 연결음
		sound_bt_con = new AppAlarmSound(mActivity, R.raw.bt_con);

		// Registers the bond handler with the host, the application's measure handler with the
		// serial service, and receiverHandler as the target for measure calculation messages.
		view_interface.setHandler(handler);
		mBts.registorHandler(app.MainMeasureInfoHandler);
		//측량계산용 핸들러 등록
		app.setMeasureTargetHandler(receiverHandler);

		pb_bluetooth_connect = new ProgressDialog(mActivity);
		pb_bluetooth_connect.setMessage(getString(R.string.bluetooth_connecting));
		pb_bluetooth_connect.setIndeterminate(true);
		pb_bluetooth_connect.setCancelable(true);
		// Cancelling stops the serial service and blocks further connect attempts, and marks the
		// cancel so the later failure message shows a cancel toast.
		pb_bluetooth_connect.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mBts.stop();
				connect_try_flag = false;
				conCancelFlag = true;
			}
		});
		
		// Group codes are requested when the cached list is null or empty, or on the first entry
		// to this screen; clearing the flag lets later visits reuse the cached list.
		if (app.getCode_group_list() == null || app.getCode_group_list().size() == 0 || app.first_ent_main_flag) {
			app.first_ent_main_flag = false;
			listpage page = new listpage();
			page.userId = app.getMagnet_libmain().getUserInfo().userID;
			codegroup_operation.Get_JobList(page);
		}
	}
	
	/**
	 * Copies the current work's values and calibration data into display and settings state;
	 * called on resume, after a work is selected, and before the settings submenu reopens.
	 */
	private void setInitDisplay() throws Exception {
		Util.setDisplayValueToWorkInfo(mActivity);
		Util.setCalibData(mActivity);
	}
	
	private void setAnim() throws Exception {
		//notice open animation
		trans_notice_top_up = AnimationUtils.loadAnimation(mActivity, R.anim.translate_notice_top_up);
		// With fill enabled the animation's fill settings apply to the view once the animation
		// ends.
		trans_notice_top_up.setFillEnabled(true);
		trans_notice_top_up.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				frame_notice_content.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		//notice close animation
		trans_notice_top_down = AnimationUtils.loadAnimation(mActivity, R.anim.translate_notice_top_down);
		trans_notice_top_down.setFillEnabled(true);
		trans_notice_top_down.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				frame_notice_content.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}
	
	/**
	 * Binds views and click targets; it must follow setInit, since setVersionInfo reads
	 * package_info set there.
	 */
	private void setView(View v) throws Exception {	
		LinearLayout root_view = v.findViewById(R.id.main_root_view);
		
		tv_version = v.findViewById(R.id.tv_version);
		tv_database = v.findViewById(R.id.tv_database);
		tv_country = v.findViewById(R.id.tv_country);
		
		v.findViewById(R.id.iv_show_selected_work_info).setOnClickListener(listener);
		
		v.findViewById(R.id.lin_quick_work_manager).setOnClickListener(listener);
		v.findViewById(R.id.lin_quick_fis_survey).setOnClickListener(listener);

		v.findViewById(R.id.btn_work).setOnClickListener(listener);
		v.findViewById(R.id.btn_design).setOnClickListener(listener);
		v.findViewById(R.id.btn_measure).setOnClickListener(listener);
		v.findViewById(R.id.btn_settings).setOnClickListener(listener);

		v.findViewById(R.id.lin_help).setOnClickListener(listener);
		v.findViewById(R.id.lin_guideline).setOnClickListener(listener);
		v.findViewById(R.id.lin_decree).setOnClickListener(listener);
		
		lin_notice = v.findViewById(R.id.lin_notice);
		lin_notice.setOnClickListener(listener);
		
		frame_notice_top = v.findViewById(R.id.frame_notice_top);
		frame_notice_top.setOnClickListener(listener);
		
		frame_notice_content = v.findViewById(R.id.frame_notice_content);
		
		tv_current_work_name = v.findViewById(R.id.tv_current_work_name);
		
		table_notice = v.findViewById(R.id.table_notice);

		setVersionInfo();
	}

	public void setVersionInfo() throws Exception {
		tv_version.setText("v." + package_info.versionName);
		tv_database.setText(URL.serverConnectInfo.getDispName());
		tv_country.setText(BaseActivity.current_location_state);
	}
	
	/**
	 * Runs after setView because both checkCurrentWork and getMainNotice write into views found
	 * there.
	 */
	private void setFunc() throws Exception {
		checkCurrentWork();
		getMainNotice();
		if (conRtkFlag) {
			conRtkFlag = false;
			app.restartRtkInfo();
		}
	}
	
	/**
	 * Runs the geoid initialisation once if either geoid check fails, then checks again; only if
	 * it still fails is the popup shown, and its OK result reaches onActivityResult.
	 */
	private void openBaseDBCreatePopupDialog() throws Exception {
		try {
			if (!Util.checkLocalDBGeoid(getActivity()) || !Util.checkLocalDBGeoidLookup(getActivity())) {
				app.setGeoidInit();
			}
			
			if (!Util.checkLocalDBGeoid(getActivity()) || !Util.checkLocalDBGeoidLookup(getActivity())) {
				FragmentManager fm = getFragmentManager();
				BaseDBCreatePopupDialog popup = new BaseDBCreatePopupDialog();
				Bundle bundle = new Bundle();
				popup.setArguments(bundle);
				popup.setTargetFragment(this, REQ_BASE_DB_CREATE_POPUP);
				popup.show(fm, BaseDBCreatePopupDialog.TAG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
	 * Device connect info
	 */

    private void connectDevice() {
		//dgps get connect
        if(!connect_try_flag || !mBtm.getBluetoothState()) return;

        // Connects only when attempts are still allowed, Bluetooth is on, the service isn't
        // already connected, this is the first attempt, and a device name and address are saved.
        // With NO_PIN (default true) it connects at once; otherwise it bonds first if needed and
        // waits while bonding, and the bond handler connects once bonded.
        try {

            if(mBts.getState() == BluetoothSerialService.STATE_CONNECTED) return;

            String device_name = pref.getString("DEVICE_NAME", "");
            String device_address = pref.getString("DEVICE_ADDRESS", "");

            if (conGpsFlag == false || "".equals(device_name) || "".equals(device_address)) {
                return;
            }

            // dgps 연결
            if(mBta.isDiscovering()) {
                mBta.cancelDiscovery();
            }

            BluetoothDevice device = mBta.getRemoteDevice(device_address);

            if (pref.getBoolean("NO_PIN", true) == true) {
                mBts.connect(device);
            } else {
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    device.createBond();
                } else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                    // bonding in progress, the bond handler connects once bonded
                } else {
                    mBts.connect(device);
                }
            }

            // The dialog is shown in all three paths, including after createBond, and is dismissed
            // later by the bond or serial-state handlers.
            conGpsFlag = false;
            conCancelFlag = false;
            pb_bluetooth_connect.setMessage(device_name + " " + mActivity.getString(R.string.bluetooth_connecting));
            pb_bluetooth_connect.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

	}
	
	/**
	 * Reacts to bond states stored under BLUETOOTH_BOND; a missing key reads as 0, which matches
	 * no case.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int data = msg.getData().getInt("BLUETOOTH_BOND");
			switch (data) {
				case BluetoothDevice.BOND_BONDING:

					break;
				case BluetoothDevice.BOND_BONDED:
					// Connects only if the service is neither connected nor already connecting, so
					// a bond event during a connect attempt does not start a second one.
					if(mBts.getState() != BluetoothSerialService.STATE_CONNECTED && mBts.getState() != BluetoothSerialService.STATE_CONNECTING) {
						if(mBta.isDiscovering()) {
							mBta.cancelDiscovery();
						}

						String address = pref.getString("DEVICE_ADDRESS", "");

						if(!"".equals(address)) {
							BluetoothDevice deviceBonded = mBta.getRemoteDevice(address);
							mBts.connect(deviceBonded);
						} else {
							Toast.makeText(mActivity, R.string.bluetooth_connect_fail, Toast.LENGTH_SHORT).show();
							pb_bluetooth_connect.dismiss();
						}
					}
					break;
				// Bonding failed or was removed: the dialog closes, and a toast appears only if
				// the user cancelled.
				case BluetoothDevice.BOND_NONE:
					pb_bluetooth_connect.dismiss();
					if (conCancelFlag) {
						conCancelFlag = false;
						Toast.makeText(mActivity, R.string.bluetooth_connect_cancel, Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};
	
	
	/**
	 * Handles serial-service messages: code 10 carries the connection state in arg1, and the other
	 * listed codes carry received bytes in obj with their length in arg1.
	 */
	@SuppressLint("HandlerLeak")
	public Handler receiverHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if(msg == null) return;
			
			try {
				switch (msg.what) {
					case 10:
						switch (msg.arg1) {
							case BluetoothSerialService.STATE_CONNECTED:
								// On connect the device is asked for its PIN code; the reply comes
								// back as a data message and is parsed in the next case.
								Log.i(TAG, "BluetoothSerialService.STATE_CONNECTED");
								// ask the device for its pin code; the reply is parsed below
								mBts.commitACmd( null, false, "%BT_PIN%print,bt/device/pincode;");
								
								final String bl_device_name = pref.getString("DEVICE_NAME", "");
								final String bl_device_address = pref.getString("DEVICE_ADDRESS", "");

								mBtm.setDeviceName(bl_device_name);
								mBtm.setDeviceAddress(bl_device_address);
								pb_bluetooth_connect.dismiss();
								Toast.makeText(mActivity, "[" + bl_device_name + "] "
										+ mActivity.getString(R.string.bluetooth_equip_connect_complete), Toast.LENGTH_SHORT).show();
								
								//RTK 연결음
								Util.playAlarmSound(mActivity, sound_bt_con);
								
								// Flags the RTK info as changed so other code can see that a
								// device is now connected.
								app.getRtkInfo().setChangeFlag(true);
								break;
							case BluetoothSerialService.STATE_CONNECT_FAILED:
								Log.i(TAG, "BluetoothSerialService.STATE_CONNECT_FAILED");
								pb_bluetooth_connect.dismiss();
								if (conCancelFlag) {
									conCancelFlag = false;
									Toast.makeText(mActivity, R.string.bluetooth_connect_cancel, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(mActivity, R.string.bluetooth_connect_fail, Toast.LENGTH_SHORT).show();
								}
								break;
						}
						break;
					case 11:
					case 12:
					case 20:
					case 201:
						try {
							// Only the first arg1 bytes are decoded, with the platform default
							// charset.
							String src_dst = new String((byte[]) msg.obj, 0, msg.arg1);
							// Any chunk lacking either marker is ignored; for example a chunk that
							// becomes RE%BT_PIN%"x1" after CRLF removal gives gPinCode x1, from
							// the text after the marker with quotes removed.
							if(!src_dst.contains("%BT_PIN%") || !src_dst.contains("RE")) return;
							src_dst = src_dst.replaceAll("\\r\\n",  "");
							int st = src_dst.indexOf("%BT_PIN%");
							if(st != -1) {
								st += "%BT_PIN%".length();
								src_dst = src_dst.substring(st);
								src_dst = src_dst.replaceAll("\"", "");
								EquipmentSettingsFragment.gPinCode = src_dst;
							}
						} catch(Exception ex) {
							ex.printStackTrace();
						}
						
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Shows the current work if one is loaded and fetches its layers; otherwise, if a recent work
	 * index is stored under the online or offline key, it asks for the first 10 works, and the
	 * WORKLIST reply selects the matching one.
	 */
	private void checkCurrentWork() throws Exception {
		String work_name = app.getCurrentWorkName();

		if (!work_name.equals("")) {
			tv_current_work_name.setText(work_name);
			try {
				getLayerInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			int workIndex;
			if (!app.isOffWork()) workIndex = app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK",-1);
			else workIndex = app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK_OFF",-1);
			if(workIndex != -1) {
				listpage page = new listpage();
				page.startPage = 0;
				page.itemCount = 10;
				page.userId = app.getMagnet_libmain().getUserInfo().userID;
				view_interface.showProgressDialog(getString(R.string.wait_msg));
				work_operation.Get_JobList(page);
			}
		}
	}
	
	/**
	 * With no cached notices it requests 5 from the server, and the NOTICELIST reply builds the
	 * rows and connects the device; with cached notices it builds the rows now, so the device
	 * connect always follows the notice rows.
	 */
	private void getMainNotice() throws Exception {	
		Vector<noticeinfo> offlineNoticeList = app.getMagnet_libmain().getNoticeList();
		if (offlineNoticeList == null || offlineNoticeList.size() == 0) {
			listpage page = new listpage();
			page.startPage = 0;
			page.itemCount = 5;
			noti_operation.Get_JobList(page);
		} else {
			for (int i = 0; i < offlineNoticeList.size(); i++) {
				noticeinfo notice = offlineNoticeList.elementAt(i);

				NoticeTableRow table_row = new NoticeTableRow(mActivity.getApplicationContext(), table_row_handler, notice, i);
				table_notice.addView(table_row, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			//RTK와 장비를 연결시킨다
			connectDevice();
		}
	}
	
	/**
	 * Notice rows post here; only a VIEW_CONTENT message opens the popup, using the row's
	 * position.
	 */
	public Handler table_row_handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle msgData = msg.getData();
			if (msgData.getInt("view") == NoticeTableRow.VIEW_CONTENT) {
				notice_select_pos = msgData.getInt("pos");
				viewNoticePopup(notice_select_pos);
			}
		}
	};
	
	/*
	 * get offline notice list
	 */
	//오프라인 모드용 리스트 설정
	private Vector<noticeinfo> getOfflineNoticeList() {
		// Builds three notices from string resources; a date that fails to parse ends the build,
		// and the notices added before it are returned.
		Vector<noticeinfo> vt_noti = new Vector<noticeinfo>();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
			
			noticeinfo noti_info_1 = new noticeinfo();
			noti_info_1.noticeTitle = mActivity.getString(R.string.notice_offline_title_1);
			noti_info_1.noticeContent = mActivity.getString(R.string.notice_offline_content_1);
			noti_info_1.noticeRegDate = formatter.parse(mActivity.getString(R.string.notice_offline_regdate_1));
			vt_noti.add(noti_info_1);
			
			noticeinfo noti_info_2 = new noticeinfo();
			noti_info_2.noticeTitle = mActivity.getString(R.string.notice_offline_title_2);
			noti_info_2.noticeContent = mActivity.getString(R.string.notice_offline_content_2);
			noti_info_2.noticeRegDate = formatter.parse(mActivity.getString(R.string.notice_offline_regdate_2));
			vt_noti.add(noti_info_2);
			
			noticeinfo noti_info_3 = new noticeinfo();
			noti_info_3.noticeTitle = mActivity.getString(R.string.notice_offline_title_3);
			noti_info_3.noticeContent = mActivity.getString(R.string.notice_offline_content_3);
			noti_info_3.noticeRegDate = formatter.parse(mActivity.getString(R.string.notice_offline_regdate_3));
			vt_noti.add(noti_info_3);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return vt_noti;
	}
	
	//기본 조사 레이어를 설정한다
	private void getLayerInfo() throws Exception {
		// Requests layers only when the current work has none loaded, keyed by the recent work
		// index for the current online or offline mode.
		if (app.getCurrentWorkInfo() != null) {
			if (app.getCurrentWorkInfo().workLayer == null) {
				listpage page = new listpage();
				Vector vector = new Vector();
				int workIndex;
				if(!app.isOffWork()) workIndex = app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK",-1);
				else workIndex = app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK_OFF",-1);
				vector.add(workIndex);
				page.pick_itemIDX = vector;
				layer_operation.Get_JobList(page);
			}
		}
	}
	
	/**
	 * The view code travels as the choice_menu argument, and the parent fragment receives the
	 * popup's result.
	 */
	private void viewSubPage(int viewCode) {
		try {
			MainSubMenuPopupDialog popup = new MainSubMenuPopupDialog();

			Bundle bundle = new Bundle();
			bundle.putInt("choice_menu", viewCode);
			popup.setArguments(bundle);
			popup.setTargetFragment(getParentFragment(), ConstantValue.MainSubMenuPopupDialog);
			popup.show(getFragmentManager(), String.valueOf(ConstantValue.MainSubMenuPopupDialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void viewNoticePopup(int pos) {
		NoticePopupDialog popup = new NoticePopupDialog();

		Bundle bundle = new Bundle();
		bundle.putInt("pos", pos);
		popup.setArguments(bundle);
		popup.setTargetFragment(getParentFragment(), ConstantValue.NOTICE_POPUP);
		popup.show(getFragmentManager(), String.valueOf(ConstantValue.NOTICE_POPUP));
	}

	/**
	 * Saves the current work's calibration file name and coordinate setting to preferences, then
	 * writes the file as EUC-KR CSV if it isn't the no-use name, doesn't exist yet and has data.
	 * Rows are split on '|' and fields on ','; the -1 limit keeps empty trailing fields, so a,b|c,
	 * gives rows [a,b] and [c,""].
	 */
	private void createCalibrationFile() {
		try {
			if (app.getCurrentWorkInfo() == null) return;
			String calib_file_name = app.getCurrentWorkInfo().workCalib.calibFile;
			String calib_dir_path = AppPath.CalibrationFilePath;
			String calib_path = calib_dir_path + calib_file_name;
			int settingCoord = app.getCurrentWorkInfo().workCoord.workCalib;
			
			edit.putString("COORD_CALIB_FILE_NAME", calib_file_name);
			edit.putInt("COORD_CALIB", settingCoord);
			edit.commit();
			
			File file = new File(calib_path);
			if (!calib_file_name.equals(getString(R.string.cal_no_use))) {
				if (!file.exists()) {
					String calib_str = app.getCurrentWorkInfo().workCalib.calibData;
					if (!calib_str.equals("")) {
						try {
							CSVWriter writer = new CSVWriter(new FileWriterWithEncoding(calib_path, "EUC-KR"));
							String[] as_temp = null;
							String[] data = calib_str.split("\\|", -1);
							for (int i = 0; i < data.length; i++) {
								as_temp = data[i].split(",", -1);
								writer.writeNext(as_temp);
							}
							writer.close();
							// Scans the new file so it shows up in other apps listing media files.
							MediaScanner.newInstance().mediaScanning(getContext(), calib_path);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	public Handler getAction_handler() {
		return action_handler;
	}
	
	/**
	 * Message 50000 refreshes the display values and reopens the settings submenu.
	 */
	public Handler action_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 50000: {
					try {
						setInitDisplay();
					} catch (Exception e) {
						e.printStackTrace();
					}
					viewSubPage(50000);
					break;
				}
			}
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result from the base DB popup asks the host to create the local DB.
		if (REQ_BASE_DB_CREATE_POPUP == requestCode && resultCode == Activity.RESULT_OK) {
			view_interface.reqCreateLocalDB();
		}
	}

	/**
	 * All library replies land here, and only job code 10400 is handled; when logoutConcurrent
	 * returns true, the reply is dropped.
	 */
	@Override
	public void ariseGenEvent(senderObject obj, String str, int jobCode) {
		Log.i(TAG, "####  str = "+str+", action = "+jobCode);
		switch (jobCode){
			case 10400: {
				if(app.logoutConcurrent(obj.getRetCode(), mActivity)) {
				} else {
					switch(obj.getSubActionCode()) {
						case constraints.ACTIONCODE.WORKLIST:
							switch (obj.getRetCode()) {
								case constraints.RETCODE.FAIL: { //error
									try {
										Toast.makeText(mActivity, obj.getMessage() + ", retCode = " + obj.getRetCode(), Toast.LENGTH_SHORT).show();
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								}
								case constraints.RETCODE.SUCCESS: { //success
									if(obj != null) {
										Vector vec = obj.getRetObject();

										/*이전에 작업이 선택되었는지 확인후 flag 및 보낸다*/
										if(vec.size() == 0) {
											view_interface.dismissProgressDialog();
											return;
										}

										FisGlobal.initStdList();

										boolean offflag = false;
										int workINdex;
										if(!app.isOffWork()) workINdex = app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK",-1);
										else workINdex = app.getPreferencesManager().getSharedPreferences().getInt("RECENT_SELECTED_WORK_OFF",-1);
										// After the loop temp holds the matching work, as the loop
										// breaks on the match, and offflag guards its use below.
										workinfo temp = null;
										for(int i=0;i<vec.size();i++) {
											temp = (workinfo)vec.elementAt(i);
											if(temp.workIndex==workINdex) {
												offflag=true;
												break;
											}
										}
										if(!offflag) {
											view_interface.dismissProgressDialog();
											return;
										}
										listpage page = new listpage();
										Vector vector = new Vector();
										vector.add(workINdex);
										page.pick_itemIDX = vector;
										// Selects the work in the library, then shows its name and
										// stores the index again under the key for the current
										// mode.
										work_operation.Select_Job(page);
										tv_current_work_name.setText(temp.getWorkInfoName());

										// set recent work index
										if(!app.isOffWork()) app.getPreferencesManager().getSharedPreferencesEditor().putInt("RECENT_SELECTED_WORK",workINdex);
										else app.getPreferencesManager().getSharedPreferencesEditor().putInt("RECENT_SELECTED_WORK_OFF",workINdex);
										app.getPreferencesManager().getSharedPreferencesEditor().commit();

										//현재 작업에 설정된 좌표변환 설정값으로 동작하기 위한 처리
										try {
											createCalibrationFile();
											//작업정보 표시 변경
											setInitDisplay();
											if(!app.isOffWork()) getLayerInfo();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									break;
								}
							}
							// Reached after failure and after a selected work; both early returns
							// above dismiss the dialog themselves.
							view_interface.dismissProgressDialog();
							break;

						case constraints.ACTIONCODE.NOTICELIST:
							switch (obj.getRetCode()) {
								case constraints.RETCODE.FAIL: { //error
									try {
										Toast.makeText(mActivity, obj.getMessage() + ", retCode = " + obj.getRetCode(), Toast.LENGTH_SHORT).show();
										String cal_no_use = getString(R.string.cal_no_use);
										// On a notice failure the calibration settings go back to
										// the no-use name and the value 100.
										edit.putString("COORD_CALIB_FILE_NAME", cal_no_use);
										edit.putInt("COORD_CALIB", 100);
										edit.commit();
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								}
								case constraints.RETCODE.SUCCESS: { //success
									if(obj != null) {
										Vector vec = obj.getRetObject();
										// In offline mode the server result is replaced by the
										// three built-in notices, which are also cached so the
										// next creation takes the cached branch of getMainNotice.
										if(app.isOffWork()) {
											vec = getOfflineNoticeList();
											app.getMagnet_libmain().setNoticeList(vec);
										}
										for(int i = 0; i < vec.size(); i++) {
											noticeinfo ni = (noticeinfo)vec.elementAt(i);

											NoticeTableRow ntr = new NoticeTableRow(mActivity.getApplicationContext(), table_row_handler, ni, i);
											table_notice.addView(ntr, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
										}
									}
									break;
								}
							}
							//RTK와 장비를 연결시킨다
							connectDevice();
							break;
						case constraints.ACTIONCODE.GROUPLIST:
							switch (obj.getRetCode()) {
								case constraints.RETCODE.FAIL: {
									try {
										Toast.makeText(mActivity, obj.getMessage() + ", retCode = " + obj.getRetCode(), Toast.LENGTH_SHORT).show();
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								}
								case constraints.RETCODE.SUCCESS: {
									if (obj != null) {
										try {
											/*code group list : 코드 취득*/
											app.getCode_group_list().clear();
											app.getCode_group_list().addAll(obj.getRetObject());

											listpage page = new listpage();
											Vector vector = new Vector();
											vector.add(pref.getInt("CODE_GROUP_IDX",1));
											page.pick_itemIDX = vector;
											code_operation.Get_JobList(page);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									break;
								}
							}
							break;
						case constraints.ACTIONCODE.CODELIST:
							switch (obj.getRetCode()) {
								case constraints.RETCODE.FAIL: { //error
									try {
										Toast.makeText(mActivity, obj.getMessage() + ", retCode = " + obj.getRetCode(), Toast.LENGTH_SHORT).show();
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								}
								case constraints.RETCODE.SUCCESS: { //success
									if(obj != null) {
										try {
											// The first code reply fills the code list and
											// requests group 1; the second fills the base code
											// list, so both lists end up loaded from one group
											// reply.
											if(!base_code_flag) {
												base_code_flag = true;

												app.getCode_list().clear();
												app.getCode_list().addAll(obj.getRetObject());

												listpage page = new listpage();
												Vector vector = new Vector();
												vector.add(1);
												page.pick_itemIDX = vector;
												code_operation.Get_JobList(page);
											} else {
												app.getBase_code_list().clear();
												app.getBase_code_list().addAll(obj.getRetObject());
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									break;
								}
							}
							break;
						case constraints.ACTIONCODE.LAYERLIST:
							switch (obj.getRetCode()) {
								// Layer replies only produce a toast on failure; nothing here
								// handles a successful one.
								case constraints.RETCODE.FAIL: { //error
									try {
										Toast.makeText(mActivity, obj.getMessage() + ", retCode = " + obj.getRetCode(), Toast.LENGTH_SHORT).show();
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								}
							}
							break;
					}
				}
			}
		}
	}
}
