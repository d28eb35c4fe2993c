/*
 * Shows one work record as read-only text fields. onAttach keeps the host as both Activity and
 * ViewInterface. onCreateView then runs setInit, which builds the library operation objects and
 * adapters, setView, which binds widgets and wires two buttons, and setFunc, which requests the
 * job whose index is passed in the "index" argument. The reply comes back through ariseGenEvent.
 * It fills the fields, turning numeric coordinate codes into labels by adapter position, and shows
 * or hides the projection row. The coordinate adapters act as label lookup tables rather than
 * spinner sources.
 */
package com.quadaro.smfs.view.work;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.layeroperation;
import com.quadaro.fislib.type.codegroupinfo;
import com.quadaro.fislib.type.codegroupoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListWorkType;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.util.Vector;

public class ViewWorkFragment  extends Fragment implements
	magnetListner
{
	/**
	 * Log tag; ariseGenEvent logs every incoming event with it.
	 */
	final static String TAG = ViewWorkFragment.class.getCanonicalName();
	private ViewInterface view_interface;

	
	/**
	 * Set in onAttach; FisUtil uses it to build the standard-mode suffix of the work type.
	 */
	private Activity mActivity = null;

	
	private SmartMGApplication app;
	/**
	 * Created in setInit with this fragment as event listener, so the Get_Job reply issued in
	 * setFunc arrives in ariseGenEvent.
	 */
	workoperation work_operation = null;
	/**
	 * A fresh, empty workinfo whose map object only supplies the list for adapter_background_map.
	 */
	workinfo m_work_info  = null;
	layeroperation layer_operation = null;
	codegroupoperation code_group_operation = null;
	
	ArrayAdapter<String> adapter_background_map = null;
	
	ArrayAdapter<String> adapter_work_type = null;
	ArrayAdapter<CharSequence> adapter_coord_ellipsoid = null;
	/**
	 * The item order in the coordinate resource arrays must match the code-to-position mapping in
	 * ariseGenEvent, or the wrong label is shown.
	 */
	ArrayAdapter<CharSequence> adapter_coord_system = null;
	ArrayAdapter<CharSequence> adapter_coord_projection_origin = null;
	ArrayAdapter<CharSequence> adapter_coord_projection_origin_utm = null;
	ArrayAdapter<CharSequence> adapter_geoid = null;
	
	ArrayAdapter<String> adapter_code = null;
	
	TextView tv_work_reg_date = null;
	EditText et_work_name = null;
	EditText et_code = null;
	EditText et_coord_calibration = null;
	EditText et_work_file_path = null;
	EditText et_work_location = null;
	EditText et_work_memo = null;
	EditText et_work_type = null;
	EditText et_background_map	 = null;
	EditText et_coord_ellipsoid = null;
	EditText et_coord_system = null;
	EditText et_coord_projection_origin = null;
	EditText et_geoid = null;
	EditText et_layer = null;
	ListView listview_file_down = null;
	TextView tv_drawing_file_path = null;
	LinearLayout lin_projection = null;
	
	/**
	 * Filled by drawingFile from application state; the name is stored decoded and the path as
	 * read.
	 */
	String select_d_file_name = "";
	String select_d_file_path = "";

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an Activity that also implements ViewInterface; otherwise these casts
		// throw ClassCastException.
		mActivity = (Activity)context;
		view_interface = (ViewInterface) context;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
	{
		// Inflated without a parent, so the root's layout params are not resolved against the
		// container.
		View view = inflater.inflate(R.layout.view_work_fragment, null);
		// Any exception from the three steps is only printed, and the view is still returned,
		// possibly with unbound fields or no job request sent.
		try
		{
			// setInit must come first because it creates work_operation, which setFunc uses;
			// setView binds the fields before the request so they exist when the reply is handled.
			setInit();
			setView(view);
			setFunc();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * description   
	 *  1. Application 초기화
	 *  2. 작업(Job) 초기화
	 *  3. 레이어(Layer) 초기화
	 *  4. 코드그룹(CodeGroup) 초기화
	 * @throws Exception
	 */
	private void setInit() throws Exception{

		// getActivity is non-null here because this runs from onCreateView, after onAttach.
		app	= (SmartMGApplication)getActivity().getApplication();
		work_operation = new workoperation(app.getMagnet_libmain());
		work_operation.setEventListener(this);
		layer_operation = new layeroperation(app.getMagnet_libmain());
		m_work_info = new workinfo();
		
		code_group_operation = new codegroupoperation(app.getMagnet_libmain());
		code_group_operation.setEventListener(this);
		adapter_work_type		= new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, FisListWorkType.getStrList());
		adapter_background_map	= new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, m_work_info.workCoord.workMap.getMapList());
		adapter_coord_system	= ArrayAdapter.createFromResource(getActivity(), R.array.coord_system, R.layout.spinner_custom_item);
		adapter_coord_ellipsoid	= ArrayAdapter.createFromResource(getActivity(), R.array.coord_ellipsoid_wgs84, R.layout.spinner_custom_item);
		adapter_coord_projection_origin	= ArrayAdapter.createFromResource(getActivity(), R.array.coord_projection_origin_bessel, R.layout.spinner_custom_item);
		adapter_coord_projection_origin_utm	= ArrayAdapter.createFromResource(getActivity(), R.array.coord_projection_origin_utm, R.layout.spinner_custom_item);
		adapter_geoid			= ArrayAdapter.createFromResource(getActivity(), R.array.geoid, R.layout.spinner_custom_item);
		// Code group names come from the application's full group list, in that list's order.
		adapter_code			= new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, getCodeGroupList());
		
		// Each adapter uses the same custom layouts for its closed item and its dropdown rows.
		adapter_work_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_background_map.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_coord_system.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_coord_ellipsoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_coord_projection_origin.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_coord_projection_origin_utm.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_geoid.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_code.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
	}
	
	/**
	 * description   
	 *  화면에 있는 Component(View)를 찾아 멤버에 연결한다.
	 * @throws Exception
	 */
	private void setView(View v) throws Exception{

		LinearLayout main_root_view = (LinearLayout) v.findViewById(R.id.main_root_view);
		lin_projection = (LinearLayout) v.findViewById(R.id.lin_projection);
		
		tv_work_reg_date	= (TextView) v.findViewById(R.id.tv_work_reg_date);
		et_work_name	= (EditText) v.findViewById(R.id.et_work_name);
		et_work_location = (EditText) v.findViewById(R.id.et_work_location);
		et_work_memo	= (EditText) v.findViewById(R.id.et_work_memo);
		et_work_type	= (EditText) v.findViewById(R.id.et_work_type);
		et_background_map	= (EditText) v.findViewById(R.id.et_background_map);
		et_coord_ellipsoid	= (EditText) v.findViewById(R.id.et_coord_ellipsoid);
		et_coord_system	= (EditText) v.findViewById(R.id.et_coord_system);
		et_coord_projection_origin	= (EditText) v.findViewById(R.id.et_coord_projection_origin);
		et_geoid	= (EditText) v.findViewById(R.id.et_geoid);
		et_layer	= (EditText) v.findViewById(R.id.et_layer);
		et_code	= (EditText) v.findViewById(R.id.et_code);
		et_coord_calibration	= (EditText) v.findViewById(R.id.et_coord_calibration);
		tv_drawing_file_path = (TextView) v.findViewById(R.id.tv_drawing_file_path);
		// Both buttons share one listener, which dispatches on the view id.
		v.findViewById(R.id.btn_file_down).setOnClickListener(listener);
		v.findViewById(R.id.btn_file_add).setOnClickListener(listener);
	}

	/**
	 * description   
	 *  인자로 받은 index의 작업(Job) 정보를 요청한다.
	 * @throws Exception
	 */
	private void setFunc() throws Exception{
		// Builds a one-element selection: pick_itemIDX holds only the index from the arguments. A
		// missing key yields 0, and missing arguments throw, which onCreateView catches.
		listpage select_work = new listpage();
		Vector v = new Vector();
		Bundle bundle = getArguments();
		v.add(bundle.getInt("index"));
		select_work.pick_itemIDX = v;
		// The reply comes back as action 10400 with the WORKGET sub-action and is handled in
		// ariseGenEvent.
		work_operation.Get_Job(select_work);
		
	}
	
	private View.OnClickListener listener = new OnSingleClickListener(){

		@Override
		public void onSingleClick(View v) {
			// Download opens the server file list with no bundle; add opens the local file list
			// with an empty Bundle.
			switch (v.getId()){
				case R.id.btn_file_down:
					view_interface.viewScreen(ConstantValue.SERVER_FILE_LIST, null);
					break;
				case R.id.btn_file_add:
					view_interface.viewScreen(ConstantValue.LOCAL_FILE_LIST, new Bundle());
					break;
			}
		}
	};
	
	/**
	 * Returns a raw Vector of group names, one per codegroupinfo. An empty application list gives
	 * an empty adapter.
	 */
	private Vector getCodeGroupList() throws Exception{
		Vector code_group_list = new Vector();
		
		Vector<codegroupinfo> tmp_code_group_list = app.getCodeGroupListAll();
		for(int i = 0 ; i < tmp_code_group_list.size(); i++){
			codegroupinfo code = tmp_code_group_list.get(i);
			String code_group_name = code.groupName;
			code_group_list.add(code_group_name);
		}
		
		return code_group_list;
	}
	
	/**
	 * Reads the drawing name and path currently held by the application and shows only the decoded
	 * name in tv_drawing_file_path.
	 */
	private void drawingFile() throws Exception{

		select_d_file_name = app.getDrawing_file_name();
		select_d_file_path = app.getDrawing_file_path();

		select_d_file_name = Util.decodeDrawFileName(select_d_file_name);
		tv_drawing_file_path.setText(select_d_file_name);

		
	}
	
	@Override
	public void ariseGenEvent(senderObject result, String linkUrl, int action) {
		Log.i(TAG, "####  str = " + linkUrl + ", action = " + action);
		// Only action 10400 is handled; any other action is logged and ignored.
		switch (action){
			case 10400:
				int subAction = result.getSubActionCode();
				switch(subAction){
					case constraints.ACTIONCODE.WORKGET:
					{
						// Return codes other than FAIL and SUCCESS fall through without any
						// effect.
						switch (result.getRetCode()){
							case constraints.RETCODE.FAIL:
								try {
									// The toast shows the library message followed by the numeric
									// return code.
									Toast.makeText(getActivity(), result.getMessage() + ", retCode = " + result.getRetCode(), Toast.LENGTH_SHORT).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							case constraints.RETCODE.SUCCESS:
								if(result == null) break;
								try {
									Vector vResultMsg	= result.getRetObject();
									int iresultCnt = vResultMsg.size();
									// An empty result returns early, leaving every field as
									// inflated.
									if(iresultCnt <= 0) return;
									
									// Only the first returned workinfo is displayed.
									workinfo workInfo	= (workinfo)vResultMsg.elementAt(0);
										tv_work_reg_date.setText(Util.showDateFormat(workInfo.workRegDate, 2));
										et_work_name.setText(workInfo.workName);
										et_work_location.setText(workInfo.workLocation.workLocationName);
										et_work_memo.setText(workInfo.workMemo);

										// When the standard-mode string is not empty it is
										// appended after a dash, so type label "A" with mode "B"
										// shows as "A-B".
										String work_type = FisListWorkType.getStrFromIdx(workInfo.workType);
										String std_mode = FisUtil.getStdAllModeStr(mActivity, workInfo);
										if(!"".equals(std_mode)) {
											std_mode = "-" + std_mode;
											work_type += std_mode;
										}
										et_work_type.setText(work_type);

										et_background_map.setText(workInfo.workCoord.workMap.getSelectedMapName());


										// 좌표계
										switch (workInfo.workCoord.workCoord) {
											case 30000:
												et_coord_system.setText(adapter_coord_system.getItem(0).toString());
												break;
											case 10100:
												et_coord_system.setText(adapter_coord_system.getItem(1).toString());
												break;
											case 10200:
												et_coord_system.setText(adapter_coord_system.getItem(2).toString());
												break;
											case 10300:
												et_coord_system.setText(adapter_coord_system.getItem(3).toString());
												break;
										}

										// Ellipsoid codes 10, 20 and 30 map to positions 0, 1 and
										// 2 of the ellipsoid array.
										switch (workInfo.workCoord.workEllipsoid){
											case 10:
												et_coord_ellipsoid.setText(adapter_coord_ellipsoid.getItem(0).toString());
												break;
											case 20:
												et_coord_ellipsoid.setText(adapter_coord_ellipsoid.getItem(1).toString());
												break;
											case 30:
												et_coord_ellipsoid.setText(adapter_coord_ellipsoid.getItem(2).toString());
												break;
										}

										// The choice is made from the text just written, not from
										// the code. Position 1 (code 10100) uses the projection
										// origins 100–500 mapped to positions 0–4, so
										// workProjection 300 shows item 2.
										if (et_coord_system.getText().toString().equals(adapter_coord_system.getItem(1).toString())) {
											lin_projection.setVisibility(View.VISIBLE);
											switch (workInfo.workCoord.workProjection){
												case 100:
													et_coord_projection_origin.setText(adapter_coord_projection_origin.getItem(0).toString());
													break;
												case 200:
													et_coord_projection_origin.setText(adapter_coord_projection_origin.getItem(1).toString());
													break;
												case 300:
													et_coord_projection_origin.setText(adapter_coord_projection_origin.getItem(2).toString());
													break;
												case 400:
													et_coord_projection_origin.setText(adapter_coord_projection_origin.getItem(3).toString());
													break;
												case 500:
													et_coord_projection_origin.setText(adapter_coord_projection_origin.getItem(4).toString());
													break;
											}
										}else{
											// Position 2 (code 10200) uses the UTM origins
											// instead: 600→0 and 700→1. Any other system hides the
											// projection row.
											if (et_coord_system.getText().toString().equals(adapter_coord_system.getItem(2).toString())) {
												lin_projection.setVisibility(View.VISIBLE);
												switch (workInfo.workCoord.workProjection) {
													case 600:
														et_coord_projection_origin.setText(adapter_coord_projection_origin_utm.getItem(0).toString());
														break;
													case 700:
														et_coord_projection_origin.setText(adapter_coord_projection_origin_utm.getItem(1).toString());
														break;
												}
											}else{
												lin_projection.setVisibility(View.GONE);
											}
										}

										// Geoid codes 200, 300 and 400 map to positions 0, 1 and 2
										// of the geoid array.
										switch (workInfo.workCoord.workGeoid){
											case 200:
												et_geoid.setText(adapter_geoid.getItem(0).toString());

												break;
											case 300:
												et_geoid.setText(adapter_geoid.getItem(1).toString());

												break;
											case 400:
												et_geoid.setText(adapter_geoid.getItem(2).toString());

												break;
										}

										String code_group_name = workInfo.codeGroupInfo.groupName;
										et_code.setText(code_group_name);

										//set coord_calibration
										String coord_calibration = workInfo.workCalib.calibFile;
										et_coord_calibration.setText(coord_calibration);

										//set drawing file
										String dwg_drawing_name = workInfo.workBgFile;
										// drawingFile runs after this call and shows whatever
										// drawing name the application holds at that point.
										Util.setDrawFileToWork(getActivity(), dwg_drawing_name);
										drawingFile();

								}catch(Exception e){
									e.printStackTrace();
								}
								break;
						}
					}
					break;

					// For the code group list, only a failure is surfaced as a toast; a successful
					// reply is ignored here.
					case constraints.ACTIONCODE.GROUPLIST:
						if (result.getRetCode() == constraints.RETCODE.FAIL) {
							try {
								Toast.makeText(getActivity(), result.getMessage() + ", retCode = " + result.getRetCode(), Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
				}
				break;
		}

	}
	
}
