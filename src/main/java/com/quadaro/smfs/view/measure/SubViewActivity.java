package com.quadaro.smfs.view.measure;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;

/**
 * 측정 화면의 위성 수(GPS 안테나) 칸을 누르면 열리는 보조 화면.
 * 마지막으로 받은 GGA(RECENT_GGA)의 시각, 위도, 경도, 타원체고, 해 종류, 위성 수, HDOP 과
 * 지금 측정 설정(점 이름, 안테나 높이, 코드)을 보인다.
 */
public class SubViewActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_view_activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences pref = app.getPreferencesManager().getSharedPreferences();
		// $GPGGA,시각,위도,N,경도,E,해,위성수,HDOP,고도,M,...
		String[] f = pref.getString("RECENT_GGA", "").split(",", -1);
		setText(R.id.tv_sub_time, field(f, 1));
		setText(R.id.tv_sub_lat, field(f, 2) + " " + field(f, 3));
		setText(R.id.tv_sub_lon, field(f, 4) + " " + field(f, 5));
		setText(R.id.tv_sub_quality, field(f, 6));
		setText(R.id.tv_sub_satellites, field(f, 7));
		setText(R.id.tv_sub_hdop, field(f, 8));
		setText(R.id.tv_sub_height, field(f, 9));

		MeasureInfo info = app.getM_INFO();
		setText(R.id.tv_sub_point_name, info.getPoint_name());
		setText(R.id.tv_sub_ant_height, String.valueOf(info.getAnt_height()));
		setText(R.id.tv_sub_code, info.getCode_sign());
	}

	private static String field(String[] f, int i) {
		return i < f.length ? f[i] : "";
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
