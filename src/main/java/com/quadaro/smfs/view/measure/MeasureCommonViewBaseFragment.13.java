package com.quadaro.smfs.view.measure;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;
import com.quadaro.smfs.control.BluetoothManager;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.MeasurePointCheck;
import com.quadaro.smfs.entity.RtkInfo;
import com.quadaro.smfs.mbclib.MbcRtkRtcm;
import com.quadaro.smfs.utility.AppAlarmSound;
import com.quadaro.smfs.utility.ConstantValueBase;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.RTCM3Client;
import com.quadaro.smfs.utility.dgps.bluetooth.BluetoothSerialService;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import com.quadaro.smfs.view.measure.adapter.AddLinePointListAdapter;
import java.util.HashMap;
import java.util.Vector;

/**
 * Shared base for measurement screens. It holds the Bluetooth and RTK links, the alarm sounds, the
 * measured and design point vectors, the DOP display and the add-line selection.
 */
public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
	
	protected Fragment map_frag;

	protected AlertDialog mDialog;
	
	protected BluetoothAdapter mBta = null;
	protected BluetoothManager mBtm = null;
	protected BluetoothSerialService mBts = null;				// 블루투스 시리얼 통신
	protected RTCM3Client rtcm3 = null;
	protected RtkInfo rtkInfo;								// rtk 처리 정보
	protected TextView tv_pdop, tv_hrms, tv_vrms;
	protected MbcRtkRtcm rtcm_mbc = null;					// mbc rtk

	protected AppAlarmSound routeSaveSound;		// 경로저장 sound
	protected AppAlarmSound appFinalSound;		// 측정 완료
	protected AppAlarmSound appFixedSound;		// 측량 고정
	protected AppAlarmSound appMeasureError;
	protected AppAlarmSound sound_use_magnify;
	protected AppAlarmSound dist_1_0;
	protected AppAlarmSound dist_2_0;
	protected AppAlarmSound sound_bt_con;
	protected AppAlarmSound sound_bt_discon;
	protected AppAlarmSound sound_fixed;
	protected AppAlarmSound sound_float;
	/**
	 * 측정값
	 */
	// 측정한 좌표를 저장
	protected Vector<measurepoint> vec_measure;
	// 설계값
	protected Vector<measurepoint> vec_design; 
	// 측정선 정보가 들어갈 vec
	protected Vector<MeasureLineManager> vec_measure_line;
	protected Vector<MeasurePointCheck> vec_design_rest;
	protected Vector<measurepoint> vec_cross_measure;
	// 측정 좌표별 코드를 저장
	protected HashMap<Integer, Integer> measure_code_hashmap;

	protected TextView tv_rtk_type, tv_rtk_status;
	
	protected LinearLayout lin_ruler_tools;

	protected FragmentManager mFragmentManager;

	// 뷰어 타입
	protected int mViewerType;

	// PDOP:HDOP:VDOP:RMS
	protected String PDOP, HDOP, VDOP, HRMS, VRMS;
	
	// 지도 정보 표시 여부
	protected boolean mapInfoFlag;

	// 마운트 없음 경고
	protected boolean first_no_mount_flag;
	// ID 없음 경고
	protected boolean first_no_id_flag;
	// bluetooth
	protected boolean first_no_bluetooth_flag;
	
	// 선택한 포인트 정보 ======
	protected int select_point_idx;
	protected int select_point_pos;
	protected int getSelect_point_idx() {
		return select_point_idx;
	}

	protected int getSelect_point_pos() {
		return select_point_pos;
	}
	
	protected String equip_model;
	
	// ---------------------------------------------------------------
	protected boolean showMoveMenu;
	protected boolean add_direct_point_mode;
	protected boolean add_direct_line_mode;
	protected Vector<measurepoint> addLinePointInfo;
	protected RecyclerView recycler_list_add_line;
	protected AddLinePointListAdapter addLinePointListAdapter;
	protected TextView tv_add_line_empty_str;
	protected boolean showCompassVal;
	// ---------------------------------------------------------------

	// Bluetooth, RTK setting start
	protected void setBluetoothRtk() {
		// Takes the application-wide instances, so changes made through these fields are seen by
		// every screen sharing them.
		mBta = app.getBluetoothAdapter();
		mBtm = app.getBluetoothManager();
		mBts = app.getBluetoothSerialService();
		rtcm3 = app.getRtcm();
		rtcm_mbc = app.getMbcRtcm();
		rtkInfo = app.getRtkInfo();
	}
	// Bluetooth, RTK setting end

	// 알람 소리 start
	protected void setAlarmSound() {
		// Sound fields stay null until this runs.
		appFinalSound = new AppAlarmSound(mActivity, R.raw.final_sound);
		appFixedSound = new AppAlarmSound(mActivity, R.raw.fixed_sound);
		appMeasureError = new AppAlarmSound(mActivity, R.raw.error);
		sound_use_magnify = new AppAlarmSound(mActivity, R.raw.bubble_sound);
		dist_1_0 = new AppAlarmSound(mActivity, R.raw.distance_1_0);
		dist_2_0 = new AppAlarmSound(mActivity, R.raw.distance_2_0);
		sound_bt_con = new AppAlarmSound(mActivity, R.raw.bt_con);								// bt 연결
		sound_bt_discon = new AppAlarmSound(mActivity, R.raw.bt_discon);						// bt 연결해제
		sound_fixed = new AppAlarmSound(mActivity, R.raw.rtk_fixed);							// rtk fixed solution
		sound_float = new AppAlarmSound(mActivity, R.raw.rtk_float);							// rtk float solution
		routeSaveSound = new AppAlarmSound(mActivity, R.raw.beeu);
	}
	// 알람 소리 end
	
	// 코드 설정 start
	
	protected void addMeasure_code_hashmap(int mea_pos, int code_key) {
		// A second code for the same position replaces the first.
		measure_code_hashmap.put(mea_pos, code_key);
	}

	protected void setMeasure_code_hashmap(HashMap<Integer, Integer> measure_code_hashmap) {
		this.measure_code_hashmap = measure_code_hashmap;
	}

	protected HashMap<Integer, Integer> getMeasure_code_hashmap() {
		return measure_code_hashmap;
	}
	// 코드 설정 end
	
	// 측정한 좌표 스토어 start
	protected void measureDataAllClear() {
		// If any vector is null the clear stops there, and later vectors keep their contents. The
		// design-rest and line vectors are never cleared here.
		try {
			getVec_measure().clear();
			getVec_cross_measure().clear();
			getVec_design().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Vector<measurepoint> getVec_measure() {
		return vec_measure;
	}

	protected void setVec_measure(Vector<measurepoint> vec_measure) {
		this.vec_measure = vec_measure;
	}

	protected Vector<measurepoint> getVec_design() {
		return vec_design;
	}

	protected void setVec_design(Vector<measurepoint> vec_design) {
		this.vec_design = vec_design;
	}

	protected Vector<MeasurePointCheck> getVec_design_rest() {
		return vec_design_rest;
	}

	protected void setVec_design_rest(Vector<MeasurePointCheck> vec_design_rest) {
		this.vec_design_rest = vec_design_rest;
	}

	protected Vector<measurepoint> getVec_cross_measure() {
		return vec_cross_measure;
	}

	protected void setVec_cross_measure(Vector<measurepoint> vec_cross_measure) {
		this.vec_cross_measure = vec_cross_measure;
	}

	protected Vector<MeasureLineManager> getVec_measure_line() {
		return vec_measure_line;
	}

	protected void setVec_measure_line(Vector<MeasureLineManager> vec_measure_line) {
		this.vec_measure_line = vec_measure_line;
	}

	protected boolean[] view_layer_val;						// layer 값

	// 측정한 좌표 스토어 end
	
	protected void getGPGSA_simul_info(String gpgga, int count) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		try {
			// Split with limit -1 keeps trailing empty fields, so the last three entries are
			// always PDOP, HDOP and VDOP even when some are blank. For "...,1.8,1.0,1.5*33" this
			// gives PDOP "1.8", HDOP "1.0" and VDOP "1.5*33", which is cut to "1.5" below. With
			// fewer than three fields the index goes negative and throws, so all three keep "0.0".
			String[] arrGPGSA = gpgga.split("\\,", -1);
			PDOP = FisUtil.convertStr(arrGPGSA[arrGPGSA.length-3]).trim();
			HDOP = FisUtil.convertStr(arrGPGSA[arrGPGSA.length-2]).trim();
			VDOP = FisUtil.convertStr(arrGPGSA[arrGPGSA.length-1]).trim();
			if(VDOP.contains("*")) {
				VDOP = VDOP.substring(0, VDOP.indexOf("*"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HDOP);
			tv_vrms.setText(VDOP);
			if(!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
	}

	protected void getGNGSA_simul_info(String gngsa, int count) throws Exception {
		PDOP = "0.0";
		HDOP = "0.0";
		VDOP = "0.0";
		HRMS = "0.0";
		VRMS = "0.0";
		try {
			// Same parsing as the GPGSA variant. A sentence with fewer than three fields leaves
			// every value at "0.0".
			String[] arrGNGSA = gngsa.split("\\,", -1);
			PDOP = FisUtil.convertStr(arrGNGSA[arrGNGSA.length-3]).trim();
			HDOP = FisUtil.convertStr(arrGNGSA[arrGNGSA.length-2]).trim();
			VDOP = FisUtil.convertStr(arrGNGSA[arrGNGSA.length-1]).trim();
			if(VDOP.contains("*")) {
				VDOP = VDOP.substring(0, VDOP.indexOf("*"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			tv_pdop.setText(PDOP);
			tv_hrms.setText(HDOP);
			tv_vrms.setText(VDOP);
			if(!app.isDisplay_rms()) {
				tv_hrms.setText("-");
				tv_vrms.setText("-");
			}
		}
	}
	
	private void setRtkType() {
		if(tv_rtk_type == null) {
			return;
		}

		String rtkType;
		switch(rtkInfo.getTypePos()) {
			case 1:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_fkp);
				break;
			case 2:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_sbas);
				break;
			case 3:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_mbc);
				break;
			case 4:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_gnss);
				break;
			case 5:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_user);
				break;
			case 6:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_rtk);
				break;
			case 0:
			// Type position 0 and any unknown position both show VRS.
			default:
				rtkType = ConstantValueBase.getString(R.string.rtk_type_vrs);
				break;
		}
		tv_rtk_type.setText(rtkType);

		// When network RTK is unavailable the label is forced to connected.
		if(!checkNetworkRtkAvail(false)) {
			setRtkConnectStatus(true);
		}
	}

	protected void setRTKConnectInfo(ImageButton btn_down_rtk, int status) {
		setRTKConnectInfo(btn_down_rtk, status, true);
	}
	protected void setRTKConnectInfo(ImageButton btn_down_rtk, int status, boolean value) {
		if(btn_down_rtk == null || rtkInfo == null || rtcm3 == null) {
			return;
		}

		// Returns early so this method never changes the label when network RTK is unavailable.
		if(!checkNetworkRtkAvail(false)) {
			return;
		}
		
		if(!rtkInfo.isMbcRtkUse()) {
			// With value false the label shows disconnected whatever the client reports.
			if(value && rtcm3.getRTKConnectionStatus()) {
				setRtkConnectStatus(true);
			} else {
				setRtkConnectStatus(false);
			}
		} else {
			// Status 12 marks the link connected and 201 marks it disconnected. Any other status
			// leaves the label as it is. When MBC is unauthenticated or not running, the label
			// always shows disconnected.
			if(rtkInfo.isMbcRtkAuth() && rtcm_mbc.getStatus()) {
				if(status == 12) {
					setRtkConnectStatus(true);
				} else if(status == 201) {
					setRtkConnectStatus(false);
				}

			} else {
				setRtkConnectStatus(false);
			}
		}
	}

	private void setRtkConnectStatus(boolean isConnect) {
		// Layouts without a status label skip the update.
		if(tv_rtk_status == null)
			return;
		if(isConnect) {
			tv_rtk_status.setText(ConstantValueBase.getString(R.string.rtk_conn));
			tv_rtk_status.setTextColor(Util.getColor(mActivity, R.color.colorGreen2));
		} else {
			tv_rtk_status.setText(ConstantValueBase.getString(R.string.rtk_disconn));
			tv_rtk_status.setTextColor(Util.getColor(mActivity, R.color.red));
		}
	}

	// ntrip, mbc failure alarm
	protected void confirmNtripPopup(int failureResult) {
		if(app.isOffWork()) {
			return;
		}
		try {
			String strMessage = "";
			// Codes -3 and -4 share a message. Any code not listed leaves the message empty but
			// still shows the dialog.
			switch (failureResult) {
				case -4:
				case -3:
					strMessage = getString(R.string.ntrip_no_id);
					break;
				case -5:
					strMessage = getString(R.string.ntrip_wrong_id);
					break;
				case -1:
					strMessage = getString(R.string.bluetooth_not_connect);
					break;
				default:
					break;
			}

			// 해당 화면이 이미 떠 있으면 팝업을 띄우지 않는다
			if(mFragmentManager.findFragmentByTag(String.valueOf(50300)) != null) {
				return;
			}
			if(mFragmentManager.findFragmentByTag(String.valueOf(50200)) != null) {
				return;
			}
			if(app.isOffWork() && failureResult != -1) {
				return;
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(R.string.notification)
				.setMessage(strMessage)
				.setCancelable(false)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						try {
							Fragment f1 = mFragmentManager.findFragmentByTag(String.valueOf(50300));
							
							if(f1 != null) {
								dialog.cancel();
								return;
							}

							f1 = mFragmentManager.findFragmentByTag(String.valueOf(50200));

							if(f1 != null) {
								dialog.cancel();
								return;
							}
							// -3, -4 and -5 open screen 50300 and -1 opens screen 50200. Other
							// codes only dismiss.
							switch (failureResult) {
								case -4:
								case -3:
								case -5:
									view_interface.viewScreen(50300, null);
									break;
								case -1:
									view_interface.viewScreen(50200, null);
									break;
								default:
									break;
							}

						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

			// Each call replaces the stored dialog reference.
			mDialog = builder.create();
			mDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// select line layer ==============================================================================
	protected void selectAddLineInfo(int edit_pt_idx) {
		// Runs on the UI thread because it changes views and the adapter.
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				tv_add_line_empty_str.setVisibility(View.GONE);
				
				// 'idx'에 해당하는 포인트 찾기
				measurepoint mp = null;
				// Design points are searched before measured ones, so a design point wins when
				// both share an index. Within one vector the last match wins.
				for (int i = 0; i < vec_design.size(); i++)
				{
					measurepoint dp = vec_design.get(i);
					if(edit_pt_idx == dp.getPointIndex()) {
						mp = dp;
					}
				}
				if(mp == null) {
					for(int i=0; i<getVec_measure().size(); ++i) {
						measurepoint ptInfo = getVec_measure().get(i);
						if(edit_pt_idx == ptInfo.getPointIndex()) {
							mp = ptInfo;
						}
					}
				}

				if(mp == null) {		// 선택한 index의 정보가 없다면 안함
					return;
				}

				boolean isSamePoint = false;
				// A point already in the line is rejected, so consecutive segments never join a
				// point to itself.
				for(measurepoint info : addLinePointInfo) {
					if(mp.getPointIndex() == info.getPointIndex()) {
						isSamePoint = true;
					}
				}
				if(isSamePoint) {
					Util.showToast(mActivity, R.string.select_same_point_please_select_different_point);
					return;
				}

				addLinePointInfo.add(mp);
				addLinePointListAdapter.setDate(addLinePointInfo);
				addLinePointListAdapter.notifyDataSetChanged();
				recycler_list_add_line.smoothScrollToPosition(addLinePointInfo.size()-1);

				// 2개 이상의 점이 선택되면 마지막 두 점을 잇는 선을 긋는다.
				if(addLinePointInfo.size() >= 2) {
					measurepoint lastPoint = addLinePointInfo.elementAt(addLinePointInfo.size()-2);
					measurepoint newPoint = addLinePointInfo.elementAt(addLinePointInfo.size()-1);
					// Viewer type 2 draws through the GL view and type 0 draws through the map web
					// view. Any other type adds the point without drawing.
					if(mViewerType == 2) {
						communicate.gl_drawLine(7,
								(float) lastPoint.getMpLonMap(), (float) lastPoint.getMpLatMap(),
								(float) newPoint.getMpLonMap(), (float) newPoint.getMpLatMap(), "", "", "",
								lastPoint.getMpIndex(), -65536);

                        if (mGLView != null) {
                            mGLView.requestRender();
                        }
					} else if(mViewerType == 0) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnTempStakeoutLine('"
								+ lastPoint.getMpLonMap() + "', '"
								+ lastPoint.getMpLatMap() + "', '"
								+ newPoint.getMpLonMap() + "', '"
								+ newPoint.getMpLatMap() + "')");
					}
				}
			}
		});
	}
	
	// NTRIP Start
	protected void connectRTKOnOff() {
		// The toggle decision reads the RTCM3 client's running state in both modes.
		if(rtcm3.isRunning()) {
			connectRTKOff();
			Toast.makeText(mActivity, R.string.disconnect_network_rtk, Toast.LENGTH_SHORT).show();
		} else {
			connectRTKOn();
			Toast.makeText(mActivity, R.string.connect_network_rtk, Toast.LENGTH_SHORT).show();
		}
	}


	protected void connectRTKOn() {
		if(!rtkInfo.isMbcRtkUse()) {
			app.startRTCM3Client();
		} else {
			app.startRtcmMbc();
		}
	}
	
	protected void connectRTKOff() {
		if(!rtkInfo.isMbcRtkUse()) {
			try {
				// Exceptions from stopping the client are ignored.
				rtcm3.stop(false);
			} catch (Exception e) {}
		} else {
			app.stopRtcmMbc();
		}
	}

	protected boolean checkSimul() throws Exception {
		boolean result = false;
		// Simulation mode applies only when the model equals the GPS device string, ignoring case.
		if(equip_model.equalsIgnoreCase(mActivity.getString(R.string.device_gps))) { // 장치명이 GPS 면 simul 모드로
			result = true;
		}
		return result;
	}

	// Bluetooth 연결 시도
	protected void checkConGps() {
		try {
			// A null equip_model throws here and is caught below, so neither simulation nor NTRIP
			// starts.
			if (checkSimul()) {
				runSimul();
			} else {

				// ntrip initialization
				int result = initNTRIP();

				switch (result) {
					case -4:
						// Each failure popup is shown once. The flag is cleared here, so later
						// retries with the same result stay silent until the flag is set true
						// again.
						if (first_no_mount_flag) {
							confirmNtripPopup(-4);
							first_no_mount_flag = false;
						}
						break;
					case -3:
						if (first_no_id_flag) {
							confirmNtripPopup(-3);
							first_no_id_flag = false;
						}
						break;
					case -1:
						if (first_no_bluetooth_flag) {
							confirmNtripPopup(-1);
							first_no_bluetooth_flag = false;
						}
						break;
					default:
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// View Layer ===========================================================================================
	protected void viewLayer(int viewer_type) {		
		LayerPopupDialog dialog = new LayerPopupDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("measure_type", viewer_type);
		bundle.putBooleanArray("view_layer_val", view_layer_val);
		dialog.setArguments(bundle);
		// The chosen layers come back to this fragment with request code 40030, which also serves
		// as the tag.
		dialog.setTargetFragment(this, 40030);
		dialog.show(getFragmentManager(), String.valueOf(40030));
	}
	//==============================================================================================================
	
	protected void openRouteSettingPopup() {
		try {
			// Calls the action of every active mode or tool before opening the popup.
			if (showMoveMenu) {
				actionButtonMoveMenu();
			}
			if (add_direct_point_mode) {
				actionButtonAddDirectPoint();
			}
			if (add_direct_line_mode) {
				actionButtonAddDirectLine();
			}
			if (mapInfoFlag) {
				actionClickGetMapInfo();
			}
			if (lin_ruler_tools != null && lin_ruler_tools.isShown()) {
				actionButtonOpenCloseCalcTools();
			}
			if (showCompassVal) {
				actionButtonCompassVal();
			}
			FragmentManager fm = getFragmentManager();
			Fragment f1 = fm.findFragmentByTag(FisRouteSettingPopupDialog.TAG);
			// Opens the popup only if one with this tag is not already showing. Results come back
			// to this fragment with request code 5001.
			if (f1 == null) {
				FisRouteSettingPopupDialog dialog = new FisRouteSettingPopupDialog();
				Bundle bundle = new Bundle();
				dialog.setArguments(bundle);
				dialog.setTargetFragment(this, 5001);
				dialog.show(fm, FisRouteSettingPopupDialog.TAG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires map_frag to be a PolarisOnMapFragment. Any other type throws ClassCastException.
	 */
	protected void removeCalLineLayer() {
		((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnTmpLine()");
	}
}
