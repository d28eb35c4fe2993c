package com.quadaro.smfs.view.measure;
import android.Manifest;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisAnalysisImageVO;
import com.quadaro.smfs.utility.AppLocationListener;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisFlyImageAnalysisDB;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.design.ViewPointDetailtPopupDialog;
import com.quadaro.smfs.view.design.ViewVerticalPlanDetailtPopupDialog;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOffMapFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Vector;

public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
	String next_point_name;
	public Handler localLocationHandler;
	protected int measureMode;
	protected List<measurepoint> calc_point_list;
	protected TextView tv_ruler_random_point;
	protected TextView tv_ruler_target_point;
	protected LocationManager locationManager;
	protected AppLocationListener locationListener;
	protected int mViewerType; // 0:onmap 1:offmap 2:dcocv cad

	protected Fragment map_frag;
	protected double display_now_lat;
	protected double display_now_lon;
	protected Vector<MeasureInfoItem> vec_measure_result;

	protected int useRuler;
	protected boolean dcCadPickRealPoint;	//Dcocv Cad 측정 실제좌표픽 옵션
	protected MagnifyView magnifyView;
	protected Spinner spinner_standard_area;	//기준정보 리스트
	protected Vector<FisAnalysisImageVO> img_analysis_vec;
	
	/**
	 * Returns the position in vec of the first point whose point index equals idx, or -1 when vec
	 * is null or no point matches.
	 */
	protected int findPosFromIndex(Vector<measurepoint> vec, int idx)
	{
		if(vec == null) return -1;
		
		int pos = -1;
		for(int i=0; i<vec.size(); i++)
		{
			if(vec.get(i).getPointIndex() == idx)
			{
				pos = i;
				break;
			}
		}
		return pos;
	}
	
	/**
	 * Registers the GPS listener. Fixes are delivered through localLocationHandler, so that
	 * handler must be set before this runs.
	 */
	protected void runSimul()throws Exception
	{
		//GPS
		locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new AppLocationListener(mActivity, localLocationHandler);

		locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (Build.VERSION.SDK_INT >= 23) {
			mActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
			mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
		} else {
			ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
			ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
		}

		// The GNSS status and Android N NMEA listeners are used where supported, and the older GPS
		// status and NMEA listeners otherwise.
		if(Util.isGnssStatusListenerSupported())
		{
			addGnssStatusListener();
			addNmeaListenerAndroidN();
		}else{
			addgpsStatusListener();
			addNmeaListener();
		}
		// A minimum time and distance of 0 asks for every GPS fix, with no throttling.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	}
	
	public static final String TAG = MeasureCommonViewBaseFragment.class.getSimpleName();
	/**
	 * Builds the standard-point popup on the UI thread, so it can be called from a worker thread.
	 * The standard is selected before the popup is shown.
	 */
	protected void createFisStdPopup(final int std_idx)
	{
		try
		{
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					selectStd(std_idx);
					
					LayoutInflater LayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = LayoutInflater.inflate(R.layout.std_popup_1, null);
					final PopupWindow popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					popup.setFocusable(true);
					popup.setOutsideTouchable(true);
					popup.setOnDismissListener(new OnDismissListener() {
						
						@Override
						public void onDismiss() {
							// Only the on-map viewer has selected areas to clear. Every dismiss
							// runs this, whether from the close icon, an outside touch or the
							// survey button.
							if(mViewerType == 0){
								((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.unselectAllStdArea()");
							}
						}
					});
					
					ImageView iv_popup_close = (ImageView) view.findViewById(R.id.iv_popup_close);
					iv_popup_close.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							popup.dismiss();
						}
					});
					
					//현장사진
					ImageButton ibtn_camera = (ImageButton) view.findViewById(R.id.ibtn_camera);
					ibtn_camera.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							try {
								// The flag is set before startCamera so the camera flow can see
								// it. It is only set when the work type is 0.
								if(app.getCurrentWorkInfo().workType == 0){
									GLV.tmpIsStdCamera = true;
								}
								startCamera(std_idx);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					
					//메모
					ImageButton ibtn_std_memo = (ImageButton) view.findViewById(R.id.ibtn_std_memo);
					ibtn_std_memo.setOnClickListener(new View.OnClickListener()
					{	
						@Override
						public void onClick(View v)
						{
							try {
								openMemo();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					//점 정보
					ImageButton ibtn_point_info = (ImageButton) view.findViewById(R.id.ibtn_point_info);
					ibtn_point_info.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							openStdInfo();
						}
					});
					
					//세부측량 탭으로
					ImageButton ibtn_enter_survey = (ImageButton) view.findViewById(R.id.ibtn_enter_survey);
					ibtn_enter_survey.setOnClickListener(new View.OnClickListener() 
					{	
						@Override
						public void onClick(View v)
						{
							// The survey page is entered before the dismiss, so the dismiss
							// listener's area unselect comes afterwards.
							enterSurveyPage();
							popup.dismiss();
						}
					});
					
					// The offsets scale with app.getDp(). For example, 2.0 gives 140 to the right
					// and -100 vertically from center.
					int Xvalue = (int) ((float)app.getDp() * 70);
					int Yvalue = (int) ((float)app.getDp() * -50);
					popup.setBackgroundDrawable(new BitmapDrawable());	//pop 창 바깥을 터치하면 dismess 되게 하려면 이걸 set해줘야 된다한다.
					popup.showAtLocation(view, Gravity.CENTER, Xvalue, Yvalue);
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Static, so the last chosen tool is shared by every instance of this fragment.
	 */
	private static int lastSelectUseRuler;
	
	public void actionCheckFlyImageLayer(boolean isChecked)
	{
		// Removal on uncheck must use the same layer id as the drawing code. The render request is
		// skipped when there is no GL view.
		if(isChecked){	//조회 활성화
			loadFlyImageAnalysisInfo();
		}else{	//조회 비활성화
			communicate.gl_removePointAll(13);
			communicate.gl_removeLineAll(13);
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
	}
	
	public void actionCheckRouteLayer(boolean isChecked) {
		if(isChecked){	//노선 조회 활성화
			loadRoutePoint();
					
		}else{	//노선 조회 비활성화
			communicate.gl_removePointAll(10);
			communicate.gl_removeLineAll(10);
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
	}
	
	//다운로드 경계 조회
	@Override
	public void actionCheckDownloadAdminLayer(boolean isChecked)
	{
		if(isChecked)
		{	//다운로드 경계 조회 활성화
			drawDcaAdmin();
		}else
		{	//다운로드 경계 조회 비활성화
			communicate.gl_removeLineAll(11);
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
	}
	
	//다운로드 지적도.
	@Override
	public void actionCheckDownloadJijeogLayer(boolean isChecked)
	{
		// gl_setPolyLineShow takes no layer id. Unchecking either this layer or the contour layer
		// hides the polylines of both.
		communicate.gl_setPolyLineShow(isChecked);
		communicate.gl_setPointShow(12, isChecked);
		if (mGLView != null) {
			mGLView.requestRender();
		}
	}
	
	//다운로드 등고선.
	@Override
	public void actionCheckDownloadContourLayer(boolean isChecked)
	{
		communicate.gl_setPolyLineShow(isChecked);
		communicate.gl_setPointShow(20, isChecked);
		if (mGLView != null) {
			mGLView.requestRender();
		}
	}
	
	//도근점 조회
	@Override
	public void actionCheckDogeunjeomLayer(boolean isChecked) {
		if(isChecked)
		{	//도근점 조회 활성화
			drawDogeunDccad(false);
		}else{	//도근점 조회 비활성화
			communicate.gl_removePointAll(15);
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
	}
	
	//기지점 정보
	@Override
	public void actionCheckCalibrationLayer(boolean isChecked) {
		if(isChecked)
		{	//도근기지점(기지점) 조회 활성화
			drawCalibrationPointDccad(false);
		}else{	//도근기지점(기지점) 조회 비활성화
			communicate.gl_removePointAll(16);
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
	}

	/**
	 * Option true highlights the random-point button and clears dcCadPickRealPoint; false picks
	 * real points. The web map always keeps distance measuring on (first argument true) and only
	 * switches the pick mode.
	 */
	private void actionButtonSelectCalcPointOption()
	{
		showAlarmSlopeCalc();
		if(rulerSelectPointOption){
			tv_ruler_random_point.setBackgroundResource(R.drawable.button_half_top_bg_white_p);
			tv_ruler_target_point.setBackgroundResource(R.drawable.button_half_bottom_bg_white_n);
			tv_ruler_random_point.setTextColor(Util.getColor(mActivity, R.color.white));
			tv_ruler_target_point.setTextColor(Util.getColor(mActivity, R.color.main_color));
			
			dcCadPickRealPoint = false;
		}else{
			tv_ruler_random_point.setBackgroundResource(R.drawable.button_half_top_bg_white_n);
			tv_ruler_target_point.setBackgroundResource(R.drawable.button_half_bottom_bg_white_p);
			tv_ruler_random_point.setTextColor(Util.getColor(mActivity, R.color.main_color));
			tv_ruler_target_point.setTextColor(Util.getColor(mActivity, R.color.white));
			
			dcCadPickRealPoint = true;
		}
		if(map_frag != null && ((PolarisOnMapFragment) map_frag).webview != null)
			((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(true, "+ dcCadPickRealPoint + ")");
	}
	
	/**
	 * Keeps the loaded rows in img_analysis_vec and draws each with its position as index. One
	 * render follows all draws. An exception stops drawing partway and skips the render.
	 */
	private void loadFlyImageAnalysisInfo()
	{
		try
		{
			img_analysis_vec = FisFlyImageAnalysisDB.selectAllData(app);
			for(int i=0; i<img_analysis_vec.size(); i++)
			{
				drawFlyImageAnalysis(img_analysis_vec.elementAt(i), i);
			}
			if (mGLView != null) {
				mGLView.requestRender();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * No-op on an empty list. Otherwise clears all points or drops only the last one. Viewer 2
	 * redraws from the list, viewer 0 mirrors the removal in the web map, and calcData then
	 * recomputes from what remains.
	 */
	private void actionButtonDeleteCalcPoint(boolean allRemove) {
		try 
		{
			if(calc_point_list.size() < 1) return;
			
			if(allRemove)
			{
				calc_point_list.clear();
			}
			else
			{
				calc_point_list.remove(calc_point_list.size()-1);
			}
			
			if (mViewerType == 2) 
			{
				drawDaaDcad();
			} 
			else if (mViewerType == 0){
				if (allRemove) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeAllCalcLayerPointData()");
				}
				else
				{
					((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.removeLastOneCalcLayerPointData()");
					((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.drawCalcLayerPoint('"+useRuler+"')");
				}
			}
			
			calcData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	/**
	 * Pressing the tool that is already active clears all its points instead of turning it off.
	 * Otherwise it switches to tool 1; the area and angle buttons use 2 and 3.
	 */
	private void actionButtonRuler()
	{
		try 
		{
			if(useRuler == 1){
				actionButtonDeleteCalcPoint(true);
			}else{
				useRuler = 1;
				lastSelectUseRuler = 1;
				initBgRulerTools();
				
				if (mViewerType == 2) {
					if (useRuler == 1) {
						mGLView.pUnit.setDaaTempPointShow(true);
					} else {
						mGLView.pUnit.setDaaTempPointShow(false);
					}
				} else if (mViewerType == 0) {
					if (useRuler == 1) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(true, "+ dcCadPickRealPoint + ")");
					} else {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(false, "+ dcCadPickRealPoint + ")");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void actionButtonArea()
	{
		try 
		{
			if(useRuler == 2){
				actionButtonDeleteCalcPoint(true);
			}else{
				useRuler = 2;
				lastSelectUseRuler = 2;
				initBgRulerTools();
				
				if (mViewerType == 2) {
					if (useRuler == 2) {
						mGLView.pUnit.setDaaTempPointShow(true);
					} else {
						mGLView.pUnit.setDaaTempPointShow(false);
					}
				} else if (mViewerType == 0) {
					if (useRuler == 2) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(true, "+ dcCadPickRealPoint + ")");
					} else {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(false, "+ dcCadPickRealPoint + ")");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void actionButtonAngle()
	{	
		try 
		{
			if(useRuler == 3){
				actionButtonDeleteCalcPoint(true);
			}else{
				useRuler = 3;
				lastSelectUseRuler = 3;
				initBgRulerTools();
				
				if (mViewerType == 2) {
					if (useRuler == 3) {
						mGLView.pUnit.setDaaTempPointShow(true);
					} else {
						mGLView.pUnit.setDaaTempPointShow(false);
					}
				} else if (mViewerType == 0) {
					if (useRuler == 3) {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(true, "+ dcCadPickRealPoint + ")");
					} else {
						((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.setPToPDistance(false, "+ dcCadPickRealPoint + ")");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * Returns an empty item, not null, for no results. Starting from the last result, an item
	 * replaces the pick only when both its Hrms and Vrms are no larger. An item better in one
	 * value but worse in the other never wins, and ties go to the later item.
	 */
	protected MeasureInfoItem calcMeasureResult()
	{	
		int size = vec_measure_result.size();
		if(size == 0) return new MeasureInfoItem();
		
		MeasureInfoItem selectedMeasureInfoItem = vec_measure_result.elementAt(size-1);		
		double min_h = selectedMeasureInfoItem.getHrms();
		double min_v = selectedMeasureInfoItem.getVrms();
		for(int i=0;i<size;i++)
		{
			MeasureInfoItem item = vec_measure_result.elementAt(i);
			double h = item.getHrms();
			double v = item.getVrms();
			if(h <= min_h && v <= min_v)
			{
				min_h = item.getHrms();
				min_v = item.getVrms();
				selectedMeasureInfoItem = item;
			}
		}
		return selectedMeasureInfoItem;
	}
		
	//마그니파이 띄우기
	protected void startMagnify(double lon, double lat)
	{
		try 
		{
			// The spinner position is used directly as the index into the design vector, so the
			// spinner entries must follow that vector's order.
			if(getVec_design().size() > 0)
			{
				measurepoint mp = getVec_design().get(spinner_standard_area.getSelectedItemPosition());
				double target_lon = mp.getMpLonMap();	//기준점 경도
				double target_lat = mp.getMpLatMap();	//기준점 위도
				
				// The bundle keys must match what the magnify handler reads.
				Message msg = magnifyView.getMagnifyHandler().obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putDouble("current_lon", lon);
				bundle.putDouble("current_lat", lat);
				bundle.putDouble("target_lon", target_lon);
				bundle.putDouble("target_lat", target_lat);
				msg.setData(bundle);
				magnifyView.getMagnifyHandler().sendMessage(msg);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	protected void drawLine(int point_idx, int line_idx, String x1, String y1, String x2, String y2)
	{
		try 
		{
			Log.i(TAG, "point_idx = " + point_idx + ", line_idx = " + line_idx);
			
			if (mViewerType == 0) 
			{
				((PolarisOnMapFragment) map_frag).webview.loadUrl("javascript:fisMap.addPnMeasureLine3('" + point_idx + "', '" + line_idx + "', '" + x1
						+ "', '" + y1 + "', '" + x2 + "', '" + y2 + "')");
			} 
			else if (mViewerType == 2) 
			{
				// without a line index the negated point index identifies the line
				int draw_idx = line_idx == 0 ? point_idx * -1 : line_idx;
				double start_x = Util.convertStrToDouble(x1);
				double start_y = Util.convertStrToDouble(y1);
				double end_x = Util.convertStrToDouble(x2);
				double end_y = Util.convertStrToDouble(y2);
				// Coordinates arrive as strings and are narrowed from double to float for the GL
				// layer.
				communicate.gl_drawLine(0, (float)start_x, (float)start_y, (float)end_x, (float)end_y, "", "", "", draw_idx, -16776961);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	protected void drawMyPosition(double lon, double lat) 
	{
		try 
		{
			display_now_lat = lat;
			// The raw values are kept even when they are zero.
			display_now_lon = lon;
			
			if (mViewerType == 0) 
			{
				((PolarisOnMapFragment) map_frag).drawMyMarker(lon, lat);
			} 
			else if (mViewerType == 2) 
			{
				// A zero latitude or longitude is treated as having no fix, and the marker is
				// hidden.
				if(lat == 0 || lon == 0){
					communicate.gl_setMarkerShow(false);
				}else{
					communicate.gl_setMarkerShow(true);
					if(globalmain.g_onoffline_flag == 2){
						communicate.gl_drawCurGPSPosMarker((float)lon, (float)lat);
					}else{
						communicate.gl_drawCurGPSPosMarker((float)lon, (float)lat);
					}
				}
			} 
			else 
			{
				((PolarisOffMapFragment) map_frag).drawMyMarker(lon, lat);
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	protected void getPost(Integer integer) 
	{
		// The empty-string prefix turns the value into text, so a null shows as "null".
		Toast.makeText(mActivity, "" + integer, Toast.LENGTH_SHORT).show();
	}

	protected void doFinalCameraProcess(String photoName, String allPath) 
	{
		uploadPhotoFile(photoName, allPath);
	}
	
	/**
	 * Reads 17 bytes from the start, whatever the buffer's current position: four little-endian
	 * floats as text, then one byte as hex. The buffer is left at position 17. A short buffer
	 * throws partway, and the fields read so far are returned.
	 */
	protected Vector parseSGCommand(ByteBuffer byteBuffer) 
	{
		Vector vec = new Vector();
		
		try 
		{
			byteBuffer.position(0);
			
			byte[] srcbufVN = new byte[4]; // 공도장 일 경우 VN
			byteBuffer.get(srcbufVN, 0, 4);
			Util.byteArrayToHexString(srcbufVN);
			float x = ByteBuffer.wrap(srcbufVN, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			vec.add(x+"");
			
			byte[] srcbufVE = new byte[4]; // 공도장 일 경우 VE
			byteBuffer.get(srcbufVE, 0, 4);
			Util.byteArrayToHexString(srcbufVE);
			float y = ByteBuffer.wrap(srcbufVE, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			vec.add(y+"");
			
			byte[] srcbufF1 = new byte[4]; // 공도장 일 경우 F1
			byteBuffer.get(srcbufF1, 0, 4);
			Util.byteArrayToHexString(srcbufF1);
			float f1 = ByteBuffer.wrap(srcbufF1, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			vec.add(f1+"");
			
			byte[] srcbufConfinergy = new byte[4]; // 공도장 일 경우 Confinergy => 변화하는 accuracy
			byteBuffer.get(srcbufConfinergy, 0, 4);
			Util.byteArrayToHexString(srcbufConfinergy);
			float Confinergy = ByteBuffer.wrap(srcbufConfinergy, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
			vec.add(Confinergy+"");
			
			byte[] srcbufGPSQual = new byte[1]; // 공도장 일 경우 GPS Qual
			byteBuffer.get(srcbufGPSQual, 0, 1);
			String GPSQual = Util.byteArrayToHexString(srcbufGPSQual);
			vec.add(GPSQual);
		} 
		catch (Exception e) 
		{
			try 
			{
				// array() throws for buffers without a backing array. That case is swallowed so
				// the original exception is still printed.
				Log.i("parseAZCommand", "##############" + new String(byteBuffer.array(), "US-ASCII"));
			} 
			catch (Exception e2) 
			{
			}
			e.printStackTrace();
		}

		return vec;
	}

	/**
	 * Returns the current name and advances next_point_name to the following one. If
	 * Util.nextPointName throws, the current name is still returned but not advanced, so the next
	 * call returns it again.
	 */
	protected String makePointName()
	{
		String point_name = "";
		try 
		{
			String tmp_point_name = next_point_name;
			point_name = tmp_point_name;
			
			String newName = Util.nextPointName(tmp_point_name);
			next_point_name = newName;
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return point_name;
	}

	protected void setMeasureMode(int mode) 
	{
		measureMode = mode;
	}

	protected int getMeasureMode() 
	{
		return measureMode;
	}

	protected static boolean rulerSelectPointOption;	//도면 Ruler 이용시 Target Point 의미. true.
	
	/**
	 * Both detail dialogs use request code 30220 and the same tag, so results come back to this
	 * fragment under one code.
	 */
	protected void viewPointDetailtPopupDialog(Bundle args) //db 기설점 ViewPointDetailtPopupDialog 띄우기.
	{
		ViewPointDetailtPopupDialog pop = new ViewPointDetailtPopupDialog();
		pop.setArguments(args);
		pop.setTargetFragment(this, 30220);
		pop.show(getFragmentManager(), 30220 + "");
	}
	
	
	protected void viewPointDetailInfoDialog(int i) {
		final Bundle args = new Bundle();
		args.putInt("pos", i);
		
		ViewVerticalPlanDetailtPopupDialog pop = new ViewVerticalPlanDetailtPopupDialog();
		pop.setTargetFragment(this, 30220);
		pop.setArguments(args);
		pop.show(getFragmentManager(), 30220 +"");
	}
}
