/*
 * Shows a two-page sign-up dialog for a demo account, checks the entered fields, and sends
 * ID-check, license-count and registration requests through a loginoperation object whose replies
 * arrive in ariseGenEvent. onAttach captures the activity and application, then onCreateDialog
 * runs setInit, setView and setFunc in that order, because the spinners need the adapters built in
 * setInit and setFunc needs both the views and login_operation. A successful ID check stores its
 * state in dup_check_id and confirmId, which checkInputData consults before registration is sent.
 * A license-count reply fills licenseCountVO and relabels the purchase-place spinner with counts,
 * and page two will not register until that reply has arrived.
 */
package com.quadaro.smfs.view.login.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.user.loginoperation;
import com.quadaro.fislib.user.userinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.LicenseCountVO;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.UtilLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class DemoSignUpPopup extends DialogFragment implements magnetListner {

	public static final String TAG = "DemoSignUpPopup";
	
	public static final int STATUS_OK = 100;
	
	/**
	 * Minimum lengths: a 6-character ID fails with ERROR_ID_LENGTH and a 7-character password
	 * fails with ERROR_PASSWD_LENGTH.
	 */
	public static final int ID_LENGTH = 7;
	public static final int PW_LENGTH = 8;
	public static final int LISENCE_LENGTH = 4;
	
	/**
	 * CHECK_OK is the success value of checkInputData and REGISTER_OK the result passed to
	 * DialogListener; both equal 1, while every error code checkInputData returns is negative, so
	 * no error collides with success.
	 */
	public static final int CHECK_OK = 1;
	public static final int REGISTER_OK = 1;
	
	/**
	 * Error codes returned by checkInputData; actionRegister maps each one to an alert string.
	 */
	public static final int ERROR_ID = -3;						// 아이디를 입력하세요.
	public static final int ERROR_ID_VALIDATION = -4;			// 아이디에 특수문자 사용 불가
	public static final int ERROR_ID_BANWORD = -5;				// 아이디에 욕설이 들어 있습니다.
	public static final int ERROR_ID_DUP = -6;					// 중복 확인 하세요.
	public static final int ERROR_PASSWD = -7;					// 비밀번호를 입력하세요.
	public static final  int ERROR_PASSWD2 = -8;				// 비밀번호 확인을 입력하세요.
	public static final  int ERROR_PASSWD_DIFFERENT = -9;		// 비밀번호가 다릅니다.
	public static final  int ERROR_PASSWD_SPECIAL_CHARACTERS = -10; // 비밀번호 특수문자
	public static final int ERROR_EMAIL = -11;					// 이메일을 입력하세요
	public static final int ERROR_ID_LENGTH = -12;              // 아이디는 일곱글자 이상 입력해야 합니다.
	public static final int ERROR_PASSWD_LENGTH = -13;          // 비밀번호는 여덟글자 이상 입력해야 합니다.

	public static final int ERROR_LICENSE = 10;
	

	public static final int ERROR_FNAME = -22;                  // 이름을 입력해 주세요. 
	public static final int ERROR_LNAME = -23;                  // 성을 입력해 주세요. 
	public static final int ERROR_COMPANY_NAME = -24;           // 회사명을 입력해 주세요. 
	public static final int ERROR_PHONENUMBER = -25;            // 휴대폰번호를 확인해 주세요. 
	
	/**
	 * Callback for the host; within this class it is called only once registration succeeds, with
	 * REGISTER_OK and a null object.
	 */
	public interface DialogListener {
		public void dialogListener(int result, Object obj);
	}
	/**
	 * Stays null unless setDialogListener is called; the success path checks for null before
	 * calling it.
	 */
	protected DialogListener mDialogListener = null;

	public void setDialogListener(DialogListener listener) {
		mDialogListener = listener;
	}
	
	protected Activity mActivity = null;
	protected SmartMGApplication app = null;
	/**
	 * Created in setInit with this fragment registered as its event listener, so its replies come
	 * back through ariseGenEvent.
	 */
	loginoperation login_operation = null;
	
	// View
	private LinearLayout lin_agency = null;
	
	/**
	 * The two form pages; actionButtonNextRegister and actionButtonPrevious toggle which one is
	 * visible.
	 */
	private LinearLayout lin_page1 = null;
	private LinearLayout lin_page2 = null;
	private EditText et_input_id = null;
	private EditText et_input_passwd = null;
	private EditText et_input_passwd2 = null;
	private EditText et_input_email = null;
	
	private EditText et_input_fname = null;
	private EditText et_input_lname = null;
	private EditText et_input_company = null;
	private EditText et_input_phonenum = null;
	
	private Button btn_dup_check_id = null;
	private Button btn_previous = null;
	private Button btn_next_register = null;

	/**
	 * Holds at most one progress dialog at a time, because startProgressBar dismisses the old one
	 * before replacing it.
	 */
	ProgressDialog mProgressDialog = null;
	
	/**
	 * Set true only by a successful ID check reply, and reset together with confirmId when
	 * checkInputData finds the ID text changed since that check.
	 */
	private boolean dup_check_id = false;
	/**
	 * The ID text recorded when the successful check reply arrived; an empty string means there is
	 * no valid check.
	 */
	private String confirmId = "";
	
	Spinner spinner_wheretobuy = null;
	ArrayAdapter<String> adapter_wheretobuy = null;
	
	Spinner spinner_area = null;
	ArrayAdapter<CharSequence> adapter_area = null;
	
	Spinner spinner_agency = null;
	ArrayAdapter<CharSequence> adapter_agency = null;
	
	TextView tv_explain_use_demo = null;

	/**
	 * Null until a successful license-count reply; while null, the purchase-place list shows bare
	 * names and page two refuses to register.
	 */
	LicenseCountVO licenseCountVO = null;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// setInit relies on app being set here, before onCreateDialog runs, since it builds
		// login_operation from app.
		mActivity = (Activity) activity;
		app = (SmartMGApplication)mActivity.getApplicationContext();
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);

		LayoutInflater inflater = mActivity.getLayoutInflater();
		View view_layout = inflater.inflate(R.layout.demo_signup_popup, null);

		// The order matters: setView binds spinners to adapters built by setInit, and setFunc
		// writes into views found by setView and sends a request through login_operation. An
		// exception in any step is only printed, so the dialog is still built and shown, possibly
		// with later steps skipped.
		try {
			
			setInit();
			setView(view_layout);
			setFunc();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		builder.setView(view_layout);

		return builder.create();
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
	public void onDestroyView() {
		super.onDestroyView();
	}
		
	protected void setInit() throws Exception {
		login_operation = new loginoperation(app.getMagnet_libmain());
		// The license request sent from setFunc depends on this listener already being registered,
		// or its reply would not reach this fragment.
		login_operation.setEventListener(this);
		
		// Built while licenseCountVO is still null, so the first labels carry no counts;
		// ariseGenEvent rebuilds this adapter when counts arrive.
		adapter_wheretobuy = new ArrayAdapter<String>(mActivity, R.layout.spinner_custom_item, getWheretobuyList());
		adapter_wheretobuy.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		
		adapter_area = ArrayAdapter.createFromResource(mActivity, R.array.agency_area, R.layout.spinner_custom_item);
		adapter_area.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		
		// Starts with the first regional agency list, matching area position 0, until the area
		// spinner's selection callback swaps it.
		adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_seoul, R.layout.spinner_custom_item);
		adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		
	}
	
	/**
	 * Finds every field and button in the inflated layout, routes the four buttons to the shared
	 * click listener, then sets up the spinners and the required-field labels.
	 */
	protected void setView(View v) throws Exception {
		lin_page1 = (LinearLayout) v.findViewById(R.id.lin_page1);
		lin_page2 = (LinearLayout)v.findViewById(R.id.lin_page2);
		lin_agency = (LinearLayout)v.findViewById(R.id.lin_agency);
		et_input_id = (EditText) v.findViewById(R.id.et_input_id);
		et_input_passwd = (EditText) v.findViewById(R.id.et_input_passwd);
		et_input_passwd2 = (EditText) v.findViewById(R.id.et_input_passwd2);
		et_input_email = (EditText) v.findViewById(R.id.et_input_email);
		et_input_fname = (EditText) v.findViewById(R.id.et_input_fname);
		et_input_lname = (EditText)v.findViewById(R.id.et_input_lname);
		et_input_company = (EditText)v.findViewById(R.id.et_input_company);
		et_input_phonenum = (EditText)v.findViewById(R.id.et_input_phonenum);
		
		btn_dup_check_id = (Button)v.findViewById(R.id.btn_dup_check_id);
		btn_dup_check_id.setOnClickListener(listener);
		
		v.findViewById(R.id.btn_cancel).setOnClickListener(listener);
		btn_previous = (Button)v.findViewById(R.id.btn_previous);
		btn_previous.setOnClickListener(listener);
		
		btn_next_register = (Button)v.findViewById(R.id.btn_next_register);
		btn_next_register.setOnClickListener(listener);
		
		tv_explain_use_demo = (TextView)v.findViewById(R.id.tv_explain_use_demo);
		
		setSpinner(v);
		
		setTextView(v);
	}
	
	private void setSpinner(View v) {
		spinner_wheretobuy = (Spinner)v.findViewById(R.id.spinner_wheretobuy);
		spinner_wheretobuy.setAdapter(adapter_wheretobuy);
		spinner_wheretobuy.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long arg3) {
				// Position 2, the third purchase place, is the only one that shows the agency
				// pickers; reqRegister separately decides whether to send their values, using the
				// constant from FisUtil.
				if(pos == 2) {
					lin_agency.setVisibility(View.VISIBLE);
				} else {
					lin_agency.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		
		spinner_area = (Spinner)v.findViewById(R.id.spinner_area);
		spinner_area.setAdapter(adapter_area);
		spinner_area.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				
				// Positions 0 to 7 each load a different regional agency array into a new adapter;
				// any other position leaves adapter_agency unchanged and sets that same adapter
				// again.
				switch(pos) {
					case 0:
						adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_seoul, R.layout.spinner_custom_item);
						adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
						break;
					case 1:
						adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_gyeonggi_incheon, R.layout.spinner_custom_item);
						adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
						break;
					case 2:
						adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_chungcheong, R.layout.spinner_custom_item);
						adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
						break;
					case 3:
						adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_gangwon, R.layout.spinner_custom_item);
						adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
						break;
					case 4:
						adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_daegu_gyeongbuk, R.layout.spinner_custom_item);
						adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
						break;
					case 5:
						adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_busan_gyeongnam, R.layout.spinner_custom_item);
						adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
						break;
					case 6:
						adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_gwangju_jeolla, R.layout.spinner_custom_item);
						adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
						break;
					case 7:
						adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_jeju, R.layout.spinner_custom_item);
						adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
						break;
				}
				
				// This callback uses spinner_agency, which is assigned further down in this
				// method, so it depends on the first selection callback arriving after setSpinner
				// returns.
				spinner_agency.setAdapter(adapter_agency);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		
		spinner_agency = (Spinner)v.findViewById(R.id.spinner_agency);
		spinner_agency.setAdapter(adapter_agency);
		spinner_agency.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}

	/**
	 * Builds the three purchase-place labels; once counts exist, each label gets its m and w
	 * counts in parentheses, e.g. m count 5 and w count 3 give the name followed by (5/3). The r
	 * counts are stored but not shown here. On an exception, the partly filled list is returned.
	 */
	protected List<String> getWheretobuyList() {
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			
			if(licenseCountVO == null) {
				list.add(getString(R.string.sky_forest_korean_name));
				list.add(getString(R.string.dcstek_korean_name));
				list.add(getString(R.string.sokkia_korean_name));
			} else {
				list.add(getString(R.string.sky_forest_korean_name) + "(" + licenseCountVO.getSky_m_count() + "/" + licenseCountVO.getSky_w_count() + ")");
				list.add(getString(R.string.dcstek_korean_name) + "(" + licenseCountVO.getDcstek_m_count() + "/" + licenseCountVO.getDcstek_w_count() + ")");
				list.add(getString(R.string.sokkia_korean_name) + "(" + licenseCountVO.getSokkia_m_count() + "/" + licenseCountVO.getSokkia_w_count() + ")");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	private void setTextView(View v) {
		// Each required label is prefixed with the required marker inside a red HTML span and
		// rendered through Html.fromHtml; the explanation below is a fixed two-line Korean notice
		// in a white span, split by a br tag.
		String id = "<span style=\"color: #ff0000;\">" + getString(R.string.required) + "</span>" + getString(R.string.id);
		((TextView)v.findViewById(R.id.tv_id_title)).setText(Html.fromHtml(id));
		
		String passwd = "<span style=\"color: #ff0000;\">" + getString(R.string.required) + "</span>" + getString(R.string.passwd);
		((TextView)v.findViewById(R.id.tv_passwd_title)).setText(Html.fromHtml(passwd));
		
		String passwd2 = "<span style=\"color: #ff0000;\">" + getString(R.string.required) + "</span>" + getString(R.string.passwd_check);
		((TextView)v.findViewById(R.id.tv_passwd_title2)).setText(Html.fromHtml(passwd2));
		
		String email = "<span style=\"color: #ff0000;\">" + getString(R.string.required) + "</span>" + getString(R.string.email);
		((TextView)v.findViewById(R.id.tv_email_title)).setText(Html.fromHtml(email));
	
		String name = "<span style=\"color: #ff0000;\">" + getString(R.string.required) + "</span>" + getString(R.string.name);
		((TextView)v.findViewById(R.id.tv_name_title)).setText(Html.fromHtml(name));
		
		String company = "<span style=\"color: #ff0000;\">" + getString(R.string.required) + "</span>" + getString(R.string.company_name);
		((TextView)v.findViewById(R.id.tv_company_title)).setText(Html.fromHtml(company));
		
		String explain = "<span style=\"color: #ffffff;\">1. 가입 후 즉시 30일 동안 사용할 수 있습니다.<br>2. 추후 구매 시 원할한 진행을 위해 이름을 정확히 입력하세요. (계좌입금이름과 동일해야함)</span>";
		((TextView)v.findViewById(R.id.tv_explain_use_demo)).setText(Html.fromHtml(explain));
	}
	
	/**
	 * Shared by the four buttons wired in setView, it dispatches on the clicked view's id. A
	 * switch on R.id values compiles only while those ids are compile-time constants, as they are
	 * in an application module.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch(view.getId()) {
				case R.id.btn_cancel:
					actionButtonClose();
					break;
				case R.id.btn_dup_check_id:
					actionButtonIdDupCheck();
					break;
				case R.id.btn_previous:
					actionButtonPrevious();
					break;
				case R.id.btn_next_register:
					actionButtonNextRegister();
					break;
			}
		}
	};
	
	private void testInput() {
		et_input_id.setText("demouser1234");
		et_input_passwd.setText("qwer1234!");
		et_input_passwd2.setText("qwer1234!");
		et_input_email.setText("demo.user@mail.example");
		et_input_fname.setText("홍");
		et_input_lname.setText("길동");
		et_input_company.setText("테스트회사");
		et_input_phonenum.setText("010-0000-0000");
	}
	
	/**
	 * Prefills the phone number and requests license counts; the reply is handled later in
	 * ariseGenEvent under sub action 1106.
	 */
	protected void setFunc() throws Exception {
		
		setPhoneNumber();
		
		getLicenseCount();
		
	}
	
	/**
	 * If reading the device number throws, the field stays empty, and checkInputData later returns
	 * ERROR_PHONENUMBER unless the user types a number.
	 */
	private void setPhoneNumber() {
		try {
			String phone = Util.getDevicePhoneNumber(mActivity);
			
			et_input_phonenum.setText(phone);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getLicenseCount() {
		// The shared static globalmain.g_onoffline_flag is set to 2 before each of the three
		// requests this class sends.
		globalmain.g_onoffline_flag = 2;
		login_operation.checkLicenseCount();
	}
	

	/**
	 * Sends the registration only when checkInputData returns CHECK_OK; otherwise the nested
	 * switches map each error code to its alert. A return of 0, which checkInputData gives when it
	 * throws, matches no case and shows nothing.
	 */
	private void actionRegister() {
		// 입력 정보 체크
		try {
			int result_check = checkInputData();
			switch(result_check) {
				case CHECK_OK:
					reqRegister();
					break;
				default:
					// The name, company and phone errors are handled at this level and all
					// remaining codes drop into the inner switch, so the two levels act as one
					// lookup.
					switch(result_check) {
						case ERROR_FNAME:
							Util.confirmAlert(mActivity, R.string.check_input_first_name);
							break;
						case ERROR_LNAME:
							Util.confirmAlert(mActivity, R.string.check_input_last_name);
							break;
						case ERROR_COMPANY_NAME:
							Util.confirmAlert(mActivity, R.string.check_company_name);
							break;
						case ERROR_PHONENUMBER:
							Util.confirmAlert(mActivity, R.string.check_phonenumber);
							break;
						default:
							switch(result_check) {
								case ERROR_ID:
									Util.confirmAlert(mActivity, R.string.check_input_id);
									break;
								case ERROR_ID_VALIDATION:
									Util.confirmAlert(mActivity, R.string.not_use_special_char_in_the_id);
									break;
								case ERROR_ID_BANWORD:
									Util.confirmAlert(mActivity, R.string.contains_an_invalid_word);
									break;
								case ERROR_ID_DUP:
									Util.confirmAlert(mActivity, R.string.please_check_dup_id);
									break;
								case ERROR_PASSWD:
									Util.confirmAlert(mActivity, R.string.check_input_passwd);
									break;
								case ERROR_PASSWD2:
									Util.confirmAlert(mActivity, R.string.check_input_passwd);
									break;
								case ERROR_PASSWD_DIFFERENT:
									Util.confirmAlert(mActivity, R.string.the_password_you_entered_is_different);
									break;
								case ERROR_PASSWD_SPECIAL_CHARACTERS:
									Util.confirmAlert(mActivity, R.string.error_exist_special_char);
									break;
								case ERROR_EMAIL:
									Util.confirmAlert(mActivity, R.string.check_input_email);
									break;
								case ERROR_ID_LENGTH:
									Util.confirmAlert(mActivity, R.string.id_must_be_at_least7char);
									break;
								case ERROR_PASSWD_LENGTH:
									Util.confirmAlert(mActivity, R.string.pw_must_be_at_least8char);
									break;
							}
							break;
					}
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks the fields in a fixed order and returns the first failing code, so several errors
	 * surface one at a time; for example, an empty ID with a bad email reports only ERROR_ID. The
	 * first four ID checks repeat those in actionButtonIdDupCheck, then a completed check for the
	 * same text is required.
	 */
	private int checkInputData() {
		try {
			
			if(et_input_id.getText().toString().equals("")) {
				return ERROR_ID;
			}
			
			if(et_input_id.getText().toString().length() < ID_LENGTH) {
				return ERROR_ID_LENGTH;
			}
			
			if(!UtilLogin.idValidation(et_input_id.getText().toString())) {
				return ERROR_ID_VALIDATION;
			}

			if(!UtilLogin.idBanWordValidation(et_input_id.getText().toString())) {
				return ERROR_ID_BANWORD;
			}
			
			if(!dup_check_id) {	// 중복 체크 상태가 false 인경우, 중복 체크를 하지 않은것이므로 알럿 
				return ERROR_ID_DUP;
			}
			
			// If the ID was edited after a successful check, the stored check is discarded and the
			// button turns red, so the user must check again.
			if(!et_input_id.getText().toString().equals(confirmId)) {
				btn_dup_check_id.setBackgroundResource(R.drawable.button_one_red);
				confirmId = "";
				dup_check_id = false;
				return ERROR_ID_DUP;
			}
			
			if(et_input_passwd.getText().toString().equals("")) {
				return ERROR_PASSWD;
			}
			
			if (et_input_passwd.getText().toString().length() < PW_LENGTH) {
				return ERROR_PASSWD_LENGTH;
			}
			
			// The confirmation field is tested only by length, so an empty or short confirmation
			// returns ERROR_PASSWD2, which actionRegister answers with the same alert as
			// ERROR_PASSWD.
			if(et_input_passwd2.getText().toString().length() < PW_LENGTH) {
				return ERROR_PASSWD2;
			}
			
			if(!et_input_passwd.getText().toString().equals(et_input_passwd2.getText().toString())) {
				return ERROR_PASSWD_DIFFERENT;
			}
			
			if(!UtilLogin.checkPasswordCombination(et_input_passwd.getText().toString())) {
				return ERROR_PASSWD_SPECIAL_CHARACTERS;
			}
			
			if(et_input_email.getText().toString().equals("")) {
				return ERROR_EMAIL;
			}
			
			// The email test requires only an @ somewhere in the text; for example, a@ passes.
			if(!et_input_email.getText().toString().contains("@")) {
				return ERROR_EMAIL;
			}
			
			if(et_input_fname.getText().toString().equals("")) {
				return ERROR_FNAME;
			}
			
			if(et_input_lname.getText().toString().equals("")) {
				return ERROR_LNAME;
			}
			
			if(et_input_company.getText().toString().equals("")) {
				return ERROR_COMPANY_NAME;
			}
			
			if(et_input_phonenum.getText().toString().equals("")) {
				return ERROR_PHONENUMBER;
			}

			return CHECK_OK;
		} catch(Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * Each text field is trimmed, passed through UtilLogin.stringEncoding and then
	 * UtilLogin.stringEncrypt before being stored in userinfo; the phone number skips the
	 * stringEncoding step.
	 */
	private void reqRegister() {
		try {
			userinfo g_user = new userinfo();
			
			g_user.userID = UtilLogin.stringEncrypt(UtilLogin.stringEncoding(et_input_id.getText().toString().trim()));				// id
			g_user.userPASSWD = UtilLogin.stringEncrypt(UtilLogin.stringEncoding(et_input_passwd.getText().toString().trim()));		// passwd
			g_user.userEmail = UtilLogin.stringEncrypt(UtilLogin.stringEncoding(et_input_email.getText().toString().trim()));			// email
			
			g_user.userFname  = UtilLogin.stringEncrypt(UtilLogin.stringEncoding(et_input_fname.getText().toString().trim()));			// f name
			g_user.userLname  = UtilLogin.stringEncrypt(UtilLogin.stringEncoding(et_input_lname.getText().toString().trim()));			// l name
			g_user.userPhone  = UtilLogin.stringEncrypt(et_input_phonenum.getText().toString().trim());
			g_user.userCompany = UtilLogin.stringEncrypt(UtilLogin.stringEncoding(et_input_company.getText().toString().trim()));		// c name
			
			// The purchase place is sent both as the constant FisUtil gives for the spinner
			// position and as its encrypted string; agency area and name are added only when that
			// constant equals 123003.
			g_user.userWhereToBuyConstant = FisUtil.getWhereToBuyConstant(spinner_wheretobuy.getSelectedItemPosition());
			g_user.userWhereToBuy = UtilLogin.stringEncrypt(UtilLogin.stringEncoding(FisUtil.getWhereToBuyStringByPos(mActivity, spinner_wheretobuy.getSelectedItemPosition())));
			if(g_user.userWhereToBuyConstant == 123003) {
				g_user.userAgencyArea = UtilLogin.stringEncrypt(UtilLogin.stringEncoding(spinner_area.getSelectedItem().toString()));
				g_user.userAgencyName = UtilLogin.stringEncrypt(UtilLogin.stringEncoding(spinner_agency.getSelectedItem().toString()));
			}
			
			// The progress dialog opens before the request and is closed when an action 10400
			// reply reaches ariseGenEvent.
			startProgressBar();
			
			globalmain.g_onoffline_flag = 2;
			login_operation.regUserAndDemo(g_user);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Repeats the first four ID checks of checkInputData, alerting on the first failure; a passing
	 * ID is encrypted without trimming or stringEncoding and sent, and the outcome arrives in
	 * ariseGenEvent under sub action 1103.
	 */
	private void actionButtonIdDupCheck() {
		try {
			if(et_input_id.getText().toString().equals("")) {
				Util.confirmAlert(mActivity, R.string.check_input_id);
				return;
			}
			
			if(et_input_id.getText().toString().length() < ID_LENGTH) {
				Util.confirmAlert(mActivity, R.string.id_must_be_at_least7char);
				return;
			}
			
			if(!UtilLogin.idValidation(et_input_id.getText().toString())) {
				Util.confirmAlert(mActivity, R.string.not_use_special_char_in_the_id);
				return;
			}

			if(!UtilLogin.idBanWordValidation(et_input_id.getText().toString())) {
				Util.confirmAlert(mActivity, R.string.contains_an_invalid_word);
				return;
			}
			
			userinfo user = new userinfo();
			user.userID = UtilLogin.stringEncrypt(et_input_id.getText().toString());
			
			startProgressBar();
			
			globalmain.g_onoffline_flag = 2;
			login_operation.checkDupId(user);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On page one it only switches pages and turns the button into the register button; on page
	 * two it gates registration on license counts before running the input checks. isShown is true
	 * only while the page and all its ancestors are visible.
	 */
	private void actionButtonNextRegister() {
		if(lin_page1.isShown()) {
			lin_page2.setVisibility(View.VISIBLE);
			lin_page1.setVisibility(View.GONE);
			btn_previous.setVisibility(View.VISIBLE);
			btn_next_register.setText(R.string.register);
			btn_next_register.setBackgroundResource(R.drawable.button_right_green);
		} else {
			// Without a license-count reply, registration is not attempted: a network toast
			// appears and the whole dialog closes.
			if(licenseCountVO == null) {
				Util.showToast(mActivity, R.string.check_you_network_status);
				getDialog().dismiss();
				return;
			}
			// Registration needs both the m and w counts of the chosen purchase place to be at
			// least 3; for example, m 5 and w 2 blocks it with a toast. A position outside 0 to 2
			// leaves enableRegister false.
			boolean enableRegister = false;
			switch(spinner_wheretobuy.getSelectedItemPosition()) {
				case 0:
					if(licenseCountVO.getSky_m_count() >= 3 && licenseCountVO.getSky_w_count() >= 3) {
						enableRegister = true;
					} else {
						enableRegister = false;
					}
					break;
				case 1:
					if(licenseCountVO.getDcstek_m_count() >= 3 && licenseCountVO.getDcstek_w_count() >= 3) {
						enableRegister = true;
					} else {
						enableRegister = false;
					}
					break;
				case 2:
					if(licenseCountVO.getSokkia_m_count() >= 3 && licenseCountVO.getSokkia_w_count() >= 3) {
						enableRegister = true;
					} else {
						enableRegister = false;
					}
					break;
			}
			if(!enableRegister) {
				Util.showToast(mActivity, R.string.please_contact_the_place_of_purchase);
				return;
			}
			actionRegister();
		}
	}
	
	/**
	 * Reverses the page switch; the previous button becomes INVISIBLE rather than GONE, so it
	 * keeps its space in the layout, and the main button gets back its next label and background.
	 */
	private void actionButtonPrevious() {
		lin_page2.setVisibility(View.GONE);
		lin_page1.setVisibility(View.VISIBLE);
		btn_previous.setVisibility(View.INVISIBLE);
		btn_next_register.setText(R.string.next);
		btn_next_register.setBackgroundResource(R.drawable.button_one_green);
		
	}
	
	private void actionButtonClose() {
		getDialog().dismiss();
	}
	
	/**
	 * Non-cancelable, so it stays up until stopProgressBar or the next startProgressBar dismisses
	 * it.
	 */
	private void startProgressBar() {
		if(mProgressDialog != null)
			mProgressDialog.dismiss();
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(mActivity.getString(R.string.wait_msg2));
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}
	
	/**
	 * Does nothing while no progress dialog has been created; the field keeps its reference after
	 * dismissing.
	 */
	private void stopProgressBar() {
		if(mProgressDialog != null)
			mProgressDialog.dismiss();
	}
	
	/**
	 * Handles replies from login_operation; only action 10400 is acted on, and within it the sub
	 * action code selects the registration (1104), ID check (1103) or license count (1106) branch.
	 * Other actions are only logged.
	 */
	@Override
	public void ariseGenEvent(senderObject sender_obj, String str, int action) {
		
		Log.i(TAG, "####  str = " + str + ", action = " + action );

		if(action == 10400) {
			// Runs for every 10400 reply, including the license-count reply for which no progress
			// dialog was started; it then dismisses whatever dialog the field holds, if any.
			stopProgressBar();
			int _return = sender_obj.getSubActionCode();
			switch(_return) {
				case 1104:	// 회원 가입
					int retCode = sender_obj.getRetCode();
					switch(retCode){
						// On success, the welcome alert uses the names currently in the form, the
						// host is notified with REGISTER_OK, and the popup closes.
						case 1:
							Log.i(TAG, sender_obj.getMessage() + ", retCode = " + sender_obj.getRetCode());
							
							try {
								
								String message = "[" + et_input_fname.getText().toString() +" "+ et_input_lname.getText().toString() +"] 님 환영합니다.\n" +
												 "FIS 데모 신청이 완료되었습니다.\n" +
												 "데모 라이선스 기간은 오늘부터 바로 30일간 이며, " +
												 "FIS의 모든 기능을 사용할 수 있지만, 지적도 다운로드와 관련된 몇가지 기능은 사용이 불가능합니다.";
								
								Util.confirmAlert(mActivity, message);
								
								if(mDialogListener != null) {
									mDialogListener.dialogListener(REGISTER_OK, null);
								}
								
								getDialog().dismiss();
									
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							break;
						case -1:
							try {
								Log.i(TAG, sender_obj.getMessage() + ", retCode = " + sender_obj.getRetCode());
								String str_retmsg = sender_obj.getRetMessage();
								// The failure body is parsed as JSON and its ret field as an
								// integer; only -30 gets an alert, other values stay silent, and a
								// parse error is caught and printed.
								JSONObject object = new JSONObject(str_retmsg);
								int str_result = Integer.parseInt(object.getString("ret"));
								if(str_result == -30)		// 이미 가입되어 있습니다.
								Util.confirmAlert(mActivity, R.string.error_already_registred);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
					}
					break;
				case 1103:	// 아이디 중복 확인
					retCode = sender_obj.getRetCode();
					switch(retCode){
						case 1:
							dup_check_id = true;
							btn_dup_check_id.setBackgroundResource(R.drawable.button_one_green);
							// confirmId is read from the field when the reply arrives, and
							// checkInputData later compares the field against it.
							confirmId = et_input_id.getText().toString();
							Util.confirmAlert(mActivity, R.string.available_id);
							break;
						case -1:
							try {
								Log.d(TAG, sender_obj.getMessage() + ", retCode = " + sender_obj.getRetCode());
								String str_retmsg = sender_obj.getRetMessage();
								JSONObject object = new JSONObject(str_retmsg);
								int str_result = Integer.parseInt(object.getString("ret"));
								// Only ret 30 gets an alert; any failure leaves dup_check_id as it
								// was.
								if(str_result == 30)		// 아이디 중복
								Util.confirmAlert(mActivity, R.string.error_exist_dup_id);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
					}
					break;
					
				case 1106:	// 라이선스 수량
					retCode = sender_obj.getRetCode();
					switch(retCode) {
						// A failed count request only shows a network alert; licenseCountVO keeps
						// its value, so a failure before any success leaves page two refusing
						// registration.
						case -1:
							try {
								Log.i(TAG, sender_obj.getMessage() + ", retCode = " + sender_obj.getRetCode());
								Util.confirmAlert(mActivity, R.string.check_you_network_status);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case 1:
							try {
								Log.i(TAG, sender_obj.getMessage() + ", retCode = " + sender_obj.getRetCode());
								// The first element of the returned vector is parsed as a JSON
								// object holding nine integer counts, three per purchase place; a
								// missing key throws before any setter runs, so the stored counts
								// stay unchanged.
								Vector vec = sender_obj.getRetObject();
								String jsonString = vec.elementAt(0).toString(); 
								JSONObject jsonData = new JSONObject(jsonString);
								
								int str_dcstek_m_count = jsonData.getInt("dcstek_m_count");
								int str_dcstek_w_count = jsonData.getInt("dcstek_w_count");
								int str_dcstek_r_count = jsonData.getInt("dcstek_r_count");
								int str_sky_m_count = jsonData.getInt("sky_m_count");
								int str_sky_w_count = jsonData.getInt("sky_w_count");
								int str_sky_r_count = jsonData.getInt("sky_r_count");
								int str_sokkia_m_count = jsonData.getInt("sokkia_m_count");
								int str_sokkia_w_count = jsonData.getInt("sokkia_w_count");
								int str_sokkia_r_count = jsonData.getInt("sokkia_r_count");
								
								// The value object is created once and overwritten by later
								// replies, then the spinner gets a new adapter whose labels
								// include the counts.
								if(licenseCountVO == null)
									licenseCountVO = new LicenseCountVO();
								
								licenseCountVO.setDcstek_m_count(str_dcstek_m_count);
								licenseCountVO.setDcstek_w_count(str_dcstek_w_count);
								licenseCountVO.setDcstek_r_count(str_dcstek_r_count);
								licenseCountVO.setSky_m_count(str_sky_m_count);
								licenseCountVO.setSky_w_count(str_sky_w_count);
								licenseCountVO.setSky_r_count(str_sky_r_count);
								licenseCountVO.setSokkia_m_count(str_sokkia_m_count);
								licenseCountVO.setSokkia_w_count(str_sokkia_w_count);
								licenseCountVO.setSokkia_r_count(str_sokkia_r_count);
								
								adapter_wheretobuy = new ArrayAdapter<String>(mActivity, R.layout.spinner_custom_item, getWheretobuyList());
								adapter_wheretobuy.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
								
								spinner_wheretobuy.setAdapter(adapter_wheretobuy);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
					}
					break;
			}
		}
	}
	
}
