package com.quadaro.smfs.view.settings;

import androidx.fragment.app.Fragment;

/**
 * 장비연결 설정 화면 (50200). 수신기에서 읽은 블루투스 PIN 을 gPinCode 에 둔다
 * (MainFragment 가 연결 직후 읽어 넣는다).
 */
public class EquipmentSettingsFragment extends Fragment {
	public static String gPinCode = "";
}
