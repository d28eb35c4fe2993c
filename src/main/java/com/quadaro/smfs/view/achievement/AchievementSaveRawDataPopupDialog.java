/*
 * Lets the user choose which kinds of measurement data (current, stakeout, cross) to export as raw
 * .sdc files, and remembers each checkbox in shared preferences. On Save, it counts the checked
 * kinds in result_count. For each kind, it either writes the file at once from the current work
 * info or first requests the job list through an operation object. In that second case, the
 * asynchronous ariseGenEvent callback does the save when the response arrives. Cross data needs
 * two stages: the survey list, then one cross request per survey point, counted in
 * survey_point_count. Each saveRawData call uses up one count, and the dialog closes with a toast
 * at zero.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.crossoperation;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.fislib.job.survey;
import com.quadaro.fislib.job.surveyoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.MediaScanner;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.util.Vector;

/**
 * Implements magnetListner so that the four operation objects created in setInit report their list
 * responses to ariseGenEvent. The fields below carry state from the Save click to those responses.
 */
public class AchievementSaveRawDataPopupDialog extends DialogFragment implements magnetListner {
	static final String TAG = AchievementSaveRawDataPopupDialog.class.getSimpleName();

	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;
	private SmartMGApplication app;
	CheckBox cb_measurement, cb_cross_measurement, cb_stakeout_measurement;

	currentoperation current_operation = null;
	surveyoperation survey_operation = null;
	crossoperation cross_operation = null;
	stakeoutoperation stake_operation = null;
	boolean cross_flag = false;
	int survey_point_count = 0; //종횡단 리스트 응답 수
	/**
	 * Number of checked data kinds whose file is still to be written. It is set on each Save click
	 * and decremented by saveRawData, which closes the dialog when it reaches zero.
	 */
	int result_count = 0;

	private ViewInterface view_interface = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ViewInterface, otherwise this cast throws
		// ClassCastException when the dialog is attached.
		view_interface = (ViewInterface)activity;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.achievement_save_raw_data_popupdialog, null);
		
		// setInit must run first because setFunc reads pref. setView must run before setFunc
		// because it fills the checkbox fields. An exception is only printed, and the dialog is
		// still shown with whatever was set up.
		try{
			setInit();
			setView(view);
			setFunc();
		}
		catch(Exception e){
			e.printStackTrace();
		}

	    // Inflate and set the layout for the dialog
	    // Pass null as the parent view because its going in the dialog layout
	    builder.setView(view);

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

	private void setInit() throws Exception {
		app = (SmartMGApplication)getActivity().getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		
		view_interface.setAutoReCreateDialog(0);
		
		// Each operation gets this dialog as its listener, so every Get_JobList answer comes back
		// through ariseGenEvent.
		current_operation = new currentoperation(app.getMagnet_libmain());
		current_operation.setEventListener(this);
		survey_operation = new surveyoperation(app.getMagnet_libmain());
		survey_operation.setEventListener(this);
		cross_operation = new crossoperation(app.getMagnet_libmain());
		cross_operation.setEventListener(this);
		stake_operation = new stakeoutoperation(app.getMagnet_libmain());
		stake_operation.setEventListener(this);
	}

	private void setView(View v) throws Exception {
		cb_measurement = v.findViewById(R.id.cb_measurement);
		cb_cross_measurement = v.findViewById(R.id.cb_cross_measurement);
		cb_stakeout_measurement = v.findViewById(R.id.cb_stakeout_measurement);
		cb_measurement.setOnClickListener(listener);
		cb_cross_measurement.setOnClickListener(listener);
		cb_stakeout_measurement.setOnClickListener(listener);
		v.findViewById(R.id.btn_file_save).setOnClickListener(listener);
		v.findViewById(R.id.btn_file_cancel).setOnClickListener(listener);
	}

	private void setFunc() throws Exception {
		// With no stored value, current and cross start unchecked and stakeout starts checked.
		cb_measurement.setChecked(pref.getBoolean("ACHIEVE_SAVE_RAW_CURRENT", false));
		cb_cross_measurement.setChecked(pref.getBoolean("ACHIEVE_SAVE_RAW_SURVEY", false));
		cb_stakeout_measurement.setChecked(pref.getBoolean("ACHIEVE_SAVE_RAW_STAKEOUT", true));
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				// A CheckBox toggles itself before its click listener runs, so isChecked here is
				// already the new state. It is committed at once, independent of the Save button.
				case R.id.cb_measurement:
					edit.putBoolean("ACHIEVE_SAVE_RAW_CURRENT", cb_measurement.isChecked());
					edit.commit();
					break;
				case R.id.cb_cross_measurement:
					edit.putBoolean("ACHIEVE_SAVE_RAW_SURVEY", cb_cross_measurement.isChecked());
					edit.commit();
					break;
				case R.id.cb_stakeout_measurement:
					edit.putBoolean("ACHIEVE_SAVE_RAW_STAKEOUT", cb_stakeout_measurement.isChecked());
					edit.commit();
					break;
				case R.id.btn_file_save:
					try{
						// First page, ten items; the same request object is passed to whichever
						// list call is needed below.
						listpage list_page = new listpage();
						int page = 0;
						int limit = 10;

						Vector list = new Vector();

						list_page.itemCount = limit;
						list_page.startPage = page;

						if(cb_measurement.isChecked() || cb_stakeout_measurement.isChecked() || cb_cross_measurement.isChecked()){
							// The count is set before any save because saveRawData may run
							// synchronously in the branches below. For example, with two kinds
							// checked and both already loaded, the first save brings the count to
							// 1, and only the second, at 0, closes the dialog.
							result_count = 0;
							if(cb_measurement.isChecked()){ result_count++; }
							if(cb_stakeout_measurement.isChecked()){ result_count++; }
							if(cb_cross_measurement.isChecked()){ result_count++; }

							if(cb_measurement.isChecked()){
								// When this data is not loaded, the file is written later in
								// ariseGenEvent after a successful CURRENTLIST response.
								if(app.getCurrentWorkInfo().currentMeasure == null){
									current_operation.Get_JobList(list_page);
								}else{
									saveRawData(0);
								}
							}
							if(cb_stakeout_measurement.isChecked()){
								if(app.getCurrentWorkInfo().stakeoutMeasure == null){
									stake_operation.Get_JobList(list_page);
								}else{
									saveRawData(3);
								}
							}
							if(cb_cross_measurement.isChecked()){
								// The file is written at once only when both surveyMeasure and its
								// surveyCross are present. Otherwise it first needs the survey
								// list, then the per-point cross lists.
								if(app.getCurrentWorkInfo().surveyMeasure == null){
									survey_operation.Get_JobList(list_page);
								}else{
									if(app.getCurrentWorkInfo().surveyMeasure.surveyCross == null){
										reqCrossListAll();
									}else{
										saveRawData(1);
									}
								}
							}
						}else{
							Toast.makeText(getActivity(), R.string.no_save_data, Toast.LENGTH_SHORT).show();
						}
					}
					catch(Exception e){
						e.printStackTrace();
					}
					break;
				case R.id.btn_file_cancel:
					try{
						getDialog().dismiss();
					}
					catch(Exception e){
						e.printStackTrace();
					}
					break;
			}
		}
	};

	//종횡단 one 리스트 요청
	private void reqCrossListAll(){
		listpage list_page = new listpage();
		int page = 0;
		int limit = 10;

		list_page.itemCount = limit;
		list_page.startPage = page;

		// Reset before sending requests so that responses from an earlier Save do not count toward
		// this round.
		survey_point_count = 0;
		Vector detail_survey_point_list = app.getCurrentWorkInfo().surveyMeasure.surveyList;
		// One request per survey point, changing only pick_SurveyPointIndex. An empty surveyList
		// sends no request, so the cross save runs here directly.
		for(int i=0; i < detail_survey_point_list.size(); i++){
			list_page.pick_SurveyPointIndex = ((measurepoint) detail_survey_point_list.elementAt(i)).getPlanSurveyPointIndex();
			cross_operation.Get_JobList(list_page);
		}
		if(detail_survey_point_list.size() == 0){
			saveRawData(1);
		}
	}

	//raw data 저장
	private void saveRawData(int mode){
		String file_path = "";
		// Mode 0 is current, 1 is cross and 3 is stakeout. Each builds the path from
		// AchieveDataPath plus the converted work name and a suffix, then writes it through Util
		// with the logged-in user ID.
		switch(mode){
			case 0 : //현황측량
				file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_현황측량_원시데이터.sdc";
				Vector detail_design_point_list = app.getCurrentWorkInfo().currentMeasure.designPointList();
				Util.savePointListRaw(getActivity(), file_path, detail_design_point_list, app.getMagnet_libmain().getUserInfo().userID);
				break;
			case 1 : //종횡단
				file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_종횡단측량_원시데이터.sdc";
				survey cross_object = app.getCurrentWorkInfo().surveyMeasure;
				Util.saveSurveyCrossPointListRaw(getActivity(), file_path, cross_object, app.getMagnet_libmain().getUserInfo().userID);
				break;
			case 3 : //측설
				file_path = AppPath.AchieveDataPath + Util.convertFileName(app.getCurrentWorkName()) + "_측설_원시데이터.sdc";
				Vector detail_stakeout_point_list = app.getCurrentWorkInfo().stakeoutMeasure.getStakeOutList();
				Util.savePointListRaw(getActivity(), file_path, detail_stakeout_point_list, app.getMagnet_libmain().getUserInfo().userID);
				break;
		}

		// The media scan runs only when Util.fileCheck reports a file at that path.
		if(Util.fileCheck(file_path)) {
			MediaScanner.newInstance().mediaScanning(getContext(), file_path);
		}

		try{
			// Every call, whether direct or from a response, uses up one checked kind. For
			// example, with all three checked, the toast and dismissal come on the third call. An
			// exception from Toast or getDialog is only printed.
			result_count--;
			if(result_count == 0) {
				Toast.makeText(getActivity(), R.string.complete_save, Toast.LENGTH_SHORT).show();
				getDialog().dismiss();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void ariseGenEvent(senderObject retobj, String str, int id) {
		Log.i(TAG,"####  str = "+str+", action = "+id);
		// Only events with this id are handled; all others are just logged.
		if(id == 10400) {
			// When logoutConcurrent returns true for the return code, nothing more is done with
			// this response.
			if(app.logoutConcurrent(retobj.getRetCode(), getActivity())){ return; }
			switch (retobj.getSubActionCode()){
				case constraints.ACTIONCODE.CURRENTLIST: //현황 list
					// A failed list shows its message and code and closes the host's progress
					// dialog. No file is saved, so result_count stays above zero and this dialog
					// stays open.
					if (retobj.getRetCode() == constraints.RETCODE.FAIL) {
						try {
							Toast.makeText(getActivity(), retobj.getMessage() + ", retCode = " + retobj.getRetCode(), Toast.LENGTH_SHORT).show();
						}catch (Exception e){
							e.printStackTrace();
						}
						view_interface.dismissProgressDialog();
					}else if(retobj.getRetCode() == constraints.RETCODE.SUCCESS){
						try {
							saveRawData(0);
                        }catch (Exception e){
							e.printStackTrace();
                        }
					}
					break;
				case constraints.ACTIONCODE.STAKEOUTLIST: //측설 list
					if (retobj.getRetCode() == constraints.RETCODE.FAIL) {
						try {
							Toast.makeText(getActivity(), retobj.getMessage() + ", retCode = " + retobj.getRetCode(), Toast.LENGTH_SHORT).show();
						}catch (Exception e){
							e.printStackTrace();
						}
						view_interface.dismissProgressDialog();
					}else if(retobj.getRetCode() == constraints.RETCODE.SUCCESS){
						try {
							saveRawData(3);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					break;
				case constraints.ACTIONCODE.SURVEYLIST: //종횡단 list
					if (retobj.getRetCode() == constraints.RETCODE.FAIL) {
						try {
							Toast.makeText(getActivity(), retobj.getMessage() + ", retCode = " + retobj.getRetCode(), Toast.LENGTH_SHORT).show();
						}catch (Exception e){
							e.printStackTrace();
						}
						view_interface.dismissProgressDialog();
					}else if(retobj.getRetCode() == constraints.RETCODE.SUCCESS){
						try {
							// A successful survey list goes straight to the per-point cross
							// requests without checking surveyCross.
							reqCrossListAll();
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					break;
				case constraints.ACTIONCODE.CROSSLIST://종횡단 one list
					if (retobj.getRetCode() == constraints.RETCODE.FAIL) {
						try {
							Toast.makeText(getActivity(), retobj.getMessage() + ", retCode = " + retobj.getRetCode(), Toast.LENGTH_SHORT).show();
						}catch (Exception e){
							e.printStackTrace();
						}
						view_interface.dismissProgressDialog();
					}
					if(retobj.getRetCode() == constraints.RETCODE.FAIL || retobj.getRetCode() == constraints.RETCODE.SUCCESS){
						try{
							// Successful and failed responses are both counted, so the cross file
							// is saved once every point has answered.
							survey_point_count++;
							// Compared against the current surveyList size. With three points, the
							// third response, success or failure, writes the cross file.
							if(survey_point_count == app.getCurrentWorkInfo().surveyMeasure.surveyList.size()){
								saveRawData(1);
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					break;
			}
		}
	}
}
