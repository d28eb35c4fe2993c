/*
 * Asks for a replacement when a point name already exists: it shows the old name and prefills the
 * proposed new one from the arguments. On OK, a non-empty trimmed name goes back to the target
 * fragment with both names. Close dismisses the dialog without a result.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;

/**
 * 같은 이름의 점이 있을 때 새 점명을 묻는다. "point_name_before" 를 보여주고 "point_name_after" 를 고쳐
 * 대상 화면에 RESULT_OK 로 돌려준다 (두 값 모두 같은 키로).
 */
public class EditPointNamePopupDialog extends DialogFragment {

	EditText et_point_name = null;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		View view = getActivity().getLayoutInflater().inflate(R.layout.edit_point_name_popupdialog, null);

		((TextView) view.findViewById(R.id.tv_before_name)).setText(getArguments().getString("point_name_before"));
		et_point_name = view.findViewById(R.id.et_point_name);
		// Arguments must be set before the dialog is shown, since both names are read from them
		// here and again on OK.
		et_point_name.setText(getArguments().getString("point_name_after"));
		view.findViewById(R.id.btn_ok).setOnClickListener(listener);
		view.findViewById(R.id.btn_close).setOnClickListener(listener);

		builder.setView(view);
		return builder.create();
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_ok) {
				String after = et_point_name.getText().toString().trim();
				// An empty name keeps the dialog open; every other path, including close, reaches
				// dismiss.
				if (after.equals("")) {
					Toast.makeText(getActivity(), R.string.please_input_value, Toast.LENGTH_SHORT).show();
					return;
				}
				Intent data = new Intent();
				data.putExtra("point_name_before", getArguments().getString("point_name_before"));
				data.putExtra("point_name_after", after);
				// The caller must set a target fragment, which receives RESULT_OK with the
				// original name under point_name_before.
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
			}
			getDialog().dismiss();
		}
	};
}
