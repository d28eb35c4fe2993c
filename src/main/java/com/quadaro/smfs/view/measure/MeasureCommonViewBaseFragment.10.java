package com.quadaro.smfs.view.measure;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;
import com.quadaro.smfs.entity.fis.FisRouteVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.ConstantValueLineData;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisInventoryPresidingDB;
import com.quadaro.smfs.utility.fisDB.FisRouteDB;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
	protected ListViewAdapter mAdapter;
	protected int mViewerType;
	protected Fragment map_frag;
	
	protected workinfo mWorkInfo;
	protected displayvalue mDisplay;
	protected coord mCoord;
	
	protected JSONObject pickPointInfo;
	
	// point
	protected String pick_lat = null;
	protected String pick_lon = null;
	protected LinearLayout lin_point_pick, lin_random_point_pick;
	protected TextView tv_random_point_lon, tv_random_point_lat, tv_disp_x, tv_disp_y, tv_disp_z, tv_cur_x, tv_cur_y, tv_cur_z;
	protected int pos_disp_lonlat, coord_decimal_num;

	protected void sendStakeout_select_drawing_point(String lat, String lon, String height, String pointname) {
		lin_point_pick.setVisibility(View.VISIBLE);
		measurepoint mp = new measurepoint();
		mp.setDisplayValue(mDisplay);
		mp.setWorkCoord(mCoord);
		mp.setMeasurePointName(pointname);
		mp.setMpLatMap(Util.convertStrToDouble(lat));
		mp.setMpLonMap(Util.convertStrToDouble(lon));
		// The height argument is not used; map height is always set to 0.
		mp.setMpHeightMap(0.0d);

		if (mWorkInfo != null) {
			// When the selected map is 100000, the original map lon/lat/height become X/Y/Z and
			// the TM calculation runs from them. All other maps, and a null mWorkInfo, use the
			// Daum TM calculation.
			if (mCoord.workMap.getMapSelected() == 100000) {
				mp.setX(mp.getMpOrgLonMap());
				mp.setY(mp.getMpOrgLatMap());
				mp.setZ(mp.getMpOrgHeightMap());
				mp.autoCalcByTmNoCalib();
			} else {
				mp.autoCalcByDaumTmNoCalib();
			}
		} else {
			mp.autoCalcByDaumTmNoCalib();
		}

		mAdapter.addItem(mp);
		mAdapter.refresh();
	}
	
	protected void showPointDisplayUnit(measurepoint mp) {
		// Display errors are only logged, so a bad point leaves the text views unchanged instead
		// of crashing the fragment.
		try {
			Util.showPointDisplayUnit(pos_disp_lonlat, mp, tv_disp_x, tv_disp_y, tv_disp_z, tv_cur_x, tv_cur_y, tv_cur_z, coord_decimal_num);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 저장된 이동 경로 포인트를 지도에 표시
	 *
	 */
	protected void loadRoutePoint() {
		try {
			switch (app.getCurrent_view()) {
			// Route points are drawn only in views 40400 and 40401, and only while the track layer
			// preference is on. The preference defaults to on when it has never been saved.
			case 40400:
			case 40401:
				SharedPreferences pref2 = app.getPreferencesManager().getSharedPreferences();
				boolean track_layer_toggle_state = pref2.getBoolean("FIS_TRACK_LAYER_ACTIVATION", true);
				if (track_layer_toggle_state) {
					Vector<FisRouteVO> list = FisRouteDB.selectAll(app, mWorkInfo.workIndex);
					if (list.size() > 0) {
						for (FisRouteVO vo : list) {
							measurepoint m_point = new measurepoint();
							m_point.setWorkCoord(mCoord);
							m_point.setDisplayValue(mDisplay);
							m_point.setLatO(vo.getLat());
							m_point.setLonO(vo.getLon());
							m_point.setHeightO(vo.getAlt());
							m_point.autoCalcByOne();

							// Type 0 is the web map, 2 the GL view, and anything else the offline
							// map fragment; the casts below depend on this mapping.
							if( mViewerType == 0 ) {
								((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddRoutePoint(" + m_point.getMpLonMap() + ", " + m_point.getMpLatMap() + ")");
								SharedPreferences pref4 = app.getPreferencesManager().getSharedPreferences();
								boolean track_layer_toggle_state2 = pref4.getBoolean("FIS_TRACK_LAYER_ACTIVATION", true);
								((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.viewRoute(" + track_layer_toggle_state2 + ")");
							} else if( mViewerType == 2 ) {
								communicate.gl_drawPoint(10, (float) m_point.getMpLonMap(), (float) m_point.getMpLatMap(), "", "", ((code) m_point.getCode()).codeSign, m_point.getPointIndex(), Color.RED);
								if (mGLView != null) mGLView.requestRender();
							} else {
								// off-line
								((PolarisOffMapFragment) map_frag).drawRoutePoint(list);
							}
						}
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void drawMapPointInfoBoundary() {
		try {
			for( String polygon : FisUtil.parsingPolygon(pickPointInfo.getString("l_geom")) ) {
				// 따옴표와 역슬래시를 이스케이프하여 자바스크립트 문자열로 전달
				String safePolygon = String.valueOf(polygon).replace("\\", "\\\\").replace("'", "\\'");
				((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawMapPointInfoBoundary('" + safePolygon + "')");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	protected void drawMapPointInfo() {
		try {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawMapPointInfo("+pick_lon+", "+pick_lat+")");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	protected void removeAllMapPointInfoBoundary() {
		try {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeAllMapPointInfoBoundary()");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void actionButtonSelectDrawingDouble() {
		if( mViewerType == 2 ) {

			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
		} else if( mViewerType == 0 ) {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPickDoubleMode()");
			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_stakeout_select_drawing()");
		}
	}

	private void actionButtonSelectDrawingMulti() {
		if( mViewerType == 2 ) {

			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
		} else if( mViewerType == 0 ) {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPickMultiMode()");
			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_stakeout_select_drawing()");
		}
	}

	private void actionButtonSelectDrawingSingle() {
		if( mViewerType == 2 ) {

			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
		} else if( mViewerType == 0 ) {
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPickSingleMode()");
			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
			tv_random_point_lon.setText("");
			tv_random_point_lat.setText("");
			lin_random_point_pick.setVisibility(View.GONE);
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removePnClickMarker()");
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_stakeout_select_drawing()");
		}
	}

	private void actionButtonSelectAnywhere() {
		if( mViewerType == 2 ) {

			// The anywhere mode resets only the point panel. The random-point fields are left as
			// they are, unlike the drawing-select modes.
			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			lin_point_pick.setVisibility(View.GONE);
		} else if( mViewerType == 0 ) {
			lin_point_pick.setVisibility(View.GONE);
			if (mAdapter != null) mAdapter.removeAll();
			lin_point_pick.setVisibility(View.GONE);
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.activate_stakeout_select_anywhere_point()");
		}
	}

	protected Vector<measurepoint> addLinePointInfo;
	private void actionButtonAddLine() {
		// At least two points are needed for a segment; with fewer, only a toast is shown and
		// nothing is saved.
		if(addLinePointInfo != null && addLinePointInfo.size()>=2) {
			String startLine = "";
			// Consecutive picked points become one segment each, so 3 points give 2 segments.
			// Every inner point is p2 in one pass and p1 in the next, and it is recalculated both
			// times.
			for (int i=0; i<addLinePointInfo.size()-1; i++) {
				measurepoint p1 = addLinePointInfo.elementAt(i);
				measurepoint p2 = addLinePointInfo.elementAt(i + 1);
				
				// 좌표 계산
				try {
					if (Util.checkMeasurePointType(p1.getMpType())) {
						p1.autoCalcByTmNoCalib();
						p1.setHeightO(p1.getHeightO() + p1.geoid_H);
					} else {
						p1.geoid_H = Util.getGeoidHeight(mActivity, p1);
						p1.autoCalcByOneNoCalib();
					}
					// The type is set to 700 only after the coordinate step, so that step still
					// branches on the point's original type.
					p1.setMpType(700);
					
					if (Util.checkMeasurePointType(p2.getMpType())) {
						p2.autoCalcByTmNoCalib();
						p2.setHeightO(p2.getHeightO() + p2.geoid_H);
					} else {
						p2.geoid_H = Util.getGeoidHeight(mActivity, p2);
						p2.autoCalcByOneNoCalib();
					}
					p2.setMpType(700);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The design list is re-read on every pass after the previous saveAddLine. It is
				// searched from the end for the most recent non-empty line name, with its start
				// and end suffixes stripped.
				Vector<measurepoint> list = app.getCurrentWorkInfo().workMeasure.designPointList();
				for (int j=list.size()-1; j>=0; j--) {
					measurepoint ms = list.elementAt(j);
					if(!TextUtils.isEmpty(ms.getLine().trim())) {
						startLine = ms.getLine().trim().replace(ConstantValueLineData.POSTFIX_START, "").replace(ConstantValueLineData.POSTFIX_END, "");
						break;
					}
				}
				
				if( TextUtils.isEmpty(startLine) ) {
					// With no named line yet, "L0" is the seed handed to nextPointName.
					startLine = "L0";
				}
				startLine = Util.nextPointName(startLine);
				p1.setLine(startLine + ConstantValueLineData.POSTFIX_START);
				p2.setLine(startLine + ConstantValueLineData.POSTFIX_END);
				
				saveAddLine(p1, p2);
			}
			actionButtonInitAddLine();
		} else {
			Util.showToast(mActivity, R.string.please_select_point);
		}
	}

	protected void loadMapFinish() {
		try {
			// Work types 17 and 18 read presiding points from the local DB and build the standard
			// list from them. All other types request standard areas instead.
			if( mWorkInfo.workType == 17 || mWorkInfo.workType == 18 ) {
				FisGlobal.invPresidingList = FisInventoryPresidingDB.selectDataFromResultIdx(mActivity, mWorkInfo.workIndex);
				setFisStandardVOByPresidingVO(FisGlobal.invPresidingList);
				loadPresidingData(FisGlobal.invPresidingList);
			} else {
				reqGetStandardArea();
			}

			// Layer drawing is posted to the UI thread and runs after the presiding data above has
			// loaded.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initShowDrawing();
					drawDownloadLayers();
					loadRoutePoint();
					drawFlyImageAnalysisLayers();
					drawSavedSearchBoundary();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected ArrayAdapter<String> adapter_standard_area;
	protected Spinner spinner_standard_area;
	protected void setFisStandardVOByPresidingVO(Vector<FisInventoryPresidingVO> invPresidingList) {
		// The shared list is cleared even when the input is null or empty; in that case the
		// spinner keeps whatever adapter it already had.
		FisGlobal.standardList.clear();
		if(invPresidingList != null && invPresidingList.size()>0) {
			for(int i=0; i< invPresidingList.size(); i++) {
				measurepoint mp = new measurepoint();
				mp.setDisplayValue(mDisplay);
				mp.setWorkCoord(mCoord);
				// The stored Y goes into X and the stored X into Y; loadPresidingData does the
				// same, so both paths place a presiding point at the same spot.
				mp.setX(Double.parseDouble(invPresidingList.elementAt(i).getY()));
				mp.setY(Double.parseDouble(invPresidingList.elementAt(i).getX()));
				mp.autoCalcByTm();
				FisStandardVO vo = new FisStandardVO();
				vo.setIdx(invPresidingList.elementAt(i).getIdx());
				vo.setM_point(mp);
				vo.setLat(String.format("%.8f", mp.getOriginLatO()));
				vo.setLon(String.format("%.8f", mp.getOriginLonO()));
				vo.setLabelName(invPresidingList.elementAt(i).getLabelNum());
				vo.setComFlag(invPresidingList.elementAt(i).getsState());
				FisGlobal.standardList.add(vo);
			}

			// Sorting comes before the spinner is built, so spinner positions match indexes in
			// FisGlobal.standardList.
			Collections.sort(FisGlobal.standardList, new Comparator<FisStandardVO>() {
				/**
				 * 숫자와 문자를 분할하는 Pattern
				 *  - 숫자 앞이 숫자가 아니거나, 숫자 뒤가 숫자가 아닌 위치를 문자열 분할위치로 판단
				 */
				final Pattern BOUNDARY_SPLIT = Pattern.compile("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
				// Labels are split into digit and non-digit runs and compared run by run, numbers
				// by value. "A9" against "A10" gives ["A","9"] and ["A","10"], then 9 - 10 = -1,
				// so "A9" sorts first.
				@Override
				public int compare(FisStandardVO arg0, FisStandardVO arg1) {
					// 위치기반 분할 문자열 비교 알고리즘
					String[] strSplitArgs1 = BOUNDARY_SPLIT.split(FisUtil.convertStr(arg0.getLabelName()));
					String[] strSplitArgs2 = BOUNDARY_SPLIT.split(FisUtil.convertStr(arg1.getLabelName()));

					// Only the shorter token list is walked, so a label that is a prefix of
					// another compares equal to it: "A" and "A1" return 0 and keep their order
					// from before the sort.
					for(int i=0; i < strSplitArgs1.length && i < strSplitArgs2.length; i++) {

						if(strSplitArgs1[i].compareTo(strSplitArgs2[i]) != 0) {
							int num0, num1, nResult;
							try {
								// Tokens that differ as text but are equal as numbers, such as
								// "007" and "7", give a difference of 0 and the loop moves on to
								// the next token.
								num0 = Integer.parseInt(strSplitArgs1[i]);
								num1 = Integer.parseInt(strSplitArgs2[i]);
							}catch(NumberFormatException ex) {
								//Number값이 아닌 경우 문자열 비교 값 리턴
								return strSplitArgs1[i].compareTo(strSplitArgs2[i]);
							}
							//Number값의 차를 리턴
							nResult = num0 - num1;
							if(nResult != 0) {
								return nResult;
							}
						}
					}
					return 0;
				}
			});

			//Spinner 리스트 구성
			List<String> spinnerArray =  new ArrayList<String>();
			if(FisGlobal.standardList != null) {
				for(int i=0; i<FisGlobal.standardList.size(); i++) {
					spinnerArray.add(FisGlobal.standardList.get(i).getLabelName() +"");
				}
			}
			adapter_standard_area = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item, spinnerArray);

			adapter_standard_area.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
			spinner_standard_area.setAdapter(adapter_standard_area);

			spinner_standard_area.invalidate();
			adapter_standard_area.notifyDataSetChanged();
		}
	}

	private void loadPresidingData(Vector<FisInventoryPresidingVO> list) {
		try {
			for(FisInventoryPresidingVO obj : list) {
				measurepoint m_point = new measurepoint();
				m_point.setDisplayValue(mDisplay);
				m_point.setWorkCoord(mCoord);
				m_point.setX(Double.parseDouble(obj.getY()));
				m_point.setY(Double.parseDouble(obj.getX()));
				m_point.autoCalcByTm();
				if( mViewerType == 0 ) {
					// 라벨의 따옴표와 역슬래시를 이스케이프하여 자바스크립트 문자열로 전달
					String safeLabel = String.valueOf(obj.getLabelNum()).replace("\\", "\\\\").replace("'", "\\'");
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.fisAddTreePresiding(" +
							"'" + m_point.getMpLonMap() + "'," +
							"'" + m_point.getMpLatMap() + "'," +
							"'" + obj.getIdx() + "'," +
							"'" + mWorkInfo.workType + "'," +
							"'" + safeLabel + "', " +
							"'" + obj.getsState() + "')");
				} else if( mViewerType == 2 ) {
					// Any state other than 1 or 2, including 0, keeps this default colour.
					int colorState = -16711936;
					if(obj.getsState() != 0) {
						if(obj.getsState() == 1) colorState = Color.BLUE;
						else if(obj.getsState() == 2) colorState = Color.RED;
					}
					communicate.gl_drawPoint(9
							,(float)m_point.getMpLonMap(),(float)m_point.getMpLatMap(), "", obj.getLabelNum(), "", obj.getIdx(), colorState);
					if (mGLView != null) mGLView.requestRender();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
