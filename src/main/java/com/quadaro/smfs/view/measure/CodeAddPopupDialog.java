/*
 * Lets the user choose an existing code from a spinner or type a new name and sign, and then
 * either reuse a matching code or ask the server library to add it. onCreateDialog runs setInit,
 * then setView, then setFunc, and the Add button handler does the matching. A match is applied at
 * once. A new code is sent through codeoperation, and ariseGenEvent continues the flow
 * asynchronously: a CODEADD success triggers a list request for the group, and the CODELIST reply
 * replaces the application code list, applies the newest code and dismisses. code_name, code_sign
 * and selected_group_idx carry state from the click into those callbacks.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.code;
import com.quadaro.fislib.type.codeoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

public class CodeAddPopupDialog extends DialogFragment implements magnetListner {

	final static String TAG = "CodeAddPopupDialog";

	/**
	 * Set in onAttach, so the hosting activity must implement ViewInterface or the cast throws;
	 * setInit relies on it already being set.
	 */
	private ViewInterface view_interface = null;

	private SmartMGApplication app;
	SharedPreferences pref = null;

	/**
	 * Created per dialog with this dialog as its listener, so results of Add_Job and Get_JobList
	 * arrive in ariseGenEvent.
	 */
	codeoperation code_operation = null;
	/**
	 * Starts as the vector returned by app.getCode_list(); a successful CODELIST reply replaces it
	 * with the server's vector.
	 */
	Vector<code> vec_selected_code_list = null;
	/**
	 * Index 0 is always the "none" entry and the codes follow in vector order, so spinner position
	 * p greater than 0 is vector element p-1; for example, position 2 is element 1.
	 */
	ArrayList<CodeItem> arr_code_item = null;
	CodeCustomAdapter codeCustomAdapter = null;

	Spinner spinner_code_list = null;
	EditText et_input_code_add_name = null, et_input_code_add_sign = null;

	/**
	 * Read from preferences in setInit; the index becomes the group of a newly added code and the
	 * filter for the follow-up list request.
	 */
	String selected_group_name = "";
	int selected_group_idx = -1;

	code m_code = null;

	/**
	 * Filled by the Add click and read again in ariseGenEvent after the server answers, so they
	 * must survive until the CODELIST reply.
	 */
	String code_name = "";
	String code_sign = "";
	/**
	 * Stays -1 until the spinner reports a selection.
	 */
	int pos_code = -1;

	public CodeAddPopupDialog() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		view_interface = (ViewInterface) activity;
	}
	
	@Override
	public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.code_add_popupdialog, null);

		// An exception from any setup step is only printed; the dialog is still built from
		// whatever views were wired by then.
		try {
			// setInit must come first because setView builds the spinner adapter from
			// arr_code_item.
			setInit();
			setView(rootView);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}

		builder.setView(rootView);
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
		// Hides the keyboard that setFunc opened, before the views go away.
		Util.callHideSoftKeyBoard(getActivity());
		super.onDestroyView();
	}

	private void setInit() throws Exception {
		
		app = (SmartMGApplication) getActivity().getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
		view_interface.setAutoReCreateDialog(0);

		code_operation = new codeoperation(app.getMagnet_libmain());
		code_operation.setEventListener(this);

		vec_selected_code_list = new Vector<>();

		// The defaults apply when no group was stored; the index default is 1.
		selected_group_name = pref.getString("CODE_GROUP", "일반");
		selected_group_idx = pref.getInt("CODE_GROUP_IDX", 1);

		vec_selected_code_list = app.getCode_list();

		arr_code_item = new ArrayList<>();

		// Lets the user pick no code; its empty sign and the "none" name are what the Add handler
		// and history checks compare against.
		CodeItem none_item = new CodeItem(-1, getString(R.string.none), "", "");
		arr_code_item.add(none_item);

		for (int i=0; i<vec_selected_code_list.size(); i++) {
			code data = vec_selected_code_list.elementAt(i);
			CodeItem item = new CodeItem(data.codeIdx, data.codeName, data.codeUri, data.codeSign);
			arr_code_item.add(item);
		}
		
	}

	/**
	 * view 디자인 초기화
	 */
	private void setView(View rootView) throws Exception {
		
		et_input_code_add_name = (EditText) rootView.findViewById(R.id.et_input_code_add_name);
		et_input_code_add_sign = (EditText) rootView.findViewById(R.id.et_input_code_add_sign);

		rootView.findViewById(R.id.btn_code_add).setOnClickListener(listener);
		rootView.findViewById(R.id.btn_code_cancel).setOnClickListener(listener);

		spinner_code_list = rootView.findViewById(R.id.spinner_code);

		codeCustomAdapter = new CodeCustomAdapter(getActivity(), arr_code_item);
		spinner_code_list.setAdapter(codeCustomAdapter);
		// Only records the position; nothing is applied until Add is pressed.
		spinner_code_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				pos_code = position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * view 이벤트 리스너
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.btn_code_add:
				try {
					boolean isValidName = false;
					
					boolean isSameCode = false;
					int nSameCodeIdx = -1; // index of same code in code_list array
					
					// Both fields blank means the spinner choice is used; setting both flags skips
					// the duplicate search and the server add, going straight to applying the
					// choice.
					if(et_input_code_add_name.getText().toString().trim().equals("") && et_input_code_add_sign.getText().toString().trim().equals("")) {
						// 입력이 없으면 스피너에서 선택한 코드를 사용
						if(pos_code==-1){
							pos_code = 0;
							code_name = "";
							code_sign = arr_code_item.get(pos_code).code_name;
						} else {
							code_name = arr_code_item.get(pos_code).code_name;
							code_sign = arr_code_item.get(pos_code).code_sign;
						}

						isValidName = true;
						isSameCode = true;
						
					} else {
						// A blank field is filled from the other one and the sign is uppercased;
						// for example, name blank and sign " ab " gives name "ab" and sign "AB".
						if(et_input_code_add_name.getText().toString().trim().equals("")) {
							et_input_code_add_name.setText(et_input_code_add_sign.getText().toString().trim());
							code_name = et_input_code_add_name.getText().toString().trim();
							code_sign = et_input_code_add_sign.getText().toString().trim().toUpperCase();
						} else if(et_input_code_add_sign.getText().toString().trim().equals("")) {
							et_input_code_add_sign.setText(et_input_code_add_name.getText().toString().trim());
							code_name = et_input_code_add_name.getText().toString().trim();
							code_sign = et_input_code_add_sign.getText().toString().trim().toUpperCase();
						} else {
							code_name = et_input_code_add_name.getText().toString().trim();
							code_sign = et_input_code_add_sign.getText().toString().trim().toUpperCase();
						}
					}
					
					// Only typed input is searched; each element's sign is tested before its name,
					// and the first element matching either ends the search.
					if(!isValidName) {
						// 신규 코드가 이미 목록에 있는 코드인지 확인하여 있으면 추가하지 않음
						for(int i=0; i<vec_selected_code_list.size(); i++) {
							if( code_sign.equalsIgnoreCase(vec_selected_code_list.elementAt(i).codeSign) ) {
								isSameCode = true;
								nSameCodeIdx = i;
								break;
							}
							// On a name match the stored sign replaces the typed one; typed name
							// "Pipe" with sign "X" against stored name "pipe", sign "PP" yields
							// code_sign "PP".
							if( code_name.equalsIgnoreCase(vec_selected_code_list.elementAt(i).codeName) ) {
								code_sign = vec_selected_code_list.elementAt(i).codeSign;
								isSameCode = true;
								nSameCodeIdx = i;
								break;
							}
						}
					}
					
					
					// No match, so the code is sent to the server; the dialog stays open until
					// ariseGenEvent dismisses it after the list comes back.
					if(!isSameCode) {
						
						m_code = new code();
						m_code.codeName = code_name;
						m_code.codeSign = code_sign;
						m_code.codeType = 1;
						m_code.codeGroupIdx = selected_group_idx;
						
						if(m_code!=null) {
							code_operation.Add_Job(m_code);
						}
						
					} else {
						
						// Existing or spinner-chosen code is applied immediately without a server
						// call.
						app.getM_INFO().setCode_sign(code_sign);
						
						// Selecting the "none" entry sets the sign but leaves history untouched,
						// since its name equals the none string.
						if(!code_sign.equals(getString(R.string.none)) && !code_name.equals(getString(R.string.none))) {
							// 검색리스트 최신항목 저장
							app.getM_INFO().setCodeHistory(code_sign);
							
							// nSameCodeIdx is only set by the typed-input search, so spinner
							// choices are stored in history by sign string alone.
							if (nSameCodeIdx >= 0) {
								
								code code_select_item = vec_selected_code_list.get(nSameCodeIdx);
	
								app.getM_INFO().setCodeHistory(code_select_item);
								app.getRecentCodeInfo().addRecentCode(code_select_item);
							}
							
						}
						
						// Refreshes the right menu, then reports result 40020 to the target
						// fragment; a failure here, such as having no target fragment, is
						// swallowed so the dismiss still runs.
						app.getRightHandler().sendEmptyMessage(ConstantValue.measureFocus.right_menu_all_refresh);
						try {
							Intent intent = new Intent();
							getTargetFragment().onActivityResult(getTargetRequestCode(), 40020, intent);
						} catch (Exception e) {}
						getDialog().dismiss();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Closes without applying anything.
			case R.id.btn_code_cancel:
				try {
					getDialog().dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * 기능 초기화
	 */
	private void setFunc() throws Exception {
		// Opens the keyboard for typing; onDestroyView closes it.
		Util.callSoftKeyBoard(getActivity());
	}

	/**
	 * 코드 데이터
	 */
	class CodeItem {

		private int code_idx = 0;
		private String code_name = "";
		private String code_url = "";
		private String code_sign = "";

		public CodeItem(int code_idx, String code_name, String code_url, String code_sign) {
			super();
			this.code_idx = code_idx;
			this.code_name = code_name;
			this.code_url = code_url;
			this.code_sign = code_sign;
		}

		public int getCode_idx() {
			return code_idx;
		}
		public void setCode_idx(int code_idx) {
			this.code_idx = code_idx;
		}
		public String getCode_name() {
			return code_name;
		}
		public void setCode_name(String code_name) {
			this.code_name = code_name;
		}
		public String getCode_url() {
			return code_url;
		}
		public void setCode_url(String code_url) {
			this.code_url = code_url;
		}
		public String getCode_sign() {
			return code_sign;
		}
		public void setCode_sign(String code_sign) {
			this.code_sign = code_sign;
		}
	}

	/**
	 * 코드 커스텀 아답터
	 */
	class CodeCustomAdapter extends BaseAdapter {

		Context context = null;
		ArrayList<CodeItem> arr_code_item = null;

		LayoutInflater inflater = null;

		public CodeCustomAdapter(Context context, ArrayList<CodeItem> arr_code_item) {
			this.context = context;
			this.arr_code_item = arr_code_item;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return arr_code_item.size();
		}
		@Override
		public Object getItem(int position) {
			return arr_code_item.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so selection handling relies on position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			ViewHolder holder;

			// Inflates and caches the two child views once per recycled row; reused rows take them
			// from the tag.
			if(view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.spinner_custom_code_item, null);
				holder.iv_code_image = view.findViewById(R.id.iv_code_image);
				holder.tv_code_name = view.findViewById(R.id.tv_code_name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// 도면기호 이름으로 drawable 리소스를 찾음
			String imgResName = "@drawable/"+arr_code_item.get(position).getCode_sign().toLowerCase(Locale.ROOT);
			int resourceId = context.getResources().getIdentifier(imgResName, "drawable", context.getPackageName());

			holder.iv_code_image.setImageResource(resourceId);
			holder.tv_code_name.setText(arr_code_item.get(position).getCode_name());

			return view;
		}

		public class ViewHolder{
			public ImageView iv_code_image = null;
			public TextView tv_code_name = null;
		}
	}

	@Override
	public void ariseGenEvent(senderObject message, String from, int actionCode) {
		Log.i(TAG, "####  str = "+from+", action = "+actionCode);
		if(actionCode == 10400) {
			if (app.logoutConcurrent(message.getRetCode(), getActivity()) != true) {
				int what = message.getSubActionCode();
				switch (what) {
					// On SUCCESS the code list for the selected group is requested; other non-FAIL
					// codes do nothing, and FAIL shows the server message with its retCode.
					case constraints.ACTIONCODE.CODEADD: {
						// 코드 추가 후 목록 다시 요청

						if (message.getRetCode() != constraints.RETCODE.FAIL) {

							if (message.getRetCode() == constraints.RETCODE.SUCCESS) {

								try {

									// pick_itemIDX holds only selected_group_idx, limiting the
									// request to that group.
									listpage listpage = new listpage();
									Vector<Integer> pick = new Vector<>();
									pick.add(selected_group_idx);
									listpage.pick_itemIDX = pick;

									code_operation.Get_JobList(listpage);

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						} else { // retCode == -1

							try {
								Toast.makeText(getActivity(), message.getMessage() + ", retCode = " + message.getRetCode(), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						break;
					}
					// Takes the returned list as the new code list and applies the code just
					// added.
					case constraints.ACTIONCODE.CODELIST: {
						// 받은 코드 목록 반영

						if (message.getRetCode() != constraints.RETCODE.FAIL) {

							if ((message.getRetCode() == constraints.RETCODE.SUCCESS) && (message != null)) {

								try {

									vec_selected_code_list = message.getRetObject();

									// The shared application list is emptied and refilled in place
									// rather than replaced, so holders of that vector see the new
									// contents.
									app.getCode_list().clear();
									app.getCode_list().addAll(vec_selected_code_list);

									app.getM_INFO().setCode_sign(code_sign);

									if (!code_sign.equals(getString(R.string.none))) {
										// 검색리스트 최신항목 저장
										app.getM_INFO().setCodeHistory(code_sign); // 검색리스트 최신항목 저장(문자)
										// 검색리스트 최신항목 저장(DB)
										if (vec_selected_code_list.size() > 0) {
											// The last element of the returned list is taken as
											// the newly added code.
											com.quadaro.fislib.type.code code_add_item = vec_selected_code_list.get(vec_selected_code_list.size() - 1);
											app.getM_INFO().setCodeHistory(code_add_item);  // 검색리스트 최신항목 저장 (code_add_item : com.quadaro.fislib.type.code)
											app.getRecentCodeInfo().addRecentCode(code_add_item); // 검색리스트 최신항목 저장 (DB)
										}
									}

									Handler rightHandler = app.getRightHandler();
									// The refresh is sent before select_last_add_code, so the menu
									// is rebuilt before the last added code is selected.
									rightHandler.sendEmptyMessage(ConstantValue.measureFocus.right_menu_all_refresh);
									rightHandler.sendEmptyMessage(ConstantValue.measureFocus.select_last_add_code);
									try {
										Intent intent = new Intent();
										getTargetFragment().onActivityResult(getTargetRequestCode(), 40020, intent);
									} catch (Exception e) {}

									// Dismisses only now, after the updated list has been applied.
									getDialog().dismiss();

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						} else { // retCode == -1

							try {
								Toast.makeText(getActivity(), message.getMessage() + ", retCode = " + message.getRetCode(), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					}
				}
			}
		}
	}
}
