/*
 * Opens the app-private SharedPreferences store named "saveCookie" once, and hands out that store
 * and a single editor created with it. Every caller shares that one editor, so changes put through
 * it are written only when someone calls commit or apply on it.
 */
package com.quadaro.smfs.control;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

	private SharedPreferences m_preferences = null;
	private SharedPreferences.Editor m_editor = null;

	public PreferencesManager(Context context) {

		m_preferences = context.getSharedPreferences("saveCookie",
				Context.MODE_PRIVATE);
		m_editor = m_preferences.edit();
	}

	public SharedPreferences getSharedPreferences() {
		return m_preferences;
	}

	public SharedPreferences.Editor getSharedPreferencesEditor() {
		return m_editor;
	}


}
