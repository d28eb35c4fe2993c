/*
 * Base fragment for survey screens that sets up the host activity, application preferences,
 * current work info and success and failure sounds. It opens popups and the camera, then sends
 * their results back to hook methods, which do nothing in this class. onAttach must run before
 * setInit, because setInit reads the application through the stored activity. Each popup opener
 * shows a dialog fragment that targets this fragment with a request code, and onActivityResult
 * dispatches on that code to delTreeHeight, editTreeHeight, modTreeWidth, addSurveyTreekinds, the
 * memo field or the photo path. The back key goes through eventBackKey, which ignores presses once
 * saveAndBackFlag is set. The remove-result flag switches which selected result record every
 * getter-based path sees.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisPhotoVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.AppAlarmSound;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.FisBackKeyInterface;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FisSurveyBaseFragment extends Fragment implements FisBackKeyInterface {

	public static final String TAG = "FisSurveyBaseFragment";

	/**
	 * Null until onAttach stores the host context, so setInit and every dialog or camera call need
	 * the fragment to be attached first.
	 */
	protected Activity mActivity = null;
	protected SmartMGApplication app = null;
	/**
	 * The host activity cast to ViewInterface; surveyBackProcess uses it to return to the previous
	 * screen when there is nothing to save.
	 */
	protected ViewInterface view_interface;		
	protected SharedPreferences pref = null;
	protected SharedPreferences.Editor edit = null;
	protected workinfo mWorkInfo = null;
	/**
	 * Set true once a back press starts a save-and-back; while it is true eventBackKey does
	 * nothing, so repeated presses cannot start a second save.
	 */
	protected boolean saveAndBackFlag = false;
	
	// Alert Dialog (Type)
	protected static final int ALERT_ADD = 1, ALERT_EDIT = 2, ALERT_DEL = 3;

	/**
	 * Holds the current selection; isRemoveResult decides whether getSelectedFisResultVO returns
	 * selected_fisResultVO or selected_fisResultVO_R.
	 */
	private FisStandardVO selected_fisStandardVO = null;
	protected FisResultVO selected_fisResultVO=null;
	protected FisResultVO selected_fisResultVO_R=null;
	private boolean isRemoveResult=false;

	protected int current_std_pos = 0;
	protected int previous_std_pos = -2;
	protected int opMode = 100;	// Default

	protected static final int MAX_FAIL_NUM = 3;

	/**
	 * Written by startCamera and read again in onActivityResult to find the same temp file, so it
	 * must not change between the two calls.
	 */
	protected String camera_image_name = "";
	protected Uri photoUri = null;

	/**
	 * Request codes for the target-fragment popups; REQ_DEL_SURVEY_ITEM and REQ_MOD_TREE_WIDTH are
	 * also reused as the "req_type" values the delete dialog sends back.
	 */
	protected static final int REQ_DEL_SURVEY_ITEM = 100;
	protected static final int REQ_MOD_TREE_WIDTH = 200;
	protected static final int REQ_SELECT_TREE_KINDS = 300;
	protected static final int REQ_MEMO = 400;
	protected static final int REQ_INFO = 500;
	protected static final int REQ_DECREE = 600;
	
	// Tool. Sound (Alarm)
	AppAlarmSound mSoundSuccess = null;
	AppAlarmSound mSoundFail = null;
	

	/**
	 * OnAttach
	 * @param context
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Both casts throw ClassCastException if the host is not an Activity that also implements
		// ViewInterface.
		mActivity = (Activity) context;
		view_interface = (ViewInterface) context;
	}

	
	/**
	 * Set Initialization.
	 * @throws Exception
	 */
	protected void setInit() throws Exception{
		// Depends on mActivity from onAttach; calling setInit before attachment fails with a
		// NullPointerException.
		app = (SmartMGApplication) mActivity.getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();

		// openTreeKindsPopup and startCamera read workType and workIndex from this, so they need
		// setInit to have run.
		mWorkInfo = app.getCurrentWorkInfo();

		mSoundSuccess = new AppAlarmSound(mActivity, R.raw.save_success);
		mSoundFail = new AppAlarmSound(mActivity, R.raw.save_fail);
	}

	protected void actionSaveAndBack(){
		
	}
	
	protected void surveyBackProcess(){
		// No selected result means there is nothing to save, so it leaves the screen directly
		// without setting the flag.
		if(getSelectedFisResultVO() == null){
			view_interface.viewPreviousScreen();
		}
		else{
			// The flag is set before actionSaveAndBack so that back presses during the save are
			// ignored by eventBackKey.
			setSaveAndBackFlag(true);
			actionSaveAndBack();
		}
	}
	
	protected void surveyBackProcessNewType1(){
		// Unlike surveyBackProcess, this always takes the save path, even with no selected result.
		setSaveAndBackFlag(true);
		actionSaveAndBack();
	}

	protected void alertDialogPositiveAction(int type){
		
	}
	
	protected void alertDialogNegativeAction(int type){
		
	}
	
	/**
	 * Plays the success or fail sound, then shows the toast for ALERT_ADD, ALERT_EDIT or
	 * ALERT_DEL; any other type still plays the sound but shows no toast.
	 */
	protected void alertData(boolean trueFalse, int type){

		if(trueFalse){
			Util.playAlarmSound(mActivity, mSoundSuccess);
			switch(type){
			case ALERT_ADD : Util.showToast(mActivity, R.string.fis_save_success); break;
			case ALERT_EDIT : Util.showToast(mActivity, R.string.fis_edit_success); break;
			case ALERT_DEL : Util.showToast(mActivity, R.string.fis_delete_success);	break;
			}

		}else{
			Util.playAlarmSound(mActivity, mSoundFail);
			switch(type){
			case ALERT_ADD : Util.showToast(mActivity, R.string.fis_save_fail); break;
			case ALERT_EDIT : Util.showToast(mActivity, R.string.fis_edit_fail); break;
			case ALERT_DEL : Util.showToast(mActivity, R.string.fis_delete_fail);	break;
			}
		}
	}

	/**
	 * 현재 View에 대한 View 설정
	 * @throws Exception
	 */
	protected void setFunc() throws Exception {}
	protected void setView(View view) throws Exception {}
	
	protected void editTreeHeight(String tag, String editValue){
		
	}
	
	protected void delTreeHeight(String tag){
		
	}

	@Override
	public void eventBackKey() {
		
		if (isSaveAndBackFlag()){
			// do not flow
		}else{

			// Reached only while no save-and-back is under way.
			surveyBackProcess();
			
		}
	}
	

	public boolean isSaveAndBackFlag() {
		return saveAndBackFlag;
	}

	public void setSaveAndBackFlag(boolean saveAndBackFlag) {
		this.saveAndBackFlag = saveAndBackFlag;
	}
	
	protected boolean viewPhoto(String fname, String imgName){
		
		return true;
	}
	
	protected boolean viewPhoto(FisPhotoVO item){
		
		return true;
	}
	
	protected void uploadPhoto(String photoUrl, String imgName){
		
		
	}
	
	public void alertDialog_show(Context context, String title, String content, String posName, String negName, int type) throws Exception{

		// Same dialog, but not cancelable by the back key or an outside touch.
		alertDialog_show(context, title, content, posName, negName, type, false);
	}

	public void alertDialog_show(Context context, String title, String content, String posName, String negName, int type, boolean cancelAble) throws Exception{

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(content)
					.setTitle(title)
					.setCancelable(cancelAble)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {            // 검색 키 입력 차단
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// Only the first press is consumed; repeated key events return false
							// and get default handling.
							if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
								return true;
							} else {
								return false;
							}
						}
					})
					.setPositiveButton(posName, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Only these type codes call alertDialogPositiveAction; for any other
							// type, ALERT_ADD, ALERT_EDIT and ALERT_DEL included, the positive
							// button just closes the dialog.
							if(type == 70
									|| type == 100
									|| type == 110
									|| type == 120
									|| type == 130
									|| type == 140){

								alertDialogPositiveAction(type);
							}
						}
					})
					.setNegativeButton(negName, new DialogInterface.OnClickListener() {
						// Empty handler; the AlertDialog button closes the dialog on its own.
						public void onClick(DialogInterface dialog, int id) {
						}
					});

			AlertDialog dialog = builder.create();
			dialog.show();

		} catch (Exception e) {
			// Errors while building or showing the dialog are printed and swallowed, so callers
			// never see them despite the throws clause.
			e.printStackTrace();
		}
	}

	/**
	 * Single-button notice that is always non-cancelable and never calls a positive or negative
	 * hook.
	 */
	public void alertDialog_show(Context context, String title, String content, String negName, int type) throws Exception{
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(content)
					.setTitle(title)
					.setCancelable(false)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {            // 검색 키 입력 차단
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
								return true;
							} else {
								return false;
							}
						}
					})
					.setNegativeButton(negName, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});

			AlertDialog dialog = builder.create();
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected FisStandardVO getSelectedFisStandardVO() {
		return selected_fisStandardVO;
	}

	protected void setSelectedFisStandardVO(FisStandardVO selected_fisStandardVO) {
		this.selected_fisStandardVO = selected_fisStandardVO;
	}

	protected FisResultVO getSelectedFisResultVO() {
		// Every caller that reads the selection here, such as back handling, the width and memo
		// popups and the memo result, follows the remove-result switch.
		if(isRemoveResult()) return getSelectedFisResultVO_R();
		else return selected_fisResultVO;
	}

	protected void setSelectedFisResultVO(FisResultVO selected_fisResultVO) {
		this.selected_fisResultVO = selected_fisResultVO;
	}

	public FisResultVO getSelectedFisResultVO_R() {
		return selected_fisResultVO_R;
	}
	public void setSelectedFisResultVO_R(FisResultVO selected_fisResultVO_R) {
		this.selected_fisResultVO_R = selected_fisResultVO_R;
	}

	protected boolean isRemoveResult() {
		return isRemoveResult;
	}
	protected void setRemoveResult(boolean isRemoveResult) {
		this.isRemoveResult = isRemoveResult;
	}
	
	/**
	 * 정책 or 고시
	 * @param fragment
	 */
	protected void openDecreePopup(int fragment){
		try {
			final FragmentManager fragmentManager = getFragmentManager();
			// Looking up the tag first keeps a second copy from opening while one is already
			// showing, for example on a double tap.
			Fragment prev = fragmentManager.findFragmentByTag(FisDecreeDialog.TAG);
			if (null == prev) {
				FisDecreeDialog popupDialog = new FisDecreeDialog();
				Bundle args = new Bundle();
				args.putInt("type", fragment);
				popupDialog.setArguments(args);
				popupDialog.setTargetFragment(this, REQ_DECREE);
				popupDialog.show(fragmentManager, FisDecreeDialog.TAG);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 수종을 선택하는 팝업창 호출
	 */
	protected void openTreeKindsPopup(){
		try {
			final FragmentManager fragmentManager = getFragmentManager();
			Fragment prev = fragmentManager.findFragmentByTag(FisTreeKindsPopupDialog.TAG);
			if (null == prev) {
				FisTreeKindsPopupDialog popupDialog = new FisTreeKindsPopupDialog();
				Bundle args = new Bundle();
				// Needs mWorkInfo from setInit; the popup gets the work type under the "type" key.
				args.putInt("type", mWorkInfo.workType);
				popupDialog.setArguments(args);
				popupDialog.setTargetFragment(this, REQ_SELECT_TREE_KINDS);
				popupDialog.show(fragmentManager, FisTreeKindsPopupDialog.TAG);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 직경 범위를 수정할 수 있는 팝업창 호출
	 */
	protected void openModTreeWidthDialog(){
		try {
			final FragmentManager fragmentManager = getFragmentManager();
			Fragment prev = fragmentManager.findFragmentByTag(FisType1ModTreeWidthPopupDialog.TAG);
			if (null == prev) {
				FisType1ModTreeWidthPopupDialog dialogFragment = new FisType1ModTreeWidthPopupDialog();
				Bundle args = new Bundle();
				// If no result is selected this throws a NullPointerException, which the catch
				// prints, and no dialog opens.
				args.putInt("send_min_value", getSelectedFisResultVO().getDiaMin());
				args.putInt("send_max_value", getSelectedFisResultVO().getDiaMax());
				dialogFragment.setArguments(args);
				dialogFragment.setTargetFragment(this, REQ_MOD_TREE_WIDTH);
				dialogFragment.show(fragmentManager, FisType1ModTreeWidthPopupDialog.TAG);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	protected void modTreeWidth(int minValue, int maxValue){
		
	}
	
	protected void addSurveyTreekinds(String treekindsName){

	}
	
	protected void openInputMemoPopup(){
		try {
			final FragmentManager fragmentManager = getFragmentManager();
			Fragment prev = fragmentManager.findFragmentByTag(FisMemoPopupDialog.TAG);
			if (null == prev) {
				FisMemoPopupDialog dialogFragment = new FisMemoPopupDialog();
				Bundle args = new Bundle();
				// Passes the current memo so the popup can show it for editing; a missing
				// selection fails as in openModTreeWidthDialog.
				args.putString("memo", getSelectedFisResultVO().getMemo());
				dialogFragment.setArguments(args);
				dialogFragment.setTargetFragment(this, REQ_MEMO);
				dialogFragment.show(fragmentManager, FisMemoPopupDialog.TAG);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	protected void openDelDialog(String tag, String value){
		try{
			final FragmentManager fragmentManager = getFragmentManager();
			Fragment prev = fragmentManager.findFragmentByTag(FisType1DelTreeHeightDialog.TAG);
			if ((null == prev)) {
				FisType1DelTreeHeightDialog popupDialog = new FisType1DelTreeHeightDialog();
				Bundle args = new Bundle();
				// The dialog sends this tag back in its result so that delTreeHeight or
				// editTreeHeight knows which entry to change.
				args.putString("tag", tag);
				args.putString("value", value);

				popupDialog.setArguments(args);
				popupDialog.setTargetFragment(this, REQ_DEL_SURVEY_ITEM);
				popupDialog.show(fragmentManager, FisType1DelTreeHeightDialog.TAG);
			}
			
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}
	
	protected void startCamera(int type) throws Exception {
		try{
			String nowtimstr = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			// For example, workIndex 7 and type 2 give "7_2_" followed by the yyyyMMdd_HHmmss time
			// and ".png".
			camera_image_name = mWorkInfo.workIndex + "_" + type + "_" + nowtimstr + ".png";
			// The authority string must match a FileProvider declared by the app, or getUriForFile
			// throws and the catch just prints it.
			photoUri = FileProvider.getUriForFile(mActivity, "com.quadaro.smfs.provider",
					CameraUtil.getTempImageFile(camera_image_name));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			intent.putExtra("return-data", true);

			// Started from the activity rather than the fragment, so the result reaches
			// onActivityResult here only if the host activity passes it on.
			mActivity.startActivityForResult(intent, 942);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	protected void doFinalCameraProcess(String madeTempFileUrl, String photoName){
		// Wraps the finished local file in a photo record and hands it to the viewPhoto hook.
		FisPhotoVO vo = new FisPhotoVO();

		vo.setLocalUrl(madeTempFileUrl);
		vo.setPhotoName(photoName);

		viewPhoto(vo);
	}
	
	/**
	 * 조사항목 삭제/수정, 직경수정, 수종추가, 메모, 사진
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(REQ_DEL_SURVEY_ITEM == requestCode && resultCode == Activity.RESULT_OK){	// REQ_DEL_SURVEY_ITEM 조사항목 삭제/수정
			// A missing "req_type" gives -1, which matches neither case, so nothing is changed.
			int selected = data.getIntExtra("req_type", -1);
			String tag = data.getStringExtra("tag");
			
			switch(selected){
				case REQ_DEL_SURVEY_ITEM :
					delTreeHeight(tag);
					break;
					
				case REQ_MOD_TREE_WIDTH :
					String editValue = data.getStringExtra("edit_value");
					editTreeHeight(tag, editValue);
					break;
			}
		}
		
		else if(REQ_MOD_TREE_WIDTH == requestCode && resultCode == Activity.RESULT_OK) {	// REQ_MOD_TREE_WIDTH 직경수정
			// Missing extras arrive as -1 and are passed to modTreeWidth unchanged.
			int min_value = data.getIntExtra("min_value", -1);
			int max_value = data.getIntExtra("max_value", -1);

			modTreeWidth(min_value, max_value);

		}else if(REQ_SELECT_TREE_KINDS == requestCode && resultCode == Activity.RESULT_OK){ // 수종추가시 팝업
			String treekindsName = data.getStringExtra("tree_name");
			
			addSurveyTreekinds(treekindsName);
			
		}else if(REQ_MEMO == requestCode && resultCode == Activity.RESULT_OK){	// REQ_MEMO 메모추가시
			String inputMemo = data.getStringExtra("memo");

			// Writes into whichever record getSelectedFisResultVO currently returns, the _R record
			// when the remove flag is set.
			getSelectedFisResultVO().setMemo(inputMemo);
		}
		
		else if (requestCode == 942 && requestCode == 942 && resultCode == Activity.RESULT_OK) {	// REQ_CAMERA	사진 등록시

			File taskFile = CameraUtil.getTempImageFile(camera_image_name);

			// Orientation is corrected before the crop check, so both the crop path and the final
			// step work on the rotated file.
			CameraUtil.correctCameraOrientation(taskFile);

			// When a crop was requested, this method stops without calling doFinalCameraProcess.
			if(CameraUtil.mCropRequested){
				return;
			}

			doFinalCameraProcess(taskFile.getAbsolutePath(), taskFile.getName());
		}
	}

}
