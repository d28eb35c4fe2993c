/*
 * Lets the user type one point (name, X, Y, optional Z, optional code), turns it into a
 * measurepoint in the current work's coordinate system, and then either returns it or registers
 * it. A tap on the add button runs addPoint, which checks the name, then the numbers, then the
 * code, and stops with a toast at the first failure. For the calibration call type, the computed
 * latitude, longitude and heights go straight back to the target fragment. Otherwise the name must
 * be new among the design points, and the point goes through designoperarion.Add_Job while a
 * progress dialog is shown. The library answers through ariseGenEvent, which reports result 5200
 * on success and closes the progress dialog on every 10400 event.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.util.Vector;

/**
 * 좌표 수기 입력 (점명, X, Y, Z, 코드).
 * CALL_TYPE 1000 / 3000 은 설계점으로 등록하고 대상 화면에 결과 5200 을 알린다.
 * CALL_TYPE 2000 (보정점) 은 등록하지 않고 CAL_POINT_* 값을 결과 5200 으로 돌려준다.
 */
public class AddPointSelfInputPopupDialog extends DialogFragment implements magnetListner {
	static final String TAG = "AddPointSelfInputPopupDialog";
	ViewInterface view_interface;
	SmartMGApplication app = null;
	designoperarion design_operation = null;

	EditText et_point_name = null;
	EditText et_x = null;
	EditText et_y = null;
	EditText et_z = null;
	EditText et_code = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ViewInterface, or this cast throws ClassCastException;
		// addPoint and ariseGenEvent use it for the progress dialog.
		view_interface = (ViewInterface) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		View view = getActivity().getLayoutInflater().inflate(R.layout.add_point_self_input_popupdialog, null);

		app = (SmartMGApplication) getActivity().getApplicationContext();
		design_operation = new designoperarion(app.getMagnet_libmain());
		// Registering this fragment as the listener is what routes the Add_Job answer into
		// ariseGenEvent.
		design_operation.setEventListener(this);

		et_point_name = view.findViewById(R.id.et_point_name);
		et_x = view.findViewById(R.id.et_x);
		et_y = view.findViewById(R.id.et_y);
		et_z = view.findViewById(R.id.et_z);
		et_code = view.findViewById(R.id.et_code);
		view.findViewById(R.id.btn_add).setOnClickListener(listener);
		view.findViewById(R.id.btn_close).setOnClickListener(listener);

		builder.setView(view);
		return builder.create();
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_close) {
				getDialog().dismiss();
			} else if (v.getId() == R.id.btn_add) {
				// Any exception from addPoint is only printed, so a failure there leaves the
				// dialog open with no message.
				try {
					addPoint();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private void addPoint() throws Exception {
		String name = et_point_name.getText().toString().trim();
		String code_name = et_code.getText().toString().trim();
		// When no arguments are set, call_type is 0 instead of the read failing.
		int call_type = getArguments() == null ? 0 : getArguments().getInt("CALL_TYPE");

		if (name.equals("")) {
			Toast.makeText(getActivity(), R.string.please_input_value, Toast.LENGTH_SHORT).show();
			return;
		}

		double x, y, z;
		try {
			x = Double.parseDouble(et_x.getText().toString().trim());
			y = Double.parseDouble(et_y.getText().toString().trim());
			String z_str = et_z.getText().toString().trim();
			// Z may be left blank and then counts as 0, while a blank X or Y makes parseDouble
			// throw and shows the invalid-number toast; for example X 100, Y 200 and an empty Z
			// give (100, 200, 0).
			z = z_str.equals("") ? 0 : Double.parseDouble(z_str);
		} catch (Exception e) {
			Toast.makeText(getActivity(), R.string.invalid_numeric_value, Toast.LENGTH_SHORT).show();
			return;
		}

		measurepoint mp = new measurepoint();
		if (!code_name.equals("")) {
			// Work codes are searched before base codes, and the first case-insensitive match on
			// name or sign wins, so a work code hides a base code with the same name.
			Vector<code> codes = new Vector<code>(app.getCode_list());
			codes.addAll(app.getBase_code_list());
			code found = null;
			for (code c : codes) {
				if (c.codeName.equalsIgnoreCase(code_name) || c.codeSign.equalsIgnoreCase(code_name)) {
					found = c;
					break;
				}
			}
			if (found == null) {
				Toast.makeText(getActivity(), R.string.please_check_input_value, Toast.LENGTH_SHORT).show();
				return;
			}
			mp.setCodetoMeasure(found);
		}

		mp.setMeasurePointName(name);
		mp.setMpType(700);
		mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		mp.setXYZ(x, y, z);
		// autoCalcByTmNoCalib runs only after the display settings, the coordinate system and XYZ
		// are set. A zero geoid height is then filled from Util.getGeoidHeight and added to the
		// origin height, so 50.0 plus 25.3 gives 75.3.
		mp.autoCalcByTmNoCalib();
		if (mp.geoid_H == 0) mp.geoid_H = Util.getGeoidHeight(getActivity(), mp);
		mp.setHeightO(mp.getOriginHeightO() + mp.geoid_H);

		// The calibration path returns before the duplicate-name check and registers nothing. The
		// target gets the origin latitude as CAL_POINT_X and the origin longitude as CAL_POINT_Y.
		if (call_type == ConstantValue.CALL_TYPE_CALIBRATION) {
			Intent intent = new Intent();
			intent.putExtra("CAL_POINT_NAME", name);
			intent.putExtra("CAL_POINT_X", mp.getOriginLatO());
			intent.putExtra("CAL_POINT_Y", mp.getOriginLonO());
			intent.putExtra("CAL_POINT_Z", mp.getOriginHeightO());
			intent.putExtra("CAL_POINT_GEOID_H", mp.geoid_H);
			intent.putExtra("CAL_POINT_ELLIP_H", mp.getEllipHeight());
			if (getTargetFragment() != null) getTargetFragment().onActivityResult(getTargetRequestCode(), 5200, intent);
			getDialog().dismiss();
			return;
		}

		// Names are compared with equals, which is case-sensitive, so "P1" and "p1" count as
		// different points.
		Vector<measurepoint> design_points = app.getCurrentWorkInfo().workMeasure.designPointList();
		for (int i = 0; i < design_points.size(); i++) {
			if (design_points.elementAt(i).getMeasurePointName().equals(name)) {
				Toast.makeText(getActivity(), R.string.exist_same_point_name, Toast.LENGTH_SHORT).show();
				return;
			}
		}

		Vector<measurepoint> vec = new Vector<measurepoint>();
		vec.add(mp);
		// The progress dialog opened here is closed only in ariseGenEvent, so it stays up until
		// the library sends a 10400 event.
		view_interface.showProgressDialog(getString(R.string.add_msg));
		design_operation.Add_Job(vec);
	}

	@Override
	public void ariseGenEvent(senderObject sender, String str, int action) {
		Log.i(TAG, "####  str = " + str + ", action = " + action);
		// Events with any other action are ignored and leave the progress dialog as it is.
		if (action != 10400) return;

		// Only a successful POINTADD closes this dialog; a failure shows the library message and
		// keeps the typed values for another try.
		if (sender.getSubActionCode() == constraints.ACTIONCODE.POINTADD) {
			if (sender.getRetCode() == constraints.RETCODE.SUCCESS) {
				if (getTargetFragment() != null) getTargetFragment().onActivityResult(getTargetRequestCode(), 5200, new Intent());
				if (getDialog() != null) getDialog().dismiss();
			} else {
				try {
					Toast.makeText(getActivity(), sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		view_interface.dismissProgressDialog();
	}
}
