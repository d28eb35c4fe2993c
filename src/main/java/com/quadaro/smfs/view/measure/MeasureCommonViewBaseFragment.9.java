package com.quadaro.smfs.view.measure;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.AppAlarmSound;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisPhotoDB;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;

import java.io.File;
import java.util.Vector;
import org.json.JSONObject;

/**
 * 측정 화면 공통 베이스 Fragment.
 *
 */
public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {

	public static final String TAG;
	
	protected workinfo mWorkInfo;				// 선택된 작업의 기본 정보
	
	protected displayvalue mDisplay;			// 작업의 표시값 설정 정보
    protected coord mCoord;						// 작업의 좌표 정보
	
	protected int measureMode;	// 측정 모드
	
	protected boolean setMagnify = false;		// 자동 돋보기 설정 여부
	
	protected boolean useMagnify = false;		// 스테이크아웃 마지막 점 가까울때 수동 돋보기 사용 여부
	
	protected boolean onlyOnMagnify;			// 수동 on 후 거리 증가로 그냥 off 할때 사용
	
	/**
	 * Static, so the value is shared by every instance of this class and its subclasses.
	 */
	protected static boolean line_mode;			// line mode 일때 구분 값

	/**
	 * True shows signed north/east values; false shows absolute values with a direction label.
	 */
	protected boolean useDistNE;		// dist의 NE 사용 여부 (false 시 거리, 방향으로 사용)
	
	protected ImageView iv_compass;
	protected ImageView iv_compass_val;
	protected RotateAnimation rotateAnimation;
	protected float currentDegree = 0f;

	protected ImageView iv_direct;
	protected RotateAnimation rotatieDirectAnimation;
	protected float currentDirect = 0f;
	
	protected ImageButton ibtn_bluetooth;
	protected ImageButton ibtn_rtk;
	
	protected ImageButton ibtn_magnify;
	protected TextView tv_magnify;
	protected FrameLayout frame_magnify;
	
	protected ImageButton ibtn_code_1;
	protected ImageButton ibtn_code_2;
	protected ImageButton ibtn_code_3;
	
	protected TextView tv_code_1;
	protected TextView tv_code_2;
	protected TextView tv_code_3;

	protected Animation anim_magnify;
	protected boolean isCalcDegree = false;
	protected float compass_pick_degree = 0f;

	protected ListViewAdapter mAdapter;
	
	protected Fragment map_frag;

	protected TextView tv_calc_degree;
	
	/** 반경 알람 소리값 **/
	protected AppAlarmSound sound_use_magnify;
	protected AppAlarmSound dist_2_0;
	protected AppAlarmSound dist_1_0;
	
	protected float compass_degree;
	protected TextView tv_dist, tv_dist_unit, tv_dist_north, tv_dist_east, tv_dist_north_disp, tv_dist_east_disp, tv_unit_north, tv_unit_east;
	protected TextView tv_design_height, tv_interval_height;

	protected LinearLayout lin_point_pick;
	
	protected LinearLayout lin_random_point_pick;
	protected TextView tv_random_point_lon;
	protected TextView tv_random_point_lat;
	
	protected Vector<String> vecSelectObject;
	
	/**
	 * 설정된 코드 표시 (수동화면, 사용자화면만 해당)
	 */
	protected void showRecentCode() {
		
		try {
			if(pref.getBoolean("RECENT_CODE", true) == true) {
				
				final int count = pref.getInt("RECENT_CODE_COUNT", 3);
				
				Vector<String> vec_history_code = app.getM_INFO().getVec_history_code();
				
				if(vec_history_code.size() > 0) {
					
					// If the first history entry is the "none" string, the method returns without
					// touching visibility, so the previous state stays.
					if(vec_history_code.get(0).equals(getString(R.string.none)) == true) return;
					
					// Only counts 1 to 3 set visibility here. The loop ignores indexes above 2,
					// and a count of 0 or less skips the loop.
					if(count == 1) {
						
						ibtn_code_1.setVisibility(View.VISIBLE);
						ibtn_code_2.setVisibility(View.GONE);
						ibtn_code_3.setVisibility(View.GONE);

						tv_code_1.setVisibility(View.VISIBLE);
						tv_code_2.setVisibility(View.GONE);
						tv_code_3.setVisibility(View.GONE);
						
					}
					else if(count == 2) {
						
						ibtn_code_1.setVisibility(View.VISIBLE);
						ibtn_code_2.setVisibility(View.VISIBLE);
						ibtn_code_3.setVisibility(View.GONE);

						tv_code_1.setVisibility(View.VISIBLE);
						tv_code_2.setVisibility(View.VISIBLE);
						tv_code_3.setVisibility(View.GONE);
						
					}
					else if(count == 3) {
						
						ibtn_code_1.setVisibility(View.VISIBLE);
						ibtn_code_2.setVisibility(View.VISIBLE);
						ibtn_code_3.setVisibility(View.VISIBLE);

						tv_code_1.setVisibility(View.VISIBLE);
						tv_code_2.setVisibility(View.VISIBLE);
						tv_code_3.setVisibility(View.VISIBLE);
					}
					
					for(int i=0; i<count; i++) {
						
						if(i < vec_history_code.size()) {
							String str = vec_history_code.elementAt(i);
							String drawableName = "@drawable/" + str.toLowerCase();
							int resID = getResources().getIdentifier(drawableName, "drawable", mActivity.getPackageName());
							
							String name = "";
							
							// 코드 이미지가 없으면 기본 이미지와 코드 이름을 표시
							if(resID == 0) {
								resID = getResources().getIdentifier("@drawable/none", "drawable", mActivity.getPackageName());
								name = str;
							}
							
							switch(i) {
							case 0: {
								ibtn_code_1.setVisibility(View.VISIBLE);
								ibtn_code_1.setImageResource(resID);
								tv_code_1.setVisibility(View.VISIBLE);
								tv_code_1.setText(name);
								break;
							}
							case 1: {
								ibtn_code_2.setVisibility(View.VISIBLE);
								ibtn_code_2.setImageResource(resID);
								tv_code_2.setVisibility(View.VISIBLE);
								tv_code_2.setText(name);
								break;
							}
							case 2: {
								ibtn_code_3.setVisibility(View.VISIBLE);
								ibtn_code_3.setImageResource(resID);
								tv_code_3.setVisibility(View.VISIBLE);
								tv_code_3.setText(name);
								break;
							}
							}
						}
						else {
							
							switch(i) {
							case 0: {
								ibtn_code_1.setVisibility(View.GONE);
								tv_code_1.setVisibility(View.GONE);
								break;
							}
							case 1: {
								ibtn_code_2.setVisibility(View.GONE);
								tv_code_2.setVisibility(View.GONE);
								break;
							}
							case 2: {
								ibtn_code_3.setVisibility(View.GONE);
								tv_code_3.setVisibility(View.GONE);
								break;
							}
							}
						}
					}
				}
				else {
					
					ibtn_code_1.setVisibility(View.GONE);
					ibtn_code_2.setVisibility(View.GONE);
					ibtn_code_3.setVisibility(View.GONE);

					tv_code_1.setVisibility(View.GONE);
					tv_code_2.setVisibility(View.GONE);
					tv_code_3.setVisibility(View.GONE);
				}
			}
			else {
				
				ibtn_code_1.setVisibility(View.GONE);
				ibtn_code_2.setVisibility(View.GONE);
				ibtn_code_3.setVisibility(View.GONE);

				tv_code_1.setVisibility(View.GONE);
				tv_code_2.setVisibility(View.GONE);
				tv_code_3.setVisibility(View.GONE);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * guide 정보 화면에 표시
	 * @param cur_n 현재X 좌표
	 * @param cur_e 현재Y 좌표
	 * @param cur_alt 현재 고도
	 * @param targe_n 목표X 좌표
	 * @param target_e 목표Y 좌표
	 * @param target_alt 목표 고도
	 */
	protected void showGuideInfo (double cur_n, double cur_e, double cur_alt, double targe_n, double target_e, double target_alt) {
		
		try {
			// The east field is cur_n minus targe_n, and the north field is cur_e minus target_e.
			// A positive result shows east2 or north2, a negative one west2 or south2.
			final double d_east_dispF = cur_n - targe_n ;		// 동서 거리
			final double d_north_dispF = cur_e - target_e ;		// 남북 거리

			int point_num;
			
			try {
				if(Math.abs(d_east_dispF) >= 1000) {
					
					if(useDistNE) {
						tv_dist_east.setText(Util.AppPointDecimalString(d_east_dispF/1000, 1));
					}
					else {
						tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(d_east_dispF/1000), 1));
						if(d_east_dispF/1000 < 0) {
							tv_dist_east_disp.setText(R.string.west2);
						}
						else {
							tv_dist_east_disp.setText(R.string.east2);
						}
					}
					
					tv_unit_east.setText("km");
				}
				else {
					
					point_num = 3;
					
					// Counts integer-part characters, including a minus sign. Under 1000 the most
					// is "-999" (4 characters), so this branch always shows 3 decimals. Example:
					// -999.5 gives "-999", and point_num stays 3.
					int i = String.valueOf(d_east_dispF).substring(0, String.valueOf(d_east_dispF).lastIndexOf(".")).length();
					if(i > 4) point_num = point_num - (i-4);
					if(point_num <= 0) point_num = 1;
					
					if(useDistNE) {
						tv_dist_east.setText(Util.AppPointDecimalString(d_east_dispF, point_num));
					}
					else {
						tv_dist_east.setText(Util.AppPointDecimalString(Math.abs(d_east_dispF), point_num));
						if(d_east_dispF < 0) {
							tv_dist_east_disp.setText(R.string.west2);
						}
						else {
							tv_dist_east_disp.setText(R.string.east2);
						}
					}
					
					tv_unit_east.setText("m");
				}
				
				if(Math.abs(d_north_dispF) >= 1000) {
					
					if(useDistNE) {
						tv_dist_north.setText(Util.AppPointDecimalString(d_north_dispF/1000, 1));
					}
					else {
						tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(d_north_dispF/1000), 1));
						if(d_north_dispF/1000 < 0) {
							tv_dist_north_disp.setText(R.string.south2);
						}
						else {
							tv_dist_north_disp.setText(R.string.north2);
						}
					}
					
					tv_unit_north.setText("km");
				}
				else {

					point_num = 3;
					
					int i = String.valueOf(d_north_dispF).substring(0, String.valueOf(d_north_dispF).lastIndexOf(".")).length();
					if(i > 4) point_num = point_num - (i-4);
					if(point_num <= 0) point_num = 1;
					
					if(useDistNE) {
						tv_dist_north.setText(Util.AppPointDecimalString(d_north_dispF, point_num));
					}
					else {
						tv_dist_north.setText(Util.AppPointDecimalString(Math.abs(d_north_dispF), point_num));
						if(d_north_dispF < 0) {
							tv_dist_north_disp.setText(R.string.south2);
						}
						else {
							tv_dist_north_disp.setText(R.string.north2);
						}
					}
					
					tv_unit_north.setText("m");
				}
				
				tv_design_height.setText(Util.AppPointDecimalString(cur_alt, 3));
				tv_interval_height.setText(Util.AppPointDecimalString(cur_alt - target_alt, 3));
				
				final double dd = Util.getDistancePointToPointTM(cur_n, cur_e, targe_n, target_e);
				
				if(Math.abs(dd) >= 1000) {
					double dist_km = dd/1000;
					tv_dist.setText(Util.AppPointDecimalString(dist_km, 1));
					tv_dist_unit.setText("km");
				}
				else {
					point_num = 3;
					
					// For distances, decimals drop once the integer part passes 2 characters.
					// Examples: 45.6 shows 3 decimals, 123.4 shows 2.
					int i = String.valueOf(dd).substring(0, String.valueOf(dd).lastIndexOf(".")).length();
					if(i > 2) point_num = point_num - (i-2);
					if(point_num <= 0) point_num = 1;
					
					tv_dist.setText(Util.AppPointDecimalString(dd, point_num));
					tv_dist_unit.setText("m");
				}
				
				// Inside 2 m the icon blinks. Tones are 5 cm or less, 1 m or less, and 2 m or
				// less, and they play only while the app is in the foreground.
				if(dd <= 2) {
					
					// 알람 기간 확인
					if(checkAlarmPeriod()) {
						
						ibtn_magnify.startAnimation(anim_magnify);	// 범위 안에 들어오면 돋보기 아이콘 깜빡이게 한다.
						
						// In mode 2 the icon still blinks, but there are no sounds and the magnify
						// window is left as it is.
						if(measureMode != 2) {
							
							if(app.isForground()) {
								
								if(dd <= 0.05) {
									// 0.05m 인 5cm 이내
									Util.playAlarmSound(mActivity, sound_use_magnify);
								}
								else if(dd <= 1) {
	                            	// 1m 이내
		                            Util.playAlarmSound(mActivity, dist_1_0);
		                        }
		                        else {
		                        	// 2m 이내
		                            Util.playAlarmSound(mActivity, dist_2_0);
		                        }
							}
							
							if(setMagnify || useMagnify) {	// 자동 or 수동 ON
								
								if(dd <= 1) {	// 1m 이내 (자동 기준 거리는 1m 이내)
									
									// 돋보기를 표시할 수 없는 상태면 켜지 않음
									if(!canDisplayMagnify()) return;
									
									// 라인 모드에서는 돋보기를 켜지 않음
									if(line_mode) return;
									
									// Auto mode reopens the window on every update within 1 m.
									// Manual mode opens it only once, when onlyOnMagnify is set,
									// and clears the flag so later updates do not repeat it.
									if(useMagnify == false) {
										
										frame_magnify.setVisibility(View.VISIBLE);	// 상세 정보 window 가 보이도록 함
										setManifyButtonUI(true);
										
										// 돋보기 아이콘 깜빡임 중지
										ibtn_magnify.clearAnimation();
										
									}
									else {
										
										if(onlyOnMagnify) {
											
											onlyOnMagnify = false;
											
											frame_magnify.setVisibility(View.VISIBLE);
											setManifyButtonUI(true);
											ibtn_magnify.clearAnimation();
										}
									}
								}
								else {
									frame_magnify.setVisibility(View.GONE);
									setManifyButtonUI(false);
								}
							}
							else {	// OFF
								frame_magnify.setVisibility(View.GONE);	// 상세 정보 window 가 안 보이도록 함
								setManifyButtonUI(false);
							}
						}
					}
				}
				else {
					// Beyond 2 m only the automatic window is closed; a manually opened one stays
					// open.
					if(!useMagnify) {
						frame_magnify.setVisibility(View.GONE);	// 상세 정보 window 가 안 보이도록 함
						setManifyButtonUI(false);
					}
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On gives a pressed background with a white icon and text; off gives the normal background in
	 * the main color.
	 */
	private void setManifyButtonUI(boolean on)
	{
		ibtn_magnify.setBackgroundResource(on ? R.drawable.button_bg_white_p : R.drawable.button_bg_white_n);
		ibtn_magnify.setColorFilter(ContextCompat.getColor(mActivity, (on ? R.color.colorWhite : R.color.main_color)));
		tv_magnify.setTextColor(ContextCompat.getColor(mActivity, (!on ? R.color.main_color : R.color.colorWhite)));
	}

	/**
	 * 현재 위치에서 목표점까지의 방향을 표시한다.
	 * @param lon
	 * @param lat
	 * @param cur_lon
	 * @param cur_lat
	 */
	protected void showDirectBearing(double lon, double lat, double cur_lon, double cur_lat) {
		short direct_f = Util.bearingP1toP2(cur_lat, cur_lon, lat, lon);

		Log.i("test", "direct = " + direct_f);
		
        // Adds 360 only once, so this assumes the value is at least -360; setSensorData supplies
        // it negated.
        if (compass_degree < 0.0f) {
        	compass_degree += 360;
        }

        // compass_degree was normalized to 0..360 above, so both terms are non-negative. Example:
        // bearing 90 with compass -30 becomes 330, so direct is 60.
        int direct = (int) (direct_f + (int)compass_degree);	// 디스플레이 각도 보정 (360 도 기준)
        
		rotatieDirectAnimation = new RotateAnimation(
				currentDirect % 360,
				(direct % 360),
				Animation.RELATIVE_TO_SELF, 0.50f,
				Animation.RELATIVE_TO_SELF, 0.50f
		);
		
		rotatieDirectAnimation.setDuration(100);
		rotatieDirectAnimation.setFillAfter(true);

		iv_direct.startAnimation(rotatieDirectAnimation);
		// Stored unwrapped; the next animation wraps it with % 360 as its start angle.
		currentDirect = direct;
	}

	/**
	 * 나침반 센서 값 반영
	 * @param degree 나침반 각도
	 */
	synchronized protected void setSensorData(float degree) {

		try {
			// The image is rotated by the negated heading. Both animations start from
			// currentDegree, which is updated last so the next call starts where this one ended.
			degree = -1 * degree;

			if(iv_compass != null) {

				compass_degree = degree;

				rotateAnimation = new RotateAnimation( 
						currentDegree, 
						degree, 
						Animation.RELATIVE_TO_SELF, 0.50f,
						Animation.RELATIVE_TO_SELF, 0.50f
				);

				rotateAnimation.setDuration(100);
				rotateAnimation.setFillAfter(true);

				iv_compass.startAnimation(rotateAnimation);
			}

			if(iv_compass_val != null) {

				RotateAnimation rotateAnimation1 = new RotateAnimation(
						currentDegree,
						degree,
						Animation.RELATIVE_TO_SELF, 0.50f,
						Animation.RELATIVE_TO_SELF, 0.50f
				);

				rotateAnimation1.setDuration(100);
				rotateAnimation1.setFillAfter(true);

				iv_compass_val.startAnimation(rotateAnimation1);
			}

			// Only while an angle measurement is active, compared against the heading captured at
			// the pick.
			if(isCalcDegree) {


				Log.i(TAG, "compass_pick_degree = " + compass_pick_degree + ", degree = " + degree);

				String str_degree_val = "";

				float val_degree = compass_pick_degree - degree;
				if(val_degree < 0) str_degree_val = "-";

				/**
				 * 180도가 넘는 각도 차이 보정
				 *
				 * compass_pick_degree : 찍는 순간 나침반 값
				 * degree : 현재 나침반 값
				 */
		        double partner = Math.abs(val_degree);
				// Folds the difference into 0..180 while keeping the sign of the raw difference.
				// Example: pick -10, current -350 gives raw 340, shown as 20.
				if(partner > 180){
					partner = (180 - (partner - 180));
				}

				double val_degree_abs = Util.AppPointDecimal(Math.abs(partner), 1);

				tv_calc_degree.setText(str_degree_val + String.valueOf(val_degree_abs));
			}

			currentDegree = degree;

		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 로컬 사진 정보 db 저장 (현장 사진)
	 * @param jobj
	 * @return 저장 성공 여부
	 */
	protected boolean insertLocalPhotoData(JSONObject jobj) throws Exception {
		
		boolean isSuccess = false;
		
		try {
			int work_idx = jobj.getInt("workIdx");
			int photo_type = jobj.getInt("photoType");
			int target_idx = jobj.getInt("targetIdx");
			String photo_name = jobj.getString("photoName");
			File image_file = new File(jobj.getString("localPath"));
			// File.length() gives 0 for a missing file, so the row is still inserted with size 0.
			int photo_size = (int)image_file.length();
			String reg_date = jobj.getString("regDate");

			FisPhotoDB.insertPhoto(
					app, 
					work_idx, 
					photo_type, 
					target_idx, 
					photo_name, 
					photo_size,
					reg_date
			);
			
			isSuccess = true;
		}
		catch(Exception e) {
			
			e.printStackTrace();
			
			isSuccess = false;
		}
		
		return isSuccess;
	}
	
	/**
	 * 블루투스 상태 이미지 설정
	 * @param res_id
	 */
	protected void setBluetoothImage(int res_id) {
		ibtn_bluetooth.setImageResource(res_id);
	}
	
	/**
	 * rtk 상태 이미지 설정
	 * @param res_id
	 */
	protected void setRTKImage(int res_id) {
		ibtn_rtk.setImageResource(res_id);
	}
	
	/**
	 * 기능 수행시 toast message 로 보여줄 메세지
	 * @param status
	 */
	protected void showToastMessageByScript(int status) {
		
		switch(status) {
		case 1000: {
			
			// 줌 레벨 제한
			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.all_stop_stakeout_activate_select()");
			
			Toast.makeText(mActivity, R.string.please_try_after_zooming, Toast.LENGTH_SHORT).show();
			break;
		}
		case 1401: {
			
			// 도면을 지도와 함께 표시할 수 없음
			Toast.makeText(mActivity, R.string.please_check_the_drawing_cannot_be_displayed_with_a_map, Toast.LENGTH_LONG).show();
			
			break;
		}
		// Any other status is ignored.
		default: {
			break;
		}
		}
	}
	
	protected void sendStakeout_select_random_point(double lat, double lon) {
		
		lin_random_point_pick.setVisibility(View.VISIBLE);
		
		measurepoint new_point = new measurepoint();
		new_point.setMpLonMap(lon);
		new_point.setMpLatMap(lat);
		new_point.setDisplayValue(mDisplay);
		new_point.setWorkCoord(mCoord);

		// With map 100000, the original map coordinates become X/Y/Z for the TM conversion;
		// otherwise the Daum TM conversion is used.
		if(mWorkInfo != null && mCoord.workMap.getMapSelected() == 100000) {
			new_point.setX(new_point.getMpOrgLonMap());
			new_point.setY(new_point.getMpOrgLatMap());
			new_point.setZ(new_point.getMpOrgHeightMap());
			new_point.autoCalcByTmNoCalib();
		}
		else {
			new_point.autoCalcByDaumTmNoCalib();
		}

		tv_random_point_lon.setText(String.valueOf(new_point.getX()));
		tv_random_point_lat.setText(String.valueOf(new_point.getY()));
	}
	
	protected boolean usingBoxSelect = false;
	
	protected void sendStakeout_select_drawing_point2(String plain_drawing) {
		
		lin_point_pick.setVisibility(View.VISIBLE);
		
		// In box-select mode entries only accumulate; nothing here clears them.
		if(usingBoxSelect) {
			vecSelectObject.add(plain_drawing);
		}
	}
	
	/**
	 * 도면에서 선택한 좌표를 목록에 표시
	 * @param plain_drawing 좌표데이터
	 */
	protected void sendStakeout_select_drawing_point(String plain_drawing) {
		
		lin_point_pick.setVisibility(View.VISIBLE);

		// Each selection replaces the list rather than adding to it.
		mAdapter.removeAll();

		try {
			/* POINT(x y)  */
			if(plain_drawing.toLowerCase().contains("point")){
				// Takes the text between the first "(" and the first ")". The first token goes to
				// the lat side and the second to the lon side, so "POINT(a b)" sets lat = a and
				// lon = b.
				String coord_string = plain_drawing.substring(plain_drawing.indexOf("(") + 1, plain_drawing.indexOf(")"));
				String[] coord_string2 = coord_string.split(" ", -1);
				String coord_e = coord_string2[1];
				String coord_n = coord_string2[0];

				measurepoint new_point = new measurepoint();
				new_point.setDisplayValue(mDisplay);
				new_point.setWorkCoord(mCoord);
				new_point.setMpLonMap(Double.parseDouble(coord_e));
				new_point.setMpLatMap(Double.parseDouble(coord_n));
				
				/**
				 * 좌표 변환
				 */
				if(mWorkInfo != null && mCoord.workMap.getMapSelected() == 100000) {
					new_point.setX(new_point.getMpOrgLonMap());
					new_point.setY(new_point.getMpOrgLatMap());
					new_point.setZ(new_point.getMpOrgHeightMap());
					new_point.autoCalcByTmNoCalib();
				}
				else {
					new_point.autoCalcByDaumTmNoCalib();
				}
									
				mAdapter.addItem(new_point);


			}else {
				// Strips a fixed 11-character prefix and the last 2 characters, then expects
				// comma-separated "n e" pairs with single spaces. A space after a comma leaves an
				// empty first token, which fails to parse and lands in the catch before refresh().
				String coord_string = plain_drawing.substring(11, plain_drawing.length() - 2);
				String[] coord_string2 = coord_string.split("\\,", -1);

				for (int i=0 ; i < coord_string2.length; i++) {
					String[] coord_string3 = coord_string2[i].split(" ", -1);

					String coord_e = coord_string3[1];
					String coord_n = coord_string3[0];

					measurepoint new_point = new measurepoint();
					new_point.setDisplayValue(mDisplay);
					new_point.setWorkCoord(mCoord);
					new_point.setMpLonMap(Double.parseDouble(coord_e));
					new_point.setMpLatMap(Double.parseDouble(coord_n));

					/**
					 * 좌표 변환
					 */
					if(mWorkInfo != null && mCoord.workMap.getMapSelected() == 100000) {
						new_point.setX(new_point.getMpOrgLonMap());
						new_point.setY(new_point.getMpOrgLatMap());
						new_point.setZ(new_point.getMpOrgHeightMap());
						new_point.autoCalcByTmNoCalib();
					}
					else {
						new_point.autoCalcByDaumTmNoCalib();
					}

					mAdapter.addItem(new_point);
				}
			}
			mAdapter.refresh();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
