/*
 * Lists the code groups held in the application's shared group list as selectable table rows, and
 * lets the user add, edit or delete a group. setInit must run first, because setView, setFunc and
 * the button handlers use the app and the two operation objects it creates. When the add or edit
 * popup returns OK, or a delete finishes, the fragment requests the group list again, and the
 * GROUPLIST reply in ariseGenEvent replaces the shared list and rebuilds the rows. Deleting is a
 * chain: a confirm dialog, then a CODELIST query for the chosen group, then GROUPDEL only if that
 * group holds no codes, then the list reload.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.codegroupinfo;
import com.quadaro.fislib.type.codegroupoperation;
import com.quadaro.fislib.type.codeoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.ViewInterface;

import java.util.Vector;

public class CodeManagementGroupManageFragment extends Fragment implements magnetListner {

	public final static String TAG = "code_group_maganement_fragment";

	private SmartMGApplication app;
	ViewInterface view_interface;
	/**
	 * Both operation objects send requests through the same library main object and report their
	 * replies to ariseGenEvent; code_operation is used here only to check whether a group still
	 * holds codes before it is deleted.
	 */
	codeoperation code_operation = null;
	codegroupoperation codegroup_operation = null;//테이블 정보 초기화 하기 위해 세션 연결

	TableLayout table_menu, table_info; // 테이블 구성 (메뉴, 정보)
	Button btn_code_group_add, btn_code_group_edit, btn_code_group_del; // 버튼 (그룹 추가, 수정, 선택삭제)
	ScrollView scroll_code_group_table;
	View mView = null;

	/**
	 * These selection fields are filled from the checked row just before editing or deleting. The
	 * delete reply handler reads delete_group_idx, which holds the group picked in the confirm
	 * dialog.
	 */
	String selected_group_name = "";
	String selected_group_memo = "";
	int selected_group_idx = -1;
	int delete_group_idx = -1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// ViewInterface.
		view_interface = (ViewInterface)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.code_management_group_manage, null);
		// runOnUiThread runs the Runnable at once when called on the UI thread, which is where
		// onCreateView runs, so the table is filled before the view is returned; an exception is
		// only printed and leaves a partly built screen.
		getActivity().runOnUiThread(new Runnable() { // UI 작업을 처리할 경우는 메인 쓰레드의 화면 배치관리자에서 처리하도록 한다.
			@Override public void run() {
				try {
					setInit();
					setView(view);
					setFunc();
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void setInit() throws Exception {
		app = (SmartMGApplication)getActivity().getApplication();

		code_operation = new codeoperation(app.getMagnet_libmain());
		code_operation.setEventListener(this); // 반드시 해줘야 이벤트 나옴

		codegroup_operation = new codegroupoperation(app.getMagnet_libmain()); // 연결 끝으로 다시 테이블 나오게 하기 위해
		codegroup_operation.setEventListener(this);
	} // setInit() e

	private void setView(View view) throws Exception {
		mView = view;
		LinearLayout linear = (LinearLayout)view.findViewById(R.id.main_root_view);

		// 버튼
		btn_code_group_add = (Button)view.findViewById(R.id.btn_code_group_add);
		btn_code_group_edit = (Button)view.findViewById(R.id.btn_code_group_edit);
		btn_code_group_del = (Button)view.findViewById(R.id.btn_code_group_del);

		// 버튼 리스너 등록
		btn_code_group_add.setOnClickListener(listener);
		btn_code_group_edit.setOnClickListener(listener);
		btn_code_group_del.setOnClickListener(listener);

		// 테이블
		scroll_code_group_table = (ScrollView)view.findViewById(R.id.scroll_code_group_table);
		table_menu = (TableLayout)view.findViewById(R.id.table_code_group_menu);
		table_info = (TableLayout)view.findViewById(R.id.table_code_group_info);

		// 테이블 메뉴 추가
		CodeGroupTableRow menu_view = new CodeGroupTableRow(getActivity());
		TableRow.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
		// The header row goes in its own table_menu so that table_info holds only data rows, since
		// the selection loops cast every child of table_info to CodeGroupTableRow.
		table_menu.addView(menu_view, param);
	}

	/**
	 * Builds rows from the cached list without a server request, so the screen shows whatever the
	 * application last stored, for example from an earlier GROUPLIST reply.
	 */
	private void setFunc() throws Exception {

		table_info.removeAllViews();
		// An empty cache leaves table_info cleared and skips the scroll reset.
		if(app.getCode_group_list().size() <= 0) {
			return;
		}
		
		for(int i = 0; i < app.getCode_group_list().size(); i++) {
			codegroupinfo group_info = app.getCode_group_list().elementAt(i);
			CodeGroupTableRow info_view = new CodeGroupTableRow(getActivity(), mView, group_info);
			TableRow.LayoutParams row_param = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			table_info.addView(info_view, row_param);
		}// for e
		scroll_code_group_table.scrollTo(0, 0);
	}

	// 테이블 내용(그룹 리스트) 가져오기
	private void initTableContent() throws Exception {
		listpage page = new listpage();
		page.userId = app.getMagnet_libmain().getUserInfo().userID;

		// Only sends the request; the rows change later, when the GROUPLIST reply reaches
		// ariseGenEvent.
		codegroup_operation.Get_JobList(page);
	}

	/**
	 * COMM	:: 그룹 삭제
	 */
	private void delCodeGroup() {
		try {
			// The fields are reset first so that a selection left from an earlier edit or delete
			// cannot carry over; the loop then takes only the first checked row.
			selected_group_idx = -1;
			selected_group_name = "";
			for(int i = 0; i < table_info.getChildCount(); i++) {
				CodeGroupTableRow row = (CodeGroupTableRow)table_info.getChildAt(i);
				if(row.isChecked()) {
					selected_group_name = row.code_group_list_name_info.getText().toString();
					selected_group_idx = row.getGroup_idx();
					break;
				}
			}// for e

			// A blank name counts as no selection, and group indexes of 4 and below are refused: a
			// checked row with index 3 gets the cannot_delete_base_code_group toast, while index 7
			// reaches the confirm dialog.
			if(selected_group_name.trim().equals("")) {
				Toast.makeText(getActivity(), R.string.please_select_del_code_group, Toast.LENGTH_SHORT).show();
				return;
			}
			else if(selected_group_idx <= 4) {
				Toast.makeText(getActivity(), R.string.cannot_delete_base_code_group, Toast.LENGTH_SHORT).show();
				return;
			}

			try {
				AlertDialog.Builder alert_delete = new AlertDialog.Builder(getActivity()); // 삭제 확인 알림
				alert_delete
						.setMessage(R.string.are_you_sure_you_want_to_delete_this_code_group)
						.setTitle(R.string.notification)
						.setCancelable(false) // 다이얼로그 창이 사라지지 않게 설정
						// 폰에서 검색 버튼 막기 위해
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								// Returning true consumes the first press of the search key;
								// repeats and all other keys return false and get the default
								// handling.
								if(keyCode == KeyEvent.KEYCODE_SEARCH
										&& event.getRepeatCount() == 0) {
									return true;
								}
								else {
									return false;
								}
							}
						})
						// 삭제 진행 (예)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									listpage page = new listpage();

									Vector<Integer> list_idx = new Vector<>();
									// Copying into delete_group_idx fixes the group at confirm
									// time, so a later edit click that resets selected_group_idx
									// does not change which group the CODELIST reply deletes.
									delete_group_idx = selected_group_idx;
									list_idx.add(delete_group_idx); // 그룹에 속한 코드리스트 조회를 위한 idx

									page.pick_itemIDX = list_idx;
									// This does not delete yet: it asks for the codes in the
									// group, and the CODELIST branch of ariseGenEvent decides
									// whether to send the delete.
									code_operation.Get_JobList(page);
								} catch (Exception e) {e.printStackTrace();}
							}
						})
						// 취소 (아니요)
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// 'No'
								return;
							}
						});
				AlertDialog alert_check_crs = alert_delete.create();
				alert_check_crs.show();
			} catch (Exception e) {e.printStackTrace();}
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * COMM	:: 그룹 등록 팝업창
	 */
	private void add_group_dialog() {
		CodeGroupAddPopupDialog code_group_add = new CodeGroupAddPopupDialog();
		// The request code set here comes back to onActivityResult through the target fragment,
		// where RESULT_OK reloads the list.
		code_group_add.setTargetFragment(CodeManagementGroupManageFragment.this, ConstantValue.ADD_CODE_GROUP_POPUP);
		code_group_add.show(getFragmentManager(), String.valueOf(ConstantValue.ADD_CODE_GROUP_POPUP));
	}

	/**
	 * COMM	:: 그룹 수정 팝업창
	 */
	private void edit_group_dialog() {
		CodeGroupEditPopupDialog code_group_edit = new CodeGroupEditPopupDialog();
		Bundle bundle = new Bundle();
		// The popup reads the selection under these keys; the edit click handler fills all three
		// fields before this runs.
		bundle.putInt("group_idx", selected_group_idx);
		bundle.putString("group_name", selected_group_name);
		bundle.putString("group_memo", selected_group_memo);
		code_group_edit.setArguments(bundle);
		code_group_edit.setTargetFragment(CodeManagementGroupManageFragment.this, ConstantValue.EDIT_CODE_GROUP_POPUP);
		code_group_edit.show(getFragmentManager(), String.valueOf(ConstantValue.EDIT_CODE_GROUP_POPUP));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Add and edit results are handled the same way: only RESULT_OK sends a reload, and other
		// request codes are ignored.
		switch(requestCode) {
			case ConstantValue.ADD_CODE_GROUP_POPUP:
				final Activity activity = getActivity();
				if(resultCode == Activity.RESULT_OK) {
					try {
						initTableContent();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case ConstantValue.EDIT_CODE_GROUP_POPUP:
				final Activity activity2 = getActivity();
				if(resultCode == Activity.RESULT_OK) {
					try {
						initTableContent();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
		}
	}

	@Override
	public void ariseGenEvent(senderObject event, String str, int action) {
		// Only events with action 10400 are handled; each subaction branch shows a toast on FAIL
		// and ignores return codes that are neither FAIL nor SUCCESS.
		if(action == 10400) {
			// When logoutConcurrent returns true for the return code, the event is dropped before
			// any branch runs.
			if(app.logoutConcurrent(event.getRetCode(), getActivity())) {return;}
			switch(event.getSubActionCode()) {
				case constraints.ACTIONCODE.CODELIST: // 그룹에 속한 코드리스트 조회 결과
					if(event.getRetCode() != constraints.RETCODE.FAIL) {
						if (event.getRetCode() == constraints.RETCODE.SUCCESS) {
							try {
								if(event != null) {
									Vector list = event.getRetObject();
									// A group that still has codes is never deleted. A null or
									// empty list lets the delete go ahead with the confirmed
									// delete_group_idx.
									if(list != null && list.size() > 0) {
										Toast.makeText(getActivity(), R.string.cannot_delete_code_group_with_code_list, Toast.LENGTH_SHORT).show();
									}

									else { // 코드리스트 없으므로 그룹 삭제 진행
										listpage page = new listpage();

										Vector<Integer> list_idx = new Vector<>();
										list_idx.add(delete_group_idx); // 삭제할 그룹 idx

										page.pick_itemIDX = list_idx;
										// The reply to this delete arrives as GROUPDEL, which
										// reloads the group list.
										codegroup_operation.Del_Job(page);
									}
								}
							} catch (Exception e) {e.printStackTrace();}
						}
					}

					else {
						try {
							Toast.makeText(getActivity(), event.getMessage() + ", retCode = " + event.getRetCode(), Toast.LENGTH_SHORT).show();
						} catch (Exception e) {e.printStackTrace();}
					}
					break;

				case constraints.ACTIONCODE.GROUPLIST: // 그룹 리스트 조회
					if(event.getRetCode() != constraints.RETCODE.FAIL) {
						if (event.getRetCode() == constraints.RETCODE.SUCCESS) {
							if(event != null) {
								try {
									Vector<codegroupinfo> list = event.getRetObject();
									// The shared list is replaced before the rows are rebuilt, so
									// a later setFunc shows the same groups.
									app.getCode_group_list().clear();
									app.getCode_group_list().addAll(list);

									table_info.removeAllViews();
									if (list.size() > 0) {
										for (int i = 0; i < list.size(); i++) {
											codegroupinfo group_info = list.elementAt(i);
											CodeGroupTableRow info_view = new CodeGroupTableRow(getActivity(), mView, group_info);
											TableRow.LayoutParams row_param = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
											table_info.addView(info_view, row_param);
										}
										scroll_code_group_table.scrollTo(0, 0);
									}
								} catch (Exception e) {e.printStackTrace();}
							}
						}
					}

					else {
						Toast.makeText(getActivity(), event.getMessage() + ", retCode = " + event.getRetCode(), Toast.LENGTH_SHORT).show();
					}
					break;

				case constraints.ACTIONCODE.GROUPDEL:
					if (event.getRetCode() != constraints.RETCODE.FAIL) {
						if (event.getRetCode() == constraints.RETCODE.SUCCESS) {
							try {
								// A successful delete refreshes the list from the server rather
								// than removing the row locally.
								initTableContent();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					else {
						Toast.makeText(getActivity(), event.getMessage() + ", retCode = " + event.getRetCode(), Toast.LENGTH_SHORT).show();
					}
					break;

				default:
			}
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			// One listener serves all three buttons, chosen by view id.
			switch (v.getId()) {

				// 그룹 추가 버튼
				case R.id.btn_code_group_add:
					add_group_dialog();
					break;

				// 그룹 수정 버튼
				case R.id.btn_code_group_edit:
					try {
						// Uses the same scan as delCodeGroup but also reads the memo, so the edit
						// popup gets all three values of the first checked row.
						selected_group_idx = -1;
						selected_group_name = "";
						selected_group_memo = "";
						for (int i = 0; i < table_info.getChildCount(); i++) {
							CodeGroupTableRow row = (CodeGroupTableRow) table_info.getChildAt(i);
							if (row.isChecked()) {
								selected_group_name = row.code_group_list_name_info.getText().toString();
								selected_group_memo = row.code_group_list_memo_info.getText().toString();
								selected_group_idx = row.getGroup_idx();
								break;
							}
						}// for e

						// Uses the same rules as deleting, a non-blank name and an index above 4,
						// and only then opens the edit popup.
						if (selected_group_name.trim().equals("")) {
							Toast.makeText(getActivity(), R.string.please_select_edit_code_group, Toast.LENGTH_SHORT).show();
						}
						else if(selected_group_idx <= 4) {
							Toast.makeText(getActivity(), R.string.cannot_edit_base_code_group, Toast.LENGTH_SHORT).show();
						}
						else {
							edit_group_dialog();
						}
					} catch (Exception e) {e.printStackTrace();}
					break;

				// 그룹 선택삭제 버튼
				case R.id.btn_code_group_del:
					delCodeGroup();
					break;
			}
		}
	};

} // class e
