package com.quadaro.smfs.view.measure;

import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;

/**
 * 웹 지도 측량 화면 (40000). 지금 코드에서 이 화면을 여는 곳은 없고 (측정 메뉴의 lin_measurement 에는
 * listener 가 붙지 않는다), 다른 측정 화면들이 tag 40000 으로 찾았을 때 부르는 멤버만 둔다
 * (reqPointList 는 MeasureBaseFragment 의 것).
 */
public class MeasureMentFragment extends MeasureBaseFragment {

	/**
	 * 지도의 측점을 모두 지운다
	 */
	@Override
	protected void removePointAll() {
		((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnMeasurePoint()");
	}

	/**
	 * 두 점 사이 거리(m)를 보인다
	 */
	protected void showCalDistance(double cal_distance) {
		Util.showToast(getActivity(), Util.AppPointDecimalString(cal_distance, 3) + "m");
	}
}
