/*
 * A dialog fragment for entering or changing an IP design point given as x, y, radius and two
 * angles. The "type" argument selects add or modify mode. Add mode converts the passed longitude
 * and latitude into work coordinates, and modify mode prefills the fields from the arguments. The
 * confirm button builds a measurepoint and submits Add_Job or Mod_Job to a surveydesignoperation.
 * The result comes back through ariseGenEvent, which reports to the target fragment and dismisses
 * the dialog. Static fields keep radius and angles across a trip to the map screen so that a later
 * instance can restore them.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.surveydesignoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.util.Vector;

public class AddIpInputPopupDialog extends DialogFragment implements magnetListner{
	static final String TAG = "AddIpInputPopupDialog";
	ViewInterface view_interface;
	SmartMGApplication app = null;
	int mode = -1;
	surveydesignoperation survey_design_operation = null;

	//map list
	static boolean map_flag = false;
	/**
	 * Values saved when the user leaves for the map. The next instance in either mode uses them
	 * once when map_flag is true, then clears the flag.
	 */
	static double radius;
	static double angle1;
	static double angle2;

	//view
	TextView tv_popup_title = null;
	EditText et_x = null;
	EditText et_y = null;
	EditText et_r = null;
	EditText et_a1 = null;
	EditText et_a2 = null;
	Button btn_add = null;

	/**
	 * Digits shown for coordinates. It defaults to 3 and is replaced in setInit from the work
	 * display's coordFormat, staying 3 if that lookup fails.
	 */
	int coord_decimal_num = 3;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ViewInterface, or this cast throws.
		view_interface = (ViewInterface) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		View view = getActivity().getLayoutInflater().inflate(R.layout.add_ip_input_popupdialog, null);

		// setView needs mode and coord_decimal_num from setInit, and setData writes into views
		// bound by setView. A failure is printed, and the dialog is still built.
		try{
			setInit();
			setView(view);
			setFunc();
		}catch (Exception e){
			e.printStackTrace();
		}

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
		app = (SmartMGApplication) getActivity().getApplicationContext();
		// The "size" and "idx" values read below are held only in locals. The confirm handler
		// reads them again from the arguments.
		mode = getArguments().getInt("type");
		switch (mode) {
			case ConstantValue.ADD_IP_VIEW: // IP 추가
				int size = getArguments().getInt("size");
				break;
			case ConstantValue.MOD_IP_VIEW: // IP 수정
				int size_ = getArguments().getInt("size");
				int index = getArguments().getInt("idx");
				break;
		}
		// Registering this fragment routes the job results to ariseGenEvent.
		survey_design_operation = new surveydesignoperation(app.getMagnet_libmain());
		survey_design_operation.setEventListener(this);

		// The map button sets this back to the current mode before dismissing. Here it is cleared
		// whenever a dialog is built.
		view_interface.setAutoReCreateDialog(0);

		try{
			coord_decimal_num = Util.decimal2Num(app.getCurrentWorkInfo().workDisplay.coordFormat);
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}

	private void setView(View view) throws Exception {
		//view
		tv_popup_title = (TextView) view.findViewById(R.id.tv_popup_title);
		btn_add = (Button) view.findViewById(R.id.btn_add);
		//event
		view.findViewById(R.id.btn_pick_point_view_map).setOnClickListener(listener);
		btn_add.setOnClickListener(listener);
		view.findViewById(R.id.btn_close).setOnClickListener(listener);
		//value
		et_x = (EditText) view.findViewById(R.id.et_x);
		et_y = (EditText) view.findViewById(R.id.et_y);
		et_r = (EditText) view.findViewById(R.id.et_r);
		et_a1 = (EditText) view.findViewById(R.id.et_a1);
		et_a2 = (EditText) view.findViewById(R.id.et_a2);
		et_r.setText("0.0");
		et_a1.setText("0.0");
		et_a2.setText("0.0");

		switch (mode) {
			case ConstantValue.ADD_IP_VIEW:
				if(map_flag){
					map_flag = false;
					et_r.setText(String.valueOf(radius));
					et_a1.setText(String.valueOf(angle1));
					et_a2.setText(String.valueOf(angle2));
				}
				break;
			case ConstantValue.MOD_IP_VIEW:
				// Modify mode expects "x" and "y" as numeric strings. A null or bad value throws,
				// which skips the restore below and is caught in onCreateDialog.
				et_x.setText(Util.AppPointDecimalString(Double.parseDouble(getArguments().getString("x")), coord_decimal_num));
				et_y.setText(Util.AppPointDecimalString(Double.parseDouble(getArguments().getString("y")), coord_decimal_num));
				if(map_flag){
					map_flag = false;
					et_r.setText(String.valueOf(radius));
					et_a1.setText(String.valueOf(angle1));
					et_a2.setText(String.valueOf(angle2));
				}else{
					et_r.setText(getArguments().getString("r"));
					et_a1.setText(getArguments().getString("a1"));
					et_a2.setText(getArguments().getString("a2"));
				}
				break;
		}
	}

	private void setFunc() throws Exception {
		setData();
	}

	private void setData() throws Exception {
		switch (mode) {
			case ConstantValue.ADD_IP_VIEW:
				tv_popup_title.setText(R.string.add_ip);
				btn_add.setText(R.string.add);

				// 전달받은 경도/위도를 좌표로 변환
				Bundle bundle = getArguments();
				// setXYZ gets longitude, latitude and 0, with the work display and coordinate
				// settings applied. getOrginXYZ then yields x in index 0 and y in index 1.
				String lon = bundle.getString("add_lon");
				String lat = bundle.getString("add_lat");

				measurepoint mp = new measurepoint();
				displayvalue dis = app.getCurrentWorkInfo().workDisplay;
				coord co = app.getCurrentWorkInfo().workCoord;
				mp.setDisplayValue(dis);
				mp.setWorkCoord(co);
				double d_lon = Double.parseDouble(lon);
				double d_lat = Double.parseDouble(lat);
				mp.setXYZ(d_lon, d_lat, 0);
				double[] xyz = mp.getOrginXYZ();

				et_x.setText(Util.AppPointDecimalString(xyz[0], coord_decimal_num));
				et_y.setText(Util.AppPointDecimalString(xyz[1], coord_decimal_num));

				break;
			case ConstantValue.MOD_IP_VIEW:
				tv_popup_title.setText(R.string.mod_ip);
				btn_add.setText(R.string.mod);
				break;
		}

	}

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
					case R.id.btn_add:
						Bundle bundle = getArguments();
						int size = bundle.getInt("size");
						String x = et_x.getText().toString().trim();
						String y = et_y.getText().toString().trim();
						String r = et_r.getText().toString().trim();
						String a1 = et_a1.getText().toString().trim();
						String a2 = et_a2.getText().toString().trim();

						// x and y must both be non-empty, and so must r, a1 and a2, or a toast
						// appears and nothing is sent. Non-numeric text throws at parseDouble and
						// is caught below, so no job is sent either.
						if (!x.equals("") && !y.equals("")) {
							if (r.equals("") || a1.equals("") || a2.equals("")) {
								Toast.makeText(getActivity(), "값을 입력하세요.", Toast.LENGTH_SHORT).show();
								break;
							}
						} else {
							Toast.makeText(getActivity(), "값을 입력하세요.", Toast.LENGTH_SHORT).show();
							break;
						}
						//add ip point
						measurepoint mp = new measurepoint();
						mp.setDesignSurveyCross("IP",
								Double.parseDouble(x),
								Double.parseDouble(y),
								Double.parseDouble(r),
								Double.parseDouble(a1),
								Double.parseDouble(a2));
						switch (mode) {
							case ConstantValue.ADD_IP_VIEW:
								addIPPoint(mp);
								break;
							case ConstantValue.MOD_IP_VIEW:
								// Modify mode passes the stored index so that Mod_Job knows which
								// point to replace.
								mp.setMpIndex(getArguments().getInt("idx"));
								modIPPoint(mp);
								break;
						}

						break;

					case R.id.btn_pick_point_view_map:
						try {
							// If any field fails to parse, map_flag stays unset, so the next
							// dialog ignores these values. Any statics already assigned before the
							// failure keep their new value.
							radius = Double.parseDouble(et_r.getText().toString());
							angle1 = Double.parseDouble(et_a1.getText().toString());
							angle2 = Double.parseDouble(et_a2.getText().toString());
							map_flag = true;
						}catch(Exception e1){
							e1.printStackTrace();
						}
						// Opens the map, asks the host to recreate this dialog in the same mode,
						// then closes this one.
						view_interface.viewScreen(ConstantValue.COMMON_MAP_VIEW, null);
						view_interface.setAutoReCreateDialog(mode);
						getDialog().dismiss();
						break;

					case R.id.btn_close:
						getDialog().dismiss();
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void addIPPoint(measurepoint mp) throws Exception {
		Vector<measurepoint> mpArray = new Vector<>();
		mpArray.add(mp);
		// The progress dialog stays up until ariseGenEvent receives action 10400 and dismisses it.
		view_interface.showProgressDialog(getString(R.string.add_msg));
		survey_design_operation.Add_Job(mpArray);
	}
	private void modIPPoint(measurepoint mp) throws Exception {
		Vector<measurepoint> mpArray = new Vector<>();
		mpArray.add(mp);
		view_interface.showProgressDialog(getString(R.string.mod_msg));
		survey_design_operation.Mod_Job(mpArray);
	}

	@Override
	public void ariseGenEvent(senderObject sender, String str, int action) {
		Log.i(TAG, "####  str = " + str + ", action = " + action);

		switch (action) {
			// 10400 marks a finished job, and the sub-action code tells add from modify. The
			// progress dialog is dismissed after either outcome.
			case 10400: // 작업 완료
				switch (sender.getSubActionCode()) {
					case constraints.ACTIONCODE.SURVEYDADD: // 추가
						switch (sender.getRetCode()) {
							case constraints.RETCODE.FAIL:
								try {
									Toast.makeText(getActivity(), sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
								}catch(Exception e){
									e.printStackTrace();
								}
								break;
							case constraints.RETCODE.SUCCESS:
								if (sender != null) {
									sender.getRetObject();
									// A successful add reports result code 5200 to the target
									// fragment, passing the activity's intent, then closes the
									// dialog. A successful modify uses 5500.
									getTargetFragment().onActivityResult(getTargetRequestCode(), 5200, getActivity().getIntent());
									if (getDialog() != null) getDialog().dismiss();
								}
								break;
						}

						break;

					case constraints.ACTIONCODE.SURVEYDMOD: // 수정
						switch (sender.getRetCode()) {
							case constraints.RETCODE.FAIL:
								try {
									Toast.makeText(getActivity(), sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
								}catch(Exception e){
									e.printStackTrace();
								}
								break;
							case constraints.RETCODE.SUCCESS:
								if (sender != null) {
									// Before reporting a successful modify, the add_lon and
									// add_lat arguments are reset to "0".
									getArguments().putString("add_lon", "0");
									getArguments().putString("add_lat", "0");
									getTargetFragment().onActivityResult(getTargetRequestCode(), 5500, getActivity().getIntent());
									if (getDialog() != null) getDialog().dismiss();
								}
								break;
						}

						break;

				}

				view_interface.dismissProgressDialog();
				break;

		}

	}

}
