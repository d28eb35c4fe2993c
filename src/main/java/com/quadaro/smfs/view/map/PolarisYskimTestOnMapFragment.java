/*
 * Shows a server-hosted map page in a WebView and links it to the app in both directions. Two
 * buttons run fisMap functions in the page, and the page can call back through the bridge named
 * "FisApp". The bridge then posts work onto a Handler so that calls into the WebView are made
 * there. onCreateView runs setInit, setView and setFunc in that order, because the WebView setup
 * needs both the arguments and the bound webview.
 */
package com.quadaro.smfs.view.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppWebChromeClient;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.WebViewCallBack;
import com.quadaro.smfs.view.ViewInterface;

public class PolarisYskimTestOnMapFragment extends Fragment {
	
	/** TAG */
	final static String TAG = "PolarisYskimTestOnMapFragment";
	
	/** App */
	Activity mActivity = null;
	/**
	 * Taken from the activity's Application in setInit. loadUrl reads the current work info from
	 * it.
	 */
	SmartMGApplication app = null;
	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;
	public WebView webview = null;
	/**
	 * Filled from the "map_type" fragment argument. It stays -1 only if setInit fails before
	 * reading it.
	 */
	int map_type = -1;
	
	/* view 연결 인터페이스 */
	ViewInterface view_interface = null;
	
	/* 버튼 클릭 */
	View.OnClickListener btn_listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only the two domain buttons are handled, and each runs a JavaScript call in the
			// loaded page.
			int btn_id = v.getId();
			switch (btn_id) {
			case R.id.ibtn_create_domain:
				webview.loadUrl("javascript:fisMap.createDomain()");
				break;
			case R.id.ibtn_save_domain:
				webview.loadUrl("javascript:fisMap.saveDomain()");
				break;
			default:
				break;
			}
		}
	};
	
	/* javascript 실행을 위해.. */
	private final Handler javascript_handler = new Handler();
	
	/**
	 * Activity와 연결하기 위한 인터페이스를 등록한다.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// ViewInterface.
		view_interface = (ViewInterface)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mapviewer_yskim_test, null);
		// Any exception is printed and the inflated view is still returned, so a failure leaves a
		// view that is only partly set up.
		try {
			setInit();
			setView(view);
			setFunc();
		} catch(Exception e) {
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
	
	/** 초기화 : 리소스, 넘어온 파라미터 */
	private void setInit() throws Exception {
		mActivity = getActivity();
		// A missing key yields 0 from getInt, and absent arguments throw, which onCreateView
		// catches.
		map_type = getArguments().getInt("map_type");
		
		app = (SmartMGApplication)mActivity.getApplication();
		pref = ((SmartMGApplication)mActivity.getApplication()).getPreferencesManager().getSharedPreferences();
		edit = ((SmartMGApplication)mActivity.getApplication()).getPreferencesManager().getSharedPreferencesEditor();
	}
	
	/** View 연결 */
	private void setView(View v) throws Exception {
		// Must run before setFunc, because setWebView dereferences webview.
		webview = (WebView)v.findViewById(R.id.webview);
		v.findViewById(R.id.ibtn_create_domain).setOnClickListener(btn_listener);
		v.findViewById(R.id.ibtn_save_domain).setOnClickListener(btn_listener);
	}

	/** 부가기능 */
	private void setFunc() throws Exception {
		setWebView();
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "InflateParams", "JavascriptInterface" })
	private void setWebView() throws Exception {
		// 히스토리 지움
		webview.clearHistory();
		// 캐쉬 지움
		webview.clearCache(true);
		
		// 플러그인 설정
		webview.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		// 파일 접근 허용유무 설정
		webview.getSettings().setAllowFileAccess(true); 
		// 파일 접근 허용여부
		webview.getSettings().setAllowFileAccessFromFileURLs(true);
		// 레이아웃 알고리즘 설정
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 랜더링 우선순위 설정
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 자바스크립트 사용 설정
		webview.getSettings().setJavaScriptEnabled(true);
		// wideviewport 설정. 와이드 뷰포트 사용 설정 웹페이지의 뷰포트 메타 태그 항목 (예: <meta name="viewport" content="width=device-width" />)
		webview.getSettings().setUseWideViewPort(true);
		// 줌 지원 설정
		webview.getSettings().setSupportZoom(true);
		// 캐쉬 동작 설정
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// zoom control 사용
		webview.getSettings().setBuiltInZoomControls(true);
		
		// 웹뷰 하드웨어 가속 레이어 사용
		webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		// Clean access to local filesystem
		webview.getSettings().setAllowFileAccessFromFileURLs(false);
		// These false values come after the earlier true call, so the later settings are the ones
		// in force when the page loads.
		webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
		
		// add javascript interface
		webview.addJavascriptInterface(new AndroidScrisptBridge(), "FisApp");
		// WebViewClient 지정
		webview.setWebViewClient(new WebViewCallBack() {

			@Override
			public void onPageFinished(WebView arg0, String arg1) {
				super.onPageFinished(arg0, arg1);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			@Override
			public void onLoadResource(WebView view, String url) {
			}
		});
		
		// webChromeClient
		webview.setWebChromeClient(new AppWebChromeClient() {
			@Override
		    public void onProgressChanged(WebView view, int progress)
			{
		    	super.onProgressChanged(view, progress);
			}
		});
		
		// Loading happens last, so the bridge and clients are registered before the page starts
		// running script.
		loadUrl();
	}
	
	private void loadUrl() throws Exception {
		app.getCurrentWorkInfo().workCoord.workMap.getMapSelected();
		// The page address is the shared request base URL with this page name appended. Together
		// with LOAD_NO_CACHE and clearCache, each load fetches it fresh.
		String url = URL.REQ_URL + "polaris_yskim_test_mobile_map.do";
		webview.loadUrl(url);
	}
	
	/**
	 * 웹뷰 스크립트를 위한 클래스
	 */
	private class AndroidScrisptBridge {
	    @JavascriptInterface
	    public void checkAppCall() {
	    	javascript_handler.post(new Runnable() {
	    		@Override
	    		public void run() {
	    			// Sends the call back into the page, so a page call to FisApp.checkAppCall()
	    			// leads to its own checkAppCall() running.
	    			webview.loadUrl("javascript:checkAppCall()");
	    		}
	    	});
	    }
	    
	    @JavascriptInterface
		public void viewDrawing() {
	    	javascript_handler.post(new Runnable() {
	    		@Override
	    		public void run() {
	    			// Runs the same script as the create-domain button, so the page can start
	    			// drawing without a button tap.
	    			webview.loadUrl("javascript:fisMap.createDomain()");
	    		}
	    	});
		}
	}
}
