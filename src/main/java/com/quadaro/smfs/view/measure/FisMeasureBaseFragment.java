/*
 * Runs a map screen shown in a web view, where the user measures points, lines and distances, and
 * reacts to events sent from the map page. Map events arrive as Messages on mapHandler, whose what
 * code picks an action: finishing map load, opening point, distance or standard popups, adding
 * calculation points, or switching screens. setLayerState builds the layer ids for whichever
 * screen fragment is present and posts one message per layer to layerHandler. layerHandler saves
 * each visibility under "LAYER_STATE_" plus the id, then issues the matching JavaScript call.
 * Junction lines for a point live in a MeasureLineManager and are rebuilt from pipe- and
 * comma-delimited strings.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.setup.layer;
import com.quadaro.smfs.R;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.measureline;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.UrlTask;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;

import java.io.File;
import java.util.Vector;

import org.json.JSONObject;

public class FisMeasureBaseFragment extends MeasureCommonViewBaseFragment {
	/**
	 * Log tag for the GGA request and for the calculation-point messages in mapHandler.
	 */
	static final String TAG = "FisMeasureBaseFragment";

	private int mImageSizeBoundary = 500;

	/**
	 * Only read in onActivityResult. While it is false, a successful camera result goes straight
	 * to doFinalCameraProcess.
	 */
	private boolean mCropRequested = false;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void setInit() throws Exception{
		// The base setup runs first, so that the distance endpoints below can share the screen's
		// mDisplay and mCoord.
		super.setInit();
		//측위방식표시
		mBts.setGps_model(equip_model);
		// Both distance endpoints get the same display settings and work coordinate system. Their
		// map coordinates can then be compared and measured against each other in calDistance.
		cal_distance_startpoint.setDisplayValue(mDisplay);
		cal_distance_startpoint.setWorkCoord(mCoord);
		cal_distance_endpoint.setDisplayValue(mDisplay);
		cal_distance_endpoint.setWorkCoord(mCoord);
	}

	@Override
	protected void setFunc() throws Exception {
		super.setFunc();

		setStorageVolume();
	}

	/**
	 * 설명 : 줌 재설정
	 */
	protected void setInitZoom() {
		((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setExtZoom()");
	}

	/**
	 * 설명 : 현재 화면에 맞는 레이어 상태를 적용
	 */
	protected void setLayerState () {
		// The work's own layer list, read only by the WMS section. It may be null, and that case
		// is checked there.
		Vector layers = mWorkInfo.workLayer;
		// Holds the Integer ids of the fixed layers for the active screen. Each screen branch
		// clears it and fills it again.
		Vector tmp_layers = new Vector(); //레이어 구성 레이어

		// Any exception is printed, and the layers not yet posted are skipped.
		try {
			int layer_id;
			//측정화면
			if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)) != null) {
				//public layers
				tmp_layers.clear();
				// The order of adds is the order of messages posted to layerHandler, which handles
				// them one by one in that order.
				tmp_layers.add(9000); //드로윙
				tmp_layers.add(9001); //내 위치
				tmp_layers.add(1000); //측정 레이어
				// The base map and hybrid ids are added only when getMapSelected is not 100000.
				// layerHandler uses the same test before it writes base map preferences.
				if (mCoord.workMap.getMapSelected() != 100000) {
					// Restores the last chosen base map, which layerHandler cases 0, 1 and 2 store
					// here, with a default of 2. Example: if satellite (1) was picked last, a
					// message with what 1 is posted, and its visibility comes from LAYER_STATE_1.
					tmp_layers.add(pref.getInt("LAYER_STATE_LAYER_MAP", 2));
					tmp_layers.add(3); //hybrid
				}
				layer_id = 0;
				boolean is_show = false;
				// The same default rule is used in all three screen branches.
				for(int i = 0; i < tmp_layers.size(); i++) {
					layer_id = (Integer) tmp_layers.elementAt(i);

					// With no saved state, hybrid (3) starts hidden and every other layer starts
					// shown. Example: on a fresh preference file, 9000 gives true and 3 gives
					// false.
					if (layer_id == 3) {
						is_show = pref.getBoolean(("LAYER_STATE_" + layer_id), false);
					} else {
						is_show = pref.getBoolean(("LAYER_STATE_" + layer_id), true);
					}

					//layer visible
					Message msg = layerHandler.obtainMessage();
					// The layer id travels in what, and only is_show goes in the bundle. is_create
					// is absent, so layerHandler reads it as false and adds nothing new.
					msg.what = layer_id;
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_show", is_show);
					msg.setData(bundle);
					// sendMessage only queues the message. The layer change runs after the current
					// message on this looper is finished.
					layerHandler.sendMessage(msg);
				}
			}
			//교차점화면
			else if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)) != null) {
				//public layers
				tmp_layers.clear();
				// The cross screen swaps measure layer 1000 for four ids. Each id has its own view
				// function in layerHandler.
				tmp_layers.add(9000); //드로윙
				tmp_layers.add(9001); //내 위치
				tmp_layers.add(20000); //도엽스트라이빙
				tmp_layers.add(20100); //도엽스트라이빙
				tmp_layers.add(30000); //교차스트라이빙
				tmp_layers.add(30100); //교차스트라이빙
				if (mCoord.workMap.getMapSelected() != 100000) {
					tmp_layers.add(pref.getInt("LAYER_STATE_LAYER_MAP", 2));
					tmp_layers.add(3); //hybrid
				}
				layer_id = 0;
				boolean is_show = false;
				for(int i = 0; i < tmp_layers.size(); i++) {
					layer_id = (Integer) tmp_layers.elementAt(i);

					if (layer_id == 3) {
						is_show = pref.getBoolean(("LAYER_STATE_" + layer_id), false);
					} else {
						is_show = pref.getBoolean(("LAYER_STATE_" + layer_id), true);
					}

					//layer visible
					Message msg = layerHandler.obtainMessage();
					msg.what = layer_id;
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_show", is_show);
					msg.setData(bundle);
					layerHandler.sendMessage(msg);
				}
			}
			//스테이크아웃화면
			else if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW)) != null) {
				//public layers
				tmp_layers.clear();
				// The stakeout screen adds its two layer ids after the drawing and my-position
				// layers.
				tmp_layers.add(9000); //드로윙
				tmp_layers.add(9001); //내 위치
				tmp_layers.add(40000); //스테이크아웃스트라이빙
				tmp_layers.add(40100); //스테이크아웃스트라이빙
				if (mCoord.workMap.getMapSelected() != 100000) {
					tmp_layers.add(pref.getInt("LAYER_STATE_LAYER_MAP", 2));
					tmp_layers.add(3); //hybrid
				}
				layer_id = 0;
				boolean is_show = false;
				for(int i = 0; i < tmp_layers.size(); i++) {
					layer_id = (Integer) tmp_layers.elementAt(i);

					if (layer_id == 3) {
						is_show = pref.getBoolean(("LAYER_STATE_" + layer_id), false);
					} else {
						is_show = pref.getBoolean(("LAYER_STATE_" + layer_id), true);
					}

					//layer visible
					Message msg = layerHandler.obtainMessage();
					msg.what = layer_id;
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_show", is_show);
					msg.setData(bundle);
					layerHandler.sendMessage(msg);
				}
			} else {
				// If none of the three screen tags is found, no fixed layers are posted. The WMS
				// section below still runs.
				layer_id = 0;
			}

			//WMS
			if (mCoord.workMap.getMapSelected() != 100000) {
				// A name that matches none of the entries reads all twelve indices. The resource
				// array therefore needs at least twelve entries, or the outer catch stops the
				// loop.
				String[] wmslayers = getResources().getStringArray(R.array.public_layer_data);
				if (layers != null) {
					for(int i = 0; i < layers.size(); i++) {
						layer tmp_layer = (layer)layers.elementAt(i);
						// Layers with an empty name are skipped.
						if(!tmp_layer.getLayerName().equals("")) {
							//일치하는 이름이 없으면 이 레이어는 건너뛴다.
							layer_id = -1;
							// The position in the resource array picks the id 771000 plus the
							// index. Example: a name equal to wmslayers[3] gives 771003, which
							// layerHandler maps to public_layer_3 with LayerWMSName[3] and
							// LayerWMSStyle[3].
							if(tmp_layer.getLayerName().equals(wmslayers[0])) {
								layer_id = 771000;
							} else if(tmp_layer.getLayerName().equals(wmslayers[1])) {
								layer_id = 771001;
							} else if(tmp_layer.getLayerName().equals(wmslayers[2])) {
								layer_id = 771002;
							} else if(tmp_layer.getLayerName().equals(wmslayers[3])) {
								layer_id = 771003;
							} else if(tmp_layer.getLayerName().equals(wmslayers[4])) {
								layer_id = 771004;
							} else if(tmp_layer.getLayerName().equals(wmslayers[5])) {
								layer_id = 771005;
							} else if(tmp_layer.getLayerName().equals(wmslayers[6])) {
								layer_id = 771006;
							} else if(tmp_layer.getLayerName().equals(wmslayers[7])) {
								layer_id = 771007;
							} else if(tmp_layer.getLayerName().equals(wmslayers[8])) {
								layer_id = 771008;
							} else if(tmp_layer.getLayerName().equals(wmslayers[9])) {
								layer_id = 771009;
							} else if(tmp_layer.getLayerName().equals(wmslayers[10])) {
								layer_id = 771010;
							} else if(tmp_layer.getLayerName().equals(wmslayers[11])) {
								layer_id = 771011;
							}
							if (layer_id == -1) {
								continue;
							}

							// Unlike the fixed layers, a WMS layer with no saved state starts
							// hidden.
							boolean is_show = pref.getBoolean(("LAYER_STATE_" + layer_id), false);

							//layer visible
							Message msg = layerHandler.obtainMessage();
							msg.what = layer_id;
							Bundle bundle = new Bundle();
							bundle.putString("layer_name", tmp_layer.getLayerName());
							// is_create makes layerHandler call addPublicLayer before it calls
							// viewPublicLayer. The layer name is sent too, although the shown
							// handler does not read it.
							bundle.putBoolean("is_create", true);
							bundle.putBoolean("is_show", is_show);
							msg.setData(bundle);
							layerHandler.sendMessage(msg);
						}
					}
				}
			}
		} catch(Exception ex) {
			// Failures only print a stack trace. Layer messages that were already posted still
			// run.
			ex.printStackTrace();
		}
	}

	/**
	 * Exposes mapHandler so that code outside this class can post map events to it.
	 */
	public Handler getMapHandler() {
		return mapHandler;
	}
	/*		Handler		START	*/
	protected Handler mapHandler = new Handler() {
		// Each case reads its own bundle keys. Missing keys come back as 0 or null, not as errors.
		public void handleMessage(Message msg) {
			// Any exception in a case is printed, so one bad message does not stop later messages.
			try {
				switch (msg.what) {
					// After the map loads, zoom is reset and layer messages are queued. Both
					// handlers are built in field initializers on the same thread, so they share a
					// looper. The queued layer calls therefore reach the web view after this case
					// has also run reqPointList, checkConGps and loadMapFinish.
					case 100:
						setInitZoom();
						setLayerState();

						first_move_pos = true;
						reqPointList();
						//gps connect view action
						checkConGps();
						//맵 로드 완료 처리
						loadMapFinish();
						break;
					// Codes 200 and 300 are handled the same way: both select a spinner entry from
					// the point's index, position and id.
					case 200:
						int point_idx = msg.getData().getInt("point_idx");
						int point_position = msg.getData().getInt("point_position");
						String point_id = msg.getData().getString("point_id");

						selectSpinner(point_idx, point_position, point_id);
						break;
					case 300:
						int point_idx1 = msg.getData().getInt("point_idx");
						int point_position1 = msg.getData().getInt("point_position");
						String point_id1 = msg.getData().getString("point_id");

						selectSpinner(point_idx1, point_position1, point_id1);
						break;
					// Passes to selectMeasruePoint, which has no body in this class.
					case 400:
						int point_idx4 = msg.getData().getInt("point_idx");
						int point_position4 = msg.getData().getInt("point_position");
						String point_id4= msg.getData().getString("point_id");

						selectMeasruePoint(point_idx4, point_position4, point_id4);
						break;
					// Passes to selectRemoveMeasruePoint, which also has no body in this class.
					case 500:
						int point_idx5 = msg.getData().getInt("point_idx");
						int point_position5 = msg.getData().getInt("point_position");
						String point_id5= msg.getData().getString("point_id");

						selectRemoveMeasruePoint(point_idx5, point_position5, point_id5);
						break;
					// The drawing is shown only when both current coordinates are exactly 0.0 and
					// the drawing layer is on. With no saved state the default here is false,
					// unlike setLayerState.
					case 600:
						//현재 위치가 없고 도면 레이어가 켜져 있으면 도면을 표시한다.
						if (display_now_lat == 0.0 && display_now_lon == 0.0 && pref.getBoolean("LAYER_STATE_9000", false)) {
							((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.viewDrawing()");
							((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.setFirstDrawingZoomLevel()");
						}
						break;
					// Codes 1000 and 1401 pass the code itself to showToastMessageByScript.
					case 1000:
						showToastMessageByScript(msg.what);
						break;
					case 1401:
						showToastMessageByScript(msg.what);
						break;
					// Opens the point detail popup. For any work type other than 0, it first
					// selects the matching grid entry.
					case 1500:
						int point_idx2 = msg.getData().getInt("point_idx");
						int point_position2 = msg.getData().getInt("point_position");
						String point_id2 = msg.getData().getString("point_id");
						String point_data_type = msg.getData().getString("point_data_type");

						// point_position2 is used as the spinner index. The selection is posted to
						// the UI thread, so it may run after the popup has been created.
						if (app.getCurrentWorkInfo().workType != 0) {
							//촬영현황 그리드를 자동 선택한다.
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									spinner_standard_area.setSelection(point_position2);
								}
							});
						}

						//상세보기 팝업윈도우
						createPointPopup(point_idx2, point_position2, point_id2, point_data_type);
						break;
					// The coordinates stay strings here. They are parsed only when a start or end
					// button is tapped in the distance popup.
					case 1600:
						int point_idx3 = msg.getData().getInt("point_idx");
						int point_position3 = msg.getData().getInt("point_position");
						String point_id3 = msg.getData().getString("point_id");
						String point_data_type3 = msg.getData().getString("point_data_type");
						String point_lon = msg.getData().getString("point_lon");
						String point_lat = msg.getData().getString("point_lat");

						//거리측정 팝업윈도우
						createPointDistancePopup(point_idx3, point_position3, point_id3, point_data_type3, point_lon, point_lat);
						break;
					// Both handlers open a popup keyed by a single integer read from the bundle.
					case 1601:
						int gid = msg.getData().getInt("gid");

						createPointDogeunjeomPopup(gid);
						break;
					case 1602:
						int pos = msg.getData().getInt("pos");

						createPointCalibrationPopup(pos);
						break;
					// When useRuler is -1, the standard survey dialog opens. Otherwise std_idx is
					// looked up as a point with data type 8 and added as a calculation point if it
					// is found.
					case 1700:
						int std_idx = msg.getData().getInt("std_idx");

						if (useRuler == -1) {
							//기본 측량 대화상자
							createFisStdPopup(std_idx);
						} else {
							measurepoint scale_point = getPointInfo(8, std_idx, false);

							if (scale_point != null) {
								addCalcPoint(scale_point);
							}
						}
						break;
					// blockMoveFlag is set for every work type. A screen switch happens only for
					// types 7 and 8 (op_mode 200) and 17 and 18 (op_mode 300). Any other type does
					// nothing more.
					case 1800:
						blockMoveFlag = true;

						int inv_idx = msg.getData().getInt("inv_idx");
						Bundle bun = new Bundle();
						bun.putInt("std_idx", mStdIdx);
						bun.putInt("inv_idx", inv_idx);
						switch(mWorkInfo.workType) {
							case 7:
								bun.putInt("op_mode", 200);
								view_interface.viewScreen(ConstantValue.FIS_TYPE7_VIEW, bun);
								break;
							case 8:
								bun.putInt("op_mode", 200);
								view_interface.viewScreen(ConstantValue.FIS_TYPE8_VIEW, bun);
								break;
							case 17:
								bun.putInt("op_mode", 300);
								view_interface.viewScreen(ConstantValue.FIS_TYPE17_VIEW, bun);
								break;
							case 18:
								bun.putInt("op_mode", 300);
								view_interface.viewScreen(ConstantValue.FIS_TYPE18_VIEW, bun);
								break;
							default:
								break;
						}
						break;
					// The stakeout codes 3100 to 3500 pass their bundle values on to the matching
					// sendStakeout_select method, each with its own argument shape.
					case 3100:
						double random_lat = msg.getData().getDouble("random_point_lat");
						double random_lon = msg.getData().getDouble("random_point_lon");
						sendStakeout_select_random_point(random_lat,random_lon);
						break;
					case 3300:
						String geometry_str =  msg.getData().getString("geometry_str");
						sendStakeout_select_drawing_point(geometry_str);
						break;
					case 3400:
						String lon09 = msg.getData().getString("lon");
						String lat09 = msg.getData().getString("lat");
						String alt09 = msg.getData().getString("alt");
						String text09 = msg.getData().getString("text");
						sendStakeout_select_drawing_point(lon09,lat09,alt09,text09);
						break;
					case 3500:
						String plist = msg.getData().getString("plist");
						sendStakeout_select_drawing_point2(plist);
						break;
					// Opens the image analysis view for the given position index.
					case 4000:
						int pos_idx = msg.getData().getInt("pos_idx");
						actionImageAnalysisView(pos_idx);
						break;
					// The point is found through point_idx if one was sent; -1 is used as the
					// default to tell that it is absent. If none is found, type 1 stops without
					// adding anything, and type 0 builds a point from the tapped lat and lon. Any
					// other type with no point found passes null to addCalcPoint.
					case 4001:
						measurepoint calc_point = null;
						int type_costom = msg.getData().getInt("type");

						if (msg.getData().getInt("point_idx", -1) != -1) {
							int get_point_idx =  msg.getData().getInt("point_idx");
							int get_point_data_type =  msg.getData().getInt("point_data_type");

							Log.i(TAG, "#### SELECT_CALC_POINT              get_point_idx = " + get_point_idx);
							Log.i(TAG, "#### SELECT_CALC_POINT              get_point_data_type = " + get_point_data_type);
							Log.i(TAG, "#### SELECT_CALC_POINT              get_type = " + type_costom);

							calc_point = getPointInfo(get_point_data_type, get_point_idx, false);
						}
						if (calc_point == null && type_costom == 1){
							return;
						} else if (calc_point == null && type_costom == 0){
							double calc_lat = msg.getData().getDouble("lat");
							double calc_lon = msg.getData().getDouble("lon");

							Log.i(TAG, "#### SELECT_CALC_POINT              lat = " + calc_lat);
							Log.i(TAG, "#### SELECT_CALC_POINT              lon = " + calc_lon);
							Log.i(TAG, "#### SELECT_CALC_POINT              type = " + type_costom);

							// Builds a calculation point from the map position, with 0.0 as the
							// third argument.
							measurepoint point = calcPointByMapPosForOBJ(calc_lat, calc_lon, 0.0);
							calc_point = point;
						}

						addCalcPoint(calc_point);
						break;
					// Passes the tapped longitude and latitude strings to returnMapPointInfo.
					case 4002:
						String attr_lon = msg.getData().getString("lon");
						String attr_lat = msg.getData().getString("lat");

						returnMapPointInfo(attr_lon, attr_lat);
						break;
					// isStart is read as false when missing, so a message without it goes to
					// setBoxSelector(false).
					case 4003:
						boolean isStart = msg.getData().getBoolean("isStart");
						setBoxSelector(isStart);
						break;
					// Only the point index is used. The position and id are read but thrown away.
					case 4400:
						int point_idx6 = msg.getData().getInt("point_idx");
						msg.getData().getInt("point_position");
						msg.getData().getString("point_id");

						//선택한 포인트 팝업 버튼에 접합선 추가 연결하는 버튼을 추가시켜 준다.
						selectAddLineInfo(point_idx6);
						break;
					// Unlike the other cases, the payload is a JSONObject in msg.obj.
					// JSONObject.get throws JSONException when a key is missing, and the outer
					// catch then ends the case.
					case ConstantValue.POLARIS_MOD_LINE:
						JSONObject msg_obj = (JSONObject) msg.obj;
						String connect_type = msg_obj.get("connect_type").toString();
						// The value is converted to a string and then parsed. This works whether
						// the JSON holds a number or a string, but a non-numeric value throws
						// NumberFormatException.
						int mod_point_idx = Integer.parseInt(msg_obj.get("point_idx").toString());
						String mod_point_position = msg_obj.get("point_position").toString();
						String mod_point_id = msg_obj.get("point_id").toString();

						//해당 접합선을 제거하고 새롭게 접합선을 추가한다.
						if(connect_type.equals("2")) {
							// Connect type "2" is what modLine sends from the disconnect button.
							// For this message the point_position field holds the line string, so
							// it is passed as line_info.
							resetLineManager_and_removeline(mod_point_idx, mod_point_id, mod_point_position);
							show_select_point_message(0,"");

							//접합선 선택해제
							((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.setPointSelectMode(0)");
						} else {
							//같은 종류의 타입이 있다면 그 아이템만 없애고 다시 추가시켜 준다.
							((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removeAllPnMeasureLine(" + mod_point_idx + ", '" + mod_point_id + "')");
							// All of the point's lines are removed from the map first. They are
							// then rebuilt from the position string, so the map matches the
							// manager again.
							resetLineManager_and_drawline(mod_point_position);
							//접합선 선택 메세지 삭제
							show_select_point_message(0,"");

							//접합선 선택해제
							((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.setPointSelectMode(0)");
						}
						break;
					default:
						break;
				}
			} catch (Exception e) {
				// Prints the exception and leaves the screen in whatever state the case had
				// reached.
				e.printStackTrace();
			}
		}
	};

	protected Handler layerHandler = new Handler() {
		// Every message first saves is_show under LAYER_STATE_ plus its what and commits it. Ids
		// without a case below are still saved.
		public void handleMessage(Message msg) {
			try {
				boolean is_create = msg.getData().getBoolean("is_create");
				boolean is_show = msg.getData().getBoolean("is_show");

				//pref setting
				edit.putBoolean(("LAYER_STATE_" + msg.what), is_show);
				// commit writes synchronously, so a later read of this preference sees the value
				// at once.
				edit.commit();

				switch (msg.what) {
					// Base map cases record the chosen map and set exactly one of LAYER_STATE_0, 1
					// and 2 to true. This overwrites the is_show just saved. Example: what 1 with
					// is_show false still leaves LAYER_STATE_1 true and shows the satellite layer.
					case 0: //non map
						if (mCoord.workMap.getMapSelected() != 100000) {
							//맵설정을 여기서 같이 한다.
							edit.putInt("LAYER_STATE_LAYER_MAP", msg.what);
							edit.putBoolean("LAYER_STATE_0", true);
							edit.putBoolean("LAYER_STATE_1", false);
							edit.putBoolean("LAYER_STATE_2", false);
							edit.commit();
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewNonMapLayer()");
						break;
					case 1: //satellite
						if (mCoord.workMap.getMapSelected() != 100000) {
							edit.putInt("LAYER_STATE_LAYER_MAP", msg.what);
							edit.putBoolean("LAYER_STATE_0", false);
							edit.putBoolean("LAYER_STATE_1", true);
							edit.putBoolean("LAYER_STATE_2", false);
							edit.commit();
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDaumSatelliteLayer()");
						break;
					case 2: //street
						if (mCoord.workMap.getMapSelected() != 100000) {
							edit.putInt("LAYER_STATE_LAYER_MAP", msg.what);
							edit.putBoolean("LAYER_STATE_0", false);
							edit.putBoolean("LAYER_STATE_1", false);
							edit.putBoolean("LAYER_STATE_2", true);
							edit.commit();
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDaumStreetLayer()");
						break;
					// Hybrid visibility reaches the map only outside map mode 100000. The
					// preference is saved either way.
					case 3: //hybrid
						if (mCoord.workMap.getMapSelected() != 100000) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDaumHybridLayer(" + is_show + ")");
						}
						break;
					// To show the drawing, the decoded background file name must be non-empty and
					// pass both file checks; an empty name shows a toast instead. Hiding only
					// calls viewDrawingLayer(false).
					case 9000: //drawing
						if (is_show) {
							String tmp_bg_drawing_file_name = Util.decodeDrawFileName(mWorkInfo.workBgFile);

							if (tmp_bg_drawing_file_name.equals("")) {
								Toast.makeText(mActivity, R.string.no_selected_a_drawing_file, Toast.LENGTH_SHORT).show();
							} else {
								if (Util.jsMapFileCheck(tmp_bg_drawing_file_name)) {
									if (Util.jsFileCheck(tmp_bg_drawing_file_name)) {
										//show drawing
										initShowDrawing();
									}
								}
							}
						} else {
							//hide drawing
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDrawingLayer(" + is_show + ")");
						}

						edit.putBoolean("LAYER_STATE_9000", is_show);
						edit.commit();
						break;
					// The cases from here to the WMS block forward is_show directly to one
					// JavaScript view function each.
					case 9001: //my position
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewMyPositionLayer(" + is_show + ")");
						break;
					case 1000: //측정 레이어
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewMeasureLayer(" + is_show + ")");
						break;
					case 20000: //도엽분할
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDVerticalLayer(" + is_show + ")");
						break;
					case 20100: //도엽분할 측정
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewMVerticalLayer(" + is_show + ")");
						break;
					case 30000: //교차점 분할
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDCrossLayer(" + is_show + ")");
						break;
					case 30100: //교차점 분할 측정
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewMCrossLayer(" + is_show + ")");
						break;
					case 40000: //스테이크아웃
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDStakeoutLayer(" + is_show + ")");
						break;
					case 40100: //스테이크아웃 측정
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewMStakeoutLayer(" + is_show + ")");
						break;
					// These cases use view resource ids as message codes, so their preference keys
					// are LAYER_STATE_ plus the resource id.
					case R.id.ckb_dogeunjeom: //도근점
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewDogeun(" + is_show + ")");
						break;
                    case R.id.ckb_track: //실시간트랙킹
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewRoute(" + is_show + ")");
						break;
					case R.id.ckb_download_jijeog: //지적도
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewJijeog(" + is_show + ")");
						break;
					case R.id.ckb_download_admin: //행정경계
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewAdminBoundary(" + is_show + ")");
						break;
					case R.id.ckb_download_contour: //등고선
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewContour(" + is_show + ")");
						break;
					case R.id.ckb_calibration: //교정평판측량
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewCalibration(" + is_show + ")");
						break;
					case R.id.ckb_img_analysis: //이미지분석
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewImageAnalysis(" + is_show + ")");
						break;

					//WMS
					case 771000:
						// Each WMS id 771000 plus i uses public_layer_i and the i-th entry of
						// LayerWMSName and LayerWMSStyle. The layer is added hidden (false) when
						// is_create is set, then shown or hidden as is_show says.
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_0', '" + ConstantValue.LayerWMSName[0] + "', '" + ConstantValue.LayerWMSStyle[0] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_0', " + is_show + ")");
						break;
					case 771001:
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_1', '" + ConstantValue.LayerWMSName[1] + "', '" + ConstantValue.LayerWMSStyle[1] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_1', " + is_show + ")");
						break;
					case 771002:
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_2', '" + ConstantValue.LayerWMSName[2] + "', '" + ConstantValue.LayerWMSStyle[2] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_2', " + is_show + ")");
						break;
					case 771003:
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_3', '" + ConstantValue.LayerWMSName[3] + "', '" + ConstantValue.LayerWMSStyle[3] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_3', " + is_show + ")");
						break;
					case 771004:
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_4', '" + ConstantValue.LayerWMSName[4] + "', '" + ConstantValue.LayerWMSStyle[4] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_4', " + is_show + ")");
						break;
					case 771005:
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_5', '" + ConstantValue.LayerWMSName[5] + "', '" + ConstantValue.LayerWMSStyle[5] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_5', " + is_show + ")");
						break;
					case 771006:
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_6', '" + ConstantValue.LayerWMSName[6] + "', '" + ConstantValue.LayerWMSStyle[6] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_6', " + is_show + ")");
						break;
					case 771007:
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_7', '" + ConstantValue.LayerWMSName[7] + "', '" + ConstantValue.LayerWMSStyle[7] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_7', " + is_show + ")");
						break;
					case 771008:
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_8', '" + ConstantValue.LayerWMSName[8] + "', '" + ConstantValue.LayerWMSStyle[8] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_8', " + is_show + ")");
						break;
					case 771009:
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_9', '" + ConstantValue.LayerWMSName[9] + "', '" + ConstantValue.LayerWMSStyle[9] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_9', " + is_show + ")");
						break;
					case 771010:
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_10', '" + ConstantValue.LayerWMSName[10] + "', '" + ConstantValue.LayerWMSStyle[10] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_10', " + is_show + ")");
						break;
					case 771011:
						if (is_create) {
							((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPublicLayer('public_layer_11', '" + ConstantValue.LayerWMSName[11] + "', '" + ConstantValue.LayerWMSStyle[11] + "', false)");
						}
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewPublicLayer('public_layer_11', " + is_show + ")");
						break;
					// Unlisted ids keep only the preference written before the switch.
					default:
						break;
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	/*		Handler		END	*/

	
	//선택한 포인트의 접합선 정보를 다시 구성하고 맵에 그린다.
	protected void resetLineManager_and_drawline(String line_info){
		//선택한 포인트와 매칭된 첫 번째 매니저를 찾는다.
		MeasureLineManager target_manager  = null ;
		// Takes the first manager whose point index equals the selected point. If none matches,
		// target_manager stays null and the clear below throws NullPointerException, which the
		// calling mapHandler case catches.
		for(MeasureLineManager manager : getVec_measure_line()){
			if(manager.getPoint_idx() == getSelect_point_idx()) {
				target_manager = manager ;
				break;
			}
		}
		// The two points are reused for every record. Each pass overwrites lon and lat and
		// recalculates before the map coordinates are copied out as strings.
		measurepoint s_pt = new measurepoint();
		measurepoint e_pt = new measurepoint();
		displayvalue disp = mDisplay;
		coord mcoord = mCoord;
		// Clearing first leaves the manager holding only the lines in line_info.
		target_manager.getVec_line().clear(); //매니저는 포인트 하나에 여러개의 라인을 포함하게 된다.
		// Records are split by '|' and fields by ','. The -1 limit keeps empty trailing parts, so
		// a trailing '|' produces an empty record that fails parseInt.
		String s_temp[] = line_info.split("\\|", -1);

		for(int i=0;i<s_temp.length;i++){
			// Each record needs thirteen fields: line index, start point index, s_x, s_y, end
			// point index, e_x, e_y, color, width, then start lon, start lat, end lon, end lat.
			// Fewer fields throw ArrayIndexOutOfBoundsException.
			String s_temp1[] =s_temp[i].split("\\,", -1);
			measureline measure_data = new measureline() ;
			measure_data.setLine_idx(Integer.parseInt(s_temp1[0]));
			measure_data.setS_point_idx(Integer.parseInt(s_temp1[1]));
			measure_data.setS_x(s_temp1[2]);
			measure_data.setS_y(s_temp1[3]);
			measure_data.setE_point_idx(Integer.parseInt(s_temp1[4]));
			measure_data.setE_x(s_temp1[5]);
			measure_data.setE_y(s_temp1[6]);
			measure_data.setColor(s_temp1[7]);
			measure_data.setWidth(s_temp1[8]);
			measure_data.setS_lon(s_temp1[9]);
			measure_data.setS_lat(s_temp1[10]);
			measure_data.setE_lon(s_temp1[11]);
			measure_data.setE_lat(s_temp1[12]);

			//start point position 설정
			s_pt.setLonO(Double.parseDouble(measure_data.getS_lon()));
			// autoCalcByOne derives the map coordinates from the geographic lon and lat, using the
			// shared display and coordinate settings.
			s_pt.setLatO(Double.parseDouble(measure_data.getS_lat()));
			s_pt.setDisplayValue(disp);
			s_pt.setWorkCoord(mcoord);
			s_pt.autoCalcByOne();

			//end point position 설정
			e_pt.setLonO(Double.parseDouble(measure_data.getE_lon()));
			e_pt.setLatO(Double.parseDouble(measure_data.getE_lat()));
			e_pt.setDisplayValue(disp);
			e_pt.setWorkCoord(mcoord);
			e_pt.autoCalcByOne();

			//변환된 맵 좌표를 설정한다.
			measure_data.setS_map_x(String.valueOf(s_pt.getMpLonMap()));
			// The map coordinates are kept as strings, which is how drawLine receives them.
			measure_data.setS_map_y(String.valueOf(s_pt.getMpLatMap()));
			measure_data.setE_map_x(String.valueOf(e_pt.getMpLonMap()));
			measure_data.setE_map_y(String.valueOf(e_pt.getMpLatMap()));

			// The manager is updated before each line is drawn, keyed by start point index and
			// line index.
			target_manager.getVec_line().add(measure_data);
			drawLine(measure_data.getS_point_idx(),measure_data.getLine_idx(),measure_data.getS_map_x(),measure_data.getS_map_y(),measure_data.getE_map_x(),measure_data.getE_map_y());
		}
	}

	//선택한 포인트의 접합선을 제거하고, 남은 라인 정보가 있으면 다시 그린다.
	protected void resetLineManager_and_removeline(int point_idx, String point_id, String line_info){
		//선택한 포인트와 매칭된 첫 번째 매니저를 찾는다.
		MeasureLineManager target_manager  = null ;
		// Uses the same manager lookup by the selected point as resetLineManager_and_drawline.
		for(MeasureLineManager manager : getVec_measure_line()){
			if(manager.getPoint_idx() == getSelect_point_idx()) {
				target_manager = manager ;
				break;
			}
		}

		// An empty string means no lines remain: the manager is cleared and the point's line is
		// removed. Otherwise every line of the point is removed and the rest are redrawn.
		// resetLineManager_and_drawline clears the manager itself.
		if(line_info.equals("")){
			target_manager.getVec_line().clear(); //매니저는 포인트 하나에 여러개의 라인을 포함하게 된다.
			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.removePnMeasureLine("+point_idx+", '"+point_id+"')");
		} else {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeAllPnMeasureLine(" + point_idx + ", '" + point_id + "')");
			//같은 종류의 타입이 있다면 그 아이템만 없애고 다시 추가시켜 준다.
			resetLineManager_and_drawline(line_info);
		}
	}
	//점간거리 계산 및 표시
	protected void calDistance(){
		// Nothing happens unless both endpoint objects exist.
		if(this.cal_distance_startpoint != null &&  this.cal_distance_endpoint != null){
			//시작점과 끝점이 같을 경우 안내 문구를 표시하고 중지한다.
			if(this.cal_distance_startpoint.getMpLonMap() == this.cal_distance_endpoint.getMpLonMap() && this.cal_distance_startpoint.getMpLatMap() == this.cal_distance_endpoint.getMpLatMap() ) {
				// The same-point test compares doubles exactly and runs before the unset checks.
				// Two endpoints both left at 0,0 therefore show this toast.
				Toast.makeText(getContext(),R.string.select_same_point_please_select_different_point,Toast.LENGTH_SHORT).show();
				return ;
			}
			// An endpoint still at 0,0 counts as unset. Example: after only the start is chosen,
			// the end is still 0,0 and the method returns without drawing.
			if(this.cal_distance_startpoint.getMpLonMap() == 0 && this.cal_distance_startpoint.getMpLatMap() == 0 ) return ;
			if(this.cal_distance_endpoint.getMpLonMap() == 0 && this.cal_distance_endpoint.getMpLatMap() == 0 ) return ;

			// The distance is computed from map coordinates, not from latitude and longitude.
			double distance = Util.getDistancePointToPointTM(this.cal_distance_startpoint.getMpLonMap(),this.cal_distance_startpoint.getMpLatMap(),this.cal_distance_endpoint.getMpLonMap(),this.cal_distance_endpoint.getMpLatMap());
			// The previous temporary line is removed, so only one distance line is shown at a
			// time.
			removeCalLineLayer(); //기존 그려진 line 지우고 새로 그린다.
			//선그리기
			String sx = this.cal_distance_startpoint.getMpLonMap() + "" ;
			// The numbers are placed directly into the JavaScript call as literals.
			String sy = this.cal_distance_startpoint.getMpLatMap() + "" ;
			String ex = this.cal_distance_endpoint.getMpLonMap() + "" ;
			String ey = this.cal_distance_endpoint.getMpLatMap() + "" ;
			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.addPnTmpLine("+sx+", "+sy+","+ex+", "+ey+")");
			// The distance is shown only after the line request has been sent.
			showCalDistance(distance);
		}
	}

	//점간거리 시작점/종료점 선택 팝업
	protected void createPointDistancePopup(final int point_idx, final int point_position, final String point_id, String point_data_type, final String lon, final String lat) {

		// Inflated with no parent, because a PopupWindow hosts the view.
		View popup_view = ((LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.point_popup_2, null);

		final PopupWindow popup = new PopupWindow(popup_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Focusable plus outside-touchable lets a tap outside the popup close it. This depends on
		// the background drawable set before it is shown.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});

		//팝업 닫기 버튼
		ImageView iv_popup_close = (ImageView) popup_view.findViewById(R.id.iv_popup_close);
		iv_popup_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popup.dismiss();
			}
		});

		ImageButton ibtn_distance_start_point = (ImageButton) popup_view.findViewById(R.id.ibtn_distance_start_point);
		ibtn_distance_start_point.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tapped lon and lat strings are stored as map coordinates without conversion.
				// The popup closes after the distance is recalculated.
				cal_distance_startpoint.setMpLonMap(Double.parseDouble(lon));
				cal_distance_startpoint.setMpLatMap(Double.parseDouble(lat));
				calDistance();
				popup.dismiss();
			}
		});

		ImageButton ibtn_distance_end_point = (ImageButton) popup_view.findViewById(R.id.ibtn_distance_end_point);
		ibtn_distance_end_point.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Setting the end point also recalculates, so the points can be chosen in either
				// order.
				cal_distance_endpoint.setMpLonMap(Double.parseDouble(lon));
				cal_distance_endpoint.setMpLatMap(Double.parseDouble(lat));
				calDistance();
				popup.dismiss();
			}
		});
		// Any background drawable, even an empty BitmapDrawable, lets outside touches dismiss the
		// popup on older Android versions.
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Centered, then shifted 200 pixels on the x axis.
		popup.showAtLocation(popup_view, Gravity.CENTER, 200, 0);
	}

	protected void createPointPopup(final int point_idx, final int point_position, String point_id, final String point_data_type) {
		try {

			// Records the tapped point. The junction line buttons look up their manager through
			// the selected point index.
			select_point_idx = point_idx;
			select_point_pos = point_position;

			final View popup_view = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.point_popup_1, null);

			final PopupWindow popup = new PopupWindow(popup_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			popup.setFocusable(true);
			popup.setOutsideTouchable(true);

			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});

			//팝업 닫기 버튼
			ImageView iv_popup_close = (ImageView) popup_view.findViewById(R.id.iv_popup_close);
			iv_popup_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popup.dismiss();
				}
			});

			//카메라 버튼
			ImageButton ibtn_camera = (ImageButton) popup_view.findViewById(R.id.ibtn_camera);
			ibtn_camera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Survey views, and work type 0, clear GLV.tmpIsStdCamera before the
						// camera starts. In other cases its current value is kept.
						if (app.getCurrent_view() == ConstantValue.FIS_SURVEY_VIEW
								|| app.getCurrent_view() == ConstantValue.FIS_SURVEY_CAD_VIEW ) {
							GLV.tmpIsStdCamera = false;
						}

						if (app.getCurrentWorkInfo().workType == 0) {
							GLV.tmpIsStdCamera = false;
						}

						startCamera(point_idx);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			//접합선 추가 버튼
			final ImageButton ibtn_connect_line = (ImageButton) popup_view.findViewById(R.id.ibtn_connect_line);
			// Dismisses the popup and switches the map into point select mode 1. The user then
			// picks the point to connect.
			ibtn_connect_line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popup.dismiss();
					//접합선을 추가할 수 있도록 포인트를 선택할 수 있도록 한다.
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPointSelectMode(1)");
					show_select_point_message(1,getString(R.string.select_a_selection_point_and_a_selection_point));
				}
			});

			//접합선 삭제 버튼
			final ImageButton ibtn_disconnect_line = (ImageButton) popup_view.findViewById(R.id.ibtn_disconnect_line);
			// No manager shows a toast. One line calls modLine right away. Two or more lines
			// switch the map into select mode 2 to choose which one. A manager with zero lines
			// does nothing and leaves the popup open.
			ibtn_disconnect_line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					MeasureLineManager target_manager = null;
					for (MeasureLineManager manager : getVec_measure_line()) {
						if (manager.getPoint_idx() == getSelect_point_idx()) {
							target_manager = manager;
							break;
						}
					}
					//매니저에 라인이 있다면 표시한다.
					if (target_manager == null) {
						Toast.makeText(mActivity, R.string.not_exist_delete_line, Toast.LENGTH_SHORT).show();
						return;
					} else if (target_manager.getVec_line().size() == 1) {
						popup.dismiss();
						//하나만 있을 경우 그 라인을 삭제 한다.
						measureline target_line = target_manager.getVec_line().elementAt(0);
						// Line index 0 is sent as an empty line_info. Example: a single line with
						// index 5 gives modLine(2, point_idx, "0", "5").
						if (target_line.getLine_idx() == 0) {
							modLine(2, point_idx, "0", "");
						} else {
							modLine(2, point_idx, "0", String.valueOf(target_line.getLine_idx()));
						}
					} else if (target_manager.getVec_line().size() >= 2) {
						popup.dismiss();
						//복수개일 경우 삭제할 라인의 포인트를 선택하는 모드로 전환한다.
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPointSelectMode(2)");
						show_select_point_message(1,getString(R.string.select_the_point_of_the_line_you_want_to_delete));
					}
				}
			});

			ImageButton ibtn_point_info = (ImageButton) popup_view.findViewById(R.id.ibtn_point_info);
			ibtn_point_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clears both edit flags before a detail dialog opens. onActivityResult sets
					// them again when an edit is saved.
					editPointFlag = false;
					editDesignFlag = false;
					//좌표변환에 의한 신규포인트인경우
					if (point_data_type.equals(String.valueOf(5))) {
						viewPointDetailInfoDialog(point_position);
					} else if (point_data_type.equals("1233") || point_data_type.equals("1234")) {
						viewPointDetailCrossInfoDialog(point_idx, point_position, point_data_type);
					} else {
						Bundle bun = new Bundle();
						bun.putInt("index", point_idx); //point_idx
						bun.putInt("data_type", Integer.parseInt(point_data_type)); //data_type
						// The design point position is taken from whichever of the measure or
						// stakeout fragments is present. If neither is present,
						// selectDesignPosition keeps its old value.
						if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)) != null) {
							FisMeasurementFragment fis_measurement_fragment = ((FisMeasurementFragment) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)));
							selectDesignPosition = fis_measurement_fragment.getDesignPointPosition();
						} else if (getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW)) != null) {
							FisSurveyFragmentStakeout fis_stakeout_fragment = ((FisSurveyFragmentStakeout) getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_SURVEY_VIEW)));
							selectDesignPosition = fis_stakeout_fragment.getDesignPointPosition();
						}
						viewPointDetailtPopupDialog(bun);
					}
				}
			});

			// Horizontal offset of the popup: 200 by default, 150 when the camera button is
			// hidden.
			int measure_layer_pos = 200;
			int current_view = app.getCurrent_view();
			//측정화면, 스테이크아웃
			if (current_view == ConstantValue.FIS_MEASURE_VIEW || current_view == ConstantValue.FIS_SURVEY_VIEW) {
				// On measure and stakeout views, data type "4" hides the camera. The junction line
				// buttons are hidden for any type.
				if (point_data_type.equals(String.valueOf(4))) {
					ibtn_camera.setVisibility(View.GONE);
					measure_layer_pos = 150;
				}
				//접합선 관련 버튼 숨김
				ibtn_connect_line.setVisibility(View.GONE);
				ibtn_disconnect_line.setVisibility(View.GONE);
			}
			//교차점
			else if (current_view == ConstantValue.CROSS_MEASURE_VIEW) {
				// On the cross view, data type "5" hides the camera instead.
				if (point_data_type.equals(String.valueOf(5))) {
					ibtn_camera.setVisibility(View.GONE);
					measure_layer_pos = 150;
				}
				//접합선 관련 버튼 숨김
				ibtn_connect_line.setVisibility(View.GONE);
				ibtn_disconnect_line.setVisibility(View.GONE);
			}

			// Types "1233" and "1234" hide the camera on any view.
			if (point_data_type.equals("1233") || point_data_type.equals("1234")) {
				ibtn_camera.setVisibility(View.GONE);
				measure_layer_pos = 150;
			}

			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.showAtLocation(popup_view, Gravity.CENTER, measure_layer_pos, 0);

		} catch (Exception e) {
			// Any failure while building the popup is printed, and no popup is shown.
			e.printStackTrace();
		}
	}

	/**
	 * Sends a request only when mViewerType is 0. point_position is fixed at 0 and point_id is
	 * sent empty. The parameters are joined without URL encoding, and the shown callers pass only
	 * digits or empty strings.
	 */
	protected void modLine(int connect_type, int point_idx, String target_point_idx, String line_info) {
		try {
			//온라인 상태일 때 서버에 접합선 변경을 요청한다.
			if (mViewerType == 0) {
				String url = URL.REQ_URL + "polaris_mod_line.do";
				String params = "point_idx=" + point_idx
						+ "&connect_type="+connect_type
						+ "&point_position=0"
						+ "&point_id="
						+ "&target_point_idx="+target_point_idx
						+ "&line_info="+line_info;
				// mapHandler is handed to the task.
				new UrlTask(mActivity, mapHandler).execute(url, params);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ConstantValue.LAYER_SELECT_VIEW) {
			if (resultCode == Activity.RESULT_OK) {
				// The layer picker's result array replaces view_layer_val only on RESULT_OK.
				view_layer_val = data.getBooleanArrayExtra("view_layer_val");
			}
		} else if (requestCode == REQ_CODE_PICK_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				// The photo is read from the temp file named by camera_image_name, and its
				// orientation is corrected before any further processing.
				File photo = CameraUtil.getTempImageFile(camera_image_name);
				CameraUtil.correctCameraOrientation(photo);
				if (!mCropRequested) {
					doFinalCameraProcess(photo.getAbsolutePath(), photo.getName());
				}
			}
		}

		// Every request code other than REQ_ROUTE_SETTING, including the two above, also passes
		// the edit check. Only MOD_VIEW_DIALOG with RESULT_OK changes anything.
		if(requestCode != REQ_ROUTE_SETTING) {
			//포인트 수정 결과 처리
			try {
				if(requestCode == ConstantValue.MOD_VIEW_DIALOG && resultCode == Activity.RESULT_OK){
					// Reads extras from data, so data must not be null on this path.
					boolean edit_check = data.getExtras().getBoolean("edit_check");
					if(edit_check) {
						//수정한 경우
						editPointFlag = true;

						// The fragment that is present decides the refresh. A design edit clears
						// the design points. A measure edit clears the measure points and requests
						// them again.
						if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW)) != null) {
							FisMeasurementFragment measure_frag = (FisMeasurementFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.FIS_MEASURE_VIEW));
							boolean is_design = data.getExtras().getBoolean("design_check");
							if(is_design) {
								editDesignFlag = true;
								measure_frag.removePointAllDesign();
							} else {
								editDesignFlag = false;
								//측정 포인트는 다시 그려야 함
								measure_frag.removePointAllMeasure();
								measure_frag.reqPointList();
							}
						} else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_VIEW)) != null) {
							// The plain measure view removes all of its points and reloads them.
							MeasureMentFragment measure_frag = (MeasureMentFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.MEASURE_VIEW));
							measure_frag.removePointAll();
							measure_frag.reqPointList();
						} else if(getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW)) != null) {
							// The cross view removes its points and reloads the list for the
							// selected area.
							CrossMeasureMentFragment measure_frag = (CrossMeasureMentFragment)getFragmentManager().findFragmentByTag(String.valueOf(ConstantValue.CROSS_MEASURE_VIEW));
							//기존 그려진 포인트 삭제
							measure_frag.removePointAll();
							//선택한 영역의 리스트를 불러온다.
							measure_frag.reqMeasurePointList();
						}
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		} else if (resultCode == Activity.RESULT_OK) {
			//경로 저장 결과 처리
			int retunSaveRoute = data.getExtras().getInt("saveRoute");
			// actionSaveRoute always gets the code first. Code 3001 starts the timer only for
			// route type 0, but sets the tracking index for any type. Code 3002 calls finishRoute.
			// Other codes do nothing more.
			int routeType = data.getExtras().getInt("routeType");

			actionSaveRoute(retunSaveRoute);

			if(retunSaveRoute == 3001) {
				if (routeType == 0) {
					initRouteTimer();
				}

				//작업 및 트랙킹 관리를 위해 트래킹 twidx를 추가한다.
				setRouteTwIdx();
			} else if(retunSaveRoute == 3002) {
				finishRoute();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	//VRS 전송을 위한 GGA 요청
	protected void reqGGA2SendVRS () {
		// Logs every call, including calls where rtcm3 is null and no request is sent.
		Log.i(TAG, "#########    call reqGGA2SendVRS");

		// Asks for DGPS data only when rtcm3 exists, using the device at the address mBtm stores.
		if (rtcm3 != null) {

			BluetoothDevice device = mBta.getRemoteDevice(mBtm.getDeviceAddress());
			mBts.putRequestDGPSData(device, false,  3);
		}
	}
	
	//수신 데이터에서 체크섬까지 완전한 마지막 NMEA 문장을 추출한다.
	protected static String parseGGA(String sentence) {
		// Returns an empty string when no line qualifies.
		String ret = "";
		int beginIndex = 0;
		// Splits on LF or CRLF. Later qualifying lines replace earlier ones, so the last complete
		// sentence wins.
		String[] split = sentence.split("\\r?\\n");
		if (split.length > 0) {
			for (int i = 0; i < split.length; i++) {
				String str = split[i];
				// A line qualifies when it is longer than 8 characters and exactly two characters
				// follow its last '*'. Example: "$GPGGA,1*4F" has length 11 and '*' at 8, and 8 +
				// 3 = 11 passes; "$GPGGA,1*4" fails. A line with no '*' gives -1 + 3 = 2 and never
				// passes.
				if (str.length() > 8 && str.lastIndexOf("*") + 3 == str.length()) {
					// Starts from the last '$', so noise before the sentence is dropped. A
					// qualifying line with no '$' leaves the previous result as it was.
					beginIndex = str.lastIndexOf("$");
					if (beginIndex >= 0) {
						ret = str.substring(beginIndex);
					}
				}
			}
		}
		return ret;
	}

	private void setStorageVolume() throws Exception {
	}

	/**
	 * Has no body in this class. The junction line flows call it with 1 and a prompt, or 0 and ""
	 * to clear, so an override decides how the prompt appears.
	 */
	protected void show_select_point_message(int type, String message){
	
	}

	/**
	 * Called from the point popup for data types "1233" and "1234". This class gives it no
	 * behavior.
	 */
	protected void viewPointDetailCrossInfoDialog(int point_idx, int point_position, String point_data_type) {

	}

	/**
	 * Target of mapHandler code 400. It has no body here, so an override supplies the behavior.
	 */
	protected void selectMeasruePoint(int point_idx, int point_position, String point_id){
	
	}
	
	/**
	 * Target of mapHandler code 500. It has no body here, so an override supplies the behavior.
	 */
	protected void selectRemoveMeasruePoint(int point_idx, int point_position, String point_id){
	
	}
}
