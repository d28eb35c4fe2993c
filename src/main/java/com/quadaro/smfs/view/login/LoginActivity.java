/*
 * Runs the login screen. It restores saved credentials and settings, then signs the user in either
 * online through the loginoperation library object or offline against an encrypted certification
 * file on the device. Online results arrive later in ariseGenEvent. That method reports errors as
 * toasts, moves to the next configured server when the connection fails and, on success, checks
 * the license and the device before loginComplete stores credentials and license dates. The saved
 * values and the certification file that fisLocalLogin checks are the ones loginComplete writes,
 * so an offline login relies on an earlier successful online one. globalmain.g_onoffline_flag, set
 * by each login button, decides whether loginComplete opens MainActivity directly or goes through
 * the offline notice popup.
 */
package com.quadaro.smfs.view.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.user.connectinfo;
import com.quadaro.fislib.user.licenseinfo;
import com.quadaro.fislib.user.loginoperation;
import com.quadaro.fislib.user.userinfo;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.ServerCfgInfo;
import com.quadaro.smfs.utility.AppWebChromeClient;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.GetVersionCode;
import com.quadaro.smfs.utility.NetworkUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.PdcGlobal;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.UtilLogin;
import com.quadaro.smfs.utility.algorithm.KISA_HIGHT_ECB;
import com.quadaro.smfs.utility.customUi.CustomUiAlertDialogButtonOne;
import com.quadaro.smfs.utility.customUi.InterfaceAlertDialogButton;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.login.popup.UseManualPopup;
import com.quadaro.smfs.view.main.MainActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Acts as its own listener for two callbacks: magnetListner delivers login results to
 * ariseGenEvent, and InterfaceAlertDialogButton delivers the offline notice popup's button press
 * to actionClick.
 */
public class LoginActivity extends BaseActivity implements magnetListner, InterfaceAlertDialogButton {

	static final String TAG = LoginActivity.class.getSimpleName();

	Context m_context = this;
	PackageInfo package_info = null;
	loginoperation login_operation = null;
	EditText et_input_id = null;
	EditText et_input_passwd = null;
	CheckBox ckb_save_login_info = null;
	TextView tv_agency = null;
	TextView tv_database = null;
	TextView tv_country = null;
	ImageView img_unlock = null;
	WebView webview_no_use = null;
	Spinner spinner_login_type = null;
	ArrayAdapter<CharSequence> adapter_login_type = null;

	TextView tv_use_manual = null;

	/**
	 * Filled by initFcm and also saved under "fcm_token", which fisLogin reads back from
	 * preferences rather than from this field.
	 */
	String fcm_token = "";
	/**
	 * Holds the encrypted device UUID from Util.getDeviceUUID; every use decrypts it with HIGHT
	 * ECB first, but it is saved to preferences in its encrypted form.
	 */
	String tmp_device_uuid = "";
	String tmp_device_id = "";
	/**
	 * Starts as the stored LOGIN_LICENSE and is replaced by the value returned from the unlock
	 * dialog; checkUnlockLicense compares its computed code against it.
	 */
	String unlock_license = "";
	/**
	 * Set only from a successful server reply in ariseGenEvent and read by loginComplete, so
	 * loginComplete must not run before that reply.
	 */
	licenseinfo license_info = null;
	
	private ViewInterface view_interface = null;
	/**
	 * Counts automatic retries against other servers after connection errors; reset to 0 when the
	 * retries run out or no other server exists.
	 */
	int numLoginTry = 0;

	/**
	 * Kept as a field so onStop and actionClick can close the offline notice popup.
	 */
	CustomUiAlertDialogButtonOne checkMsgPopup = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_activity);
		try {
			// Order matters: setInit creates package_info and the spinner adapter that setView
			// uses, and setView binds the widgets that setFunc fills. An exception in any step is
			// only logged, which leaves the later steps undone.
			setInit();
			setView();
			setFunc();
		} catch ( Exception e ) {
			e.printStackTrace();
		}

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
	public void onStop() {
		super.onStop();

		// Closes the offline notice popup when the activity stops, so it does not remain open
		// after the screen is left.
		if ( checkMsgPopup != null ) {
			checkMsgPopup.closePopup();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void setInit () throws Exception {
		// Online is the starting mode; the local-works button switches it to 1 before logging in.
		globalmain.g_onoffline_flag = 2;	//default online

		package_info = getPackageManager().getPackageInfo( getPackageName(), 0);
		// Registers this activity so that results of login_operation calls come back through
		// ariseGenEvent.
		login_operation = new loginoperation( (((SmartMGApplication) getApplicationContext()).getMagnet_libmain() ) );
		login_operation.setEventListener(this);

		initFcm();
		app.first_ent_main_flag = true;

		numLoginTry = 0;

		// Resets the shared connection database type each time the screen is created.
		globalmain.connectDbType = 0;

		// The spinner positions follow the order of the login_type array; positions 0 and 1 map to
		// login types 1000 and 2000.
		adapter_login_type = ArrayAdapter.createFromResource(this, R.array.login_type, R.layout.spinner_custom_item);
		adapter_login_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

	}

	private void setView () throws Exception {

		TextView tv_version = (android.widget.TextView) findViewById( R.id.tv_version );
		tv_version.setText( "v." + package_info.versionName );

		tv_agency = (TextView) findViewById(R.id.tv_agency);
		tv_agency.setOnClickListener( listener );

		tv_database = (TextView) findViewById(R.id.tv_database);
		// Shows the currently selected server, which ariseGenEvent updates when it moves to
		// another server.
		tv_database.setText( URL.serverConnectInfo.getDispName() );

		et_input_id = (EditText) findViewById(R.id.et_input_id);
		et_input_passwd = (EditText) findViewById(R.id.et_input_passwd);
		ckb_save_login_info = (android.widget.CheckBox) findViewById( R.id.ckb_save_login_info );
		ckb_save_login_info.setChecked( true );

		findViewById( R.id.btn_guest_login ).setOnClickListener( listener );
		findViewById( R.id.btn_sign_up ).setOnClickListener( listener );

		findViewById( R.id.btn_login ).setOnClickListener( listener );
		findViewById( R.id.btn_local_works ).setOnClickListener( listener );

		tv_country = (TextView) findViewById(R.id.tv_country);
		// Shows the last known location state; the location callback in setFunc replaces it once a
		// position arrives.
		tv_country.setText( current_location_state );

		img_unlock = (ImageView) findViewById(R.id.img_unlock);
		img_unlock.setOnClickListener( listener );

		ckb_save_login_info.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
				// Saves the checkbox state immediately, so setFunc reads the same flag on the next
				// launch.
				editor.putBoolean("save_login_info", isChecked);
				editor.commit();
			}
		});

		findViewById( R.id.iv_skyforest_logo ).setOnClickListener( listener );
		findViewById( R.id.iv_sokkia_logo ).setOnClickListener( listener );
		findViewById( R.id.iv_dcstek_logo ).setOnClickListener( listener );

		webview_no_use = (WebView) findViewById(R.id.webview_no_use);

		tv_use_manual = (TextView) findViewById(R.id.tv_use_manual);
		tv_use_manual.setPaintFlags( tv_use_manual.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
		tv_use_manual.setOnClickListener( listener );

		spinner_login_type = (Spinner) findViewById(R.id.spinner_login_type);
		spinner_login_type.setAdapter(adapter_login_type);
		// Restores the stored login type, with 1000 (position 0) as the default. Any other stored
		// value leaves the spinner at its default selection.
		int loginType = app.getPreferencesManager().getSharedPreferences().getInt("LOGIN_TYPE", 1000);
		switch ( loginType ) {
			case 1000:
				spinner_login_type.setSelection(0);
				break;
			case 2000:
				spinner_login_type.setSelection(1);
				break;
		}
		// The listener maps positions back to the same codes, and it both sets the application's
		// login type and saves it.
		spinner_login_type.setOnItemSelectedListener( spinnerSelectedListener );
	}

	private void setFunc () throws Exception {

		// Prefills the fields only when saving was turned on; otherwise both fields are cleared
		// and the ID field gets focus.
		if ( pref.getBoolean("save_login_info", false) ) {
			ckb_save_login_info.setChecked( true );
			et_input_id.setText ( pref.getString("LOGIN_ID", "") );
			et_input_passwd.setText( pref.getString("LOGIN_PASSWD", "") );

		} else {
			ckb_save_login_info.setChecked( false );
			et_input_id.setText ( "" );
			et_input_passwd.setText( "" );
			et_input_id.requestFocus();
		}

		// The callback runs when a position is found. It saves the coordinates, publishes them to
		// PdcGlobal and recomputes the location state shown on screen, which checkUnlockLicense
		// later uses.
		Util.requestLocation ( this.m_context, new Util.OnLocationListener() {
			@Override
			public void onLocationListener(double lat, double lon) {

				editor.putString( "RECENT_MY_POS_LAT", lat + "" );
				editor.putString( "RECENT_MY_POS_LON", lon + "" );
				editor.commit();

				PdcGlobal.lat = lat;
				PdcGlobal.lon = lon;

				// A result of "p.OKO" from the country check triggers a second check with "p.NKO",
				// and the second result replaces the first.
				current_location_state = Util.checkLocation ( lon, lat, Locale.KOREA.getCountry() );
				if ( current_location_state.equals("p.OKO") ) {
					current_location_state = Util.checkLocation( lon, lat, "p.NKO" );
				}

				tv_country.setText( current_location_state );

				Util.checkUnlockLicenseAuth( m_context );
			}
		} );
		
		checkUpdateVersion();
		
		unlock_license = pref.getString("LOGIN_LICENSE", "");
		// The lock icon only reflects the flag that checkUnlockLicense last saved; it does not
		// check the license again here.
		if ( pref.getBoolean("LOGIN_LICENSE_AUTH", false) ) {
			img_unlock.setImageResource( R.drawable.img_unlock );
		} else {
			img_unlock.setImageResource( R.drawable.img_lock );
		}

		// The guide dialog shows only when no login ID has ever been saved, so in practice only
		// before the first successful login.
		showFirstUserDialog();
		setWebView();
	}

	
	
	private void showFirstUserDialog () {
		String user_id_str = pref.getString("LOGIN_ID", "");
		if ( !user_id_str.equals("") ) {
			return;
		}
		
		AlertDialog.Builder alert_confirm = new AlertDialog.Builder( mActivity );
		alert_confirm.setTitle( R.string.use_manual )
		.setMessage( R.string.first_guide )
		.setCancelable( true )
		.setPositiveButton( R.string.shortcuts,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				actionButtonUseManual();
			}
		} )
		.setNegativeButton( R.string.close,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		} );
		AlertDialog alert = alert_confirm.create();
		alert.show();
	}
	
	private void setWebView () throws Exception {

		PackageInfo pi = getPackageManager().getPackageInfo( getPackageName(), 0 );
		// Adds the app version to the WebView user agent, so the server can see which build made
		// the request.
		webview_no_use.getSettings().setUserAgentString( webview_no_use.getSettings().getUserAgentString() + " appver=" + pi.versionName );

		webview_no_use.getSettings().setJavaScriptEnabled(true);
		webview_no_use.getSettings().setUseWideViewPort(true);	//웹뷰 화면을 디바이스에 맞춤.
		webview_no_use.getSettings().setSupportZoom(true);
		// Sets an app cache size but then turns the cache off and disables caching, so every load
		// goes to the network.
		webview_no_use.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		webview_no_use.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview_no_use.getSettings().setAppCacheEnabled(false);
		webview_no_use.getSettings().setBuiltInZoomControls(true);
		webview_no_use.getSettings().setAllowFileAccessFromFileURLs( false );
		webview_no_use.getSettings().setAllowUniversalAccessFromFileURLs( false );

		webview_no_use.setWebChromeClient( new AppWebChromeClient () {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

			}
		});

		// The settings above must be applied before loading; loadUrl starts the request as soon as
		// it is called.
		loadUrl ();
	}

	private void loadUrl () throws Exception {
		String tmp_url = "";
		// Builds the map request on top of URL.REQ_URL, so it follows any server switch made
		// before this call.
		tmp_url = URL.REQ_URL + "fis_req_mobile_map.do";
		tmp_url += "?base_map=150900";
		tmp_url += "&geojson_file=";
		tmp_url += "&nano_add=" + app.getNano_ip_address();

		// The port is fixed, while the host comes from the application's configured address.
		tmp_url += "&nano_port=" + "7224";
		tmp_url += "&view_option=" + 0;
		tmp_url += "&view_text_option=" + 0;
		webview_no_use.loadUrl( tmp_url );
	}

	private void checkUpdateVersion () throws Exception {
		// Hands the installed version name to GetVersionCode, which performs the update check
		// asynchronously.
		new GetVersionCode( this, package_info.versionName ).execute();
	}
	
	private void initFcm () throws Exception {
		// The token is logged and then saved under "fcm_token", the key fisLogin uses when it
		// builds the login request.
		fcm_token = FirebaseInstanceId.getInstance().getToken();
		Log.d("firebase", "#######################################################\n" +
				"getToken() : " + fcm_token +
				"\n#######################################################"
		);

		editor.putString("fcm_token", fcm_token);
		editor.commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1000 matches the unlock icon's startActivityForResult. Other results, and
		// canceled results, are ignored.
		if ( requestCode == 1000 ) {
			if ( resultCode == Activity.RESULT_OK ) {
				try {
					// The returned key becomes the value checkUnlockLicense compares against on
					// the next successful online login; it is not persisted here.
					unlock_license = data.getStringExtra("TYPE_LICENSE");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * All buttons and logos share this listener and are told apart by view ID. Any exception
	 * inside a handler is caught and logged, so a failing action does nothing visible.
	 */
	private View.OnClickListener listener = new OnSingleClickListener() {

		@Override
		public void onSingleClick( View v) {
			try {
				switch ( v.getId() ) {
					case R.id.iv_sokkia_logo :
						callExtUrl("http://www.partner-one.example");
						break;
					case R.id.iv_skyforest_logo :
						callExtUrl("http://www.partner-two.example/");
						break;
					case R.id.iv_dcstek_logo :
						callExtUrl("https://www.youtube.com/watch?v=lL3kTJsJI60");
						break;
					// Guest login and sign-up only show a "support later" toast.
					case R.id.btn_guest_login :
						Util.showToast( getParent(), R.string.support_later );
						break;
					case R.id.btn_sign_up :
						Util.showToast( getParent(), R.string.support_later );
						break;
					case R.id.btn_login :
						// Marks the session as online, so loginComplete opens MainActivity
						// directly after a successful login.
						globalmain.g_onoffline_flag = 2;
						fisLogin();						
						break;
					case R.id.btn_local_works :
						// Marks the session as offline work. With connectivity status 1 or 2 it
						// still logs in online, so loginComplete then shows the offline notice.
						// With status 3 it checks local credentials only, and any other status
						// does nothing.
						globalmain.g_onoffline_flag = 1;
						int status = NetworkUtil.getNetworkConnectionStatus( getApplicationContext() );
						if ( status == 1 || status == 2 ) {
							fisLogin();
						} else if ( status == 3 ) {
							fisLocalLogin();
						}
						break;

					case R.id.tv_agency :

						new AgencyListPopupDialog().show( getSupportFragmentManager(), null );
						break;

					case R.id.tv_use_manual:

						actionButtonUseManual();
						break;

					// Opens the unlock dialog for a result; onActivityResult picks up the entered
					// license under request code 1000.
					case R.id.img_unlock :
						Intent intent_licenser_unlock = new Intent( m_context, LicenseUnlockPopupDialog.class);
						startActivityForResult(intent_licenser_unlock, 1000);
						break;
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Opens the address with whatever application handles ACTION_VIEW for it.
	 */
	private void callExtUrl ( String p_url ) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse( p_url ));
		startActivity(intent);
	}

	private AdapterView.OnItemSelectedListener spinnerSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			if( parent.getId() == R.id.spinner_login_type) {

				// Positions other than 0 and 1 change nothing.
				switch ( position ) {
					case 0 :
						app.setLoginType(1000);
						saveLoginTypePreferences( 1000 );
						break;
					case 1 :
						app.setLoginType(2000);
						saveLoginTypePreferences( 2000 );
						break;
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Writes through the PreferencesManager editor, which is not the editor field the rest of this
	 * class uses.
	 */
	private void saveLoginTypePreferences ( int type ) {
		app.getPreferencesManager().getSharedPreferencesEditor().putInt("LOGIN_TYPE", type );
		app.getPreferencesManager().getSharedPreferencesEditor().commit();
	}

	private void actionButtonUseManual () {

		// Looks up the popup by its tag first, so repeated taps do not stack a second copy.
		if ( getSupportFragmentManager().findFragmentByTag( UseManualPopup.TAG ) == null ) {
			UseManualPopup popup = new UseManualPopup();
			popup.setDialogListener(new UseManualPopup.DialogListener() {

				@Override
				public void dialogListener(int action, Object obj) {
				}
			});
			popup.show(getSupportFragmentManager(), UseManualPopup.TAG);
		}
	}

	//------------------------------------------------------------------------- LOGIN CHECK
	/**
	 * online 로그인 유효 기한 check
	 * @param lastLoginDate
	 * @return 사용 가능 여부 ( true : 가능, false : 불가능 )
	 */
	private boolean checkOnLineLoginDate ( long lastLoginDate ) {

		// Zero means no recorded login and negative values are rejected. Otherwise the login is
		// valid when no more than 72 hours have passed: 1000 × 60 × 72 × 60 = 259,200,000 ms.
		if (lastLoginDate == 0) {
			return false;
		} else if (lastLoginDate > 0) {
			boolean isLoad;
			long diffTimes;

			diffTimes = System.currentTimeMillis() - lastLoginDate;

			final long LOGIN_MAX_EXP = 72; // hours
			final long LOGIN_MAX_EXP_TIMES = 1000 * 60 * LOGIN_MAX_EXP * 60;

			if (diffTimes <= LOGIN_MAX_EXP_TIMES) {
				isLoad = true;
			} else {
				isLoad = false;
			}
			return isLoad;
		} else {
			return false;
		}
	}

	/**
	 * Validates an offline login entirely on the device. Each failing check shows its own toast
	 * and returns. A parse or I/O failure is caught and reported with the generic offline error
	 * message.
	 */
	private void fisLocalLogin() {

		try {

			final String id = et_input_id.getText().toString().trim();
			final String passwd = et_input_passwd.getText().toString().trim();
			// The UUID is decrypted before the checks because the certification file stores it
			// decrypted, as makeAuthFile writes it.
			tmp_device_uuid = Util.getDeviceUUID(getApplicationContext(), app);

			//uuid decrypt
			String key = "YOUR_16BYTE_KEY_";    //16 bytes
			byte[] encData = Util.ascii_to_byte( tmp_device_uuid );
			byte[] temp = KISA_HIGHT_ECB.HIGHT_ECB_Decrypt( key.getBytes(), encData, 0, encData.length );
			String dec_device_uuid = new String(temp);

			// These values are saved by loginComplete; if they are missing, there has been no
			// successful online login on this device.
			final String save_id_str = pref.getString("LOGIN_ID", "");
			final String save_passwd_str = pref.getString("LOGIN_PASSWD", "");
			final String save_uuid = pref.getString("DEVICE_UUID", "");
			final long save_end_date = pref.getLong("LICENSE_END_DATE", 0);
			
			// Input checks come first, then stored-state checks, then the certification file, so
			// the user sees the most specific problem first.
			if ( id.equals("") ) {
				String msg = getString(R.string.please_input_id).toString();
				Toast.makeText( getApplicationContext(), msg, Toast.LENGTH_SHORT ).show();
				return;
			}
			if ( passwd.equals("") ) {
				String msg = getString(R.string.please_input_passwd).toString();
				Toast.makeText( getApplicationContext(), msg, Toast.LENGTH_SHORT ).show();
				return;
			}
			if ( dec_device_uuid.equals("") ) {
				String msg = getString(R.string.please_input_uuid).toString();
				Toast.makeText( getApplicationContext(), msg, Toast.LENGTH_SHORT ).show();
				return;
			}

			if ( save_id_str.equals("") || save_passwd_str.equals("") ) {
				String msg = getString(R.string.offline_login_error_msg);
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				return;
			}

			if ( save_uuid.equals("") ) {
				String msg = getString(R.string.check_registration_that_your_device);
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				return;
			}

			// A license end date that was never stored reads as 0, which is always in the past, so
			// this check also fails.
			if ( save_end_date < System.currentTimeMillis() ) {
				String msg = getString(R.string.your_license_has_expired);
				Toast.makeText( m_context, msg, Toast.LENGTH_SHORT).show();
				return;
			}

			//파일이 없을 경우 처리
			if (!UtilLogin.checkCertificationFile() ) {
				String msg = getString(R.string.offline_login_error_msg);
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				return;
			}

			//암호화된 파일 읽기
			String tmp_data = UtilLogin.stringDecrypt( UtilLogin.readSecurityFile() );

			// The decrypted file is the JSON written by makeAuthFile; a missing key throws and
			// ends in the catch's generic error toast.
			JSONObject nJsonParse = new JSONObject( tmp_data );

			// The entered ID and password are trimmed and compared with the file's values; the
			// decrypted device UUID must also match the stored one.
			if ( !et_input_id.getText().toString().trim().equals( nJsonParse.getString("id").trim() ) ) {
				String msg = getString(R.string.id_not_exist);
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				return;
			}

			if (!et_input_passwd.getText().toString().trim().equals(nJsonParse.getString("passwd").trim())) {
				String msg = getString(R.string.passwd_not_exist);
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				return;
			}

			if (!dec_device_uuid.equals(nJsonParse.getString("uuid").trim())) {
				String msg = getString(R.string.check_registration_that_your_device);
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				return;
			}

			// On success the user still has to confirm the notice popup, and actionClick does the
			// actual switch to MainActivity.
			showLocalLoginPopup();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), getString(R.string.offline_login_error_msg), Toast.LENGTH_SHORT).show();
		}
	}

	private void showLocalLoginPopup () {

		// Clears notices left from an earlier session before the offline notice is shown.
		if ( app.getMagnet_libmain().getNoticeList() != null ) {
			app.getMagnet_libmain().getNoticeList().clear();
		}

		String msg2 = getString(R.string.offline_work_notice_msg2) + "<br><br>" + getString(R.string.offline_work_notice_msg3) + "<br><br>" + "<font color=\"#FF0000\">" + getString(R.string.offline_work_notice_caution_msg ) + " </font>" ;
		// The action ID passed here is what actionClick checks for, so the two values must stay
		// equal.
		checkMsgPopup = new CustomUiAlertDialogButtonOne( m_context, Html.fromHtml( msg2 ), 812345 );
		checkMsgPopup.show();
	}

	/**
	 * Sends the online login request. The result comes back later through ariseGenEvent, which
	 * calls this method again when it switches servers. Exceptions are only logged.
	 */
	private void fisLogin() {
		try {
			if ( app.getMagnet_libmain().getNoticeList() != null ) {
				app.getMagnet_libmain().getNoticeList().clear();
			}

			String id = et_input_id.getText().toString().trim();
			String passwd = et_input_passwd.getText().toString().trim();
			String token = pref.getString("fcm_token", "");
			// The UUID from Util.getDeviceUUID is kept encrypted in tmp_device_uuid for
			// loginComplete, while the request carries the decrypted form.
			tmp_device_uuid = Util.getDeviceUUID(getApplicationContext(), app);

			//uuid decrypt
			String key = "YOUR_16BYTE_KEY_";    //16 bytes
			byte[] encData = Util.ascii_to_byte( tmp_device_uuid );
			byte[] temp = KISA_HIGHT_ECB.HIGHT_ECB_Decrypt( key.getBytes(), encData, 0, encData.length );
			String dec_device_uuid = new String(temp);
			
			tmp_device_id = Util.getDeviceId (getApplicationContext() );			
			String device_name = Util.getDeviceName(getApplicationContext());
			String device_phone_number = Util.getDevicePhoneNumber(getApplicationContext());
			if ( device_phone_number == null ) {
				device_phone_number = "";
			}
			
			// Empty ID, empty password or an empty decrypted UUID stop the request before the
			// progress dialog is shown.
			if ( "".equals( id ) ) {
				String msg = getApplicationContext().getString(R.string.please_input_id ).toString();
				Toast.makeText( getApplicationContext(), msg, Toast.LENGTH_SHORT ).show();
				return;
			}
			if ( "".equals( passwd ) ) {
				String msg = getApplicationContext().getString(R.string.please_input_passwd ).toString();
				Toast.makeText( getApplicationContext(), msg, Toast.LENGTH_SHORT ).show();
				return;
			}
			if ( "".equals( dec_device_uuid ) ) {
				String msg = getApplicationContext().getString(R.string.please_input_uuid ).toString();
				Toast.makeText( getApplicationContext(), msg, Toast.LENGTH_SHORT ).show();
				return;
			}
			if ( "".equals( device_phone_number ) ) {
			}
			if ( "".equals( token ) ) {
			}
			// Shows the progress dialog; ariseGenEvent dismisses it after a reply in its 1100
			// sub-action branch.
			showProgressDialog( getApplicationContext().getString(R.string.login_msg), app.getMain_activity() );
			
			GLV.onNetworkArrow();
			
			// Reads the login type from the spinner and falls back to 1000 for any position other
			// than 0 or 1.
			int loginType = 1000;
			switch ( spinner_login_type.getSelectedItemPosition() ) {
				case 0 :
					loginType = 1000;
					break;
				case 1 :
					loginType = 2000;
					break;
			}
			
			// Request fields are sent under these exact key names; the phone number defaults to ""
			// when the device gives none.
			JSONObject jtmp = new JSONObject();
			jtmp.put("userID", id );
			jtmp.put("userPASSWD", passwd );
			jtmp.put("userTOKEN", token );
			jtmp.put("userDeviceID", tmp_device_id );
			jtmp.put("userUUID", dec_device_uuid );
			jtmp.put("userTelNum", device_phone_number );
			jtmp.put("deviceModelName", device_name);
			jtmp.put("userCountry", Util.getCountryCode( m_context ) );
			jtmp.put("appVersion", "1.1051");
			jtmp.put("loginType", loginType);
			login_operation.userLogin( jtmp );	//return ariseGenEvent ( snd )
			// The network indicator is switched off as soon as userLogin returns, not when the
			// reply arrives.
			GLV.offNetworkArrow();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Computes an unlock code from the license key, saves whether it matches unlock_license, and
	 * updates the lock icon. It then decides whether the license may be activated. Empty keys and
	 * keys that do not split into exactly 4 parts are allowed without this check.
	 */
	private boolean checkUnlockLicense ( String license ) {
		if ( TextUtils.isEmpty(license) ) {
			return true;
		}
		String[] arr = license.split("-", -1);
		if ( arr.length != 4 ) {
			return true;
		}
		String tmp_license = "";
		int total = 0;
		// Each part adds up its digits and skips other characters. For "12-34-5-6" the sums are 3,
		// 7, 5 and 6, each written as a two-character field padded with '0' by
		// Util.convertPaddingString.
		for( int i=0; i<arr.length; i++ ) {
			int num = 0;
			for ( int j=0; j<arr[i].length(); j++ ) {
				try {
					num += Integer.parseInt( arr[i].substring(j, j+1) );
				} catch ( Exception e ) {
					continue;
				}
			}
			total += num;
			tmp_license += Util.convertPaddingString( num + "", 2, '0' );
		}
		// The check field is total / 3 + 10 using integer division. For the example the total is
		// 21, so 21 / 3 + 10 = 17, which gives five fields in all.
		tmp_license += Util.convertPaddingString( ( (total / 3) + 10 ) + "", 2, '0' );
		if ( tmp_license.equalsIgnoreCase( unlock_license ) ) {
			editor.putBoolean("LOGIN_LICENSE_AUTH", true );
			editor.commit();
			img_unlock.setImageResource( R.drawable.img_unlock );
		} else {
			editor.putBoolean("LOGIN_LICENSE_AUTH", false );
			editor.commit();
			img_unlock.setImageResource( R.drawable.img_lock );
		}

		// The location state overrides the match: "p.IKO" and "p.N" (ignoring case) always allow,
		// "p.OKO" always refuses, and any other state allows only when the code matched.
		if ( current_location_state.equals("p.IKO") ) {
			return true;
		}
		if ( current_location_state.equalsIgnoreCase( "p.N" ) ) {
			return true;
		}
		if ( current_location_state.equalsIgnoreCase( "p.OKO" ) ) {
			return false;
		}

		if ( tmp_license.equalsIgnoreCase( unlock_license ) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs only after a successful server reply that matched this device. When the license check
	 * passes, it writes the certification file and all values that fisLocalLogin and actionClick
	 * later read, then continues according to the online or offline flag.
	 */
	private void loginComplete ( long startDate, long endDate, int type ) {

		try {
			boolean auth = checkUnlockLicense( license_info.licenseKey );
			if ( auth ) {
			
				// The file is written before the preferences, and a failure inside makeAuthFile is
				// only logged, so the preferences are still saved.
				makeAuthFile ();
				
				// Dates are stored as epoch milliseconds; fisLocalLogin compares LICENSE_END_DATE
				// with the current time.
				editor.putLong ( "LICENSE_START_DATE", startDate );
				editor.putLong ( "LICENSE_END_DATE", endDate );
				editor.putInt ( "LICENSE_TYPE", type );
		
				editor.putString("DEVICE_ID", tmp_device_id);
				// Stores the UUID still encrypted, while the certification file holds the
				// decrypted form.
				editor.putString("DEVICE_UUID", tmp_device_uuid);
				editor.putString("LOGIN_ID", et_input_id.getText().toString().trim() );
				editor.putString("LOGIN_PASSWD", et_input_passwd.getText().toString().trim() );
				editor.putLong("LOGIN_DATE", System.currentTimeMillis() );
				editor.commit();

				// A flag value other than 1 or 2 saves everything but leaves the screen open.
				if ( globalmain.g_onoffline_flag == 2 ) {
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
					finish();
				} else if ( globalmain.g_onoffline_flag == 1 ) {
					showLocalLoginPopup();
				}
			} else {
				String msg = getString(R.string.cannot_activate_the_license_in_this_country);
				Toast.makeText(m_context, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the id, password, decrypted UUID and device ID as JSON, encrypted by UtilLogin.
	 * fisLocalLogin reads it back with stringDecrypt and compares the id, passwd and uuid fields.
	 */
	private void makeAuthFile () {
		try {
			
			String id = et_input_id.getText().toString().trim();
			String passwd = et_input_passwd.getText().toString().trim();
			String uuid = tmp_device_uuid;
			
			//uuid decrypt
			String key = "YOUR_16BYTE_KEY_";    //16 bytes
			byte[] encData = Util.ascii_to_byte( uuid );
			byte[] temp = KISA_HIGHT_ECB.HIGHT_ECB_Decrypt( key.getBytes(), encData, 0, encData.length );
			String dec_device_uuid = new String(temp);
			
			String device_id = this.tmp_device_id;
			
			JSONObject nJsonParse = new JSONObject();
			nJsonParse.put("id", id);
			nJsonParse.put("passwd", passwd);
			nJsonParse.put("uuid", dec_device_uuid);
			nJsonParse.put("device_id", device_id);
			
			//파일 데이터 암호화			
			String tmp_data = UtilLogin.stringEncrypt ( nJsonParse.toString() );
			UtilLogin.makeSecurityFile( tmp_data, "UTF-8" );
			
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}	

	/**
	 * Receives results from loginoperation. Only action 10400 is handled, and within it
	 * sub-actions 1101 and 1100. A return code of -1 shows a message chosen by error code, and a
	 * return code of 1 continues the login.
	 */
	@Override
	public void ariseGenEvent ( senderObject snd, String str, int action ) {

		Log.i(TAG, "####  str = " + str + ", action = " + action);

		if ( action == 10400 ) {
			switch ( snd.getSubActionCode() ) {
			// In this branch a return code of 1 goes straight to the offline notice popup without
			// going through loginComplete, and this branch does not dismiss the progress dialog.
			case 1101 :
				switch ( snd.getRetCode() ) {
				case -1 :
					switch ( snd.getErrCode() ) {
					case -9 :
						Toast.makeText(m_context, R.string.test_date_expired, Toast.LENGTH_SHORT).show();
						break;
					case -8 :
						Toast.makeText(m_context, R.string.license_no_available, Toast.LENGTH_SHORT).show();
						break;
					case -7 :
						Toast.makeText(m_context, R.string.license_date_expired, Toast.LENGTH_SHORT).show();
						break;
					case -5 :
						Toast.makeText(m_context, R.string.this_is_a_korean_only_license_check_your_license_information, Toast.LENGTH_SHORT).show();
						break;
					case -4 :
					// Two different error codes lead to the same password message here, and
					// likewise for the ID below.
					case 5160 :	//passwd
						Toast.makeText(m_context, R.string.passwd_not_exist, Toast.LENGTH_SHORT).show();
						break;
					case -3 :
					case 5150 :	//id
						Toast.makeText(m_context, R.string.id_not_exist, Toast.LENGTH_SHORT).show();
						break;
					default :
						Toast.makeText(m_context, R.string.please_try_again_after_logging_in_to_the_server, Toast.LENGTH_SHORT).show();
						break;
					}
					
					break;
				case 1 :
					showLocalLoginPopup();
					
					break;
				}
				break;
				
			case 1100 :
				switch ( snd.getRetCode() ) {
				case -1 :
					
					switch ( snd.getErrCode() ) {
					case -45 :
						Toast.makeText(m_context, R.string.error_login_type, Toast.LENGTH_LONG).show();
						break;
					case -44 :
						Toast.makeText(m_context, R.string.error_req_dup_login, Toast.LENGTH_LONG).show();
						break;
					// Connection errors trigger a move to another server from
					// app.getServer_list(), followed by a retry.
					case 5110 :
					case 5120 :
						if ( app.getServer_list() != null && app.getServer_list().size() > 0 ) {
							
							boolean changeYn = false;
							// The list is walked from the entry after the current one and wraps
							// around. With 3 servers and cur = 2, indices 0, 1 and 2 are tried in
							// turn. The first entry whose domain differs from the current one is
							// chosen, so entries that share the current domain are skipped.
							int cur = app.getServer_list().indexOf( URL.serverConnectInfo );
							for ( int i=1; i<=app.getServer_list().size(); i++ ) {
								ServerCfgInfo tmp = app.getServer_list().get( (cur + i) % app.getServer_list().size() );
								if ( !TextUtils.equals( tmp.getDomain(), URL.serverConnectInfo.getDomain() ) ) {
									changeYn = true;
									URL.serverConnectInfo = tmp;
									break;
								}
							}
							
							if ( !changeYn ) {
								Toast.makeText(m_context, R.string.server_connect_error, Toast.LENGTH_LONG).show();
								numLoginTry = 0;
								
							} else {
								tv_database.setText( URL.serverConnectInfo.getDispName() );

								// Rebuilds HOST_URL, REQ_URL and the library's server address, so
								// the retried login and later page loads use the new server. The
								// port is added only when it is not empty.
								if ( TextUtils.isEmpty( URL.serverConnectInfo.getPort() ) ) {
									URL.HOST_URL = URL.PROTOCOL_HTTP + URL.serverConnectInfo.getDomain() + "/";
								} else {
									URL.HOST_URL = URL.PROTOCOL_HTTP + URL.serverConnectInfo.getDomain() + ":" + URL.serverConnectInfo.getPort() + "/";
								}
								URL.REQ_URL = URL.HOST_URL + "fis/";
								app.getMagnet_libmain().setDevAppServerURL( URL.HOST_URL );
								
								// The number of retries is bounded by the list size. With 3
								// servers, numLoginTry goes 0 → 1 → 2 across two automatic
								// retries, and the third failure shows the error and resets it to
								// 0. The "changing server" toast appears only on the first retry.
								if ( app.getServer_list().size() - 1 > numLoginTry ) {
									if ( numLoginTry == 0 ) {
										Toast.makeText(m_context, R.string.server_connect_error_change_server, Toast.LENGTH_SHORT).show();
									}
									
									numLoginTry++;
									fisLogin();
								} else {
									Toast.makeText(m_context, R.string.server_connect_error, Toast.LENGTH_LONG).show();
									numLoginTry = 0;
								}
							}
						} else {
							Toast.makeText(m_context, R.string.server_connect_error, Toast.LENGTH_LONG).show();
						}
						break;
					case 5150 :	//id
						Toast.makeText(m_context, R.string.id_not_exist, Toast.LENGTH_SHORT).show();
						break;
					case 5160 : //passwd
						Toast.makeText(m_context, R.string.passwd_not_exist, Toast.LENGTH_SHORT).show();
						break;
					case 5190 :
						Toast.makeText( m_context, R.string.do_not_add_your_device, Toast.LENGTH_SHORT).show();
						break;
					case -10 :
						Toast.makeText(m_context, R.string.do_not_add_your_device, Toast.LENGTH_SHORT).show();
						break;
					case -9 :
						Toast.makeText(m_context, R.string.test_date_expired, Toast.LENGTH_SHORT).show();
						break;
					case -8 :
						Toast.makeText(m_context, R.string.license_no_available, Toast.LENGTH_SHORT).show();
						break;
					case -7 :
						Toast.makeText(m_context, R.string.license_date_expired, Toast.LENGTH_SHORT).show();
						break;
					case -6 :
						Toast.makeText(m_context, R.string.please_update_program, Toast.LENGTH_SHORT).show();
						break;
					case -5 :
						Toast.makeText(m_context, R.string.this_is_a_korean_only_license_check_your_license_information, Toast.LENGTH_SHORT).show();
						break;
					case -4 :
						Toast.makeText(m_context, R.string.passwd_not_exist, Toast.LENGTH_SHORT).show();
						break;
					case -3 :
						Toast.makeText(m_context, R.string.id_not_exist, Toast.LENGTH_SHORT).show();
						break;
					}
					
					break;
				case 1 :
					if ( snd == null ) {
						break;
					}
					try {
						Vector ret_object = snd.getRetObject ();
						if(snd.getRetCode() == 1) { //RESULT OK
							
							// The first element of the reply is the user record, and its connect
							// list holds the devices registered to this user.
							userinfo usinf =  (userinfo)(ret_object.elementAt(0));
							Vector cnif_vt =  usinf.getConnectList ();
							
							FisGlobal.userId = usinf.userID;
							license_info =  usinf.getLicenseInfo ();
							// An empty license key or an end date already past stops the login.
							// The break leaves only the return-code switch, so the progress dialog
							// is still dismissed.
							if ( license_info.licenseKey.equals("") ) {
								Toast.makeText( m_context, R.string.register_your_license, Toast.LENGTH_SHORT).show();
								break;
							} else {
								FisGlobal.licenseInfo = license_info;
							}
							if ( license_info.licenseEnddate.getTime() < System.currentTimeMillis() ) {
								Toast.makeText( m_context, R.string.your_license_has_expired, Toast.LENGTH_SHORT).show();
								break;
							}
							
							int license_type = license_info.licenseType;
							int license_status = license_info.licenseStatus;
							
							// Completes the login only for the connect entry whose UUID equals
							// this device's decrypted UUID; if no entry matches, the login
							// silently ends.
							for ( int i = 0; i < cnif_vt.size() ; i++ ) {
								connectinfo cnif = (connectinfo) cnif_vt.elementAt(i);
								
								//uuid decrypt
								String key = "YOUR_16BYTE_KEY_";    //16 bytes
								byte[] encData = Util.ascii_to_byte( tmp_device_uuid );
								byte[] temp = KISA_HIGHT_ECB.HIGHT_ECB_Decrypt( key.getBytes(), encData, 0, encData.length );
								String dec_device_uuid = new String(temp);
								
								if ( cnif.deviceUuid.equals( dec_device_uuid ) ) {
									
									try {
										// The worker flag depends only on the first part of the
										// license key matching one of two fixed values. A key that
										// cannot be split leaves the flag unchanged, and its
										// current value is still saved.
										String[] arr = usinf.getLicenseInfo().licenseKey.split("-", -1);
										if ("2008".equals(arr[0]) || "2009".equals(arr[0])) {
											FisGlobal.surveyWorker = true;
										} else {
											FisGlobal.surveyWorker = false;
										}
									} catch ( Exception e ) {
										e.printStackTrace();
									}
									
									editor.putBoolean( "LOGIN_WORKER", FisGlobal.surveyWorker );
									editor.commit();
									
									usinf.userDeviceId = dec_device_uuid;
									loginComplete ( license_info.licenseStartdate.getTime(), license_info.licenseEnddate.getTime(), license_info.licenseType );
									// Leaves the device loop after the first match, so
									// loginComplete runs at most once per reply.
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				
				// Runs after either return code in this branch, including the early breaks above.
				dismissProgressDialog();
				break;
			}
		}
	}

	/**
	 * Handles the offline notice popup's button. Only the action ID given in showLocalLoginPopup
	 * is acted on.
	 */
	@Override
	public void actionClick(int actionId) {

		if ( actionId == 812345 ) {
			try {
				// Ensures the library has a user record carrying the saved login ID and encrypted
				// device UUID before MainActivity starts; a new record is created and registered
				// when none exists.
				userinfo usinf = app.getMagnet_libmain().getUserInfo();
				if ( usinf == null ) {
					usinf = new userinfo();
					usinf.userID = pref.getString("LOGIN_ID", "");
					usinf.userUUID = pref.getString("DEVICE_UUID", "");

					app.getMagnet_libmain().setUserInfo(usinf);
				} else {
					usinf.userID = pref.getString("LOGIN_ID", "");
					usinf.userUUID = pref.getString("DEVICE_UUID", "");
				}

				if ( checkMsgPopup != null ) {
					checkMsgPopup.closePopup();
				}

				// Starts MainActivity and finishes this activity, so Back does not return to the
				// login screen.
				startActivity(new Intent(m_context, MainActivity.class));
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
