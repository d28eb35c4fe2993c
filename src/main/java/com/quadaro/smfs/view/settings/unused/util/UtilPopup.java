/*
 * Shows a dialog with the notification title, the given message resource and one confirm button,
 * whose null listener only closes it.
 */
package com.quadaro.smfs.view.settings.unused.util;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.quadaro.smfs.R;

/**
 * 확인 버튼 하나짜리 알림
 */
public class UtilPopup {
	public static void confirmAlert(FragmentActivity activity, int messageResId) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.notification)
				.setMessage(messageResId)
				.setPositiveButton(R.string.confirm, null)
				.show();
	}
}
