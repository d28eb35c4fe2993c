/*
 * Hosts a WebView map page and drives it from Java. The arguments map_type and type decide which
 * panels setView shows, which server page setWebView loads and what onPageFinished draws. Java
 * calls the page by loading javascript: URLs that invoke fisMap functions. The page calls back
 * through the FisApp bridge, whose methods post their work to javascript_handler before touching
 * views. Picked drawing points collect in ListViewAdapter; confirming them starts AsyncDxfPointAdd
 * with add_handler, and the POINTADD result in ariseGenEvent stores and redraws them. Survey
 * display starts a chain of cross-list requests that ariseGenEvent continues one point at a time.
 */
package com.quadaro.smfs.view.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.cross;
import com.quadaro.fislib.job.crossoperation;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.survey;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.magnetLog;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.measureline;
import com.quadaro.smfs.utility.AppWebChromeClient;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.WebViewCallBack;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.design.AsyncDxfPointAdd;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Implements magnetListner so that cross_operation and design_operation, both registered in
 * setInit, report their results to ariseGenEvent on this fragment.
 */
public class PolarisCommonOnMapFragment extends Fragment implements magnetListner {
	static final String TAG = PolarisCommonOnMapFragment.class.getSimpleName();
	
    /**
     * Set in setInit; pref is read by moveRecentPos and the drawing view options, and edit is
     * committed by clickMapPoint to remember the last tapped position.
     */
    Activity mActivity = null;
    SmartMGApplication app = null;
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;
    
    /**
     * Values of the "map_type" argument. The same value selects the panels in setView, the URL in
     * setWebView and the action in onPageFinished, so a new type must be handled in all three
     * places.
     */
    public static final int MAP_TYPE_PICK_POINT = 1000;
    public static final int MAP_TYPE_DISPLAY = 2000;
    public static final int MAP_TYPE_DRAWINGS = 3000;
    public static final int MAP_TYPE_YSKIM_TEST = 3001;
    public static final int MAP_DRAWING_FOR_DESIGN_ADD_POINT = 4000;
    public static final int MAP_TYPE_ADD_STD = 5000;
    static final String ONLINE = "ONLINE", OFFLINE = "OFFLINE";
    
    public Handler mapHandler = null;
    public WebView webview = null;
	LinearLayout lin_add_click_point = null;
    TextView tv_x = null;
	TextView tv_y = null;
	Button btn_add_click = null;
	Button btn_cancel_point = null;
	/**
	 * lin_progressbar covers the page while it loads; lin_rendering_progressbar and
	 * tv_rendering_percent are driven by the bridge's rendering callbacks.
	 */
	public FrameLayout lin_progressbar = null;
	public FrameLayout lin_rendering_progressbar = null;
	public TextView tv_rendering_percent = null;

	public static final int LOAD_MAP_FINISH = 100;
	public static final int FINISHED_LOADING_RENDERING = 6000;
	
	ListView list_point = null;
	LinearLayout lin_point_pick = null;
	LinearLayout lin_random_point_pick = null;
	TextView tv_random_point_lon = null, tv_random_point_lat = null;
	/**
	 * Selects the confirmation message in showCheckDialog: "all" for btn_add_all, "select" for
	 * btn_add_select and for a single random point.
	 */
	public static final int SELECT_ALL_POINT = 111200, SELECT_POINT = 111201;
	/**
	 * Created in setInit before setView attaches it to list_point, because the bridge callbacks
	 * fill it even before the list is shown.
	 */
	ListViewAdapter mAdapter = null;
	/**
	 * True when the CALL_TYPE argument equals MAP_DRAWING_FOR_DESIGN_ADD_POINT. In that mode only
	 * one list row may be checked, and a confirmed point is returned to the previous screen
	 * instead of being saved through AsyncDxfPointAdd.
	 */
	boolean lineAddFlag = false;
	
	RelativeLayout rlin_map_control = null;
	/**
	 * Mode indicators for the design-add-point layout; every mode change makes exactly one of
	 * these five images visible.
	 */
	ImageView iv_select_move = null, iv_select_marker = null, iv_select_marker1 = null, iv_select_marker2 = null, iv_select_marker3 = null;
	ImageButton ibtn_zoom_out_map = null, ibtn_zoom_in = null, ibtn_zoom_out = null;
	LinearLayout lin_select_type = null;
	
	/**
	 * Filled by the bridge's sendLayerNmArr; btn_layer_nm_onoff toggles only the list, not the
	 * surrounding panel.
	 */
	ArrayAdapter adapter_layer_nm;
	LinearLayout lin_layer_nm = null;
	ListView list_layer_nm = null;
	Button btn_layer_nm_onoff = null;
	
	int map_type = -1;
	/**
	 * Read from the "type" argument, but viewAchievePoint reassigns it to 1 and then 2 for survey
	 * data, and drawingPoint chooses how to draw by its current value.
	 */
	int data_type = -1;
	
	/**
	 * Index into vec_survey of the survey point whose cross list was last requested. ariseGenEvent
	 * advances it on each successful CROSSLIST result.
	 */
	int survey_point_count = 0;
	Vector vec_survey = null;
	ViewInterface view_interface = null;
	/**
	 * Both wrap the application's library main object; their asynchronous results arrive in
	 * ariseGenEvent because setInit registers this fragment as their listener.
	 */
	crossoperation cross_operation = null;
	designoperarion design_operation = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ViewInterface; otherwise this cast throws
		// ClassCastException when the fragment attaches.
		view_interface = (ViewInterface)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mapviewer_online, null);
        
        // The order matters: setInit reads map_type and creates mAdapter, which setView needs, and
        // setView binds webview, which setFunc configures. Any exception is only printed, so the
        // view is still returned, possibly half wired.
        try {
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
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	private void setInit() throws Exception{
		mActivity = getActivity();
		
		
		// getInt returns 0 for a missing key, which matches no map type, so setView then shows
		// only the common controls.
		map_type = getArguments().getInt("map_type");
		data_type = getArguments().getInt("type");
		
		// Picks the first name for new points. A missing or blank "last_point_name" gives "1000";
		// otherwise the name after it from Util.nextPointName is used. next_point_name starts
		// equal and is advanced by makePointName.
		try {
			if(getArguments().getString("last_point_name") != null) {
			 	first_point_name = getArguments().getString("last_point_name").toString().trim();
				if(first_point_name.equals("")) first_point_name = "1000";
				else first_point_name = Util.nextPointName(first_point_name);
			} else {
				first_point_name = "1000";
			}
			
			next_point_name = first_point_name;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		app = (SmartMGApplication)mActivity.getApplication();
		pref = ((SmartMGApplication)mActivity.getApplication()).getPreferencesManager().getSharedPreferences();
		edit = ((SmartMGApplication)mActivity.getApplication()).getPreferencesManager().getSharedPreferencesEditor();
		
		// The listener is set right after construction so that no result from Get_JobList can
		// arrive before ariseGenEvent is registered.
		cross_operation = new crossoperation(app.getMagnet_libmain());
		cross_operation.setEventListener(this);
		
		design_operation = new designoperarion(app.getMagnet_libmain());
		design_operation.setEventListener(this);
		
		mAdapter = new ListViewAdapter(mActivity);
	}
	
	private void setView(View view) throws Exception{
		// Views used in every map type are bound first; views that belong to a single type are
		// bound in the switch below and stay null for the other types.
		webview = (WebView) view.findViewById(R.id.webview);
        lin_progressbar = (FrameLayout) view.findViewById(R.id.lin_progressbar);
        lin_rendering_progressbar = (FrameLayout) view.findViewById(R.id.lin_rendering_progressbar);
        tv_rendering_percent = (TextView) view.findViewById(R.id.tv_rendering_percent);
        
        rlin_map_control = (RelativeLayout) view.findViewById(R.id.rlin_map_control);
        ibtn_zoom_out_map = (ImageButton) view.findViewById(R.id.ibtn_zoom_out_map);
        ibtn_zoom_in = (ImageButton) view.findViewById(R.id.ibtn_zoom_in);
        ibtn_zoom_out = (ImageButton) view.findViewById(R.id.ibtn_zoom_out);
        ibtn_zoom_out_map.setOnClickListener(listener);
        ibtn_zoom_in.setOnClickListener(listener);
        ibtn_zoom_out.setOnClickListener(listener);
        
        lin_layer_nm = (LinearLayout) view.findViewById(R.id.lin_layer_nm);
        list_layer_nm = (ListView) view.findViewById(R.id.list_layer_nm);
        btn_layer_nm_onoff = (Button) view.findViewById(R.id.btn_layer_nm_onoff);
        btn_layer_nm_onoff.setOnClickListener(listener);
        
		switch (map_type) {
		// Pick-point and add-std share the coordinate panel: clickMapPoint writes tv_x and tv_y,
		// btn_add_point returns them, and btn_cancel_point leaves the screen.
		case MAP_TYPE_PICK_POINT:
			lin_add_click_point = (LinearLayout) view.findViewById(R.id.lin_add_click_point);
			tv_x = (TextView) view.findViewById(R.id.tv_x);
			tv_y = (TextView) view.findViewById(R.id.tv_y);
			
			lin_add_click_point.setVisibility(View.VISIBLE);
			
			view.findViewById(R.id.btn_add_point).setOnClickListener(listener);
			view.findViewById(R.id.btn_cancel_point).setOnClickListener(listener);
			break;
		
		case MAP_TYPE_ADD_STD:
			lin_add_click_point = (LinearLayout) view.findViewById(R.id.lin_add_click_point);
			tv_x = (TextView) view.findViewById(R.id.tv_x);
			tv_y = (TextView) view.findViewById(R.id.tv_y);
			
			lin_add_click_point.setVisibility(View.VISIBLE);
			
			view.findViewById(R.id.btn_add_point).setOnClickListener(listener);
			view.findViewById(R.id.btn_cancel_point).setOnClickListener(listener);
			break;
		
		case MAP_TYPE_DRAWINGS:
			rlin_map_control.setVisibility(View.VISIBLE);
			
			// Removes the control panel's margins for the full drawing view. If the layout params
			// are not RelativeLayout params, the cast throws and the exception is ignored, leaving
			// the margins as they were.
			try {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rlin_map_control.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 0);
				rlin_map_control.setLayoutParams(layoutParams);
			} catch (Exception e) {
				
			}
			break;

		case MAP_TYPE_DISPLAY:
			break;

		// Design-add-point layout: mode selector, point list and random-point panel. The
		// indicators start in map-move mode.
		case MAP_DRAWING_FOR_DESIGN_ADD_POINT:
			lin_select_type = (LinearLayout) view.findViewById(R.id.lin_select_type);
			lin_select_type.setVisibility(View.VISIBLE);
			
			rlin_map_control.setVisibility(View.VISIBLE);
	        
	        lin_point_pick = (LinearLayout) view.findViewById(R.id.lin_point_pick);
	        lin_random_point_pick = (LinearLayout) view.findViewById(R.id.lin_random_point_pick);
	        list_point = (ListView) view.findViewById(R.id.list_point);
	        iv_select_move = (ImageView) view.findViewById(R.id.iv_select_move);
	        iv_select_marker = (ImageView) view.findViewById(R.id.iv_select_marker);
	        iv_select_marker1 = (ImageView) view.findViewById(R.id.iv_select_marker1);
	        iv_select_marker2 = (ImageView) view.findViewById(R.id.iv_select_marker2);
	        iv_select_marker3 = (ImageView) view.findViewById(R.id.iv_select_marker3);
	        iv_select_move.setVisibility(View.VISIBLE);
	        iv_select_marker.setVisibility(View.INVISIBLE);
	        iv_select_marker1.setVisibility(View.INVISIBLE);
	        iv_select_marker2.setVisibility(View.INVISIBLE);
	        iv_select_marker3.setVisibility(View.INVISIBLE);
	        
	        tv_random_point_lon = (TextView) view.findViewById(R.id.tv_random_point_lon);
	        tv_random_point_lat = (TextView) view.findViewById(R.id.tv_random_point_lat);
	        list_point.setAdapter(mAdapter);
	        
	        view.findViewById(R.id.lin_map_move).setOnClickListener(listener);
	        view.findViewById(R.id.lin_select_anywhere).setOnClickListener(listener);
	        view.findViewById(R.id.lin_select_drawing_single).setOnClickListener(listener);
	        view.findViewById(R.id.lin_select_drawing_multi).setOnClickListener(listener);
	        view.findViewById(R.id.lin_select_near_drawing).setOnClickListener(listener);
	        view.findViewById(R.id.btn_random_point_add).setOnClickListener(listener);
	        view.findViewById(R.id.btn_random_point_cancel).setOnClickListener(listener);
	        view.findViewById(R.id.btn_add_cancel).setOnClickListener(listener);
	        Button btn_add_all = (Button) view.findViewById(R.id.btn_add_all);
	        btn_add_all.setOnClickListener(listener);
	        Button btn_add_select = (Button) view.findViewById(R.id.btn_add_select);
	        btn_add_select.setOnClickListener(listener);
	        
	        // getInt returns 0 when CALL_TYPE is absent, so lineAddFlag is then false.
	        if(getArguments().getInt("CALL_TYPE") == MAP_DRAWING_FOR_DESIGN_ADD_POINT) lineAddFlag = true;
	        else                                                                       lineAddFlag = false;
	        
	        // In line-add mode only a selected single point makes sense, so the add-all button is
	        // hidden and the select button takes the left-end background.
	        if(!lineAddFlag) {
	        	btn_add_all.setVisibility(View.VISIBLE);
	        	btn_add_select.setBackgroundResource(R.drawable.button_mid_green);
	        	
	        } else {
	        	btn_add_all.setVisibility(View.INVISIBLE);
	        	btn_add_select.setBackgroundResource(R.drawable.button_left_green);
	        }
	        break;
		}
	}
	
    @Override
    public void ariseGenEvent(senderObject sObj, String str, int event) {
        Log.i(TAG, "####  str = " + str + ", action = " + event);

		switch (event) {
            case 10400:
            	if(app.logoutConcurrent(sObj.getRetCode(), mActivity)) return;
            	
                switch (sObj.getSubActionCode()) {
                // Drives the cross-list chain begun in viewAchievePoint. Example with three survey
                // points: index 0 is requested first; each success raises survey_point_count to 1,
                // then 2, and requests that element; the third success makes it 3, which is not
                // below size 3, so the collected crosses are drawn.
                case constraints.ACTIONCODE.CROSSLIST:
                	switch (sObj.getRetCode()) {
		            case constraints.RETCODE.SUCCESS:
		            	sObj.getRetObject();
		            	
		            	try {
		            		survey_point_count++;
			            	// vec_survey and surveyMeasure.surveyList are the same vector, because
			            	// viewAchievePoint assigns one to the other, so the bound check and
			            	// the element lookup agree.
			            	if(survey_point_count < vec_survey.size()) {
			            		listpage page = new listpage();
			            		page.pick_SurveyPointIndex = ((measurepoint)this.app.getCurrentWorkInfo().surveyMeasure.surveyList.elementAt(survey_point_count)).getPlanSurveyPointIndex();
			            		cross_operation.Get_JobList(page);
			            		
			            	} else {
			                	survey sur = this.app.getCurrentWorkInfo().surveyMeasure;
			                	// Each survey point's crosses are looked up by its plan survey
			                	// point index; points without a cross are skipped. data_type is 2
			                	// at this stage, so drawingPoint draws them as cross points.
			                	if(sur.surveyCross != null && sur.surveyCross.size() != 0) {
			                		if(sur.surveyCross != null) {
			                			if(vec_survey != null && vec_survey.size() > 0) {
			                				for(int i=0; i<vec_survey.size(); i++) {
			                					measurepoint mp = (measurepoint)vec_survey.elementAt(i);

			                					cross _ct = sur.getCross(mp.getPlanSurveyPointIndex());
			                					
			                					if(_ct != null) {
			                						drawingPoint(_ct.getCrossList());
			                					}
			                				}
			                			}
			                		}
			                	}
			            	}
		            	} catch(Exception e) {
		            		e.printStackTrace();
		            	}
		            	break;
		            case constraints.RETCODE.FAIL:
		                Toast.makeText(mActivity, sObj.getMessage() + ", retCode = " + sObj.getRetCode(), Toast.LENGTH_SHORT).show();
		                break;
                	}
                	break;
                    
				// Clears the saved-point layer in the page and redraws the returned points. Only
				// points of type 500 are drawn, the loop stops at the first null entry, and a zero
				// geoid height is filled in before conversion.
				case constraints.ACTIONCODE.POINTLIST:
            		switch (sObj.getRetCode()) {
    				case constraints.RETCODE.SUCCESS:
    					try {
    						Vector vec_point = sObj.getRetObject();
    						if(vec_point != null) {
    							webview.loadUrl("javascript:fisMap.delAllPnDrawingSavedPoint()");
    							for(int i=0; i<vec_point.size(); i++) {
    								measurepoint tmpMp = (measurepoint)vec_point.elementAt(i);
    								if(tmpMp == null) break;
    								
    								if(tmpMp.getMpType() == 500) {
    									tmpMp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
    									tmpMp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
    									if(tmpMp.geoid_H == 0) tmpMp.geoid_H = Util.getGeoidHeight(getActivity(), tmpMp);
    									tmpMp.autoCalcByTmNoCalib();
    									
    									// Y is passed as the first (lon) argument and X as the
    									// second, the same order requestPointList uses.
    									webview.loadUrl("javascript:fisMap.addPnDrawingSavedPoint('"+tmpMp.getY()+"', '"+tmpMp.getX()+"')");
    								}
    							}
    							
    							webview.loadUrl("javascript:fisMap.viewPnDrawingSavedPointLayer(true)");
    						}
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
    					break;
    				case constraints.RETCODE.FAIL:
    					try {
    						Toast.makeText(mActivity, sObj.getMessage() + ", retCode = " + sObj.getRetCode(), Toast.LENGTH_SHORT).show();
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
    					break;
    				}
            		break;

				// POINTADD result for the points sent by add_handler. Whatever the return code,
				// the progress dialog opened in showCheckDialog is dismissed after the inner
				// switch.
				case constraints.ACTIONCODE.POINTADD:
					switch (sObj.getRetCode()) {
					case constraints.RETCODE.FAIL: 
						try {
							Toast.makeText(mActivity, sObj.getMessage() + ", retCode = " + sObj.getRetCode(), Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case constraints.RETCODE.SUCCESS: 
						if(sObj == null) return;
						
						sObj.getRetObject();

						// Resets the pick panels and the page selection so that the next pick
						// starts empty; the random-point fields are set back to "0".
						lin_random_point_pick.setVisibility(View.GONE);
						lin_point_pick.setVisibility(View.GONE);
						tv_random_point_lat.setText("0");
						tv_random_point_lon.setText("0");
						webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
						webview.loadUrl("javascript:fisMap.removePnClickMarker()");
						
						// addVecPoint holds the vector that add_handler sent to Add_Job. Its
						// points are appended to the work's design point list and then cleared so
						// that a later success cannot add them twice.
						if(addVecPoint != null && addVecPoint.size() > 0) {
							app.getCurrentWorkInfo().workMeasure.designPointList().addAll(addVecPoint);
							addVecPoint.clear();
						}
							
						// The layer is cleared before requestPointList, which does not clear it
						// itself, so each saved point appears once.
						webview.loadUrl("javascript:fisMap.delAllPnDrawingSavedPoint()");
						try {
							requestPointList();
						} catch (Exception e) {
							e.printStackTrace();
						}
						Util.showToast(mActivity, R.string.success_add_point);
						break;
					}
					view_interface.dismissProgressDialog();
					break;
                }
                
                break;
            default:
                break;
        }
    }
    
	/**
	 * Built on the thread that constructs the fragment, the main thread in normal use. Bridge
	 * methods run on a WebView thread and must post here before touching views or calling webview.
	 */
	private final Handler javascript_handler = new Handler();
	
	private class AndroidScrisptBridge {
		
		@JavascriptInterface
		public void checkAppCall() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:checkAppCall()");
				}
			});
		}
		
		/**
		 * The arguments in these javascript: calls are JavaScript names, such as lon and lat,
		 * resolved in the page's own scope when evaluated; no Java value is passed. The same holds
		 * for the other re-invoking bridge methods below.
		 */
		@JavascriptInterface
		public void addPnDrawingSavedPoint() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnDrawingSavedPoint(lon, lat)");
				}
			});
		}

		@JavascriptInterface
		public void delAllPnDrawingSavedPoint() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.delAllPnDrawingSavedPoint()");
				}
			});
		}
		
		@JavascriptInterface
		public void viewPnDrawingSavedPointLayer() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.viewPnDrawingSavedPointLayer(view_option)");
				}
			});
		}
		
		@JavascriptInterface
		public void activate_select_drawing() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.activate_select_drawing()");
				}
			});
		}
		
		@JavascriptInterface
		public void activate_select_anywhere_point() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.activate_select_anywhere_point()");
				}
			});
		}
		
		@JavascriptInterface
		public void all_stop_activate_select() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.all_stop_activate_select()");
				}
			});
		}
		
		/**
		 * Handles a map tap in pick-point and add-std modes. It rebuilds mPoint from the tapped
		 * coordinates and converts it when the selected map kind is 100000 or 150900. It then
		 * shows the point's original X and Y and stores its latitude and longitude, which
		 * moveRecentPos reads on the next load.
		 */
		@JavascriptInterface
        public void clickMapPoint(final double lon, final double lat) {
			javascript_handler.post(new Runnable() {

				@Override
				public void run() {
					mPoint = new measurepoint();
					mPoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
					mPoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
					
					mPoint.setMpLatMap(lon);
					mPoint.setMpLonMap(lat);
					
					try {
						// Any exception while reading the map kind or converting is printed, and
						// the point keeps its unconverted values.
						int mapKind = app.getCurrentWorkInfo().workCoord.workMap.getMapSelected();
						if (mapKind == 100000 || mapKind == 150900)
							mPoint.autoCalcByDaumTmNoCalib();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// The text views and the preference write share one try block, so a failure
					// while showing the values also skips saving the position.
					try {
						double[] dxyz = mPoint.getOrginXYZ();
						
						tv_x.setText(String.valueOf(dxyz[0]));
						tv_y.setText(String.valueOf(dxyz[1]));
						
						edit.putString("RECENT_CUR_POS_LAT", ""+ mPoint.getOriginLatO());
						edit.putString("RECENT_CUR_POS_LON", ""+ mPoint.getOriginLonO());
						edit.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			});
		}
		
		@JavascriptInterface
        public void clickMapPoint2(final double lon, final double lat) {
			javascript_handler.post(new Runnable() {

				@Override
				public void run() {
					lin_random_point_pick.setVisibility(View.VISIBLE);
					tv_random_point_lon.setText(String.valueOf(lat));
					tv_random_point_lat.setText(String.valueOf(lon));
				}
				
			});
		}
		
		@JavascriptInterface
		public void addPnMeasurePoint() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnMeasurePoint(lon, lat, point_name, text_size)");
				}
			});
		}
		
		@JavascriptInterface
		public void addPnMeasureLine() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnMeasureLine(prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}
		
		@JavascriptInterface
		public void addPnStakeoutPoint() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnStakeoutPoint(lon, lat, point_name, text_size)");
				}
			});
		}
			
		@JavascriptInterface
		public void addPnVerticalPoint() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnVerticalPoint(lon, lat, point_name, text_size)");
				}
			});
		}

		@JavascriptInterface
		public void addPnVerticalLine() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnVerticalLine(prePos_lon, prePos_lat, nowPos_lon, nowPos_lat)");
				}
			});
		}
		
		@JavascriptInterface
		public void addPnCrossPoint() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnCrossPoint(lon, lat, point_name, text_size)");
				}
			});
		}
		
		@JavascriptInterface
		public void addPnCrossDesignPointLine() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.addPnCrossDesignPointLine(center_lon, center_lat, target_lon, target_lat)");
				}
			});
		}
		
		@JavascriptInterface
		public void moveCurrentPosition() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.moveCenter(lon, lat, zoom_level)");
				}
			});
		}
		
		@JavascriptInterface
		public void moveCurrentPosition_level() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.moveCenter_level(lon, lat, zoom_level)");
				}
			});
		}
		
		@JavascriptInterface
		public void removePnClickMarker() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.removePnClickMarker()");
				}
			});
		}
		
		@JavascriptInterface
		public void drawings_unselect_feature() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
				}
			});
		}
		
		@JavascriptInterface
        public void asb_pickDrawingPoint2(final String Lon, final String Lat, final String Height, final String PointName) {
			javascript_handler.post(new Runnable() {

				@Override
				public void run() {
					lin_point_pick.setVisibility(View.VISIBLE);
					
					measurepoint mp = new measurepoint();
					mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
					mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
					mp.setXYZ(Double.parseDouble(Lat), Double.parseDouble(Lon), 0);
					mp.setMeasurePointName(PointName);
					mAdapter.addItem(mp);
					mAdapter.refresh();
					
					iv_select_move.setVisibility(View.VISIBLE);
			        iv_select_marker.setVisibility(View.INVISIBLE);
			        iv_select_marker1.setVisibility(View.INVISIBLE);
			        iv_select_marker2.setVisibility(View.INVISIBLE);
			        iv_select_marker3.setVisibility(View.INVISIBLE);
				}
			});
		}
		
		@JavascriptInterface
        public void asb_pickDrawingPoint(String geometry_str) {
			final String temp = geometry_str;
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					lin_point_pick.setVisibility(View.VISIBLE);
					mAdapter.removeAll();
					
					try {
						String[] strArray, strTempArray;
						
						if(temp.toLowerCase().contains("point")) {
							measurepoint mp;
							String Lon = "", Lat = "";
							
							int startIdx = temp.indexOf("(");
							int endIdx = temp.indexOf(")");
							String Lon_Lat_str = temp.substring(startIdx+1, endIdx);
							// Splitting on a single space means an extra space makes a token
							// empty; Double.parseDouble then throws, and the catch below leaves
							// the points added so far without refreshing the list.
							strTempArray = Lon_Lat_str.split(" ", -1);
							Lon = strTempArray[0];
							Lat = strTempArray[1];
							
							mp = new measurepoint();
							mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
							mp.setXYZ(Double.parseDouble(Lat), Double.parseDouble(Lon), 0);
							mAdapter.addItem(mp);
						} else {
							// Skips the geometry type prefix and the closing brackets
							strArray = temp.substring(11, temp.length() - 2).split("\\,",-1);
							
							for(int i=0; i<strArray.length; i++) {
								measurepoint mp;
								String Lon = "", Lat = "";
								
								strTempArray = strArray[i].split(" ", -1);
								Lon = strTempArray[0];
								Lat = strTempArray[1];
								
								mp = new measurepoint();
								mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
								mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
								mp.setXYZ(Double.parseDouble(Lat), Double.parseDouble(Lon), 0);
								mAdapter.addItem(mp);
							}
						}
						
						mAdapter.refresh();
						
						iv_select_move.setVisibility(View.VISIBLE);
						iv_select_marker.setVisibility(View.INVISIBLE);
						iv_select_marker1.setVisibility(View.INVISIBLE);
						iv_select_marker2.setVisibility(View.INVISIBLE);
						iv_select_marker3.setVisibility(View.INVISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		@JavascriptInterface
        public void asb_returnToastMessage(int ret_code) {
			final int ret = ret_code;
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					switch (ret) {
					case 1000:
						webview.loadUrl("javascript:fisMap.all_stop_activate_select()");
						
						iv_select_move.setVisibility(View.VISIBLE);
						iv_select_marker.setVisibility(View.INVISIBLE);
						iv_select_marker1.setVisibility(View.INVISIBLE);
						iv_select_marker2.setVisibility(View.INVISIBLE);
						iv_select_marker3.setVisibility(View.INVISIBLE);
						Toast.makeText(mActivity, R.string.please_try_after_zooming, Toast.LENGTH_SHORT).show();
						break;
						
					case 1401:
						Toast.makeText(mActivity, R.string.please_check_the_drawing_cannot_be_displayed_with_a_map, Toast.LENGTH_LONG).show();
						break;
						
					}
				}
			});
		}
		
		@JavascriptInterface
		public void zoomIn() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.mapZoomIn()");
				}
			});
		}
		
		@JavascriptInterface
		public void zoomOut() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					webview.loadUrl("javascript:fisMap.mapZoomOut()");
				}
			});
		}
		
		@JavascriptInterface
		public void startDrawingRendering() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					lin_rendering_progressbar.setVisibility(View.VISIBLE);
				}
			});
		}
		
		@JavascriptInterface
		public void endDrawingRendering() {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						showDrawing();
						
						// Created inside the posted Runnable, so it is bound to the main thread
						// and the delayed hide may touch views.
						Handler mH = new Handler();
						mH.postDelayed(new Runnable() {
							@Override
							public void run() {
								lin_rendering_progressbar.setVisibility(View.GONE);
								tv_rendering_percent.setText(0 + "%");
							}
						}, 4000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		@JavascriptInterface
		public void sendRenderingPercent(final int percent) {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					tv_rendering_percent.setText(percent + "%");
				}
			});
		}
		
		@JavascriptInterface
		public void sendLayerNmArr(final String[] layer_nm_arr) {
			javascript_handler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						adapter_layer_nm = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, layer_nm_arr);
						list_layer_nm.setAdapter(adapter_layer_nm);
						lin_layer_nm.setVisibility(View.VISIBLE);
						list_layer_nm.setVisibility(View.INVISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
    }
	
	private void setFunc() throws Exception {
		setWebView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() throws Exception {
		final PackageInfo p = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);

		// Appends " appver=" and the installed version name, so every request from the page
		// carries the app version in its user agent.
		webview.getSettings().setUserAgentString(webview.getSettings().getUserAgentString()+" appver="+p.versionName);
		
		// With history and cache cleared and LOAD_NO_CACHE set, every load fetches the map page
		// from the network again.
		webview.clearHistory();
		webview.clearCache(true);
		webview.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAllowFileAccessFromFileURLs(true);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        
		// Settings apply in order, so these calls leave file-URL and universal access from file
		// URLs disabled whatever was set above.
		webview.getSettings().setAllowFileAccessFromFileURLs(false);
		webview.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webview.addJavascriptInterface(new AndroidScrisptBridge(), "FisApp");
        
        // Runs the per-type startup once the page has loaded, because fisMap calls made earlier
        // would have no page to run in.
        webview.setWebViewClient(new WebViewCallBack() {
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		Log.i(TAG, "onPageFinished()");
        		super.onPageFinished(view, url);

        		switch (getArguments().getInt("map_type")) {
        		// Add-std and the default branch (pick-point and other types) center on the last
        		// stored tap; display draws the work's points; drawings waits for
        		// endDrawingRendering; design-add-point shows the drawing and its saved points.
        		case MAP_TYPE_ADD_STD: {
        			moveRecentPos();
        		}
        		break;
        		case MAP_TYPE_DISPLAY: {
        			viewAchievePoint();
        			break;
        		}

        		case MAP_TYPE_DRAWINGS: {
        			break;

        		}

        		case MAP_DRAWING_FOR_DESIGN_ADD_POINT: {
        			webview.loadUrl("javascript:fisMap.viewDrawing()");
        			webview.loadUrl("javascript:fisMap.setFirstDrawingZoomLevel()");

        			try {
        				requestPointList();
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        		break;

        		default:
        			moveRecentPos();
        			break;
        		}
        		
        		lin_progressbar.setVisibility(View.GONE);
        	}
        	
        	@Override
        	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        		super.onReceivedError(view, errorCode, description, failingUrl);
        	}

        	@Override
        	public void onLoadResource(WebView view, String url) {
        	}
        });

        // Each progress event shows the loading overlay, and a value of 100 or more hides it
        // again, so the overlay tracks every load, including reloads.
        webview.setWebChromeClient(new AppWebChromeClient() {
        	@Override
        	public void onProgressChanged(WebView view, int progress) {
        		super.onProgressChanged(view, progress);
        		lin_progressbar.setVisibility(View.VISIBLE);
        		
        		magnetLog.i("url loading = " + progress);
        		
        		if(progress >= 100) {
        			lin_progressbar.setVisibility(View.GONE);
        		}
        	}
        });
        // Drawings and design-add-point load drawing pages built from the file_name argument,
        // add-std loads the common map with type 5000, and every other type goes through loadUrl.
        switch (getArguments().getInt("map_type")) {
		case MAP_TYPE_DRAWINGS: {
			drawingLoadUrl();
		}
			break;

		case MAP_TYPE_ADD_STD: {
			drawingAddStdUrl();
		}
			break;
			
		case MAP_DRAWING_FOR_DESIGN_ADD_POINT: {
			drawingPointPickLoadUrl();
			break;
		}

		default: {
			loadUrl();
		}
			break;
		}
    }
	
	/**
	 * Centers the map at zoom 12 on the position saved by clickMapPoint. The default "-1" for
	 * either value means nothing was saved, so nothing moves. Text that does not parse as a number
	 * throws and is only printed.
	 */
	private void moveRecentPos() {
		try {
			String lat = pref.getString("RECENT_CUR_POS_LAT", "-1");
			String lon = pref.getString("RECENT_CUR_POS_LON", "-1");
			
			double cur_lat = Double.valueOf(lat);
			double cur_lon = Double.valueOf(lon);
			
			if(cur_lat == -1 || cur_lon == -1) return;
			
			measurepoint mp = new measurepoint();
			mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
			mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
			
			mp.setLatO(cur_lat);
			mp.setLonO(cur_lon);
			mp.setHeightO(0);
			
			// Converts the stored latitude and longitude into map coordinates, with the height
			// forced to 0, so moveCenter_level receives the map longitude and latitude.
			mp.autoCalcByOne();

			if(webview != null) {
				webview.loadUrl("javascript:fisMap.moveCenter_level("+ mp.getMpLonMap()+", "+mp.getMpLatMap()+", 12)");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void drawingAddStdUrl() throws Exception {
		int open_api_kind = app.getCurrentWorkInfo().workCoord.workMap.getMapSelected();
		// Map kind 100000 is sent to the page as 150900; the same substitution is made in loadUrl.
		if(open_api_kind == 100000) open_api_kind = 150900;

		String urls = URL.REQ_URL+"fis_common_mobile_map.do";
		urls += "?work_idx="+app.getCurrentWorkIndex();
		urls += "&type="+MAP_TYPE_ADD_STD;
		urls += "&base_map="+open_api_kind;
		// geojson_file is always sent empty from this fragment.
		urls += "&geojson_file=";

		webview.loadUrl(urls);
	}
	
	/**
	 * Adds every design point of the current work to the page's saved-point layer, Y then X,
	 * stopping at the first null entry, and then makes the layer visible. It does not clear the
	 * layer; callers clear it first when needed.
	 */
	private void requestPointList() throws Exception {
		Vector vec = this.app.getCurrentWorkInfo().workMeasure.designPointList();
		if(vec != null) {
			for(int i=0; i<vec.size(); i++) {
            	measurepoint tmpMp = (measurepoint)vec.elementAt(i);
            	if(tmpMp != null) {
            		webview.loadUrl("javascript:fisMap.addPnDrawingSavedPoint('"+tmpMp.getY()+"', '"+tmpMp.getX()+"')");
            	} else break;
            }

			webview.loadUrl("javascript:fisMap.viewPnDrawingSavedPointLayer(true)");
		}
	}
	
	/**
	 * Stored 0..10-style setting turned into the page's view_option: the default 5 gives 5, a
	 * stored 8 gives 2.
	 */
	private int getViewDrawOption() {
		return (10 - pref.getInt("VIEW_DRAWING_OPTION", 5));
	}
	
	/**
	 * The text option is inverted from 4: the default 0 gives 4, a stored 3 gives 1.
	 */
	private int getViewDrawTextOption() {
		return (4 - pref.getInt("VIEW_DRAWING_TEXT_OPTION", 0));
	}
	
	private void drawingLoadUrl() throws Exception {
		String name = "";
		// If encoding the file name throws, name stays empty and the page is still requested, with
		// an empty draw_file_name.
		try {
			name = Util.encodeDrawFileName(getArguments().getString("file_name"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String url = URL.REQ_URL + "fis_drawing.do";
		url += "?draw_file_name=" + name;
		url += "&nano_add=" + app.getNano_ip_address();
		url += "&nano_port=7224";
		url += "&view_option=" + getViewDrawOption();
		url += "&view_text_option=" + getViewDrawTextOption();
		
		webview.loadUrl(url);
	}
	
	private void drawingPointPickLoadUrl() throws Exception {
		String name = "";
		try {
			name = Util.encodeDrawFileName(getArguments().getString("file_name"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Same query as drawingLoadUrl, but for the point-pick drawing page used by
		// design-add-point mode.
		String url = URL.REQ_URL + "fis_drawing_pick_point.do";
		url += "?draw_file_name=" + name;
		url += "&nano_add=" + app.getNano_ip_address();
		url += "&nano_port=7224";
		url += "&view_option=" + getViewDrawOption();
		url += "&view_text_option=" + getViewDrawTextOption();
		
		webview.loadUrl(url);
	}
	
    /**
     * Translates the fragment's map type and data type into the page's type code. Pick-point gives
     * 4; display gives 1 for data types 0 and 4, 3 for 3, and 2 for 1, 2 and 5. Anything else
     * keeps -1. For example, display with type 5 requests type=2.
     */
    private void loadUrl() throws Exception {
    	// This local shadows the field map_type; the field keeps the fragment-level value.
    	int map_type = -1;
    	
    	switch (getArguments().getInt("map_type")) {
    	case MAP_TYPE_PICK_POINT:
    		map_type = 4;
    		break;

		case MAP_TYPE_DISPLAY:
			switch (data_type) {
			case 0:
			case 4:
				map_type = 1;
				break;

			case 3:
				map_type = 3;
				break;

			case 1:
			case 2:
			case 5:
				map_type = 2;
				break;
			}
			break;
			
		default:
			break;
		}
    	
    	int open_api_kind = app.getCurrentWorkInfo().workCoord.workMap.getMapSelected();
		if(open_api_kind == 100000) open_api_kind = 150900;
		
        String urls = URL.REQ_URL+"fis_common_mobile_map.do";
    	urls += "?work_idx="+app.getCurrentWorkIndex();
    	urls += "&type="+map_type;
    	urls += "&base_map="+open_api_kind;
    	urls += "&geojson_file=";

    	webview.loadUrl(urls);
    }
    
    /**
     * Shows the whole drawing and applies its first zoom level; called from onPageFinished's
     * design branch and after drawing rendering ends.
     */
    private void showDrawing() { 
		
    	webview.loadUrl("javascript:fisMap.viewDrawing()");
		webview.loadUrl("javascript:fisMap.setFirstDrawingZoomLevel()");
    }
    
    /**
     * Chooses which list of the current work to draw in display mode from data_type: 0 draws the
     * current measure's design points, 3 the stake-out list, 1 and 2 the survey, 5 the
     * survey-design results, and 4 the work's design points. Any other value draws nothing.
     */
    private void viewAchievePoint() {
    	switch (this.data_type) {
    	case 0: {
        	drawingPoint(app.getCurrentWorkInfo().currentMeasure.designPointList());
        	return;
    	}
    	
    	case 3: {
        	drawingPoint(app.getCurrentWorkInfo().stakeoutMeasure.getStakeOutList());
        	return;
    	}
    	case 1:
    	case 2: {
    		// The survey is drawn in two passes: first the survey points as vertical points and
    		// lines with data_type 1, then data_type 2 is set so that the crosses drawn later from
    		// ariseGenEvent appear as cross points.
    		data_type = 1;
        	
        	vec_survey = app.getCurrentWorkInfo().surveyMeasure.surveyList;
        	this.drawingPoint(vec_survey);

            {
            	survey_point_count = 0;
            	
            	data_type = 2;
            	
				{				
            		listpage page = new listpage();
            		// The chain starts at element 0 only when the survey has points; each
            		// CROSSLIST success in ariseGenEvent then requests the next one.
            		if(vec_survey.size() > 0) {
    				    page.pick_SurveyPointIndex = ((measurepoint)this.app.getCurrentWorkInfo().surveyMeasure.surveyList.elementAt(survey_point_count)).getPlanSurveyPointIndex();						            		
	            		cross_operation.Get_JobList(page);
            		}
				}
            }
    		
    		return;
    	}
    		
    	case 5: {
    		Vector mplist = app.getCurrentWorkInfo().workOutputSurveyDesign.getResultList();
        	// Vector.clone is a shallow copy: drawingPoint works on its own vector, but still
        	// updates the same measurepoint objects.
        	this.drawingPoint((Vector)mplist.clone());
    		
    		return;
    	}
    		
		case 4: {
			Vector mplist = app.getCurrentWorkInfo().workMeasure.designPointList();
			this.drawingPoint((Vector)mplist.clone());
			return;
		}
    	}
    }
    
    private static String jsString(String s) {
    	String str = String.valueOf(s);
    	StringBuilder sb = new StringBuilder(str.length());
    	for (int i = 0; i < str.length(); i++) {
    		char c = str.charAt(i);
    		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
    				|| c == '_' || c == '-' || c == '.' || c == ' ') {
    			sb.append(c);
    		} else {
    			sb.append(String.format("\\u%04x", (int) c));
    		}
    	}
    	return sb.toString();
    }
    
    /**
     * Draws every point of vec on the page, choosing the marker, label size and connecting lines
     * by data_type, and centers the map at zoom 12 on the last point. It returns at once for an
     * empty vector or a null first element. Each point gets the work's display and coordinate
     * settings and is converted before drawing.
     */
    public void drawingPoint(Vector vec) {
    	
        String point_lon = "", point_lat = "", text_str = "";
        String p_point_lon = "", p_point_lat = "";
        
    	if(vec.size() == 0) return;

    	displayvalue dv = app.getCurrentWorkInfo().workDisplay;
    	coord workCoord = app.getCurrentWorkInfo().workCoord;
    	
        if(vec.size() > 0 ) {
	        if((vec.elementAt(0)) == null) return;
	        
	        for(int i=0; i<vec.size(); i++) {
	        	measurepoint mp = (measurepoint)vec.elementAt(i);
	        	mp.setDisplayValue(dv);
	        	mp.setWorkCoord(workCoord);
	        	try {
	        		// Conversion choice: data type 5 and points of type 500 use
	        		// autoCalcByTmNoCalib; data type 4 fills a zero geoid height and uses
	        		// autoCalcByOneNoCalib; everything else uses autoCalcByOne. A failed
	        		// conversion is printed and the point is still drawn.
	        		if(data_type == 5) {
	        			mp.autoCalcByTmNoCalib();
	        		} else {
	        			if(mp.getMpType() == 500) mp.autoCalcByTmNoCalib();
	        			else {
	        				if(data_type == 4) {
	        					mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
	        					mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
	        					if(mp.geoid_H == 0) mp.geoid_H = Util.getGeoidHeight(mActivity, mp);
	        					mp.autoCalcByOneNoCalib();
	                		} else mp.autoCalcByOne();
	        			}
	        		}
	        		
	        	} catch(Exception e) {
	        		e.printStackTrace();
	        	}
	        	// Keeps the previous point's map coordinates for the line branches. On the first
	        	// element they are still empty strings, which is why the line calls below skip i
	        	// == 0.
	        	p_point_lon = point_lon; p_point_lat = point_lat;
	        	point_lon = ""+mp.getMpOrgLonMap(); point_lat = ""+mp.getMpOrgLatMap();
	        	
				text_str = jsString(mp.getMeasurePointName());
				
	        	
	        	// Measure data: the label is size 13, and the line index text decides the
	        	// connections. "0" links to an earlier point, text with "," holds full line
	        	// records, and any other text lists point indexes.
	        	if(data_type == 0) {	
	        		webview.loadUrl("javascript:fisMap.addPnMeasurePoint('"+point_lon+"', '"+point_lat+"', '"+text_str+"', '13')");
	        		
	        		String line_index = mp.getLineIndex();
	        		// For "0", a line is drawn only when the point links to its predecessor. With
	        		// samepoint_connect set, the nearest earlier point with the same code index is
	        		// used; otherwise the point just before it.
	        		if(line_index.equals("0")) {
	        			if(i != 0) {
	        				if(mp.getPrepoint_connect() == 1) {
		        				if(mp.getSamepoint_connect() == 1) {
		        					code code_temp = (code)mp.getCode();
		        					
		        					for(int j=i-1; j>=0; j--) {
		        						measurepoint tempmp2 = (measurepoint)vec.elementAt(j);
		        						
		        						code temp_code = (code)tempmp2.getCode();
		        						
		        						if(temp_code.codeIdx == code_temp.codeIdx) {
		        							measureline ml = new measureline();
		        							
		        							ml.setS_point_idx(mp.getPointIndex());
		    								ml.setS_x(String.valueOf(mp.getX()));			ml.setS_y(String.valueOf(mp.getY()));
		    								ml.setS_map_x(String.valueOf(mp.getMpLonMap()));				ml.setS_map_y(String.valueOf(mp.getMpLatMap()));
		    								ml.setS_lon(String.valueOf(mp.getLonO()));		ml.setS_lat(String.valueOf(mp.getLatO()));
		    								
		        							tempmp2.setDisplayValue(dv);
		                	        		tempmp2.setWorkCoord(workCoord);
		                	        		tempmp2.autoCalcByOne();
		                	        		
		    								ml.setE_point_idx(tempmp2.getPointIndex());
		    								ml.setE_x(String.valueOf(tempmp2.getX()));			ml.setE_y(String.valueOf(tempmp2.getY()));
		    								ml.setE_map_x(String.valueOf(tempmp2.getMpLonMap()));			ml.setE_map_y(String.valueOf(tempmp2.getMpLatMap()));
		    								ml.setE_lon(String.valueOf(tempmp2.getLonO()));	ml.setE_lat(String.valueOf(tempmp2.getLatO()));
		    								
		    								// fisMap.addPnMeasureLine receives the end point's map
		    								// coordinates before the start point's, in every
		    								// branch of this method.
		    								webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ml.getE_map_x()+"', '"+ml.getE_map_y()+"', '"+ml.getS_map_x()+"', '"+ml.getS_map_y()+"')");
		    								break;
		        						}
		        					}
		        				} else {
		        					MeasureLineManager ml_temp = new MeasureLineManager();
		        					
		        					measureline ml = new measureline();
		        					
		        					ml.setS_point_idx(mp.getPointIndex());
		    						ml.setS_x(String.valueOf(mp.getX()));			ml.setS_y(String.valueOf(mp.getY()));
		    						ml.setS_map_x(String.valueOf(mp.getMpLonMap()));				ml.setS_map_y(String.valueOf(mp.getMpLatMap()));
		    						ml.setS_lon(String.valueOf(mp.getLonO()));		ml.setS_lat(String.valueOf(mp.getLatO()));
		    						
		    						measurepoint tempmp2 = (measurepoint)vec.elementAt(i-1);
		    						tempmp2.setDisplayValue(dv);
		            	        	tempmp2.setWorkCoord(workCoord);
		            	        	tempmp2.autoCalcByOne();
		    						
		    						ml.setE_point_idx(tempmp2.getPointIndex());
		    						ml.setE_x(String.valueOf(tempmp2.getX()));			ml.setE_y(String.valueOf(tempmp2.getY()));
		    						ml.setE_map_x(String.valueOf(tempmp2.getMpLonMap()));			ml.setE_map_y(String.valueOf(tempmp2.getMpLatMap()));
		    						ml.setE_lon(String.valueOf(tempmp2.getLonO()));	ml.setE_lat(String.valueOf(tempmp2.getLatO()));
		    						
		    						webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ml.getE_map_x()+"', '"+ml.getE_map_y()+"', '"+ml.getS_map_x()+"', '"+ml.getS_map_y()+"')");
		        				}
	        				}
	        			}
	        		} else if(line_index.contains(",")) {
	        			// Line records are separated by "|" and each holds 13 comma fields: line
	        			// index, start index, start x, start y, end index, end x, end y, color,
	        			// width, start lon, start lat, end lon, end lat. The start map position
	        			// comes from the current point, and the end map position is recomputed
	        			// from the end lon/lat.
	        			if(line_index.contains("|")) {
	
	        				String[] strRecordTemp = line_index.split("\\|", -1);
	        				
	        				for (int p=0; p < strRecordTemp.length; p++) {
	        	            	String[] strRecord = strRecordTemp[p].split("\\,",-1);
	        					measureline ml = new measureline();
	        					ml.setLine_idx(Integer.parseInt(strRecord[0]));
	        					ml.setS_point_idx(Integer.parseInt(strRecord[1]));
	        					ml.setS_x(strRecord[2]);			ml.setS_y(strRecord[3]);
	        					ml.setE_point_idx(Integer.parseInt(strRecord[4]));
	        					ml.setE_x(strRecord[5]);			ml.setE_y(strRecord[6]);
	        					ml.setColor(strRecord[7]);
	        					ml.setWidth(strRecord[8]);
	        					ml.setS_lon(strRecord[9]);		ml.setS_lat(strRecord[10]);
	        					ml.setE_lon(strRecord[11]);		ml.setE_lat(strRecord[12]);
	        					
	        					ml.setS_map_x(String.valueOf(mp.getMpLonMap()));	ml.setS_map_y(String.valueOf(mp.getMpLatMap()));
	        					measurepoint tempmp2 = new measurepoint();
	        					tempmp2.setLonO(Double.parseDouble(ml.getE_lon()));
	        					tempmp2.setLatO(Double.parseDouble(ml.getE_lat()));
	        					tempmp2.setDisplayValue(dv);
	        					tempmp2.setWorkCoord(workCoord);
	        					tempmp2.autoCalcByOne();
	        					
	        					ml.setE_map_x(String.valueOf(tempmp2.getMpLonMap()));			ml.setE_map_y(String.valueOf(tempmp2.getMpLatMap()));
	        					
	        					webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ml.getE_map_x()+"', '"+ml.getE_map_y()+"', '"+ml.getS_map_x()+"', '"+ml.getS_map_y()+"')");
	        				}
	        			} else {
	        				
	        				String[] strRecord = line_index.split("\\,", -1);
	        				
        					measureline ml = new measureline();
        					ml.setLine_idx(Integer.parseInt(strRecord[0]));
        					ml.setS_point_idx(Integer.parseInt(strRecord[1]));
        					ml.setS_x(strRecord[2]);			ml.setS_y(strRecord[3]);
        					ml.setE_point_idx(Integer.parseInt(strRecord[4]));
        					ml.setE_x(strRecord[5]);			ml.setE_y(strRecord[6]);
        					ml.setColor(strRecord[7]);
        					ml.setWidth(strRecord[8]);
        					ml.setS_lon(strRecord[9]);		ml.setS_lat(strRecord[10]);
        					ml.setE_lon(strRecord[11]);		ml.setE_lat(strRecord[12]);
        					
        					ml.setS_map_x(String.valueOf(mp.getMpLonMap()));	ml.setS_map_y(String.valueOf(mp.getMpLatMap()));
        					measurepoint tempmp2 = new measurepoint();
        					tempmp2.setLonO(Double.parseDouble(ml.getE_lon()));
        					tempmp2.setLatO(Double.parseDouble(ml.getE_lat()));
        					tempmp2.setDisplayValue(dv);
        					tempmp2.setWorkCoord(workCoord);
        					tempmp2.autoCalcByOne();
        					
        					ml.setE_map_x(String.valueOf(tempmp2.getMpLonMap()));			ml.setE_map_y(String.valueOf(tempmp2.getMpLatMap()));
        					
        					webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ml.getE_map_x()+"', '"+ml.getE_map_y()+"', '"+ml.getS_map_x()+"', '"+ml.getS_map_y()+"')");
	        			}
	        		} else {
	        			// Otherwise the text is one point index or several separated by "|". Each
	        			// index is looked up in vec by point index, and an index with no match
	        			// draws nothing.
	        			if(line_index.contains("|")) {
	        				String[] temp_del_comma = mp.getLineIndex().split("\\|", -1);
	        				
	        				for (int p=0; p<temp_del_comma.length; p++) {
	        					measurepoint tempmp = null;
	        					
	        					for(int j=0; j<vec.size(); j++) {
	        						measurepoint cand = (measurepoint)vec.elementAt(j);
	        						// Integer.parseInt throws for text that is not a number; that
	        						// exception is not caught inside drawingPoint.
	        						if(cand.getPointIndex() == Integer.parseInt(temp_del_comma[p])) { tempmp = cand; break; }
	        					}
	        					
	        					if(tempmp != null) {
	        						measureline ml = new measureline();
		        					
		        					ml.setS_point_idx(mp.getPointIndex());
		    						ml.setS_x(String.valueOf(mp.getX()));			ml.setS_y(String.valueOf(mp.getY()));
		    						ml.setS_map_x(String.valueOf(mp.getMpLonMap()));				ml.setS_map_y(String.valueOf(mp.getMpLatMap()));
		    						ml.setS_lon(String.valueOf(mp.getLonO()));		ml.setS_lat(String.valueOf(mp.getLatO()));
		    						
		    						tempmp.setDisplayValue(dv);
		            	        	tempmp.setWorkCoord(workCoord);
		            	        	tempmp.autoCalcByOne();
		            	        	
		    						ml.setE_point_idx(tempmp.getPointIndex());
		    						ml.setE_x(String.valueOf(tempmp.getX()));			ml.setE_y(String.valueOf(tempmp.getY()));
		    						ml.setE_map_x(String.valueOf(tempmp.getMpLonMap()));			ml.setE_map_y(String.valueOf(tempmp.getMpLatMap()));
		    						ml.setE_lon(String.valueOf(tempmp.getLonO()));	ml.setE_lat(String.valueOf(tempmp.getLatO()));
		    						
		    						webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ml.getE_map_x()+"', '"+ml.getE_map_y()+"', '"+ml.getS_map_x()+"', '"+ml.getS_map_y()+"')");
	        					}
	        				}
	        			} else {
	        				measurepoint tempmp = null;
	        				
	        				for(int j=0; j<vec.size(); j++) {
	        					measurepoint cand = (measurepoint)vec.elementAt(j);
	        					if(cand.getPointIndex() == Integer.parseInt(mp.getLineIndex())) { tempmp = cand; break; }
	        				}
	        				
	        				if(tempmp != null) {
		        				MeasureLineManager ml_temp = new MeasureLineManager();
		        				
	        					measureline ml = new measureline();
	        					
	        					ml.setS_point_idx(mp.getPointIndex());
	    						ml.setS_x(String.valueOf(mp.getX()));			ml.setS_y(String.valueOf(mp.getY()));
	    						ml.setS_map_x(String.valueOf(mp.getMpLonMap()));				ml.setS_map_y(String.valueOf(mp.getMpLatMap()));
	    						ml.setS_lon(String.valueOf(mp.getLonO()));		ml.setS_lat(String.valueOf(mp.getLatO()));
	    						
	    						tempmp.setDisplayValue(dv);
	            	        	tempmp.setWorkCoord(workCoord);
	            	        	tempmp.autoCalcByOne();
	            	        								    							    						
	    						ml.setE_point_idx(tempmp.getPointIndex());
	    						ml.setE_x(String.valueOf(tempmp.getX()));			ml.setE_y(String.valueOf(tempmp.getY()));
	    						ml.setE_map_x(String.valueOf(tempmp.getMpLonMap()));			ml.setE_map_y(String.valueOf(tempmp.getMpLatMap()));
	    						ml.setE_lon(String.valueOf(tempmp.getLonO()));	ml.setE_lat(String.valueOf(tempmp.getLatO()));
	    						
	    						webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+ml.getE_map_x()+"', '"+ml.getE_map_y()+"', '"+ml.getS_map_x()+"', '"+ml.getS_map_y()+"')");
	        				}
	        			}
	        		}
	        		
	        		
		        	// Only the last point moves the camera, so the view ends centered on it.
		        	if(i == vec.size()-1) {
		        		webview.loadUrl("javascript:fisMap.moveCenter_level("+point_lon+", "+point_lat+", 12)");
		        	}
	        	} else if(data_type == 3) {
	        		webview.loadUrl("javascript:fisMap.addPnStakeoutPoint('"+point_lon+"', '"+point_lat+"', '"+text_str+"', '13')");
	        		if(i == vec.size()-1) {
		        		webview.loadUrl("javascript:fisMap.moveCenter_level("+point_lon+", "+point_lat+", 12)");
		        	}
	        	} else if(data_type == 1) {
	        		// Vertical data: size-15 markers, each joined to the previous point, so the
	        		// points form one polyline in list order.
	        		webview.loadUrl("javascript:fisMap.addPnVerticalPoint('"+point_lon+"', '"+point_lat+"', '"+text_str+"', '15')");
	        		if(i != 0) {
	        			webview.loadUrl("javascript:fisMap.addPnVerticalLine('"+p_point_lon+"', '"+p_point_lat+"', '"+point_lon+"', '"+point_lat+"')");
	        		}
	        		
	        		if(i == vec.size()-1) {
		        		webview.loadUrl("javascript:fisMap.moveCenter_level("+point_lon+", "+point_lat+", 12)");
		        	}
	        	} else if(data_type == 2) {
	        		webview.loadUrl("javascript:fisMap.addPnCrossPoint('"+point_lon+"', '"+point_lat+"', '"+text_str+"', '15')");
	        		if(i == vec.size()-1) {
		        		webview.loadUrl("javascript:fisMap.moveCenter_level("+point_lon+", "+point_lat+", 12)");
		        	}
	        	} else if(data_type == 4) {
	        		webview.loadUrl("javascript:fisMap.addPnMeasurePoint('"+point_lon+"', '"+point_lat+"', '"+text_str+"', '13')");
	        		// Design data joins a point to its predecessor only when prepoint_connect is
	        		// 1.
	        		if(i != 0) if(mp.getPrepoint_connect() == 1) webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+p_point_lon+"', '"+p_point_lat+"', '"+point_lon+"', '"+point_lat+"')");
	        		
	        		if(i == vec.size()-1) {
		        		webview.loadUrl("javascript:fisMap.moveCenter_level("+point_lon+", "+point_lat+", 12)");
		        	}
	        		
	        		String temp = mp.getLine();
	        		// A line text containing this marker draws a line to the previous point and an
	        		// unlabeled point midway. For example, previous lon 127.0 and current 127.2
	        		// give 127.1. On the first element the previous strings are empty, parsing
	        		// fails, and the midpoint is sent with empty coordinates.
	        		if(temp.indexOf("_종") != -1) {
	        			webview.loadUrl("javascript:fisMap.addPnMeasureLine('"+p_point_lon+"', '"+p_point_lat+"', '"+point_lon+"', '"+point_lat+"')");
	        			String p_lon_double = "";
	    				String p_lat_double = "";
	    				
	    				// Midpoint between the previous and the current point
	    				try {
	    					p_lon_double = String.valueOf((Double.parseDouble(p_point_lon) + Double.parseDouble(point_lon))/2);
	    					p_lat_double = String.valueOf((Double.parseDouble(p_point_lat) + Double.parseDouble(point_lat))/2);
	    				} catch (Exception e) {
	    					
	    				}
	        			webview.loadUrl("javascript:fisMap.addPnMeasurePoint('"+p_lon_double+"', '"+p_lat_double+"', '', '13')");
	        		}
	        	} else if(data_type == 5) {
	        		webview.loadUrl("javascript:fisMap.addPnVerticalPoint('"+point_lon+"', '"+point_lat+"', '"+text_str+"', '15')");
	        		if(i != 0) {
	        			webview.loadUrl("javascript:fisMap.addPnVerticalLine('"+p_point_lon+"', '"+p_point_lat+"', '"+point_lon+"', '"+point_lat+"')");
	        		}
	        		
	        		if(i == vec.size()-1) {
		        		webview.loadUrl("javascript:fisMap.moveCenter_level("+point_lon+", "+point_lat+", 12)");
		        	}
	        	}
	        	
	        }
        }
    }
    
    
    
	/**
	 * Asks for confirmation before adding vec_point. The dialog cannot be dismissed without a
	 * button; an unknown type leaves the message empty.
	 */
	private void showCheckDialog(int type, final Vector vec_point) {
		String msg = "";
		
		switch (type) {
		case SELECT_POINT: {
			msg = getString(R.string.drawings_add_select_point);
			break;
		}
		
		case SELECT_ALL_POINT: {
			msg = getString(R.string.drawings_add_all_select_point);
			break;
		}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.notification)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						view_interface.showProgressDialog(getString(R.string.add_msg));
						
						if(!lineAddFlag) {
							// makePointName has already handed out names to these points; copying
							// next_point_name into first_point_name commits them, so the next
							// batch continues after the last one.
							first_point_name = next_point_name;
							new AsyncDxfPointAdd(mActivity, vec_point, add_handler).execute();
							
						} else {
							add_line_point(vec_point);
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel rewinds next_point_name to the committed first_point_name, so the
						// names handed out for this batch are used again next time.
						next_point_name = first_point_name;
						dialog.cancel();
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Returns the first point of vec to the previous screen as a line start (LINE_TYPE 1001) or
	 * line end (1002). Its geoid height is added to its height, and it takes first_point_name. Any
	 * further elements are ignored.
	 */
	private void add_line_point(final Vector vec) {
		measurepoint point = (measurepoint)vec.elementAt(0);
		point.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		point.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		point.autoCalcByTmNoCalib();
		
		point.geoid_H = Util.getGeoidHeight(mActivity, point);
		point.setHeightO(point.getHeightO() + point.geoid_H);
		
		point.setMeasurePointName(first_point_name);
		
		Bundle bundle = new Bundle();
		if(getArguments().getInt("LINE_TYPE") == 1001) {
			bundle.putInt("LINE_TYPE", 1001);
			bundle.putString("LINE_START_NAME", point.getMeasurePointName());
			bundle.putDouble("LINE_START_LAT", point.getOriginLatO());
			bundle.putDouble("LINE_START_LON", point.getOriginLonO());
			bundle.putDouble("LINE_START_H", point.getOriginHeightO());
			bundle.putDouble("LINE_START_GEOID_H", point.geoid_H);
			bundle.putDouble("LINE_START_ELLIP_H", point.getEllipHeight());
		} else if(getArguments().getInt("LINE_TYPE") == 1002) {
			bundle.putInt("LINE_TYPE", 1002);
			bundle.putString("LINE_END_NAME", point.getMeasurePointName());
			bundle.putDouble("LINE_END_LAT", point.getOriginLatO());
			bundle.putDouble("LINE_END_LON", point.getOriginLonO());
			bundle.putDouble("LINE_END_H", point.getOriginHeightO());
			bundle.putDouble("LINE_END_GEOID_H", point.geoid_H);
			bundle.putDouble("LINE_END_ELLIP_H", point.getEllipHeight());
		}
		// Written again unconditionally so that the key is present even when LINE_TYPE is neither
		// 1001 nor 1002.
		bundle.putInt("LINE_TYPE", getArguments().getInt("LINE_TYPE"));
		view_interface.viewPreviousScreen(bundle);
		view_interface.dismissProgressDialog();
	}
	
	/**
	 * Returns the current next_point_name and advances it. If Util.nextPointName throws, the same
	 * name is returned and next_point_name stays unchanged, so the following call hands it out
	 * again.
	 */
	private String makePointName() {
		String point_name = "";
		try {
			point_name = next_point_name;
			next_point_name = Util.nextPointName(point_name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return point_name;
	}
	
	/**
	 * Receives AsyncDxfPointAdd's result on the thread that created the fragment. Only what == 1
	 * is handled: the vector is kept in addVecPoint for the POINTADD success branch of
	 * ariseGenEvent and then sent with Add_Job.
	 */
	public Handler add_handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			try {
				if(msg.what == 1) {
					addVecPoint = (Vector<measurepoint>)msg.obj;
					
					design_operation.Add_Job(addVecPoint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Shared click handler for every button and mode selector bound in setView; ids from layouts
	 * that were not bound never reach it.
	 */
	public View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			int id = v.getId();
			
			switch (id) {
			case R.id.btn_cancel_point:
				view_interface.viewPreviousScreen();
				break;
				
			// Returns the displayed X and Y text together with mPoint's original latitude and
			// longitude. Before any tap, mPoint is the empty measurepoint created with the
			// fragment.
			case R.id.btn_add_point: {
				String add_lon = tv_x.getText().toString();
				String add_lat = tv_y.getText().toString();
				
				Bundle bundle = new Bundle();
				bundle.putString("add_lon", add_lon);
				bundle.putString("add_lat", add_lat);
				bundle.putString("lat", ""+mPoint.getOriginLatO());
				bundle.putString("lon", ""+mPoint.getOriginLonO());
				view_interface.viewPreviousScreen(bundle);
				
			} 
			break;
			
			case R.id.btn_add_cancel: {
				lin_point_pick.setVisibility(View.GONE);
				if(mAdapter != null) mAdapter.removeAll();
				webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
			} 
			break;
			
			// Checks every row, gives each point type 500, the work settings and a fresh name, and
			// asks for confirmation. The names are taken before confirming; cancelling the dialog
			// rewinds them.
			case R.id.btn_add_all: {
				
				if(mAdapter.getCount() > 0) {
					for(int i=0; i<mAdapter.getCount(); i++) mAdapter.setChecked(i, true);
					
					mAdapter.notifyDataSetChanged();
					
					Vector<measurepoint> vec_getChecked_list = new Vector<measurepoint>();
					
					try {
						for(int i=0; i<mAdapter.getCount(); i++) {
							measurepoint mp = (measurepoint)mAdapter.getItem(i);
							mp.setMpType(500);
							mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
							mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
							mp.setMeasurePointName(makePointName());
							vec_getChecked_list.add(mp);
						}
						
						if(vec_getChecked_list.size() > 0) showCheckDialog(SELECT_ALL_POINT, vec_getChecked_list);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			} 
			break;
			
			// Same as add-all but only for checked rows; with nothing checked, a toast is shown
			// and no names are used.
			case R.id.btn_add_select: {
				if(mAdapter.getCount() > 0) {
					Vector<measurepoint> vec_getChecked_list = new Vector<measurepoint>();
					
					try {
						for(int i=0; i<mAdapter.getCount(); i++) {
							if(mAdapter.getChecked(i)) {
								measurepoint mp = (measurepoint)mAdapter.getItem(i);
								mp.setMpType(500);
								mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
								mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
								mp.setMeasurePointName(makePointName());
								vec_getChecked_list.add(mp);
							}
						}
						
						if(vec_getChecked_list.size() > 0) showCheckDialog(SELECT_POINT, vec_getChecked_list);
						else Toast.makeText(mActivity, R.string.not_selected_point, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			} 
			break;
				
			// Switches to picking any map location: clears the list and the page selection, starts
			// anywhere-point selection, and marks the anywhere indicator.
			case R.id.lin_select_anywhere: {
				lin_point_pick.setVisibility(View.GONE);
				if(mAdapter != null) mAdapter.removeAll();
				lin_point_pick.setVisibility(View.GONE);
				
				webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
				webview.loadUrl("javascript:fisMap.activate_select_anywhere_point()");
				
				iv_select_move.setVisibility(View.INVISIBLE);
		        iv_select_marker.setVisibility(View.VISIBLE);
		        iv_select_marker1.setVisibility(View.INVISIBLE);
		        iv_select_marker2.setVisibility(View.INVISIBLE);
		        iv_select_marker3.setVisibility(View.INVISIBLE);
			}
			break;
				
			// The single and multi modes differ only in the pick mode set first; both clear the
			// list, the random-point panel and the click marker before selecting from the drawing.
			case R.id.lin_select_drawing_single: {
				webview.loadUrl("javascript:fisMap.setPickSingleMode()");
				lin_point_pick.setVisibility(View.GONE);
				if(mAdapter != null) mAdapter.removeAll();
				
				webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
				tv_random_point_lon.setText("");
				tv_random_point_lat.setText("");
				lin_random_point_pick.setVisibility(View.GONE);
				webview.loadUrl("javascript:fisMap.removePnClickMarker()");
				webview.loadUrl("javascript:fisMap.activate_select_drawing()");
				iv_select_move.setVisibility(View.INVISIBLE);
		        iv_select_marker.setVisibility(View.INVISIBLE);
		        iv_select_marker1.setVisibility(View.VISIBLE);
		        iv_select_marker2.setVisibility(View.INVISIBLE);
		        iv_select_marker3.setVisibility(View.INVISIBLE);
			}
			break;
				
			case R.id.lin_select_drawing_multi: {
				webview.loadUrl("javascript:fisMap.setPickMultiMode()");
				lin_point_pick.setVisibility(View.GONE);
				if(mAdapter != null) mAdapter.removeAll();
				
				webview.loadUrl("javascript:fisMap.drawings_unselect_feature()");
				tv_random_point_lon.setText("");
				tv_random_point_lat.setText("");
				lin_random_point_pick.setVisibility(View.GONE);
				webview.loadUrl("javascript:fisMap.removePnClickMarker()");
				webview.loadUrl("javascript:fisMap.activate_select_drawing()");
				iv_select_move.setVisibility(View.INVISIBLE);
		        iv_select_marker.setVisibility(View.INVISIBLE);
		        iv_select_marker1.setVisibility(View.INVISIBLE);
		        iv_select_marker2.setVisibility(View.VISIBLE);
		        iv_select_marker3.setVisibility(View.INVISIBLE);
			}
			break;
				
			case R.id.lin_map_move: {
				webview.loadUrl("javascript:fisMap.all_stop_activate_select()");
				iv_select_move.setVisibility(View.VISIBLE);
		        iv_select_marker.setVisibility(View.INVISIBLE);
		        iv_select_marker1.setVisibility(View.INVISIBLE);
		        iv_select_marker2.setVisibility(View.INVISIBLE);
		        iv_select_marker3.setVisibility(View.INVISIBLE);
			}
			break;
			
			// Starts drawing selection without clearing the list or the random-point panel, unlike
			// the single and multi modes.
			case R.id.lin_select_near_drawing: {
				webview.loadUrl("javascript:fisMap.activate_select_drawing()");
				iv_select_move.setVisibility(View.INVISIBLE);
		        iv_select_marker.setVisibility(View.INVISIBLE);
		        iv_select_marker1.setVisibility(View.INVISIBLE);
		        iv_select_marker2.setVisibility(View.INVISIBLE);
		        iv_select_marker3.setVisibility(View.VISIBLE);
			}
			break;
				
			case R.id.ibtn_zoom_out_map:
				webview.loadUrl("javascript:fisMap.viewDrawing()");
				break;
				
			case R.id.ibtn_zoom_in:
				webview.loadUrl("javascript:fisMap.mapZoomIn()");
				break;
				
			case R.id.ibtn_zoom_out:
				webview.loadUrl("javascript:fisMap.mapZoomOut()");
				break;
				
			case R.id.btn_layer_nm_onoff: {
				// isShown is false while the list or any parent is hidden, so the first tap after
				// sendLayerNmArr makes the list visible.
				if(list_layer_nm.isShown()) {
					list_layer_nm.setVisibility(View.INVISIBLE);
				} else {
					list_layer_nm.setVisibility(View.VISIBLE);
				}
			} 
			break;
			
			case R.id.btn_random_point_cancel: {
				tv_random_point_lon.setText("");
				tv_random_point_lat.setText("");
				lin_random_point_pick.setVisibility(View.GONE);
				webview.loadUrl("javascript:fisMap.removePnClickMarker()");				
			} break;
			
			// Builds one type-500 point from the random-point panel, taking the lon text as X and
			// the lat text as Y, names it, and asks for confirmation.
			case R.id.btn_random_point_add: {
				Vector<measurepoint> vec = new Vector<measurepoint>();
				
				measurepoint point = new measurepoint();
				point.setXYZ(Double.parseDouble(tv_random_point_lon.getText().toString()), Double.parseDouble(tv_random_point_lat.getText().toString()), 0);
				point.setMpType(500);
				point.setMeasurePointName(makePointName());
				vec.add(point);
				
				showCheckDialog(SELECT_POINT, vec);
			} break;
			}
		}
	};
	
	private class ViewHolder {
		public CheckBox ckb_select = null;
		public TextView tv_pick_num = null, 
						tv_pick_lon = null, 
						tv_pick_lat = null, 
						tv_point_text = null;
	}
	
	/**
	 * Keeps list_data and list_checked as parallel lists: every add or remove changes both, so
	 * position i always has a matching checked flag.
	 */
	private class ListViewAdapter extends BaseAdapter {
		private Context context = null;
		
		private ArrayList<measurepoint> list_data = new ArrayList<measurepoint>();
		private ArrayList<Boolean> list_checked = new ArrayList<Boolean>();
		private LayoutInflater inflater = null;
		
		public ListViewAdapter(Context c) {
			context = c;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		
		public void addItem(measurepoint mp) {
			list_data.add(mp);
			list_checked.add(false);
		}
		
		public void removeItem(int position) {
			
			list_data.remove(position);
			list_checked.remove(position);
			
			refresh();
		}
		
		/**
		 * Notifies through the outer mAdapter field, so it only refreshes this view when this
		 * instance is mAdapter.
		 */
		public void refresh() {
			mAdapter.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return list_data.size();
		}
		
		@Override
		public Object getItem(int position) {
			return list_data.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Does not notify the list; callers either hide the panel or call refresh after refilling
		 * it.
		 */
		public void removeAll() {
			
			list_data.clear();
			list_checked.clear();
		}
		
		public void setChecked(int position, boolean checked) {
			list_checked.set(position, checked);
		}
		
		public boolean getChecked(int position) {
			return list_checked.get(position);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.point_pick_list_item, null);
				
				holder.ckb_select = (CheckBox)convertView.findViewById(R.id.ckb_select);
				holder.tv_pick_num = (TextView)convertView.findViewById(R.id.tv_pick_num);
				holder.tv_pick_lon = (TextView)convertView.findViewById(R.id.tv_pick_lon);
				holder.tv_pick_lat = (TextView)convertView.findViewById(R.id.tv_pick_lat);
				
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			final measurepoint mp = list_data.get(position);
			
			holder.ckb_select.setChecked(list_checked.get(position));
			holder.tv_pick_num.setText("[" + mp.getMeasurePointName() + "]");
			holder.tv_pick_lon.setText(Util.AppPointDecimalString(mp.getX(), 3));
			holder.tv_pick_lat.setText(Util.AppPointDecimalString(mp.getY(), 3));
			holder.ckb_select.setClickable(false);
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Normal mode toggles just this row. In line-add mode all rows are unchecked
					// first and then this one is toggled, so at most one stays checked, and
					// tapping the checked row unchecks it.
					if(!lineAddFlag) {
						list_checked.set(position, !holder.ckb_select.isChecked());
						mAdapter.refresh();
						
					} else {
						// Only one point may be selected when adding a line point
						if(mAdapter.getCount() > 0) {
							for(int i=0; i<mAdapter.getCount(); i++) {
								mAdapter.setChecked(i, false);
							}
							
							list_checked.set(position, !holder.ckb_select.isChecked());
							mAdapter.refresh();
						}
					}
				}
				
			});
			
			return convertView;
		}
	}
	
	
	int inc_value = 0;
	/**
	 * Point naming state: first_point_name is the committed next name, and next_point_name
	 * advances as makePointName hands out names until showCheckDialog commits or rewinds it.
	 */
	String first_point_name = "";
	String next_point_name = "";
	
	/**
	 * Points sent by the last Add_Job; the POINTADD success branch moves them into the design
	 * point list.
	 */
	Vector<measurepoint> addVecPoint = new Vector<measurepoint>();
	/**
	 * Last tapped point in pick-point and add-std modes, replaced by clickMapPoint and read by
	 * btn_add_point.
	 */
	measurepoint mPoint = new measurepoint();
	
}
