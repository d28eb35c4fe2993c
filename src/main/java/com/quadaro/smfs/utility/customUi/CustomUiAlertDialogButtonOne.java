/*
 * Builds a one-button alert that the back key cannot cancel; pressing confirm calls
 * actionClick(type) on the context that opened it, so one screen can tell several such dialogs
 * apart by type.
 */
package com.quadaro.smfs.utility.customUi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;

import com.quadaro.smfs.R;

/**
 * 확인 버튼 하나짜리 알림 창. 버튼을 누르면 창을 띄운 context (InterfaceAlertDialogButton) 의 actionClick(type) 을 부른다.
 */
public class CustomUiAlertDialogButtonOne {
	private AlertDialog dialog;

	public CustomUiAlertDialogButtonOne(final Context context, Spanned msg, final int type) {
		dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.notification)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// A context without InterfaceAlertDialogButton gets no callback; the
						// button then only closes the dialog.
						if (context instanceof InterfaceAlertDialogButton) {
							((InterfaceAlertDialogButton) context).actionClick(type);
						}
					}
				})
				.create();
	}

	public void show() {
		dialog.show();
	}

	public void closePopup() {
		// The isShowing check lets closePopup be called when the dialog was never shown or is
		// already closed.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
