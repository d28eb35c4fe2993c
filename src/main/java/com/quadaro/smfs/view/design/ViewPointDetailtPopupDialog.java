/*
 * Shows one stored survey point in a dialog and lets the user edit its name, code, antenna height,
 * memo and, for design points, its X/Y/Z, and view or delete its photos. onCreateDialog binds the
 * views, creates the library operation objects and sends a fetch request for the point picked by
 * the "index" argument. The reply arrives in ariseGenEvent, which fills the fields and keeps the
 * point in receiveMeasure_point. Saving edits that held point in place and sends a modify request,
 * preceded by a code-add request when the typed code is new; each reply comes back through
 * ariseGenEvent. On destroy the dialog tells its target fragment whether a save was attempted.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.job.cross;
import com.quadaro.fislib.job.crossoperation;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.fislib.job.surveydesignoperation;
import com.quadaro.fislib.job.surveyoperation;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.fislib.type.codeoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisPhotoVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisPhotoDB;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.measure.PointPhotoViewPopupDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Implements the library listener, so every operation created in setInit calls back into
 * ariseGenEvent; all reply handling happens in that one method, keyed by sub-action code.
 */
public class ViewPointDetailtPopupDialog extends DialogFragment implements magnetListner {
	/**
	 * Host activity, cast in onAttach; used to show and hide the progress dialog while a new code
	 * is being added.
	 */
	ViewInterface view_interface;
	final static String TAG = ViewPointDetailtPopupDialog.class.getCanonicalName();
	/**
	 * True from the first click on btn_mod until a save reply, a cancel or an aborted cross save;
	 * it decides what btn_mod does, which fields are enabled, and whether new thumbnails show
	 * their delete icons.
	 */
	boolean editMode = false;
	
	Activity mActivity = null;
	SmartMGApplication app = null;
	magnetLibMain lib_main = null;
	private FisOperation fisPhotoOperation = null;
	codeoperation code_operation = null;
	designoperarion design_operation = null;
	currentoperation current_operation = null;
	surveyoperation survey_operation = null;
	crossoperation cross_operation = null;
	stakeoutoperation stake_operation = null;
	surveydesignoperation survey_design_operation = null;
	/**
	 * Point delivered by the last fetch reply, null until then. setMod edits this object in place,
	 * and the save reply and cancel both rebuild the fields from it.
	 */
	measurepoint receiveMeasure_point = null;
	LinearLayout lin_bg = null;
	LinearLayout lin_site_photo = null;
	/**
	 * Delete icons of all thumbnails, shown or hidden together when the mode changes.
	 */
	ArrayList<AppCompatImageView> del_btn_array = new ArrayList<>();
	/**
	 * Pipe-separated server photo names taken from the point when server photo upload is on.
	 */
	String photo_files = "";
	/**
	 * Photo records in the same order as the frames in lin_site_photo, so one tag indexes both.
	 */
	Vector<FisPhotoVO> vec_photo = new Vector<>();
	
	// 화면 필드
	TextView tv_popup_title = null;										// popup_title
	EditText et_point_name = null;										// point_name
	EditText et_input_code_name = null;									// input_code_name
	EditText et_input_x = null;											// input_x
	EditText et_input_y = null;											// input_y
	EditText et_input_z = null;											// et_input_z
	EditText et_input_ant_height = null;								// input_ant_height
	EditText et_input_geoid_height = null;								// input_geoid_height
	EditText et_input_lat = null;										// input_lat
	EditText et_input_lon = null;										// input_lon
	EditText et_input_ellip_height = null;								// input_ellip_height
	EditText et_input_pdop = null;										// input_pdop
	EditText et_input_rms_h_v = null;									// input_rms_h_v
	EditText et_input_measure_count = null;								// input_measure_count
	EditText et_input_reg_date = null;									// input_reg_date
	EditText et_input_memo = null;										// input_memo
	EditText et_input_lat_dms = null;									// input_lat_dms
	EditText et_input_lon_dms = null;									// input_lon_dms
	Button btn_mod = null;												// btn_mod(edit)
	Button btn_close = null;											// btn_close(close)
	
	/**
	 * Set as soon as a save is attempted and sent as "edit_check" to the target fragment in
	 * onDestroy.
	 */
	boolean edit_check_flag = false;
	/**
	 * Code chosen or created by setMod; it must survive until the code-add reply, which fills in
	 * its index.
	 */
	code selected_code = null;
	int data_type = -1; // 0:Current, 1:Survey, 2:Cross, 3:Stakeout, 4:Design, 5:Survey Design
	
	// 사진관련
	int imageview_id = 13500;
	String[] photo_url = null;
	/**
	 * Tag of the photo waiting for delete confirmation; -1 when none is pending.
	 */
	private int tmp_img_tag = -1;
	int decimal_num = 3; // 좌표 소수점 자릿수
	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement ViewInterface, so the
        // dialog can only be shown from such activities.
        view_interface = (ViewInterface) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The result is pushed straight into the target fragment, so nothing is reported when no
        // target fragment was set.
        if(getTargetFragment() != null){
        	boolean design_check = false;
        	// design_check is false when no point was fetched or its mpType is 100, 20, 30 or 110;
        	// any other mpType gives true.
        	if(receiveMeasure_point != null && receiveMeasure_point.getMpType() != 100 
        			&& receiveMeasure_point.getMpType() != 20
        			&& receiveMeasure_point.getMpType() != 30
        			&& receiveMeasure_point.getMpType() != 110){
        		design_check = true;
        	}
        	
        	Intent intent = new Intent();
            intent.putExtra("edit_check", edit_check_flag);
            intent.putExtra("design_check", design_check);
            // RESULT_OK is sent even when nothing was edited; the receiver reads edit_check to
            // tell the two cases apart.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
    
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.view_point_detail_popup_dialog, null);
		
		// Order matters: setInit reads the app and creates the operations, setView binds the
		// fields, and only then setFunc sends the fetch whose reply writes into those fields. Any
		// exception is only printed, so the dialog still opens, possibly empty.
		try {
			setInit();
			setView(layout);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		builder.setView(layout);
		return builder.create();
	}
	
	// 기본 init()
	private void setInit() throws Exception{
		// The activity's application context must be a SmartMGApplication; otherwise the cast
		// throws and onCreateDialog only prints it.
		mActivity = getActivity();
		app = (SmartMGApplication)mActivity.getApplicationContext();
		lib_main = app.getMagnet_libmain();
		
		// 좌표 소수점 자릿수
		workinfo wi = app.getCurrentWorkInfo();
		// The default of 3 decimal places stays when the current work, its display settings or its
		// coordinate format is missing.
		if(wi != null && wi.workDisplay != null && wi.workDisplay.coordFormat != null){
			decimal_num = Util.decimal2Num(wi.workDisplay.coordFormat);
		}
		
		// Every operation registers this dialog as its listener, so fetch, modify and code-add
		// replies all land in ariseGenEvent.
		code_operation = new codeoperation(app.getMagnet_libmain());
		code_operation.setEventListener(this);
		
		design_operation = new designoperarion(app.getMagnet_libmain());
		design_operation.setEventListener(this);
		
		current_operation = new currentoperation(app.getMagnet_libmain());
		current_operation.setEventListener(this);
		
		survey_operation = new surveyoperation(app.getMagnet_libmain());
		survey_operation.setEventListener(this);
		
		cross_operation = new crossoperation(app.getMagnet_libmain());
		cross_operation.setEventListener(this);
		
		stake_operation = new stakeoutoperation(app.getMagnet_libmain());
		stake_operation.setEventListener(this);
		
		survey_design_operation = new surveydesignoperation(app.getMagnet_libmain());
		survey_design_operation.setEventListener(this);
		
		// Used here only to delete server photos by name.
		fisPhotoOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.photo);
		fisPhotoOperation.setEventListener(this);
	}
	
	// 화면 Component 세팅
	private void setView(View layout) throws Exception{
		lin_bg = layout.findViewById(R.id.lin_bg);
		lin_site_photo = layout.findViewById(R.id.lin_site_photo);
		tv_popup_title = layout.findViewById(R.id.tv_popup_title);
		et_point_name = layout.findViewById(R.id.et_point_name);
		et_input_code_name = layout.findViewById(R.id.et_input_code_name);
		et_input_x = layout.findViewById(R.id.et_input_x);
		et_input_y = layout.findViewById(R.id.et_input_y);
		et_input_z = layout.findViewById(R.id.et_input_z);
		et_input_ant_height = layout.findViewById(R.id.et_input_ant_height);
		et_input_geoid_height = layout.findViewById(R.id.et_input_geoid_height);
		et_input_lat = layout.findViewById(R.id.et_input_lat);
		et_input_lon = layout.findViewById(R.id.et_input_lon);
		et_input_lat_dms = layout.findViewById(R.id.et_input_lat_dms);
		et_input_lon_dms = layout.findViewById(R.id.et_input_lon_dms);
		et_input_ellip_height = layout.findViewById(R.id.et_input_ellip_height);
		et_input_pdop = layout.findViewById(R.id.et_input_pdop);
		et_input_rms_h_v = layout.findViewById(R.id.et_input_rms_h_v);
		et_input_measure_count = layout.findViewById(R.id.et_input_measure_count);
		et_input_reg_date = layout.findViewById(R.id.et_input_reg_date);
		et_input_memo = layout.findViewById(R.id.et_input_memo);
		btn_mod = layout.findViewById(R.id.btn_mod);
		// Both buttons share one listener, which tells them apart by view id.
		btn_mod.setOnClickListener(listener);
		btn_close = layout.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(listener);
	}
	
	// 화면 처리
	private void setFunc() throws Exception {
		// data_type must be read before the fetch so getPointInfo and the later handlers pick the
		// matching operation; a missing key reads as 0.
		data_type = getArguments().getInt("data_type");
		getPointInfo();
	}
	
	private void getPointInfo() throws Exception {
		listpage lpaging = new listpage();
		Vector<Integer> select_idx = new Vector<Integer>();
		// The "index" argument is the only picked item, so the fetch reply is expected to carry
		// just that point.
		select_idx.add(getArguments().getInt("index"));
		
		lpaging.pick_itemIDX = select_idx; // select_idx는 그 값을 1개만 가지고 있는 Vector 형식임.
		// Types 0 to 4 each have their own operation; any other value sends no request, so no
		// reply fills the fields.
		switch (data_type) {
		case 0:
			current_operation.Get_Job(lpaging);
			break;
		case 1:
			survey_operation.Get_Job(lpaging);
			break;
		case 2:
			cross_operation.Get_Job(lpaging);
			break;
		case 3:
			stake_operation.Get_Job(lpaging);
			break;
		case 4:
			design_operation.Get_Job(lpaging);
			break;
		}
		
	}
	
	// 데이터 수정
	private void setMod(){
		try {
			// Point name, code and antenna height are trimmed, while the memo is kept exactly as
			// typed.
			String org_point_name = et_point_name.getText().toString().trim();
			String code_name = et_input_code_name.getText().toString().trim();
			String ant_height = et_input_ant_height.getText().toString().trim();
			String memo = et_input_memo.getText().toString();
			
			// 포인트명
			if(org_point_name.equals("")){
				Toast.makeText(mActivity, R.string.please_input_value, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// 코드 명 - 코드명을 입력했는데 안테나 높이가 없으면 알람 display
			if(!code_name.equals("") && ant_height.equals("")){
				Toast.makeText(mActivity, R.string.please_input_value, Toast.LENGTH_SHORT).show();
				return;
			}

			// 코드명이 바뀌었는지 확인, 바뀌었을 경우 일치하는 코드가 있는지 확인
			boolean code_changed = !((code)receiveMeasure_point.getCode()).codeName.equals(code_name);
			boolean add_new_code = false;
			if(code_changed){
				selected_code = null;
				Vector<code> tmp_code_list = new Vector<code>();
				
				// User codes are searched before base codes, and the first entry whose name or
				// sign matches the text, ignoring case, is taken; typing "abc" picks a code named
				// or signed "ABC".
				tmp_code_list.addAll(app.getCode_list());
				tmp_code_list.addAll(app.getBase_code_list());
				
				// 코드가 없는 경우...
				if(code_name.equals("") || code_name.equals(getString(R.string.none))){
					// An empty field or the localized "none" text becomes a placeholder code with
					// index and group -1, with no lookup.
					selected_code = new code();
					selected_code.codeIdx = -1;
					selected_code.codeGroupIdx = -1;
					selected_code.codeName = getString(R.string.none);
					selected_code.codeSign = "";
				}else{
					for (int i = 0; i < tmp_code_list.size(); i++) {
						code tmp_code = tmp_code_list.elementAt(i);
						if(tmp_code.codeName.equalsIgnoreCase(code_name)){
							selected_code = tmp_code;
							break;
						}else if(tmp_code.codeSign.equalsIgnoreCase(code_name)){
							selected_code = tmp_code;
							break;
						}
					}
				}
				
				// 해당하는 코드가 없으면 신규 코드를 넣는다.
				if(selected_code == null){
					// A new code uses the typed text as its name and the upper-case form as its
					// sign, and takes its group from preferences.
					selected_code = new code();
					selected_code.codeName = code_name;
					selected_code.codeSign = code_name.toUpperCase();
					selected_code.codeType = 1;
					selected_code.codeGroupIdx = app.getPreferencesManager().getSharedPreferences().getInt("CODE_GROUP_IDX", 1);
					selected_code.codeGroup = app.getPreferencesManager().getSharedPreferences().getString("CODE_GROUP", "일반");
					// Groups with index 4 or lower refuse new codes; with no CODE_GROUP_IDX stored
					// the default 1 fails this test, so a new code is only accepted after a group
					// above 4 has been saved in preferences.
					if(selected_code.codeGroupIdx <= 4){
						Toast.makeText(mActivity, R.string.impossible_new_code_add, Toast.LENGTH_SHORT).show();
						return;
					}
					add_new_code = true;
				}
			}
			
			// 포인트명이 바뀌었는지, 바뀌었다면 같은 point 명이 있는지 중복 체크
			if(!receiveMeasure_point.getMeasurePointName().equals(org_point_name)){
				// The duplicate check runs only when the name changed, so saving under the same
				// name never matches the point's own entry.
				Vector<measurepoint> check_pointList = new Vector<measurepoint>();
				
				// Each type checks only against its own list in the current work, so the same name
				// may still exist in another type's list.
				switch (data_type) {
				case 5:
					check_pointList =  app.getCurrentWorkInfo().workOutputSurveyDesign.getResultList();
					break;
				case 4:
					check_pointList = app.getCurrentWorkInfo().workMeasure.designPointList();
					break;
				case 3:
					check_pointList = app.getCurrentWorkInfo().stakeoutMeasure.getStakeOutList();
					break;
				case 2:
					// Cross points have no single list; they are gathered from the cross of every
					// survey point, looked up by that survey point's mpIndex.
					cross cross_info = null;
					Vector<measurepoint> tmp_surveyList = app.getCurrentWorkInfo().surveyMeasure.surveyList;
					if(tmp_surveyList != null && tmp_surveyList.size() > 0){
						for (int i = 0; i < tmp_surveyList.size(); i++) {
							int measSettingIdx = tmp_surveyList.elementAt(i).getMpIndex();
							cross_info = app.getCurrentWorkInfo().surveyMeasure.getCross(measSettingIdx);
							if(cross_info != null){
								Vector<measurepoint> crossList = cross_info.getCrossList();
								if(crossList != null && crossList.size() > 0){
									for (int j = 0; j < crossList.size(); j++) {
										check_pointList.add(crossList.elementAt(j));
									}
								}
							}
						}
					}
					break;
				case 1:
					check_pointList = app.getCurrentWorkInfo().surveyMeasure.surveyList;
					break;
				case 0:
					check_pointList = app.getCurrentWorkInfo().currentMeasure.designPointList();
					break;
				}
				
				// Matching is exact and case-sensitive, and the first hit stops the save with a
				// toast.
				if(check_pointList !=null){
					for (int i = 0; i < check_pointList.size(); i++) {
						if(check_pointList.elementAt(i).getMeasurePointName().equals(org_point_name)){
							Toast.makeText(mActivity, R.string.exist_same_point_name, Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				// The held point is renamed in memory here, before any request is sent.
				receiveMeasure_point.setMeasurePointName(org_point_name);
			}
			
			// Only design points take typed X/Y/Z; every other type keeps its stored coordinates.
			if(data_type == 4){
				try {
					// Recalculation runs only when at least one parsed value differs from the
					// stored double; a parse error is caught below and the save goes on with the
					// old coordinates.
					String input_x = et_input_x.getText().toString();
					String input_y = et_input_y.getText().toString();
					String input_z = et_input_z.getText().toString();
					
					// design
					if(receiveMeasure_point.getX() != Double.parseDouble(input_x) || receiveMeasure_point.getY() != Double.parseDouble(input_y) || receiveMeasure_point.getZ() != Double.parseDouble(input_z)){
						receiveMeasure_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
						receiveMeasure_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
						receiveMeasure_point.setXYZ(Double.parseDouble(input_x), Double.parseDouble(input_y), Double.parseDouble(input_z));				// saas in 보정 하지 않음..
						// Design coordinates are taken as TM and derived without calibration; a
						// geoid height of 0 counts as missing and is looked up, then added onto
						// the origin height.
						receiveMeasure_point.autoCalcByTmNoCalib();
						
						// geoid H
						if(receiveMeasure_point.geoid_H == 0){
							receiveMeasure_point.geoid_H = Util.getGeoidHeight(mActivity, receiveMeasure_point);
						}
						
						// 기생H 씌운다.
						receiveMeasure_point.setHeightO(receiveMeasure_point.getOriginHeightO() + receiveMeasure_point.geoid_H);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 안테나 높이를 읽어와 비교
			String[] arr = receiveMeasure_point.printMeasurePointALL().split(";", -1);
			// height값 변화시키기
			try {
				// Field 5 of the semicolon list is the stored antenna height; the -1 limit on the
				// split keeps empty trailing fields so the indexes stay fixed.
				double org_hi = Double.parseDouble(arr[5]);
				// An empty or non-numeric field makes parseDouble throw, which skips both the
				// shift and the antenna-height setter; the memo below is still saved.
				double hi = Double.parseDouble(ant_height);
				// gap is old minus new: an old height of 1.500 and a new one of 1.800 give -0.300,
				// so a Z of 100.000 becomes 99.700, and heightO moves by the same amount.
				double gap = org_hi - hi;
				if(org_hi != hi) {
					// Design points are not shifted, because their height comes from the typed Z
					// handled above.
					if(data_type != 4){
						receiveMeasure_point.setHeightO(Util.AppPointDecimal(receiveMeasure_point.getHeightO() + gap, 3));
						receiveMeasure_point.setXYZ(receiveMeasure_point.getX(), receiveMeasure_point.getY(), Util.AppPointDecimal(receiveMeasure_point.getZ() + gap, 3));
					}
				}
				// ant_height 값 변화시키기!!!
				receiveMeasure_point.setAnttenaHeight(hi);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// memo
			receiveMeasure_point.setMemo(memo);
			
			// A new code is added first, and its reply then saves the point.
			if(add_new_code){
				// Returns before the point is saved; the CODEADD reply attaches the code, calls
				// requestModPoint and dismisses the progress dialog.
				code_operation.Add_Job(selected_code);
				view_interface.showProgressDialog(getString(R.string.add_msg));
				return;
			}
			// Existing or placeholder codes are attached at once; when the code text is unchanged
			// the point keeps its code.
			if(code_changed){
				receiveMeasure_point.setCodetoMeasure(selected_code);
			}
			
			// update measure point
			requestModPoint();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void requestModPoint(){
		try {
			// Set before anything is sent, so onDestroy reports an edit even when the reply fails
			// or no request goes out.
			this.edit_check_flag = true;
			
			// update measure point
			Vector<measurepoint> UpdatePoint = new Vector<measurepoint>();
			// Every operation takes a list; here it always holds just the held point.
			UpdatePoint.add(receiveMeasure_point);
			
			// Types without a case here send nothing and leave the dialog in edit mode.
			switch (data_type) {
			case 4:
				design_operation.Mod_Job(UpdatePoint);
				break;
			case 3:					
				FisGlobal.writeLog("stakeoutoperation.Mod_Job " + receiveMeasure_point.toString());
				stake_operation.Mod_Job(UpdatePoint);
				break;
			case 2:
				listpage pick_page = new listpage();
				// -1 means no owning survey point has been found yet.
				pick_page.pick_SurveyPointIndex = -1;
				cross cross_info = null;
				int measSettingIdx = -1;
				Vector<measurepoint> tmp_surveyList = app.getCurrentWorkInfo().surveyMeasure.surveyList;
				if(tmp_surveyList != null && tmp_surveyList.size() > 0){
					for (int i = 0; i < tmp_surveyList.size(); i++) {
						// The owner is searched by each survey point's plan survey point index;
						// the first cross list holding a point with the same mpIndex supplies it,
						// and the outer loop stops once one is found.
						measSettingIdx = tmp_surveyList.elementAt(i).getPlanSurveyPointIndex();
						cross_info = app.getCurrentWorkInfo().surveyMeasure.getCross(measSettingIdx);
						if(cross_info != null){
							Vector<measurepoint> crossList = cross_info.getCrossList();
							if(crossList != null && crossList.size() > 0){
								for (int j = 0; j < crossList.size(); j++) {
									if(crossList.elementAt(j).getMpIndex() == receiveMeasure_point.getMpIndex()){
										pick_page.pick_SurveyPointIndex = measSettingIdx; // 설계 데이터 index
										break;
									}
								}
							}
						}
						
						if(pick_page.pick_SurveyPointIndex != -1){
							break;
						}
					}
				}
				measSettingIdx = pick_page.pick_SurveyPointIndex;
				
				// With no owning survey point no request is sent, and the dialog returns to view
				// mode without a toast.
				if(measSettingIdx == -1){ 
					setViewMode();
				}else{
					cross_operation.Mod_Job(UpdatePoint, pick_page);
				}
				
				break;
			case 1:
				survey_operation.Mod_Job(UpdatePoint);
				break;
			case 0:
				FisGlobal.writeLog("currentoperation.Mod_Job " + receiveMeasure_point.toString());
				current_operation.Mod_Job(UpdatePoint);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 버튼 클릭 시 이벤트 리스너
	public View.OnClickListener listener = new OnSingleClickListener() {
		// btn_mod switches to edit mode, then saves on the next click; btn_close cancels edit
		// mode, or closes the dialog in view mode.
		@Override
		public void onSingleClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_mod) {
				if(editMode){ // edit 모드일 때는 수정 완료!!!!!
					 setMod();
				}else{
					 setEditMode();
				}
			} else if (id == R.id.btn_close) {
				if(editMode){
					// Cancel refills name, code, X/Y/Z and antenna height from the held point,
					// which already carries any changes setMod made to it.
					setViewMode();
					
					// exit 클릭 -> 취소!!!
					try {
						// 다시 원복시키자
						et_point_name.setText(receiveMeasure_point.getMeasurePointName());
						et_input_code_name.setText(((code)receiveMeasure_point.getCode()).codeName);
						et_input_x.setText(Util.AppPointDecimalString(receiveMeasure_point.getX(), decimal_num));
						et_input_y.setText(Util.AppPointDecimalString(receiveMeasure_point.getY(), decimal_num));
						et_input_z.setText(Util.AppPointDecimalString(receiveMeasure_point.getZ(), decimal_num));

						// Antenna height is field 5 of the array form, shown with 3 decimals as in
						// the fetch reply.
						String[] arr = receiveMeasure_point.printMeasurePointALLArray();
						et_input_ant_height.setText(Util.AppPointDecimalString(Double.parseDouble(arr[5]), 3));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					getDialog().dismiss();
				}
			}
		}
	};
	
	// 화면 모드 Edit으로 변경
	private void setEditMode(){
		try {
			// Point name, code, antenna height and memo become editable for every type; X/Y/Z only
			// for design (type 4).
			editMode = true;
			et_point_name.setEnabled(true);
			et_input_code_name.setEnabled(editMode);
			if(data_type == 4){
				et_input_x.setEnabled(editMode);
				et_input_y.setEnabled(editMode);
				et_input_z.setEnabled(editMode);
			}
			et_input_ant_height.setEnabled(editMode);
			et_input_memo.setEnabled(editMode);
			
			// Editable fields get a plain green background so the user sees what can change.
			int padding = (int)getResources().getDimension(R.dimen.sp10);
			lin_bg.setPadding(padding, padding, padding, padding);
			et_point_name.setBackgroundColor(Util.getColor(mActivity, R.color.button_green_p));
			et_input_code_name.setBackgroundColor(Util.getColor(mActivity, R.color.button_green_p));
			if(data_type == 4){
				et_input_x.setBackgroundColor(Util.getColor(mActivity, R.color.button_green_p));
				et_input_y.setBackgroundColor(Util.getColor(mActivity, R.color.button_green_p));
				et_input_z.setBackgroundColor(Util.getColor(mActivity, R.color.button_green_p));
			}
			et_input_ant_height.setBackgroundColor(Util.getColor(mActivity, R.color.button_green_p));
			et_input_memo.setBackgroundColor(Util.getColor(mActivity, R.color.button_green_p));
			
			tv_popup_title.setText(getString(R.string.point_info) + " ( " + mActivity.getString(R.string.edit) + " )");
			btn_mod.setText(R.string.save);
			btn_close.setText(R.string.cancel);
			// Existing thumbnails show their delete icons; thumbnails added later read editMode
			// when they are created.
			if(del_btn_array != null && del_btn_array.size() > 0){
				for (ImageView iv : del_btn_array) {
					iv.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 화면 모드 View로 변경
	private void setViewMode(){
		try {
			editMode = false;
			et_point_name.setEnabled(editMode);
			et_input_code_name.setEnabled(editMode);
			if(data_type == 4){
				et_input_x.setEnabled(editMode);
				et_input_y.setEnabled(editMode);
				et_input_z.setEnabled(editMode);
			}
			et_input_ant_height.setEnabled(editMode);
			et_input_memo.setEnabled(editMode);
			
			// Restores the drawables that setEditMode replaced with plain colours.
			lin_bg.setBackgroundResource(R.drawable.bg_sub_menu_popup_green);
			int padding = (int)getResources().getDimension(R.dimen.sp10);
			lin_bg.setPadding(padding, padding, padding, padding);
			et_point_name.setBackgroundResource(R.drawable.bg_edittext);
			et_input_code_name.setBackgroundResource(R.drawable.bg_edittext);
			if(data_type == 4){
				et_input_x.setBackgroundResource(R.drawable.bg_edittext);
				et_input_y.setBackgroundResource(R.drawable.bg_edittext);
				et_input_z.setBackgroundResource(R.drawable.bg_edittext);
			}
			et_input_ant_height.setBackgroundResource(R.drawable.bg_edittext);
			et_input_memo.setBackgroundResource(R.drawable.bg_edittext);
			
			tv_popup_title.setText(getString(R.string.point_info));
			btn_mod.setText(R.string.edit);
			btn_close.setText(R.string.close);
			
			// Frames hidden with GONE by a delete stay hidden; only the others are set VISIBLE, so
			// every tag keeps its position.
			for (int i = 0; i < lin_site_photo.getChildCount(); i++) {
				if(lin_site_photo.getChildAt(i).getVisibility() != View.GONE){
					lin_site_photo.getChildAt(i).setVisibility(View.VISIBLE);
				}
			}
			
			if(del_btn_array != null && del_btn_array.size() > 0){
				for (ImageView iv : del_btn_array) {
					iv.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	protected void viewLocalPhoto(Vector<FisPhotoVO> listData) {
		try {
			int tag = 0;	// 태그
			// Sizes are given in dp and converted with the screen density: at density 2.0, dp50 is
			// 100 pixels and dp25 is 50.
			float scale = getResources().getDisplayMetrics().density; // Pixcel -> dp
			int dp50 = (int) (50 * scale);
			int dp5 = (int) (5 * scale);
			int dp25 = (int) (25 * scale);
			int dp3 = (int) (3 * scale);
			
			LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(dp50, dp50);
			ll1.setMargins(dp5, 0, dp5, 0);
			
			LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(dp50, dp50);
			
			//delbtn
			FrameLayout.LayoutParams delll = new FrameLayout.LayoutParams(dp25, dp25);
			// The delete icon sits 2 dp in from the top-right corner of its 50 dp frame.
			delll.rightMargin = delll.topMargin= (int) (2 * scale);
			delll.gravity = Gravity.RIGHT|Gravity.TOP;
			// 사진
			for (FisPhotoVO vo : listData) {
				// The tag is the child count before this frame is added, so it equals the frame's
				// index in lin_site_photo and, because vec_photo grows in step, the record's index
				// there. Deleted frames are hidden, never removed, so tags stay valid.
				tag = lin_site_photo.getChildCount(); // 화면에 보여지는 리스트의 Index를 tag로 하여 구별해 준다.			// BaseView
				FrameLayout view = new FrameLayout(mActivity);
				view.setTag(tag);
				// del btn
				ImageView imgdel = new AppCompatImageView(mActivity);
				imgdel.setImageResource(R.drawable.ic_x);
				imgdel.setPadding(0, 0, 0, 0);
				imgdel.setTag(tag);
				imgdel.setOnClickListener(view1 -> {
					int tag1 = (int) view1.getTag();
					deletePhoto(tag1);
				});
				// image
				ImageView iv = new ImageView(mActivity);
				iv.setPadding(dp3, dp3, dp3, dp3);
				iv.setTag(tag);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setOnClickListener(view12 -> {
					int tag12 = (int) ((ImageView) view12).getTag();
					showPhotoDialog(tag12, "LOCAL");
				});
				// The icon's visibility follows the mode at the moment the photo is added.
				imgdel.setVisibility(editMode ? View.VISIBLE : View.GONE);
				del_btn_array.add((AppCompatImageView) imgdel);
				//
				view.addView(iv,ll2);
				view.addView(imgdel,delll);
				//
				lin_site_photo.addView(view,ll1);
				// 
				CameraUtil.loadPhotoLocalPath(iv, vo);
				// The local path is kept on the record so showPhotoDialog can open the full image
				// later.
				vo.setLocalUrl(AppPath.CameraImagePath+vo.getPhotoName());
				vec_photo.add(vo); // FisPhotoVO
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	protected void viewWebPhoto() {
		try {
			int tag = 0;	// 태그
			float scale = getResources().getDisplayMetrics().density; // Pixcel -> dp
			int dp50 = (int) (50 * scale);
			int dp5 = (int) (5 * scale);
			int dp25 = (int) (25 * scale);
			int dp3 = (int) (3 * scale);
			
			LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(dp50, dp50);
			ll1.setMargins(dp5, 0, dp5, 0);
			
			LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(dp50, dp50);
			
			//delbtn
			FrameLayout.LayoutParams delll = new FrameLayout.LayoutParams(dp25, dp25);
			delll.rightMargin = delll.topMargin= (int) (2 * scale);
			delll.gravity = Gravity.RIGHT|Gravity.TOP;
			
			// Split on a literal pipe with limit -1 keeps empty names: "a.jpg|b.jpg" gives two
			// thumbnails, and a trailing pipe adds a third with an empty name.
			String[] photo_name_arr = photo_files.split("\\|", -1);
			photo_url = new String[photo_name_arr.length];
			for(int i=0; i<photo_name_arr.length; i++){
				tag = lin_site_photo.getChildCount(); // 화면에 보여지는 리스트의 Index를 tag로 하여 구별해 준다.			// BaseView
				FisPhotoVO vo = new FisPhotoVO();
				vo.setPhotoName(photo_name_arr[i]);
				FrameLayout view = new FrameLayout(mActivity);
				view.setTag(tag);
				// del btn
				ImageView imgdel = new AppCompatImageView(mActivity);
				imgdel.setImageResource(R.drawable.ic_x);
				imgdel.setPadding(0, 0, 0, 0);
				imgdel.setTag(tag);
				imgdel.setOnClickListener(view1 -> {
					int tag1 = (int) view1.getTag();
					deletePhoto(tag1);
				});
				// image
				ImageView iv = new ImageView(mActivity);
				iv.setPadding(dp3, dp3, dp3, dp3);
				iv.setTag(tag);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setOnClickListener(view12 -> {
					int tag12 = (int) ((ImageView) view12).getTag();
					showPhotoDialog(tag12, "SERVER");
				});
				imgdel.setVisibility(editMode ? View.VISIBLE : View.GONE);
				del_btn_array.add((AppCompatImageView) imgdel);
				//
				view.addView(iv,ll2);
				view.addView(imgdel,delll);
				//
				lin_site_photo.addView(view,ll1);
				// 
				photo_url[i] = URL.HOST_URL+"fis_data/photo_data/"+vo.getPhotoName();
				// Server images are addressed as HOST_URL plus fis_data/photo_data/ plus the name;
				// the same URL is stored on the record and handed to the app's image loader.
				vo.setUrl(photo_url[i]);
				app.getImageLoader().displayImage(photo_url[i], iv, app.getImageOption());
				vec_photo.add(vo); // FisPhotoVO
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	private void deletePhoto(int tag) {
		try {
			// The tag is kept in a field because the confirm dialog answers later through a
			// separate listener.
			this.tmp_img_tag = tag;

			// 사진 삭제
			int notiKind  =  ConstantValue.FIS_CHECK_DELETE_PHOTO;
			// With server upload on, a confirmed delete removes the photo on the server by name;
			// otherwise it removes the local database row by idx.
			if(app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_UPLOAD_PHOTO_ACTIVATION", false) == true){
				notiKind  =  ConstantValue.FIS_CHECK_DELETE_WEB_PHOTO;// 이미지 서버 삭제요청
			}
			alertDialog_show(mActivity, getString(R.string.confirm), getString(R.string.remove_image_file), getString(R.string.yes), getString(R.string.no), notiKind);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteWebPhotoProcess(){
		// The frame is hidden before the request is sent and stays hidden whatever the server
		// answers; tmp_img_tag is cleared only when no exception occurs.
		try {
			//기존 이미지뷰 없애기
			lin_site_photo.getChildAt(tmp_img_tag).setVisibility(View.GONE);
			String photo_name = vec_photo.elementAt(tmp_img_tag).getPhotoName();
			JSONObject object = new JSONObject();
			object.put("photoName",photo_name);
			// The request carries only the photo name, as JSON.
			fisPhotoOperation.Del_Job(object);
			tmp_img_tag = -1;
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	private void deletePhotoProcess() {
		try {
			//기존 이미지뷰 없애기
			lin_site_photo.getChildAt(tmp_img_tag).setVisibility(View.GONE);
			// The record's idx is the database key; only the row is deleted, and the hidden frame
			// stays in the layout.
			int key = vec_photo.elementAt(tmp_img_tag).getIdx();
			FisPhotoDB.deletePhoto(mActivity,key);
			tmp_img_tag = -1;
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	private void showPhotoDialog(int tag, String type) { // parameter : tag[몇번째 사진], type[LOCAL : 장비저장사진, SERVER : WEB사진]
		try {
			// 사진 보기 다이얼로그가 이미 떠 있으면 다시 띄우지 않음.
			if(getFragmentManager().findFragmentByTag(PointPhotoViewPopupDialog.TAG) == null){
				// 사진 보기 다이얼로그 생성
				PointPhotoViewPopupDialog newFragment = new PointPhotoViewPopupDialog();
				// 다이얼로그에 데이터 넘겨주기   
				Bundle bundle = new Bundle();   
				// 번들에 값 저장   
				if(type.equals("SERVER")){
					// A server photo's URL is rebuilt from its name the same way viewWebPhoto
					// built it; a local photo uses the path stored by viewLocalPhoto.
					bundle.putString("photo_url", URL.HOST_URL+"fis_data/photo_data/"+vec_photo.elementAt(tag).getPhotoName());
				}else{
					bundle.putString("local_photo_url", vec_photo.elementAt(tag).getLocalUrl());
				}
				// 다이얼로그 프래그먼트로 값넘기기   
				newFragment.setArguments(bundle);
				newFragment.show(getFragmentManager(), PointPhotoViewPopupDialog.TAG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setDateText(EditText et_date, Date date){
		if(et_date == null || date == null){
			return;
		}
		try {
			// Uses the device's default locale, year first, a 24-hour clock and zero-padded
			// fields.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			et_date.setText(sf.format(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void ariseGenEvent(senderObject sender, String str, int action) {
		Log.i(TAG, "####  str = "+ str + ", action = "+action);
		// Only action 10400 is handled; any other action is only logged.
		if(action == 10400){
			// Stops here when logoutConcurrent returns true for the return code.
			if(app.logoutConcurrent(sender.getRetCode(), mActivity)){ return; }

			switch (sender.getSubActionCode()) {
			case constraints.ACTIONCODE.CODEADD: // 코드 추가
				switch (sender.getRetCode()) {
				case constraints.RETCODE.SUCCESS:
					try {
						String ret_message = sender.getRetMessage();
						// An empty reply gives an empty object, so getString("rs") throws, the
						// catch prints it, and the point is not saved.
						JSONObject res_json = "".equals(ret_message) ? new JSONObject() : new JSONObject(ret_message);
						String result_code = res_json.getString("rs");
						
						// The new code's index comes from the "rs" field; the code is then
						// attached to the held point and added to the app's code list before the
						// save request is sent.
						selected_code.codeIdx = Integer.parseInt(result_code);
						receiveMeasure_point.setCodetoMeasure(selected_code);
						
						//add
						app.getCode_list().add(selected_code);
						
						Handler handler = app.getRightHandler();
						handler.sendEmptyMessage(40);
						handler.sendEmptyMessage(60);
						
						// data update!!
						requestModPoint();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				case constraints.RETCODE.FAIL:
					try {
						Toast.makeText(mActivity, sender.getMessage() + ", retCode = "+sender.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				
				// The progress dialog opened in setMod is dismissed for every return code, after
				// the inner switch.
				view_interface.dismissProgressDialog();

				break;
			case constraints.ACTIONCODE.POINTGET: // 포인트 조회
			case constraints.ACTIONCODE.SURVEYGET:
			case constraints.ACTIONCODE.CURRENTGET:
			case constraints.ACTIONCODE.STAKEOUTGET:
			case constraints.ACTIONCODE.CROSSGET:
				switch (sender.getRetCode()) {
				case constraints.RETCODE.SUCCESS:
					if (sender != null) {
						try {
							// Each non-null entry overwrites the held point and the fields, so
							// with several entries the last one stays shown and is the one saved.
							Vector<measurepoint> list = (Vector<measurepoint>)sender.getRetObject();
							if(list != null){
								for (int i = 0; i < list.size(); i++) {
									measurepoint tmp_measurePoint = list.elementAt(i);
									if(tmp_measurePoint != null){
										receiveMeasure_point = tmp_measurePoint;
										// arr is read before the display and coordinate settings
										// are applied to the point.
										String[] arr = tmp_measurePoint.printMeasurePointALLArray();
										// 설정값 가져오기
										displayvalue dpv = app.getCurrentWorkInfo().workDisplay;
										coord tmp_coord = app.getCurrentWorkInfo().workCoord;
										tmp_measurePoint.setDisplayValue(dpv);
										tmp_measurePoint.setWorkCoord(tmp_coord);
										
										et_point_name.setText(tmp_measurePoint.getMeasurePointName());
										et_input_code_name.setText(((code)tmp_measurePoint.getCode()).codeName);
										
										// 임시 객체에 저장하여 geo 좌표값을 set한다.
										measurepoint tmp_point = new measurepoint();
										// A scratch point carrying the same display and coordinate
										// settings receives the geographic values shown below.
										tmp_point.setDisplayValue(dpv);
										tmp_point.setWorkCoord(tmp_coord);
										
										// 설계일
										if(data_type == 4 || data_type == 5){
											// GeoidH 값이 없으면.... 구한다.
											if(tmp_measurePoint.geoid_H == 0){
												// Design types (4 and 5) store TM origin values: a
												// missing geoid height is looked up, the fetched
												// point is recalculated without calibration, and its
												// origin X/Y/Z go to the scratch point, which
												// derives geographic values and then adds the geoid
												// height to its height.
												tmp_measurePoint.geoid_H = Util.getGeoidHeight(mActivity, tmp_measurePoint);
											}
											
											// 설계 데이터는 origin좌표 값이 TM이므로, 보정 없이 계산한다.
											tmp_measurePoint.autoCalcByOneNoCalib(); // 기생H 제거한 ORIGIN H 값
											
											tmp_point.setX(tmp_measurePoint.getOriginX());
											tmp_point.setY(tmp_measurePoint.getOriginY());
											tmp_point.setZ(tmp_measurePoint.getOriginZ());
											tmp_point.geoid_H = tmp_measurePoint.geoid_H;
											
											// geo좌표값 생성
											tmp_point.autoCalcByTm();
											
											// 기생H 씌운다.
											tmp_point.setHeightO(tmp_point.getOriginHeightO() + tmp_point.geoid_H);
										}else{
											// GeoidH 값이 없으면.... 구한다.
											if(tmp_measurePoint.geoid_H == 0){
												// For other types a missing geoid height is looked
												// up first; autoCalcByOne then recalculates the
												// fetched point, which can change its X/Y/Z, and
												// only its origin latitude, longitude and height are
												// copied to the scratch point.
												tmp_measurePoint.geoid_H = Util.getGeoidHeight(mActivity, tmp_measurePoint);
											}
											
											// 기존 항목은 auto계산을 하면 geo값 저장에 의한 xyz값이 변경된다.
											tmp_measurePoint.autoCalcByOne();
											
											// auto계산에 의해 리턴된 geo좌표값을 저장한다.
											tmp_point.setLatO(tmp_measurePoint.getOriginLatO());
											tmp_point.setLonO(tmp_measurePoint.getOriginLonO());
											tmp_point.setHeightO(tmp_measurePoint.getOriginHeightO());
										}
										
										// Coordinates use decimal_num places, heights 3, and
										// latitude and longitude 7.
										et_input_x.setText(Util.AppPointDecimalString(tmp_measurePoint.getX(), decimal_num));
										et_input_y.setText(Util.AppPointDecimalString(tmp_measurePoint.getY(), decimal_num));
										et_input_z.setText(Util.AppPointDecimalString(tmp_measurePoint.getZ(), decimal_num));
										et_input_ant_height.setText(Util.AppPointDecimalString(Double.parseDouble(arr[5]), 3));
										et_input_geoid_height.setText(Util.AppPointDecimalString(tmp_measurePoint.geoid_H, 3));
										et_input_lat.setText(Util.AppPointDecimalString(tmp_point.getOriginLatO(), 7));
										et_input_lon.setText(Util.AppPointDecimalString(tmp_point.getOriginLonO(), 7));
										et_input_lat_dms.setText(FisUtil.convertDegreeToDMSFormat(""+tmp_point.getOriginLatO()));
										et_input_lon_dms.setText(FisUtil.convertDegreeToDMSFormat(""+tmp_point.getOriginLonO()));
										et_input_ellip_height.setText(Util.AppPointDecimalString(tmp_point.getOriginHeightO(), 3));
										et_input_pdop.setText(arr[6]);
										// Fields 6, 7 and 8 are shown as stored: PDOP, then
										// horizontal and vertical RMS joined as "H:a / V:b".
										et_input_rms_h_v.setText("H:"+arr[7]+" / V:"+arr[8]);
										
										// 시간 수정
										setDateText(et_input_reg_date, tmp_measurePoint.getDate());
										
										// The measure count drops everything from its last dot, so
										// "12.0" shows as "12"; a value without a dot makes
										// substring throw, which skips the memo and photos below.
										et_input_measure_count.setText(arr[10].substring(0, arr[10].lastIndexOf(".")));
										et_input_memo.setText(arr[11]);
										
										// 사진
										if(app.getPreferencesManager().getSharedPreferences().getBoolean("FIS_UPLOAD_PHOTO_ACTIVATION", false) == true){
											// 서버사진 업로드 기능이 켜져있을때
											if(!(photo_files = tmp_measurePoint.getMpPicUrl()).equals("")){
												// Reached only with a non-empty name list;
												// photo_files was assigned in the test above, and
												// viewWebPhoto reads it.
												lin_site_photo.setVisibility(View.VISIBLE);
												viewWebPhoto();
											}else{
												lin_site_photo.setVisibility(View.GONE);
											}
										}else{
											// 본체내 저장 사진을 불러옴
											int code = 200;
											// Outside the two survey views the photo key is the
											// work type (the ternary yields workType either way,
											// so 3 gives 3); inside them it is 200.
											if(app.getCurrent_view() != ConstantValue.FIS_SURVEY_VIEW && app.getCurrent_view() != ConstantValue.FIS_SURVEY_CAD_VIEW){
												code = app.getCurrentWorkInfo().workType == 0 ? 0 : app.getCurrentWorkInfo().workType;
											}else{
												code = 200;
											}
											// Local photos are looked up by work index, that key
											// and the point index from the arguments.
											Vector<FisPhotoVO> vector = FisPhotoDB.selectForOne(app, app.getCurrentWorkInfo().workIndex, code, getArguments().getInt("index"));
											if(vector.size()>0){
												lin_site_photo.setVisibility(View.VISIBLE);
												viewLocalPhoto(vector);
											}else{
												lin_site_photo.setVisibility(View.GONE);
											}
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case constraints.RETCODE.FAIL:
					try {
						Toast.makeText(mActivity, sender.getMessage() + ", retCode = "+sender.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			break;
			case constraints.ACTIONCODE.POINTMOD: // 포인트 수정
			case constraints.ACTIONCODE.SURVEYMOD:
			case constraints.ACTIONCODE.CURRENTMOD:
			case constraints.ACTIONCODE.STAKEOUTMOD:
			case constraints.ACTIONCODE.CROSSMOD:
				switch (sender.getRetCode()) {
				case constraints.RETCODE.SUCCESS:
					if(sender != null){
						// The held point already carries the saved edits, so the fields are
						// refreshed from it rather than fetched again.
						Toast.makeText(mActivity, R.string.complete_edit, Toast.LENGTH_SHORT).show();
						
						String[] arr = receiveMeasure_point.printMeasurePointALLArray();
						// 설정값 가져오기
						displayvalue dpv = app.getCurrentWorkInfo().workDisplay;
						coord tmp_coord = app.getCurrentWorkInfo().workCoord;
						receiveMeasure_point.setDisplayValue(dpv);
						receiveMeasure_point.setWorkCoord(tmp_coord);
						
						et_point_name.setText(receiveMeasure_point.getMeasurePointName());
						et_input_code_name.setText(((code)receiveMeasure_point.getCode()).codeName);
						
						et_input_x.setText(Util.AppPointDecimalString(receiveMeasure_point.getX(), decimal_num));
						et_input_y.setText(Util.AppPointDecimalString(receiveMeasure_point.getY(), decimal_num));
						et_input_z.setText(Util.AppPointDecimalString(receiveMeasure_point.getZ(), decimal_num));
						et_input_ant_height.setText(Util.AppPointDecimalString(Double.parseDouble(arr[5]), 3));
						et_input_geoid_height.setText(Util.AppPointDecimalString(receiveMeasure_point.geoid_H, 3));
						
						if(data_type == 4){ // 설계 항목
							// 설계 데이터는 origin좌표 값이 TM이므로, autoCalcByTm()으로 geo를 구하고 기생H를 씌운다.
							
							double originX = receiveMeasure_point.getOriginX();
							double originY = receiveMeasure_point.getOriginY();
							double originZ = receiveMeasure_point.getOriginZ();
							
							// 임시 객체에 저장하여 geo 좌표값을 set한다.
							measurepoint tmp_point = new measurepoint();
							tmp_point.setDisplayValue(dpv);
							tmp_point.setWorkCoord(tmp_coord);
							
							tmp_point.setX(originX);
							tmp_point.setY(originY);
							tmp_point.setZ(originZ);
							tmp_point.geoid_H = receiveMeasure_point.geoid_H;
							
							tmp_point.autoCalcByTm();
							tmp_point.setHeightO(tmp_point.getOriginHeightO() + tmp_point.geoid_H);
							
							et_input_lat.setText(Util.AppPointDecimalString(tmp_point.getLatO(), 7));
							et_input_lon.setText(Util.AppPointDecimalString(tmp_point.getLonO(), 7));
							et_input_lat_dms.setText(FisUtil.convertDegreeToDMSFormat(""+tmp_point.getOriginLatO()));
							et_input_lon_dms.setText(FisUtil.convertDegreeToDMSFormat(""+tmp_point.getOriginLonO()));
							et_input_ellip_height.setText(Util.AppPointDecimalString(tmp_point.getOriginHeightO(), 3));
						}else{
							// Non-design points already carry geographic values, so these are
							// shown directly.
							et_input_lat.setText(Util.AppPointDecimalString(receiveMeasure_point.getLatO(), 7));
							et_input_lon.setText(Util.AppPointDecimalString(receiveMeasure_point.getLonO(), 7));
							et_input_lat_dms.setText(FisUtil.convertDegreeToDMSFormat(""+receiveMeasure_point.getOriginLatO()));
							et_input_lon_dms.setText(FisUtil.convertDegreeToDMSFormat(""+receiveMeasure_point.getOriginLonO()));
							et_input_ellip_height.setText(Util.AppPointDecimalString(receiveMeasure_point.getOriginHeightO(), 3));
						}
						
						et_input_pdop.setText(arr[6]);
						et_input_rms_h_v.setText("H:"+arr[7]+" / V:"+arr[8]);
						
						// 시간 수정
						setDateText(et_input_reg_date, receiveMeasure_point.getDate());
						
						et_input_measure_count.setText(arr[10].substring(0, arr[10].lastIndexOf(".")));
						et_input_memo.setText(arr[11]);
						
						// 뷰모드로 전환
						setViewMode();						
					}
					break;
				case constraints.RETCODE.FAIL:
					try {
						Toast.makeText(mActivity, sender.getMessage() + ", retCode = "+sender.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				break;
			} // end switch (sender.getSubActionCode())
		}
	}
	
	/**
	 * Declared to throw, but catches every exception itself and only prints it.
	 */
	public void alertDialog_show(Context context, String title, String msg, String positiveVal, String negativeVal, int notiKind) throws Exception{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// Not cancelable, so the dialog closes only through its two buttons.
			builder.setMessage(msg).setTitle(title).setCancelable(false)
			.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
		            if ((keyCode == android.view.KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0)) { return true;  // Pretend we processed it
		            }
		            else  { return false; } // Any other keys are still processed as normal
				}
			})
			.setPositiveButton(positiveVal, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the two photo-delete kinds lead to an action; any other kind closes the
					// dialog without one.
					switch(notiKind){
						case ConstantValue.FIS_CHECK_DELETE_PHOTO: // 프로그램내부에 저장하는 사진 삭제
						case ConstantValue.FIS_CHECK_DELETE_WEB_PHOTO: // 이미지 서버에 저장하는 사진삭제
							alertDialogPositiveAction(notiKind);
							break;
					}
				}
	        })
	        .setNegativeButton(negativeVal, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the confirmed kind to the local or the server delete; both read the tmp_img_tag set by
	 * deletePhoto.
	 */
	private void alertDialogPositiveAction(int kind){
		switch(kind){
			case ConstantValue.FIS_CHECK_DELETE_PHOTO: // 프로그램내부에 저장하는 사진 삭제
				deletePhotoProcess();
				break;
			case ConstantValue.FIS_CHECK_DELETE_WEB_PHOTO: // 이미지 서버에 저장하는 사진삭제
				deleteWebPhotoProcess();
				break;
		}
	}
}
