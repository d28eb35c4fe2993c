/*
 * Shows the drawing file attached to the current work inside a DxfViewerDraw placed in the
 * layout's frame. On view creation it resolves the file path, sizes the viewer to the full display
 * and caps its zoom by device model. It then shows a progress dialog through the host's
 * ViewInterface, loads the file and starts the drawing thread. Resume and pause restart and pause
 * that thread only while the viewer is visible.
 */
package com.quadaro.smfs.view.design;

import telvonex.quadaro.com.telvonex.GlobalDxfInfo;
import telvonex.quadaro.com.telvonex.Utility;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.DxfViewer.DxfViewerDraw;
import com.quadaro.smfs.view.DxfViewer.MakeViewThread;
import com.quadaro.smfs.view.ViewInterface;

public class RmapViewerFragment extends Fragment {
	static final String		TAG					= RmapViewerFragment.class.getName();
	private Activity		mActivity			= null;
	private SmartMGApplication		app					= null;
	private ViewInterface	view_interface	= null;
	private String			mDrawingPath		= AppPath.DrawingsFilePath;
	private String			mFileName			= "";
	
	private int				screenWidth			= 0;
	private int				screenHeight		= 0;
	
	public DxfViewerDraw		graphicsView2;	//DXFView 객체선언
	private FrameLayout			FrameView;					//DXFView를 넣는 FrameLayout

	/**
	 * The cast throws ClassCastException if the activity does not implement ViewInterface, so the
	 * fragment works only with such hosts.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.view_interface = (ViewInterface) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Setup errors are printed and the inflated view is still returned.
		View v = inflater.inflate(R.layout.rmap_viewer_fragment, null);
		

		// Order matters: setInit sets the activity and file name that the later steps use, and
		// setView creates graphicsView2 before FileOpen uses it.
		try {
			setInit();
			setView(v);
			setFunc();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check covers a failed setup in onCreateView, where graphicsView2 may never have
		// been created.
		if(graphicsView2 != null && graphicsView2.getVisibility() == View.VISIBLE){
			graphicsView2.setThreadRun();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(graphicsView2 != null && graphicsView2.getVisibility() == View.VISIBLE) {
			graphicsView2.setThreadPause();
		}
	}
	
	@Override
	public void onDestroyView() {

		super.onDestroyView();

	}

	/**
	 * 기초설정
	 * @throws Exception
	 */
	private void setInit() throws Exception {
		this.mActivity	= (Activity) getActivity();
		this.app			= (SmartMGApplication) this.getActivity().getApplicationContext();
		// The path is the drawings directory joined with the decoded background file name of the
		// current work.
		this.mFileName	= mDrawingPath + Util.decodeDrawFileName(this.app.getCurrentWorkInfo().workBgFile);
	}
	/**
	 * View 정의
	 * @param v View
	 * @throws Exception
	 */
	private void setView(View v) throws Exception {
		LinearLayout mainRootview = (LinearLayout)v.findViewById(R.id.main_root_view);
		FrameView = (FrameLayout) v.findViewById(R.id.frame_rmapview);//xml에 있는 frame_rmapview frame레이아웃객체를 FrameView에 잡아둠
		graphicsView2 = new DxfViewerDraw(this.mActivity);//DXFView객체 초기화
		FrameView.addView(graphicsView2);//xml에있는 frame 레이아웃에 DXFView객체를  넣어둠
		// The viewer is initialized with the whole display's size rather than the frame's size.
		screenWidth = this.mActivity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.mActivity.getWindowManager().getDefaultDisplay().getHeight();
		graphicsView2.init(screenWidth, screenHeight, this.mActivity);//DXFView에서 사용하는 변수들 초기화 
		setDeviceOldScale();
	}

	/**
	 * Functionality 정의
	 * @throws Exception
	 */
	private void setFunc() throws Exception {
		view_interface.showProgressDialog(getString(R.string.wait_msg));
		
		FileOpen(this.mFileName);
	}
	
	private void FileOpen(String filename) {
		// GlobalDxfInfo is static and shared, so it is reset before the new file's name and
		// directory are set. Both are set before fileLoad reads them, and the thread starts only
		// after loading.
		GlobalDxfInfo.initialize();
		GlobalDxfInfo.setDxf_filename(Utility.getFileNameAtFullPath(filename));//폴더붙어있는 경우일아닌경우 처리 
		GlobalDxfInfo.setDxf_fileoutput_dir(filename);//폴더 주소는 붙어있는경우 처리
		graphicsView2.fileLoad();
		graphicsView2.setThreadRun();
	}
	
	@SuppressWarnings("unused")
	private void FileOpen(String path, String filename) {
		
		GlobalDxfInfo.initialize();
		GlobalDxfInfo.setDxf_filename(filename);//폴더붙어있는 경우일아닌경우 처리 
		GlobalDxfInfo.setDxf_fileoutput_dir(path);//폴더 주소는 붙어있는경우 처리
		graphicsView2.fileLoad();
		graphicsView2.setThreadRun();
	}
	
	private void setDeviceOldScale(){
		// Sets the static zoom limit used by MakeViewThread. Model names are matched by substring
		// in order and the first match wins, with 3 for any unlisted model; only two listed models
		// get a higher cap, 6 and 5.
		String deviceName = Utility.getDeviceName();
		
		if (deviceName.contains("SM-N920")) {
			MakeViewThread.zoom_max_rate = 3;
		}

		else if (deviceName.contains("SM-G920")) {
			MakeViewThread.zoom_max_rate = 3;
		}
		else if (deviceName.contains("SM-G930")) {
			MakeViewThread.zoom_max_rate = 3;
		}
		else if (deviceName.contains("SM-G950")) {
			MakeViewThread.zoom_max_rate = (float) 6;
		}
		else if (deviceName.contains("SM-G960")) {
			MakeViewThread.zoom_max_rate = 5;
		}
		else if (deviceName.contains("SM-T365")) {
			MakeViewThread.zoom_max_rate = 3;
		}
		else if (deviceName.contains("LG-P530")) {
			MakeViewThread.zoom_max_rate = 3;
		}
		else {	//이외 모델들
			MakeViewThread.zoom_max_rate = 3;
		}
	}
}
