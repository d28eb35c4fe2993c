/*
 * Loads a spreadsheet of presiding inventory rows for the current work, previews them in a list,
 * and replaces the rows stored for that work. On creation it shows any rows already stored under
 * the work index, along with the file name kept in preferences. Picking a file goes through the
 * file explorer activity, and a background open task then reports parsed rows and load errors to
 * openHandler. openHandler fills the list once both reports have arrived. Saving deletes the
 * stored rows and runs a background insert of the parsed rows; saveHandler then either records the
 * file name and returns to the previous screen, or inserts the old rows again.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fileexplorer.FileExplorer;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.FileLoadError;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisInventoryPresidingDB;
import com.quadaro.smfs.view.ViewInterface;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class FisLoadPresidingFileFragment extends Fragment implements View.OnClickListener{

	static final String TAG = "FisLoadPresidingFileFragment";
	
	/**
	 * Tells the shared confirmation dialog which action its confirm button runs.
	 */
	private static final int ACTION_SAVE = 10;
	private static final int ACTION_CANCEL = 20;
	private static final int ACTION_READ = 30;
	/**
	 * Request code passed to the file explorer and matched in onActivityResult.
	 */
	public static final int GET_PRESIDING_FILE = 1000;

	private Activity mActivity = null;
	private SmartMGApplication app = null;
	private ViewInterface view_interface = null;

	private workinfo mWorkInfo = null;
	private SharedPreferences pref = null;
	private SharedPreferences.Editor edit = null;

	// 에러정보
	private FileLoadError mError = new FileLoadError();
	// 결과정보
	private Vector<FisInventoryPresidingVO> mVecInv = new Vector<>();
	FisPresidingDataListAdapter adapter_presiding_list = null;

	private TextView tv_file_name = null;
	private TextView tv_load_total_count = null;
	private LinearLayout lin_load_result = null;
	private RecyclerView recyclerview_presiding_list = null;

	/**
	 * Rows already stored for this work when the screen opened; decides whether reading a file
	 * needs confirmation and is reinserted if a save fails.
	 */
	private Vector<FisInventoryPresidingVO> mList = new Vector<>();

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The host activity must implement ViewInterface or this cast throws ClassCastException.
		mActivity = (Activity) context;
		view_interface = (ViewInterface) mActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fis_load_presiding_file_fragment, null);
		try {
			// setInit must run before setFunc, which reads mWorkInfo and pref; any exception is
			// only printed, so the view is still returned but may be partly wired.
			setInit();
			setView(v);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Util.callHideSoftKeyBoard(mActivity);
	}
	
	private void setInit() throws Exception{
		
		app = (SmartMGApplication) mActivity.getApplicationContext();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		mWorkInfo = app.getCurrentWorkInfo();
	}
	
	private void setView(View v) throws Exception{
		tv_file_name = (TextView) v.findViewById(R.id.tv_file_name);
		tv_load_total_count = (TextView) v.findViewById(R.id.tv_load_total_count);
		lin_load_result = (LinearLayout) v.findViewById(R.id.lin_load_result);
		recyclerview_presiding_list = (RecyclerView) v.findViewById(R.id.recyclerview_presiding_list);
		recyclerview_presiding_list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false));

		v.findViewById(R.id.ibtn_open_file).setOnClickListener(this);
		v.findViewById(R.id.btn_save).setOnClickListener(this);
		v.findViewById(R.id.btn_cancel).setOnClickListener(this);
	}
	
	private void setFunc() throws Exception{
		// Restores a previous load: stored rows for the work index plus the file name saved by
		// saveHandler, shown only when at least one row exists.
		mList = FisInventoryPresidingDB.selectDataFromResultIdx(mActivity, mWorkInfo.workIndex);
		if(mList!=null && mList.size()>0) {
			String mFileName = pref.getString("FIS_PRESIDING_FILE_NAME", "");
			tv_file_name.setText(mFileName);
			addDataList(mList);
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtn_open_file :
				readPresidingData();
				break;
			case R.id.btn_save :
				// Saving needs parsed rows from a file; stored rows alone cannot be saved again.
				if(mVecInv!=null && mVecInv.size()>0){
					saveCheckPresidingData();
				}else{
					Util.showToast(mActivity, R.string.fis_no_add_presiding_data);
				}
				break;
			case R.id.btn_cancel :
				cancelCheckPresidingData();
				break;
			default :
				break;
		}
	}
	
	private void saveCheckPresidingData(){
		try{
			showDialogPopup(mActivity.getString(R.string.fis_check_msg_before_save_presiding_data), ACTION_SAVE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void cancelCheckPresidingData(){
		try{
			// Leaving only asks for confirmation when parsed rows exist that may not have been
			// saved.
			if(mVecInv.size()>0){
				showDialogPopup(mActivity.getString(R.string.fis_check_msg_before_move_out_presiding_data), ACTION_CANCEL);
			}else{
				moveOut();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void readPresidingData(){
		try{
			// A new file would replace rows already stored, so the user confirms before the
			// explorer opens.
			if(mList!=null && mList.size()>0){
				showDialogPopup(mActivity.getString(R.string.fis_already_presiding_data), ACTION_READ);
			}else{
				openFileExpolor();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void moveOut(){
		view_interface.viewPreviousScreen();
	}
	
	private void showDialogPopup(String msg, int type){

		AlertDialog.Builder alert_ad = new AlertDialog.Builder(mActivity);
		alert_ad.setTitle(R.string.notification)
		.setMessage(msg)
		.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (type) {
				case ACTION_SAVE:
					savePresidingData();
					break;
				case ACTION_CANCEL :
					moveOut();
					break;
				case ACTION_READ:
					openFileExpolor();
				default :
					break;
				}
			}
		})
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (type) {
				case ACTION_SAVE:
				case ACTION_CANCEL:
				case ACTION_READ:
					dialog.dismiss();
				default : break;
				}
			}
		});
		AlertDialog alert = alert_ad.create();
		alert.show();
	}
	
	private void savePresidingData(){
		try{
			view_interface.showProgressDialog(getString(R.string.save_msg));

            // Stored rows for the work are deleted first so the insert replaces them rather than
            // adding to them; mList keeps a copy for restoring.
            if(mList !=null && mList.size()>0) {
				FisInventoryPresidingDB.deleteDataFromResultIdx(mActivity, mWorkInfo.workIndex);
            }

			FisAsyncPresidingFileSaveDb db_task = new FisAsyncPresidingFileSaveDb(mActivity,mVecInv, saveHandler);
			db_task.execute();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void openFileExpolor() {
		try {

			Intent intent = new Intent(mActivity, FileExplorer.class);
			// The explorer is opened at the presiding file folder under the app root; the
			// select_type value is passed through as is.
			intent.putExtra("base_path", AppPath.FisPresidingFilePath);
			intent.putExtra("work_type", globalmain.g_onoffline_flag);
			intent.putExtra("root_path", AppPath.RootPath + File.separator + AppPath.PathAppName);
			intent.putExtra("select_type", 10);
			startActivityForResult(intent, GET_PRESIDING_FILE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(resultCode == Activity.RESULT_OK){

			switch (requestCode) {
				case GET_PRESIDING_FILE :
					String filepath = data.getStringExtra("GetPath");
					String filename = data.getStringExtra("GetFileName");
					// The chosen name is shown before validation, so it stays visible even if the
					// file is then rejected.
					tv_file_name.setText(filename);
					reqStdListFromFile(filepath, filename);
					break;

				default : break;
			}
		}
	}

	private void reqStdListFromFile(String filepath, String filename) {
		try {
			// Empty path or name from the explorer is treated the same as a missing file.
			if("".equals(filepath) || "".equals(filename)){
				Util.showToast(mActivity, R.string.the_file_does_not_exist);
			}else {

				File chkFile = new File(filepath, filename);
				if (!chkFile.exists()) {
					Util.showToast(mActivity, R.string.the_file_does_not_exist);
				} else {
					// The extension check ignores case, so "list.xlsx" becomes "XLSX" and is
					// accepted, while "list.xls" is refused.
					String extension = Util.getExtension(filename).toUpperCase();
					view_interface.showProgressDialog(getString(R.string.wait_progress_msg_load_presiding_file));
					if (extension.equals("XLSX")) {
						// Both results are cleared so openHandler can tell when the task has
						// reported rows and errors for this file.
						mVecInv = null;
						mError = null;
						FisAsyncPresidingFileOpen task = new FisAsyncPresidingFileOpen(mActivity, filepath + File.separator + filename, openHandler);
						task.execute();
					} else {
						Util.showToast(mActivity, getString(R.string.unsupported_format) + "\n" + getString(R.string.fis_supported_format_info));
						view_interface.dismissProgressDialog();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addDataList(Vector<FisInventoryPresidingVO> mVecDisList){
		try {
			List<FisInventoryPresidingVO> data = Collections.list(mVecDisList.elements());
			adapter_presiding_list = new FisPresidingDataListAdapter(data);
			recyclerview_presiding_list.setAdapter(adapter_presiding_list);
			// With 25 rows the count reads the row-total label followed by " : 25"; the result
			// section stays hidden until a list is shown.
			tv_load_total_count.setText(getString(R.string.load_excel_row_total) + " : " + data.size());
			lin_load_result.setVisibility(View.VISIBLE);
		}catch (Exception e){
			e.printStackTrace();
		} finally {
			// Runs whether or not binding succeeds, closing the progress dialog opened by a load.
			view_interface.dismissProgressDialog();
		}
	}

	public Handler saveHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				view_interface.dismissProgressDialog();

				switch (msg.what){
					case 1 :
						// Only on success (what 1) is the file name stored, so setFunc can show it
						// next time next to the saved rows.
						edit.putString("FIS_PRESIDING_FILE_NAME", tv_file_name.getText().toString());
						edit.commit();
						Util.showToast(mActivity,R.string.saved);
						moveOut();
						break;
					default:
						// The failed insert wrote nothing, so the saved rows deleted before it are
						// written back.
						if(mList!=null && mList.size()>0) {
							FisInventoryPresidingDB.insertData(mActivity, mList);
						}
						Util.showToast(mActivity,R.string.fis_save_fail);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				view_interface.dismissProgressDialog();
			}
		}
	};

	public Handler openHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case 1: // 파싱 완료
						// A file that could not be parsed comes as null and counts as an empty list.
						mVecInv = msg.obj == null ? new Vector<>() : ((Vector<FisInventoryPresidingVO>) msg.obj);
						break;
					case 2: // error
						mError = (FileLoadError) msg.obj;
						break;

				}
				// Waits until both a row result (what 1) and an error report (what 2) have
				// arrived, in either order; until then the progress dialog stays open.
				if(mVecInv==null || mError==null)
				{
					return;
				}

					// Load errors are shown in their own dialog, but valid rows are still listed
					// alongside them.
					if (mError.getErrorList().size() > 0) {
						showLoadFileErrorDialog();
					}

					if(mVecInv.size() > 0) {
						addDataList(mVecInv);
					} else {
						Util.showToast(mActivity, R.string.fis_no_add_presiding_data);
					}
                view_interface.dismissProgressDialog();
			} catch (Exception e) {
				e.printStackTrace();
				view_interface.dismissProgressDialog();
			}
		}
	};

	private void showLoadFileErrorDialog(){
		try{
			if(mError.getErrorList().size()>0){

				StringBuilder sb = new StringBuilder();

				// Only errors of type 1 are listed, as row numbers; for rows 3 and 7 the text is
				// "3" plus the row unit, ", ", then "7" plus the row unit.
				Vector<Integer> vType = mError.getErrorListWithType(1);
				if(vType.size()>0){
					sb.append(mActivity.getString(R.string.file_load_error_value));
					sb.append("\n");

					for(int j=0; j<vType.size(); j++){
						sb.append(vType.get(j));
						sb.append(mActivity.getString(R.string.unit_row));
						if(j != (vType.size()-1)){
							sb.append(", ");
						}
					}
				}

				AlertDialog.Builder alert_ad = new AlertDialog.Builder(mActivity);
				alert_ad.setTitle(R.string.notification)
				.setMessage(getString(R.string.read_file_error) + sb.toString())
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				AlertDialog alert = alert_ad.create();
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
