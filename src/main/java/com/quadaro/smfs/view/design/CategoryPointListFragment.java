/*
 * Shows one of five point-list layouts, chosen by the "type" argument, and turns the points
 * selected in the matching child list into one of three results picked by the "CALL_TYPE"
 * argument. It can add them as design points through a design operation, return one point as a
 * calibration point, or return one point as a line start or end. The operation reports back
 * through ariseGenEvent, which goes back a screen on success. The progress dialog shown before
 * adding stays up until that callback or an error dismisses it. The "no calibration" checkbox is
 * stored under NO_APPLY_CALIB and controls whether selected points are converted with the current
 * work's settings.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.util.Vector;

public class CategoryPointListFragment extends Fragment implements magnetListner {
	
	final static String TAG = "CategoryPointListF";
	
	ViewInterface view_interface;
	
	SmartMGApplication app = null;
	protected SharedPreferences pref = null;
	protected SharedPreferences.Editor edit = null;
	
	designoperarion design_operation = null;
	
	/**
	 * Read from the "type" argument. It picks both the layout and the tag of the child list
	 * fragment that addPoints queries.
	 */
	int list_type = -1;
	
	TextView tv_current_work_name = null;
	
	CheckBox cb_no_apply_calib = null;
	
	/**
	 * Replaced on each add by the child fragment's selection, and later reused by the same-name
	 * dialog and by onActivityResult.
	 */
	Vector<measurepoint> vec_points = null;
	
	int d_num = 0;
	int p_num = 0;
	
	int call_type = -1;
	
	boolean same_flag = false;
	
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		view_interface = (ViewInterface) activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// If "type" is missing, getInt gives 0. If no case matches, rootView stays null, the
		// NullPointerException from setView is only printed, and the fragment returns no view.
		list_type = getArguments().getInt("type");
		
		View rootView = null;
		
		switch (list_type) {
		case ConstantValue.CATEGORY_MEASUREMENT_RESULT_POINT_LIST: rootView = inflater.inflate(R.layout.category_point_list_fragment1, null); break;
		case ConstantValue.CATEGORY_STAKEOUT_RESULT_POINT_LIST: rootView = inflater.inflate(R.layout.category_point_list_fragment2, null); break;
		case ConstantValue.CATEGORY_CROSS_DESIGNE_POINT_LIST: rootView = inflater.inflate(R.layout.category_point_list_fragment3, null); break;
		case ConstantValue.CATEGORY_CROSS_RESULT_POINT_LIST: rootView = inflater.inflate(R.layout.category_point_list_fragment4, null); break;
		case ConstantValue.CATEGORY_DESIGN_POINT_LIST: rootView = inflater.inflate(R.layout.category_point_list_fragment5, null); break;
		
		}
		
		try {
			setInit();
			setView(rootView);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	private void setInit() throws Exception {
		app = (SmartMGApplication) getActivity().getApplicationContext();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		
		design_operation = new designoperarion(app.getMagnet_libmain());
		design_operation.setEventListener(this);
		
		vec_points = new Vector<measurepoint>();
		
		// Stores this fragment's arguments in the application object so they can be read
		// elsewhere.
		app.setBundle(getArguments());
	}
	
	private void setView(View v) throws Exception {
		LinearLayout main_root_view = (LinearLayout) v.findViewById(R.id.main_root_view);
		tv_current_work_name = (TextView) v.findViewById(R.id.tv_current_work_name);
		v.findViewById(R.id.btn_add).setOnClickListener(listener);
		v.findViewById(R.id.btn_close).setOnClickListener(listener);
		cb_no_apply_calib = v.findViewById(R.id.cb_no_apply_calib);
		cb_no_apply_calib.setOnClickListener(listener);
	}
	
	private void setFunc() throws Exception {
		getCurrentWorkInfo();
		// Restores the checkbox from NO_APPLY_CALIB (false when unset). It is hidden for
		// calibration calls, where addPoints never reads it.
		cb_no_apply_calib.setChecked(pref.getBoolean("NO_APPLY_CALIB", false));
		if(getArguments().getInt("CALL_TYPE") == ConstantValue.CALL_TYPE_CALIBRATION) cb_no_apply_calib.setVisibility(View.GONE);
	}
	
	private void getCurrentWorkInfo() throws Exception {
		workinfo info = app.getMagnet_libmain().getSelectedWorkInfo();
		if(info != null) {
			tv_current_work_name.setText(info.workName);
		}
	}
	
	private View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			switch (v.getId()) {
			case R.id.cb_no_apply_calib:
				// The checkbox state is committed on every click, so it persists even if the user
				// never presses add.
				edit.putBoolean("NO_APPLY_CALIB", cb_no_apply_calib.isChecked());
				edit.commit();
				break;
			case R.id.btn_add:
				try {
					addPoints();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case R.id.btn_close:
				view_interface.viewPreviousScreen();
				break;
			}
		}
	};
	
	/**
	 * vec_points is replaced by the selection returned from the child fragment tagged for the
	 * current list_type. If that fragment is absent, the cast value is null and the exception goes
	 * to the click listener, which prints it.
	 */
	private void addPoints() throws Exception {
		vec_points.clear();
		
		switch (list_type) {
		case ConstantValue.CATEGORY_MEASUREMENT_RESULT_POINT_LIST:
			pointList1 fragment1 = (pointList1) getChildFragmentManager().findFragmentByTag("pointList1");
			vec_points = fragment1.requestSelectedItemList();
			break;
			
		case ConstantValue.CATEGORY_STAKEOUT_RESULT_POINT_LIST:
			pointList2 fragment2 = (pointList2) getChildFragmentManager().findFragmentByTag("pointList2");
			vec_points = fragment2.requestSelectedItemList();
			break;
			
		case ConstantValue.CATEGORY_CROSS_DESIGNE_POINT_LIST:
			pointList3 fragment3 = (pointList3) getChildFragmentManager().findFragmentByTag("pointList3");
			vec_points = fragment3.requestSelectedItemList();
			break;
			
		case ConstantValue.CATEGORY_CROSS_RESULT_POINT_LIST:
			pointList4 fragment4 = (pointList4) getChildFragmentManager().findFragmentByTag("pointList4");
			vec_points = fragment4.requestSelectedItemList();
			break;
			
		case ConstantValue.CATEGORY_DESIGN_POINT_LIST:
			pointList5 fragment5 = (pointList5) getChildFragmentManager().findFragmentByTag("pointList5");
			vec_points = fragment5.requestSelectedItemList();
			break;
			
		default:
			break;
		}
		
		// Design and result-point-list calls add every selected point to the current work.
		if(getArguments().getInt("CALL_TYPE") == ConstantValue.CALL_TYPE_DESIGN || getArguments().getInt("CALL_TYPE") == ConstantValue.CALL_TYPE_RESULT_POINTLIST) {	// 설계포인트 추가
			if(vec_points.size() > 0) {
				view_interface.showProgressDialog(getString(R.string.add_msg));
				
				// Cross design points are always converted; other lists are converted only when
				// the checkbox is unchecked. Each conversion takes display and coordinate settings
				// from the current work, fills a zero geoid height from Util, and adds it to the
				// height. For example, height 50.0 with geoid 25.3 becomes 75.3.
				if(list_type == ConstantValue.CATEGORY_CROSS_DESIGNE_POINT_LIST || cb_no_apply_calib.isChecked() == false) {
					
					for (int i = 0; i < vec_points.size(); i++) {
						
						try {
							measurepoint p = vec_points.elementAt(i);
							p.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							p.setWorkCoord(app.getCurrentWorkInfo().workCoord);
							p.autoCalcByTmNoCalib();
							
							if(p.geoid_H == 0) {
								p.geoid_H = Util.getGeoidHeight(getActivity(), p);
							}
							p.setHeightO(p.getHeightO()+p.geoid_H);
						} catch (Exception e) {
							e.printStackTrace();
							view_interface.dismissProgressDialog();
							// Dismisses the progress dialog and rethrows, so later points are not
							// converted; points already handled keep their changed heights.
							throw e;
						}
					}
				}
				add_check_point();
			}else {
				Toast.makeText(getActivity(), R.string.not_selected_point, Toast.LENGTH_SHORT).show();
			}
		} else if(getArguments().getInt("CALL_TYPE") == ConstantValue.CALL_TYPE_CALIBRATION) {	// 보정포인트 추가
			if(vec_points.size() > 0) {
				measurepoint p = vec_points.elementAt(0);
				
				Bundle b = new Bundle();
				if(getArguments().getInt("CAL_POINT_TYPE") == 1001) {
					b.putString("CAL_POINT_NAME", p.getMeasurePointName());
					b.putDouble("CAL_POINT_X", p.getOriginLatO());
					b.putDouble("CAL_POINT_Y", p.getOriginLonO());
					b.putDouble("CAL_POINT_Z", p.getOriginHeightO());
					b.putDouble("CAL_POINT_GEOID_H", p.geoid_H);
					b.putDouble("CAL_POINT_ELLIP_H", p.getEllipHeight());
				} else {
					b.putString("CAL_POINT_M_NAME", p.getMeasurePointName());
					b.putDouble("CAL_POINT_M_X", p.getOriginLatO());
					b.putDouble("CAL_POINT_M_Y", p.getOriginLonO());
					b.putDouble("CAL_POINT_M_Z", p.getOriginHeightO());
					b.putDouble("CAL_POINT_M_GEOID_H", p.geoid_H);
					b.putDouble("CAL_POINT_M_ELLIP_H", p.getEllipHeight());
				}
				b.putInt("CAL_POINT_TYPE", getArguments().getInt("CAL_POINT_TYPE"));
				
				view_interface.viewPreviousScreen(b);
			} else {
				Toast.makeText(getActivity(), R.string.not_selected_point, Toast.LENGTH_SHORT).show();
			}
		} else if(getArguments().getInt("CALL_TYPE") == ConstantValue.CALL_TYPE_LINE_ADD) {
			if(vec_points.size() > 0) {
				measurepoint mp = vec_points.elementAt(0);
				// Line calls use only the first point. It is converted for cross design or design
				// lists, or when the checkbox is unchecked, in the same way as the design path but
				// without a progress dialog.
				if(list_type == ConstantValue.CATEGORY_CROSS_DESIGNE_POINT_LIST || list_type == ConstantValue.CATEGORY_DESIGN_POINT_LIST || !cb_no_apply_calib.isChecked()) {
					for (int i = 0; i < 1; i++) {
						
						try {
							
							mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
							mp.autoCalcByTmNoCalib();
							
							if(mp.geoid_H == 0) {
								mp.geoid_H = Util.getGeoidHeight(getActivity(), mp);
							}
							mp.setHeightO(mp.getHeightO()+mp.geoid_H);
						} catch (Exception e) {
							e.printStackTrace();
							throw e;
						}
					}
				}
				
				Bundle b = new Bundle();
				// LINE_TYPE 1001 writes the LINE_START_* keys and any other value writes
				// LINE_END_*. The put after the branch replaces LINE_TYPE with the argument's own
				// value.
				if(getArguments().getInt("LINE_TYPE") == 1001) {
					b.putInt("LINE_TYPE", 1001);
					b.putString("LINE_START_NAME", mp.getMeasurePointName());	// 보정 시작 P명
					b.putDouble("LINE_START_LAT", mp.getOriginLatO());		// 보정 시작 x
					b.putDouble("LINE_START_LON", mp.getOriginLonO());		// 보정 시작 y
					b.putDouble("LINE_START_H", mp.getOriginHeightO());	// 보정 시작 h
					b.putDouble("LINE_START_GEOID_H", mp.geoid_H);
					b.putDouble("LINE_START_ELLIP_H", mp.getEllipHeight());
				} else {
					b.putInt("LINE_TYPE", 1002);
					b.putString("LINE_END_NAME", mp.getMeasurePointName()); 		// 보정 끝 P명
					b.putDouble("LINE_END_LAT", mp.getOriginLatO());		// 보정 끝 x
					b.putDouble("LINE_END_LON", mp.getOriginLonO());		// 보정 끝 y
					b.putDouble("LINE_END_H", mp.getOriginHeightO());		// 보정 끝 h
					b.putDouble("LINE_END_GEOID_H", mp.geoid_H);
					b.putDouble("LINE_END_ELLIP_H", mp.getEllipHeight());
				}
				b.putInt("LINE_TYPE", getArguments().getInt("LINE_TYPE"));
				view_interface.viewPreviousScreen(b);
			} else {
				Toast.makeText(getActivity(), R.string.not_selected_point, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * checkSamePointName is called with false, which leaves names unchanged. A null result only
	 * closes the progress dialog, true asks the user first, and false starts Add_Job, whose result
	 * arrives in ariseGenEvent.
	 */
	private void add_check_point() {
		try {
			Boolean choice = Util.checkSamePointName(app.getCurrentWorkInfo().workMeasure.designPointList(), vec_points, false);
			if(choice == null) {
				view_interface.dismissProgressDialog();
			} else {
				if(choice) {
					view_interface.dismissProgressDialog();
					// The progress dialog is closed before the question, and confirming reopens
					// it.
					showSamePointNameDialog();
				} else {
					design_operation.Add_Job(vec_points);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			view_interface.dismissProgressDialog();
		}
	}
	
	/**
	 * Confirm calls checkSamePointName again with true on the same vec_points and then adds them;
	 * cancel closes the dialog without adding.
	 */
	private void showSamePointNameDialog() {
		AlertDialog.Builder exit = new AlertDialog.Builder(getActivity());
		exit.setTitle(R.string.notification).setMessage(R.string.exist_same_point_name_but_add_point).setCancelable(true)
		.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				view_interface.showProgressDialog(getString(R.string.add_msg));
				try {
					Util.checkSamePointName(app.getCurrentWorkInfo().workMeasure.designPointList(), vec_points, true);
					design_operation.Add_Job(vec_points);
				} catch (Exception e) {
					e.printStackTrace();
					view_interface.dismissProgressDialog();
					Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		AlertDialog alert = exit.create();
		alert.show();
	}
	
	/**
	 * Opens the rename dialog with this fragment as its target, so the result comes back through
	 * onActivityResult with the EDIT_POINT_NAME request code.
	 */
	private void edit_point_name_dialog(String before_name, String after_name) {
		EditPointNamePopupDialog dlg = new EditPointNamePopupDialog();
		Bundle b = new Bundle();
		b.putString("point_name_before", before_name);
		b.putString("point_name_after", after_name);
		dlg.setArguments(b);
		dlg.setTargetFragment(CategoryPointListFragment.this, ConstantValue.EDIT_POINT_NAME);
		dlg.show(getFragmentManager(), String.valueOf(ConstantValue.EDIT_POINT_NAME));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ConstantValue.EDIT_POINT_NAME:
			// On OK only the first point is renamed to the returned name, then the whole list is
			// submitted again.
			if(resultCode == getActivity().RESULT_OK) {
				try {
					same_flag = false;
					String before_name = data.getStringExtra("point_name_before");
					String after_name = data.getStringExtra("point_name_after");
					
					vec_points.elementAt(0).setMeasurePointName(after_name);
					design_operation.Add_Job(vec_points);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void ariseGenEvent(senderObject sender, String cmd, int action_code) {
		Log.i(TAG, "####  str = "+cmd+", action = "+action_code);
		// For action 10400 and a POINTADD sub-action, a failure shows the message and return code,
		// and success goes back a screen. The progress dialog is dismissed for every 10400 event.
		if (action_code == 10400) {
			switch (sender.getSubActionCode()) {
			case constraints.ACTIONCODE.POINTADD:
				switch (sender.getRetCode()) {
				case constraints.RETCODE.FAIL:
					try {
						Toast.makeText(getActivity(), sender.getMessage()+", retCode = "+sender.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case constraints.RETCODE.SUCCESS:
					if(sender != null) {
						view_interface.viewPreviousScreen();
					}
					break;
				}
				break;
			}
			view_interface.dismissProgressDialog();
		}
	}

}
