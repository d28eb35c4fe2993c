/*
 * Offers six ways to add design points; a tap opens the matching next step and then dismisses this
 * dialog. Self input opens AddPointSelfInputPopupDialog with the same arguments and target. The
 * file choice starts FileExplorer from the target fragment with request code 1. The map, drawing,
 * measured-point and stakeout-point choices switch screens through ViewInterface, passing a copy
 * of the arguments. Results go to the target fragment or to the new screen, not to this dialog.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fileexplorer.FileExplorer;
import com.quadaro.fislib.globalmain;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.map.PolarisCommonOnCADMapFragment;

import java.io.File;

/**
 * 설계점 추가 방법 선택: 수기 입력, 파일 (CSV/TXT), 지도 (70300), 도면 (70600), 관측점 (80100), 측설점 (80200).
 * 인자 (CALL_TYPE, last_point_name ...) 는 그대로 다음 화면에 넘긴다. 결과는 대상 화면 (점 관리, 점 목록) 이 받는다.
 */
public class PointManagementAddPopupDialog extends DialogFragment {

	ViewInterface view_interface;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ViewInterface for the screen switches below.
		view_interface = (ViewInterface) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		View view = getActivity().getLayoutInflater().inflate(R.layout.point_management_add_popupdialog, null);

		view.findViewById(R.id.btn_close).setOnClickListener(listener);
		view.findViewById(R.id.lin_selfinput).setOnClickListener(listener);
		view.findViewById(R.id.lin_add_file).setOnClickListener(listener);
		view.findViewById(R.id.lin_add_map).setOnClickListener(listener);
		view.findViewById(R.id.lin_add_drawing).setOnClickListener(listener);
		view.findViewById(R.id.lin_measurement_point).setOnClickListener(listener);
		view.findViewById(R.id.lin_stakeout_point).setOnClickListener(listener);

		builder.setView(view);
		return builder.create();
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 부른 화면의 인자는 그대로 두고 사본에 더한다.
			Bundle bundle = getArguments() == null ? new Bundle() : new Bundle(getArguments());
			switch (v.getId()) {
				case R.id.lin_selfinput:
					AddPointSelfInputPopupDialog dialog = new AddPointSelfInputPopupDialog();
					// The original Bundle is passed, not the copy, and the target fragment is
					// handed on, so the self-input result goes straight to the screen that opened
					// this dialog.
					dialog.setArguments(getArguments());
					dialog.setTargetFragment(getTargetFragment(), ConstantValue.SELF_INPUT_DIALOG);
					dialog.show(getFragmentManager(), String.valueOf(ConstantValue.SELF_INPUT_DIALOG));
					break;

				case R.id.lin_add_file:
					Intent intent = new Intent(getActivity(), FileExplorer.class);
					intent.putExtra("base_path", AppPath.DesignDataPath);
					intent.putExtra("work_type", globalmain.g_onoffline_flag);
					intent.putExtra("root_path", AppPath.RootPath + File.separator + AppPath.PathAppName);
					intent.putExtra("select_type", 10);
					// 결과 (request 1: GetPath, GetFileName) 는 대상 화면이 받아 파일을 읽는다.
					getTargetFragment().startActivityForResult(intent, 1);
					break;

				case R.id.lin_add_map:
					view_interface.viewScreen(ConstantValue.DRAWING_MAP_FOR_DESIGN_ADD_POINT, bundle);
					break;

				case R.id.lin_add_drawing:
					SmartMGApplication app = (SmartMGApplication) getActivity().getApplicationContext();
					// If the work's background file decodes to an empty name, a toast is shown and
					// return skips the dismiss below, so this dialog stays open.
					if ("".equals(Util.decodeDrawFileName(app.getCurrentWorkInfo().workBgFile))) {
						Toast.makeText(getActivity(), R.string.no_selected_a_drawing_file, Toast.LENGTH_SHORT).show();
						return;
					}
					// map_type goes only into the copy, so the caller's arguments are unchanged.
					bundle.putInt("map_type", PolarisCommonOnCADMapFragment.CADMAP_DRAWING_FOR_DESIGN_ADD_POINT);
					view_interface.viewScreen(ConstantValue.DRAWING_CADMAP_FOR_DESIGN_ADD_POINT, bundle);
					break;

				case R.id.lin_measurement_point:
					view_interface.viewScreen(ConstantValue.CATEGORY_MEASUREMENT_RESULT_POINT_LIST, bundle);
					break;

				case R.id.lin_stakeout_point:
					view_interface.viewScreen(ConstantValue.CATEGORY_STAKEOUT_RESULT_POINT_LIST, bundle);
					break;

				default:
					break;
			}
			// Every choice except the missing-drawing case closes this dialog, including an
			// unknown id.
			getDialog().dismiss();
		}
	};
}
