package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.Util;

import java.util.Vector;

/**
 * 지도나 도면에서 고른 점 (작업 좌표계의 X, Y, Z) 을 설계점으로 만든다: 위경도 계산, 지오이드고, 높이.
 * 끝나면 handler 로 what 1 과 그 점 목록을 보낸다 (받는 쪽이 designoperarion.Add_Job 으로 등록한다).
 */
public class AsyncDxfPointAdd extends AsyncTask {

	private Activity activity = null;
	private Vector points = null;
	private Handler mHandler = null;

	public AsyncDxfPointAdd(Activity _activity, Vector _points, Handler _mHandler) {
		this.activity = _activity;
		this.points = _points;
		this.mHandler = _mHandler;
	}

	@Override
	protected Object doInBackground(Object... params) {
		SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
		Vector<measurepoint> vecRet = new Vector<measurepoint>();

		for (int i = 0; i < points.size(); i++) {
			measurepoint mp = (measurepoint) points.elementAt(i);
			try {
				mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
				mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
				mp.autoCalcByTmNoCalib();
				if (mp.geoid_H == 0) mp.geoid_H = Util.getGeoidHeight(activity, mp);
				mp.setHeightO(mp.getOriginHeightO() + mp.geoid_H);
			} catch (Exception e) {
				e.printStackTrace();
			}
			vecRet.add(mp);
		}

		mHandler.sendMessage(mHandler.obtainMessage(1, vecRet));
		return null;
	}
}
