/*
 * A DialogFragment that shows a title and a list of strings, lets the user pick one, and reports
 * it to a DialogListener. Callers set the title, the list, the initial string and the listener
 * before the dialog is created, because setView reads them only once. The strings are wrapped as
 * adapter items in single-select mode, with entries equal to the initial string preselected.
 * Select sends STATUS_OK with the first selected text, or an empty string; Close sends
 * STATUS_CANCEL with null.
 */
package com.quadaro.smfs.view.design.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FisSelectImbanAndSobanPopupDialog extends DialogFragment {
	public static final String TAG = FisSelectImbanAndSobanPopupDialog.class.getSimpleName(); // 태그명.
	public static final int STATUS_OK 		= -1; // 다이얼로그 리스너 상태값.
	public static final int STATUS_CANCEL	= -2; // "

	private Activity mActivity = null; // 액티비티.

	protected DialogListener mDialogListener = null; // 다이얼로그 리스너.

	FisImbanAndSobanListAdapter mAdapter = null; // recyclerview 어댑터.
	private RecyclerView mRecyclerview = null; // recyclerview.

	// 전달받는 데이터.
	private String 	mTitle = ""; 				// 타이틀.
	/**
	 * setList copies into this vector, so later changes to the caller's vector do not reach the
	 * dialog.
	 */
	private Vector<String> mStrList = new Vector<>();   // 전달받은 텍스트 리스트.
	private String mInitStr = ""; 			// 처음 선택할 텍스트.

	// 다이얼로그 listener.
	public void setDialogListener(DialogListener l) {
		this.mDialogListener = l;
	}
	public interface DialogListener {
		void dialogListener(int state, String value);
	}

	// 입력한 데이터 입력.
	public void setTitle(String title) {
		this.mTitle = title;

	}
	public void setList(Vector<String> strList) {
		this.mStrList.clear();
		// A null strList throws NullPointerException from addAll.
		this.mStrList.addAll(strList);
	}
	// 리스트에서 가장 먼저 선택할 텍스트 설정.
	public void setInitStr(String s) {
		this.mInitStr = s;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mActivity = (Activity) context;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
		LayoutInflater inflater = mActivity.getLayoutInflater();
		final View dialogLayout = inflater.inflate(R.layout.fis_select_imban_and_soban_popup_dialog, null);

		try {
			// Init
			setInit();
			// View
			setView(dialogLayout);
			// Function
			setFunc();
		} catch(Exception e) {
			e.printStackTrace();
		}

		builder.setView(dialogLayout);
		return builder.create();
	}

	private void setInit() throws Exception {

	}

	private void setView(View v) throws Exception {
		// 버튼. 클릭 리스너 설정.
		v.findViewById(R.id.btn_select).setOnClickListener(listener);
		v.findViewById(R.id.btn_close).setOnClickListener(listener);

		// 타이틀 설정.
		((TextView)v.findViewById(R.id.tv_title)).setText(mTitle);

		// recyclerview 설정.
		mRecyclerview = v.findViewById(R.id.recyclerview);
		mRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		// false selects single mode, so a tap replaces any earlier choice.
		mAdapter = new FisImbanAndSobanListAdapter(convertVectorDataToItem(mStrList), false);
		mRecyclerview.setAdapter(mAdapter);
	}

	private void setFunc() throws Exception {

	}

	// 클릭리스너.
	private OnSingleClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			// btn click listener...
			int id = v.getId();
			if (id == R.id.btn_select) {
				Vector<FisImbanAndSobanListAdapter.Item> selectedItemList = mAdapter.getSelectedItem();
				// An empty string with STATUS_OK means Select was pressed with nothing chosen.
				String res = "";
				if(selectedItemList != null) {
					if(selectedItemList.size() > 0) {
						// Only the first selected item in list order is reported.
						res = selectedItemList.get(0).text;
					}
				}
				if(mDialogListener != null) {
					mDialogListener.dialogListener(STATUS_OK, res);
				}
				closePopup();
			} else if (id == R.id.btn_close) {
				// Both branches skip the callback when no listener is set, but still dismiss the
				// dialog.
				if(mDialogListener != null) {
					mDialogListener.dialogListener(STATUS_CANCEL, null);
				}
				closePopup();
			}
		}
	};

	// vector -> recyclerview data
	private List<FisImbanAndSobanListAdapter.Item> convertVectorDataToItem(Vector<String> strList) {
		List<FisImbanAndSobanListAdapter.Item> res = new ArrayList<>();
		if(strList != null) {
			for (int i=0; i<strList.size(); i++) {
				String str = strList.get(i);
				// idx is the list position, so each row gets its own view type in the adapter.
				FisImbanAndSobanListAdapter.Item item = new FisImbanAndSobanListAdapter.Item(i, str);
				// Example: list ["A","B","A"] with initial string "A" preselects items 0 and 2,
				// and Select reports "A". A null entry would throw NullPointerException here.
				if(str.equals(mInitStr)) {
					item.selected = true;
				}
				res.add(item);
			}
		}
		return res;
	}

	private void closePopup() {
		getDialog().dismiss();
	}
}
