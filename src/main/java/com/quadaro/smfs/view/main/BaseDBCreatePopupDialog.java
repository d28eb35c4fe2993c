/*
 * Asks whether to build the base DB. A positive answer is reported to the target fragment through
 * onActivityResult with the target request code and RESULT_OK; the negative button only dismisses.
 */
package com.quadaro.smfs.view.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;

/**
 * 기초 DB(지오이드 로컬 DB) 를 만들지 묻는다. 확인하면 대상 화면에 RESULT_OK 를 돌려준다.
 */
public class BaseDBCreatePopupDialog extends DialogFragment {
	public static final String TAG = BaseDBCreatePopupDialog.class.getSimpleName();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// With this set, back and outside taps do not close the dialog, so only the two buttons
		// can.
		setCancelable(false);
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.notification)
				.setMessage(R.string.please_init_db_env)
				.setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// If no target fragment was set, pressing Create just closes the dialog
						// and nothing is reported.
						if (getTargetFragment() != null) {
							getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
						}
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.create();
	}
}
