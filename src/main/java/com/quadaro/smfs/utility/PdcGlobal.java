package com.quadaro.smfs.utility;

import com.quadaro.fislib.pdc.PdcJobInfo;
import com.quadaro.fislib.pdc.PdcValueInfo;
import com.quadaro.smfs.entity.pdc.PdcFlightValueInfo;

/**
 * 드론(PDC) 관련 전역 값과 로그인 때 얻은 현재 위치 (위치를 모르면 -1)
 */
public class PdcGlobal {
	public static double lat = -1;
	public static double lon = -1;
	public static boolean missionExecuting = false;
	public static PdcFlightValueInfo pdcFlightValueInfo = null;
	private static PdcJobInfo selectedFlightJob = null;

	/**
	 * 저장된 비행 설정값으로 현재 비행 설정을 만든다
	 */
	public static void setPdcFlightValueInfo(PdcValueInfo valueInfo) {
		PdcFlightValueInfo info = new PdcFlightValueInfo();
		info.getModel().setModel(valueInfo.getModel());
		info.setFlightPlan(valueInfo.getFlightPlan());
		info.setOverlayRate(valueInfo.getOverlayRate());
		info.setAlt(valueInfo.getAlt());
		info.setSync(valueInfo.getSync());
		info.setFlightRoute(valueInfo.getFlightRoute());
		info.setCreateMethod(valueInfo.getCreateMethod());
		info.setFlightMethod(valueInfo.getFlightMethod());
		pdcFlightValueInfo = info;
	}

	/**
	 * 선택된 비행 작업 (선택 전에는 null)
	 */
	public static PdcJobInfo getSelectedFlightJob() {
		return selectedFlightJob;
	}
}
