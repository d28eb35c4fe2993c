/*
 * Popup that lists the route points stored for one workIdx and twIdx pair, passed in through the
 * fragment arguments. onCreateDialog inflates the layout, then runs setInit to read the ids,
 * setView to find the list and wire the close button, and setFunc to query FisRouteDB and attach a
 * FisRoutePointListAdapter. The steps must run in that order, since each uses what the one before
 * it set.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisRouteVO;
import com.quadaro.smfs.utility.fisDB.FisRouteDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FisRoutePointListPopupDialog extends DialogFragment {

	public static final String TAG = FisRoutePointListPopupDialog.class.getSimpleName();

	private Activity mActivity = null;

	private RecyclerView recyclerview_route_point_list;

	FisRoutePointListAdapter adapter_route_point_list;

	private int workIdx = -1;

	private int twIdx = -1;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Used as the Context for the layout manager and the database query; onAttach runs before
		// onCreateDialog, so it is set in time.
		this.mActivity = (Activity) activity;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.fis_route_point_list_dialog, null);
		// An exception in any step is only printed; the dialog still opens with whatever was set
		// up before the failure.
		try {
			setInit();
			setView(dialogView);
			setFunc();
		}catch(Exception e){
			e.printStackTrace();
		}

		dialogBuilder.setView(dialogView);
		return dialogBuilder.create();
	}

	private void setInit() throws Exception{
		Bundle bundle = getArguments();
		// Without arguments both ids stay -1; with a bundle that lacks a key, getInt gives 0 for
		// it.
		if(bundle != null){
			this.workIdx = bundle.getInt("workIdx");
			this.twIdx = bundle.getInt("twIdx");
		}
	}

	private void setView(View v) throws Exception{
		this.recyclerview_route_point_list = v.findViewById(R.id.recyclerview_route_point_list);

		View btn_close = v.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(this.listener);
	}

	private void setFunc() throws Exception{
		loadPointList();
	}

	private void loadPointList() throws Exception{
		recyclerview_route_point_list.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

		Vector<FisRouteVO> route_model =  FisRouteDB.selectForTwIdx(mActivity, this.workIdx, this.twIdx);
		List<FisRouteVO> data = new ArrayList<>(route_model);

		adapter_route_point_list = new FisRoutePointListAdapter(data);
		recyclerview_route_point_list.setAdapter(adapter_route_point_list);
	}

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The listener is shared by id, so only the close button dismisses the dialog.
			if (v.getId() == R.id.btn_close) {
				closePopup();
			}
		}
	};

	private void closePopup(){
		getDialog().dismiss();
	}
}
