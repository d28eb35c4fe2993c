/*
 * Shows the survey drawing screen by opening a bundled empty DXF file in the GL map view inherited
 * from the base map fragment, then drawing a fixed blue grid on it once loading finishes.
 * onCreateView runs setInit, setView and setFunc in that order, because setFunc reads the GL
 * view's communicate object, which the later grid and line calls use.
 */
package com.quadaro.smfs.view.measure;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;

import java.io.File;

/**
 * 조사 Fragment
 */
public class FisInventoryFragment extends PolarisCADMapBaseFragment{

	final static String TAG = FisInventoryFragment.class.getName();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The hosting context must implement ViewInterface, or this cast throws when the fragment
		// is attached.
		this.view_interface = (ViewInterface) context;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes the fragment's resume and pause on to the GL view; the null check covers the case
		// where the view was never created.
		if (mGLView != null) {
			mGLView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mGLView != null) {
			mGLView.onPause();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = mInflater.inflate(R.layout.viewer_inventory, null);
		// Keeps the device screen on while this fragment's window is shown.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try {
			setInit();
			setView(mView);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mView;
	}

	@Override
	protected void setInit() throws Exception {
		super.setInit();
	}

	@Override
	protected void setView(View mView) throws Exception {
		super.setView(mView);
	}

	@Override
	protected void setFunc() throws Exception {
		communicate = mGLView.getCommunicate();
		emptyOpen();
	}

	protected void emptyOpen() {
		if (FrameView != null && mGLView != null) {
			// The empty DXF is copied from assets into the app's ".d_view" folder only on first
			// use, then opened from that folder every time.
			String path = AppPath.AppMainPath + ".d_view" + File.separator;
			String strDxfFile = "empty.dxf";

			File file = new File(path, strDxfFile);
			if (!file.exists()) {
				Util.copyAssetsFileToLocal(mActivity, strDxfFile, path + strDxfFile);
			}

			mGLView.DxfFileOpen(path, strDxfFile);
			mGLView.requestRender();
		}
	}

	@Override
	protected void actionProgressLoading(String rate) {
	}

	@Override
	protected void actionFinishLoading() {
		try {
			// Runs after the DXF has loaded, so the grid is drawn onto the opened drawing before
			// the view is moved and zoomed with (0, 0, 2).
			createGrid();
			communicate.gl_movePositionANDZoom(0, 0, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 격자 선 그리기 **/
	private void createGrid() {

		// 횡선
		for( int i = -1 ; i <= 1 ; i++) {
			// Draws three horizontal lines at y = -1, 0 and 1, each from x = -1 to x = 1.
			drawLine(-1, -1, -1, i, 1, i);
		}
		// 세로선 및 대각선
		for( int i = -1 ; i <= 1 ; i++) {
			// Each line runs from (-i, 1) to (i, -1): i = -1 gives the diagonal (1,1) to (-1,-1),
			// i = 0 gives the vertical x = 0, and i = 1 gives the diagonal (-1,1) to (1,-1).
			drawLine(-1, -1, -i, 1, i, -1);
		}

	}
	/**
	 * 계산선 레이어 숨기기
	 **/
	protected void removeCalLineLayer() {
		communicate.gl_setCalcLineShow(false);
	}

	/**
	 * 선 그리기
	 */
	protected void drawLine(int point_idx, int line_idx, double start_x, double start_y, double end_x, double end_y) {
		try {
			// point_idx is only logged; line_idx and the coordinates, cast to float, go to
			// gl_drawLine with empty text fields and the colour blue.
			Log.i(TAG, "point_idx = " + point_idx + ", line_idx = " + line_idx);
			communicate.gl_drawLine(0, (float) start_x,(float) start_y,(float) end_x,(float) end_y, "","", "",line_idx, Color.BLUE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
