/*
 * Shows a web map page in a WebView and exchanges four corner points of a rectangular domain with
 * it. onCreateView runs setInit, setView and setFunc in that order, and setWebView configures the
 * WebView, registers a bridge named FisApp and loads the page. The page can push a new selection
 * through retSelectDomainPoints, which overwrites the four vertex fields. The two buttons pass
 * whatever those fields hold to the page's fisMap.createDomain or fisMap.saveDomain. Bridge calls
 * are posted through javascript_handler before they touch the fields or the WebView.
 */
package com.quadaro.smfs.view.fly;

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

public class PolarisFly1OnMapFragment extends Fragment {
static final String TAG = "Fly1OnMapFrag";
	
	Activity mActivity = null;
	SmartMGApplication app = null;
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;

    /* 지도 */
    public WebView webview = null;
    
    /* Fragment Interface */
    ViewInterface view_interface = null;
    
    /**
     * Starting corners of a 100 by 100 square, listed clockwise from the corner with the smaller x
     * and larger y: x runs from 191602.77203 to 191702.77203 and y from 452716.70274 to
     * 452816.70274. Each is an "x,y" string that is sent as-is into the page, and
     * retSelectDomainPoints replaces all four.
     */
    String vertex_point1 = "191602.77203,452816.70274";
    String vertex_point2 = "191702.77203,452816.70274";
    String vertex_point3 = "191702.77203,452716.70274";
    String vertex_point4 = "191602.77203,452716.70274";

    /* ---------- LifeCycle - start ---------- */
	@Override
    public void onAttach (Activity activity) {
        super.onAttach(activity) ;
        
        // Throws ClassCastException if the host activity does not implement ViewInterface.
        view_interface = (ViewInterface)activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mapviewer_fly1, null) ;

        // The order matters because setWebView uses the webview that setView finds, and loadUrl
        // uses the app that setInit sets. Any exception stops the remaining steps and is only
        // printed, so the view is still returned with the map possibly not loaded.
        try {
            /* 초기화 */
            setInit() ;
            
            /* 화면 설정 */
            setView(view);
            
            /* 기능 설정 */
            setFunc() ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return view ;
    }
    @Override
	public void onResume() {
		super.onResume() ;
	}
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /* ---------- LifeCycle - end------------ */

    /* ---------- init method - start ------------ */
    /**
     * 초기화
     */
    private void setInit() throws Exception {
    	mActivity = getActivity();
    	app = (SmartMGApplication)mActivity.getApplication();
        pref = ((SmartMGApplication)mActivity.getApplication()).getPreferencesManager().getSharedPreferences();
    	edit = ((SmartMGApplication)mActivity.getApplication()).getPreferencesManager().getSharedPreferencesEditor();
    }
    
    /**
     * 버튼 리스너 : 이벤트 처리
     */
    View.OnClickListener btn_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()){
                case R.id.ibtn_create_domain:
                    // Passes the current four corners as single-quoted string arguments, so the
                    // page receives either the defaults or the last set reported through
                    // retSelectDomainPoints.
                    webview.loadUrl("javascript:fisMap.createDomain('"+vertex_point1+"','"+vertex_point2+"','"+vertex_point3+"','"+vertex_point4+"')");
                    break;
                case R.id.ibtn_save_domain:
                    webview.loadUrl("javascript:fisMap.saveDomain('"+vertex_point1+"','"+vertex_point2+"','"+vertex_point3+"','"+vertex_point4+"')");
                    break;

                default:
                    break;
            }
        }
    };
    
    /**
     * 화면 설정
     * @throws Exception
     */
    private void setView(View view) throws Exception {
    	/* 지도 */
    	webview = view.findViewById(R.id.webview) ;
    	
    	/* 버튼 */
        view.findViewById(R.id.ibtn_create_domain).setOnClickListener(btn_listener);
        view.findViewById(R.id.ibtn_save_domain).setOnClickListener(btn_listener);
    }
    
    /**
     * 기능 설정 : 각종 값들, 이벤트...
     * @throws Exception
     */
    private void setFunc() throws Exception {
    	/* 지도 */
    	setWebView() ;
    }
    
    private void setWebView () throws Exception {
        webview.clearHistory();
        webview.clearCache(true);
		
        webview.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webview.getSettings().setAllowFileAccess(true);
        
        webview.getSettings().setAllowFileAccessFromFileURLs(true);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		webview.getSettings().setJavaScriptEnabled(true);
        
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        // Together with clearCache above, this makes each load fetch the page without cached
        // content.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setBuiltInZoomControls(true);
		
		webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webview.getSettings().setAllowFileAccessFromFileURLs(false) ;
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false) ;
        
        // Exposes AndroidScrisptBridge to page scripts under the name FisApp; only its
        // @JavascriptInterface methods are callable from the page.
        webview.addJavascriptInterface(new AndroidScrisptBridge(), "FisApp");
        
		webview.setWebViewClient(new WebViewCallBack(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

            // Overridden with an empty body, so whatever WebViewCallBack does for each resource
            // load is skipped.
            @Override
            public void onLoadResource(WebView view, String url) {
            }
		});
        
        webview.setWebChromeClient(new AppWebChromeClient(){
        	
        	@Override
		    public void onProgressChanged(WebView view, int newProgress) {
        		super.onProgressChanged(view, newProgress);
        	}
	    });

        loadUrl() ;
    }

    /**
     * 지도 페이지 로드
     * @throws Exception
     */
    private void loadUrl() throws Exception {
        app.getCurrentWorkInfo().workCoord.workMap.getMapSelected();

        String url = URL.REQ_URL + "polaris_fly1_mobile_map.do";

        webview.loadUrl(url) ;
    }
    
	/**
	 * Page scripts call these methods on a WebView worker thread rather than the UI thread, so
	 * each method posts its work to javascript_handler before touching webview or the vertex
	 * fields.
	 */
	private class AndroidScrisptBridge {
        @JavascriptInterface
        public void createDomain(){
            javascript_handler.post(new Runnable() {
                @Override
                public void run() {
                    webview.loadUrl("javascript:fisMap.createDomain('"+vertex_point1+"','"+vertex_point2+"','"+vertex_point3+"','"+vertex_point4+"')");
                }
            });
        }

        @JavascriptInterface
        public void retSelectDomainPoints(final String retSelectDomainPoints){
            javascript_handler.post(new Runnable() {
                @Override
                public void run() {
                    // Expects four "x,y" corners joined by "|"; for example, "1,2|3,2|3,1|1,1"
                    // sets vertex_point1 to "1,2" and vertex_point4 to "1,1". The -1 limit keeps
                    // empty trailing parts, and parts past the fourth are ignored. Fewer than four
                    // parts throws ArrayIndexOutOfBoundsException inside the runnable after the
                    // earlier fields were already overwritten.
                    String[] vertex_point_arr = retSelectDomainPoints.split("\\|",-1);
                    vertex_point1 = vertex_point_arr[0];
                    vertex_point2 = vertex_point_arr[1];
                    vertex_point3 = vertex_point_arr[2];
                    vertex_point4 = vertex_point_arr[3];
                }
            });
        }

    }

    /**
     * Built when the fragment is constructed, so it posts to the Looper of the constructing
     * thread; Handler() with no argument requires that thread to have one.
     */
    private final Handler javascript_handler = new Handler() ;

}
