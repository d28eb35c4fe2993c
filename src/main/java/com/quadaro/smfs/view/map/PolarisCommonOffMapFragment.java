/*
 * Shows a fixed https page in a WebView, with JavaScript, a wide viewport and built-in zoom
 * enabled, plus a "FisApp" bridge. setView does all setup and starts the load, while the setInit
 * and setFunc steps around it contain nothing. onDestroyView tears the WebView down before the
 * fragment's view is released.
 */
package com.quadaro.smfs.view.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.ViewInterface;

public class PolarisCommonOffMapFragment extends Fragment  {
	WebView webview = null;
	ViewInterface view_interface = null;
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		}
	};
	
	/**
	 * onAttach(Activity activity) 
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The host activity must implement ViewInterface, or the cast throws ClassCastException
		// while attaching.
		view_interface = (ViewInterface) activity;
	}
	
	/**
	 * onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	 */
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_map_view_fragment, null);
		
		try {
			setInit();
			setView(view);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}
	
	private void setInit() throws Exception {
		
	}
	
	/**
     * onResume()
     */
	@Override 
	public void onResume() {
		super.onResume();
	}

	/**
	 * onDestroyView()
	 */
	@Override
    public void onDestroyView() {
        // Teardown runs in order: stop the load, remove the bridge so the page can no longer call
        // in, detach from the parent, then destroy. Nulling the field turns a second call into a
        // no-op, and super runs last.
        if (webview != null) {
            webview.stopLoading();
            webview.removeJavascriptInterface("FisApp");
            if (webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) webview.getParent()).removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
        super.onDestroyView();
    }
	
	/**
	 * @param v
	 */
	private void setView(View v) throws Exception {
		webview = v.findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setBuiltInZoomControls(true);
		// The bridge is added before the load below, so the loaded page sees "FisApp".
		webview.addJavascriptInterface(new AndroidScrisptBridge(), "FisApp");
		
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Logs load progress, from 0 to 100, under the tag "Ace".
				Log.i("Ace", "url loading = "+newProgress);
			}
		});
		

		webview.loadUrl("https://onlinedemo.cadviewerjs.com/CV-JS_2_5_2/samples/CVJS_fileloader_red_41.html");
	}
		
	private void setFunc() throws Exception {
		
	}
	
	/**
	 * Webview에서 앱 네이티브 코드 콜
	 */
    private final Handler javascript_handler = new Handler();
	private class AndroidScrisptBridge {

		/**
		 * @설명 웹에서 콜
		 */
		@JavascriptInterface
		public void checkAppCall() {
			javascript_handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	
		        }
		    });
		}
	}
}
