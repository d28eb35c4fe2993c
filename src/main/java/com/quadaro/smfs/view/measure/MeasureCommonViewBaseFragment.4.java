package com.quadaro.smfs.view.measure;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.commonTools.CadTools;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;

/**
 * Binds the measurement screen's widgets from the layout into protected fields and wires them to
 * the shared click listeners. Subclasses read and update these fields.
 */
public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {

	@Override
	protected void setView(View root) throws Exception {
		// Only viewer type 2 runs the base map setup and resumes the GL view. Any other value
		// skips super.setView entirely, so nothing the base class would bind there is set by this
		// call.
		if(mViewerType == 2){
			super.setView(root);

			// mGLView can still be null after the base setup, so it is only resumed when present.
			if(mGLView != null) {
				mGLView.onResume();
			}
		}

		// Used only to scope the measure start button lookup below.
		View bottom_layout = (View) root.findViewById(R.id.measure_bottom);
		tv_gps_antenna_num 		    = (TextView) root.findViewById(R.id.tv_gps_antenna_num);

		tv_pdop 					= (TextView) root.findViewById(R.id.tv_pdop);
		tv_hrms 					= (TextView) root.findViewById(R.id.tv_hrms);
		tv_vrms 					= (TextView) root.findViewById(R.id.tv_vrms);

		tv_hdop                     = (TextView) root.findViewById(R.id.tv_hdop);
		tv_vdop                     = (TextView) root.findViewById(R.id.tv_vdop);


		tv_disp_x 					= (TextView) root.findViewById(R.id.tv_disp_x);
		tv_disp_y 					= (TextView) root.findViewById(R.id.tv_disp_y);
		tv_disp_z 					= (TextView) root.findViewById(R.id.tv_disp_z);
		
		tv_cur_x 					= (TextView) root.findViewById(R.id.tv_cur_x);
		tv_cur_y 					= (TextView) root.findViewById(R.id.tv_cur_y);
		tv_cur_z 					= (TextView) root.findViewById(R.id.tv_cur_z);
		
		lin_cur_pos					= (LinearLayout) root.findViewById(R.id.lin_cur_pos);
		ibtn_point_list             = (ImageButton)  root.findViewById(R.id.ibtn_point_list);
		ibtn_solution               = (ImageButton) root.findViewById(R.id.ibtn_solution);
		lin_pdop                    = (LinearLayout) root.findViewById(R.id.lin_pdop);
		frm_gps_antenna 			= (FrameLayout) root.findViewById(R.id.frm_gps_antenna);
		ibtn_rtk 					= (ImageButton) root.findViewById(R.id.ibtn_rtk);
		tv_rtk_type 				= (TextView) root.findViewById(R.id.tv_rtk_type);
		tv_rtk_status 				= (TextView) root.findViewById(R.id.tv_rtk_status);
		img_ref_state 				= (ImageView) root.findViewById(R.id.img_ref_state);

		ibtn_bluetooth 				= (ImageButton) root.findViewById(R.id.ibtn_bluetooth);
		ibtn_onoffline 				= (ImageButton) root.findViewById(R.id.ibtn_onoffline);
		// Looked up inside the bottom layout instead of root, so this id resolves to the button
		// under measure_bottom.
		btn_measure_start 			= (ImageButton) bottom_layout.findViewById(R.id.btn_measure_start);

		tv_osm_contributors 		= (TextView) root.findViewById(R.id.tv_osm_contributors);
		// Attribution text for OpenStreetMap data, built from HTML so the name shows as a colored
		// link.
		Spanned sp = Html.fromHtml("©  <font color='#0100FF'><a href='http://www.openstreetmap.org/copyright'>OpenStreetMap</a></font> contributors");
		tv_osm_contributors.setText(sp);
		
		iv_change_point_unit_type   = (ImageView) root.findViewById(R.id.iv_change_point_unit_type);
		iv_change_point_unit_type.setOnClickListener(listener);

		iv_title_toggle 			= (ImageView) root.findViewById(R.id.iv_title_toggle);
		iv_title_toggle.setOnClickListener(listener);

		ibtn_move_menu 				= (ImageButton) root.findViewById(R.id.ibtn_move_menu);
		ibtn_move_menu.setOnClickListener(listener);

		tv_move_menu 				= (TextView) root.findViewById(R.id.tv_move_menu);
		lin_move_menu 				= (LinearLayout) root.findViewById(R.id.lin_move_menu);
		iv_direct 	= (ImageView) root.findViewById(R.id.iv_direct);
    	
    	lin_zoom = (LinearLayout) root.findViewById(R.id.lin_zoom);

    	lin_recent_code 	  = (LinearLayout) root.findViewById(R.id.lin_recent_code);
		ibtn_code_1 = (ImageButton) root.findViewById(R.id.ibtn_code_1);
		ibtn_code_2 = (ImageButton) root.findViewById(R.id.ibtn_code_2);
		ibtn_code_3 = (ImageButton) root.findViewById(R.id.ibtn_code_3);
    	
    	ibtn_code_1.setOnClickListener(listener);
    	ibtn_code_2.setOnClickListener(listener);
    	ibtn_code_3.setOnClickListener(listener);
    	
		tv_code_1 = (TextView) root.findViewById(R.id.tv_code_1);
		tv_code_2 = (TextView) root.findViewById(R.id.tv_code_2);
		tv_code_3 = (TextView) root.findViewById(R.id.tv_code_3);
    	
		ibtn_battery 				= (ImageButton) root.findViewById(R.id.ibtn_battery);
		tv_battery 					= (TextView) root.findViewById(R.id.tv_battery);

    	lin_result_popup 			= (LinearLayout) root.findViewById(R.id.lin_result_popup);
    	progress_measure_result = (ProgressBar) root.findViewById(R.id.progress_measure_result);

    	tv_get_measure_count 		= (TextView) root.findViewById(R.id.tv_get_measure_count);
    	tv_result_x 				= (TextView) root.findViewById(R.id.tv_result_x);
    	tv_result_y 				= (TextView) root.findViewById(R.id.tv_result_y);
    	tv_result_z 				= (TextView) root.findViewById(R.id.tv_result_z);

		tv_result_pdop				= (TextView) root.findViewById(R.id.tv_result_pdop);
		tv_result_hrms				= (TextView) root.findViewById(R.id.tv_result_hrms);
		tv_result_vrms				= (TextView) root.findViewById(R.id.tv_result_vrms);

    	lin_btn_auto_save 			= (LinearLayout) root.findViewById(R.id.lin_btn_auto_save);
    	lin_btn_not_auto_save 		= (LinearLayout) root.findViewById(R.id.lin_btn_not_auto_save);
    	
    	View iocv_cancel_measure = (View) root.findViewById(R.id.btn_re_measure);
		iocv_cancel_measure.setOnClickListener(listener);

		View iocv_save_measure = (View) root.findViewById(R.id.btn_save_measure);
		iocv_save_measure.setOnClickListener(listener);

		// The same local is bound to two different buttons in turn. Reassigning it later leaves
		// the first button's listener in place.
		View iocv_cancel_auto_save = (View) root.findViewById(R.id.btn_cancel_measure);
		iocv_cancel_auto_save.setOnClickListener(listener);

		iocv_cancel_auto_save = (View) root.findViewById(R.id.btn_cancel_auto_save);
		iocv_cancel_auto_save.setOnClickListener(listener);

		lin_seq_result_popup = (LinearLayout) root.findViewById(R.id.lin_seq_result_popup);
    	
    	// Reuses the local from above. The earlier btn_re_measure listener stays attached.
    	iocv_cancel_measure = (View) root.findViewById(R.id.btn_seq_cancel_measure);
		iocv_cancel_measure.setOnClickListener(listener);

		lin_guardline_info = (LinearLayout) root.findViewById(R.id.lin_guardline_info);
		tv_dist_north_disp = (TextView) root.findViewById(R.id.tv_dist_north_disp);
		tv_dist_east_disp = (TextView) root.findViewById(R.id.tv_dist_east_disp);
		tv_dist_north = (TextView) root.findViewById(R.id.tv_dist_north);
		tv_dist_east = (TextView) root.findViewById(R.id.tv_dist_east);
		tv_dist = (TextView) root.findViewById(R.id.tv_dist);
		tv_dist_unit = (TextView) root.findViewById(R.id.tv_dist_unit);
		tv_unit_north = (TextView) root.findViewById(R.id.tv_unit_north);
		tv_unit_east = (TextView) root.findViewById(R.id.tv_unit_east);

		rel_compass = (RelativeLayout) root.findViewById(R.id.rel_compass);
		iv_compass = (ImageView) root.findViewById(R.id.iv_compass);
		
		tv_design_height = (TextView) root.findViewById(R.id.tv_design_height);
		tv_interval_height = (TextView) root.findViewById(R.id.tv_interval_height);

		btn_std_near = (Button) root.findViewById(R.id.btn_std_near);
		btn_std_near.setOnClickListener(listener);
		
		
		rel_weather = (RelativeLayout) root.findViewById(R.id.rel_weather);
		ibtn_weather = (ImageButton) root.findViewById(R.id.ibtn_weather);
		ibtn_weather.setOnClickListener(listener);
		tv_weather = (TextView) root.findViewById(R.id.tv_weather);
		iv_route = (ImageView) root.findViewById(R.id.iv_route);
		frame_route = (FrameLayout) root.findViewById(R.id.frame_route);
		frame_route.setOnClickListener(listener);
		
		frame_weather_info = (FrameLayout) root.findViewById(R.id.frame_weather_info);
		lin_weather_info = (LinearLayout) root.findViewById(R.id.lin_weather_info);
		tv_temp = (TextView) root.findViewById(R.id.tv_temp);
		tv_humi = (TextView) root.findViewById(R.id.tv_humi);
		tv_wind = (TextView) root.findViewById(R.id.tv_wind);
		
		lin_line_info = (LinearLayout) root.findViewById(R.id.lin_line_info);
		tv_line_dist = (TextView) root.findViewById(R.id.tv_line_dist);
		tv_line_direction = (TextView) root.findViewById(R.id.tv_line_direction);
		tv_line_direction_offset = (TextView) root.findViewById(R.id.tv_line_direction_offset);
		tv_line_height = (TextView) root.findViewById(R.id.tv_line_height);
		tv_line_length = (TextView) root.findViewById(R.id.tv_line_length);
		
		frame_magnify = (FrameLayout) root.findViewById(R.id.frame_magnify);
		rel_magnify = (RelativeLayout) root.findViewById(R.id.rel_magnify);
		ibtn_magnify = (ImageButton) root.findViewById(R.id.ibtn_magnify);
		ibtn_magnify.setOnClickListener(listener);
		
		tv_magnify = (TextView) root.findViewById(R.id.tv_magnify);
		// A new MagnifyView is created and added on each setView call. It fills frame_magnify
		// through MATCH_PARENT in both directions.
		magnifyView = new MagnifyView(mActivity);
		frame_magnify.addView(magnifyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		tv_pinfo_name = (TextView) root.findViewById(R.id.tv_pinfo_name);
		tv_pinfo_ant_height = (TextView) root.findViewById(R.id.tv_pinfo_ant_height);
		tv_pinfo_code = (TextView) root.findViewById(R.id.tv_pinfo_code);
		
		View lin_pinfo_name =  root.findViewById(R.id.lin_pinfo_name);
		View lin_pinfo_ant_height =  root.findViewById(R.id.lin_pinfo_ant_height);
		View lin_pinfo_code =  root.findViewById(R.id.lin_pinfo_code);
		lin_pinfo_name.setOnClickListener(listener);
		lin_pinfo_ant_height.setOnClickListener(listener);
		lin_pinfo_code.setOnClickListener(listener);
		
		
		// Listeners for widgets looked up earlier are attached here in one block.
		lin_cur_pos.setOnClickListener(listener);
		ibtn_point_list.setOnClickListener(listener);
		ibtn_solution.setOnClickListener(listener);
		lin_pdop.setOnClickListener(listener);
		frm_gps_antenna.setOnClickListener(listener);
		ibtn_rtk.setOnClickListener(listener);
		// The RTK and Bluetooth buttons react to long presses as well as taps, through a separate
		// listener.
		ibtn_rtk.setOnLongClickListener(long_listener);
		ibtn_bluetooth.setOnClickListener(listener);
		ibtn_bluetooth.setOnLongClickListener(long_listener);
		ibtn_onoffline.setOnClickListener(listener);
		btn_measure_start.setOnClickListener(listener);

        rel_bright = (RelativeLayout) root.findViewById(R.id.rel_bright);
		View iocv_zoom_out_map = root.findViewById(R.id.ibtn_zoom_out_map);
		iocv_zoom_out_map.setOnClickListener(listener);
		View iocv_slidebar = root.findViewById(R.id.ibtn_bright);
		iocv_slidebar.setOnClickListener(listener);
		View iocv_zoom_in = root.findViewById(R.id.ibtn_zoom_in);
		iocv_zoom_in.setOnClickListener(listener);
		View iocv_zoom_out = root.findViewById(R.id.ibtn_zoom_out);
		iocv_zoom_out.setOnClickListener(listener);
		View iocv_move = root.findViewById(R.id.ibtn_layer);
		iocv_move.setOnClickListener(listener);

		ibtn_ruler_option = (ImageButton) root.findViewById(R.id.ibtn_ruler_option);
		ibtn_ruler_option.setOnClickListener(listener);
		lin_ruler = (RelativeLayout) root.findViewById(R.id.lin_ruler);

		tv_ruler_str =  (TextView) root.findViewById(R.id.tv_ruler_str);
		lin_ruler_tools =  (LinearLayout) root.findViewById(R.id.lin_ruler_tools);
		
		ibtn_cancel_calc_point = (ImageButton) root.findViewById(R.id.ibtn_cancel_calc_point);

		ibtn_cancel_calc_point.setOnClickListener(listener);

		tv_ruler =  (TextView) root.findViewById(R.id.tv_ruler);
		tv_area =  (TextView) root.findViewById(R.id.tv_area);
		tv_angle =  (TextView) root.findViewById(R.id.tv_angle);
		tv_slope =  (TextView) root.findViewById(R.id.tv_slope);
		lin_select_type = (LinearLayout) root.findViewById(R.id.lin_select_type);

		tv_cal_distance = (TextView) root.findViewById(R.id.tv_cal_distance);
		tv_cal_area = (TextView) root.findViewById(R.id.tv_cal_area);
		tv_cal_angle = (TextView) root.findViewById(R.id.tv_cal_angle);
		tv_cal_slope = (TextView) root.findViewById(R.id.tv_cal_slope);

		rlin_cal_slope = (RelativeLayout) root.findViewById(R.id.rlin_cal_slope);
		rlin_cal_slope.setOnClickListener(listener);

		View btn_left_menu = root.findViewById(R.id.btn_left_menu);
		btn_left_menu.setOnClickListener(listener);
		
		View btn_right_menu = root.findViewById(R.id.btn_right_menu);
		btn_right_menu.setOnClickListener(listener);
		
		spinner_standard_area = (Spinner) root.findViewById(R.id.spinner_standard_area);

		viewScale = (View) root.findViewById(R.id.tv_bar);
		imgLogo	 = (ImageView) root.findViewById(R.id.quadaro);
		
		lin_ibtn_move = (LinearLayout) root.findViewById(R.id.lin_ibtn_move);
		ibtn_prev_move = (ImageButton) root.findViewById(R.id.ibtn_prev_move);
		ibtn_prev_move.setOnClickListener(listener);
		ibtn_next_move = (ImageButton) root.findViewById(R.id.ibtn_next_move);
		ibtn_next_move.setOnClickListener(listener);
		ibtn_guardline = (ImageButton) root.findViewById(R.id.ibtn_guardline);
		ibtn_guardline.setOnClickListener(listener);

		tv_find_mylocation_str = (TextView) root.findViewById(R.id.tv_find_mylocation_str);
		ibtn_find_mylocation = (ImageButton) root.findViewById(R.id.ibtn_find_mylocation);
		ibtn_find_mylocation.setOnClickListener(listener);
		tv_fix_mylocation = (TextView) root.findViewById(R.id.tv_fix_mylocation);
		ibtn_fix_mylocation = (ImageButton) root.findViewById(R.id.ibtn_fix_mylocation);
		ibtn_fix_mylocation.setOnClickListener(listener);
		ibtn_search_position = (ImageButton) root.findViewById(R.id.ibtn_search_position);
		ibtn_search_position.setOnClickListener(listener);
		ibtn_move_drawing_point = (ImageButton) root.findViewById(R.id.ibtn_move_drawing_point);
		ibtn_move_drawing_point.setOnClickListener(listener);
		ibtn_reference_position = (ImageButton) root.findViewById(R.id.ibtn_reference_position);
		ibtn_reference_position.setOnClickListener(listener);
		ibtn_calibration_position = (ImageButton) root.findViewById(R.id.ibtn_calibration_position);
		ibtn_calibration_position.setOnClickListener(listener);

		lin_recent_code_page = (LinearLayout) root.findViewById(R.id.lin_recent_code_page);
		final View ibtn_recent_code_open = root.findViewById(R.id.ibtn_recent_code_open);
		// This toggle is handled inline instead of through the shared listener. It flips the
		// recent code page between VISIBLE and GONE.
		ibtn_recent_code_open.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if(lin_recent_code_page.getVisibility() == View.VISIBLE) {
					lin_recent_code_page.setVisibility(View.GONE);
				} else {
					lin_recent_code_page.setVisibility(View.VISIBLE);
				}
			}
		});
		rv_recent_code = (RecyclerView) root.findViewById(R.id.rv_recent_code);

		// Recent codes are laid out four per row.
		rv_recent_code.setLayoutManager(new GridLayoutManager(mActivity, 4));
		// The adapter shows the app's shared recent code list. A tap on a null entry is ignored. A
		// long press opens the code add popup without selecting anything.
		mRecentCodeAdapter = new RecentCodeAdapter(mActivity, app.getRecentCodeInfo().getRecentCode(),
				new RecentCodeAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int pos, code codeInfo) {
						if(codeInfo != null) {
							String sign = codeInfo.codeSign;
							// The code sign and history are stored before setInitValues and the
							// panel refresh, so both run with the newly chosen code.
							app.getM_INFO().setCode_sign(sign);
							app.getM_INFO().setCodeHistory(sign);

							setInitValues();
							view_interface.rightSlideDataRefresh();

							// A measurement starts right after choosing a code only when
							// checkActionMeasure allows it.
							if (checkActionMeasure()) {
								exeMeasure();
							}
						}
					}
				}, new RecentCodeAdapter.OnItemLongClickListener() {
					@Override
					public void onItemLongClick(View view, int pos) {
						viewCodeAddPopup();
					}
				});
		rv_recent_code.setAdapter(mRecentCodeAdapter);
		// Hands the same adapter to the shared recent code holder that supplied its list.
		app.getRecentCodeInfo().setAdapter(mRecentCodeAdapter);

		lin_std_info = (LinearLayout) root.findViewById(R.id.lin_std_info);
		tv_std_area_addr = (TextView) root.findViewById(R.id.tv_std_area_addr);
		// Selected state is what lets a marquee-ellipsized TextView scroll long text. The same is
		// done for the two fields below.
		tv_std_area_addr.setSelected(true);
		tv_std_area_lonlat = (TextView) root.findViewById(R.id.tv_std_area_lonlat);
		tv_std_area_lonlat.setSelected(true);
		tv_std_area_tree_count = (TextView) root.findViewById(R.id.tv_std_area_tree_count);
		tv_std_area_tree_count.setSelected(true);
		rel_std_info_oc = (RelativeLayout) root.findViewById(R.id.rel_std_info_oc);
		View ibtn_std_info_oc = root.findViewById(R.id.ibtn_std_info_oc);
		ibtn_std_info_oc.setOnClickListener(listener);

		rel_rotation_angle = (RelativeLayout) root.findViewById(R.id.rel_rotation_angle);
		ibtn_compass_val = (ImageButton) root.findViewById(R.id.ibtn_compass_val);
		ibtn_compass_val.setOnClickListener(listener);

		tv_compass_val = (TextView) root.findViewById(R.id.tv_compass_val);

		rel_compass_val = (RelativeLayout) root.findViewById(R.id.rel_compass_val);
		iv_compass_val = (ImageView) root.findViewById(R.id.iv_compass_val);
		tv_calc_degree = (TextView) root.findViewById(R.id.tv_calc_degree);
		btn_calc_degree = (ImageButton) root.findViewById(R.id.btn_calc_degree);
		btn_calc_degree.setOnClickListener(listener);

		rel_map_point_info = (RelativeLayout) root.findViewById(R.id.rel_map_point_info);
		iv_map_point_info = (ImageView) root.findViewById(R.id.iv_map_point_info);
		iv_map_point_info.setOnClickListener(listener);
		tv_map_point_info_str = (TextView) root.findViewById(R.id.tv_map_point_info_str);

		rel_map_point_info_popup = (RelativeLayout) root.findViewById(R.id.rel_map_point_info_popup);
		iv_map_point_info_popup = (ImageView) root.findViewById(R.id.iv_map_point_info_popup);
		iv_map_point_info_popup.setOnClickListener(listener);

		// > ==== add direct point section start ====
		rel_add_direct_point = (RelativeLayout) root.findViewById(R.id.rel_add_direct_point);

		lin_add_line_view = (LinearLayout) root.findViewById(R.id.lin_add_line_view);

		rel_add_direct_line = (RelativeLayout) root.findViewById(R.id.rel_add_direct_line);

		btn_add_direct_point = (Button) root.findViewById(R.id.btn_add_direct_point);
		btn_add_direct_point.setOnClickListener(listener);

		btn_add_direct_line = (Button) root.findViewById(R.id.btn_add_direct_line);
		btn_add_direct_line.setOnClickListener(listener);

		recycler_list_add_line = (RecyclerView) root.findViewById(R.id.recycler_list_add_line);
		recycler_list_add_line.setLayoutManager(new LinearLayoutManager(mActivity));
		// The add-line list is bound to the adapter instance present at this point. A later
		// replacement of that field is not picked up.
		recycler_list_add_line.setAdapter(addLinePointListAdapter);

		tv_add_line_empty_str = (TextView) root.findViewById(R.id.tv_add_line_empty_str);

		ibtn_refresh_add_line = (ImageButton) root.findViewById(R.id.ibtn_refresh_add_line);
		ibtn_refresh_add_line.setOnClickListener(listener);

		ibtn_save_add_line = (ImageButton) root.findViewById(R.id.ibtn_save_add_line);
		ibtn_save_add_line.setOnClickListener(listener);
		// < ==== add direct point section end ====

		lin_map_move = (Button) root.findViewById(R.id.lin_map_move);
		lin_map_move.setOnClickListener(listener);

		lin_select_anywhere = (Button) root.findViewById(R.id.lin_select_anywhere);
		lin_select_anywhere.setOnClickListener(listener);

		lin_select_drawing_single = (Button) root.findViewById(R.id.lin_select_drawing_single);
		lin_select_drawing_single.setOnClickListener(listener);

		lin_select_drawing_double = (Button) root.findViewById(R.id.lin_select_drawing_double);
		lin_select_drawing_double.setOnClickListener(listener);

		lin_select_drawing_multi = (Button) root.findViewById(R.id.lin_select_drawing_multi);
		lin_select_drawing_multi.setOnClickListener(listener);

		// > ==== add direct point section start ====
		lin_point_pick = (LinearLayout) root.findViewById(R.id.lin_point_pick);
		// < ==== add direct point section end ====

		// > ==== random pick point lat long section start ====
		lin_random_point_pick = (LinearLayout) root.findViewById(R.id.lin_random_point_pick);
		// < ==== random pick point lat long section end ====

		// > ==== add direct point section start ====
		list_point = (ListView) root.findViewById(R.id.list_point);
		// < ==== add direct point section end ====

		// > ==== random pick point lat long section start ====
		tv_random_point_lon = (TextView) root.findViewById(R.id.tv_random_point_lon);
		tv_random_point_lat = (TextView) root.findViewById(R.id.tv_random_point_lat);

		View random_point_add = root.findViewById(R.id.btn_random_point_add);
		random_point_add.setOnClickListener(listener);

		View random_point_cancel = root.findViewById(R.id.btn_random_point_cancel);
		random_point_cancel.setOnClickListener(listener);

		View add_all = root.findViewById(R.id.btn_add_all);
		add_all.setOnClickListener(listener);

		View add_select = root.findViewById(R.id.btn_add_select);
		add_select.setOnClickListener(listener);

		View add_cancel = root.findViewById(R.id.btn_add_cancel);
		add_cancel.setOnClickListener(listener);

		// list_point keeps whatever adapter instance mAdapter holds at this moment. Assigning a
		// new one to mAdapter later does not rebind the list.
		list_point.setAdapter(mAdapter);


		lin_ruler_random_target_toggle = (LinearLayout) root.findViewById(R.id.lin_ruler_random_target_toggle);
		lin_ruler_random_target_toggle.setOnClickListener(listener);
		tv_ruler_random_point = (TextView) root.findViewById(R.id.tv_ruler_random_point);
		tv_ruler_target_point = (TextView) root.findViewById(R.id.tv_ruler_target_point);
		// < ==== random pick point lat long section end ====

		ibtn_ruler =  (ImageButton) root.findViewById(R.id.ibtn_ruler);
		ibtn_ruler.setOnClickListener(listener);
		ibtn_area =  (ImageButton) root.findViewById(R.id.ibtn_area);
		ibtn_area.setOnClickListener(listener);
		ibtn_angle =  (ImageButton) root.findViewById(R.id.ibtn_angle);
		ibtn_angle.setOnClickListener(listener);
		ibtn_slope =  (ImageButton) root.findViewById(R.id.ibtn_slope);
		ibtn_slope.setOnClickListener(listener);
		
		// Only one CAD tool set is bound, chosen by the current view id. For 40901 the option
		// fields and image buttons are bound, for 40900 the CadTools widget is bound. For any
		// other view none of these fields are assigned by this method.
		if(app.getCurrent_view() == 40901){
			lin_select_tool = (LinearLayout) root.findViewById(R.id.lin_select_tool);

			ExtruMeter = (EditText) root.findViewById(R.id.et_ExtruMeterDC);
			// The four option fields start from stored preferences, falling back to 5.0 metres, 4
			// divisions, 2.0 offset and 5.0 cross when a key is absent.
			ExtruMeter.setText(String.valueOf(pref.getFloat("CAD_OPTS_METER", 5.0f)));

			ExtruNgap = (EditText) root.findViewById(R.id.et_ExtruNgapDC);
			ExtruNgap.setText(String.valueOf(pref.getInt("CAD_OPTS_NGAP", 4)));

			ExtruOffset = (EditText) root.findViewById(R.id.et_ExtruOffsetDC);
			ExtruOffset.setText(String.valueOf(pref.getFloat("CAD_OPTS_OFFSET", 2.0f)));

			ExtruCross = (EditText) root.findViewById(R.id.et_ExtruCrossDC);
			ExtruCross.setText(String.valueOf(pref.getFloat("CAD_OPTS_CROSS", 5.0f)));

			// Each watcher writes its field back to preferences after every edit. commit() writes
			// synchronously, so typing "12" stores 1 and then 12. What gets stored for empty or
			// unparsable text depends on the Util conversion.
			ExtruMeter.addTextChangedListener(new TextWatcher() {
				@Override public void afterTextChanged(Editable s) {
					// The parsed double is narrowed to float to match the float preference type
					// read above.
					edit.putFloat("CAD_OPTS_METER", (float)Util.convertStrToDouble(ExtruMeter.getText().toString())).commit();
				}

				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});
			ExtruNgap.addTextChangedListener(new TextWatcher() {
				@Override public void afterTextChanged(Editable s) {
					// Stored with putInt, matching the getInt read above. Reading the key as a
					// float would fail.
					edit.putInt("CAD_OPTS_NGAP", Util.convertStrToInteger(ExtruNgap.getText().toString())).commit();
				}

				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});
			ExtruOffset.addTextChangedListener(new TextWatcher() {
				@Override public void afterTextChanged(Editable s) {
					edit.putFloat("CAD_OPTS_OFFSET", (float)Util.convertStrToDouble(ExtruOffset.getText().toString())).commit();
				}

				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});
			ExtruCross.addTextChangedListener(new TextWatcher() {
				@Override public void afterTextChanged(Editable s) {
					edit.putFloat("CAD_OPTS_CROSS", (float)Util.convertStrToDouble(ExtruCross.getText().toString())).commit();
				}

				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});

			btn_ExtruTmpPointDC = (ImageView) root.findViewById(R.id.btn_ExtruTmpPointDC);
			btn_ExtruTmpPointDC.setOnClickListener(listener);

			btn_ExtruNgapDC = (ImageView) root.findViewById(R.id.btn_ExtruNgapDC);
			btn_ExtruNgapDC.setOnClickListener(listener);
			btn_ExtruMeterDC = (ImageView) root.findViewById(R.id.btn_ExtruMeterDC);
			btn_ExtruMeterDC.setOnClickListener(listener);
			btn_ExtruCenterDC = (ImageView) root.findViewById(R.id.btn_ExtruCenterDC);
			btn_ExtruCenterDC.setOnClickListener(listener);
			btn_ExtruInterDC = (ImageView) root.findViewById(R.id.btn_ExtruInterDC);
			btn_ExtruInterDC.setOnClickListener(listener);
			btn_offsetDC = (ImageView) root.findViewById(R.id.btn_offsetDC);
			btn_offsetDC.setOnClickListener(listener);
			btn_cutlineDC = (ImageView) root.findViewById(R.id.btn_cutlineDC);
			btn_cutlineDC.setOnClickListener(listener);
			btn_TempSaveDC = (ImageView) root.findViewById(R.id.btn_TempSaveDC);
			btn_TempSaveDC.setOnClickListener(listener);
			btn_CrossDC = (ImageView) root.findViewById(R.id.btn_CrossDC);
			btn_CrossDC.setOnClickListener(listener);
		} else if(app.getCurrent_view() == 40900) {
			cad_tools = (CadTools) root.findViewById(R.id.cad_tools);
			cad_tools.setClickListener(new CadTools.CadToolsClickListener() {
				// Ids not listed here fall through the switch and do nothing.
				@Override public void clickListener(int id, double value) {
					// id selects the CAD tool: 500 cross, 700 offset, 100 n-divide, 200 meter-divide, 300 center, 400 intersection
					switch (id) {
						case 500:
							// In pick mode 1 every tool only shows a toast, and no calculation
							// runs until that mode is left.
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else {
								// value + "" turns the double into text for the calc methods, so
								// 5.0 is passed as "5.0".
								calcCrossLineObj(value + "");
							}
							// Focus is cleared and the keyboard hidden only for the four tools
							// that take a typed value. Center (300) and intersection (400) leave
							// focus as it is.
							if(mActivity.getCurrentFocus() != null) {
								mActivity.getCurrentFocus().clearFocus();
							}
							Util.callHideSoftKeyBoard(mActivity);
							break;
						case 700:
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else {
								Util.showToast(mActivity, R.string.dccad_offsetString);
								calcOffsetPolyLineObj(value + "");
							}
							if(mActivity.getCurrentFocus() != null) {
								mActivity.getCurrentFocus().clearFocus();
							}
							Util.callHideSoftKeyBoard(mActivity);
							break;
						case 100:
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else {
								Util.showToast(mActivity, R.string.dccad_extru_ngap);
								calcNDivideObj(value + "");
							}
							if(mActivity.getCurrentFocus() != null) {
								mActivity.getCurrentFocus().clearFocus();
							}
							Util.callHideSoftKeyBoard(mActivity);
							break;
						case 200:
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else {
								Util.showToast(mActivity, R.string.dccad_extru_meter);
								calcMeterDivideObj(value + "");
							}
							if(mActivity.getCurrentFocus() != null) {
								mActivity.getCurrentFocus().clearFocus();
							}
							Util.callHideSoftKeyBoard(mActivity);
							break;
						case 300:
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else {
								Util.showToast(mActivity, R.string.dccad_extru_center);
								calcCenterPolygonObj();
							}
							break;
						case 400:
							if(getPickMode() == 1) {
								Util.showToast(mActivity, R.string.dccad_extru_temp_point_select_mode);
							} else if(vecSelectObject.size() < 2) {
								Util.showToast(mActivity, R.string.two_objects_are_not_selected);
							} else {
								calcTwoLineMeetPointObj();
							}
							break;
					}
				}
			});
		}

		// Assigned without a cast, so the generic findViewById infers the field's type.
		lin_progressbar = root.findViewById(R.id.lin_progressbar);

		lin_rendering_progressbar = root.findViewById(R.id.lin_rendering_progressbar);
		tv_rendering_percent = root.findViewById(R.id.tv_rendering_percent);
	}

	/**
	 * Read by setView to decide whether the base map setup runs. It must be assigned before
	 * setView is called. Left at its int default of 0, the base setup is skipped.
	 */
	protected int mViewerType;
	protected ListViewAdapter mAdapter;	// 직접 찍은 지점 추가용 어뎁터

	protected ImageButton ibtn_rtk, ibtn_bluetooth, ibtn_onoffline, ibtn_battery;
	protected ImageButton  btn_measure_start;
	protected TextView tv_rtk_type, tv_rtk_status, tv_gps_antenna_num, tv_battery, tv_vdop, tv_hdop;
	protected TextView tv_pdop, tv_hrms, tv_vrms;
	protected ImageView img_ref_state;

	protected TextView tv_disp_x, tv_disp_y, tv_disp_z;

	protected LinearLayout lin_move_menu, lin_weather_info, lin_zoom, lin_recent_code, lin_guardline_info, lin_recent_code_page;
	protected LinearLayout lin_btn_auto_save, lin_btn_not_auto_save, lin_ibtn_move, lin_line_info;
	protected ImageView iv_compass, iv_direct;
	protected LinearLayout lin_seq_result_popup;

	protected ImageButton ibtn_ruler,
			ibtn_prev_move, ibtn_next_move, ibtn_fix_mylocation,
			ibtn_ruler_option, ibtn_guardline;
	protected RelativeLayout lin_ruler, rel_compass, rel_weather, rlin_cal_slope;

	protected TextView tv_cal_distance, tv_cal_area, tv_cal_angle, tv_cal_slope;
	protected TextView tv_dist, tv_dist_north_disp, tv_dist_east_disp, tv_dist_unit, tv_dist_north, tv_dist_east, tv_unit_north, tv_unit_east, tv_design_height, tv_interval_height;

	protected FrameLayout frm_gps_antenna;
	protected FrameLayout frame_weather_info, frame_route;

	protected ImageButton ibtn_point_list, ibtn_solution;
	protected LinearLayout lin_result_popup, lin_pdop;
	protected Spinner spinner_standard_area;
	protected TextView tv_get_measure_count, tv_result_x, tv_result_y, tv_result_z, tv_result_pdop, tv_result_hrms, tv_result_vrms;
	protected TextView tv_line_dist, tv_line_direction, tv_line_direction_offset, tv_line_height, tv_line_length;
	protected TextView tv_pinfo_name, tv_pinfo_ant_height, tv_pinfo_code;
	protected TextView tv_move_menu, tv_find_mylocation_str, tv_fix_mylocation;

	protected TextView tv_temp, tv_humi, tv_wind;

	protected TextView tv_cur_x, tv_cur_y, tv_cur_z;

	protected ProgressBar progress_measure_result;

	protected ImageView iv_route;
	protected ImageButton ibtn_weather, ibtn_move_menu, ibtn_find_mylocation, ibtn_search_position, ibtn_reference_position, ibtn_calibration_position, ibtn_move_drawing_point;
	protected ImageButton ibtn_cancel_calc_point;

	protected RecentCodeAdapter mRecentCodeAdapter;
	protected RecyclerView rv_recent_code;
	protected ImageButton ibtn_code_1, ibtn_code_2, ibtn_code_3;
	protected TextView tv_code_1, tv_code_2, tv_code_3;

	protected TextView tv_osm_contributors, tv_weather;
	protected RelativeLayout rel_std_info_oc;
	protected LinearLayout lin_cur_pos;

	protected RelativeLayout rel_bright;
	// > ==== random pick point lat long section start ====
	protected TextView tv_ruler_str;
	protected LinearLayout lin_ruler_tools;
	protected LinearLayout lin_ruler_random_target_toggle;
	protected TextView tv_ruler_random_point, tv_ruler_target_point;
	// < ==== random pick point lat long section end ====
}
