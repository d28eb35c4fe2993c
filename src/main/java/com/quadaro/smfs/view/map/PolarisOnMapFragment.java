/*
 * Hosts an online map page in a WebView and connects it in both directions to whichever
 * measurement screen is active. On creation it finds the measurement fragment registered under the
 * current view id and borrows that fragment's Handler as mapHandler. It then sets up the WebView
 * and loads a server map URL built from the current work's background file, map origin, device
 * address and drawing preferences. The inner bridge is exposed to page scripts as FisApp, and each
 * call it receives is posted to javascript_handler. There it either runs a fisMap script back in
 * the page, or packs its arguments into a Bundle and sends a Message tagged with one of the what
 * codes below to mapHandler.
 */
package com.quadaro.smfs.view.map;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetLog;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppWebChromeClient;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.WebViewCallBack;
import com.quadaro.smfs.view.measure.FisMeasureBaseCADFragment;
import com.quadaro.smfs.view.measure.FisMeasureBaseFragment;
import com.quadaro.smfs.view.measure.MeasureBaseFragment;

/**
 * on-line 지도화면 View
 */
public class PolarisOnMapFragment extends Fragment {
	/**
	 * Message what codes sent to mapHandler; the receiving measurement fragment decides what each
	 * one means. asb_returnToastMessage passes page-chosen codes through the same what field, so a
	 * code the page sends that equals one of these values is indistinguishable from it.
	 */
	public static final int ACTION_FLY_IMAGE_ANALYSIS = 4000;
	public static final int ADD_LINE_SELECT_POINT = 4400;
	public static final int BOX_SELECTOR = 4003;
	public static final int CREATE_FIS_STD_POPUP = 1700;
	public static final int CREATE_POPUP_1 = 1500;
	public static final int CREATE_POPUP_2 = 1600;
	public static final int CREATE_POPUP_3 = 1601;
	public static final int CREATE_POPUP_4 = 1602;
	public static final int FINISHED_LOADING_RENDERING = 600;
	public static final int GET_MAP_POINT_INFO = 4002;
	public static final int LOAD_MAP_FINISH = 100;
	public static final int MEASURE_POINT_MAP_REMOVE_SELECTED = 500;
	public static final int MEASURE_POINT_MAP_SELECTED = 400;
	public static final int SELECT_CALC_POINT = 4001;
	public static final int SELECT_TREE_MOVE_TO_EDITVIEW = 1800;
	public static final int SHOWSELECTMODE_TEXT = 2100;
	public static final int STAKEOUT_ADD_DRAWING_POINT = 3200;
	public static final int STAKEOUT_ADD_RANDOM_POINT = 3100;
	public static final int STAKEOUT_ADD_SELECTION_POINT = 3300;
	public static final int STAKEOUT_ADD_SELECTION_POINT2 = 3400;
	public static final int STAKEOUT_ADD_SELECTION_POINT3 = 3500;
	public static final int STAKEOUT_POINT_MAP_SELECTED = 300;
	public static final int VERITCAL_POINT_MAP_SELECTED = 200;
	
	/**
	 * Cached once in setInit. Later code reads the current view id and the current work info
	 * through it, including inside bridge runnables.
	 */
	SmartMGApplication app = null;
	/**
	 * Read by getViewDrawOption and getViewDrawTextOption while the map URL is built in loadUrl.
	 */
	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;
	
	/**
	 * Handler of the active measurement fragment, assigned in setInit. It stays null when no
	 * fragment is registered under the current view's tag, or when the view id is not one of the
	 * cases handled there. Every Message built by the bridge is obtained from and sent to this
	 * handler.
	 */
	public Handler mapHandler = null;

	/**
	 * These views are looked up in setView, which must run before setWebView because the WebView
	 * clients and bridge runnables touch them.
	 */
	public WebView webview = null;	// 지도화면
	public FrameLayout lin_progressbar = null;		// 파일로딩시 표시되는 progressbar
	/**
	 * Shown while the page renders the drawing, separate from the page-load overlay above. Its
	 * percentage label is tv_rendering_percent.
	 */
	public FrameLayout lin_rendering_progressbar = null;
	public TextView tv_rendering_percent = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so any layout attributes on the layout's root that depend on a
		// parent are not applied.
		View view = inflater.inflate(R.layout.mapviewer_online, null);
		// The order matters: setInit fills app and pref, setView finds the views, and setFunc
		// configures the WebView and loads the URL using both. Any exception in this chain is
		// printed, and the view is still returned, possibly with no page loaded.
		try {
			setInit();
			setView(view);
			setFunc();
		} catch (Exception e) {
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
	
	/** 초기 설정 */
	private void setInit() throws Exception {
		// The casts assume the host activity's application is a SmartMGApplication. pref and edit
		// both come from its preferences manager.
		app = (SmartMGApplication) getActivity().getApplication();
		pref = ((SmartMGApplication) getActivity().getApplication()).getPreferencesManager().getSharedPreferences();
		edit = ((SmartMGApplication) getActivity().getApplication()).getPreferencesManager().getSharedPreferencesEditor();

		// 현재 화면에 해당하는 측량 Fragment의 handler를 가져옴
		switch (app.getCurrent_view()) {
			case ConstantValue.MEASURE_VIEW:
			case ConstantValue.CROSS_MEASURE_VIEW:
			case ConstantValue.PDC_GCP_MEASURE:
				MeasureBaseFragment measureFrag = (MeasureBaseFragment) getFragmentManager().findFragmentByTag(String.valueOf(app.getCurrent_view()));
				// A missing fragment leaves mapHandler null instead of throwing. onPageFinished
				// and endDrawingRendering check for null before sending.
				if (measureFrag != null) mapHandler = measureFrag.getMapHandler();
				break;
			case ConstantValue.FIS_MEASURE_VIEW:
			case ConstantValue.FIS_SURVEY_VIEW:
				FisMeasureBaseFragment fisMeasureFrag = (FisMeasureBaseFragment) getFragmentManager().findFragmentByTag(String.valueOf(app.getCurrent_view()));
				if (fisMeasureFrag != null) mapHandler = fisMeasureFrag.getMapHandler();
				break;
			case ConstantValue.FIS_MEASURE_CAD_VIEW:
			case ConstantValue.FIS_SURVEY_CAD_VIEW:
				FisMeasureBaseCADFragment fisMeasureCADFrag = (FisMeasureBaseCADFragment) getFragmentManager().findFragmentByTag(String.valueOf(app.getCurrent_view()));
				if (fisMeasureCADFrag != null) mapHandler = fisMeasureCADFrag.getMapHandler();
				break;
		}
	}
	
	/** 화면 설정 */
	private void setView(View view) throws Exception {
		// The two overlays and the percent label belong to the mapviewer_online layout inflated in
		// onCreateView.
		webview = (WebView) view.findViewById(R.id.webview);
		lin_progressbar = (FrameLayout) view.findViewById(R.id.lin_progressbar);
		lin_rendering_progressbar = (FrameLayout) view.findViewById(R.id.lin_rendering_progressbar);
		tv_rendering_percent = (TextView) view.findViewById(R.id.tv_rendering_percent);
	}
	
	/** 화면 기능 설정 */
	private void setFunc() throws Exception {
		setWebView();
	}
	
	/** Javascript 호출 핸들러 */
	private final Handler javascript_handler = new Handler();

	/** 위성지도 설정 */
	private void setWebView() throws Exception {
		// Package info for this app; only versionName is used.
		PackageInfo i = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0); // 버전 정보를 가져옴.
		// Every request made by the WebView then carries " appver=" followed by the version name
		// at the end of its User-Agent header.
		webview.getSettings().setUserAgentString(webview.getSettings().getUserAgentString() + " appver=" + i.versionName);
		webview.getSettings().setJavaScriptEnabled(true);		// javascript enable
		webview.getSettings().setUseWideViewPort(true);		// view로드시 화면 비율에 맞게 설정
		webview.getSettings().setSupportZoom(true);			// zoom 지원
		// A size is set here, but setAppCacheEnabled(false) below turns this cache off.
		// LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
		webview.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);	// cache 안씀
		webview.getSettings().setAppCacheEnabled(false);
		webview.getSettings().setBuiltInZoomControls(true);	// zoom 컨트롤
		// Pages from file URLs get no access to other file or cross-origin content. The map itself
		// is loaded from a server URL.
		webview.getSettings().setAllowFileAccessFromFileURLs(false);
		webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
		// Only public methods of the bridge marked @JavascriptInterface can be called from the
		// page, as FisApp.name(...).
		webview.addJavascriptInterface(new AndroidScrisptBridge(), "FisApp");	// WebView의 javacript와 java 연결
		webview.setWebViewClient(new WebViewCallBack() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Reports the finished load to the measurement screen with LOAD_MAP_FINISH and
				// hides the load overlay. With no handler, only the overlay is hidden.
				super.onPageFinished(view, url);
				if (mapHandler != null) mapHandler.sendEmptyMessage(LOAD_MAP_FINISH);
				lin_progressbar.setVisibility(View.GONE);	// progress bar GONE
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			// Does not call super, so nothing WebViewCallBack does per loaded resource runs here.
			@Override
			public void onLoadResource(WebView view, String url) {
			}
		});
		webview.setWebChromeClient(new AppWebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				lin_progressbar.setVisibility(View.VISIBLE);	// progress bar visible
				magnetLog.i("url loading = " + newProgress);
				if (newProgress >= 100) {
					lin_progressbar.setVisibility(View.GONE);	// progress bar GONE
				}
			}
		});

		// The settings, bridge and clients above are all in place before loading starts, so the
		// page can call FisApp from its first script.
		loadUrl();
	}
	
	/** 지도화면 Url 불러오기 */
	private void loadUrl() throws Exception {
		// workBgFile is the background drawing file of the current work. An empty name means there
		// is no background, and bg_js_file and geojson_file both stay empty.
		String bg_file_name = app.getCurrentWorkInfo().workBgFile;
		String base_map = "";
		String geojson_file = "";	// bg Geojson file
		String bg_js_file = "";
		if (!bg_file_name.equals("")) {
			// The text after the last dot is replaced with js, so plan.v2.dxf becomes plan.v2.js.
			// A non-empty name with no dot makes lastIndexOf return -1 and substring throw, which
			// ends loadUrl before any page is loaded.
			bg_js_file = bg_file_name.substring(0, bg_file_name.lastIndexOf(".")) + ".js";
		}
		// Sent to the page as nano_port, next to the device address sent as nano_add.
		String nano_port = "7224";
		
		// An encoding failure is printed and leaves geojson_file empty, so the page still loads,
		// just with no background file name.
		try {
            geojson_file = Util.encodeDrawFileName(bg_js_file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The selected map origin of the work's coordinate system, converted to text and sent as
		// base_map.
		base_map = String.valueOf(app.getCurrentWorkInfo().workCoord.workMap.getMapSelected());	// 지도원점 값에 따라 설정되는 값 가져오기
		
		// Query values are joined as they are. Only geojson_file passes through
		// Util.encodeDrawFileName first.
		String url = URL.REQ_URL + "fis_req_mobile_map.do";
		url += "?base_map=" + base_map;				// ★ 지도원점 지정 ★
		url += "&geojson_file=" + geojson_file;
		url += "&nano_add=" + app.getNano_ip_address();
		url += "&nano_port=" + nano_port;

		// view option 값 전달
		url += "&view_option=" + getViewDrawOption();
		// Both view options are sent inverted from their stored values. See the two getters below
		// for the arithmetic.
		url += "&view_text_option=" + getViewDrawTextOption();

		// Loading is asynchronous. Progress and completion come back through the Chrome and
		// WebView clients set in setWebView.
		webview.loadUrl(url);
	}

	/** 도면 그리기 처리 옵션 값 */
	private int getViewDrawOption(){
		// The stored value is reversed against 10. The default 5 gives 5, a stored 8 gives 2, and
		// a stored 0 gives 10.
		int view_option = 5;
		return 10 - pref.getInt("VIEW_DRAWING_OPTION", view_option);
	}

	/** Text 그리기 처리 옵션 값 */
	private int getViewDrawTextOption(){
		// The stored value is reversed against 4. The default 0 sends 4, and a stored 3 sends 1.
		return 4 - pref.getInt("VIEW_DRAWING_TEXT_OPTION", 0);
	}

	
	/** 지도화면에 현재위치 마커 표시 */
	public void drawMyMarker(double lon, double lat) throws Exception {
		// Coordinates are joined using Java's double formatting: lon 127.5 and lat 37.25 give
		// fisMap.addPnMyPositionMarker(127.5, 37.25). This method calls loadUrl directly rather
		// than posting, so callers must already be on the UI thread, as WebView requires.
		webview.loadUrl("javascript:fisMap.addPnMyPositionMarker("+lon+", "+lat+")");
	}
	
	/** 지도화면에 임시위치 표시 */
	public void drawTempMeasurePoint(double lon, double lat, int pname) throws Exception {
		// pname is wrapped in quotes, so the page receives a string: pname 12 becomes '12'. Like
		// drawMyMarker, it runs loadUrl directly and must be called on the UI thread.
		webview.loadUrl("javascript:fisMap.stakedout_temp_posMap("+String.valueOf(lon)+", "+String.valueOf(lat)+", '"+pname+"')");
	}
	
	
	/** javascript-android 연동 InnerClass */
	private class AndroidScrisptBridge {
		
		@JavascriptInterface
		public void checkAppCall() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// javascript 함수 checkAppCall을 호출
					webview.loadUrl("javascript:checkAppCall()");
				}
			});
		}

		@JavascriptInterface
		public void callLoadScript() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// file_path is not a Java value. It is a name resolved in the page's own scope
					// when the script runs. The same holds for lon, lat, zoom_level, isShow and
					// every other bare name in the scripts below.
					webview.loadUrl("javascript:loadScript(file_path)");
				}
			});
		}

		@JavascriptInterface
		public void moveCurrentPosition() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Centers the map using the lon, lat and zoom_level currently defined in the
					// page; Java passes nothing.
					webview.loadUrl("javascript:fisMap.moveCenter(lon, lat, zoom_level)");
				}
			});
		}

		@JavascriptInterface
		public void moveCurrentPosition_level() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Level variant of the centering call, with the same page-scope arguments.
					webview.loadUrl("javascript:fisMap.moveCenter_level(lon, lat, zoom_level)");
				}
			});
		}

		/**
		 * Zoom steps go straight to the page's map functions. No zoom state is kept on the Java
		 * side.
		 */
		@JavascriptInterface
		public void zoomIn() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Zoom In
					webview.loadUrl("javascript:fisMap.mapZoomIn()");
				}
			});
		}

		@JavascriptInterface
		public void zoomOut() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Zoom Out
					webview.loadUrl("javascript:fisMap.mapZoomOut()");
				}
			});
		}

		/**
		 * Background and layer switches from here to viewMStakeoutLayer each run one page
		 * function. Those that pass isShow use the page's own current isShow value.
		 */
		@JavascriptInterface
		public void viewNonMapLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 배경지도 없음
					webview.loadUrl("javascript:fisMap.viewNonMapLayer()");
				}
			});
		}

		/**
		 * Runs the page's satellite layer switch. No value is passed from Java, so the page
		 * function alone decides the result.
		 */
		@JavascriptInterface
		public void viewDaumSatelliteLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Daum 위성지도 보기/끄기
					webview.loadUrl("javascript:fisMap.viewDaumSatelliteLayer()");
				}
			});
		}

		@JavascriptInterface
		public void viewDaumStreetLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Daum 일반지도 보기/끄기
					webview.loadUrl("javascript:fisMap.viewDaumStreetLayer()");
				}
			});
		}

		@JavascriptInterface
		public void viewDaumHybridLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Daum 위성하이브리드 보기/끄기
					webview.loadUrl("javascript:fisMap.viewDaumHybridLayer(isShow)");
				}
			});
		}

		@JavascriptInterface
		public void viewDrawingLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 도면 보기/끄기
					webview.loadUrl("javascript:fisMap.viewDrawingLayer(isShow)");
				}
			});
		}

		@JavascriptInterface
		public void viewMyPositionLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 현재위치 레이어 보기/끄기.
					webview.loadUrl("javascript:fisMap.viewMyPositionLayer(isShow)");
				}
			});
		}

		@JavascriptInterface
		public void viewMeasureLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측 Point, Line 레이어 보기/끄기.
					webview.loadUrl("javascript:fisMap.viewMeasureLayer(isShow)");
				}
			});
		}

		/**
		 * Design and measurement layers come in pairs, D for design and M for measured, for the
		 * vertical, cross and stakeout modes.
		 */
		@JavascriptInterface
		public void viewDVerticalLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 연직선 설계 - 설계 Point, Line 레이어 보기/끄기.
					webview.loadUrl("javascript:fisMap.viewDVerticalLayer(isShow)");
				}
			});
		}

		@JavascriptInterface
		public void viewMVerticalLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 연직선 측설 - 관측 Point, Line 레이어 보기/끄기.
					webview.loadUrl("javascript:fisMap.viewMVerticalLayer(isShow)");
				}
			});
		}

		@JavascriptInterface
		public void viewDCrossLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Cross 교각 교점법 - 설계 Point 레이어 보기/끄기.
					webview.loadUrl("javascript:fisMap.viewDCrossLayer(isShow)");
				}
			});
		}

		@JavascriptInterface
		public void viewMCrossLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Cross 교각 교점법 - 관측 Point 레이어 보기/끄기.
					webview.loadUrl("javascript:fisMap.viewMCrossLayer(isShow)");
				}
			});
		}

		@JavascriptInterface
		public void viewDStakeoutLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Stakeout - 설계 Point, Line 레이어 보기/끄기.
					webview.loadUrl("javascript:fisMap.viewDStakeoutLayer(isShow)");
				}
			});
		}

		@JavascriptInterface
		public void viewMStakeoutLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Stakeout - 관측 Point, Line 레이어 보기/끄기.
					webview.loadUrl("javascript:fisMap.viewMStakeoutLayer(isShow)");
				}
			});
		}

		/**
		 * Unlike drawMyMarker, which embeds coordinates from Java, this variant makes the page
		 * reuse its own lon and lat.
		 */
		@JavascriptInterface
		public void addPnMyPositionMarker() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 현재위치 Point.
					webview.loadUrl("javascript:fisMap.addPnMyPositionMarker(lon, lat)");
				}
			});
		}

		@JavascriptInterface
		public void removePnMyMarker() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 현재위치 Point 제거.
					webview.loadUrl("javascript:fisMap.removePnMyMarker()");
				}
			});
		}

		/**
		 * All seven arguments, from lon to data_type, are read from the page's scope. The page
		 * draws on the measurement point layer named in the comment.
		 */
		@JavascriptInterface
		public void addPnMeasurePoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측Point에 대한 Text 및 Marker 생성(layer=m_point).
					webview.loadUrl("javascript:fisMap.addPnMeasurePoint(lon, lat, point_name, text_size, point_idx, position, data_type)");
				}
			});
		}

		@JavascriptInterface
		public void addPnMeasureLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측Line 생성(layer=m_line).
					webview.loadUrl("javascript:fisMap.addPnMeasureLine(prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}

		/**
		 * Variant 2 adds point_idx ahead of the two end coordinates. Variant 3 below adds both
		 * point_idx and line_idx.
		 */
		@JavascriptInterface
		public void addPnMeasureLine2() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측Line 생성(layer=m_line).
					webview.loadUrl("javascript:fisMap.addPnMeasureLine2(point_idx, prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}

		@JavascriptInterface
		public void addPnMeasureLine3() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측Line 생성(layer=m_line).
					webview.loadUrl("javascript:fisMap.addPnMeasureLine3(point_idx, line_idx, prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}

		@JavascriptInterface
		public void removePnMeasureLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측Line 제거(layer=m_line).
					webview.loadUrl("javascript:fisMap.removePnMeasureLine(point_idx, point_id)");
				}
			});
		}
		
		/**
		 * Removes all measurement lines, yet still passes the page's point_idx and point_id to the
		 * page function.
		 */
		@JavascriptInterface
		public void removeAllPnMeasureLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측Line 전체제거(layer=m_line).
					webview.loadUrl("javascript:fisMap.removeAllPnMeasureLine(point_idx, point_id)");
				}
			});
		}
		

		/**
		 * Temporary marker for a map click. removePnTempMeasurePoint clears it from the same
		 * temp_point layer.
		 */
		@JavascriptInterface
		public void addPnTempMeasurePoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 지도 클릭시 현재위치 Point에 대한 Text 및 Marker 생성(layer=temp_point)
					webview.loadUrl("javascript:fisMap.addPnTempMeasurePoint(lon, lat, point_name, text_size)");
				}
			});
		}

		@JavascriptInterface
		public void removePnTempMeasurePoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 지도 클릭시 생성된 현재위치 Point에 대한 Text 및 Marker 제거(layer=temp_point)
					webview.loadUrl("javascript:fisMap.removePnTempMeasurePoint()");
				}
			});
		}

		@JavascriptInterface
		public void removePnMeasurePoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측포인트 제거(layer=m_point).
					webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
				}
			});
		}

		/**
		 * Stakeout design points take the same seven page-scope arguments as measurement points,
		 * but go to the design layer.
		 */
		@JavascriptInterface
		public void addPnStakeoutDesignPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 설계Point에 대한 Text 및 Marker 생성(layer=d_point).
					webview.loadUrl("javascript:fisMap.addPnStakeoutDesignPoint(lon, lat, point_name, text_size, point_idx, position, data_type)");
				}
			});
		}

		@JavascriptInterface
		public void addPnStakeoutDesignLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 설계Line표시선 생성(layer=d_line).
					webview.loadUrl("javascript:fisMap.addPnStakeoutDesignLine(prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}

		/**
		 * Centers the map on the design point whose index is point_idx in the page scope.
		 */
		@JavascriptInterface
		public void selectPnStakeoutDesignPointFromAppSpinner() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 앱의 현재위치 스피너에서 선택한 설계Point에 Center 이동.
					webview.loadUrl("javascript:fisMap.selectPnStakeoutDesignPointFromAppSpinner(point_idx)");
				}
			});
		}

		/**
		 * Guard lines are drawn on a separate temporary layer, so removePnStakeoutDesignGuardLine
		 * clears them without touching design lines.
		 */
		@JavascriptInterface
		public void addPnStakeoutDesignGuardLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Stakeout 설계Point 대한 안내선 생성(layer=d_temp_guard_line).
					webview.loadUrl("javascript:fisMap.addPnStakeoutDesignGuardLine(prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}

		@JavascriptInterface
		public void removePnStakeoutDesignGuardLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Stakeout 설계Point 대한 안내선 제거(layer=d_temp_guard_line).
					webview.loadUrl("javascript:fisMap.removePnStakeoutDesignGuardLine()");
				}
			});
		}

		@JavascriptInterface
		public void addPnTempStakeoutPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 지도 클릭시 현재위치 ponint에 대한 Text 및 Marker 생성(layer=temp_point)
					webview.loadUrl("javascript:fisMap.addPnTempStakeoutPoint(lon, lat, point_name, text_size)");
				}
			});
		}

		@JavascriptInterface
		public void removePnTempStakeoutPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 지도 클릭시 생성된 현재위치 ponint에 대한 Text 및 Marker 제거(layer=temp_point)
					webview.loadUrl("javascript:fisMap.removePnTempStakeoutPoint()");
				}
			});
		}

		@JavascriptInterface
		public void addPnStakeoutPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측포인트 생성(layer=stakeout_point).
					webview.loadUrl("javascript:fisMap.addPnStakeoutPoint(lon, lat, point_name, text_size, point_idx, position, data_type)");
				}
			});
		}

		@JavascriptInterface
		public void removePnStakeoutPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측포인트 제거(layer=stakeout_point).
					webview.loadUrl("javascript:fisMap.removePnStakeoutPoint()");
				}
			});
		}

		@JavascriptInterface
		public void removePnStakeoutDesignPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Stakeout 설계포인트 제거(layer=d_point).
					webview.loadUrl("javascript:fisMap.removePnStakeoutDesignPoint()");
				}
			});
		}

		/**
		 * The vertical-design calls below mirror the stakeout ones above, using the same argument
		 * names and layer pattern.
		 */
		@JavascriptInterface
		public void addPnVerticalDesignPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 설계Point에 대한 Text 및 Marker 생성(layer=d_point).
					webview.loadUrl("javascript:fisMap.addPnVerticalDesignPoint(lon, lat, point_name, text_size, point_idx, position, data_type)");
				}
			});
		}

		@JavascriptInterface
		public void addPnVerticalDesignGuardLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Stakeout 설계Point 대한 안내선 생성(layer=d_temp_guard_line).
					webview.loadUrl("javascript:fisMap.addPnVerticalDesignGuardLine(prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}

		@JavascriptInterface
		public void removePnVerticalDesignGuardLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Stakeout 설계Point 대한 안내선 제거(layer=d_temp_guard_line).
					webview.loadUrl("javascript:fisMap.removePnVerticalDesignGuardLine()");
				}
			});
		}

		@JavascriptInterface
		public void addPnVerticalDesignLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 연직선측설 설계Line 생성(layer=d_vertical_line).
					webview.loadUrl("javascript:fisMap.addPnVerticalDesignLine(prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}

		@JavascriptInterface
		public void addPnTempVerticalCrossPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 지도 클릭시 현재위치 Point에 대한 Text 및 Marker 생성(layer=temp_point)
					webview.loadUrl("javascript:fisMap.addPnTempVerticalCrossPoint(lon, lat, point_name, text_size)");
				}
			});
		}

		@JavascriptInterface
		public void removePnTempVerticalCrossPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 지도 클릭시 생성된 현재위치 Point에 대한 Text 및 Marker 제거(layer=temp_point)
					webview.loadUrl("javascript:fisMap.removePnTempVerticalCrossPoint()");
				}
			});
		}

		@JavascriptInterface
		public void selectPnVerticalDesignPointFromAppSpinner() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 앱의 현재위치 스피너에서 선택한 설계Point에 Center 이동.
					webview.loadUrl("javascript:fisMap.selectPnVerticalDesignPointFromAppSpinner(point_idx)");
				}
			});
		}

		@JavascriptInterface
		public void addPnVerticalPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측Point에 대한 Text 및 Marker 생성(layer=m_point).
					webview.loadUrl("javascript:fisMap.addPnVerticalPoint(lon, lat, point_name, text_size, point_idx, position, data_type)");
				}
			});
		}

		@JavascriptInterface
		public void removePnVerticalPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 관측Point 제거(layer=m_point).
					webview.loadUrl("javascript:fisMap.removePnVerticalPoint()");
				}
			});
		}

		@JavascriptInterface
		public void addPnVerticalLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 연직선측설 관측Line 생성(layer=m_vertical_line).
					webview.loadUrl("javascript:fisMap.addPnVerticalLine(prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}

		@JavascriptInterface
		public void removeAllPnVerticalMeasureLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 연직선측설 관측Line 전체 제거(layer=m_vertical_line).
					webview.loadUrl("javascript:fisMap.removeAllPnVerticalMeasureLine()");
				}
			});
		}

		/**
		 * The cross-design line is drawn from a center point to a target, with the target's index,
		 * position and type from the page.
		 */
		@JavascriptInterface
		public void addPnCrossDesignPointLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 교각교점법 Cross형 설계Line 생성(layer=d_cross_line).
					webview.loadUrl("javascript:fisMap.addPnCrossDesignPointLine(center_lon, center_lat, target_lon, target_lat, target_point_idx, target_position, target_type)");
				}
			});
		}

		@JavascriptInterface
		public void removePnCrossDesignPointLine() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 교각교점법 Cross형 설계Line 제거(layer=d_cross_line).
					webview.loadUrl("javascript:fisMap.removePnCrossDesignPointLine()");
				}
			});
		}

		@JavascriptInterface
		public void addPnCrossPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 교각교점법 관측Point에 대한 Text 및 Marker 생성(layer=m_point).
					webview.loadUrl("javascript:fisMap.addPnCrossPoint(lon, lat, point_name, text_size, point_idx, position, data_type)");
				}
			});
		}

		@JavascriptInterface
		public void removePnCrossPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 교각교점법 관측포인트 제거(layer=m_point).
					webview.loadUrl("javascript:fisMap.removePnCrossPoint()");
				}
			});
		}

		/**
		 * Page-scope counterpart of drawTempMeasurePoint, calling the same stakedout_temp_posMap
		 * function with the page's lon, lat and pname.
		 */
		@JavascriptInterface
		public void addTempPoint() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 임시 위치에 대한 Text 및 Marker 생성.
					webview.loadUrl("javascript:fisMap.stakedout_temp_posMap(lon, lat, pname)");
				}
			});
		}

		/**
		 * Public API layers are added by name with layers, styles and an initial is_show, all from
		 * the page scope.
		 */
		@JavascriptInterface
		public void addPublicLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 공공API 레이어 추가.
					webview.loadUrl("javascript:fisMap.addPublicLayer(layer_name, layers, styles, is_show)");
				}
			});
		}

		@JavascriptInterface
		public void viewPublicLayer() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 공공API 레이어 보기.
					webview.loadUrl("javascript:fisMap.viewPublicLayer(layer_name, is_show)");
				}
			});
		}

		/**
		 * Point ids arrive as strings and are parsed here. A non-numeric point_idx or
		 * point_position throws NumberFormatException, and a null mapHandler throws
		 * NullPointerException. Both are caught below, and no message is sent.
		 */
		@JavascriptInterface
		public void selectPnMeasurePoint(final String point_idx, final String point_position, final String point_id) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 선택한 관측포인트 정보를 handler로 전달.
					try {
						Message msg = mapHandler.obtainMessage();

						Bundle bun = new Bundle();
						bun.putInt("point_idx", Integer.parseInt(point_idx));
						bun.putInt("point_position", Integer.parseInt(point_position));
						bun.putString("point_id", point_id);
						msg.setData(bun);

						// what is set only on the plain measurement view. On any other view the
						// message is still sent, with what left as obtainMessage returned it.
						if(app.getCurrent_view()==ConstantValue.MEASURE_VIEW) msg.what = MEASURE_POINT_MAP_SELECTED;
						mapHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void selectRemovePnMeasurePoint(final String point_idx, final String point_position, final String point_id) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 삭제할 관측포인트 정보를 handler로 전달.
					try {
						Message msg = mapHandler.obtainMessage();

						Bundle bun = new Bundle();
						bun.putInt("point_idx", Integer.parseInt(point_idx));
						bun.putInt("point_position", Integer.parseInt(point_position));
						bun.putString("point_id", point_id);
						msg.setData(bun);

						// Same view rule as selection, but with MEASURE_POINT_MAP_REMOVE_SELECTED.
						if(app.getCurrent_view()==ConstantValue.MEASURE_VIEW) msg.what = MEASURE_POINT_MAP_REMOVE_SELECTED;
						mapHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void selectPnDesignPoint(final String point_idx, final String point_position, final String point_id) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// 선택한 설계포인트 정보를 handler로 전달.
					try {
						// An empty point_idx means nothing was picked, and no message is sent.
						if (!point_idx.equals("")) {
							Message msg = mapHandler.obtainMessage();

							Bundle bun = new Bundle();
							bun.putInt("point_idx", Integer.parseInt(point_idx));
							bun.putInt("point_position", Integer.parseInt(point_position));
							bun.putString("point_id", point_id);
							msg.setData(bun);

							// Cross measurement maps to VERITCAL_POINT_MAP_SELECTED and the plain
							// measurement view to STAKEOUT_POINT_MAP_SELECTED. Other views get
							// what left as obtained.
							switch ( app.getCurrent_view() ) {
								case ConstantValue.CROSS_MEASURE_VIEW:
									msg.what = VERITCAL_POINT_MAP_SELECTED;
									break;
								case ConstantValue.FIS_MEASURE_VIEW:
									msg.what = STAKEOUT_POINT_MAP_SELECTED;
									break;
							}
							mapHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void createStdPopup(final String std_idx) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// std_idx must parse as an int. Otherwise the exception is printed and the
						// popup request is dropped.
						Message msg = mapHandler.obtainMessage();
						Bundle bun = new Bundle();
						bun.putInt("std_idx", Integer.parseInt(std_idx));
						msg.setData(bun);
						msg.what = CREATE_FIS_STD_POPUP;
						mapHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void selectTree(final String inv_idx) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// inv_idx is parsed the same way and sent with
						// SELECT_TREE_MOVE_TO_EDITVIEW.
						Message msg = mapHandler.obtainMessage();

						Bundle bun = new Bundle();
						bun.putInt("inv_idx", Integer.parseInt(inv_idx));
						msg.setData(bun);
						msg.what = SELECT_TREE_MOVE_TO_EDITVIEW;
						mapHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void returnMapPointInfo(final double lon, final double lat) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// Coordinates arrive as doubles but are stored as strings, so 127.5
						// becomes "127.5". Receivers must read the lon and lat keys with
						// getString.
						Message msg = mapHandler.obtainMessage();

						Bundle bun = new Bundle();
						bun.putString("lon", String.valueOf(lon));
						bun.putString("lat", String.valueOf(lat));
						msg.setData(bun);

						msg.what = GET_MAP_POINT_INFO;
						mapHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void selectImageAnalysis(final String pos_idx) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// pos_idx is parsed to an int and sent with ACTION_FLY_IMAGE_ANALYSIS.
						Message msg = mapHandler.obtainMessage();

						Bundle bun = new Bundle();
						bun.putInt("pos_idx", Integer.parseInt(pos_idx));
						msg.setData(bun);

						msg.what = ACTION_FLY_IMAGE_ANALYSIS;
						mapHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void selectPnDesignPointForAddLine(final String point_idx, final String point_position, final String point_id) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// Unlike selectPnDesignPoint, there is no empty check and the code is
						// always ADD_LINE_SELECT_POINT, whatever the current view.
						Message msg = mapHandler.obtainMessage();

						Bundle bun = new Bundle();
						bun.putInt("point_idx", Integer.parseInt(point_idx));
						bun.putInt("point_position", Integer.parseInt(point_position));
						bun.putString("point_id", point_id);
						msg.setData(bun);

						msg.what = ADD_LINE_SELECT_POINT;
						mapHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void createPnPopup(final String point_idx, final String point_position, final String point_id, final String point_data_type) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// An empty point_idx suppresses the popup. point_data_type is forwarded as
						// text, not parsed.
						if (!point_idx.equals("")) {
							Message msg = mapHandler.obtainMessage();
							Bundle bun = new Bundle();
							bun.putInt("point_idx", Integer.parseInt(point_idx));
							bun.putInt("point_position", Integer.parseInt(point_position));
							bun.putString("point_id", point_id);
							bun.putString("point_data_type", point_data_type);
							msg.setData(bun);
							msg.what = CREATE_POPUP_1;
							mapHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void createReferencePointPopup(final String gid) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// gid is parsed to an int and sent with CREATE_POPUP_3.
						Message msg = mapHandler.obtainMessage();
						Bundle bun = new Bundle();
						bun.putInt("gid", Integer.parseInt(gid));
						msg.setData(bun);
						msg.what = CREATE_POPUP_3;
						mapHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void createCalibrationPointPopup(final String pos) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// pos is parsed to an int and sent with CREATE_POPUP_4.
						Message msg = mapHandler.obtainMessage();
						Bundle bun = new Bundle();
						bun.putInt("pos", Integer.parseInt(pos));
						msg.setData(bun);
						msg.what = CREATE_POPUP_4;
						mapHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void createPnDistancePopup(final String point_idx, final String point_position, final String point_id, final String point_data_type, final String lon, final String lat) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// lon and lat stay strings under point_lon and point_lat. clickCalcPoint,
						// by contrast, stores doubles.
						Message msg = mapHandler.obtainMessage();
						Bundle bun = new Bundle();
						bun.putInt("point_idx", Integer.parseInt(point_idx));
						bun.putInt("point_position", Integer.parseInt(point_position));
						bun.putString("point_id", point_id);
						bun.putString("point_data_type", point_data_type);
						bun.putString("point_lon", lon);
						bun.putString("point_lat", lat);
						msg.setData(bun);
						msg.what = CREATE_POPUP_2;
						mapHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		@JavascriptInterface
		public void setPointSelectMode() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// select_mode is read from the page scope.
					webview.loadUrl("javascript:fisMap.setPointSelectMode(select_mode)");
				}
			});
		}
		
		@JavascriptInterface
		public void showSelectPointText() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// A bare SHOWSELECTMODE_TEXT message with no data.
						Message msg = mapHandler.obtainMessage();
						msg.what = SHOWSELECTMODE_TEXT;
						mapHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		/** 도면 렌더링 시작 시 progressbar 표시 */
		@JavascriptInterface
		public void startDrawingRendering() {

			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// The percent text is not reset here; endDrawingRendering resets it to 0% when
					// it hides the overlay.
					lin_rendering_progressbar.setVisibility(View.VISIBLE);

				}
			});
		}

		/** 도면 렌더링 종료 알림 후 progressbar 숨김 */
		@JavascriptInterface
		public void endDrawingRendering() {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// The finish code is sent at once, while the overlay hides 4000 ms later.
					if (mapHandler != null) mapHandler.sendEmptyMessage(FINISHED_LOADING_RENDERING);
					try {
						// Created inside a runnable that already runs on javascript_handler's
						// thread, so the delayed hide runs on that same thread.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								lin_rendering_progressbar.setVisibility(View.GONE);	// progress bar GONE
								tv_rendering_percent.setText("0%");
							}
						}, 4000); // 4초후 실행
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}

		@JavascriptInterface
		public void sendRenderingPercent(final int percent) {
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// percent is shown as given, so 37 becomes 37%. It is not clamped to 0–100.
					String str_percent = percent+"%";
					tv_rendering_percent.setText(str_percent);
				}
			});
		}


		/** layer 이름 목록 수신 (처리 없음) */
		@JavascriptInterface
		public void sendLayerNmArr(final String[] layer_name_arr){
			// The posted runnable is empty, so the array is received and discarded.
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		/** 점 추가 활성화*/
		@JavascriptInterface
		public void setActivate_add_stakeout_point(final boolean activate_add_stakeout_point){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// The boolean becomes a JavaScript literal: true gives
					// fisMap.set_activate_add_stakeout_point(true).
					webview.loadUrl("javascript:fisMap.set_activate_add_stakeout_point("+activate_add_stakeout_point+")");
				}
			});
		}

		/** 도면 점 선택 활성화*/
		@JavascriptInterface
		public void activate_stakeout_select_drawing(){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Turns on picking points from the drawing. all_stop_activate_stakeout_select
					// turns picking off.
					webview.loadUrl("javascript:fisMap.activate_stakeout_select_drawing()");
				}
			});
		}

		/** 임의 점 선택 활성화*/
		@JavascriptInterface
		public void activate_stakeout_select_anywhere_point(){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Turns on picking any point on the map. The picked coordinates come back
					// through clickMapPoint2.
					webview.loadUrl("javascript:fisMap.activate_stakeout_select_anywhere_point()");
				}
			});
		}

		/** 점 선택 비/활성화 OFF*/
		@JavascriptInterface
		public void all_stop_activate_stakeout_select(){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Calls all_stop_activate_stakeout_select. The similarly named
					// all_stop_stakeout_activate_select method below calls a different page
					// function.
					webview.loadUrl("javascript:fisMap.all_stop_activate_stakeout_select()");
				}
			});
		}

		/** 지도에서 클릭한 임의 점 좌표를 handler로 전달 */
		@JavascriptInterface
		public void clickMapPoint2(final double n_value, final double e_value){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
                    // n_value is stored as latitude and e_value as longitude.
                    // clickMapPoint2(37.25, 127.5) gives random_point_lat 37.25 and
                    // random_point_lon 127.5.
                    Message msg = mapHandler.obtainMessage();
                    Bundle bun = new Bundle();
                    bun.putDouble("random_point_lon", e_value);
                    bun.putDouble("random_point_lat", n_value);
                    msg.what = STAKEOUT_ADD_RANDOM_POINT;
                    msg.setData(bun);
                    mapHandler.sendMessage(msg);
				}
			});
		}

		/** 선택한 점 목록을 handler로 전달 */
		@JavascriptInterface
		public void asb_pickDrawingPoint3(final String plist){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {

					Message msg = mapHandler.obtainMessage();
					Bundle bun = new Bundle();
					// plist is forwarded as received. Its format is set by the page and read by
					// the receiver.
					bun.putString("plist", plist);
					msg.setData(bun);

					msg.what = STAKEOUT_ADD_SELECTION_POINT3;
					mapHandler.sendMessage(msg);
				}
			});
		}

		/** 영역 선택 시작 여부를 handler로 전달 */
		@JavascriptInterface
		public void asb_isStartSelectBox(final boolean isStart){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {

					Message msg = mapHandler.obtainMessage();
					Bundle bun = new Bundle();
					// Tells the receiver whether a box selection has started (true) or not
					// (false).
					bun.putBoolean("isStart", isStart);
					msg.setData(bun);

					msg.what = BOX_SELECTOR;
					mapHandler.sendMessage(msg);
				}
			});
		}

		/** 선택한 도면 geometry를 handler로 전달 */
		@JavascriptInterface
		public void asb_pickDrawingPoint(final String geometry_str){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {

					Message msg = mapHandler.obtainMessage();
					Bundle bun = new Bundle();
					// The geometry string is forwarded as received, with
					// STAKEOUT_ADD_SELECTION_POINT.
					bun.putString("geometry_str", geometry_str);
					msg.setData(bun);

					msg.what = STAKEOUT_ADD_SELECTION_POINT;
					mapHandler.sendMessage(msg);
				}
			});
		}

		/** 선택한 도면 점 정보를 handler로 전달 */
		@JavascriptInterface
		public void asb_pickDrawingPoint2(final String lon, final String lat, final String alt, final String text){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {

					Message msg = mapHandler.obtainMessage();
					Bundle bun = new Bundle();
					// All four values stay strings, sent with STAKEOUT_ADD_SELECTION_POINT2.
					bun.putString("lon", lon);
					bun.putString("lat", lat);
					bun.putString("alt", alt);
					bun.putString("text", text);
					msg.setData(bun);

					msg.what = STAKEOUT_ADD_SELECTION_POINT2;
					mapHandler.sendMessage(msg);
				}
			});
		}

		/** 점 선택 활성화 OFF*/
		@JavascriptInterface
		public void all_stop_stakeout_activate_select(){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// Calls all_stop_stakeout_activate_select in the page.
					webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");
				}
			});
		}

        /**
         * 전달받은 코드를 message what 값으로 handler에 전달
         */
        @JavascriptInterface
        public void asb_returnToastMessage(final int ret) {
            javascript_handler.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = mapHandler.obtainMessage();
                    // The page chooses the what code directly. asb_returnToastMessage(4400) would
                    // arrive exactly like ADD_LINE_SELECT_POINT, so page codes and the constants
                    // above share one space.
                    msg.what = ret;
                    mapHandler.sendMessage(msg);
                }
            });
        }

		/** 지도 중심 좌표 저장 */
		@JavascriptInterface
		public void getMapCenter(final double lon, final double lat){
			javascript_handler.post(new Runnable() {

				@Override
				public void run() {
					// The raw map center is kept in FisGlobal, with n taken from lat and e from
					// lon, before conversion.
					FisGlobal.center_map_n = lat ;
					FisGlobal.center_map_e= lon;
					// daum tm 좌표 구해오기
                    measurepoint mp = new measurepoint();
                    // The conversion uses the current work's coordinate system and display
                    // settings, so it depends on whichever work is active when the page reports.
                    mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                    mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);

					mp.setMpLonMap(lat);
					mp.setMpLatMap(lon);
					// Height is fixed at 0.0; only the planar result is kept.
					mp.setMpHeightMap(0.0);

                    // After the calculation, origin X and Y are copied into the globals
                    // center_coord_n and center_coord_e.
                    mp.autoCalcByDaumTm();
					FisGlobal.center_coord_n = mp.getOriginX();
					FisGlobal.center_coord_e = mp.getOriginY();
				}
			});
		}

		/** 거리계산 동작*/
		@JavascriptInterface
		public void setPToPDistance(){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// flag_cal_distance is read from the page scope.
					webview.loadUrl("javascript:fisMap.setPToPDistance(flag_cal_distance)");
				}
			});
		}

		/** 선택한 계산용 포인트를 handler로 전달 */
		@JavascriptInterface
		public void clickCalcPoint(final double point_lon, final double  point_lat, final int type){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					// lon, lat and type are stored under plain keys with SELECT_CALC_POINT. The
					// string overload and clickCalcPoint2 send the same code.
					Message msg = mapHandler.obtainMessage();
					Bundle bun = new Bundle();
					bun.putDouble("lon", point_lon);
					bun.putDouble("lat", point_lat);
					bun.putInt("type", type);
					msg.setData(bun);
					msg.what = SELECT_CALC_POINT;
					mapHandler.sendMessage(msg);
				}
			});
		}

		/** 선택한 계산용 포인트를 handler로 전달 */
		@JavascriptInterface
		public void clickCalcPoint(final String  point_lon, final String  point_lat, final int type){
			javascript_handler.post(new Runnable() {
				@Override
				public void run() {
					Message msg = mapHandler.obtainMessage();
					Bundle bun = new Bundle();
					// The strings are converted with Util.convertStrToDouble, so receivers see the
					// same double keys as with the numeric overload.
					bun.putDouble("lon", Util.convertStrToDouble(point_lon));
					bun.putDouble("lat", Util.convertStrToDouble(point_lat));
					bun.putInt("type", type);
					msg.setData(bun);
					msg.what = SELECT_CALC_POINT;
					mapHandler.sendMessage(msg);
				}
			});
		}

		/** 선택한 계산용 포인트 정보를 handler로 전달 */
		@JavascriptInterface
        public void clickCalcPoint2(final String  point_idx, final String point_lon, final String point_lat, final String point_data_type, final int type){
            javascript_handler.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = mapHandler.obtainMessage();
                    Bundle bun = new Bundle();
                    // Unlike the other SELECT_CALC_POINT senders, keys carry a point_ prefix, and
                    // point_idx and point_data_type are ints. Receivers have to tell the two
                    // layouts apart by key.
                    bun.putInt("point_idx", Util.convertStrToInteger(point_idx));
                    bun.putDouble("point_lon", Util.convertStrToDouble(point_lon));
                    bun.putDouble("point_lat", Util.convertStrToDouble(point_lat));
                    bun.putInt("point_data_type", Util.convertStrToInteger(point_data_type));
                    bun.putInt("type", type);
                    msg.setData(bun);
                    msg.what = SELECT_CALC_POINT;
                    mapHandler.sendMessage(msg);
                }
            });
        }
	}
}
