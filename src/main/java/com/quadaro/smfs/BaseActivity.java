/*
 * Base activity holding shared helpers: preference access, one reusable progress dialog, alert
 * dialogs whose button action is chosen by an integer type, and tracking of mobile and Wi-Fi
 * connectivity. onCreate must run before the other helpers, because it fetches the application
 * object, the preference objects and the ConnectivityManager they use. Alert buttons reach
 * subclasses through mHandler, which is never assigned here, and through the shared hMsg and
 * bundle fields. checkNetworkState registers networkCallback, which writes connection flags into
 * GLVNetworkState, and onDestroy unregisters it.
 */
package com.quadaro.smfs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quadaro.fislib.user.userinfo;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.GLVNetworkState;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.quadaRoProgress;
import com.quadaro.smfs.view.main.MainActivity;

public class BaseActivity extends AppCompatActivity {

	/**
	 * Alert type whose positive button starts the local map download, with the outcome delivered
	 * to download_ret_handler.
	 */
	public static final int ALERT_TYPE_LOCAL_MAP_DOWNLOAD = 1122;
	protected SmartMGApplication app = null;
	protected Context m_context = this;
	/**
	 * Both this field and m_context refer to the activity itself and are set during field
	 * initialization, before onCreate.
	 */
	protected Activity mActivity = this;
	protected SharedPreferences pref = null;
	protected SharedPreferences.Editor editor = null;
	protected ConnectivityManager connectivityManager = null;
	/**
	 * Must be set by a subclass before a Bluetooth or work-select alert is confirmed, since those
	 * branches call obtainMessage on it.
	 */
	public Handler mHandler;
	private Message hMsg = new Message();
	/**
	 * The same bundle is reused for every click, so keys put by earlier clicks are still present
	 * in later messages.
	 */
	private Bundle bundle = new Bundle();
	/**
	 * Created on first use by either show method and set back to null on dismiss, so the next show
	 * builds a new dialog.
	 */
	public quadaRoProgress progressDialog = null;
	private CountDownTimer countDownTimer = null;

	static final public String inCountry_In = "p.IKO";
	static final public String inCountry_InNK = "p.NKO";
	static final public String inCountry_Out = "p.OKO";
	static final public String inCountry_Null = "p.N";

	/**
	 * Static, so every activity instance reads and writes the same value; it starts as
	 * inCountry_Null.
	 */
	public static String current_location_state = inCountry_Null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException unless the running Application is a SmartMGApplication.
		app = (SmartMGApplication) getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
		editor = app.getPreferencesManager().getSharedPreferencesEditor();
		// checkNetworkState, networkCallback and onDestroy all use this manager.
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		try {
			connectivityManager.unregisterNetworkCallback(networkCallback);
		} catch (Exception e) {
			// Not registered: checkNetworkState was never called.
		}
		// Reached even when the unregister call above throws, since that failure is swallowed.
		super.onDestroy();
	}

	public Dialog showProgressDialogBtnCancel(String string, Activity act) {
		// A dialog already created by showProgressDialog is reused, so the 100 passed here only
		// takes effect when no dialog exists yet.
		if (progressDialog == null) {
			progressDialog = new quadaRoProgress(this, act, 100);
		}
		// Unlike showProgressDialog, a dialog already on screen is dismissed and then shown again.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// ColorDrawable(0) is fully transparent, so only the dialog's own layout shows.
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		progressDialog.setMesssage(string);
		progressDialog.setCancelable(false);
		progressDialog.show();
		return progressDialog;
	}

	public Dialog showProgressDialog(String string, Activity act) {
		// Defaults to a non-cancelable dialog with no cancel listener.
		return showProgressDialog(string, act, false, null);
	}

	public Dialog showProgressDialog(String string, Activity act, boolean bool_cancel,
			DialogInterface.OnCancelListener OnCancel) {
		if (progressDialog == null) {
			progressDialog = new quadaRoProgress(this, act);
		}
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		progressDialog.setMesssage(string);
		progressDialog.setCancelable(bool_cancel);
		// A null listener clears any listener left on the reused dialog by an earlier call.
		progressDialog.setOnCancelListener(OnCancel);
		// If the dialog is already showing, only its message and settings change.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		return progressDialog;
	}

	public void dismissProgressDialog() {

		if (progressDialog == null) {
			return;
		}
		try {
			progressDialog.dismiss();
			// Kept when dismiss throws; otherwise the next show creates a fresh dialog, which may
			// belong to a different activity.
			progressDialog = null;
		} catch (Exception e) {
		}
	}

	/**
	 * The negative button only closes the dialog; the positive button runs the action picked by
	 * type, and a type with no case just closes it.
	 */
	public void alertDialog_show(final Context context, String title, String msg, String button,
								 String cancelButton, final int type) throws Exception {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// Back cannot cancel it, and the key listener consumes the first press of the search
			// key (repeat count 0).
			builder.setMessage(msg).setTitle(title).setCancelable(false)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0)) {
								return true;
							}
							return false;
						}
					})
					.setPositiveButton(button, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							switch (type) {
								case ConstantValue.APP_QUIT:
									finish();
									overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
									break;
								case ConstantValue.BLUETOOTH_ENABLE:
									try {
										// The enable branch puts 21 under this key and the disable
										// branch puts 22.
										hMsg = mHandler.obtainMessage();
										bundle.putInt("bluetooth_enable_return", 21);
										hMsg.setData(bundle);
										mHandler.sendMessage(hMsg);
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								case ConstantValue.BLUETOOTH_DISABLE:
									try {
										hMsg = mHandler.obtainMessage();
										bundle.putInt("bluetooth_enable_return", 22);
										hMsg.setData(bundle);
										mHandler.sendMessage(hMsg);
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								case ConstantValue.APP_LOGOUT:
									Util.logout(context);
									break;
								case ConstantValue.WORK_SELECT:
									hMsg = mHandler.obtainMessage();
									bundle.putBoolean("work_select", true);
									hMsg.setData(bundle);
									mHandler.sendMessage(hMsg);
									break;
								case ConstantValue.MEASURE_QUIT:
									if (mHandler != null) {
										// Only this branch checks mHandler for null before using
										// it, sending an empty message with what set to 60.
										mHandler.sendEmptyMessage(60);
									}
									break;

								case ALERT_TYPE_LOCAL_MAP_DOWNLOAD:
									Util.downloadLocalMap(mActivity, download_ret_handler);
									break;
							}
						}
					})
					.setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// 'No' Button Event
						}
					}
					);
			// Create the AlertDialog
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			// Every exception thrown while building or showing the dialog ends here, so none
			// reaches the caller despite the throws clause.
			e.printStackTrace();
		}
	}

	/**
	 * Single-button variant, shown as the negative button; only type 812345 gives it an action,
	 * which stores the saved login ID and device UUID in the library's user info, opens
	 * MainActivity and finishes this activity.
	 */
	public void alertDialog_show(final Context context, String title, String msg, String button,
			final int type)
			throws Exception {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(msg).setTitle(title).setCancelable(false)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
							if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0)) {
								return true;
							}
							return false;
						}
					})
					.setNegativeButton(button, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// 'No' Button Event
							if (type == 812345) {
								try {
									// If anything in this block throws, the trace is printed and
									// MainActivity is not started.
									userinfo user = app.getMagnet_libmain().getUserInfo();
									if (user == null) {
										userinfo nowuser = new userinfo();
										// Missing preference keys give empty strings, so the ID
										// and UUID may be stored empty.
										nowuser.userID = pref.getString("LOGIN_ID", "");
										nowuser.userUUID = pref.getString("DEVICE_UUID", "");
										app.getMagnet_libmain().setUserInfo(nowuser);
									} else {
										// An existing user object is updated in place and keeps
										// all its other fields.
										user.userID = pref.getString("LOGIN_ID", "");
										user.userUUID = pref.getString("DEVICE_UUID", "");
									}
									Intent intent = new Intent(m_context, MainActivity.class);
									startActivity(intent);
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});

			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as the single-button alertDialog_show, except that the message is rendered from
	 * HTML.
	 */
	public void alertDialog2_show(final Context context, String title, String msg, String button,
			final int type) throws Exception {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(Html.fromHtml(msg)).setTitle(title).setCancelable(false)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
							if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0)) {
								return true;
							}
							return false;
						}
					}).setNegativeButton(button, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// 'No' Button Event
							if (type == 812345) {
								try {

									userinfo user = app.getMagnet_libmain().getUserInfo();
									if (user == null) {
										userinfo nowuser = new userinfo();
										nowuser.userID = pref.getString("LOGIN_ID", "");
										nowuser.userUUID = pref.getString("DEVICE_UUID", "");
										app.getMagnet_libmain().setUserInfo(nowuser);
									} else {
										user.userID = pref.getString("LOGIN_ID", "");
										user.userUUID = pref.getString("DEVICE_UUID", "");
									}

									// 맵 화면으로 이동.
									Intent intent = new Intent(m_context, MainActivity.class);
									startActivity(intent);
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
			// Create the AlertDialog
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 942 is forwarded, and only to the fragment tagged with the current
		// view as a string, for example tag "3" when app.getCurrent_view() returns 3.
		if (requestCode == 942) {
			Fragment fragment = getSupportFragmentManager().
					findFragmentByTag(String.valueOf(app.getCurrent_view()));
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity.
	 */
	public Handler download_ret_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 shows the download-complete toast and 2 the retry toast; other values are
			// ignored.
			switch (msg.what) {
			    /* Success */
				case 1:
					Util.showToast(mActivity, R.string.complete_download);
					break;
				/* Fail */
				case 2:
					Util.showToast(mActivity, R.string.download_fail_please_retry_use_top_right_button);
					break;
			}
		}
	};

	/**
	 * A message with what 0 runs checkNetworkState on this handler's thread; other values are
	 * ignored.
	 */
	public Handler network_state_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					checkNetworkState();
					break;
			}
		}
	};

	public void checkNetworkState() {
		// Exceptions from building the request or registering the callback are only printed.
		try {
			// The request asks for an unrestricted, internet-capable network carried over either
			// Wi-Fi or cellular.
			NetworkRequest.Builder builder = new NetworkRequest.Builder();
			builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
			builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
			builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
			builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

			NetworkRequest networkRequest = builder.build();
			connectivityManager.requestNetwork(networkRequest, networkCallback);
			connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
		@Override
		public void onAvailable(@NonNull Network network) {
			// Reads the currently active network, not the network passed in, so the flags follow
			// whichever network is active when the callback fires.
			NetworkInfo active_info = connectivityManager.getActiveNetworkInfo();
			if ( active_info != null ){
				// When no connection is recorded yet, the main activity's local IP address is
				// stored on the application, but only if that activity is a MainActivity.
				if ( !GLVNetworkState.isConnected() ) {
					Activity act = app.getMain_activity();
					if(act instanceof MainActivity) {
						MainActivity main = (MainActivity)act;

						app.setNano_ip_address(main.getLocalIpAddress());
					}
				}

				Log.i("### con NetworkState", "" + active_info.getSubtype());
				Log.i("### con NetworkState", active_info.getSubtypeName());
				Log.i("### con NetworkState", active_info.getTypeName());
				Log.i("### con NetworkState", "is connected = " + active_info.isConnected());
				// The type name picks the flag: "MOBILE" writes the mobile flag, "WIFI" the Wi-Fi
				// flag, and any other type writes neither.
				if (active_info.getTypeName().equals("MOBILE")) {
					GLVNetworkState.setMobileConnected(active_info.isConnected());
				} else if
				(active_info.getTypeName().equals("WIFI")) {
					GLVNetworkState.setWifiConnected(active_info.isConnected());
				}
			}
		}

		@Override
		public void onLost(@NonNull Network network) {
			NetworkInfo active_info = connectivityManager.getActiveNetworkInfo();
			if ( active_info != null ){
				Log.i("@@@ discon NetworkState", "" + active_info.getSubtype());
				Log.i("@@@ discon NetworkState", active_info.getSubtypeName());
				Log.i("@@@ discon NetworkState", active_info.getTypeName());
				Log.i("@@@ discon NetworkState", "is connected = " + active_info.isConnected());
				// Example: if Wi-Fi is lost while mobile stays active, only the mobile flag is
				// written here and the Wi-Fi flag keeps its value.
				if (active_info.getTypeName().equals("MOBILE")) {
					GLVNetworkState.setMobileConnected(active_info.isConnected());
				} else if (active_info.getTypeName().equals("WIFI")) {
					GLVNetworkState.setWifiConnected(active_info.isConnected());
				}
			} else {
				// With no active network left, both flags are cleared.
				GLVNetworkState.setMobileConnected(false);
				GLVNetworkState.setWifiConnected(false);
			}
		}
	};
}
