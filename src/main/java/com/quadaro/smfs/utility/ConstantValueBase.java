/*
 * Looks up string resources through the application-wide context from SmartMGApplication, either
 * in the current configuration or forced to Korean.
 */
package com.quadaro.smfs.utility;

import android.content.Context;
import android.content.res.Configuration;

import com.quadaro.smfs.SmartMGApplication;

import java.util.Locale;

public class ConstantValueBase {
	
	/**
	 * 리소스 아이디값으로 String 값 반환 
	 */
	public static String getString(int id) {
		return SmartMGApplication.getContext().getString(id);
	}
		
	/**
	 * 언어 고정처리용 리소스 아이디값으로 String 값 반환
	 */	
	public static String getStringByLocal(int id) {
		// Copying the configuration leaves the app's own untouched; each call builds a fresh
		// Korean-locale context just for this one lookup.
		Configuration config = new Configuration(SmartMGApplication.getContext().getResources().getConfiguration());
        Locale locale = new Locale(Locale.KOREAN.getLanguage());
        config.setLocale(locale);
        Context context = SmartMGApplication.getContext().createConfigurationContext(config);        
        return context.getResources().getString(id);        
	}

	public static String[] getStringArray(int resId) {
		return SmartMGApplication.getContext().getResources().getStringArray(resId);
	}
	
}
