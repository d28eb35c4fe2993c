/*
 * Shows the FAQ web page from a fixed address in an embedded WebView. onCreateView calls setInit,
 * which gets the application object; setView, which configures zoom, JavaScript and file-access
 * settings and installs a plain WebViewClient; and then setFunc, which loads the page. This order
 * means the settings are in place before the first load. Any setup exception is printed and the
 * view is still returned.
 */
package com.quadaro.smfs.view.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.view.ViewInterface;

/** 자주묻는질문 Fragment */
public class FAQFragment extends Fragment 
{
	ViewInterface view_interface;
	SmartMGApplication app = null;

	WebView faq_webview = null;

	public FAQFragment()
	{
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host activity must implement ViewInterface, or this cast throws ClassCastException.
		view_interface = (ViewInterface)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.faq_fragment, null);  
		
		try 
		{
			setInit();
			setView(view);
			setFunc();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	private void setInit() throws Exception 
	{
		app = (SmartMGApplication)getActivity().getApplication();
	}
	
	private void setView(View v) throws Exception 
	{
		LinearLayout ll = (LinearLayout)v.findViewById(R.id.main_root_view);
		
		faq_webview = (WebView)v.findViewById(R.id.faq_webview);
		
		faq_webview.getSettings().setBuiltInZoomControls(true);
		faq_webview.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

		//Script 호출을 위해 Javascript 사용
		faq_webview.getSettings().setJavaScriptEnabled(true);
		//Pinch to Zoom true
		faq_webview.getSettings().setSupportZoom(true);
		
		//Local File Load
		faq_webview.getSettings().setAllowFileAccess(true);
		//Alignment 변경을 위한 Column 변경
		faq_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		//Priority Rendering
		faq_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		//Security with File handling==> read 불가능  ==> false
		faq_webview.getSettings().setAllowFileAccessFromFileURLs(false);
		faq_webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
		
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing the
		// URL to another app.
		faq_webview.setWebViewClient(new WebViewClient());
	}
	
	private void setFunc() throws Exception 
	{
		// Runs after setView, so the page loads with the settings above applied; it loads once
		// each time the view is created.
		faq_webview.loadUrl("http://www.helpdesk.example/faq");
	}


	private View.OnClickListener listener = new OnSingleClickListener() 
	{
		@Override
		public void onSingleClick(View v)
		{
			switch(v.getId())
			{	

			}
		}
	};
}
