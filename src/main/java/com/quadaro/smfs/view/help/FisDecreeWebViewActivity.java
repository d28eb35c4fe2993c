/*
 * Shows the bundled law-information HTML page from the app's assets in a title-less WebView with a
 * close button. onCreate removes the title bar before setContentView, then runs setView, which
 * binds views, clears history and cache and installs the WebView clients, and setFunc, which
 * applies setCommonWebSettings before loading the asset page. The back key moves back through
 * WebView history and closes the screen only when no history is left.
 */
package com.quadaro.smfs.view.help;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.OnSingleClickListener;

/** 법령정보 Activity */
public class FisDecreeWebViewActivity extends BaseActivity 
{
	private Button btn_close;
	private WebView mWebView;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView; calling it afterwards throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//타이틀바 제거
		
        setContentView(R.layout.fis_decree_webview_activity);          
        
		try
		{
			setInit();
			setView();
			setFunc();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void setInit()
	{
	}
	
	private void setView() 
	{
		mWebView = (WebView) findViewById (R.id.webview);
		
		btn_close = (Button)findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new OnSingleClickListener()
		{
			@Override
			public void onSingleClick(View v) 
			{
				finish();
			}
		});

		// History and cache are wiped on each open; together with LOAD_NO_CACHE, the page is read
		// fresh every time.
		mWebView.clearHistory(); // History clear
		mWebView.clearCache(true); // Cache memory clear

		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url) 
			{
				super.onPageFinished(view, url);
			}
		});
		
		mWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) 
			{
				// The alert result is confirmed at once, so the page script continues without
				// waiting for the user.
				result.confirm();
				return super.onJsAlert(view, url, message, result);
			};		

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) 
			{
				// requestFocusNodeHref fills this message's data with the focused link under the
				// key "url", which is then loaded in this same WebView instead of a new window.
				final Message href_msg = view.getHandler().obtainMessage();
			
				// Link Click, Open in this WebView
				view.requestFocusNodeHref(href_msg);	
	
				final String href_str = href_msg.getData().getString("url");

				view.loadUrl(href_str);
				
				return true;
			}
		});
	}
	
	private void setFunc()
	{
		setCommonWebSettings(mWebView);
		
		mWebView.loadUrl("file:///android_asset/fis/decree/법령정보.html");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{	
		if(keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if(mWebView.canGoBack())
			{
				if (mWebView.canGoBack())
				{
					mWebView.goBack();
				}
				// This path returns before super.onKeyDown, so the activity's default back
				// handling does not start while WebView history remains.
				return false;		// false 시 event 미소진 => 정상 처리를 위해 계속 전송
			}
			else
			{
				// With no page to go back to, the screen closes, and super.onKeyDown is still
				// called below.
				finish();
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/** 
	  * <p>Desc : Web Setting <p>
	  */
	@SuppressLint("NewApi")
	public void setCommonWebSettings(WebView webview) 
	{
		// API 19 and later use a hardware layer and older versions a software layer; from API 21,
		// http resources may also load inside an https page.
		if(Build.VERSION.SDK_INT >= 19)	
		{
			webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			
			// 롤리팝 지원
			if(Build.VERSION.SDK_INT >= 21) 
			{
				webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
		}
		else 
		{
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setScrollbarFadingEnabled(true);
		webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER); // 오버 스크롤 제거
		
		WebSettings wSet = webview.getSettings(); 
		wSet.setJavaScriptEnabled(true);					// javascript 사용.

		wSet.setLoadWithOverviewMode(true);
		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		wSet.setUseWideViewPort(true); // html meta viewport 대응
		wSet.setSupportMultipleWindows(false);
		wSet.setJavaScriptCanOpenWindowsAutomatically(false);
		wSet.setLoadsImagesAutomatically(true);

		wSet.setBuiltInZoomControls(true);	// Zoom In/Out 지원
		wSet.setSupportZoom(true);

		// LOAD_NO_CACHE ignores any cached copy and always loads from the source.
		wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
		wSet.setAppCacheEnabled(true);	// HTML5 (Cache API) 지원
		wSet.setDomStorageEnabled(true);	// HTML5 (DOM Storage) 지원

		wSet.setAllowFileAccess(true);
		// Lets scripts in a file: page read other file: URLs, such as other files under the asset
		// folder.
		wSet.setAllowFileAccessFromFileURLs(true);

		// HTML5 (geo-location) 지원
		wSet.setGeolocationEnabled(true);
	}
}
