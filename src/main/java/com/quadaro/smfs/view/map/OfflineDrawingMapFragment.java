/*
 * Shows a survey map or CAD drawing inside a WebView and keeps it in step with the job data held
 * by SmartMGApplication. Java drives the page by loading "javascript:fisMap.*" URLs, and the page
 * calls back through the "FisApp" bridge, whose methods post their work to the UI thread. The
 * "map_type" argument decides three things: which panels setView shows, which URL setWebView
 * loads, and what onPageFinished draws once the page is ready. In design-add-point mode, points
 * picked on the drawing fill a checkable list. Confirming them either sends them through
 * AsyncDxfPointAdd, add_handler and designoperarion.Add_Job, with the result returning in
 * ariseGenEvent, or hands one point back to the previous screen as a line end. In survey-cross
 * display, ariseGenEvent chains one crossoperation request per survey point and draws the cross
 * points after the last reply.
 */
package com.quadaro.smfs.view.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.cross;
import com.quadaro.fislib.job.crossoperation;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.survey;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.measureline;
import com.quadaro.smfs.utility.AppWebChromeClient;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.WebViewCallBack;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.design.AsyncDxfPointAdd;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Implementing magnetListner lets the crossoperation and designoperarion objects built in setInit
 * report their results to ariseGenEvent.
 */
public class OfflineDrawingMapFragment extends Fragment implements magnetListner{
	static final String TAG = "OfflineDrawingMapFragment";
	static final String OFFLINE = "OFFLINE";
	static final String ONLINE = "ONLINE";
	
	Activity mActivity = null;
	SmartMGApplication app = null;
	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;
	
	/**
	 * Values of the "map_type" argument; setInit copies it into map_type, and setView, setWebView
	 * and onPageFinished switch on it.
	 */
	public static final int MAP_TYPE_PICK_POINT = 1000;
	public static final int MAP_TYPE_DISPLAY = 2000;
	public static final int MAP_TYPE_DRAWINGS = 3000;
	public static final int MAP_TYPE_YSKIM_TEST = 3001;
	public static final int MAP_DRAWING_FOR_DESIGN_ADD_POINT = 4000;
	public static final int MAP_TYPE_ADD_STD = 5000;
	public static final int LOAD_MAP_FINISH = 100;
	public static final int FINISHED_LOADING_RENDERING = 6000;
	
	
	public Handler mapHandler = null;
	/**
	 * Every call into the page goes through this WebView as a "javascript:" URL, so those calls
	 * only take effect after the page has loaded.
	 */
	public WebView webview = null;
	/**
	 * The click-point panel is bound only for MAP_TYPE_PICK_POINT and MAP_TYPE_ADD_STD;
	 * clickMapPoint writes tv_x and tv_y, and the btn_add_point handler reads them back.
	 */
	LinearLayout lin_add_click_point = null;
	TextView tv_x = null;
	TextView tv_y = null;
	Button btn_add_click = null;
	Button btn_cancel_point = null;
	
	
	/**
	 * lin_progressbar covers page loading; the rendering overlay and its percent text are driven
	 * by the page through startDrawingRendering, sendRenderingPercent and endDrawingRendering.
	 */
	public FrameLayout lin_progressbar = null;
	public FrameLayout lin_rendering_progressbar = null;
	public TextView tv_rendering_percent = null;
	
	/**
	 * These list and pick views are looked up only in MAP_DRAWING_FOR_DESIGN_ADD_POINT mode and
	 * stay null in every other mode, so the handlers that touch them rely on their buttons
	 * existing only in that mode.
	 */
	ListView list_point = null;
	LinearLayout lin_point_pick = null;
	LinearLayout lin_random_point_pick = null;
	TextView tv_random_point_lon = null;
	TextView tv_random_point_lat = null;
	ListViewAdapter mAdapter = null;
	/**
	 * True when the CALL_TYPE argument is 4000. The picked point is then returned as a line end
	 * through add_line_point instead of being added as a design point, and the list allows only
	 * one checked row.
	 */
	boolean lineAddFlag = false;
	RelativeLayout rlin_map_control = null;
	/**
	 * Mode indicators for move, anywhere, single, multi and near selection; each handler that
	 * switches mode makes exactly one of the five visible.
	 */
	ImageView iv_select_move = null;
	ImageView iv_select_marker = null;
	ImageView iv_select_marker1 = null;
	ImageView iv_select_marker2 = null;
	ImageView iv_select_marker3 = null;
	
	ImageButton ibtn_zoom_out_map = null;
	ImageButton ibtn_zoom_in = null;
	ImageButton ibtn_zoom_out = null;
	/**
	 * 레이어 기능
	 */
	LinearLayout lin_layer_nm = null;
	/**
	 * Filled by the page through sendLayerNmArr; btn_layer_nm_onoff only toggles whether the list
	 * is visible.
	 */
	ListView list_layer_nm = null;
	ArrayAdapter adapter_layer_nm = null;
	Button btn_layer_nm_onoff;
	
	LinearLayout lin_select_type = null;
	
	/**
	 * data_type picks both the source list in viewAchievePoint and the marker style in
	 * drawingPoint. survey_point_count indexes vec_survey while ariseGenEvent chains cross-list
	 * requests.
	 */
	int map_type = -1;
	int data_type = -1;
	int survey_point_count = 0;
	Vector vec_survey = null;
	
	/**
	 * Set from the host activity in onAttach; used to return results (viewPreviousScreen) and to
	 * show or dismiss the progress dialog.
	 */
	ViewInterface view_interface = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ViewInterface, otherwise this cast throws
		// ClassCastException while the fragment attaches.
		view_interface = (ViewInterface)activity;
	}
	
	
	
	/**
	 * setInit runs first because setView switches on map_type and binds mAdapter, and setFunc runs
	 * last because it configures the views that setView found. Any exception is only printed, so a
	 * failure part way still returns the inflated view with the later steps skipped.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mapviewer_online, null);
		try{
			setInit();
			setView(view);
			setFunc();
			
			
		}catch(Exception e){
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
	 * Needs a non-null arguments Bundle; otherwise the NullPointerException is caught in
	 * onCreateView and no other setup runs.
	 */
	private void setInit() throws Exception{
		mActivity = getActivity();
		
		// Bundle.getInt returns 0 for a missing key, and 0 matches no map type, so the fragment
		// then falls through to loadUrl with type -1.
		map_type = getArguments().getInt("map_type");
		data_type = getArguments().getInt("type");
		try {
			// A missing or blank "last_point_name" starts naming at "1000"; otherwise the first
			// new point takes Util.nextPointName of the last saved name, so a name already in use
			// is not reused.
			if (getArguments().getString("last_point_name") != null) {
				first_point_name = getArguments().getString("last_point_name").toString().trim();
				if (first_point_name.equals("")) {
					first_point_name = "1000";
				} else {
					first_point_name = Util.nextPointName(first_point_name);
				}
			} else {
				first_point_name = "1000";
			}
			// next_point_name is what makePointName hands out next, and first_point_name is the
			// point showCheckDialog rewinds to when the user cancels.
			next_point_name = first_point_name;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		app = (SmartMGApplication) mActivity.getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		
		// Both operations share the application's library instance and report back to this
		// fragment through ariseGenEvent.
		cross_operation = new crossoperation(app.getMagnet_libmain());
		cross_operation.setEventListener(this);
		design_operation = new designoperarion(app.getMagnet_libmain());
		design_operation.setEventListener(this);
		// Created here so that setView can attach it to list_point in design-add-point mode.
		mAdapter = new ListViewAdapter(mActivity);
	}
	
	/**
	 * The zoom buttons and layer toggle are bound in every mode; the switch then reveals only the
	 * panels that belong to the current map_type.
	 */
	private void setView(View view) throws Exception{
		webview = (WebView)view.findViewById(R.id.webview);
		lin_progressbar = (FrameLayout)view.findViewById(R.id.lin_progressbar);
		lin_rendering_progressbar = (FrameLayout)view.findViewById(R.id.lin_rendering_progressbar);
		tv_rendering_percent = (TextView)view.findViewById(R.id.tv_rendering_percent);
		rlin_map_control = (RelativeLayout)view.findViewById(R.id.rlin_map_control);
		ibtn_zoom_out_map = (ImageButton)view.findViewById(R.id.ibtn_zoom_out_map);
		ibtn_zoom_in = (ImageButton)view.findViewById(R.id.ibtn_zoom_in);
		ibtn_zoom_out = (ImageButton)view.findViewById(R.id.ibtn_zoom_out);
		ibtn_zoom_out_map.setOnClickListener(listener);
		ibtn_zoom_in.setOnClickListener(listener);
		ibtn_zoom_out.setOnClickListener(listener);
		/**
		 * 레이어
		 */
		lin_layer_nm= (LinearLayout)view.findViewById(R.id.lin_layer_nm);
		list_layer_nm = (ListView)view.findViewById(R.id.list_layer_nm);
		btn_layer_nm_onoff = (Button)view.findViewById(R.id.btn_layer_nm_onoff);
		btn_layer_nm_onoff.setOnClickListener(listener);
		
		switch(map_type){
		// Pick-point and add-STD modes show the same click-coordinate panel with add and cancel
		// buttons.
		case MAP_TYPE_PICK_POINT:
			lin_add_click_point = (LinearLayout)view.findViewById(R.id.lin_add_click_point);
			tv_x = (TextView)view.findViewById(R.id.tv_x);
			tv_y = (TextView)view.findViewById(R.id.tv_y);
			lin_add_click_point.setVisibility(View.VISIBLE);
			view.findViewById(R.id.btn_add_point).setOnClickListener(listener);
			view.findViewById(R.id.btn_cancel_point).setOnClickListener(listener);
			break;
		case MAP_TYPE_DISPLAY:
			break;
		case MAP_TYPE_DRAWINGS:
			rlin_map_control.setVisibility(View.VISIBLE);
			try {
				// Clears the control bar's margins in drawing mode; if the layout params are not
				// RelativeLayout.LayoutParams, the exception is swallowed and the margins stay as
				// they are.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlin_map_control.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				rlin_map_control.setLayoutParams(params);
			} catch(Exception e) {
				
			}
			break;
		case MAP_DRAWING_FOR_DESIGN_ADD_POINT:
			lin_select_type  = (LinearLayout)view.findViewById(R.id.lin_select_type);
			lin_select_type.setVisibility(View.VISIBLE);
			rlin_map_control.setVisibility(View.VISIBLE);
			lin_point_pick = (LinearLayout)view.findViewById(R.id.lin_point_pick);
			lin_random_point_pick = (LinearLayout)view.findViewById(R.id.lin_random_point_pick);
			list_point = (ListView)view.findViewById(R.id.list_point);
			iv_select_move = (ImageView)view.findViewById(R.id.iv_select_move);
			iv_select_move.setVisibility(View.VISIBLE);
			iv_select_marker = (ImageView)view.findViewById(R.id.iv_select_marker);
			iv_select_marker.setVisibility(View.INVISIBLE);
			iv_select_marker1 = (ImageView)view.findViewById(R.id.iv_select_marker1);
			iv_select_marker1.setVisibility(View.INVISIBLE);
			iv_select_marker2 = (ImageView)view.findViewById(R.id.iv_select_marker2);
			iv_select_marker2.setVisibility(View.INVISIBLE);
			iv_select_marker3 = (ImageView)view.findViewById(R.id.iv_select_marker3);
			iv_select_marker3.setVisibility(View.INVISIBLE);
			tv_random_point_lon = (TextView)view.findViewById(R.id.tv_random_point_lon);
			tv_random_point_lat = (TextView)view.findViewById(R.id.tv_random_point_lat);
			
			list_point.setAdapter(mAdapter);
			
			view.findViewById(R.id.lin_map_move).setOnClickListener(listener);
			view.findViewById(R.id.lin_select_anywhere).setOnClickListener(listener);
			view.findViewById(R.id.lin_select_drawing_single).setOnClickListener(listener);
			view.findViewById(R.id.lin_select_drawing_multi).setOnClickListener(listener);
			view.findViewById(R.id.lin_select_near_drawing).setOnClickListener(listener);
			view.findViewById(R.id.btn_random_point_add).setOnClickListener(listener);
			view.findViewById(R.id.btn_random_point_cancel).setOnClickListener(listener);
			view.findViewById(R.id.btn_add_cancel).setOnClickListener(listener);
			Button brn_add_all = (Button)view.findViewById(R.id.btn_add_all);
			brn_add_all.setOnClickListener(listener);
			Button btn_add_select = (Button)view.findViewById(R.id.btn_add_select);
			btn_add_select.setOnClickListener(listener);

			// CALL_TYPE is read only in this mode; any value other than 4000 keeps the normal
			// multi-point add flow.
			int call_type = getArguments().getInt("CALL_TYPE");
			if (call_type == 4000) {
				lineAddFlag = true;
			} else {
				lineAddFlag = false;
			}
			
			// In line mode the add-all button is hidden, and the add-select button switches from
			// the mid drawable to the left drawable.
			if (!lineAddFlag) {
				brn_add_all.setVisibility(View.VISIBLE);
				btn_add_select.setBackgroundResource(R.drawable.button_mid_green);
			} else {
				brn_add_all.setVisibility(View.INVISIBLE);
				btn_add_select.setBackgroundResource(R.drawable.button_left_green);
			}
			break;
		case MAP_TYPE_ADD_STD:
			lin_add_click_point = (LinearLayout)view.findViewById(R.id.lin_add_click_point);
			tv_x = (TextView)view.findViewById(R.id.tv_x);
			tv_y = (TextView)view.findViewById(R.id.tv_y);
			lin_add_click_point.setVisibility(View.VISIBLE);
			view.findViewById(R.id.btn_add_point).setOnClickListener(listener);
			view.findViewById(R.id.btn_cancel_point).setOnClickListener(listener);
			break;
		}
		
	}
	
	private void setFunc() throws Exception{
		setWebView();
	}
	
	/**
	 * The page is always fetched fresh: history and cache are cleared and the cache mode is
	 * LOAD_NO_CACHE. JavaScript must be on both for the "javascript:" calls and for the FisApp
	 * bridge, whose methods the page calls on a WebView thread rather than the UI thread.
	 */
	private void setWebView() throws Exception{
		PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
		// Appends " appver=" plus the installed versionName to the default user agent, so the page
		// requests carry the app version.
		webview.getSettings().setUserAgentString(webview.getSettings().getUserAgentString() +" appver=" + pInfo.versionName);
		
		webview.clearHistory();
		webview.clearCache(true);
		webview.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAllowFileAccessFromFileURLs(true);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setSupportZoom(false);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webview.getSettings().setBuiltInZoomControls(true);
		webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		// File-URL access was set true a few lines above; these later calls leave both file-URL
		// cross-access settings false.
		webview.getSettings().setAllowFileAccessFromFileURLs(false);
		webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
		
		// Exposes the bridge object to the page as window.FisApp.
		webview.addJavascriptInterface(new AndroidScrisptBridge(), "FisApp");
		
		// JavaScript sent before the page finishes would be lost, so all map setup that depends on
		// the page runs here.
		webview.setWebViewClient(new WebViewCallBack() {
	        @Override
	        public void onPageFinished(WebView view, String url) {
	        	Log.i(TAG, "onPageFinished()");
	        	super.onPageFinished(view, url);
	        	
				// The argument is read again here; it holds the same value as the map_type field.
				switch (getArguments().getInt("map_type")) {
				case MAP_TYPE_DISPLAY:
					OfflineDrawingMapFragment.this.viewAchievePoint();
					break;
				case MAP_TYPE_ADD_STD:
					OfflineDrawingMapFragment.this.moveRecentPos();
					break;
				case MAP_TYPE_DRAWINGS:
					break;
				// Shows the drawing, sets its first zoom level, and then sends the job's saved
				// design points so that earlier additions appear over the drawing.
				case MAP_DRAWING_FOR_DESIGN_ADD_POINT:
					OfflineDrawingMapFragment.this.webview.loadUrl("javascript:fisMap.viewDrawing()");
					OfflineDrawingMapFragment.this.webview.loadUrl("javascript:fisMap.setFirstDrawingZoomLevel()");
					try {
						OfflineDrawingMapFragment.this.requestPointList();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					OfflineDrawingMapFragment.this.moveRecentPos();
				}
				
				// Hides the load overlay even if onProgressChanged never reported 100.
				OfflineDrawingMapFragment.this.lin_progressbar.setVisibility(View.GONE);
	        }
	        
	        @Override
	        public void onReceivedError(WebView view, int errorCode,
	                String description, String failingUrl) {
	        	super.onReceivedError(view, errorCode, description, failingUrl);
	        }
			
			@Override
			public void onLoadResource(WebView view, String url) {
				
			}

	    });
		
		webview.setWebChromeClient(new AppWebChromeClient() {
			// Every progress tick re-shows the overlay, and it is hidden once progress reaches
			// 100.
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				lin_progressbar.setVisibility(View.VISIBLE);
				
				magnetLog.i("url loading = " + newProgress);
				
				if(newProgress >= 100) {
					lin_progressbar.setVisibility(View.GONE);
					
				}
			}
		});
		
		/** 현재 지도 타입에 따라 url 을 호출함. */
		if( getArguments().getInt("map_type") == MAP_TYPE_DRAWINGS) { // 도면맵 ?
			drawingLoadUrl();
		} else if( getArguments().getInt("map_type") == MAP_TYPE_ADD_STD) { // STD 추가맵?
			drawingAddStdUrl();
		} else if(getArguments().getInt("map_type") == MAP_DRAWING_FOR_DESIGN_ADD_POINT) { // 지적 추가(도면에서 추가)
			drawingPointPickLoadUrl();
		} else {
			loadUrl();
		}
	}
	
	/**
	 * Centres the map at level 12 on the last position clicked in clickMapPoint. The stored lat
	 * and lon are in origin coordinates, so they go through measurepoint.autoCalcByOne to become
	 * map coordinates; a missing key defaults to "-1".
	 */
	private void moveRecentPos() {
		/** 지도 열었을 때 최근 위치로 이동 */
		
		
		try {
			String strLat = pref.getString("RECENT_CUR_POS_LAT", "-1");
			String strLon = pref.getString("RECENT_CUR_POS_LON", "-1");

			double lat = Double.valueOf(strLat);
			double lon = Double.valueOf(strLon);
			
			// Both values must differ from -1; if either is -1 the map stays where the page put
			// it.
			if(lat != -1 && lon != -1) {
				measurepoint mp = new measurepoint();
				mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
				mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
				mp.setLatO(lat);
				mp.setLonO(lon);
				mp.setHeightO(0);
				mp.autoCalcByOne();
				
				if(webview != null) {
					webview.loadUrl("javascript:fisMap.moveCenter_level("+mp.getMpLonMap()+", "+mp.getMpLatMap()+", "+ 12 +")");
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the common map page URL for STD adding. For example, work index 7 and a selected map
	 * of 1234 give "fis_common_mobile_map.do?work_idx=7&type=5000&base_map=1234&geojson_file=".
	 */
	private void drawingAddStdUrl() throws Exception {
		int epsg = 0;
		coord curr_coord = app.getCurrentWorkInfo().workCoord;
		epsg = curr_coord.workMap.getMapSelected(); // 좌표계 EPSG 변호
		// The selected map value 100000 is sent as 150900; every other value passes through
		// unchanged.
		if (epsg == 100000) epsg = 150900;
				
		
		String req_url = URL.REQ_URL + "fis_common_mobile_map.do";
		req_url += "?work_idx=" + app.getCurrentWorkIndex();
		req_url += "&type=" + 5000; //MAP_TYPE_ADD_STD
		req_url += "&base_map=" + epsg;
		req_url += "&geojson_file=";
		
		webview.loadUrl(req_url);
	}
	
	/**
	 * Sends each design point to the page as (Y, X) and then makes the saved-point layer visible.
	 * The loop stops at the first null element, so points after a null are not sent.
	 */
	private void requestPointList() throws Exception {
        Vector vec = app.getCurrentWorkInfo().workMeasure.designPointList();
		if (vec != null) {
        	measurepoint workPoint = null; 
        	for (int i = 0; i < vec.size(); i++) {
        		workPoint = (measurepoint) vec.elementAt(i);
        		if (workPoint == null) {
        			break;
        		} else {
        			webview.loadUrl("javascript:fisMap.addPnDrawingSavedPoint('"+ workPoint.getY() + "', '"+ workPoint.getX() +"')" );
        		}
        	}
        	webview.loadUrl("javascript:fisMap.viewPnDrawingSavedPointLayer(true)");
        }
	}
	
	/**
	 * Inverts the stored 0–10 style option around 10; for example, the default 5 gives 5 and a
	 * stored 7 gives 3.
	 */
	private int getViewDrawOption() {
		return 10-pref.getInt("VIEW_DRAWING_OPTION", 5);
	}
	/**
	 * Inverts the text option around 4; the default 0 gives 4.
	 */
	private int getViewDrawTextOption() {
		return 4-pref.getInt("VIEW_DRAWING_TEXT_OPTION", 0);
	}
	/**
	 * Loads the bundled offline drawing page with the encoded drawing file name, the app's nano
	 * address, port 7224 and both view options. If encoding the name fails, draw_file_name is sent
	 * empty.
	 */
	private void drawingLoadUrl() throws Exception {
		
		String req_url = "file:///android_asset/offline/html/offline_drawing.html";
		String file_nm = "";
		try {
			file_nm = Util.encodeDrawFileName(getArguments().getString("file_name"));
		} catch(Exception e) {
			e.printStackTrace();
		}
		req_url += "?draw_file_name=" + file_nm;
		req_url += "&nano_add=" + app.getNano_ip_address();
		req_url += "&nano_port=" + 7224;
		req_url += "&view_option=" + getViewDrawOption();
		req_url += "&view_text_option=" + getViewDrawTextOption();
		
		
		webview.loadUrl(req_url);
	}
	/**
	 * Same query string as drawingLoadUrl, but aimed at the server pick-point page used for adding
	 * design points from a drawing.
	 */
	private void drawingPointPickLoadUrl() throws Exception {
		String req_url = URL.REQ_URL + "fis_drawing_pick_point.do";
		String file_nm = "";
		try {
			file_nm = Util.encodeDrawFileName(getArguments().getString("file_name"));
		} catch(Exception e) {
			e.printStackTrace();
		}
		req_url += "?draw_file_name=" + file_nm; 
		
		
		req_url += "&nano_add=" + app.getNano_ip_address();
		req_url += "&nano_port=" + 7224;
		req_url += "&view_option=" + getViewDrawOption();
		req_url += "&view_text_option=" + getViewDrawTextOption();
				
		webview.loadUrl(req_url);
	}
	
	/**
	 * Maps data_type to the page's type only in display mode: 0 and 4 give 1, 1, 2 and 5 give 2,
	 * and 3 gives 3. Pick-point mode sends 4, and anything else stays -1.
	 */
	private void loadUrl() throws Exception {
		
		int type = -1;
		switch (getArguments().getInt("map_type")) {
		case MAP_TYPE_DISPLAY:
			switch(data_type) {
			case 0:
				type = 1;
				break;
			case 1: case 2:
				type = 2;
				break;
			case 3:
				type = 3;
				break;
			case 4:
				type = 1;
				break;
			case 5:
				type = 2;
				break;
			}
			break;
		case MAP_TYPE_PICK_POINT:
				type = 4;
			break;
		}
		
		int epsg = 0;
		coord curr_coord = app.getCurrentWorkInfo().workCoord;
		epsg = curr_coord.workMap.getMapSelected(); // 좌표계 EPSG 변호
		if (epsg == 100000) epsg = 150900;
				
		
		String req_url = URL.REQ_URL + "fis_common_mobile_map.do";
		req_url += "?work_idx=" + app.getCurrentWorkIndex();
		req_url += "&type=" + type;
		req_url += "&base_map=" + epsg;
		req_url += "&geojson_file=";
		
		webview.loadUrl(req_url);
	}
	
	/**
	 * Called by endDrawingRendering once the page reports that the drawing has finished rendering.
	 */
	private void showDrawing() {
		webview.loadUrl("javascript:fisMap.viewDrawing()");
		webview.loadUrl("javascript:fisMap.setFirstDrawingZoomLevel()");
	}
	
	/**
	 * Picks the point list for the current data_type and draws it. For survey data (1 or 2) it
	 * also starts the chained cross-list requests that ariseGenEvent continues.
	 */
	private void viewAchievePoint() {
		switch(data_type) {
		case 0:
			drawingPoint(app.getCurrentWorkInfo().currentMeasure.designPointList());
			break;
		case 1: case 2:
			// data_type is 1 while the survey line draws as vertical points joined by lines. It is
			// then set to 2, so the cross lists that ariseGenEvent later passes to drawingPoint
			// draw as cross points.
			data_type = 1;
			vec_survey = app.getCurrentWorkInfo().surveyMeasure.surveyList;
			drawingPoint(vec_survey);
			survey_point_count = 0;
			data_type = 2;
			listpage mListPage = new listpage();
			// With no survey points no request is sent, so nothing further arrives in
			// ariseGenEvent.
			if (vec_survey.size() > 0) {
				mListPage.pick_SurveyPointIndex = ((measurepoint)app.getCurrentWorkInfo().surveyMeasure.surveyList.elementAt(survey_point_count)).getPlanSurveyPointIndex();
				cross_operation.Get_JobList(mListPage);
			}
			break;
		case 3:
			drawingPoint(app.getCurrentWorkInfo().stakeoutMeasure.getStakeOutList());
			break;
		case 4:
			// Vector.clone is shallow, so drawingPoint still sets display and coordinate values on
			// the same measurepoint objects held by the job.
			drawingPoint((Vector) app.getCurrentWorkInfo().workMeasure.designPointList().clone());
			break;
		case 5:
			drawingPoint((Vector) app.getCurrentWorkInfo().workOutputSurveyDesign.getResultList().clone());
			break;
		}
	}
	
	/** 자바스크립트 문자열 리터럴에 넣을 값의 역슬래시와 작은따옴표를 이스케이프 */
	private static String escapeJs(String value) {
		// Backslashes are doubled before quotes are escaped; in the reverse order the backslash
		// added before a quote would itself be doubled. For example, A'B becomes A\'B, and a null
		// value becomes the text "null".
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
	
	/**
	 * Sets each point's display and coordinate context, computes its map position, and emits the
	 * page calls for the current data_type. pre_x and pre_y carry the previous point's map
	 * position for lines that join consecutive points. The last point also recentres the map at
	 * level 12.
	 */
	public void drawingPoint(Vector vec) {
		// An empty vector draws nothing; a null vector throws NullPointerException here.
		if(vec.size() == 0) return;
		
		String now_x = "";
		String now_y = "";
		String pre_x = "";
		String pre_y = "";
		
		displayvalue display = app.getCurrentWorkInfo().workDisplay;
		coord work_coord = app.getCurrentWorkInfo().workCoord;
		
		// A null first element skips the whole list.
		if(vec.size() > 0 && vec.elementAt(0)!=null){
			
			for(int i=0; i<vec.size(); i++) {
				measurepoint mp = (measurepoint)vec.elementAt(i);
				mp.setDisplayValue(display);
				mp.setWorkCoord(work_coord);
				try {
					
					// Chooses the coordinate calculation. data_type 5 and points of type 500 use
					// autoCalcByTmNoCalib, and data_type 4 fills a zero geoid height before
					// autoCalcByOneNoCalib. Every other case uses autoCalcByOne. A failure is
					// printed, and the point is still drawn with whatever coordinates it holds.
					if(data_type == 5) {
						mp.autoCalcByTmNoCalib();
					} else {
						if(mp.getMpType() == 500) {
							mp.autoCalcByTmNoCalib();
						} else {
							if(data_type == 4) {
								mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
								mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
								if(mp.geoid_H == 0) {
									mp.geoid_H = Util.getGeoidHeight(mActivity, mp);
								}
								mp.autoCalcByOneNoCalib();
							} else {
								mp.autoCalcByOne();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Markers use the origin map coordinates, while the connecting lines below use
				// getMpLonMap and getMpLatMap.
				now_x = mp.getMpOrgLonMap()+"";
				now_y = mp.getMpOrgLatMap()+"";
				
				mp.getMpIndex();
				String name = escapeJs(mp.getMeasurePointName());
				switch(data_type) {
				case 0:
					webview.loadUrl("javascript:fisMap.addPnMeasurePoint('"+ now_x +"', '"+ now_y +"', '"+ name +"', '13')");
					// line_idx has five forms. "0" links the point to an earlier point. A bare
					// index or a "|"-separated list of indexes names the points to link to. A
					// comma record carries a full stored line, and several such records can be
					// joined by "|".
					String line_idx = mp.getLineIndex();
					
					/** LineIndex 가 0 이면 같은 코드의 이전 점 또는 전점과 연결 */
					if(line_idx.equals("0")) {
						// The first point has nothing before it. A later point links only when
						// prepoint_connect is 1, to the nearest earlier point with the same code
						// if samepoint_connect is 1, and otherwise to the point just before it.
						if(i != 0){
							if(mp.getPrepoint_connect() == 1){
								if(mp.getSamepoint_connect() == 1){
									measureline ml_;
									/**
									 * 같은 코드의 가장 가까운 이전 점과 연결
									 */
						        	code code_ = (code)mp.getCode();
						        	// Walks backward from i-1 and stops at the first point whose
						        	// codeIdx matches; if none matches, no line is drawn.
						        	for(int j=i-1; j>=0; j--) {
						        		measurepoint mpp = (measurepoint)vec.elementAt(j);
						        		code code_2 = (code)mpp.getCode();
						        		if(code_2.codeIdx == code_.codeIdx){
							            	
							        		ml_ = new measureline();
											ml_.setS_point_idx(mp.getPointIndex());
											ml_.setS_x(mp.getX()+"");
											ml_.setS_y(mp.getY()+"");
											ml_.setS_map_x(mp.getMpLonMap()+"");
											ml_.setS_map_y(mp.getMpLatMap()+"");
											ml_.setS_lon(mp.getLonO()+"");
											ml_.setS_lat(mp.getLatO()+"");
											
											mpp.setDisplayValue(display);
											mpp.setWorkCoord(work_coord);
											mpp.autoCalcByOne();
											
											ml_.setE_point_idx(mpp.getPointIndex());
											ml_.setE_x(mpp.getX()+"");
											ml_.setE_y(mpp.getY()+"");
											ml_.setE_map_x(mpp.getMpLonMap()+"");
											ml_.setE_map_y(mpp.getMpLatMap()+"");
											ml_.setE_lon(mpp.getLonO()+"");
											ml_.setE_lat(mpp.getLatO()+"");
											
											// addPnMeasureLine receives the end point first and
											// the start point second, the same order the other
											// line calls here use.
											webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ ml_.getE_map_x() +"', '"+ ml_.getE_map_y() +"', '"+ ml_.getS_map_x() +"', '"+ ml_.getS_map_y() +"')");
											break;
							        	}
						        	}
									
								} else {
									new MeasureLineManager();
						        	measureline ml_1 = new measureline();
									ml_1.setS_point_idx(mp.getPointIndex());
									ml_1.setS_x(mp.getX()+"");
									ml_1.setS_y(mp.getY()+"");
									ml_1.setS_map_x(mp.getMpLonMap()+"");
									ml_1.setS_map_y(mp.getMpLatMap()+"");
									ml_1.setS_lon(mp.getLonO()+"");
									ml_1.setS_lat(mp.getLatO()+"");
									
									// Links to the point directly before it, whatever its code.
									measurepoint mpp_pp = (measurepoint)vec.elementAt(i-1);
									mpp_pp.setDisplayValue(display);
									mpp_pp.setWorkCoord(work_coord);
									mpp_pp.autoCalcByOne();
									
									ml_1.setE_point_idx(mpp_pp.getPointIndex());
									ml_1.setE_x(mpp_pp.getX()+"");
									ml_1.setE_y(mpp_pp.getY()+"");
									ml_1.setE_map_x(mpp_pp.getMpLonMap()+"");
									ml_1.setE_map_y(mpp_pp.getMpLatMap()+"");
									ml_1.setE_lon(mpp_pp.getLonO()+"");
									ml_1.setE_lat(mpp_pp.getLatO()+"");
									
									webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ ml_1.getE_map_x() +"', '"+ ml_1.getE_map_y() +"', '"+ ml_1.getS_map_x() +"', '"+ ml_1.getS_map_y() +"')");
								}
							}
						}
					} else {

				        if (!line_idx.contains(",")) {
				        	
				        	if (!line_idx.contains("|")) {
					        		measureline ml = null;
					        		
					        		measurepoint lp = null;
					        		// Finds the point whose point index equals the numeric line
					        		// index. A non-numeric index throws NumberFormatException,
					        		// which is not caught in this method. If no point matches, no
					        		// line is drawn.
					        		for (int j = 0; j < vec.size(); j++) {
					        			measurepoint cand = (measurepoint) vec.elementAt(j);
					        			if (cand.getPointIndex() == Integer.parseInt(mp.getLineIndex())) {
					        				lp = cand;
					        				break;
					        			}
					        		}
					        		if(lp != null){

										new MeasureLineManager();
										
							        	ml = new measureline();
										ml.setS_point_idx(mp.getPointIndex());
										ml.setS_x(mp.getX()+"");
										ml.setS_y(mp.getY()+"");
										ml.setS_map_x(mp.getMpLonMap()+"");
										ml.setS_map_y(mp.getMpLatMap()+"");
										ml.setS_lon(mp.getLonO()+"");
										ml.setS_lat(mp.getLatO()+"");
										
										lp.setDisplayValue(display);
										lp.setWorkCoord(work_coord);
										lp.autoCalcByOne();
										
										ml.setE_point_idx(lp.getPointIndex());
										ml.setE_x(lp.getX()+"");
										ml.setE_y(lp.getY()+"");
										ml.setE_map_x(lp.getMpLonMap()+"");
										ml.setE_map_y(lp.getMpLatMap()+"");
										ml.setE_lon(lp.getLonO()+"");
										ml.setE_lat(lp.getLatO()+"");
										
										
										webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ ml.getE_map_x() +"', '"+ ml.getE_map_y() +"', '"+ ml.getS_map_x() +"', '"+ ml.getS_map_y() +"')");
					        		}
			        		}else {

				        		// The -1 limit keeps empty pieces, so an input such as "3|5|"
				        		// gives an empty last piece, and Integer.parseInt then throws.
				        		String[] ID = line_idx.split("\\|", -1);
					        	for (int k = 0; k < ID.length; k++) {
					        		measurepoint mpp = null;
					        		measureline ml = null;
					        		for (int j = 0; j < vec.size(); j++) {
			                    	measurepoint cand = (measurepoint) vec.elementAt(j);
			                    	if (cand.getPointIndex() == Integer.parseInt(ID[k])) {
			                    		mpp = cand;
			                    		break;
			                    	}
			                	}
				        		
					        		if(mpp != null){
					        			ml = new measureline();
							        	ml.setS_point_idx(mp.getPointIndex());
							        	ml.setS_x(mp.getX()+"");
							        	ml.setS_y(mp.getY()+"");
							        	ml.setS_map_x(mp.getMpLonMap()+"");
							        	ml.setS_map_y(mp.getMpLatMap()+"");
							        	ml.setS_lon(mp.getLonO()+"");
							        	ml.setS_lat(mp.getLatO()+"");
							        	mpp.setDisplayValue(display);
							        	mpp.setWorkCoord(work_coord);
							        	mpp.autoCalcByOne();
							        	ml.setE_point_idx(mpp.getPointIndex());
							        	ml.setE_x(mpp.getX()+"");
							        	ml.setE_y(mpp.getY()+"");
							        	ml.setE_map_x(mpp.getMpLonMap()+"");
							        	ml.setE_map_y(mpp.getMpLatMap()+"");
							        	ml.setE_lon(mpp.getLonO()+"");
							        	ml.setE_lat(mpp.getLatO()+"");
							        	
							        	webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ ml.getE_map_x() +"', '"+ ml.getE_map_y() +"', '"+ ml.getS_map_x() +"', '"+ ml.getS_map_y() +"')");
					                }
					        	}
				        	}
				        } else {
				        	
				        	if (!line_idx.contains("|")) {
				        	
				                // Expects 13 comma fields: line index, start index, start x and y,
				                // end index, end x and y, colour, width, start lon and lat, end
				                // lon and lat. Fewer fields throw ArrayIndexOutOfBoundsException.
				                String[] line = mp.getLineIndex().split("\\,", -1);

				                // 좌표값 저장
				                measureline data = new measureline();
				                data.setLine_idx(Integer.parseInt(line[0]));
				                data.setS_point_idx(Integer.parseInt(line[1]));
				                data.setS_x(line[2]);
				                data.setS_y(line[3]);
				                data.setE_point_idx(Integer.parseInt(line[4]));
				                data.setE_x(line[5]);
				                data.setE_y(line[6]);
				                data.setColor(line[7]);
				                data.setWidth(line[8]);
				                data.setS_lon(line[9]);
				                data.setS_lat(line[10]);
				                data.setE_lon(line[11]);
				                data.setE_lat(line[12]);

				                // 좌표 변환 후 저장
				                data.setS_map_x(mp.getMpLonMap()+"");
				                data.setS_map_y(mp.getMpLatMap()+"");
				                
				                // The end point is rebuilt from the stored end lon and lat in a
				                // temporary measurepoint, so it does not need to be in vec to be
				                // drawn.
				                measurepoint mmp = new measurepoint();
				                mmp.setLonO(Double.parseDouble(data.getE_lon()));
				                mmp.setLatO(Double.parseDouble(data.getE_lat()));
				                mmp.setDisplayValue(display);				                
				                mmp.setWorkCoord(work_coord);
				                mmp.autoCalcByOne();
				                data.setE_map_x(mmp.getMpLonMap()+"");
				                data.setE_map_y(mmp.getMpLatMap()+"");
				                
				                webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ data.getE_map_x() +"', '"+ data.getE_map_y() +"', '"+ data.getS_map_x() +"', '"+ data.getS_map_y() +"')");
				                
				        	} else {
				        		// Each "|" piece is a full 13-field record and draws its own line
				        		// starting at the current point.
				        		String[] line_2 = mp.getLineIndex().split("\\|", -1);
					        	for (int k = 0; k < line_2.length; k++) {
					        		String[] line = line_2[k].split("\\,", -1);
					        		measureline data = new measureline();
					                data.setLine_idx(Integer.parseInt(line[0]));
					                data.setS_point_idx(Integer.parseInt(line[1]));
					                data.setS_x(line[2]);
					                data.setS_y(line[3]);
					                data.setE_point_idx(Integer.parseInt(line[4]));
					                data.setE_x(line[5]);
					                data.setE_y(line[6]);
					                data.setColor(line[7]);
					                data.setWidth(line[8]);
					                data.setS_lon(line[9]);
					                data.setS_lat(line[10]);
					                data.setE_lon(line[11]);
					                data.setE_lat(line[12]);
					
					                // 좌표 변환 후 저장
					                data.setS_map_x(mp.getMpLonMap()+"");
					                data.setS_map_y(mp.getMpLatMap()+"");
					                
					                measurepoint mmp = new measurepoint();
					                mmp.setLonO(Double.parseDouble(data.getE_lon()));
					                mmp.setLatO(Double.parseDouble(data.getE_lat()));
					                mmp.setDisplayValue(display);				                
					                mmp.setWorkCoord(work_coord);
					                mmp.autoCalcByOne();
					                data.setE_map_x(mmp.getMpLonMap()+"");
					                data.setE_map_y(mmp.getMpLatMap()+"");
					                
									webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ data.getE_map_x() +"', '"+ data.getE_map_y() +"', '"+ data.getS_map_x() +"', '"+ data.getS_map_y() +"')");
					        	}
				        	}
				        }
					}
					
					// Only the last point recentres the map, so the view ends on the final point
					// of the list.
					if(i == vec.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level("+ now_x +", "+ now_y +", "+ 12 +")");
					}
					break;
				case 3: // stakeout
					webview.loadUrl("javascript:fisMap.addPnStakeoutPoint('"+ now_x +"', '"+ now_y +"', '"+ name +"', '13')");
					if(i == vec.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level("+ now_x +", "+ now_y +", "+ 12 +")");
						
					}
					break;
				case 1: // vertical
					// Vertical points are always chained: every point after the first draws a line
					// from the previous point.
					webview.loadUrl("javascript:fisMap.addPnVerticalPoint('"+ now_x +"', '"+ now_y +"', '"+ name +"', '15')");
					if(i != 0) {
						webview.loadUrl("javascript:fisMap.addPnVerticalLine('"+ pre_x +"', '"+ pre_y +"', '"+ now_x +"', '"+ now_y +"')");
					}
					if(i == vec.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level("+ now_x +", "+ now_y +", "+ 12 +")");
					}
					break;
				case 2: // cross
					// Cross points get markers only; no lines join them.
					webview.loadUrl("javascript:fisMap.addPnCrossPoint('"+ now_x +"', '"+ now_y +"', '"+ name +"', '15')");
					if(i == vec.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level("+ now_x +", "+ now_y +", "+ 12 +")");
					}
					break;
				case 4:
					webview.loadUrl("javascript:fisMap.addPnMeasurePoint('"+ now_x +"', '"+ now_y +"', '"+ name +"', '13')");
					
					// Joins to the previous point only when prepoint_connect is 1.
					if(i != 0) {
						if(mp.getPrepoint_connect() == 1){
			                webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ pre_x +"', '"+ pre_y +"', '"+ now_x +"', '"+ now_y +"')");
						}						
					}
					if(i == vec.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level("+ now_x +", "+ now_y +", "+ 12 +")");
					}
					
					// When the point's line name contains this marker text, a line from the
					// previous point is drawn again, plus an unnamed marker at the midpoint. For
					// example, previous (10, 20) and current (30, 40) give a midpoint of (20.0,
					// 30.0). On the first point the previous strings are empty, parsing fails, and
					// the midpoint is sent as empty strings.
					if(mp.getLine().indexOf("_종")!=-1){
						webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ pre_x +"', '"+ pre_y +"', '"+ now_x +"', '"+ now_y +"')");
						
						String mp_x = "";
				        String mp_y = "";
				        try {
				        	mp_x = (Double.parseDouble(pre_x) + Double.parseDouble(now_x)) / 2 + "";
				            mp_y = (Double.parseDouble(pre_y) + Double.parseDouble(now_y)) / 2 + "";
				        } catch(Exception e) {
				        	
				        }
				        webview.loadUrl("javascript:fisMap.addPnMeasurePoint('"+mp_x+"', '"+mp_y+"', '', '13')");
					}
					
					break;
				case 5:
					
					webview.loadUrl("javascript:fisMap.addPnVerticalPoint('"+ now_x +"', '"+ now_y +"', '"+ name +"', '15')");
					if(i != 0) {
						webview.loadUrl("javascript:fisMap.addPnVerticalLine('"+ pre_x +"', '"+ pre_y +"', '"+ now_x +"', '"+ now_y +"')");
					}
					if(i == vec.size() - 1) {
						webview.loadUrl("javascript:fisMap.moveCenter_level("+ now_x +", "+ now_y +", "+ 12 +")");
					}
					break;
				}
				// Recorded after the switch so that the next point's chained lines start here.
				pre_x = now_x;
				pre_y = now_y;
			}
		} // end of if
	} // drawingPoint(Vector)
	
	
	
	
	
	/**
	 * One listener serves every button in the layout. Ids that belong to a mode whose panel stays
	 * hidden cannot be clicked, so the fields each case uses are bound whenever the case runs.
	 */
	public View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View view) {
			switch(view.getId()) {
			case R.id.ibtn_zoom_out_map:
				webview.loadUrl("javascript:fisMap.viewDrawing()");
				break;
			case R.id.ibtn_zoom_in:
				webview.loadUrl("javascript:fisMap.mapZoomIn()");
				break;
			case R.id.ibtn_zoom_out:
				webview.loadUrl("javascript:fisMap.mapZoomOut()");
				break;
			// Returns the clicked map coordinates together with mPoint's origin lat and lon.
			// Before any map click, mPoint is the empty measurepoint created with the field.
			case R.id.btn_add_point:
				String add_x = tv_x.getText().toString();//lon
				String add_y = tv_y.getText().toString();//lat

				Bundle bundle = new Bundle();
				bundle.putString("add_lon", add_x);
				bundle.putString("add_lat", add_y);
				bundle.putString("lat", mPoint.getOriginLatO()+"");
				bundle.putString("lon", mPoint.getOriginLonO()+"");
				view_interface.viewPreviousScreen(bundle);
				break;
			case R.id.btn_cancel_point:
				view_interface.viewPreviousScreen();
				break;
			// Stops every selection mode in the page and shows only the move indicator.
			case R.id.lin_map_move:
				webview.loadUrl("javascript:fisMap.all_stop_activate_select()");
				iv_select_move.setVisibility(View.VISIBLE);
				iv_select_marker.setVisibility(View.INVISIBLE);
				iv_select_marker1.setVisibility(View.INVISIBLE);
				iv_select_marker2.setVisibility(View.INVISIBLE);
				iv_select_marker3.setVisibility(View.INVISIBLE);
				break;
			// Clears earlier drawing picks and the page's feature selection before turning on free
			// point picking, whose result arrives in clickMapPoint2.
			case R.id.lin_select_anywhere:
				lin_point_pick.setVisibility(View.GONE);
				if (mAdapter != null) {
					mAdapter.removeAll();
				}
				lin_point_pick.setVisibility(View.GONE);
				webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
				webview.loadUrl("javascript:fisMap.activate_select_anywhere_point()");
				iv_select_move.setVisibility(View.INVISIBLE);
				iv_select_marker.setVisibility(View.VISIBLE);
				iv_select_marker1.setVisibility(View.INVISIBLE);
				iv_select_marker2.setVisibility(View.INVISIBLE);
				iv_select_marker3.setVisibility(View.INVISIBLE);
				break;
			// Single and multi drawing selection differ only in the page mode set first and in
			// which indicator is shown. Both clear the list, the random-point panel and the page's
			// click marker.
			case R.id.lin_select_drawing_single:
				webview.loadUrl("javascript:fisMap.setPickSingleMode()");
				lin_point_pick.setVisibility(View.GONE);
				if (mAdapter != null) {
					mAdapter.removeAll();
				}
				
				webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
				tv_random_point_lon.setText("");
	        	tv_random_point_lat.setText("");
				lin_random_point_pick.setVisibility(View.GONE);
				webview.loadUrl("javascript:fisMap.removePnClickMarker()");
				
				webview.loadUrl("javascript:fisMap.activate_select_drawing()");
				iv_select_move.setVisibility(View.INVISIBLE);
				iv_select_marker.setVisibility(View.INVISIBLE);
				iv_select_marker1.setVisibility(View.VISIBLE);
				iv_select_marker2.setVisibility(View.INVISIBLE);
				iv_select_marker3.setVisibility(View.INVISIBLE);
				break;
			case R.id.lin_select_drawing_multi:
				webview.loadUrl("javascript:fisMap.setPickMultiMode()");
				lin_point_pick.setVisibility(View.GONE);
				if (mAdapter != null) {
					mAdapter.removeAll();
				}
				
				webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
				tv_random_point_lon.setText("");
	        	tv_random_point_lat.setText("");
				lin_random_point_pick.setVisibility(View.GONE);
				webview.loadUrl("javascript:fisMap.removePnClickMarker()");
				
				webview.loadUrl("javascript:fisMap.activate_select_drawing()");
				iv_select_move.setVisibility(View.INVISIBLE);
				iv_select_marker.setVisibility(View.INVISIBLE);
				iv_select_marker1.setVisibility(View.INVISIBLE);
				iv_select_marker2.setVisibility(View.VISIBLE);
				iv_select_marker3.setVisibility(View.INVISIBLE);
				break;
			// Turns on drawing selection without clearing earlier picks or changing the page's
			// pick mode.
			case R.id.lin_select_near_drawing:
				webview.loadUrl("javascript:fisMap.activate_select_drawing()");
				iv_select_move.setVisibility(View.INVISIBLE);
				iv_select_marker.setVisibility(View.INVISIBLE);
				iv_select_marker1.setVisibility(View.INVISIBLE);
				iv_select_marker2.setVisibility(View.INVISIBLE);
				iv_select_marker3.setVisibility(View.VISIBLE);
				break;
			// Parses the coordinates that clickMapPoint2 displayed; a parse failure is not caught
			// here. The point is typed 500 and named by makePointName, which advances
			// next_point_name. Cancelling the dialog rewinds it.
			case R.id.btn_random_point_add:
				
				Vector vec_temp = new Vector();
				measurepoint randomPoint = new measurepoint();
				randomPoint.setXYZ(Double.parseDouble(tv_random_point_lon.getText().toString()), Double.parseDouble(tv_random_point_lat.getText().toString()), 0);
				randomPoint.setMpType(500);
				
				randomPoint.setMeasurePointName(makePointName());
				vec_temp.add(randomPoint);
				
				showCheckDialog(SELECT_POINT, vec_temp);
				
				break;
			case R.id.btn_random_point_cancel:
				tv_random_point_lon.setText("");
				tv_random_point_lat.setText("");
				lin_random_point_pick.setVisibility(View.GONE);
				webview.loadUrl("javascript:fisMap.removePnClickMarker()");
				break;
			case R.id.btn_add_cancel:
				
				lin_point_pick.setVisibility(View.GONE);
				
				if (mAdapter != null) {
					mAdapter.removeAll();
				}
				
				webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
				
				break;
			// Marks every row checked so the list shows it, then types, places and names each
			// point in list order before asking for confirmation.
			case R.id.btn_add_all:
				if (mAdapter.getCount() > 0) {
					for (int i = 0; i < mAdapter.getCount(); i++) {
						mAdapter.setChecked(i, true);
					}
					mAdapter.notifyDataSetChanged();
					
					try {
						
						Vector vec = new Vector();
						for (int i = 0; i < mAdapter.getCount(); i++) {
							measurepoint mPoint = (measurepoint)mAdapter.getItem(i);
							mPoint.setMpType(500);
							mPoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							mPoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
							
							mPoint.setMeasurePointName(makePointName());
							
							vec.add(mPoint);
						}
						
						if (vec.size() > 0) {
							showCheckDialog(SELECT_ALL_POINT, vec);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Collects only the checked rows; if none is checked, a toast is shown and nothing is
			// named.
			case R.id.btn_add_select:
				
				if (mAdapter.getCount() > 0) {
					Vector vec_2 = new Vector();
					try {
						for (int i = 0; i < mAdapter.getCount(); i++) {
							if (mAdapter.getChecked(i)) {
								measurepoint mPoint = (measurepoint) mAdapter.getItem(i);
								mPoint.setMpType(500);
								mPoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
								mPoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
								
								mPoint.setMeasurePointName(makePointName());
								
								vec_2.add(mPoint);
							}
						}
						
						if (vec_2.size() > 0) {
							showCheckDialog(SELECT_POINT, vec_2);
						} else {
							Toast.makeText(mActivity, R.string.not_selected_point, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				break;
				
				/**
				 * 레이어 목록 표시 전환
				 */
			case R.id.btn_layer_nm_onoff:
				// The layer list starts INVISIBLE when sendLayerNmArr fills it, so the first press
				// shows it.
				if(list_layer_nm.isShown()){
					list_layer_nm.setVisibility(View.INVISIBLE);
				}else{
					list_layer_nm.setVisibility(View.VISIBLE);
				}
				break;
				
			}	
		}
	};
	
	/**
	 * Created with the no-argument constructor on the thread that builds the fragment. Bridge
	 * methods post to it because they run on a WebView thread and must not touch views or the
	 * WebView directly.
	 */
	private final Handler javascript_handler = new Handler();
	
	/**
	 * Methods the page can call as FisApp.*. Most simply post a loadUrl that calls the matching
	 * fisMap function, and the names inside those strings (lon, lat, view_option and similar) are
	 * resolved as page globals, not Java values.
	 */
	private class AndroidScrisptBridge {
		
		@JavascriptInterface
		public void checkAppCall() {
			// Calls the page's global checkAppCall rather than a fisMap method.
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:checkAppCall()");
				}
			});
		}
		
		@JavascriptInterface
		public void addPnDrawingSavedPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnDrawingSavedPoint(lon, lat)");
				}
			});
		}
		@JavascriptInterface
		public void delAllPnDrawingSavedPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.delAllPnDrawingSavedPoint()");
				}
			});
		}
		
		@JavascriptInterface
		public void viewPnDrawingSavedPointLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.viewPnDrawingSavedPointLayer(view_option)");
				}
			});
		}
		
		@JavascriptInterface
		public void activate_select_drawing() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.activate_select_drawing()");
				}
			});
		}
		/**
		 * 지도를 클릭해서 좌표 받기 .
		 */
		@JavascriptInterface
		public void activate_select_anywhere_point() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.activate_select_anywhere_point()");
				}
			});
		}
		@JavascriptInterface
		public void all_stop_activate_select() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.all_stop_activate_select()");
				}
			});
		}
		
		/**
		 * Builds mPoint from the clicked map position. Only selected maps 100000 and 150900 get
		 * autoCalcByDaumTmNoCalib; other maps leave the origin values uncomputed. The origin X and
		 * Y are then shown, and the origin lat and lon are saved for moveRecentPos.
		 */
		@JavascriptInterface
		public void clickMapPoint(double y, double x) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					mPoint = new measurepoint();
					mPoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
					mPoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
					mPoint.setMpLatMap(y);
                    mPoint.setMpLonMap(x);
                    
                    try {

						int type = app.getCurrentWorkInfo().workCoord.workMap.getMapSelected();
			
						switch (type) {
							case 100000: case 150900:
								mPoint.autoCalcByDaumTmNoCalib();
								break;
						}	
					} catch (Exception e) {
						e.printStackTrace();
					}

        			try {
        				double[] ret = mPoint.getOrginXYZ();
        				tv_x.setText(String.valueOf(ret[0]));
            	        tv_y.setText(String.valueOf(ret[1])); 
            	        
            	        edit.putString("RECENT_CUR_POS_LAT", mPoint.getOriginLatO()+"");
            	        edit.putString("RECENT_CUR_POS_LON", mPoint.getOriginLonO()+"");
            	        // commit writes synchronously, so the next moveRecentPos reads the new
            	        // position even if the fragment is recreated right away.
            	        edit.commit();
        			} catch(Exception e) {
        				e.printStackTrace();
        			}
        			
				}
			});
		}
		@JavascriptInterface
		public void clickMapPoint2(double y, double x) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					lin_random_point_pick.setVisibility(View.VISIBLE);
		        	tv_random_point_lon.setText(x+"");
		        	tv_random_point_lat.setText(y+"");
				}
			});
		}
		
		@JavascriptInterface
		public void addPnMeasurePoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnMeasurePoint(lon, lat, point_name, text_size)");
				}
			});
		}
		
		@JavascriptInterface
		public void addPnMeasureLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnMeasureLine(prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}
		
		@JavascriptInterface
		public void addPnStakeoutPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnStakeoutPoint(lon, lat, point_name, text_size)");
				}
			});
		}
		
		@JavascriptInterface
		public void addPnVerticalPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnVerticalPoint(lon, lat, point_name, text_size)");
				}
			});
		}
		@JavascriptInterface
		public void addPnVerticalLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnVerticalLine(prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}
		@JavascriptInterface
		public void addPnCrossPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnCrossPoint(lon, lat, point_name, text_size)");
				}
			});
		}
		@JavascriptInterface
		public void addPnCrossDesignPointLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnCrossDesignPointLine(center_lon, center_lat, target_lon, target_lat)");
				}
			});
		}
		
		@JavascriptInterface
		public void moveCurrentPosition() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.moveCenter(lon, lat, zoom_level)");
				}
			});
		}
		@JavascriptInterface
		public void moveCurrentPosition_level() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.moveCenter_level(lon, lat, zoom_level)");
				}
			});
		}
		@JavascriptInterface
		public void removePnClickMarker() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.removePnClickMarker()");
				}
			});
		}
		@JavascriptInterface
		public void drawings_unselect_feature() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
				}
			});
		}
		
		
		@JavascriptInterface
		public void asb_pickDrawingPoint2(String y, String x, String shape_str, String text) {
			final String lon = y;
			final String lat = x;

			final String drawing_name = text;
			
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					lin_point_pick.setVisibility(View.VISIBLE);
					
					measurepoint mPoint = new measurepoint();
					mPoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		            mPoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		            mPoint.setXYZ(Double.parseDouble(lat), Double.parseDouble(lon), 0);
		            mPoint.setMeasurePointName(drawing_name);
		            
		            mAdapter.addItem(mPoint);
					mAdapter.refresh();
					
					
					iv_select_move.setVisibility(View.VISIBLE);
					iv_select_marker.setVisibility(View.INVISIBLE);
					iv_select_marker1.setVisibility(View.INVISIBLE);
					iv_select_marker2.setVisibility(View.INVISIBLE);
					iv_select_marker3.setVisibility(View.INVISIBLE);
				}
			
			});
			
			
		}
		
		@JavascriptInterface
		public void asb_pickDrawingPoint(String str) {
			final String select_text = str;
			
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					lin_point_pick.setVisibility(View.VISIBLE);
					mAdapter.removeAll();
					try {
						if (select_text.toLowerCase().contains("point")) {
				        	
				        	int f_idx = select_text.indexOf("(");
				        	int l_idx = select_text.indexOf(")");
				        	// For example, "POINT(100 200)" gives lon "100" and lat "200", and
				        	// setXYZ then stores X 200 and Y 100.
				        	String[] ResultStr_3 = select_text.substring(f_idx + 1, l_idx).split(" ", -1);
				        	
				        	final String lon = ResultStr_3[0];
				        	final String lat = ResultStr_3[1];
				        	
				        	measurepoint mPoint = new measurepoint();
							mPoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
				            mPoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
				            mPoint.setXYZ(Double.parseDouble(lat), Double.parseDouble(lon), 0);
				            
				            mAdapter.addItem(mPoint);
				        } else {
							int f_idx = 11;
							// For a text of length 30, the pairs are read from characters 11
							// through 27.
							int l_idx = select_text.length() - 2;
							
							String[] loop = select_text.substring(f_idx, l_idx).split("\\,", -1);
							
							for (int i = 0; i < loop.length; i++) {
								String[] temp = loop[i].split(" ", -1);
								
								final String lon = temp[0];
								final String lat = temp[1];
								
								measurepoint mPoint = new measurepoint();
								mPoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
					            mPoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
					            mPoint.setXYZ(Double.parseDouble(lat), Double.parseDouble(lon), 0);
					            
					            mAdapter.addItem(mPoint);
				        	}
				        }
						mAdapter.refresh();
						
						iv_select_move.setVisibility(View.VISIBLE);
						iv_select_marker.setVisibility(View.INVISIBLE);
						iv_select_marker1.setVisibility(View.INVISIBLE);
						iv_select_marker2.setVisibility(View.INVISIBLE);
						iv_select_marker3.setVisibility(View.INVISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		@JavascriptInterface
		public void asb_returnToastMessage(int num) {
			final int return_num = num;
			
			// The code is checked on the bridge thread; only the posted parts touch views. 1000
			// stops selection and returns to move mode with a zoom-in hint, 1401 shows a long
			// toast, and other codes are ignored.
			switch (return_num) {
			case 1000: // 제한 에러 (확대 후 다시 시도)
				javascript_handler.post(new Runnable() {
					@Override
					public void run() {
						webview.loadUrl("javascript:fisMap.all_stop_activate_select()");
						iv_select_move.setVisibility(View.VISIBLE);
						iv_select_marker.setVisibility(View.INVISIBLE);
						iv_select_marker1.setVisibility(View.INVISIBLE);
						iv_select_marker2.setVisibility(View.INVISIBLE);
						iv_select_marker3.setVisibility(View.INVISIBLE);
						
						Toast.makeText(mActivity, R.string.please_try_after_zooming, Toast.LENGTH_SHORT).show();
					}
				});
				break;
			case 1401:
				javascript_handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mActivity, R.string.please_check_the_drawing_cannot_be_displayed_with_a_map, Toast.LENGTH_LONG).show();
					}
				});
				break;
			}
		}
		
		@JavascriptInterface
		public void zoomIn() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.mapZoomIn()");
				}
			});
		}
		
		@JavascriptInterface
		public void zoomOut() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.mapZoomOut()");
				}
			});
		}
		
		@JavascriptInterface
		public void startDrawingRendering() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Shows the rendering overlay; endDrawingRendering hides it.
					lin_rendering_progressbar.setVisibility(View.VISIBLE);
				}
			});
		}
		
		@JavascriptInterface
		public void endDrawingRendering() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// Shows the drawing, then keeps the overlay up for 4 seconds before hiding
						// it and resetting the text to "0%" for the next render.
						showDrawing();

						new Handler().postDelayed(new Runnable() {
							@Override 
							public void run() {
								lin_rendering_progressbar.setVisibility(View.GONE);
								tv_rendering_percent.setText("0%");
							}
						}, 4000L);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
		}
		
		@JavascriptInterface
		public void sendRenderingPercent(final int num) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Shows the page's render progress, for example 42 as "42%".
					tv_rendering_percent.setText(num+"%");
				}
			});
		}

		/** 레이어 목록 수신 */
		@JavascriptInterface
		public void sendLayerNmArr(final String[] layer_nms) {
			// Replaces the layer adapter with the names sent by the page, shows the layer panel,
			// and keeps the list hidden until btn_layer_nm_onoff is pressed.
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						adapter_layer_nm = new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1,layer_nms);
						list_layer_nm.setAdapter(adapter_layer_nm);
						lin_layer_nm.setVisibility(View.VISIBLE);
						list_layer_nm.setVisibility(View.INVISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	


	
	
	
    /**
     * Declared here but created in setInit; both report results to ariseGenEvent.
     */
    crossoperation cross_operation;     // cmmn operation
    designoperarion design_operation;
    
    int inc_value = 0;
    
    /**
     * first_point_name is the name handed out first since the last confirmed add, used as the
     * rewind target on cancel and as the line point's name. next_point_name is the next name
     * makePointName returns.
     */
    String first_point_name = "";
    
    String next_point_name = "";
    
    /**
     * Holds the points given to Add_Job until POINTADD succeeds, when they are appended to the
     * job's design list and cleared.
     */
    Vector<measurepoint> addVecPoint = new Vector<measurepoint>();
    
    /**
     * The last map click from clickMapPoint; btn_add_point reads its origin lat and lon.
     */
    measurepoint mPoint = new measurepoint();
    
    /**
     * Receives the converted points from AsyncDxfPointAdd. Only what == 1 sends them to Add_Job,
     * whose result arrives in ariseGenEvent as POINTADD.
     */
    public Handler add_handler = new Handler() {
        public void handleMessage(Message msg) {

            try {

                if (msg.what == 1) {
                	
                	addVecPoint = (Vector<measurepoint>) msg.obj;

                	design_operation.Add_Job(addVecPoint);
                	
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
	
	
	/**
	 * These codes only choose the confirmation message; the add itself is the same for both.
	 */
	public static final int SELECT_ALL_POINT = 111200;
	public static final int SELECT_POINT = 111201;
	
	/**
	 * Non-cancellable confirmation. Add shows a progress dialog and either commits the consumed
	 * names and starts AsyncDxfPointAdd, or in line mode hands the point to add_line_point. Cancel
	 * sets next_point_name back to first_point_name, so if two picks took names A and B, the next
	 * pick gets A again.
	 */
	private void showCheckDialog(int action_code, Vector vec_point) {

        String return_msg = "";

        switch (action_code) {

            case SELECT_ALL_POINT:
                
                return_msg = getString(R.string.drawings_add_all_select_point);
                
                break;

            case SELECT_POINT:
            	
            	return_msg = getString(R.string.drawings_add_select_point);

                break;
        }
        
        
        
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
        alt_bld.setTitle(R.string.notification)
                .setMessage(return_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.add,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            	view_interface.showProgressDialog(getString(R.string.add_msg));

                            	if(!lineAddFlag  ) {
                            		// Moves the rewind point past the names just used, so a later
                            		// cancel cannot hand them out again.
                            		first_point_name = next_point_name;
                            		new AsyncDxfPointAdd(mActivity, vec_point, add_handler).execute();
                                } else {
                                	add_line_point(vec_point);
                                }

                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            	next_point_name = first_point_name;
                            	
                                // Action for 'NO' Button
                                dialog.cancel();
                            }

                        });

        //Creating dialog box
        AlertDialog alert = alt_bld.create();

        // 대화상자 표시
        alert.show();
    }
	
	
	/**
	 * Only the first point is used. It is computed without calibration, its geoid height is looked
	 * up and added to its height, and its name is first_point_name. LINE_TYPE 1001 returns it as
	 * the line start and 1002 as the line end.
	 */
	private void add_line_point(Vector vec_point) {
    	
    	measurepoint m_point = (measurepoint) vec_point.elementAt(0);
    	
    	m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
        m_point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
        
        m_point.autoCalcByTmNoCalib();
        
        m_point.geoid_H = Util.getGeoidHeight(mActivity, m_point);
        // For example, a computed height of 10.0 with a geoid height of 25.0 is stored as 35.0.
        m_point.setHeightO(m_point.getHeightO() + m_point.geoid_H);
        
        m_point.setMeasurePointName(first_point_name);
    	
        Bundle bundle = new Bundle();
        if(getArguments().getInt("LINE_TYPE") == 1001) {
        	bundle.putInt("LINE_TYPE", 1001);
        	bundle.putString("LINE_START_NAME", m_point.getMeasurePointName());
        	bundle.putDouble("LINE_START_LAT", m_point.getOriginLatO());
            bundle.putDouble("LINE_START_LON", m_point.getOriginLonO());
            bundle.putDouble("LINE_START_H", m_point.getOriginHeightO());
            bundle.putDouble("LINE_START_GEOID_H", m_point.geoid_H);
            bundle.putDouble("LINE_START_ELLIP_H", m_point.getEllipHeight());
        } else if(getArguments().getInt("LINE_TYPE") == 1002) {
        	bundle.putInt("LINE_TYPE", 1002);
        	bundle.putString("LINE_END_NAME", m_point.getMeasurePointName());
        	bundle.putDouble("LINE_END_LAT", m_point.getOriginLatO());
            bundle.putDouble("LINE_END_LON", m_point.getOriginLonO());
            bundle.putDouble("LINE_END_H", m_point.getOriginHeightO());
            bundle.putDouble("LINE_END_GEOID_H", m_point.geoid_H);
            bundle.putDouble("LINE_END_ELLIP_H", m_point.getEllipHeight());
        }
        // Written again for every line type, so the previous screen always receives LINE_TYPE even
        // when it is neither 1001 nor 1002.
        bundle.putInt("LINE_TYPE", getArguments().getInt("LINE_TYPE"));
        
        view_interface.viewPreviousScreen(bundle);
        
    	// Dismisses the progress dialog that showCheckDialog opened before calling here.
    	view_interface.dismissProgressDialog();
	}
	
	 /**
	  * Returns the current next_point_name and advances it. If Util.nextPointName throws, the name
	  * is still returned but next_point_name stays the same, so the following call returns the
	  * same name.
	  */
	 private String makePointName() {
		 
		 String pointName = "";
		 
		 try {
			 pointName = next_point_name;
			 
			 next_point_name = Util.nextPointName(pointName);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 
		 return pointName;
    }
	
	
	@Override
	public void ariseGenEvent(senderObject sender, String str, int action) {
		
		Log.i(TAG, "####  str = " + str + ", action = " +action);
		switch (action){
        	
        	case 10400:
        		
        		if (app.logoutConcurrent(sender.getRetCode(), mActivity)) {
                    return;
                }
        		
        		switch (sender.getSubActionCode()) {
                	
                	case constraints.ACTIONCODE.CROSSLIST:
                		
                		switch (sender.getRetCode()) {
	                        case constraints.RETCODE.FAIL:
	                        	
                    			Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(),
                                        Toast.LENGTH_SHORT).show();
                    			
	                            break;
	
	                        case constraints.RETCODE.SUCCESS:
	                        	
	                        	sender.getRetObject();
	                        	
	                        	try {
	                        		// 다음 측점의 횡단을 요청하고, 마지막 측점이면 횡단점을 표시
		                        	survey_point_count++;
	                                if (survey_point_count < vec_survey.size()) {
	                                    listpage mListPage = new listpage();
	                                    mListPage.pick_SurveyPointIndex = ((measurepoint)app.getCurrentWorkInfo().surveyMeasure.surveyList.elementAt(survey_point_count)).getPlanSurveyPointIndex();
	                                    cross_operation.Get_JobList(mListPage);
	                                    
	                                } else {
	                                	survey surveyObject = app.getCurrentWorkInfo().surveyMeasure;
		                		        // Without any cross data nothing is drawn.
		                		        if (surveyObject.surveyCross != null && surveyObject.surveyCross.size() != 0) {
		                		        	if (vec_survey.size() > 0){
		                		                for (int i = 0; i < vec_survey.size(); i++) {
		                		                    cross surveyCrossResult = surveyObject.getCross(((measurepoint)vec_survey.elementAt(i)).getPlanSurveyPointIndex());
		                		                    if (surveyCrossResult != null) {
		                		                    	drawingPoint(surveyCrossResult.getCrossList());
		                		                    }
		                		                }
		                		            }
		                		        } else {
		                		        	return;
		                		        }
	                                }
	                        	} catch (Exception e) {
	                        		e.printStackTrace();
	                        	}
                                
	                            break;
                		}
                		
                	break;
                
                case constraints.ACTIONCODE.POINTADD:
                	
                	switch (sender.getRetCode()) {
                        case constraints.RETCODE.FAIL:
                        	
                        	try {
                        		Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(),
                                        Toast.LENGTH_SHORT).show();
                        	} catch (Exception e) {
                        		e.printStackTrace();
                        	}
                            
                            break;

                        case constraints.RETCODE.SUCCESS:
                        	
                        	// On success, the pick panels and the page's selection and marker are
                        	// reset, the submitted points join the job's design list, and every
                        	// design point is resent to the page.
                        	sender.getRetObject();
                        	
                        	// 추가 완료 후 선택 화면 초기화
                        	lin_random_point_pick.setVisibility(View.GONE);
                        	lin_point_pick.setVisibility(View.GONE);
                        	tv_random_point_lat.setText("0");
                        	tv_random_point_lon.setText("0");
                        	webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
                        	webview.loadUrl("javascript:fisMap.removePnClickMarker()");
                        	
                        	if (addVecPoint != null && addVecPoint.size() > 0) {
                        		app.getCurrentWorkInfo().workMeasure.designPointList().addAll(addVecPoint);
                        		addVecPoint.clear();
                        	}
                        	
                        	try {
                        		requestPointList();
                        	} catch (Exception e) {
                        		e.printStackTrace();
                        	}
                        	
                        	Util.showToast(mActivity, R.string.success_add_point);
                        	
                            break;
                	}
                	// Runs for every return code, so the progress dialog from showCheckDialog
                	// closes on failure as well.
                	view_interface.dismissProgressDialog();
                    break;
                
            	case constraints.ACTIONCODE.POINTLIST:
            		            		
            		switch (sender.getRetCode()) {
                        case constraints.RETCODE.FAIL:
                        	
                        	try {
	                            Toast.makeText(mActivity, sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
                        	} catch (Exception e) {
                        		e.printStackTrace();
                        	}
		                    
	                        break;
                        
                        case constraints.RETCODE.SUCCESS:
	                        	                        	
	                        	try {
	                        		// Redraws the saved-point layer from scratch with only type
	                        		// 500 points, stopping at the first null. The early return
	                        		// skips the outer break, which changes nothing.
	                        		Vector resVec = sender.getRetObject();
	                        		
	                        		if (resVec != null) {
	                        			// 저장된 도면 추가점 표시
		                        		webview.loadUrl("javascript:fisMap.delAllPnDrawingSavedPoint()");
		                        		
		                        		for (int i = 0; i < resVec.size(); i++) {
		                        			measurepoint mp = (measurepoint)resVec.elementAt(i);
		                        			if (mp == null) {
		                        				break;
		                        			} else {
		                        				if (mp.getMpType() == 500) {
		                        					
		                        					mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		                        					mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		                                			
		                                			if(mp.geoid_H == 0) {
		                                				mp.geoid_H = Util.getGeoidHeight(getActivity(), mp);
		                                			}
		                                			
		                                			mp.autoCalcByTmNoCalib();
		                                			
		                                			webview.loadUrl("javascript:fisMap.addPnDrawingSavedPoint('"+mp.getY()+"', '"+mp.getX()+"')");
		                        				}
		                        			}
		                        		}
		                        		
		                        		webview.loadUrl("javascript:fisMap.viewPnDrawingSavedPointLayer(true)");
		                        		return;
	                        		}
	                        	}
	                        	catch (Exception e) {
	                        		e.printStackTrace();
	                        	}
	                        
	                        break;
                	}		
					
				}
				
				break;
		}
	}
	
	
	/**
	 * list_data and list_checked are parallel lists; addItem, removeItem and removeAll change both
	 * so that row positions stay aligned.
	 */
	private class ListViewAdapter extends BaseAdapter {

        private Context context = null;
        
        
        private LayoutInflater inflater = null;
        
        
        private ArrayList<measurepoint> list_data = new ArrayList<measurepoint>();
        private ArrayList<Boolean> list_checked = new ArrayList<Boolean>();


        public ListViewAdapter(Context mContext){
            super();

            this.context = mContext;
            
            
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void addItem(measurepoint addInfo)
        {
        	list_data.add(addInfo);
        	list_checked.add(false);
        }
        
        public void removeItem(int position) {
        	list_data.remove(position);
        	list_checked.remove(position);
        	refresh();
        }
        
        public void refresh() {
        	// Notifies through the fragment's mAdapter field, which setInit sets to the only
        	// instance of this adapter.
        	mAdapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list_data.size();
        }

        @Override
        public Object getItem(int position) {
            return list_data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Does not notify the list; the callers hide the pick panel at the same time.
         */
        public void removeAll() {
            list_data.clear();
            list_checked.clear();
        }
        
        public void setChecked(int position, boolean check) {
        	list_checked.set(position, check);
        }
        
        public boolean getChecked(int position) {
        	return list_checked.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            if (convertView == null) {
            	holder = new ViewHolder();
            	convertView = inflater.inflate(R.layout.point_pick_list_item, null);

            	holder.ckb_select = (CheckBox) convertView.findViewById(R.id.ckb_select);
            	holder.tv_pick_num = (TextView) convertView.findViewById(R.id.tv_pick_num);
            	holder.tv_pick_lon = (TextView) convertView.findViewById(R.id.tv_pick_lon);
            	holder.tv_pick_lat = (TextView) convertView.findViewById(R.id.tv_pick_lat);
            	
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            measurepoint mInfo = list_data.get(position);
            
            holder.ckb_select.setChecked(list_checked.get(position));
            holder.tv_pick_num.setText("[" + mInfo.getMeasurePointName() + "]");
            holder.tv_pick_lon.setText(Util.AppPointDecimalString(mInfo.getX(), 3));
            holder.tv_pick_lat.setText(Util.AppPointDecimalString(mInfo.getY(), 3));
            
            holder.ckb_select.setClickable(false);
            
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if (!lineAddFlag) {
                		
	                	// The toggle uses the checkbox as bound, which mirrors list_checked at the
	                	// last refresh.
	                	list_checked.set(position, !holder.ckb_select.isChecked());
	                	mAdapter.refresh();
	                	
                	} else {
                		// Line mode allows one checked row. For example, with row 0 checked,
                		// tapping row 2 unchecks every row and checks row 2, and tapping row 2
                		// again leaves no row checked.
                		if (mAdapter.getCount() > 0) {
							for (int i = 0; i < mAdapter.getCount(); i++) {
								mAdapter.setChecked(i, false);
							}
							list_checked.set(position, !holder.ckb_select.isChecked());
		                	mAdapter.refresh();
						}
                    }
                }

            });
            
            return convertView;
        }
    }
	
	/**
	 * Caches a row's child views so getView looks them up only when it inflates a new row.
	 */
	private class ViewHolder {
		public CheckBox ckb_select = null;
	    public TextView tv_pick_num = null;
	    public TextView tv_pick_lon = null;
	    public TextView tv_pick_lat = null;
	    public TextView tv_point_text = null;
	}
}
