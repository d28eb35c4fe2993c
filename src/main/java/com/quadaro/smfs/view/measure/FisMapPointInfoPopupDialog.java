/*
 * Shows a dialog with details of a point picked on a map: latitude and longitude, work X/Y,
 * address and, when present, parcel fields. The arguments carry a JSON string under "data".
 * onCreateDialog runs setInit, setView and then setFunc, because the JSON and work info must be
 * loaded and the views found before setData fills them. Any exception is printed, and the dialog
 * still opens with whatever was filled up to that point.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.Util;

import org.json.JSONObject;

public class FisMapPointInfoPopupDialog extends DialogFragment implements View.OnClickListener {

	public final static String TAG = FisMapPointInfoPopupDialog.class.getSimpleName();

	Activity mActivity = null;
	SmartMGApplication app = null;
	workinfo mWorkInfo = null;
	/**
	 * Stays null when there are no arguments, and then setData fills nothing.
	 */
	JSONObject jsonObject = null;

	private TextView tv_lat 			= null;
	private TextView tv_lon 			= null;
	private TextView tv_x 				= null;
	private TextView tv_y 				= null;
	private TextView tv_addr 			= null;
	private TextView tv_l_jangbu_type 	= null;
	private TextView tv_l_owner_type 	= null;
	private TextView tv_l_si_type 		= null;
	private TextView tv_l_jimok 		= null;
	private TextView tv_l_label 		= null;
	private TextView tv_l_area 			= null;
	private TextView tv_l_occ 			= null;
	private TextView tv_l_occ_date 		= null;
	private TextView tv_l_reg_date 		= null;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_DARK);
		View view = getActivity().getLayoutInflater().inflate(R.layout.fis_map_point_info_dialog, null);

		try {
			setInit();
			setView(view);
			setFunc();

		} catch (Exception e) {
			e.printStackTrace();
		}

		builder.setView(view);

		return builder.create();
	}
	
	private void setInit() throws Exception {
		mActivity = getActivity();
		app = (SmartMGApplication) mActivity.getApplicationContext();
		mWorkInfo = app.getCurrentWorkInfo();
		if(getArguments()!=null) {
			jsonObject = new JSONObject(getArguments().getString("data"));
		}
	}
	
	private void setView(View view) throws Exception {

		tv_lat = view.findViewById(R.id.tv_lat);
		tv_lon = view.findViewById(R.id.tv_lon);
		tv_x = view.findViewById(R.id.tv_x);
		tv_y = view.findViewById(R.id.tv_y);
		tv_addr = view.findViewById(R.id.tv_addr);

		tv_l_jangbu_type = view.findViewById(R.id.tv_l_jangbu_type);
		tv_l_owner_type = view.findViewById(R.id.tv_l_owner_type);
		tv_l_si_type = view.findViewById(R.id.tv_l_si_type);
		tv_l_jimok = view.findViewById(R.id.tv_l_jimok);
		tv_l_label = view.findViewById(R.id.tv_l_label);
		tv_l_area = view.findViewById(R.id.tv_l_area);
		tv_l_occ = view.findViewById(R.id.tv_l_occ);
		tv_l_occ_date = view.findViewById(R.id.tv_l_occ_date);
		tv_l_reg_date = view.findViewById(R.id.tv_l_reg_date);

		view.findViewById(R.id.btn_close).setOnClickListener(this);
	}
	
	private void setFunc() throws Exception {
		setData();
	}
	
	/**
	 * The map "x" and "y" strings go into a measurepoint together with the work's display and
	 * coordinate settings, and the conversion call then gives lat/lon and X/Y.
	 * JSONObject.getString throws if a key is missing, which stops the fill at that field.
	 */
	private void setData() throws Exception {
		if(jsonObject!=null) {
			measurepoint mMpInfo = new measurepoint();
			mMpInfo.setDisplayValue(mWorkInfo.workDisplay);
			mMpInfo.setWorkCoord(mWorkInfo.workCoord);
			mMpInfo.setMpLatMap(Double.parseDouble(jsonObject.getString("x")));
			mMpInfo.setMpLonMap(Double.parseDouble(jsonObject.getString("y")));
			mMpInfo.autoCalcByDaumTmNoCalib();

			// Math.abs drops the sign, and six decimals are shown.
			tv_lat.setText(Util.AppPointDecimalString(Math.abs(mMpInfo.getOriginLatO()), 6));
			tv_lon.setText(Util.AppPointDecimalString(Math.abs(mMpInfo.getOriginLonO()), 6));

			tv_y.setText(String.valueOf(mMpInfo.getX()));
			tv_x.setText(String.valueOf(mMpInfo.getY()));

			String addr = jsonObject.getString("fullAddress");
			// An empty address is set as is. replaceAll takes a regex, so the pipe must be
			// escaped.
			if(!"".equals(addr))
				addr = addr.replaceAll("\\|", " ");	//구분자 | 를 공백으로 변경
			tv_addr.setText(addr);

			// The parcel fields are filled only when "l_gid" exists. Otherwise those views keep
			// their layout text.
			if(jsonObject.has("l_gid")) {
				tv_l_jangbu_type.setText(jsonObject.getString("l_jangbuType"));
				tv_l_owner_type.setText(jsonObject.getString("l_ownerType"));
				tv_l_si_type.setText(jsonObject.getString("l_siType"));
				tv_l_jimok.setText(jsonObject.getString("l_jimok"));
				tv_l_label.setText(jsonObject.getString("l_label"));
				tv_l_area.setText(jsonObject.getString("l_area"));
				tv_l_occ.setText(jsonObject.getString("l_occ"));
				tv_l_occ_date.setText(jsonObject.getString("l_occDate"));
				tv_l_reg_date.setText(jsonObject.getString("l_regDate"));
			}

		}

	}


	private void closePopup() {
		getDialog().dismiss();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_close:
				closePopup();
				break;
		}
	}
	
}
