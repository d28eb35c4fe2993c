/*
 * A DialogFragment that shows a save folder and file name, lets the user pick another folder
 * through the FileExplorer2 activity, and reports the choice to a DialogListener. onAttach caches
 * the host activity, the application and its shared preferences and editor. onCreateDialog then
 * runs setInit (reads the save type from the arguments), setView (binds the two labels and the
 * shared click listener) and setFunc (fills the labels). Callers must supply the
 * STR_CALL_SAVE_TYPE argument and a listener before the buttons are used. The path and name are
 * always derived from callSaveType by the same two helpers, so what is shown matches what is
 * reported.
 */
package com.quadaro.smfs.view.design.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fileexplorer.FileExplorer2;
import com.quadaro.fislib.globalmain;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.Util;

import java.io.File;

public class FileSaveWithPathDialog extends DialogFragment {
	public static final String TAG = FileSaveWithPathDialog.class.getName();
	/**
	 * Sent as the state argument of DialogListener.dialogListener; -1 and -2 equal
	 * DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
	 */
	public static final int STATUS_OK 		= -1;
	public static final int STATUS_CANCEL	= -2;
	/**
	 * Passed in the STR_CALL_SAVE_TYPE argument, and later reused as the request code when the
	 * file explorer is started.
	 */
	public static final int CALL_SAVE_POINT_LIST = 1;
	public static final int CALL_SAVE_VC_IP = 2;
	public static final int CALL_SAVE_ACHIEVE = 3;
	public static final int CALL_SAVE_VC_VIP = 4;
	public static final int CALL_SAVE_SURVEY_DESIGN = 5;

	public static final int CALL_SELECT_LOCAL_FILE = 10;

	protected Activity mActivity = null;
	protected SmartMGApplication app = null;
	protected SharedPreferences pref = null;
	protected SharedPreferences.Editor edit = null;
	protected DialogListener mDialogListener = null;

	private TextView tv_file_path = null;
	private TextView tv_file_name = null;
	public final static String STR_CALL_SAVE_TYPE = "STR_CALL_SAVE_TYPE";
	/**
	 * Stays -1 when the argument is absent.
	 */
	private int callSaveType = -1;

	public void setDialogListener(DialogListener l) {
		mDialogListener = l;
	}

	public interface DialogListener {
		void dialogListener(int state, Object obj);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an Activity, and its application must be a SmartMGApplication, or these
		// casts throw ClassCastException.
		this.mActivity = (Activity) context;
		app = (SmartMGApplication) mActivity.getApplicationContext();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
		LayoutInflater inflater = mActivity.getLayoutInflater();
		final View dialogLayout = inflater.inflate(R.layout.file_save_with_path_popupdialog, null);

		// An exception here is only printed, so the dialog is still built from the inflated layout
		// even if binding stopped partway.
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
		super.onDestroyView();
	}

	protected void setInit() throws Exception {
		// getArguments() must be non-null; otherwise the resulting NullPointerException is caught
		// and printed by onCreateDialog.
		callSaveType = getArguments().getInt(STR_CALL_SAVE_TYPE, -1);
	}

	protected void setView(View view) throws Exception {
		tv_file_path    = (TextView) view.findViewById(R.id.tv_file_path);
		tv_file_name    = (TextView) view.findViewById(R.id.tv_file_name);

		view.findViewById(R.id.iv_select_path).setOnClickListener(listener);
		view.findViewById(R.id.btn_save).setOnClickListener(listener);
		view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
	}

	protected void setFunc() throws Exception {
		String file_path = getPathByCallSaveType(callSaveType);
		tv_file_path.setText(Util.simplifyPath(file_path));
		// A TextView only runs a marquee while it is selected, so this lets a long path scroll if
		// the layout uses marquee ellipsizing.
		tv_file_path.setSelected(true);

		String file_name = getFileName(callSaveType);
		tv_file_name.setText(file_name);
	}

	/**
	 * One listener serves all three views and dispatches on the clicked view's id.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_save) {
				actionSave();
			} else if (id == R.id.btn_cancel) {
				actionCancel();
			} else if (id == R.id.iv_select_path) {
				actionSelectPath(getPathByCallSaveType(callSaveType));
			}
		}
	};

	private void savePath(int callWhat, String path) {
		// Commits the shared preferences editor synchronously.
		edit.commit();
	}

	/**
	 * The listener is called without a null check, so setDialogListener must be called before Save
	 * is pressed.
	 */
	private void actionSave() {
		Bundle b = new Bundle();
		String path = getPathByCallSaveType(callSaveType);
		String name = getFileName(callSaveType);
		b.putString("path", path);
		b.putString("name", name);
		mDialogListener.dialogListener(STATUS_OK, b);
		// Dismissal comes after the callback, so the listener runs while the dialog is still
		// showing.
		getDialog().dismiss();
	}
	private void actionCancel() {
		mDialogListener.dialogListener(STATUS_CANCEL, null);
		getDialog().dismiss();
	}

	private void actionSelectPath(String path) {
		Intent intent_fileexplorer = new Intent(getActivity(), FileExplorer2.class);
		intent_fileexplorer.putExtra("init_path", AppPath.DesignDataPath); //초기 경로
		intent_fileexplorer.putExtra("base_path", path); //기본경로 - 이것보다 상단으로 못올라감
		intent_fileexplorer.putExtra("work_type", globalmain.g_onoffline_flag);
		intent_fileexplorer.putExtra("root_path", AppPath.RootPath + File.separator + AppPath.PathAppName);
		// callSaveType doubles as the request code; onActivityResult does not read it and uses the
		// field instead.
		startActivityForResult(intent_fileexplorer, callSaveType);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick leaves the label unchanged; on success the label is refreshed by
		// recomputing the path from callSaveType.
		if (resultCode == Activity.RESULT_OK) {
			String savePath = data.getStringExtra("GetPath");
			savePath(callSaveType, savePath);
			tv_file_path.setText(Util.simplifyPath(getPathByCallSaveType(callSaveType)));
		}
	}

	private String getPathByCallSaveType(int callSaveType) {
		return "";
	}

	private String getFileName(int callSaveType) {
		return "";
	}

}
