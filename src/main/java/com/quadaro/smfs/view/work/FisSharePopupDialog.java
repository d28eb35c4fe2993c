/*
 * Shows a dialog that lists the user IDs a working-set job is shared with, and lets the user add
 * or remove those shares through a FisOperation bound to the share endpoint. onCreateDialog runs
 * setInit, setView and setFunc in that order, and setFunc ends by requesting the list. Every
 * server reply comes back through ariseGenEvent, which rebuilds mDataList for list replies and
 * reloads the list after a successful add or delete. Adding goes through a child
 * FisShareAddPopupDialog, whose result arrives in onActivityResult, is filtered, and is handed to
 * regShare. Once any add or delete reply has arrived, onDestroy reports RESULT_OK and the
 * KEY_UNREG flag to the target fragment.
 */
package com.quadaro.smfs.view.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisShareVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the event listener of its own FisOperation in setInit, so the replies to all
 * requests made here arrive in ariseGenEvent.
 */
public class FisSharePopupDialog extends DialogFragment implements magnetListner {
	public final static String TAG = "FisSharePopupDialog";
	/**
	 * Request code given to the add popup as its target request code; onActivityResult handles
	 * only this code.
	 */
	public final static int REQ_POPUP = 100;
	public final static int REQ_DELETE_POPUP = 200;
	public final static String KEY_IDX = "KEY_IDX";
	public static final String KEY_SHARE_FLAG = "KEY_SHARE_FLAG";
	public static final String KEY_UNREG = "KEY_UNREG"; /*사용자 본인의 working set 공유 해제 여부*/

	private SmartMGApplication app = null;
	private Activity mActivity = null;
	private ViewInterface view_interface = null;

	/**
	 * Stays -1 unless the arguments supply a job, and regShare sends nothing while it is -1.
	 */
	private int mJobIdx = -1;
	/**
	 * Read from KEY_SHARE_FLAG; value 2 disables adding, filters the list down to the user's own
	 * entry, and is the only case in which mUnregFlag can be set.
	 */
	private int mShareFlag = 0; /*0  : default
								  2 : 공유받은 사용자 본인*/

	private FisListAdapter mAdapter = null;
	private RecyclerView recycler_view = null;
	private RadioGroup rg_add_type = null;
	private RadioButton rbtn_id = null, rbtn_group = null;
	private TextView tv_share_id = null; // 공유하는 id 세팅
	private Button btn_add_share = null, btn_unreg = null, btn_close = null;
	private FisOperation fisShareOperation = null;
	/**
	 * The same list instance is handed to mAdapter at construction and again through setDataList,
	 * and onActivityResult checks newly chosen IDs against it.
	 */
	private List<FisListAdapter.Item> mDataList = null;

	private String mUserId = "";
	/**
	 * Set by any add or delete reply, whether it failed or succeeded; onDestroy reports to the
	 * target fragment only when it is true.
	 */
	private boolean mEditFlag = false;
	private boolean mUnregFlag = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must also implement ViewInterface, or the cast on the next line throws
		// ClassCastException.
		mActivity = (Activity) context;
		view_interface = (ViewInterface) context;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(mEditFlag){
			// The activity's own intent is reused to carry the result, with KEY_UNREG added before
			// it is delivered.
			Intent intent = mActivity.getIntent();
			if(getTargetFragment() != null){
				intent.putExtra(KEY_UNREG, mUnregFlag);
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
			}
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
		// Get the layout inflater
		LayoutInflater inflater = mActivity.getLayoutInflater();

		View v = inflater.inflate(R.layout.fis_share_dialog, null);

		// Any setup exception is only printed, so the dialog is still built from whatever was
		// wired up before the failure.
		try {

			// setInit must run before setView because the adapter is built on mDataList, and
			// setView must run before setFunc, which uses the views and sends the first request.
			setInit();

			setView(v);

			setFunc();

		} catch (Exception e){
			e.printStackTrace();
		}

		builder.setView(v);
		return builder.create();
	}

	private void setInit() throws Exception {

		Bundle bundle = getArguments();
		if(bundle != null){
			// Bundle.getInt returns 0 for a missing key, so arguments without KEY_IDX give job 0
			// rather than -1.
			mJobIdx = bundle.getInt(KEY_IDX);
			mShareFlag = bundle.getInt(KEY_SHARE_FLAG);
		}

		app = (SmartMGApplication)mActivity.getApplicationContext();
		fisShareOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.share);
		fisShareOperation.setEventListener(this);
		mDataList = new ArrayList<>();

		// This ID becomes the sender of every new share and is removed from any selection returned
		// by the add popup.
		mUserId = app.getMagnet_libmain().getUserInfo().userID;
	}

	private void setView(View v) throws Exception {

		// top
		tv_share_id	= v.findViewById(R.id.tv_share_id);
		btn_add_share = v.findViewById(R.id.btn_add_share);
		btn_unreg	= v.findViewById(R.id.btn_unreg);
		btn_close	= v.findViewById(R.id.btn_close);
		btn_add_share.setOnClickListener(listener);
		btn_unreg.setOnClickListener(listener);
		btn_close.setOnClickListener(listener);

		// middle
		rg_add_type	= v.findViewById(R.id.rg_add_type);
		rbtn_id	= v.findViewById(R.id.rbtn_id);
		rbtn_group	= v.findViewById(R.id.rbtn_group);

		// bottom
		recycler_view = v.findViewById(R.id.recycler_view);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
		recycler_view.setLayoutManager(layoutManager);
		mAdapter = new FisListAdapter(mDataList, true);
		recycler_view.setAdapter(mAdapter);
	}

	private void setFunc() throws Exception {

		if(!FisGlobal.surveyWorker) { //측량부서 작업자가 아닐 경우
			rg_add_type.check(rbtn_id.getId());
		} else { //측량부서 작업자 일 경우
			rbtn_id.setEnabled(false); //id radio button 선택 안 하도록
			rbtn_id.setVisibility(View.GONE); //id radio button 숨김
			rg_add_type.check(rbtn_group.getId());
		}

		// For recipients, tv_share_id is not set here; it is filled from the list reply's fromId.
		if(mShareFlag == 2) { //공유받은 사용자 본인
			rbtn_id.setEnabled(false);
			rbtn_group.setEnabled(false);
			btn_add_share.setEnabled(false);
			btn_add_share.setBackgroundResource(R.drawable.button_one_green_p);
			btn_add_share.setTextColor(Util.getColor(getContext(), R.color.color_gray));
		}else{
			tv_share_id.setText(mUserId);
		}

		reqShareList();
	}

	private void reqShareList() {

		try {

			JSONObject param = new JSONObject();
			param.put("jobIdx", mJobIdx);
			// The reply arrives asynchronously under FIS_LIST, and that branch dismisses the
			// progress dialog shown on the next line.
			fisShareOperation.Get_JobList(param);

			view_interface.showProgressDialog(mActivity.getString(R.string.wait_msg));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private OnSingleClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			switch (v.getId()) {
				case R.id.btn_add_share: // 사용자 추가 팝업 열기
					openShareAddPopup();
					break;
				case R.id.btn_unreg: // 선택 id 해제
					Vector<FisListAdapter.Item> selectList = mAdapter.getSelectedItem();
					if (selectList != null && selectList.size() > 0) {
						showUnregDialog();
					} else {
						Util.showToast(mActivity, R.string.fis_select_unreg_share);
					}
					break;
				case R.id.btn_close: // 팝업 닫기
					closePopup();
					break;
			}
		}
	};

	/**
	 * 사용자 추가 팝업 열기
	 */
	private void openShareAddPopup() {

		try {

			// Looking the tag up first stops a second add popup from stacking on one that is
			// already showing.
			FragmentManager fm = getFragmentManager();
			Fragment prev = fm.findFragmentByTag(FisShareAddPopupDialog.TAG);
			if (prev == null) {
				FisShareAddPopupDialog shareAddPopup = new FisShareAddPopupDialog();
				Bundle bundle = new Bundle();
				// Tells the add popup to search by group (1) or by ID (0), following the radio
				// choice.
				if (rg_add_type.getCheckedRadioButtonId() == rbtn_group.getId()) {
					bundle.putInt("type", 1);
				} else {
					bundle.putInt("type", 0);
				}

				shareAddPopup.setArguments(bundle);
				shareAddPopup.setTargetFragment(this, REQ_POPUP);
				shareAddPopup.show(fm, FisShareAddPopupDialog.TAG);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQ_POPUP:
				if (resultCode == Activity.RESULT_OK) {

					// 선택된 아이템
					Vector<String> select = (Vector<String>) data.getSerializableExtra("select");
					String id = null;
					for (int i = select.size() - 1; 0 <= i; i--) {
						id = select.get(i);
						if (id.equals(mUserId)) {
							select.remove(i);
						} else {
							for (int j = 0; j < mDataList.size(); j++) {
								String check = mDataList.get(j).text;
								if (id != null && !"".equals(id) && id.equals(check)) {
									select.remove(i);
								}
							}
						}
					}

					// 중복 없는 id만 등록 시작
					regShare(select);
				}
				break;
		}
	}

	/**
	 * 공유 id 등록
	 * @param selectId 공유받는 사용자 id리스트
	 */
	private void regShare(Vector<String> selectId) {

		try {

			// Nothing is sent when no job is set or when filtering has removed every ID.
			if (mJobIdx != -1 && selectId != null && selectId.size() > 0) {

				//contents 준비
				JSONArray contArr = new JSONArray();
				FisShareVO fisShareVo = null;
				// One timestamp is shared by all rows created in a single request.
				Date nowDate = new Date();
				for (int i = 0; i < selectId.size(); i++) {
					fisShareVo = new FisShareVO();
					fisShareVo.setJobIdx(mJobIdx);
					fisShareVo.setFromId(mUserId);
					fisShareVo.setToId(selectId.get(i)); // 공유받는 사람
					fisShareVo.setEditable(0);
					fisShareVo.setShareDate(nowDate);
					contArr.put(fisShareVo.convertClassToJson(null));
				}

				JSONObject param = new JSONObject();
				param.put("contents", contArr);

				// The reply arrives under FIS_ADD, which sets mEditFlag and reloads the list on
				// success.
				fisShareOperation.Add_Job(param);

				view_interface.showProgressDialog(mActivity.getString(R.string.wait_msg));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 공유해제 dialog
	 */
	private void showUnregDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.notification)
				.setMessage(R.string.fis_unreg_share)
				.setCancelable(true)
				// [확인]
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						unregisterShareId();
					}
				})
				// [취소]
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 공유 해제 api request
	 */
	private void unregisterShareId(){

		try {

			// The server row keys (idx) of the checked items are sent as strings, and the reply
			// arrives under FIS_DEL.
			Vector<FisListAdapter.Item> selectList = mAdapter.getSelectedItem();
			Vector<String> idxArray = new Vector<>();
			for(int i=0;i<selectList.size();i++){
				idxArray.add(selectList.get(i).idx + "");
			}

			if (idxArray.size() > 0) {

				view_interface.showProgressDialog(getString(R.string.del_msg));

				JSONObject param = new JSONObject();
				param.put("contents", FisUtil.makeJsonParameter(idxArray));
				fisShareOperation.Del_Job(param);
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void closePopup() {

		getDialog().dismiss();
	}

	@Override
	public void ariseGenEvent(senderObject sender, String aResult, int actionCode) {
		Log.i(TAG, "####  str = " + aResult + ", action = " + actionCode);

		// Only replies with this action code are handled; any other code is ignored.
		if (actionCode == 10400) {

			// 다른 기기에서 동시에 로그인할 경우 로그아웃
			if(app.logoutConcurrent(sender.getRetCode(), mActivity)){
				return;
			}

			// 응답값 Parsing
			JSONObject resp;
			String cmd, ans;

			try {

				String result = sender.getRetMessage();
				// An empty reply message is treated as an empty object, so cmd and ans fall back
				// to "".
				if("".equals(result)) {
					resp = new JSONObject();
				} else {
					resp = new JSONObject(result);
				}

				cmd = resp.has("cmd") ? resp.getString("cmd"):"";
				ans = resp.has("ans") ? resp.getString("ans"):"";

				int subCode = sender.getSubActionCode();
				switch (subCode) {

					case constraints.ACTIONCODE.FIS_LIST: // working set 공유 리스트 조회
						// -1 error, 1 success
						switch (sender.getRetCode()) {
							case constraints.RETCODE.FAIL: // error
								// error Toast 표시
								try {
									Util.showToastForLibResponse(mActivity, sender);
								}catch (Exception e){
									e.printStackTrace();
								}
								break;
							case constraints.RETCODE.SUCCESS: // success
								try {
									String contents = "";
									Vector<Object> vec = sender.getRetObject();
									// A success reply without a returned object leaves the current
									// list and adapter unchanged.
									if (vec != null && vec.size() > 0) {
										contents = FisUtil.convertStr(vec.get(0));
										JSONArray resultArr = new JSONArray(contents);
										mDataList.clear();
										FisShareVO fisShareVo = null;
										JSONObject jsonObj = null;
										String fromId = "";
										for (int i = 0; i < resultArr.length(); i++) {
											jsonObj = resultArr.getJSONObject(i);
											fisShareVo = new FisShareVO().convertJsonToClass(jsonObj);

											// Rows skipped here also skip the fromId assignment,
											// so fromId comes from the last row that was kept, or
											// stays "" if none is kept.
											if (mShareFlag == 2) {

												// 본인의 아이디만 조회
												if (mUserId != null) {
													if (!mUserId.equals(fisShareVo.getToId())) { // 다른 아이디 skip
														continue;
													}
												}
											}

											FisListAdapter.Item item = new FisListAdapter.Item();
											item.idx = fisShareVo.getIdx();
											item.text = fisShareVo.getToId();
											mDataList.add(item);

											fromId = fisShareVo.getFromId();
										}

										if (fromId == null || !"".equals(fromId)) {
											tv_share_id.setText(fromId);
										}

										// Sorted by ID text with String.compareTo, which is
										// case-sensitive, so uppercase IDs come before lowercase
										// ones.
										Collections.sort(mDataList, new Comparator<FisListAdapter.Item>(){
											@Override
											public int compare(FisListAdapter.Item o1, FisListAdapter.Item o2) {
												return (o1.text.compareTo(o2.text));
											}
										});

										mAdapter.setDataList(mDataList);
									}
								}catch (Exception e){
									e.printStackTrace();
								}
								break;
						}
						// Runs after both failure and success, closing the dialog shown by
						// reqShareList.
						view_interface.dismissProgressDialog();
						break;

					case constraints.ACTIONCODE.FIS_ADD: // working set 공유 id 등록
					case constraints.ACTIONCODE.FIS_DEL: // working set 공유해제 id 등록
						// A recipient who unshares the job that is currently open gets mUnregFlag
						// set once the server accepts it. The target fragment then learns of it
						// through KEY_UNREG on destroy.
						if (subCode == constraints.ACTIONCODE.FIS_DEL) {
							if(mShareFlag == 2){ /*공유받은 사용자 본인*/
								// The flag is raised only when the deleted share belongs to the
								// job that is currently open and the server accepted the deletion.
								if(app.getCurrentWorkIndex() == mJobIdx && sender.getRetCode() == constraints.RETCODE.SUCCESS){
									mUnregFlag = true;
								}
							}
						}

						// -1 error, 1 success
						mEditFlag = true;
						// Dismissed before a reload, which shows its own dialog for the list reply.
						view_interface.dismissProgressDialog();
						switch (sender.getRetCode()) {
							case constraints.RETCODE.FAIL: // error
								// error Toast 표시
								try {
									Util.showToastForLibResponse(mActivity, sender);
								}catch (Exception e){
									e.printStackTrace();
								}
								break;
							case constraints.RETCODE.SUCCESS: // success
								try {
									reqShareList();
								}catch (Exception e){
									e.printStackTrace();
								}
								break;
						}
						break;
				}

			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
