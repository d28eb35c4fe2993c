/*
 * Hosts the measurement map page in a WebView, loaded from "fis_map_for_measure.do" appended to
 * URL.REQ_URL. onCreateView inflates the layout and then runs setInit, which does nothing,
 * followed by setView, which binds the WebView and progress bar. It then runs setFunc, which
 * configures the WebView, installs callbacks and the "FisApp" bridge, and starts the load. Page
 * scripts call FisApp.checkAppCall() or FisApp.viewDrawing(). Each call is answered by running a
 * script in the page on the thread of javascript_handler.
 */
package com.quadaro.smfs.view.map;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppWebChromeClient;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.WebViewCallBack;
import com.quadaro.smfs.view.ViewInterface;

public class FisOnMapForMeasureFragment extends Fragment {
	final static String TAG = "FisOnMapForMeasureFragment";
	
	SmartMGApplication app = null;
	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;
	
	public WebView webview = null;
	private ProgressBar webview_progressbar = null;
	
	int map_type = -1; 
	ViewInterface view_interface = null;

	/**
	 * @onAttach(Activity activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The cast requires the host activity to implement ViewInterface, and it throws
		// ClassCastException during attach otherwise.
		view_interface = (ViewInterface) activity;
	}
	
	/**
	 * @onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	 */
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fis_onmap_for_measure_fragment, null);
		// Any setup exception is printed and swallowed, so a view is returned even when WebView
		// configuration stopped partway.
		try {
			setInit();
			// setWebView, reached through setFunc, needs the views found here, so setView runs
			// first.
			setView(view);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}
	

	/**
	 * @onResume()
	 */
	@Override 
	public void onResume() {
		super.onResume();
	}

	/**
	 * @onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	private void setInit() throws Exception {
	}

	/**
	 * @param v
	 */
	private void setView(View v) throws Exception {
		/**
		 * @webview
		 */
		webview = v.findViewById(R.id.webview);
		webview_progressbar = v.findViewById(R.id.webview_progressbar);
	}
		
	private void setFunc() throws Exception {
		/**
		 * @Function @웹뷰 세팅
		 */
		setWebView();
	}

	
	/**************************************************************
	 * @WebView
	 **************************************************************/
	
	/**
	 *  webview setting
	 */
	private void setWebView() throws Exception {	
		/**
		 * @설명 WebView 가 참조하고 있을 수 있는 모든 데이터들 삭제
		 */
		webview.clearHistory();
		// Clearing the cache here, together with LOAD_NO_CACHE below, makes each created view
		// fetch the page fresh.
		webview.clearCache(true);
		
		/**
		 * @설명 자바스크립트 사용설정
		 */
		webview.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		webview.getSettings().setAllowFileAccess(true);
		// Overridden by the false set further down, since both calls run before loadUrl and the
		// last one wins.
		webview.getSettings().setAllowFileAccessFromFileURLs(true);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// JavaScript is required for the page itself and for its calls to the FisApp methods.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setBuiltInZoomControls(true);
		
		/**
		 * @하드웨어 가속 레이어 사용
		 */
		webview.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null);		
		
		/**
		 * @설명 API 버전 16 이상부터 디폴트값은 파일에 액세스 및 파일에서 액세스가 가능하지 않음.
		 * @주의 API 버전 16 이상부터 디폴트값은 파일에 액세스 및 파일에서 액세스가 가능하지 않으므로 이 값을 true로 변경하면 클라이언트 OS 버전이 무조건 16 이상이어야 사용 가능한 메소드 입니다.
		 */
		webview.getSettings().setAllowFileAccessFromFileURLs(false);
		// Pages loaded from file URLs may not read other files or other origins, while general
		// file access set above stays allowed.
		webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
						
		/**
		 * @설명 Webview에서 앱 네이티브 코드 콜
		 */
		webview.addJavascriptInterface(new AndroidScrisptBridge(), "FisApp");
			
		/**
		 * @설명  웹뷰 콜백 페이지 
		 */
		webview.setWebViewClient(new WebViewCallBack(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The bar becomes visible at each page start and is hidden only when
				// onPageFinished runs. Errors go to the parent client unchanged.
				webview_progressbar.setVisibility(ProgressBar.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webview_progressbar.setVisibility(ProgressBar.GONE);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		
		
		webview.setWebChromeClient(new AppWebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		
		/**
		 *  @페이지 호출
		 */
		loadUrl("fis_map_for_measure.do");
	}

	/**
	 * @param url
	 */
	public void loadUrl(String url) throws Exception {
		// No separator is inserted, so the argument is appended as-is to URL.REQ_URL.
		String req_url = URL.REQ_URL + url;
		webview.loadUrl(req_url);
	}
	
	/**
	 * Webview에서 앱 네이티브 코드 콜
	 */
	private final Handler javascript_handler = new Handler();
	/**
	 * Object exposed to page scripts as "FisApp". Its methods run on a WebView background thread,
	 * so they post their WebView calls to javascript_handler rather than touching the WebView
	 * directly. It is registered before loadUrl so that the first loaded page already sees it.
	 */
	private class AndroidScrisptBridge {
		/**
		 * @설명 웹에서 콜
		 */
		@JavascriptInterface
		public void checkAppCall() {
			javascript_handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	// Runs the page's global checkAppCall() in reply to the page's own call.
		        	webview.loadUrl("javascript:checkAppCall()");
		        }
		    });
		}
		
		
		@JavascriptInterface
		public void viewDrawing() {
			javascript_handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	// Asks the page to draw through its fisMap object's createDomain() function,
		        	// so the drawing logic stays in the page.
		        	webview.loadUrl("javascript:fisMap.createDomain()");
		        }
		    });
		}
		
		
	}
	
	/**************************************************************
	 * @Button Event
	 **************************************************************/
	
	View.OnClickListener btn_listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {

			default:
				break;
			}

		}
	};

}
