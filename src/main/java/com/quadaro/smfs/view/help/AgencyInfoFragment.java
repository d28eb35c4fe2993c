/*
 * Shows the representative agency's name, phone and address from the signed-in user's data, and
 * turns four logo images, an app URL text and several phone texts into links. onCreateView runs
 * setInit, which reads the application object and the agency record, before setView, which binds
 * the views and writes the agency fields into them, so setView depends on agency_info already
 * being set. Every tappable view shares one single-click listener that switches on the view id:
 * logos and the URL text start a VIEW intent, and phone texts open the dialer. Any exception
 * during setup is printed and the partly filled view is still returned.
 */
package com.quadaro.smfs.view.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.user.agencyinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.view.ViewInterface;

/** 대표업체정보 Fragment */
public class AgencyInfoFragment extends Fragment 
{
	ViewInterface view_interface;
	SmartMGApplication app = null;

	String dc_url, app_url;

	agencyinfo agency_info = null;

	TextView tv_app_url, tv_dcstek_korean_tel, tv_quadaro_korean_tel, tv_sky_forest_tel, tv_sokkia_korean_tel;
	TextView tv_agency_name = null, tv_agency_tel = null, tv_agency_addr = null;


	public AgencyInfoFragment()
	{
	}
	
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The host must implement ViewInterface, otherwise this cast throws ClassCastException
		// when the fragment attaches.
		view_interface = (ViewInterface)context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// With a null parent, the container's layout params are not applied to the inflated root.
		View view = inflater.inflate(R.layout.agency_info_fragment, null);  
		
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
		// Needs the fragment to be attached, since getActivity() supplies the context that is cast
		// to SmartMGApplication.
		app = (SmartMGApplication)getActivity().getApplicationContext();
		
		// If this agency record is null, setView throws at the first setText, and onCreateView
		// only prints the exception.
		agency_info = app.getMagnet_libmain().getUserInfo().getAgencyInfo();
		
		dc_url = getString(R.string.dc_url);
		app_url = "http://" + getString(R.string.app_url);

	}
	
	private void setView(View v) throws Exception 
	{
		LinearLayout ll = (LinearLayout)v.findViewById(R.id.main_root_view);

		ImageView img_dcstek_logo = (ImageView)v.findViewById(R.id.img_dcstek_logo);
		img_dcstek_logo.setOnClickListener(listener);
		
		ImageView img_dc_logo = (ImageView)v.findViewById(R.id.img_dc_logo);
		img_dc_logo.setOnClickListener(listener);
		
		ImageView img_skyforest_logo = (ImageView)v.findViewById(R.id.img_skyforest_logo);
		img_skyforest_logo.setOnClickListener(listener);
		
		ImageView img_sokkia_logo = (ImageView)v.findViewById(R.id.img_sokkia_logo);
		img_sokkia_logo.setOnClickListener(listener);
		
		tv_app_url = (TextView)v.findViewById(R.id.tv_app_url);
		tv_app_url.setOnClickListener(listener);
		
		tv_dcstek_korean_tel = (TextView)v.findViewById(R.id.tv_dcstek_korean_tel);
		tv_dcstek_korean_tel.setOnClickListener(listener);
		
		tv_quadaro_korean_tel = (TextView)v.findViewById(R.id.tv_quadaro_korean_tel);
		tv_quadaro_korean_tel.setOnClickListener(listener);
		
		tv_sky_forest_tel = (TextView)v.findViewById(R.id.tv_sky_forest_tel);
		tv_sky_forest_tel.setOnClickListener(listener);
		
		tv_sokkia_korean_tel = (TextView)v.findViewById(R.id.tv_sokkia_korean_tel);
		tv_sokkia_korean_tel.setOnClickListener(listener);
		
		tv_agency_name = (TextView)v.findViewById(R.id.tv_agency_name);
		tv_agency_tel = (TextView)v.findViewById(R.id.tv_agency_tel);
		tv_agency_addr = (TextView)v.findViewById(R.id.tv_agency_addr);
		
		tv_agency_name.setText(agency_info.companyName);
		// The "Tel." prefix is what the listener rewrites into a "tel:" URI when this text is
		// tapped.
		tv_agency_tel.setText("Tel." + agency_info.comapnyTel);
		tv_agency_addr.setText(agency_info.companyAddr);
		
		tv_agency_tel.setOnClickListener(listener);
	}
	
	private void setFunc() throws Exception 
	{
	}


	/**
	 * OnSingleClickListener calls onSingleClick rather than onClick, and this one instance serves
	 * every view that setView registers.
	 */
	private View.OnClickListener listener = new OnSingleClickListener() 
	{
		@Override
		public void onSingleClick(View v)
		{
			Intent intent;
			
			switch(v.getId())
			{	
				case R.id.img_dcstek_logo :
					// Each logo case parses a URL string resource and starts ACTION_VIEW; if no
					// app can handle it, startActivity throws ActivityNotFoundException, which
					// nothing here catches.
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dcstek_url )));
					startActivity(intent);
					break;
					
				case R.id.img_dc_logo :
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dc_url)));
					startActivity(intent);
					break;
					
				case R.id.img_skyforest_logo :
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.skyforest_url)));
					startActivity(intent);
					break;
					
				case R.id.img_sokkia_logo :
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.sokkia_url)));
					startActivity(intent);
					break;
		
				case R.id.tv_app_url :
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.app_url)));
					startActivity(intent);
					break;
					
				case R.id.tv_dcstek_korean_tel :
				{
					String number = tv_dcstek_korean_tel.getText().toString();
					// Every "." becomes ":" and the text is lowercased, so "Tel.0212345678"
					// becomes "tel:0212345678", which Uri.parse reads as a tel: URI.
					number = number.replace(".", ":").toLowerCase();
					
					// ACTION_DIAL only opens the dialer with the number filled in and places no
					// call, so no call permission is needed.
					Intent tel_intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
					startActivity(tel_intent);
					break;
				}
					
				case R.id.tv_quadaro_korean_tel :
				{
					String number = tv_quadaro_korean_tel.getText().toString();
					number = number.replace(".", ":").toLowerCase();
					
					Intent tel_intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
					startActivity(tel_intent);
					break;
				}
					
				case R.id.tv_sky_forest_tel :
				{
					String number = tv_sky_forest_tel.getText().toString();
					number = number.replace(".", ":").toLowerCase();
					
					Intent tel_intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
					startActivity(tel_intent);
					break;
				}
					
				case R.id.tv_sokkia_korean_tel :
				{
					String number = tv_sokkia_korean_tel.getText().toString();
					number = number.replace(".", ":").toLowerCase();
					
					Intent tel_intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
					startActivity(tel_intent);
					break;
				}
					
				case R.id.tv_agency_tel :
				{
					// This text is always built in setView as "Tel." plus the company number, so
					// the rewrite below always yields a tel: URI for it.
					String number = tv_agency_tel.getText().toString();
					number = number.replace(".", ":").toLowerCase();
					
					Intent tel_intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
					startActivity(tel_intent);
					break;
				}	
			}
		}
	};

}
