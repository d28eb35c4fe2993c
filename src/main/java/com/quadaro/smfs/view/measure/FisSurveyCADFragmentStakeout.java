/*
 * Runs a CAD stakeout screen. It loads design points and stakeout measurements through two library
 * operations, draws them on numbered GL layers, and records new stakeout points from live GGA
 * positions. Request methods such as reqPointList, saveMeasure and the point-add dialog only send
 * jobs. Replies arrive later in ariseGenEvent, which rebuilds the vectors, redraws layer 4
 * (design) and layer 3 (measured) and refreshes the design spinner. getGGA_info runs once per NMEA
 * sentence: it updates the live position, guidance and quality icon, and it collects samples into
 * vec_measure_result only while the measure mode is 2. A measurement runs exeMeasure,
 * createMeasureOption and startMeasure, then samples until checkMeasure or saveSeqMeasure calls
 * saveMeasure.
 */
package com.quadaro.smfs.view.measure;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.fislib.user.loginoperation;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.Vec3;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.androdxfglviewer.InterfaceMethod.ZoomRate;
import com.quadaro.smfs.androdxfglviewer.PolarisObject.PolaPoint;
import com.quadaro.smfs.entity.LineSurveyInfo;
import com.quadaro.smfs.entity.MeasurePointCheck;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.childItem.MeasureInfoItem;
import com.quadaro.smfs.view.design.AsyncDxfPointAdd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Listener callbacks, GGA handling and UI actions all read and write the same fields, such as
 * vec_line, line_start/line_end, m_result_point, measure_option and the various flags. The order
 * in which asynchronous replies arrive therefore decides what those fields hold when each callback
 * runs.
 */
public class FisSurveyCADFragmentStakeout extends FisMeasureBaseCADFragment implements magnetListner {
	static final String TAG = FisSurveyCADFragmentStakeout.class.getCanonicalName();
	
	/**
	 * Scale label looked up in setView; actionChangeZoomRate writes to it through the UI thread.
	 */
	TextView tv_zoomrate = null;

    @Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        // The layout is inflated with a null root. An exception thrown by setInit, setView or
        // setFunc is only logged, and the partly set-up view is still returned.
        View view = inflater.inflate(R.layout.fis_survey_cad_fragment_stakeout, null);
        try {
	    	// setInit creates the design and stakeout operations used by the request methods, so
	    	// it runs before the view is wired.
	    	setInit();
	    	setView(view);
	    	setFunc();
	    	
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return view;
	}
	
    @Override
    public void onResume() {
        super.onResume();
    }

	
    @Override
	public void onPause() {
        super.onPause();
	}

    /**
     * Persists the CAD display options when the view is torn down. The try block means a parse or
     * editor failure is only logged and does not interrupt teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        try {
        	this.saveCadMapOptions();
        	
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
	/**
	 * Stores the background colour and the four extrusion values, each converted from its text
	 * field with Util's string parsers. All five keys are written in a single commit call.
	 */
	private void saveCadMapOptions()
	{
		edit.putInt("CAD_OPTS_BRIGHT",  Environment.BGColor);
		
		edit.putInt("CAD_OPTS_NGAP",    Util.convertStrToInteger(ExtruNgap.getText().toString()));
		edit.putFloat("CAD_OPTS_METER", (float) Util.convertStrToDouble(ExtruMeter.getText().toString()));
		edit.putFloat("CAD_OPTS_OFFSET",(float) Util.convertStrToDouble(ExtruOffset.getText().toString()));
		edit.putFloat("CAD_OPTS_CROSS", (float) Util.convertStrToDouble(ExtruCross.getText().toString()));
		
		edit.commit();
	}

    @Override
    protected void setInit() throws Exception {
        super.setInit();
        
		// Both operations share the library main object and register this fragment as their
		// listener, so their replies come back through ariseGenEvent.
		design_operation = new designoperarion(app.getMagnet_libmain());
		design_operation.setEventListener(this);
		
		stakeout_operation = new stakeoutoperation(app.getMagnet_libmain());
		stakeout_operation.setEventListener(this);
		
		// Locks the slide menu and refreshes the right slide panel before any point list has been
		// loaded.
		view_interface.setLockSlideMenuActivation(true);
		view_interface.rightSlideDataRefresh();

		
        // The login operation also registers this fragment, so its replies reach the same
        // ariseGenEvent entry point.
        login_operation = new loginoperation(app.getMagnet_libmain());
        login_operation.setEventListener(this);
    }

    /**
     * The scale bar, logo and zoom label are looked up from this layout after the base class has
     * set up its own views.
     */
    @Override
    protected void setView(View v) throws Exception {
        super.setView(v);
        
    	viewScale   = v.findViewById(R.id.tv_bar);
		imgLogo     = (ImageView) v.findViewById(R.id.quadaro);
		tv_zoomrate = (TextView) v.findViewById(R.id.tv_scale);
		
		// Selecting a design point highlights it, may recentre the map and updates the next point
		// name. When the point belongs to a line, it also finds that line's start and end points
		// in vec_line; getGGA_info uses them for line guidance.
		spinner_standard_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				
				try {
					// While a measurement runs (mode 2), any selection change is ignored. Neither
					// a user pick nor a programmatic setSelection can alter the line state or the
					// camera mid-measurement.
					if(getMeasureMode() == 2) return;
					
					setPointMoveButton(pos);
										
					// pos indexes getVec_design directly, so the spinner items must stay in the
					// same order as that vector. completeAddDesignPoint builds both in a single
					// loop to keep them aligned.
					measurepoint mp = getVec_design().get(pos);
					int pointIndex = mp.getPointIndex();
					
					double mapX = mp.getMpLonMap();
					double mapY = mp.getMpLatMap();
					
					// Highlights the point on layer 4, the layer this file draws design points on,
					// by its point index rather than its list position.
					communicate.gl_selectPoint(4, pointIndex);
					// In nearest-point mode the camera is left alone, because getGGA_info
					// reselects a point on every position. Otherwise a cleared moveCenterFlag
					// skips exactly one recentring and is then set back to true; ariseGenEvent
					// clears it after a successful point add.
					if(!mModeNearStd) {
						if(moveCenterFlag){
							communicate.gl_movePositionANDZoom((float)mapX, (float)mapY, -1);
						} else {
							moveCenterFlag = !moveCenterFlag;
						}	
					}
					// The selected name goes to checkNextPointName, which is also called after
					// each saved stakeout point.
					checkNextPointName(mp.getMeasurePointName());
					
					view_interface.rightSlideDataRefresh();
					
					String line = mp.getLine().trim();
					if(!TextUtils.isEmpty(line)) {
						line_mode = true;
						// In direct point-add mode the info panel stays hidden, but line_mode is
						// still set, so guidance values are still computed.
						if(!add_direct_point_mode) {
							lin_line_info.setVisibility(View.VISIBLE);
						}
						// Reset before the search, so a line whose partner is absent leaves that
						// end null instead of keeping the previous line's point.
						line_start = null;
						line_end = null;
						
						String line_start_str;
						String line_end_str;
						
						if(line.indexOf("_\uc2dc") != -1) {
							line_start_str = line;
							line_end_str = line.replace("_\uc2dc", "_\uc885");
						} else {
							line_start_str = line.replace("_\uc885", "_\uc2dc");
							line_end_str = line;
						}
						
						// The linear scan stops as soon as both ends are found. If one end is
						// absent, the loop runs to the end and leaves it null, and
						// Util.searchLineSurvey then receives that null.
						for(int i=0; i<vec_line.size(); i++) {
							measurepoint temp_point = vec_line.elementAt(i);
							
							String line_name = temp_point.getLine().trim();
							if(line_name.equals(line_start_str)) {
								line_start = temp_point;
							} else if(line_name.equals(line_end_str)) {
								line_end = temp_point;
							}
							
							if((line_start != null && line_end != null)) break;
						}
					} else {
						// A point without a line turns line guidance off and hides its panel, so
						// getGGA_info stops updating the line distance fields.
						line_mode = false;
						lin_line_info.setVisibility(View.GONE);
						
						line_start = null;
						line_end = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

    @Override
    protected void setFunc() throws Exception {
        super.setFunc();
    }

    /**
     * Requests both lists with the same page object, asking for 10 items from page 0.
     */
    @Override
    protected void reqPointList() {
		// 기준점 리스트 요청
        listpage list_page = new listpage();
		list_page.itemCount = 10;
		list_page.startPage = 0;
		
		design_operation.Get_JobList(list_page);
		
		// Set before either request is sent. The next STAKEOUTLIST reply sees the flag and
		// rebuilds the spinner adapter from desing_point_list.
		flagDesignPointUpdate = true;
		
		// 측정점 리스트 요청
		stakeout_operation.Get_JobList(list_page);
    }

    /**
     * Requests only the design list. The flag it sets is consumed by the next STAKEOUTLIST reply,
     * while completeAddDesignPoint rebuilds the spinner only when spinnerRefreshFlag or
     * editDesignFlag is set.
     */
    @Override
    protected void reqDesignPoint() {
        listpage list_page = new listpage();
		list_page.itemCount = 10;
		list_page.startPage = 0;
		
		design_operation.Get_JobList(list_page);
		
		flagDesignPointUpdate = true;
    }

    /**
     * Requests the first 10 stakeout points with a fresh page object. The design list is not
     * touched.
     */
    protected void reqMeasurePoint() {
    	// 측정점 리스트 요청
		listpage list_page = new listpage();
		list_page.itemCount = 10;
		list_page.startPage = 0;
		
		stakeout_operation.Get_JobList(list_page);
    }

    /**
     * Clears both point layers: 4 holds design points and 3 holds measured points in this file.
     * Layer 7, used for temporary points, is left as is.
     */
    @Override
    protected void removePointAll() {
        communicate.gl_removePointAll(4);
        communicate.gl_removePointAll(3);
    }

    @Override
    protected void removePointAllDesign() {
        communicate.gl_removePointAll(4);
    }

    @Override
    protected void removePointAllMeasure() {
        communicate.gl_removePointAll(3);
    }

    @Override
    protected void actionSelectObject() {
        selectObjects();
    }

    /**
     * The label is updated through runOnUiThread. That call runs the update at once when already
     * on the UI thread, or posts it there from any other thread.
     */
    @Override
    protected void actionChangeZoomRate(ZoomRate zoomRate) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_zoomrate.setText( zoomRate.getZoomRate() );
            }
        });
    }

    // 임의점 지적하는 기능 점 그리기
    @Override
    protected void setPointDraw(Vector<Vec3> vec) {
        // Rebuilds the pick list from CAD picks on the UI thread. A null or empty vector only
        // empties the adapter. Otherwise the adapter is emptied and refilled with one point per
        // Vec3, named 1, 2, 3 and so on from the count before each add.
        mActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try 
                {
                    if (vec == null || vec.size() <= 0)
                    {
                        if (mAdapter != null)
                        {
                            mAdapter.removeAll();
                            mAdapter.refresh();
                        }
                        
                        return ;
                    }
                    
                    if (mAdapter != null && mAdapter.getCount() > 0)
                    { mAdapter.removeAll(); }
                    
                    if (lin_point_pick != null && ! lin_point_pick.isShown()) {
                        lin_point_pick.setVisibility(View.VISIBLE);
                    }

                    for(Vec3 temp: vec) {
                        measurepoint mp = new measurepoint();
                        // 좌표 계
                        mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                        mp.setWorkCoord(cadCoord);
                        // The CAD x and y are shifted by distX and distY and swapped into setXYZ's
                        // order, which takes MapLat before MapLon elsewhere in this file. Example:
                        // a pick at x=200, y=100 with distX=distY=10 becomes setXYZ(110, 210, z).
                        // Each value passes through Util.AppPointDecimalString with 3 decimals and
                        // is parsed back.
                        mp.setXYZ(
                                Double.parseDouble( Util.AppPointDecimalString(temp.y + distY, 3)),
                                Double.parseDouble( Util.AppPointDecimalString(temp.x + distX, 3)),
                                temp.z
                        );
                        mp.setMeasurePointName(String.valueOf(mAdapter.getCount() + 1));
                        mAdapter.addItem(mp);
                    }

                    mAdapter.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // 임의점 그리기
    @Override
    protected void actionClickTempPosition(double x, double y, double z) {
        // 임의점 그리기
        communicate.gl_removePointAll(7);
        // Layer 7 holds one temporary point here: it is cleared before the cyan marker is drawn,
        // and requestRender forces a redraw.
        communicate.gl_drawPoint(7, (float)x, (float)y, "", "", "", 0, Color.CYAN);

        mGLView.requestRender();

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Because the adapter is emptied first, the single tapped position is always
                    // named 1. Z is fixed at 0, and x and y are swapped into setXYZ's order as in
                    // setPointDraw.
                    if (mAdapter != null && mAdapter.getCount() > 0)
                    { mAdapter.removeAll(); }

                    if (lin_point_pick != null && ! lin_point_pick.isShown()) {
                        lin_point_pick.setVisibility(View.VISIBLE);
                    }

                    measurepoint mp = new measurepoint();
                    // 좌표 계
                    mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                    mp.setWorkCoord(cadCoord);
                    mp.setXYZ(
                            Double.parseDouble( Util.AppPointDecimalString(y, 3)),
                            Double.parseDouble( Util.AppPointDecimalString(x, 3)),
                            0d
                    );
                    mp.setMeasurePointName( String.valueOf(mAdapter.getCount() + 1) );
                    mAdapter.addItem(mp);

                    mAdapter.refresh();
                }
                catch( Exception e )
                { e.printStackTrace(); }
            }
        });
    }

    // 오객체 선택한 경우 팝업처리
    @Override
    protected void actionSelectPosker(PolaPoint pp) {
        // With useRuler at -1, the picked object is resolved to a list point. Any other value
        // hands the pick to actionCalcPoint instead.
        if (useRuler == -1)
        {
            Vector<measurepoint> vec = null;
            // The pick's data type selects the list: 4 for design points and 3 for measured
            // points, matching the layers they are drawn on. findPosFromIndex maps the object's
            // index back to a list position, and a result of -1 ends the handling.
            if (pp.getDataType() == 4) { vec = getVec_design(); }
            else if (pp.getDataType() == 3) { vec = getVec_measure(); }
            int pos = findPosFromIndex(vec, pp.getIndex());
            if (pos > -1) {
                measurepoint mp = vec.get(pos);
                // In direct line-add mode, a tap chooses a line end through selectAddLineInfo
                // instead of opening a popup.
                if (add_direct_line_mode) {
                    this.selectAddLineInfo(mp.getPointIndex());
                }
                else
                {
                    createPointPopup(pp, pos);
                    communicate.gl_movePositionANDZoom((float)mp.getMpLonMap(), (float)mp.getMpLatMap(), -1);
                    // Design picks also move the spinner on the UI thread. That fires the spinner
                    // listener, which highlights the point and updates line guidance unless a
                    // measurement is running.
                    if (pp.getDataType() == 4)
                    {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spinner_standard_area.setSelection(pos);
                            }
                        });
                    }
                }
            }
        }
        else { actionCalcPoint(pp); }
    }

    /**
     * Sends the start and end points as one two-element job. A successful POINTADD reply in
     * line-add mode then marks the spinner for rebuild and reloads the design list.
     */
    @Override
    protected void saveAddLine(measurepoint mp_si, measurepoint mp_jong) {
        Vector vec_vec_line = new Vector();
        vec_vec_line.add(mp_si);
        vec_vec_line.add(mp_jong);

        design_operation.Add_Job(vec_vec_line);
    }

    // 다이얼로그 표시 처리
    @Override
    protected void showCheckDialog(int check_code, final Vector vec_point) {
        // Only codes 111200 and 111201 set a message; any other code shows the dialog with an
        // empty message. On Add, each point is typed 500, given the current work display and work
        // coordinates (not cadCoord) and renamed through makePointName. AsyncDxfPointAdd then runs
        // with add_handler.
        String check_msg = "";
        switch (check_code) {
            case 111200:
                check_msg = getString(R.string.drawings_add_all_select_point);
                break;

            case 111201:
                check_msg = getString(R.string.drawings_add_select_point);
                break;
        }

        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(mActivity);
        alertbuilder.setTitle(R.string.notification)
                .setMessage(check_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view_interface.showProgressDialog(getString(R.string.add_msg));
                        for(int i=0; i<vec_point.size(); i++) {
                            measurepoint mp = (measurepoint)vec_point.get(i);
                            mp.setMpType(500);
                            mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                            mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
                            mp.setMeasurePointName(makePointName());
                        }

                        // Cleared before the async add, so the POINTADD handler cannot match
                        // server indices against the previous batch. Until add_handler stores the
                        // new vector, a null addDesignPoint fails the size check and the design
                        // list is reloaded instead.
                        addDesignPoint = null;
                        new AsyncDxfPointAdd(mActivity, vec_point, add_handler).execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = alertbuilder.create();
        alert.show();
    }

    /**
     * Receives AsyncDxfPointAdd's result, handling only what == 1. The vector is kept in
     * addDesignPoint before Add_Job, so the POINTADD reply can assign the server's indices to
     * these same objects in order.
     */
    public Handler add_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if(msg.what == 1) {
                    addDesignPoint = (Vector<measurepoint>) msg.obj;
                    design_operation.Add_Job(addDesignPoint);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Any GPS model other than the built-in device_gps entry needs a live external connection
     * first. A design point must be selected; position -1 means none is selected.
     * createMeasureOption must run before startMeasure, because once mode 2 is set, getGGA_info
     * reads measure_option's limits.
     */
    @Override
    protected void exeMeasure() {
        if (! pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps))) {
// OTHER
            if (! checkConnectGps()) {
                Toast.makeText(mActivity, R.string.no_detect_gps, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (spinner_standard_area.getSelectedItemPosition() == -1) {
            Toast.makeText(mActivity, R.string.please_select_design_point, Toast.LENGTH_SHORT).show();
            return;
        }
        createMeasureOption();
        startMeasure();
    }

    /**
     * A return from the add screen (CODE_ADD_VIEW) refreshes point info. Other request codes are
     * handled only by the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ConstantValue.CODE_ADD_VIEW) {
            refreshPinfo();
        }
    }

    /**
     * Builds a fresh MeasureInfo for every run. The ignore preference defaults to true for the
     * built-in GPS and false for other receivers. When values are ignored, solution 3 (mapped to
     * GGA quality 1 in getGGA_info), one sample and 99999.99 limits let almost any reading pass.
     * Otherwise all limits come from app.getM_INFO().
     */
    @Override
    protected void createMeasureOption() {
        measure_option = new MeasureInfo();

        if (pref.getString("EQUIP_GPS_MODEL", getString(R.string.device_gps)).equals(getString(R.string.device_gps))) {
            measure_option.setValue_ignore(pref.getBoolean("IGNORE_VALUE_APP_GPS", true));
            if (measure_option.isValue_ignore()) {
                // 무시인 경우
                measure_option.setSolution(3);
                // With a single sample, checkMeasure completes the run on the first accepted
                // reading.
                measure_option.setMeasure_count(1);
                measure_option.setPdop(99999.99f);
                measure_option.setVrms(99999.99f);
                measure_option.setHrms(99999.99f);
            } else {
                // 적용인 경우
                measure_option.setSolution(app.getM_INFO().getSolution());
                measure_option.setMeasure_count(app.getM_INFO().getMeasure_count());
                measure_option.setPdop(app.getM_INFO().getPdop());
                measure_option.setVrms(app.getM_INFO().getVrms());
                measure_option.setHrms(app.getM_INFO().getHrms());
            }
        } else {
// OTHER
            measure_option.setValue_ignore(pref.getBoolean("IGNORE_VALUE_DEVICE_DPGS", false));
            if (measure_option.isValue_ignore()) {
                // 무시인 경우
                measure_option.setSolution(3);
                measure_option.setMeasure_count(1);
                measure_option.setPdop(99999.99f);
                measure_option.setVrms(99999.99f);
                measure_option.setHrms(99999.99f);
            } else {
                // 적용인 경우
                measure_option.setSolution(app.getM_INFO().getSolution());
                measure_option.setMeasure_count(app.getM_INFO().getMeasure_count());
                measure_option.setPdop(app.getM_INFO().getPdop());
                measure_option.setVrms(app.getM_INFO().getVrms());
                measure_option.setHrms(app.getM_INFO().getHrms());
            }
        }

        // 공통 정보 처리
        measure_option.setMeasure_type(app.getM_INFO().getMeasure_type());
        // Measure type, point name, interval and conti_type are read later by getGGA_info and
        // saveMeasure. saveSeqMeasure overwrites the point name again for each continuous save.
        measure_option.setAnt_height(app.getM_INFO().getAnt_height());
        measure_option.setPoint_connect(app.getM_INFO().getPoint_connect());
        measure_option.setCode_connect(app.getM_INFO().getCode_connect());
        measure_option.setCode_group(app.getM_INFO().getCode_group());
        measure_option.setCode_name(app.getM_INFO().getCode_name());
        measure_option.setCode_url(app.getM_INFO().getCode_url());
        measure_option.setPoint_connect(app.getM_INFO().getPoint_connect());
        measure_option.setPoint_name(app.getM_INFO().getPoint_name());
        measure_option.setPoint_size(app.getM_INFO().getPoint_size());
        // 연속형 시 필요한 변수설정
        measure_option.setInterval(app.getM_INFO().getInterval());
        measure_option.setConti_type(app.getM_INFO().getConti_type());
    }

    /**
     * Enters mode 2, which lets getGGA_info collect samples. The continuous-mode anchors (time,
     * lon, lat) are zeroed, so the first qualifying reading takes the first-setting branch and is
     * saved at once. Measure type 2 shows the continuous popup. Any other type shows the single
     * popup with the autosave or manual-save buttons, chosen by MEASURE_RESULT_AUTOSAVE.
     */
    @Override
    protected void startMeasure() {
        setMeasureMode(2);
        seq_save_time = 0;
        seq_save_lon = 0;
        seq_save_lat = 0;
        vec_measure_result.clear();
        progress_measure_result.setVisibility(View.VISIBLE);
        tv_get_measure_count.setText("0");
        tv_result_x.setText("0");
        tv_result_y.setText("0");
        tv_result_z.setText("0");
        tv_result_pdop.setText("0");
        tv_result_hrms.setText("0");
        tv_result_vrms.setText("0");

        if (app.getM_INFO().getMeasure_type() == 2) {
// 연속형
            lin_seq_result_popup.setVisibility(View.VISIBLE);
        } else {
            lin_result_popup.setVisibility(View.VISIBLE);

            if( app.getPreferencesManager().getSharedPreferences().getBoolean("MEASURE_RESULT_AUTOSAVE", false) )
            {
                // 자동저장
                lin_btn_auto_save.setVisibility(View.VISIBLE);
                lin_btn_not_auto_save.setVisibility(View.GONE);
            }
            else
            {
                // 자동저장 X
                lin_btn_auto_save.setVisibility(View.GONE);
                lin_btn_not_auto_save.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restarts sampling without hiding the popup. Unlike startMeasure, it keeps the
     * continuous-mode anchors. It rebuilds measure_option from the current settings and clears
     * layer 7, removing the red temporary result drawn by checkMeasure.
     */
    @Override
    protected void reStartMeasure() {
        setMeasureMode(2);
        vec_measure_result.clear();

        progress_measure_result.setVisibility(View.VISIBLE);

        tv_get_measure_count.setText("0");
        tv_result_x.setText("0");
        tv_result_y.setText("0");
        tv_result_z.setText("0");
        tv_result_pdop.setText("0");
        tv_result_hrms.setText("0");
        tv_result_vrms.setText("0");

        createMeasureOption();

        communicate.gl_removePointAll( 7 );
    }

    /**
     * Mode 1 makes getGGA_info return before it reads measure_option, so nulling the option here
     * does not affect the next sentence. Both popups and the temporary point are also removed.
     */
    @Override
    protected void stopMeasure() {
        setMeasureMode(1);
        vec_measure_result.clear();
        measure_option = null;

        lin_result_popup.setVisibility(View.GONE);
        lin_seq_result_popup.setVisibility(View.GONE);
        communicate.gl_removePointAll( 7 );
    }

    /**
     * Runs after each accepted single-mode sample. It recombines all samples through
     * calcMeasureResult, converts the result to map coordinates in cadCoord and shows X, Y, Z and
     * the quality values.
     */
    protected void checkMeasure() {
// 측정 결과 표시
        int measure_cnt = vec_measure_result.size();
        // This check compares against app.getM_INFO()'s count, while the completion check below
        // uses measure_option's count, which is 1 when values are ignored. Example: with an app
        // count of 5 and ignore on, the run ends after one sample and the progress bar is hidden
        // by the later check.
        if (measure_cnt == app.getM_INFO().getMeasure_count()) {
            progress_measure_result.setVisibility(View.GONE);
        }
        tv_get_measure_count.setText(String.valueOf(measure_cnt));

        MeasureInfoItem measure_item = calcMeasureResult();
        m_result_point = new measurepoint();
        m_result_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
        m_result_point.setWorkCoord(cadCoord);
        m_result_point.setLonNmeaOne( measure_item.getNmea_lon() );
        m_result_point.setLatNmeaOne( measure_item.getNmea_lat() );
        m_result_point.setHeightNmeaOne( measure_item.getNmea_height() );
        m_result_point.setPdop(Util.AppPointDecimal(measure_item.getPdop(), 3));
        m_result_point.setMpHdop(Util.AppPointDecimal(measure_item.getHdop(), 3));
        m_result_point.setMpVdop(Util.AppPointDecimal(measure_item.getVdop(), 3));
        m_result_point.setRmsh(Util.AppPointDecimal(measure_item.getHrms(), 3));
        m_result_point.setRmsv(Util.AppPointDecimal(measure_item.getVrms(), 3));
        m_result_point.setMpSatGpsNum(measure_item.getSat_num());
        m_result_point.setMpSolution( measure_item.getSolution() );
        // Conversion follows the order autoCalcNmeaToOne, then setting geoid_H, then
        // autoCalcByOne. saveSeqMeasure and getGGA_info use the same order.
        m_result_point.autoCalcNmeaToOne();
        m_result_point.geoid_H = measure_item.getGeoid_h();
        m_result_point.autoCalcByOne();

        tv_result_x.setText(Util.AppPointDecimalString(m_result_point.getX(), coord_decimal_num));
        tv_result_y.setText(Util.AppPointDecimalString(m_result_point.getY(), coord_decimal_num));
        tv_result_z.setText(Util.AppPointDecimalString(m_result_point.getZ(), coord_decimal_num));

        tv_result_pdop.setText(Util.AppPointDecimalString(measure_item.getPdop(), 3));
        tv_result_hrms.setText(Util.AppPointDecimalString(measure_item.getHrms(), 3));
        tv_result_vrms.setText(Util.AppPointDecimalString(measure_item.getVrms(), 3));

        // On completion, sampling stops (mode 1) and an alarm plays. Without autosave, the result
        // is only drawn in red on layer 7 as temp_ plus the point name, e.g. temp_12, and centred
        // while it waits for a manual save. With autosave, saveMeasure sends it immediately.
        if (measure_cnt == measure_option.getMeasure_count()) {
            progress_measure_result.setVisibility(View.GONE);
            Util.playAlarmSound(mActivity, appFinalSound);
            setMeasureMode(1);
            if(!pref.getBoolean("MEASURE_RESULT_AUTOSAVE", false)) {
                String gps_temp_point_name = "temp_" + measure_option.getPoint_name();
                float lon = (float)m_result_point.getMpLonMap();
                float lat = (float)m_result_point.getMpLatMap();
                communicate.gl_drawPoint(7, lon, lat, "", gps_temp_point_name, "", 0, Color.RED);
                communicate.gl_movePositionANDZoom(lon, lat, -1);
            } else {
                saveMeasure();
            }
        }
    }

    /**
     * Turns one continuous-mode sample into m_result_point and saves it at once.
     * vec_measure_result is reduced to that single item, so saveMeasure records a repeat count of
     * 1 and uses this sample's GGA time as both start and end. The point name is re-read from
     * app.getM_INFO() for every save.
     */
    public void  saveSeqMeasure(MeasureInfoItem item) {
        try {
            m_result_point = new measurepoint();
            m_result_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
            m_result_point.setWorkCoord(cadCoord);
            m_result_point.setLonNmeaOne( item.getNmea_lon() );
            m_result_point.setLatNmeaOne( item.getNmea_lat() );
            m_result_point.setHeightNmeaOne( item.getNmea_height() );
            m_result_point.setPdop(Util.AppPointDecimal(item.getPdop(), 3));
            m_result_point.setMpHdop(Util.AppPointDecimal(item.getHdop(), 3));
            m_result_point.setMpVdop(Util.AppPointDecimal(item.getVdop(), 3));
            m_result_point.setRmsh(Util.AppPointDecimal(item.getHrms(), 3));
            m_result_point.setRmsv(Util.AppPointDecimal(item.getVrms(), 3));
            m_result_point.setMpSatGpsNum(item.getSat_num());
            m_result_point.setMpSolution( item.getSolution() );
            m_result_point.setMpDate(Util.convertGGATime(item.getDate()));
            m_result_point.setMpEndDate(Util.convertGGATime(item.getDate()));
            m_result_point.autoCalcNmeaToOne();
            m_result_point.geoid_H = item.getGeoid_h();
            m_result_point.autoCalcByOne();

            vec_measure_result.clear();
            vec_measure_result.add(item);

            // 측정 결과를 자동으로 저장
            Util.playAlarmSound(mActivity, appFinalSound);
            measure_option.setPoint_name(app.getM_INFO().getPoint_name());
            saveMeasure();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refuses to save until both a result point and at least one sample exist, showing the
     * measuring toast otherwise. A save with fewer samples than requested ends sampling with an
     * alarm, so an early manual save also stops the run.
     */
    @Override
    protected void  saveMeasure() {
        if (measure_option == null || m_result_point == null || vec_measure_result == null || vec_measure_result.size() == 0) {
// 측정 초기값이 넘어왔을 경우
            Util.showToast(mActivity, R.string.measuring);
            return;
        }

        if (measure_option.getMeasure_count() != vec_measure_result.size()) {
// 측정이 완료되지 않았음.
            Util.playAlarmSound(mActivity, appFinalSound);
            setMeasureMode(1);
        }

        m_result_point.setMeasurePointName( measure_option.getPoint_name() );
        m_result_point.setPrepoint_connect( measure_option.getPoint_connect() );
        m_result_point.setSamepoint_connect( measure_option.getCode_connect() );
        m_result_point.setAnttenaHeight( measure_option.getAnt_height() );
        m_result_point.setRepeat(vec_measure_result.size());
        // Type 110 marks stakeout results, as opposed to the 500 given to CAD-added design points.
        // The code from getCodeInfo is attached only when one exists.
        m_result_point.setMpType(110);

        code cd = getCodeInfo();
        if (cd != null) { m_result_point.setCodetoMeasure(cd); }

        // 시간 설정
        if (vec_measure_result.size() > 0) {
            // Start time comes from the first sample and end time from the last. Example: samples
            // stamped 100001, 100002 and 100003 give start 100001 and end 100003, each passed
            // through convertGGATime.
            if (vec_measure_result.size() == 1) {
                m_result_point.setMpDate( Util.convertGGATime(vec_measure_result.elementAt(0).getDate()) );
                m_result_point.setMpEndDate( Util.convertGGATime(vec_measure_result.elementAt(0).getDate()) );
            } else {
                m_result_point.setMpDate( Util.convertGGATime(vec_measure_result.elementAt(0).getDate()) );
                m_result_point.setMpEndDate( Util.convertGGATime(vec_measure_result.elementAt(vec_measure_result.size() - 1).getDate()) );
            }
        }

        Vector vec_vec_measure_result = new Vector();
        vec_vec_measure_result.add(m_result_point);

        FisGlobal.writeLog("stakeoutoperation.Add_Job " + m_result_point.toString());

        // Only the request is sent here. The STAKEOUTADD reply sets the server index on
        // m_result_point and adds that same object to the measured list, so m_result_point must
        // not be replaced before the reply arrives.
        stakeout_operation.Add_Job(vec_vec_measure_result);
    }

    /**
     * The point index is the text between the first and second underscore of the file name.
     * Example: P_123_x.jpg gives 123_x.jpg and then index 123. A name without two underscores
     * throws, and the error is only logged.
     */
    @Override
    protected void uploadPhotoFile(String filePath, String fileName) {
        try {
            String temp = fileName.substring(fileName.indexOf("_")+1);
            int pointIndex = Integer.parseInt(temp.substring(0, temp.indexOf("_")));

            JSONObject photo_info = new JSONObject();
            photo_info.put("photoType", 200);
            photo_info.put("targetIdx", pointIndex);
            photo_info.put("localPath", filePath);
            photo_info.put("photoName", fileName);
            photo_info.put("regDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault()).format(new Date()));
            photo_info.put("workIdx", mWorkInfo.workIndex);

            // A server upload happens only when app.isOffWork() is false,
            // FIS_UPLOAD_PHOTO_ACTIVATION is on and the local insert succeeded. The progress
            // dialog opened here is dismissed by the FILEADD reply. In every other case the photo
            // is stored locally only.
            if (!app.isOffWork()) {
                boolean isUploadYN = pref.getBoolean("FIS_UPLOAD_PHOTO_ACTIVATION", false);
                if (isUploadYN) {
                    if (insertLocalPhotoData(photo_info)) {
                        dia = ((BaseActivity) mActivity).showProgressDialog(getString(R.string.upload_photo_file), mActivity);
                        dia.show();
                        fisPhotoOperation.Save_Job(photo_info);
                    }
                } else {
                    insertLocalPhotoData(photo_info);
                }
            } else {
                insertLocalPhotoData(photo_info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one NMEA sentence; empty input or input without GGA is ignored. substring(7) drops
     * the leading field and its comma, as in $GPGGA,. After that, index 0 is UTC time, 1 latitude,
     * 3 longitude, 5 quality, 6 satellite count, 8 altitude, 10 geoid separation and 13 the
     * station id with checksum.
     */
    @Override
    protected void getGGA_info(String gga_str, int time_result) throws Exception {
        try {
            if ((gga_str.equals("")) || !gga_str.contains("GGA"))
            {
                return;
            }

            setRTKConnectInfo(ibtn_rtk, time_result);

            String temp;
            // The -1 limit keeps empty fields, so a sentence without a position still has an empty
            // latitude at index 1 instead of shifting the later fields.
            String[] str_temp1 = gga_str.substring(7).trim().split(",", -1);
            double temp_lat = 0d;
            double temp_lon = 0d;
            double temp_height = 0d;
            double temp_hdop = 0d;
            double temp_vdop = 0d;
            double r_temp_pdop = 0d;
            double r_temp_hrms = 0d;
            double r_temp_vrms = 0d;

            // 위도 값이 없을 경우(위성신호 미수신) 미표시
            if (str_temp1[1].toString().trim().equals("")) {
                get_m_point = null;
                noGpsSignalDisplay();
                return;
            }

            get_m_point = new measurepoint();
            // 좌표 계
            get_m_point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
            get_m_point.setWorkCoord(cadCoord);

            lastGGA = str_temp1;
            String exist_gga_time = str_temp1[0].toString().trim();

            // 위도
            temp = str_temp1[1].toString().trim();
            temp_lat = Double.parseDouble(temp);

            // 경도
            temp = str_temp1[3].toString().trim();
            temp_lon = Double.parseDouble(temp);

            // 위치품질
            temp = str_temp1[5].toString().trim();
            gps_type = Integer.parseInt(temp);
            String temp_sat_gps = str_temp1[6].toString().trim();

            // 높이
            String temp_alt = str_temp1[8].toString().trim();
            String temp_geoid = str_temp1[10].toString().trim();
            String temp_ref_station = str_temp1[13].toString().trim();
            String temp_st_id = "";

            // 기준국 ID ('*' 앞부분)
            if(!StringUtils.isEmpty(temp_ref_station) && temp_ref_station.contains("*")) {
                int st = temp_ref_station.indexOf("*");
                temp_st_id = temp_ref_station.substring(0, st);
            }
            setRefStationState(img_ref_state, temp_st_id);

            // Conversion errors are only logged; the position is still drawn below with whatever
            // values were set before the failure.
            try {
                get_m_point.setLatNmeaOne(temp_lat);
                get_m_point.setLonNmeaOne(temp_lon);
                get_m_point.setMpSolution(gps_type);
                get_m_point.setMpSatGpsNum(Util.convertStrToInteger(temp_sat_gps));

                // Height is geoid separation plus altitude, e.g. 23.1 + 45.2 = 68.3. The geoid_H
                // used for the map height is then recomputed by Util.getGeoidHeight rather than
                // taken from the sentence.
                temp_height = Util.convertStrToDouble(temp_geoid) + Util.convertStrToDouble(temp_alt);

                get_m_point.setHeightNmeaOne(temp_height);
                get_m_point.autoCalcNmeaToOne();
                get_m_point.geoid_H =  Util.getGeoidHeight(mActivity, get_m_point);
                get_m_point.autoCalcByOne();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 내 위치 정보 표시
            drawMyPosition(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());

            // 현재 내 위치로 이동(zoom=-1이면 현재 몇레벨이든 유지한다)
            if (first_move_pos || mylocation_mode) {
                // Recentres on the first position, and on every position while mylocation_mode is
                // on. It also stores the origin coordinates under both the RECENT_CUR_POS and
                // RECENT_MY_POS key pairs.
                first_move_pos = false;
                communicate.gl_movePositionANDZoom((float)get_m_point.getMpLonMap(), (float)get_m_point.getMpLatMap(), -1);

                edit.putString("RECENT_CUR_POS_LAT", ""+get_m_point.getOriginLatO());
                edit.putString("RECENT_CUR_POS_LON", ""+get_m_point.getOriginLonO());

                edit.putString("RECENT_MY_POS_LAT", ""+get_m_point.getOriginLatO());
                edit.putString("RECENT_MY_POS_LON", ""+get_m_point.getOriginLonO());
                edit.commit();
            }

            try {
                // With guard lines on, the bearing between the selected design point and the
                // current position is shown. Both are rebuilt as new points in cadCoord through
                // autoCalcByTmNoCalib, so the selected design point itself is left unchanged.
                if (useGuardLine) {
                    startGuardLine(get_m_point);

                    if (spinner_standard_area != null) {
                        if (spinner_standard_area.getSelectedItemPosition() >= 0 && getVec_design().size() > 0) {
                            measurepoint mp = getVec_design().get(spinner_standard_area.getSelectedItemPosition());
                            measurepoint curPosition = new measurepoint();
                            measurepoint selPosition = new measurepoint();
                            curPosition.setXYZ(get_m_point.getMpLatMap(), get_m_point.getMpLonMap(), get_m_point.getMpHeightMap());
                            curPosition.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                            curPosition.setWorkCoord(cadCoord);
                            curPosition.autoCalcByTmNoCalib();
                            selPosition.setXYZ(mp.getMpLatMap(), mp.getMpLonMap(), mp.getMpHeightMap());
                            selPosition.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                            selPosition.setWorkCoord(cadCoord);
                            selPosition.autoCalcByTmNoCalib();

                            showDirectBearing(selPosition.getLonO(), selPosition.getLatO(), curPosition.getLonO(), curPosition.getLatO());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            startMagnify(get_m_point.getMpLonMap(), get_m_point.getMpLatMap());

            try {
                // Nearest-point mode reselects the closest remaining design point on every
                // position except while measuring. The setSelection call fires the spinner
                // listener, which leaves the camera alone in this mode.
                if (mModeNearStd && getMeasureMode() != 2) {
                    spinner_standard_area.setSelection(
                            Util.searchNearPoint(
                                    get_m_point,
                                    getVec_design_rest()
                            )
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Line guidance uses the line_start and line_end found by the spinner listener. A
                // null result leaves the previous values on screen.
                if (line_mode) {
                    LineSurveyInfo lsi = Util.searchLineSurvey(mActivity, get_m_point, line_start, line_end);

                    if (lsi != null) {
                        tv_line_dist.setText(lsi.getDistance());
                        tv_line_direction.setText(lsi.getDirection());
                        tv_line_direction_offset.setText(lsi.getDirectionOffset());
                        tv_line_height.setText(lsi.getHeight());
                        tv_line_length.setText(lsi.getLengthTotal());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            showPointDisplayUnit(get_m_point);

            tv_gps_antenna_num.setText(temp_sat_gps);

            // The quality icon follows the GGA quality value. fixed_flag remembers whether the
            // last value was 4, so sound_fixed plays once on entering 4 and sound_float plays once
            // on leaving it for any other value. Example: 5, 4, 4, 5 gives one fixed sound
            // followed by one float sound.
            switch (gps_type) {
                case 0: //GPS_FIX_INVALID
                    ibtn_solution.setImageResource(R.drawable.rtk_status_0);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }
                    break;

                case 1: //GPS_FIX_SINGLE
                    ibtn_solution.setImageResource(R.drawable.rtk_status_1);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }
                    break;

                case 2: //GPS_FIX_DGPS
                    ibtn_solution.setImageResource(R.drawable.rtk_status_2);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }
                    break;

                case 4: //GPS_FIX_RTK
                    ibtn_solution.setImageResource(R.drawable.rtk_status_4);
                    if (! fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_fixed);
                        fixed_flag = true;
                    }

                    break;

                case 5: //GPS_FIX_FLOAT
                    ibtn_solution.setImageResource(R.drawable.rtk_status_5);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }
                    break;

                default:
                    ibtn_solution.setImageResource(R.drawable.rtk_status_0);
                    if (fixed_flag) {
                        Util.playAlarmSound(mActivity, sound_float);
                        fixed_flag = false;
                    }
                    break;
            }

            // Only mode 2 continues to sampling; mode 1 and any other mode stop here.
            if (getMeasureMode() == 1) { return; }
            if (getMeasureMode() != 2) { return; }

            double check_pdop = measure_option.getPdop();
            double check_hrms = measure_option.getHrms();
            double check_vrms = measure_option.getVrms();
            // 측정 옵션의 solution 값을 GGA 위치품질 값으로 변환
            int check_gps_type = 0;
            // Maps the option's solution to the GGA quality it requires: 0 to 4, 1 to 5, 2 to 2, 3
            // to 1; any other value leaves 0. solutionCheckForFis compares the current quality
            // against it, and a reading that fails the check is dropped.
            switch (measure_option.getSolution()) {
                case 0:
                    check_gps_type = 4;
                    break;

                case 1:
                    check_gps_type = 5;
                    break;

                case 2:
                    check_gps_type = 2;
                    break;

                case 3:
                    check_gps_type = 1;
                    break;
            }

            if (solutionCheckForFis(gps_type, check_gps_type)) {
                try {
                    // PDOP, HRMS, VRMS, HDOP and VDOP are string fields filled outside this
                    // method. If one fails to parse, the error is logged and that value and the
                    // ones after it stay 0.
                    r_temp_pdop = Double.parseDouble(PDOP);
                    r_temp_hrms = Double.parseDouble(HRMS);
                    r_temp_vrms = Double.parseDouble(VRMS);
                    temp_hdop = Double.parseDouble(HDOP);
                    temp_vdop = Double.parseDouble(VDOP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean next_get_point = false;
                if (measure_option.getMeasure_type() == 2) {
// 연속형
                    if (seq_save_lon > 0 && seq_save_lat > 0 && seq_save_time > 0) {
                        int seq_interval = measure_option.getInterval();
                        if (measure_option.getConti_type() == 0) {
// 시간
                            long temp_ts = System.currentTimeMillis();
                            // Time trigger: the interval is in seconds and time_error is
                            // subtracted in milliseconds. Example: an interval of 5 with a
                            // time_error of 200 saves once 4800 ms have passed since the last
                            // save. This branch moves only the time anchor.
                            if (temp_ts - seq_save_time >= seq_interval * 1000 - time_error) {
                                seq_save_time = System.currentTimeMillis();
                                // Continuous items take X and Y from getX and getY, whereas
                                // single-mode items use origin lon and lat.
                                double get_lon = get_m_point.getX();
                                double get_lat = get_m_point.getY();
                                double get_height = get_m_point.getHeightNmeaOne();
                                int get_sat_num = get_m_point.getMpSatGpsNum();
                                int get_gps_type = get_m_point.getMpSolution();
                                MeasureInfoItem item = new MeasureInfoItem();
                                item.setX(get_lon);
                                item.setY(get_lat);
                                item.setZ(get_height);
                                item.setPdop(r_temp_pdop);
                                item.setHdop(temp_hdop);
                                item.setVdop(temp_vdop);
                                item.setHrms(r_temp_hrms);
                                item.setVrms(r_temp_vrms);
                                item.setNmea_lon(temp_lon);
                                item.setNmea_lat(temp_lat);
                                item.setNmea_height(temp_height);
                                item.setGeoid_h(get_m_point.geoid_H);
                                item.setSat_num(get_sat_num);
                                item.setSolution(get_gps_type);
                                item.setDate(exist_gga_time);
                                saveSeqMeasure(item);
                            }
                        } else {
// 거리
                            double temp_long_key = get_m_point.getMpLonMap();
                            double temp_lati_key = get_m_point.getMpLatMap();

                            // Distance trigger: the distance reported by
                            // Util.getDistancePointToPointTM must reach the interval. Example,
                            // assuming a planar distance: an interval of 2 with the last save at
                            // (100, 200) fires at (101.2, 201.6), exactly 2.0 away. This branch
                            // moves only the lon and lat anchors.
                            double distance_point = Util.getDistancePointToPointTM(temp_long_key, temp_lati_key, seq_save_lon, seq_save_lat);
                            if (distance_point >= seq_interval) {
                                seq_save_lon = get_m_point.getMpLonMap();
                                seq_save_lat = get_m_point.getMpLatMap();
                                double get_lon = get_m_point.getX();
                                double get_lat = get_m_point.getY();
                                double get_height = get_m_point.getHeightNmeaOne();
                                int get_sat_num = get_m_point.getMpSatGpsNum();
                                int get_gps_type = get_m_point.getMpSolution();
                                MeasureInfoItem item = new MeasureInfoItem();
                                item.setX(get_lon);
                                item.setY(get_lat);
                                item.setZ(get_height);
                                item.setPdop(r_temp_pdop);
                                item.setHdop(temp_hdop);
                                item.setVdop(temp_vdop);
                                item.setHrms(r_temp_hrms);
                                item.setVrms(r_temp_vrms);
                                item.setNmea_lon(temp_lon);
                                item.setNmea_lat(temp_lat);
                                item.setNmea_height(temp_height);
                                item.setGeoid_h(get_m_point.geoid_H);
                                item.setSat_num(get_sat_num);
                                item.setSolution(get_gps_type);
                                item.setDate(exist_gga_time);
                                saveSeqMeasure(item);
                            }
                        }
                    } else {
// 처음셋팅
                        seq_save_time = System.currentTimeMillis();
                        seq_save_lon = get_m_point.getMpLonMap();
                        seq_save_lat = get_m_point.getMpLatMap();
                        double get_lon = get_m_point.getX();
                        double get_lat = get_m_point.getY();
                        double get_height = get_m_point.getHeightNmeaOne();
                        int get_sat_num = get_m_point.getMpSatGpsNum();
                        int get_gps_type = get_m_point.getMpSolution();
                        MeasureInfoItem item = new MeasureInfoItem();
                        item.setX(get_lon);
                        item.setY(get_lat);
                        item.setZ(get_height);
                        item.setPdop(r_temp_pdop);
                        item.setHdop(temp_hdop);
                        item.setVdop(temp_vdop);
                        item.setHrms(r_temp_hrms);
                        item.setVrms(r_temp_vrms);
                        item.setNmea_lon(temp_lon);
                        item.setNmea_lat(temp_lat);
                        item.setNmea_height(temp_height);
                        item.setGeoid_h(get_m_point.geoid_H);
                        item.setSat_num(get_sat_num);
                        item.setSolution(get_gps_type);
                        item.setDate(exist_gga_time);
                        saveSeqMeasure(item);
                    }
                } else {
                    // Single mode takes a reading only when PDOP, HRMS and VRMS are all within the
                    // limits and fewer samples than requested have been collected. When
                    // mGpsModelPos is not 0, checkGpsMeasurePeriod must also allow the reading.
                    if (r_temp_pdop <= check_pdop
                            && r_temp_hrms <= check_hrms
                            && r_temp_vrms <= check_vrms
                            && vec_measure_result.size() < measure_option.getMeasure_count()) {
                        if (mGpsModelPos == 0 || checkGpsMeasurePeriod()) {
                            next_get_point = true;
                        }
                    }

                    if (next_get_point) {
                        double get_lon = get_m_point.getOriginLonO();
                        double get_lat = get_m_point.getOriginLatO();
                        double get_height = get_m_point.getHeightNmeaOne();
                        int get_sat_num = get_m_point.getMpSatGpsNum();
                        int get_gps_type = get_m_point.getMpSolution();

                        MeasureInfoItem item = new MeasureInfoItem();

                        // Util.validCheck tests the samples already collected against the option
                        // before the new one is added. A failure stops the whole measurement with
                        // a distance-error toast and the error sound, rather than just skipping
                        // the reading.
                        if(Util.validCheck(vec_measure_result, measure_option)) {
                            item.setX(get_lon);
                            item.setY(get_lat);
                            item.setZ(get_height);
                            item.setPdop(r_temp_pdop);
                            item.setHdop(temp_hdop);
                            item.setVdop(temp_vdop);
                            item.setHrms(r_temp_hrms);
                            item.setVrms(r_temp_vrms);
                            item.setNmea_lon(temp_lon);
                            item.setNmea_lat(temp_lat);
                            item.setNmea_height(temp_height);
                            item.setGeoid_h(get_m_point.geoid_H);
                            item.setSat_num(get_sat_num);
                            item.setSolution(get_gps_type);
                            item.setDate(exist_gga_time);

                            vec_measure_result.add(item);
                            checkMeasure();
                        } else {
                            Toast.makeText(mActivity, R.string.point_vaild_distance_error, Toast.LENGTH_SHORT).show();
                            stopMeasure();
                            Util.playAlarmSound(mActivity, appMeasureError);
                        }
                    }
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    /**
     * Replaces the design list with the given vector in reverse, e.g. [c, b, a] becomes [a, b, c].
     * It also builds a parallel MeasurePointCheck list, which nearest-point selection searches.
     * Layer 4 and the spinner labels are rebuilt in the new order, so spinner position and list
     * position match.
     */
    @Override
    protected void completeAddDesignPoint(Vector<measurepoint> vec_design) {
        getVec_design().clear();
        getVec_design_rest().clear();

        // 추가된 역순으로 정상 정렬
        for (int i=vec_design.size()-1; i>=0; i--) {
            getVec_design().add(vec_design.elementAt(i));

            MeasurePointCheck mpc = new MeasurePointCheck();
            mpc.setM_point(vec_design.elementAt(i));
            getVec_design_rest().add(mpc);
        }

        // A new label list is built on every call. The spinner receives it only when
        // spinnerRefreshFlag or editDesignFlag is set, or later when a STAKEOUTLIST reply finds
        // flagDesignPointUpdate set.
        desing_point_list = new ArrayList<String>();
        communicate.gl_removePointAll(4);

        if (getVec_design().size() > 0) {
            if (getVec_design().elementAt(0) != null) {
                vec_line.clear();

                double line_last_lon = 0;
                double line_last_lat = 0;
                for (int i = 0; i < getVec_design().size(); i++) {
                    // Each point is recomputed in cadCoord without calibration before it is drawn.
                    // The camera moves to the last point only if moveCenterFlag is set and no
                    // point edit is under way.
                    measurepoint mp = getVec_design().elementAt(i);
                    mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
                    mp.setWorkCoord(cadCoord);
                    mp.autoCalcByOneNoCalib();

                    int pointIndex = mp.getPointIndex();
                    double lon = mp.getMpLonMap();
                    double lat = mp.getMpLatMap();
                    String point_name = mp.getMeasurePointName();

                    communicate.gl_drawPoint(4, (float) lon, (float) lat, "",
                            point_name, ((code) mp.getCode()).codeSign, mp.getPointIndex(), Color.CYAN);
                    if(i == getVec_design().size() - 1) {
                        if(moveCenterFlag && !editPointFlag) {
                            communicate.gl_movePositionANDZoom((float) lon, (float) lat, -1);
                        }
                    }

                    if(!TextUtils.isEmpty(mp.getLine())) {
                        vec_line.add(mp);
                        point_name += ("(" + mp.getLine() + ")");
                    }

                    desing_point_list.add(point_name);

                    if (mp.getLine().indexOf("_\uc2dc") != -1) {
                        communicate.gl_drawLine(
                                4, (float) line_last_lon, (float) line_last_lat,
                                (float) lon, (float) lat, "", "", "",
                                pointIndex, Color.BLUE
                        );
                        communicate.gl_drawPoint(
                                4, (float) ((line_last_lon + lon) / 2),
                                (float) ((line_last_lat + lat) / 2), "", "", "", i, Color.CYAN
                        );
                    }

                    line_last_lon = lon;
                    line_last_lat = lat;
                } // end of for

                mGLView.requestRender();
                // The flag is consumed here. editDesignFlag additionally reselects through
                // selectSpinner with selectDesignPosition.
                if(spinnerRefreshFlag || editDesignFlag) {
                    spinnerRefreshFlag = false;

                    adapter_design_point = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item, desing_point_list);
                    adapter_design_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                    spinner_standard_area.setAdapter(adapter_design_point);
                    spinner_standard_area.invalidate();
                    adapter_design_point.notifyDataSetChanged();

                    if(editDesignFlag) {
                        editDesignFlag = false;
                        selectSpinner(0, selectDesignPosition, "");
                    }
                }
            } // end of if
        } // end of if
    }

    /**
     * Single entry point for library replies; only whatGet 10400 is handled. app.logoutConcurrent
     * can end processing first, and the sub-action code then selects the handler. Replies for
     * different operations can arrive in any order, so each branch works from the shared fields as
     * they are at that moment.
     */
    @Override
    public void ariseGenEvent(senderObject sender, String resultComNm, int whatGet) {
        Log.i(TAG, "####  str = " + resultComNm + ", action = " + whatGet);

        switch (whatGet) {
            case 10400:
                if (app.logoutConcurrent(sender.getRetCode(), mActivity)) { return; }
                // 세션만료 종료
                int sub_action_code = sender.getSubActionCode();
                switch (sub_action_code) {
                    // Sub-action 1101 with return code -1 triggers the license error check.
                    case 1101:
                        if (sender.getRetCode() == -1) {
                            Util.checkLicenseError(mContext);
                        }
                        break;

                    // A successful list replaces the design points through completeAddDesignPoint.
                    // The compass warning is checked only on the first list reply and shown when
                    // no rotation sensor exists while guard lines are on.
                    case constraints.ACTIONCODE.POINTLIST:
                        if (sender.getRetCode() == constraints.RETCODE.FAIL) {
                            try {
                                Toast.makeText(mActivity,
                                        sender.getMessage() + ", retCode = " + sender.getRetCode(),
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (sender.getRetCode() == constraints.RETCODE.SUCCESS && sender != null) {
                            try {
                                completeAddDesignPoint(sender.getRetObject());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // 컴파스 체크 여부 확인
                        if (first_compass_check) {
                            first_compass_check = false;
                            if (sensor_rotation == null && useGuardLine){
                                Toast.makeText(mActivity, R.string.no_compass_device, Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    // In line-add mode, a success reloads the whole design list. For a point add,
                    // the pick panels are reset, the selection cleared, the spinner marked for
                    // rebuild and one recentring skipped through moveCenterFlag.
                    case constraints.ACTIONCODE.POINTADD:
                        if (sender.getRetCode() == constraints.RETCODE.FAIL) {
                            try {
                                Toast.makeText(mActivity,
                                        sender.getMessage() + ", retCode = " + sender.getRetCode(),
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (sender.getRetCode() == constraints.RETCODE.SUCCESS) {
                            if (sender != null) {
                                if (add_direct_line_mode) {
                                    spinnerRefreshFlag = true;
                                    reqDesignPoint();

                                    Util.showToast(mActivity, R.string.success_add_line);
                                } else {
                                    lin_random_point_pick.setVisibility(View.GONE);
                                    lin_point_pick.setVisibility(View.GONE);
                                    tv_random_point_lat.setText("0");
                                    tv_random_point_lon.setText("0");

                                    communicate.gl_deselectObject();
                                    spinnerRefreshFlag = true;
                                    moveCenterFlag = false;

                                    try {
                                        int res_index = -1;
                                        // The reply's ans field holds one server index per added
                                        // point, separated by '|', e.g. 15|16|17 for three points.
                                        // An empty or -1 answer, a count different from
                                        // addDesignPoint's, or any parse error falls back to
                                        // reloading the list.
                                        String str = sender.getRetMessage();
                                        JSONObject obj = "".equals(str) ? new JSONObject() : new JSONObject(str);

                                        str = obj.getString("ans");

                                        String [] answer_arr = null;
                                        boolean answer_valid = true;
                                        if (StringUtils.isEmpty(str)
                                                || "-1".equalsIgnoreCase(str) ) {
                                            answer_valid = false;
                                        } else {
                                            answer_arr = str.split("[|]", -1);
                                            if (addDesignPoint == null || addDesignPoint.size() != answer_arr.length) {
                                                answer_valid = false;
                                            }
                                        }

                                        if (answer_valid) {
                                            for (int i=0; i<addDesignPoint.size(); i++) {
                                                res_index = Integer.parseInt(Util.convertStrToZero(answer_arr[i]));
                                                addDesignPoint.get(i).setMpIndex(res_index);
                                            }

                                            Vector<measurepoint> vec_modify_design = new Vector<>();

                                            // completeAddDesignPoint reverses its input, so the
                                            // current list is reversed here first and the new
                                            // points appended after it. Example: [a, b, c] plus
                                            // n1, n2 ends as [n2, n1, a, b, c]. A separate vector
                                            // is required because completeAddDesignPoint clears
                                            // getVec_design before it reads its argument.
                                            Collections.reverse(getVec_design());
                                            vec_modify_design.addAll(getVec_design());
                                            vec_modify_design.addAll(addDesignPoint);
                                            completeAddDesignPoint(vec_modify_design);
                                        } else {
                                            reqDesignPoint();
                                        }
                                    } catch (Exception e) {
                                        reqDesignPoint();
                                    }

                                    Util.showToast(mActivity, R.string.success_add_point);
                                }
                            } // end of if
                        } // end of if

                        // Dismissed after both failure and success, closing the progress dialog
                        // shown when the point add started.
                        view_interface.dismissProgressDialog();
                        break;

                // Replaces the measured list with the reply in reverse and redraws each point on
                // layer 3 in cadCoord. The draw loop runs from the last index down, so the camera
                // move happens on its first pass, at the last point. hash_mesure maps each
                // positive planned survey index to that point's list position.
                case constraints.ACTIONCODE.STAKEOUTLIST:
                    if (sender.getRetCode() == constraints.RETCODE.FAIL) {
                        try {
                            Toast.makeText(mActivity,
                                    sender.getMessage() + ", retCode = " + sender.getRetCode(),
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (sender.getRetCode() == constraints.RETCODE.SUCCESS && sender != null) {
                        Vector vec_vec_ret = sender.getRetObject();

                        Log.i(TAG, "@@@ vec_ret size = " + vec_vec_ret.size());
                        Log.i(TAG, "@@@ getVec_measure step 1 size = " + getVec_measure().size());
                        getVec_measure().clear();
                        Log.i(TAG, "@@@ getVec_measure step 2 size = " + getVec_measure().size());
                        for (int i=vec_vec_ret.size()-1; i>=0; i--) {
                            getVec_measure().add((measurepoint)vec_vec_ret.elementAt(i));
                        }
                        Log.i(TAG, "@@@ getVec_measure step 3 size = " + getVec_measure().size());

                        coord workCoord = cadCoord;   // 도면 좌표계
                        // 좌표 계
                        displayvalue dv = app.getCurrentWorkInfo().workDisplay;

                        if (getVec_measure().size() > 0) {
                            if (getVec_measure().elementAt(0) != null) {
                                for (int i=vec_vec_ret.size()-1; i>=0; i--) {
                                    measurepoint mp = getVec_measure().elementAt(i);

                                    mp.setDisplayValue(dv);
                                    mp.setWorkCoord(workCoord);
                                    mp.autoCalcByOne();

                                    // 현재 투영 기준 좌표
                                    double lon = mp.getMpLonMap();
                                    double lat = mp.getMpLatMap();
                                    String point_name = mp.getMeasurePointName();

                                    communicate.gl_drawPoint(3, (float)lon, (float)lat, "",
                                            point_name, ((code)mp.getCode()).codeSign, mp.getPointIndex(), Color.BLUE);

                                    if(i == getVec_measure().size() - 1) {
                                        if(!editPointFlag) {
                                            communicate.gl_movePositionANDZoom((float)lon, (float)lat, -1);
                                        }
                                    }

                                    if (hash_mesure != null) {
                                        int temp_index = mp.getPlanSurveyPointIndex();
                                        if (temp_index > 0) { hash_mesure.put(temp_index, i); }
                                    }
                                }
                                mGLView.requestRender();
                            }
                        }
                    }

                    try {
                        // 기준점
                        if(flagDesignPointUpdate) {
                            flagDesignPointUpdate = false;
                            adapter_design_point = new ArrayAdapter<String>(mActivity, R.layout.spinner_measure_custom_item, desing_point_list);
                            adapter_design_point.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                            spinner_standard_area.setAdapter(adapter_design_point);
                            spinner_standard_area.invalidate();
                            adapter_design_point.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                    
                // The server index is read from the rs field. If it cannot be read, the error is
                // logged and the point is still added with its existing index.
                case constraints.ACTIONCODE.STAKEOUTADD:
                    if (sender.getRetCode() == constraints.RETCODE.FAIL) {
                        try {
                            Toast.makeText(mActivity,
                                    sender.getMessage() + ", retCode = " + sender.getRetCode(),
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(sender.getRetCode() == constraints.RETCODE.SUCCESS && sender != null) {
                        // 서버에서 받은 측정점 index 설정
                        try {
                            String str = sender.getRetMessage();
                            JSONObject obj = "".equals(str) ? new JSONObject() : new JSONObject(str);
                            m_result_point.setMpIndex(Integer.parseInt(obj.getString("rs")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        getVec_measure().add(m_result_point);

                        // 지도상 측정포인트 그리기
                        measurepoint mp = getVec_measure().get(getVec_measure().size() - 1);
                        double lon = mp.getMpLonMap();  // 현재 투영 기준 좌표
                        double lat = mp.getMpLatMap();
                        String point_name = mp.getMeasurePointName();
                        int pointIndex = mp.getPointIndex();

                        // Layer 7's temporary result is cleared before the saved point is drawn on
                        // layer 3, and the camera centres on it.
                        communicate.gl_removePointAll( 7 ); // 임의점 전체삭제
                        communicate.gl_drawPoint(3, (float)lon, (float)lat, "", point_name, ((code)mp.getCode()).codeSign, pointIndex, Color.BLUE);
                        communicate.gl_movePositionANDZoom((float) lon, (float) lat, -1);

                        // The saved name goes to checkNextPointName, then point info and the right
                        // slide panel are refreshed.
                        checkNextPointName(point_name);

						refreshPinfo();
						
						view_interface.rightSlideDataRefresh();
						
						// If the single-measure popup is still open, the run is closed out: mode
						// 1, popup hidden, options dropped and the result fields reset to 0. The
						// continuous popup is not touched here.
						if(lin_result_popup.isShown()) {
							setMeasureMode(1);
							lin_result_popup.setVisibility(View.GONE);
							measure_option = null;
							tv_get_measure_count.setText("0");
							tv_result_x.setText("0");
							tv_result_y.setText("0");
							tv_result_z.setText("0");
							tv_result_pdop.setText("0");
							tv_result_hrms.setText("0");
							tv_result_vrms.setText("0");
						}
						
						Util.showToast(mActivity, R.string.add_point_success);
					} // end of if
					break;

                // Photo upload result. On both failure and success, the dialog opened by
                // uploadPhotoFile is dismissed.
                case constraints.ACTIONCODE.FILEADD:
                    // 사진 업로드 결과
                    if (sender.getRetCode() == constraints.RETCODE.FAIL) {
                        try {
                            Toast.makeText(mActivity, R.string.an_error_has_occurred_please_try_again,
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (sender.getRetCode() == constraints.RETCODE.SUCCESS) {
                        try {
                            Toast.makeText(mActivity, R.string.upload_photo_file_ok, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dia.dismiss();
                    break;
            	} // end of switch
            	break;
            	
        } // end of switch
    }
}
