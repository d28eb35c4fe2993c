/*
 * Lists the survey records of one standard in a table, with a header row, a standard spinner, a
 * label search and a two-step delete. Each list row is built from the same index of mInvList, so
 * the row position carried in a handler message picks the record to open. Deleting collects the
 * idx of each checked row into mVecDelList, sends them through fisInvOperation and shows a
 * progress dialog. ariseGenEvent then handles the reply: on success it leaves delete mode and
 * rebuilds the table. mStdPos holds a spinner position and is converted to a standard idx through
 * FisGlobal whenever it is passed on.
 */
package com.quadaro.smfs.view.measure;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.BaseFragment;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

import java.util.Vector;

import org.json.JSONObject;

/**
 * 측정 목록 Fragment
 **/
public class FisInventoryListFragment extends BaseFragment implements magnetListner {
	
	static final String TAG = FisInventoryListFragment.class.getName();
	/**
	 * Created in setInit with this fragment as its listener, so results of the delete request
	 * arrive in ariseGenEvent.
	 */
	private FisOperation fisInvOperation = null;
	/**
	 * Stays false until the spinner is first touched, so selections made in code, such as
	 * setSelection in setFunc, do not reload the table; after the first touch it stays true until
	 * setInit runs again.
	 */
	private boolean interfaceFlag = false;

	private EditText	et_find_data		= null; // 기호
	private Button		btn_find_data		= null; // 찾기 버튼
	private TableLayout table_menu			= null; // 목록 컬럼명 테이블 레이아웃
	private TableLayout	table_list			= null; // 목록 테이블 레이아웃
	private ScrollView	scrollView			= null; // 테이블의 스크롤 뷰

	private Button		btn_delete			= null; // 삭제 버튼
	private Button		btn_close			= null; // 닫기 버튼

	private Spinner  	spinner_std 		= null; // 표준 스피너
	private ArrayAdapter<String> adapter_std = null; // 표준 어댑터
	/**
	 * This is a spinner position, not a standard idx; it is converted with
	 * FisGlobal.getStdIdxFromPos before it goes into bundles.
	 */
	private int 		mStdPos 			= -1; // 현재 표준 위치 (Spinner)

	/**
	 * Index i here matches row i in table_list, which is how a row tap's "pos" finds its record.
	 */
	private Vector<FisInventoryVO> mInvList = new Vector<>(); // 조사 정보 리스트
	private boolean 	mDelMode			= false; // 삭제 모드 (true: 삭제 모드, false: 일반 모드)
	/**
	 * Holds the idx values sent in the most recent delete request, so the success reply can match
	 * them against mInvList.
	 */
	private Vector<Integer> mVecDelList		= new Vector<>(); // 삭제 대상 리스트

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = mInflater.inflate(R.layout.fis_inventory_list_fragment, null);
		try {
			// setFunc depends on the spinner and tables found in setView, so the order matters; a
			// failure is only printed, and the view is still returned.
			setInit();
			setView(mView);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	protected void setInit() throws Exception {
		super.setInit();
		interfaceFlag = false;
		// One operation object per view build, bound to the inventory URL and reused for each
		// delete request.
		fisInvOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.inventory);
		fisInvOperation.setEventListener(this);
	}
	
	@Override
	protected void setView(View mView) throws Exception {
		super.setView(mView);

		spinner_std = mView.findViewById(R.id.spinner_std);
		et_find_data = mView.findViewById(R.id.et_find_data);
		btn_find_data = mView.findViewById(R.id.btn_find_data);
		table_menu = mView.findViewById(R.id.table_menu);
		table_list = mView.findViewById(R.id.table_list);
		scrollView = mView.findViewById(R.id.table_scrollview);
		btn_delete = mView.findViewById(R.id.btn_delete);
		btn_close = mView.findViewById(R.id.btn_close);

		btn_find_data.setOnClickListener(listener);
		btn_delete.setOnClickListener(listener);
		btn_close.setOnClickListener(listener);

		// 스피너 표준
		spinner_std = mView.findViewById(R.id.spinner_std);
		spinner_std.setOnTouchListener(interfaceListener);
		spinner_std.setOnItemSelectedListener(spinnerListener);
		// The spinner entries come from FisGlobal.getStdStrList(), so a spinner position maps to a
		// standard through FisGlobal's own position helpers.
		adapter_std = new ArrayAdapter<>(mActivity, R.layout.spinner_measure_custom_item_stakeout, FisGlobal.getStdStrList());
		adapter_std.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		spinner_std.setAdapter(adapter_std);
	}
	
	@Override
	protected void setFunc() throws Exception {
		super.setFunc();

		initTableMenuView();

		// Without arguments or a "std_idx" entry the idx is -1, and if it maps to no position the
		// first standard (position 0) is used.
		int nStdIdx = getArguments() != null ? getArguments().getInt("std_idx", -1) : -1;
		mStdPos = FisGlobal.getStdPosFromIdx(nStdIdx);
		if (mStdPos == -1) {
			mStdPos = 0;
		}

		// This selection runs while interfaceFlag is still false, so the listener ignores it and
		// the table is filled by the explicit call below.
		spinner_std.setSelection(mStdPos);

		// 테이블 정보 입력
		setTableDataView();
	}

	/**
	 * 리로딩
	 */
	public void reloadData() {
		// 테이블 정보 입력
		setTableDataView();
	}

	/**
	 * 테이블 메뉴 화면 설정
	 */
	private void initTableMenuView() throws Exception {
		// table_menu gets a single header row built without a record; later code always reads it
		// as child 0, and its check state drives select-all (mode 500).
		FisInventoryListTableRow row = new FisInventoryListTableRow(mActivity, tableHandler);
		TableRow.LayoutParams params = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		table_menu.addView(row, params);
	}

	/**
	 * 테이블 정보 화면 설정
	 */
	private void setTableDataView() {
		// Clears the table and rebuilds it from the current standard's list, passing each row its
		// index in mInvList.
		table_list.removeAllViews();

		mInvList = getInvListFromStdInfo(mStdPos);

		for (int i = 0; i < mInvList.size(); i++) {
			FisInventoryListTableRow row = new FisInventoryListTableRow(mActivity, tableHandler, mInvList.get(i), i);
			TableRow.LayoutParams params = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			table_list.addView(row, params);
		}

	}

	/**
	 * Returns the record list of the first result of the standard at nPos, or a new empty vector
	 * when the standard is missing or has no results, so callers never get null from here.
	 */
	private Vector<FisInventoryVO> getInvListFromStdInfo(int nPos) {
		Vector<FisInventoryVO> vecList = new Vector<>();
		FisStandardVO vo = FisGlobal.getStdFromPos(nPos);
		if (vo == null) {
			return vecList;
		}

		if (vo.getResultList() != null && vo.getResultList().size() > 0) {
			vecList = vo.getResultList().get(0).getInvList();
		}

		return vecList;
	}

	/**
	 * 핸들러 영역
	 */
	public Handler tableHandler = new Handler(){
		public void handleMessage(Message msg) 
		{
			// Mode 200 opens the tapped record on the screen chosen by work type 7 or 8, and other
			// work types do nothing; mode 500 copies the header's check state to every list row.
			int nMode = msg.getData().getInt("view");
			switch (nMode) {
				case 200:
					int nPos = msg.getData().getInt("pos");
					Bundle data = new Bundle();

					// The detail screen receives the standard idx (converted from the spinner
					// position), op_mode 200 and the record's own idx.
					data.putInt("std_idx", FisGlobal.getStdIdxFromPos(mStdPos));
					data.putInt("op_mode", 200);
					data.putInt("inv_idx", mInvList.get(nPos).getIdx());

					int nWorkType = mWorkInfo.workType;
					switch (nWorkType) {
						case 7: {
							view_interface.viewScreen(ConstantValue.FIS_TYPE7_VIEW, data);
							break;
						}
						case 8: {
							view_interface.viewScreen(ConstantValue.FIS_TYPE8_VIEW, data);
							break;
						}
					}
					break;
				case 500: {
					FisInventoryListTableRow menuRow = (FisInventoryListTableRow) table_menu.getChildAt(0);
					for (int i = 0; i < table_list.getChildCount(); i++) {
						((FisInventoryListTableRow) table_list.getChildAt(i)).setChecked(menuRow.isChecked());
					}
				}
            }
		}
	};

	/**
	 * The delete button works in two steps: the first press only turns on delete mode, and a later
	 * press either warns that nothing is checked or asks for confirmation; close returns to normal
	 * mode.
	 */
	private View.OnClickListener listener = new OnSingleClickListener() {

		@Override
		public void onSingleClick(View v) {

			switch (v.getId()) {
				case R.id.btn_find_data: {
					findData();
					break;
				}
				case R.id.btn_delete: {
					if (!mDelMode) {
						// 삭제 모드로 전환
						mDelMode = true;
						setDeleteMode(mDelMode);
					} else {
						// 선택된 데이터가 있는지 확인
						if (!checkDeleteData()) {
							Util.showToast(mActivity, R.string.no_delete_data);
						} else {
							// 데이터 삭제
							showDeleteDialog();
						}
					}
					break;
				}
				case R.id.btn_close: {
					// 일반 모드로 전환
					mDelMode = false;
					setDeleteMode(mDelMode);
					break;
				}
			}
		}
	};

	/**
	 * 삭제 모드 설정
	 * @param enable true: 삭제 모드, false: 일반 모드
	 */
	private void setDeleteMode(boolean enable) {
		// Sets every row, header included, to the same mode and clears all checks, so selections
		// never carry over between modes; the close button is visible only in delete mode.
		try {
			FisInventoryListTableRow menuRow = (FisInventoryListTableRow) table_menu.getChildAt(0);
			menuRow.setDeleteMode(enable);
			menuRow.setChecked(false);

			for (int i = 0; i < table_list.getChildCount(); i++) {
				FisInventoryListTableRow listRow = (FisInventoryListTableRow) table_list.getChildAt(i);
				listRow.setDeleteMode(enable);
				listRow.setChecked(false);
			}

			if (enable) {
				btn_delete.setBackgroundResource(R.drawable.button_left_green);
				btn_close.setVisibility(View.VISIBLE);
			} else {
				btn_delete.setBackgroundResource(R.drawable.button_one_green);
				btn_close.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 선택된 데이터 확인
	 */
	private boolean checkDeleteData() {
		// Returns at the first checked row and returns false when the table is empty.
		for (int i = 0; i < table_list.getChildCount(); i++) {
			FisInventoryListTableRow row = (FisInventoryListTableRow) table_list.getChildAt(i);
			if (row.isChecked()) {
				return true;
			}
		}
		return false;
	}

	/** 삭제 확인창  **/
	private void showDeleteDialog() {

		// The dialog cannot be dismissed by tapping outside; only the confirm button goes on to
		// deleteData.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

		alertDialogBuilder.setTitle(R.string.notification)
									  .setMessage(R.string.are_you_sure_you_want_to_delete_this_data)
									  .setCancelable(false)
									  .setPositiveButton(R.string.confirm,
											  new DialogInterface.OnClickListener() {
												  public void onClick(DialogInterface dialog, int which) {
													  deleteData();
												  }
											  })
									  .setNegativeButton(R.string.cancel,
											  new DialogInterface.OnClickListener() {
												  public void onClick(DialogInterface dialog, int which) {
													  dialog.cancel();
												  }
											  });
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void deleteData() {
		try {
			((FisInventoryListTableRow) table_menu.getChildAt(0)).setChecked(false);

			mVecDelList.clear();
			for (int i = 0; i < table_list.getChildCount(); i++) {
				FisInventoryListTableRow listRow = (FisInventoryListTableRow) table_list.getChildAt(i);
				if (listRow.isChecked()) {
					mVecDelList.add(listRow.getInvInfo().getIdx());
				}
			}

			// A request is sent only when at least one row is checked; the progress dialog shown
			// here is dismissed in ariseGenEvent.
			if (mVecDelList.size() > 0) {
				view_interface.showProgressDialog(getString(R.string.del_msg));
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("invIdx", FisUtil.makeJsonParameter(mVecDelList));
				fisInvOperation.Del_Job(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 측정 기호 찾기  **/
	private void findData() {
		// Whitespace around the input is trimmed, and empty input does nothing.
		String strFindData = et_find_data.getText().toString().trim();
		if ("".equals(strFindData)) {
			return;
		}

		int nScrollHeight = -1;
		// Scrolls to the first row whose label number contains the text as a substring, for
		// example "12" matching "A-120"; rows without a record are skipped, and if nothing matches
		// the view does not move.
		for (int i = 0; i < table_list.getChildCount(); i++) {
			FisInventoryListTableRow row = (FisInventoryListTableRow) table_list.getChildAt(i);
			FisInventoryVO info = row.getInvInfo();
			if (info != null && info.getLabelNum().contains(strFindData)) {
				nScrollHeight = row.getTop();
				break;
			}
		}

		if (nScrollHeight != -1) {
			scrollView.smoothScrollTo(0, nScrollHeight);
		}
	}

	/**
	 * Flag true - 스피너 터치 했을 때만 동작
	 */
	private View.OnTouchListener interfaceListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			interfaceFlag = true;
			// Returning false leaves the touch unconsumed, so the spinner still opens its dropdown
			// as usual.
			return false;
		}
	};

	/**
	 * Spinner listener 매서드
	 * 스피너를 선택할 때의 작업을 처리한다.
	 */
	protected AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Reacts only after a user touch and when a row view is present; it also writes the
			// new standard idx back into the arguments, so setFunc reads this standard if the view
			// is built again.
			if (view != null && interfaceFlag) {
				String str;

				try {
					str = (String) parent.getSelectedItem();
					if (parent.getId() == R.id.spinner_std) {
						mStdPos = position;

						if (getArguments() != null) {
							getArguments().putInt("std_idx", FisGlobal.getStdIdxFromPos(mStdPos));
						}

						// 테이블 정보 입력
						setTableDataView();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	/**
	 * 삭제 요청 응답 처리
	 */
	@Override
	public void ariseGenEvent(senderObject obj, String ret, int nResultCode) {

		// Only result code 10400 is handled, and the reply stops early when app.logoutConcurrent
		// reports true for the return code.
		Log.i(TAG, "####  str = " + ret + ", action = " + nResultCode);

		if (nResultCode != 10400) {
			return;
		}

		String cmd = null, ans = null;

		if(app.logoutConcurrent(obj.getRetCode(), mActivity) == true) {
			return;
		}

		try {

			JSONObject ret_aft;
			// An empty reply message is treated as an empty JSON object, so the has checks below
			// simply find nothing.
			if("".equals(obj.getRetMessage())) {
				ret_aft = new JSONObject();
			} else {
				ret_aft = new JSONObject(obj.getRetMessage());
			}
			if (ret_aft.has("cmd") == true) {
				cmd = ret_aft.getString("cmd");
			}
			if (ret_aft.has("ans") == true) {
				ans = ret_aft.getString("ans");
			}

			// The progress dialog is dismissed before the action code is checked, so a reply of
			// any action closes it.
			view_interface.dismissProgressDialog();

			// 삭제 응답
			if (obj.getSubActionCode() == constraints.ACTIONCODE.FIS_DEL) {
				switch (obj.getRetCode()) {
					case constraints.RETCODE.FAIL:  // 통신 실패
						try {
							Util.showToastForLibResponse(mActivity, obj);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case constraints.RETCODE.SUCCESS:  // 전송 성공
						try {
							mDelMode = false;
							setDeleteMode(mDelMode);

							if (mVecDelList != null && mVecDelList.size() > 0) {
								mInvList = getInvListFromStdInfo(mStdPos);
								// Both loops run backwards so that removing an entry does not
								// shift entries not yet visited; for example, with mInvList idx
								// values [5, 7, 9] and a delete list of [7], only 7 is matched and
								// removed, leaving [5, 9], and each matched idx leaves mVecDelList
								// so it is not matched again.
								for (int i = mInvList.size() -1; i >= 0; i--) {
									int curIdx = mInvList.get(i).getIdx();
									for (int j = mVecDelList.size() - 1; j >= 0; j--) {
										int delIdx = mVecDelList.get(j);
										if (curIdx == delIdx) {
											mVecDelList.remove(j);
											mInvList.remove(i);
											break;
										}
									}
								}
								mVecDelList.clear();

								setTableDataView();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						break;
				}
			}
		} catch (Exception e) {
			// If the reply cannot be parsed, the exception is printed and the progress dialog is
			// still dismissed.
			e.printStackTrace();
			view_interface.dismissProgressDialog();
		}
	}
}
