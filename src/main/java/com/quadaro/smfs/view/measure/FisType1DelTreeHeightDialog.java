/*
 * Dialog that shows a tree height passed in as an argument and lets the user either delete that
 * entry or submit an edited integer. Each outcome is reported straight to the target fragment's
 * onActivityResult, with req_type set to REQ_TYPE_DEL or REQ_TYPE_EDIT, and the dialog then
 * closes. The "tag" argument is returned unchanged with each result, so the caller can match the
 * reply to its entry.
 */
package com.quadaro.smfs.view.measure;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;

public class FisType1DelTreeHeightDialog extends DialogFragment {

	public static final String TAG = "FisType1DelTreeHeightDialog";
	EditText et_input_tree_height = null;
	
	String get_value = ""; // 인자로 넘겨받은 입력값
	/**
	 * Returned unchanged in the "tag" extra of every result.
	 */
	String get_tag = "";
	
	// request type
	public static final int REQ_TYPE_DEL 	= 100;
	/**
	 * Values sent in the "req_type" extra to tell delete and edit apart.
	 */
	public static final int REQ_TYPE_EDIT 	= 200;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		final View inflate = getActivity().getLayoutInflater().inflate(R.layout.fistype1_del_tree_height_dialog, null);
        try {
        	setInit();
        	setView(inflate);
        	setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setView(inflate);				
		return builder.create();
	}
	
	private void setInit() throws Exception {
		// Needs arguments. If they are null, the exception is caught in onCreateDialog and the
		// dialog opens with no value filled in.
		get_value = getArguments().getString("value");
		get_tag = getArguments().getString("tag");
	}
	
	private void setView(View _inflate) throws Exception {
		_inflate.findViewById(R.id.btn_delete).setOnClickListener(listener);
		_inflate.findViewById(R.id.btn_edit).setOnClickListener(listener);
		_inflate.findViewById(R.id.btn_close).setOnClickListener(listener);
		et_input_tree_height = (EditText) _inflate.findViewById(R.id.et_input_tree_height);
		
		// Prefills the field so an edit starts from the current value.
		et_input_tree_height.setText(get_value);
	}
	
	private void setFunc() throws Exception {
		
	}
	
	// 삭제 요청을 target fragment로 전달
	private void callDelete() {
		Intent intent = getActivity().getIntent();
		intent.putExtra("req_type", REQ_TYPE_DEL);
		intent.putExtra("tag", get_tag);
		// getActivity().RESULT_OK is the static Activity.RESULT_OK reached through an instance.
		getTargetFragment().onActivityResult(getTargetRequestCode(), getActivity().RESULT_OK, intent);
		
		closePopup();
	}
	
	// 수정 값을 target fragment로 전달
	private void callEdit(int edit_value) {
		Intent intent = getActivity().getIntent();
		intent.putExtra("req_type", REQ_TYPE_EDIT);
		intent.putExtra("tag", get_tag);
		// Sent as the string form of the parsed int, so an input of "007" arrives as "7".
		intent.putExtra("edit_value", String.valueOf(edit_value));
		
		getTargetFragment().onActivityResult(getTargetRequestCode(), getActivity().RESULT_OK, intent);
		
		closePopup();
	}
	
	/**
	 * 팝업을 종료한다.
	 */
	private void closePopup() {
		getDialog().dismiss();
	}
	
	/**
	 * click listener
	 */
	private View.OnClickListener listener = new OnSingleClickListener(){

		@Override
		public void onSingleClick(View v) {
			switch (v.getId()) {
				case R.id.btn_close:
					closePopup();
					break;
				case R.id.btn_delete:
					callDelete();
					break;
				case R.id.btn_edit:
					String edit_value = et_input_tree_height.getText().toString();
					// Empty text, or text that is not an int (such as "12.5" or a value beyond int
					// range), shows a toast. break leaves the switch before callEdit, so the
					// dialog stays open.
					if(!"".equals(edit_value)) {
						int parsed_value;
						try {
							parsed_value = Integer.parseInt(edit_value);
						} catch (NumberFormatException e) {
							Util.showToast(getActivity(), R.string.please_input_value);
							break;
						}
						callEdit(parsed_value);
					} else {
						Util.showToast(getActivity(), R.string.please_input_value);
					}
					break;
			}
		}
		
	};
}
