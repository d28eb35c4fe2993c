/*
 * Collects one vertical intersection point (station name, station distance, height and width) and
 * either adds it or modifies an existing one through surveyvertoperation, depending on the "type"
 * argument. In modify mode, onCreateDialog fills the fields from the arguments; in add mode, it
 * proposes the next "VIP" name. The button builds a measurepoint and calls Mod_Job or Add_Job
 * while a progress dialog is shown. ariseGenEvent receives the library's answer and reports 5200
 * for an add or 5500 for a modification to the target fragment.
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
import com.quadaro.fislib.job.surveyvertoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.utility.ConstantValue;

import java.util.Vector;

/**
 * 종단 교점 (VIP) 추가 ("type" 30313) 또는 수정 (30314, "idx" 의 점).
 * 측점명, 측점거리, 계획고, 종단곡선 길이를 받아 surveyvertoperation 으로 보내고, 끝나면 대상 화면에 알린다.
 */
public class AddVipInputPopupDialog extends DialogFragment implements magnetListner {
	static final String TAG = "AddVipInputPopupDialog";
	ViewInterface view_interface;
	SmartMGApplication app = null;
	/**
	 * It is -1 until onCreateDialog reads "type"; any value other than MOD_VIP_VIEW is handled as
	 * an add.
	 */
	int mode = -1;
	surveyvertoperation survey_vert_operation = null;

	TextView tv_popup_title = null;
	EditText et_station = null;
	EditText et_station_dist = null;
	EditText et_height = null;
	EditText et_width = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		view_interface = (ViewInterface) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		View view = getActivity().getLayoutInflater().inflate(R.layout.add_vip_input_popupdialog, null);

		app = (SmartMGApplication) getActivity().getApplicationContext();
		// Arguments must be set before the dialog is shown, since "type" and the other values are
		// read from them here.
		mode = getArguments().getInt("type");
		survey_vert_operation = new surveyvertoperation(app.getMagnet_libmain());
		survey_vert_operation.setEventListener(this);

		tv_popup_title = view.findViewById(R.id.tv_popup_title);
		et_station = view.findViewById(R.id.et_station);
		et_station_dist = view.findViewById(R.id.et_station_dist);
		et_height = view.findViewById(R.id.et_height);
		et_width = view.findViewById(R.id.et_width);
		Button btn_add = view.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(listener);
		view.findViewById(R.id.btn_close).setOnClickListener(listener);

		// The default is 0.0, so an add can go ahead without typing a width; in modify mode the
		// "width" argument overwrites it.
		et_width.setText("0.0");
		if (mode == ConstantValue.MOD_VIP_VIEW) {
			tv_popup_title.setText(R.string.mod_vip);
			btn_add.setText(R.string.mod);
			// A missing string argument leaves its field empty, and an empty number field later
			// fails parseDouble.
			et_station.setText(getArguments().getString("station"));
			et_station_dist.setText(getArguments().getString("station_dist"));
			et_height.setText(getArguments().getString("height"));
			et_width.setText(getArguments().getString("width"));
		} else {
			tv_popup_title.setText(R.string.add_vip);
			btn_add.setText(R.string.add);
			// The proposed name comes from the current count, so "size" 3 gives VIP4; it is not
			// checked against existing names.
			et_station.setText("VIP" + (getArguments().getInt("size") + 1));
		}

		builder.setView(view);
		return builder.create();
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_close) {
				getDialog().dismiss();
				return;
			}

			// The station name is taken as typed, even when empty; only the three numbers are
			// checked, and a parse failure shows please_input_value.
			measurepoint mp = new measurepoint();
			try {
				mp.setMpVipStation(et_station.getText().toString().trim());
				mp.setMpVipStationDist(Double.parseDouble(et_station_dist.getText().toString().trim()));
				mp.setMpVipHeight(Double.parseDouble(et_height.getText().toString().trim()));
				mp.setMpVipWidth(Double.parseDouble(et_width.getText().toString().trim()));
			} catch (Exception e) {
				Toast.makeText(getActivity(), R.string.please_input_value, Toast.LENGTH_SHORT).show();
				return;
			}

			Vector<measurepoint> vec = new Vector<measurepoint>();
			vec.add(mp);
			if (mode == ConstantValue.MOD_VIP_VIEW) {
				// A modification finds its point by the "idx" argument; an add sets no index.
				mp.setMpIndex(getArguments().getInt("idx"));
				view_interface.showProgressDialog(getString(R.string.mod_msg));
				survey_vert_operation.Mod_Job(vec);
			} else {
				view_interface.showProgressDialog(getString(R.string.add_msg));
				survey_vert_operation.Add_Job(vec);
			}
		}
	};

	@Override
	public void ariseGenEvent(senderObject sender, String str, int action) {
		Log.i(TAG, "####  str = " + str + ", action = " + action);
		if (action != 10400) return;

		// Add and modify answers arrive at the same listener, and the result code sent to the
		// target tells them apart.
		int code = sender.getSubActionCode();
		if (code == constraints.ACTIONCODE.SURVEYVADD || code == constraints.ACTIONCODE.SURVEYVMOD) {
			if (sender.getRetCode() == constraints.RETCODE.SUCCESS) {
				// The result carries null data, so the target learns only the result code: 5200
				// for an add, 5500 for a modification.
				getTargetFragment().onActivityResult(getTargetRequestCode(), code == constraints.ACTIONCODE.SURVEYVADD ? 5200 : 5500, null);
				if (getDialog() != null) getDialog().dismiss();
			} else {
				try {
					Toast.makeText(getActivity(), sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Every 10400 event closes the progress dialog, even one for another sub-action.
		view_interface.dismissProgressDialog();
	}
}
