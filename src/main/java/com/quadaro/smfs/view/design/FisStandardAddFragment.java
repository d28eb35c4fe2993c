/*
 * Builds the form for adding or editing one standard record (FisStandardVO) of the current work:
 * number, imban and soban, X/Y coordinates, address, type and size, and memo. onAttach takes the
 * host activity as a ViewInterface, onCreateView runs setInit then setView, each onResume runs
 * setFunc to fill the views from mStdInfo, and onPause copies the views back through
 * setDisplayToClass. Saving goes to the server through fisStdOperation, or to FisStandardDB when
 * the app is in off-work mode. Server answers for the add, the edit and the address lookup all
 * come back through ariseGenEvent. The last used type and sizes are kept in the FIS_STD_*
 * preference keys, and mBundle carries state to the map screens.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListStdType;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.ConstantValueBase;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.NmeaDataVO;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisStandardDB;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.design.popup.FisSelectImbanAndSobanPopupDialog;
import com.quadaro.smfs.view.map.PolarisCommonOnCADMapFragment;

import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the event listener of both FisOperation instances, so every network answer from
 * them lands in ariseGenEvent.
 */
public class FisStandardAddFragment extends Fragment implements magnetListner {

	static final String TAG = "FisStandardAddFragment";
	
	/**
	 * Stays false until the spinner is first touched, and nothing sets it back. Until then
	 * spinnerListener ignores selection callbacks, including the one the setSelection call in
	 * setFunc can cause, so the sizes loaded for the record are not overwritten before the user
	 * acts.
	 */
	boolean interfaceFlag = false;
	/**
	 * True only until the first setFunc finishes. That first call seeds mStdInfo from the list,
	 * preferences and defaults. Later resumes keep what onPause stored. setClassToDisplay also
	 * reads this flag to choose between the stored address and a fresh lookup.
	 */
	boolean initEntFlag = true;
	private ViewInterface view_interface = null;
	private Activity mActivity = null;
	private SmartMGApplication app = null;
	private SharedPreferences pref = null;
	private SharedPreferences.Editor edit = null;
	
	private workinfo mWorkInfo = null;
	private FisOperation fisStdOperation = null;
	private FisOperation fisAddressOperation = null;
	
	private TextView tv_std_name = null;
	private EditText et_std_num = null;
	private android.widget.TextView et_std_coord = null;
	private EditText et_imban = null;
	private EditText et_soban = null;
	private EditText et_x = null;
	private EditText et_y = null;
	private TextView tv_addr = null;
	private ImageButton ibtn_pos_refresh = null;
	private Button btn_select_map = null;
	private Button btn_select_drawing = null;
	private Spinner spinner_std_type = null;
	private ArrayAdapter<String> adapter_std_type = null;
	private LinearLayout lin_std_type = null;
	private LinearLayout lin_std_size_detail = null;
	private EditText et_std_size = null;
	private LinearLayout lin_std_type_rect = null;
	private EditText et_std_width = null;
	private EditText et_std_height = null;
	private LinearLayout lin_std_type_circle = null;
	private EditText et_std_radius = null;
	private EditText et_memo = null;
	private Button btn_add = null;
	private Button btn_cancel = null;
	private TextView tv_imban = null;
	private TextView tv_soban = null;
	
	/**
	 * The record being shown. setInit replaces it with the bundle value, which may be null.
	 * setFunc then replaces null with a new object, and setDisplayToClass overwrites its fields
	 * from the views.
	 */
	private FisStandardVO mStdInfo = new FisStandardVO();
	/**
	 * Set from the work info in setClassToDisplay and copied into the record by setDisplayToClass,
	 * so a record saved before any display would get an empty EPSG.
	 */
	private String mEpsg = "";
	/**
	 * The third value returned by convertLatLonToStrXY. It is passed back into every
	 * X/Y-to-lat/lon conversion, so editing X or Y keeps the record's height.
	 */
	private String mStdZ = "0";
	/**
	 * The last fullAddress received in an address answer, or empty after a failed lookup.
	 * setDisplayToClass writes it into the record.
	 */
	private String mAddr = "";

	/**
	 * Decimal places used by setStdSizeInfoUi. It is zero and never changed in this class, so
	 * size, width, height and radius are formatted with 0 decimals when loaded into the views.
	 */
	private int mSizeDec = 0;
	/**
	 * True when the arguments carry an stdIdx other than -1. It decides the button label and
	 * whether btn_add edits or adds.
	 */
	private boolean mEditMode = false;
	/**
	 * True when the work's stdMode is 1. In that mode the type row is hidden, size is typed
	 * directly, and editStdInfo derives a square width and height from the size.
	 */
	private boolean mStdAllMode = false;
	/**
	 * Arguments bundle, or a new one. The same object is handed to the map screens, and it holds
	 * stdInfo, stdIdx and the lat/lon written in onPause.
	 */
	private Bundle mBundle = null;
	
	private View.OnTouchListener interfaceListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			interfaceFlag = true;
			// Returning false lets the spinner still process the touch and open its dropdown.
			return false;
		}
	};
	
	protected AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() 
	{
    	@SuppressWarnings("unchecked")
		@Override
    	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    		// A null view means no item row was laid out, and the event is skipped.
    		if(view!=null) {
	    		if(interfaceFlag) {
	    			try {
	    				String item = (String)parent.getSelectedItem();
	    				
	    				switch(parent.getId()) {
	    				case R.id.spinner_std_type:   
	    					// Focus is cleared first because the size watchers recompute derived
	    					// values only for the focused field. Without this, the setText calls
	    					// in setStdSizeInfoUi would be treated as user typing.
	    					et_std_size.clearFocus();
	    					et_std_width.clearFocus();
	    					et_std_height.clearFocus();
	    					
	    					// The spinner position is mapped to a type through
	    					// FisListStdType.getIdx. Type 0 shows the rectangle fields and any
	    					// other value shows the circle fields. initStdSize then loads that
	    					// type's stored defaults into mStdInfo before the views and
	    					// preferences are refreshed.
	    					int intItem = FisListStdType.getIdx(position);
    						initStdSize(intItem);
    						
    						setStdSizeInfoUi(mStdInfo);
    						setStdTypeUi(intItem);
    						
    						setPrefStdSizeInfo();
	        				break;
	    				}
	    			} catch(Exception e) {
	    				e.printStackTrace();
	    			}
	    		}
    		}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	/*
	 * onAttach Interface 불러오기.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement ViewInterface, or this cast throws ClassCastException
		// when the fragment attaches.
		mActivity = (Activity)context;
		view_interface = (ViewInterface)mActivity;
	}
	
	/*
	 * XML 레이블을 기존 소스처럼 사용할 수 있게 해줌
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View layout = inflater.inflate(R.layout.fis_standard_add_fragment, null);
		
		try
		{
			// setInit must come first, because setView reads mStdAllMode and mEditMode, which
			// setInit sets.
			setInit();
			setView(layout);
		} 
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		try
		{
			// Runs on every resume. Only the first run seeds defaults, because setFunc clears
			// initEntFlag.
			setFunc();
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		try
		{
			// The typed values are kept in mStdInfo and the bundle so that setFunc restores them
			// on the next resume.
			setDisplayToClass();
			// setFunc applies the bundle lat/lon after its seeding, so on the next resume this
			// position wins over the RECENT_CUR_POS preference values.
			mBundle.putString("lat", mStdInfo.getLat());
			mBundle.putString("lon", mStdInfo.getLon());
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try
		{
			// Closes any soft keyboard left open by the edit fields when the view goes away.
			Util.callHideSoftKeyBoard(mActivity); 
		} 
		
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	// setting class field with implementation class.
	protected void setInit() throws Exception
	{
		app = (SmartMGApplication)mActivity.getApplicationContext();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		// Two operations share this listener. ariseGenEvent tells them apart by sub action code,
		// and for lookups also by the cmd of FisUrl.address.
		fisStdOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.standard);
		fisStdOperation.setEventListener(this);
		
		fisAddressOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.address);
		fisAddressOperation.setEventListener(this);
		
		// The current work info must not be null, because stdMode is read from it a few lines
		// below.
		mWorkInfo = app.getCurrentWorkInfo();

		mBundle = this.getArguments();
		if(mBundle == null) {
			mBundle = new Bundle();
		}
		
		if(mWorkInfo.stdMode == 1) {
			this.mStdAllMode = true;
		} else {
			this.mStdAllMode = false;
		}
		
		// Null when the arguments carry no stdInfo. setFunc replaces a null record before it is
		// used.
		this.mStdInfo = (FisStandardVO)mBundle.getSerializable("stdInfo");
		// Only the presence of stdIdx matters here. setFunc later uses its value to load the
		// record from FisGlobal.
		int idx = mBundle.getInt("stdIdx", -1);
		if (idx != -1) {
			this.mEditMode = true;
		}
	}
	
	// setting class field with implementation class.
	protected void setView(View layout) throws Exception
	{
		tv_std_name = (TextView)layout.findViewById(R.id.tv_std_name);
		et_std_num = (EditText)layout.findViewById(R.id.et_std_num);
		et_std_coord = (android.widget.TextView)layout.findViewById(R.id.et_std_coord);
		et_imban = (EditText)layout.findViewById(R.id.et_imban);
		et_soban = (EditText)layout.findViewById(R.id.et_soban);
		et_x = (EditText)layout.findViewById(R.id.et_x);
		et_y = (EditText)layout.findViewById(R.id.et_y);
		tv_addr = (TextView)layout.findViewById(R.id.tv_addr);
		ibtn_pos_refresh = (ImageButton)layout.findViewById(R.id.ibtn_pos_refresh);
		ibtn_pos_refresh.setOnClickListener(listener);
		btn_select_map = (Button)layout.findViewById(R.id.btn_select_map);
		btn_select_drawing = (Button)layout.findViewById(R.id.btn_select_drawing);
		lin_std_type = (LinearLayout)layout.findViewById(R.id.lin_std_type);
		lin_std_size_detail = (LinearLayout)layout.findViewById(R.id.lin_std_size_detail);
		et_std_size = (EditText)layout.findViewById(R.id.et_std_size);
		lin_std_type_rect = (LinearLayout)layout.findViewById(R.id.lin_std_type_rect);
		et_std_width = (EditText)layout.findViewById(R.id.et_std_width);
		et_std_height = (EditText)layout.findViewById(R.id.et_std_height);
		lin_std_type_circle = (LinearLayout)layout.findViewById(R.id.lin_std_type_circle);
		et_std_radius = (EditText)layout.findViewById(R.id.et_std_radius);
		et_memo = (EditText)layout.findViewById(R.id.et_memo);
		btn_add = (Button)layout.findViewById(R.id.btn_add);
		btn_cancel = (Button)layout.findViewById(R.id.btn_cancel);
		tv_imban = (TextView)layout.findViewById(R.id.tv_imban);
		tv_soban = (TextView)layout.findViewById(R.id.tv_soban);
		
		btn_select_map.setOnClickListener(listener);
		btn_select_drawing.setOnClickListener(listener);
		btn_add.setOnClickListener(listener);
		btn_cancel.setOnClickListener(listener);
		tv_imban.setOnClickListener(listener);
		tv_soban.setOnClickListener(listener);
		
		// The items come from FisListStdType.getStrList. Positions are mapped to type values with
		// getIdx and back with getPos, so the list order must match those mappings.
		adapter_std_type = new ArrayAdapter<String> (mActivity, R.layout.spinner_fis_std_item, FisListStdType.getStrList()) ;
		adapter_std_type.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		spinner_std_type = (Spinner)layout.findViewById(R.id.spinner_std_type);
		spinner_std_type.setAdapter(adapter_std_type);
		// Arms interfaceFlag on the first touch, so later selections are treated as user changes.
		spinner_std_type.setOnTouchListener(interfaceListener);
		spinner_std_type.setOnItemSelectedListener(spinnerListener);
		
		et_x.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	// Looks up the address only while the user is editing X and the change inserted at
            	// least 5 characters at once. count is the number of new characters replacing
            	// before old ones, so pasting "123456" triggers a lookup but typing one digit at a
            	// time does not.
            	if(mActivity.getCurrentFocus() == et_x) {
            		if (count >= 5) {
						setAddressFromEditUi();
					}
            	}
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		et_y.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	if(mActivity.getCurrentFocus() == et_y) {
            		if (count >= 5) {
						setAddressFromEditUi();
					}
            	}
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		et_std_width.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	// While width is focused, size is recomputed from width and height. Because
            	// et_std_size is not focused, its own watcher then only saves preferences and does
            	// not recompute the radius. setPrefStdSizeInfo runs on every change, including
            	// programmatic setText calls.
            	if(mActivity.getCurrentFocus() == et_std_width) {
            		String width = s.toString();
            		String height = et_std_height.getText().toString();
            		
            		String size = FisUtil.calcSizeByWH(width, height);
            		et_std_size.setText(size);
            	}
            	
            	setPrefStdSizeInfo();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		et_std_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	if(mActivity.getCurrentFocus() == et_std_height) {
            		String width = et_std_width.getText().toString();
            		String height = s.toString();
            		
            		String size = FisUtil.calcSizeByWH(width, height);
            		et_std_size.setText(size);
            	}
            	
            	setPrefStdSizeInfo();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		et_std_size.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	// Recomputes the radius from the size only while size is focused. That happens for
            	// circle types and in all mode, where the field is enabled.
            	if(mActivity.getCurrentFocus() == et_std_size) {
            		String size = s.toString();
            		String radius = FisUtil.calcRadiusBySize(size);
            		et_std_radius.setText(radius);
            	}
            	
            	setPrefStdSizeInfo();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		// INVISIBLE keeps the type row's space in the layout. Size is editable only in all mode
		// here, and setStdTypeUi later enables it for non-rectangle types.
		if(this.mStdAllMode) {
			this.tv_std_name.setText(R.string.fis_std_all);
			this.lin_std_type.setVisibility(View.INVISIBLE);
			this.lin_std_size_detail.setVisibility(View.GONE);
			this.et_std_size.setEnabled(true);
		} else {
			this.tv_std_name.setText(R.string.fis_std);
			this.lin_std_type.setVisibility(View.VISIBLE);
			this.lin_std_size_detail.setVisibility(View.VISIBLE);
			this.et_std_size.setEnabled(false);
		}
		
		if (mEditMode) {
			this.btn_add.setText(R.string.edit);
		} else {
			this.btn_add.setText(R.string.add);
		}
	}
	
	// setting class field with implementation class.
	protected void setFunc() throws Exception
	{
		// Seeds the record once. Later resumes skip this block and keep the values saved in
		// onPause.
		if (this.initEntFlag) {
			int idx = mBundle.getInt("stdIdx", -1);
			if (idx != -1) {
				// The edit works on the clone returned, not on the object held in FisGlobal's
				// list. The list entry is replaced only in actionModStd after a successful save.
				this.mStdInfo = FisGlobal.getStdFromIdx(idx);
				this.mStdInfo = (FisStandardVO)mStdInfo.clone();
			}
			
			if (this.mStdInfo == null) {
				this.mStdInfo = new FisStandardVO();
			}
			
			if (!mEditMode) {
				// A new record starts at the last position saved by setDisplayToClass, falling
				// back to the record's own lat/lon.
				this.mStdInfo.setLat(pref.getString("RECENT_CUR_POS_LAT", this.mStdInfo.getLat()));
				this.mStdInfo.setLon(pref.getString("RECENT_CUR_POS_LON", this.mStdInfo.getLon()));
				
				// The last entry of standardList supplies imban and soban, and getLastStdNum picks
				// the number for that pair. With an empty list the number is 1 and imban and soban
				// stay as they are.
				if(FisGlobal.standardList.size() > 0) {
					FisStandardVO prev = FisGlobal.getStdFromPos((FisGlobal.standardList.size()-1));
					if (prev != null) {
						int num = FisUtil.getLastStdNum(FisGlobal.standardList, prev.getImban(), prev.getSoban());
						mStdInfo.setNum(num);
						mStdInfo.setImban(prev.getImban());
						mStdInfo.setSoban(prev.getSoban());
					}
				} else {
					mStdInfo.setNum(1);
				}
				
				// Restores the last chosen type (default 0, the rectangle) and its stored sizes
				// into mStdInfo.
				int stdType = pref.getInt("FIS_STD_TYPE", 0);
				initStdSize(stdType);
			}
		}
		
		// Bundle values are applied last, so a position put there by onPause overrides the seeded
		// one.
		this.mStdInfo.setLat(mBundle.getString("lat", this.mStdInfo.getLat()));
		this.mStdInfo.setLon(mBundle.getString("lon", this.mStdInfo.getLon()));

		// This must run while initEntFlag is still true, so a first display in edit mode shows the
		// stored address instead of requesting a new one.
		setClassToDisplay(this.mStdInfo);
		this.initEntFlag = false;
		
		if(!this.mStdAllMode) {
			setStdTypeUi(this.mStdInfo.getType());
			// Because interfaceFlag is false until a touch, the selection callback this can cause
			// leaves the loaded sizes alone.
			spinner_std_type.setSelection(FisListStdType.getPos(this.mStdInfo.getType()));
		}
	}
	
	private void setAddressFromEditUi() {
		// Converts the typed X/Y, with the kept height mStdZ, into lat/lon and requests the
		// address for that point.
		double[] convertedValues = FisUtil.convertXYToLatLon(mActivity, mWorkInfo, false, et_x.getText().toString(), et_y.getText().toString(), mStdZ);
		getAddress(""+convertedValues[0], ""+convertedValues[1]);
	}
	
	/**
	 * Sends a req_type 2050 request with lat and lon through fisAddressOperation. The answer
	 * arrives in ariseGenEvent under FIS_LIST. Failures are only printed, and the address shown
	 * stays as it was.
	 */
	private void getAddress(String lat, String lon) {
		try {
			JSONObject contentsObject = new JSONObject();
			contentsObject.put("req_type", 2050);
	        contentsObject.put("lat", lat);
	        contentsObject.put("lon", lon);
	        
	        GLV.onNetworkArrow();
	        this.fisAddressOperation.Get_JobList(contentsObject);
	        GLV.offNetworkArrow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private OnSingleClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			switch(v.getId()) {
			case R.id.btn_select_map:
				// The views are copied into the record and stored under stdInfo, the key setInit
				// reads, before moving to the map screen.
				setDisplayToClass();
				mBundle.putSerializable("stdInfo", mStdInfo);
				view_interface.viewScreen(ConstantValue.DRAW_ADD_STD_MAP_VIEW, mBundle);
				break;
			case R.id.btn_select_drawing:
				try {
					// Drawing selection needs a decoded background file name. An empty name shows
					// a toast and the screen does not change.
					String drawFileName = Util.decodeDrawFileName(mWorkInfo.workBgFile);
					if ("".equals(drawFileName)) {
						Util.showToast(mActivity, R.string.no_selected_a_drawing_file);
						return;
					}
					
					setDisplayToClass();
					mBundle.putSerializable("stdInfo", mStdInfo);
					mBundle.putInt("CALL_TYPE", ConstantValue.CALL_TYPE_STD_ADD);
					mBundle.putInt("map_type", PolarisCommonOnCADMapFragment.CADMAP_DRAWING_FOR_ADD_STD);
					view_interface.viewScreen(ConstantValue.DRAWING_CADMAP_FOR_DESIGN_ADD_POINT, mBundle);
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_add:
				// A size of zero or less blocks saving. The number, imban and soban are then
				// checked for duplicates.
				double size = FisUtil.convertStrToDouble(et_std_size.getText().toString());
				if(size <= 0) {
					Util.showToast(mActivity, R.string.fis_no_standard_size);
					return;
				}
				
				String imban = et_imban.getText().toString().trim();
				String soban = et_soban.getText().toString().trim();
				int num = FisUtil.convertStrToInteger(et_std_num.getText().toString());
				
				// A conflict is another record (different idx) with the same trimmed imban, the
				// same soban and the same number. The idx test lets an edited record keep its own
				// number. For example, if idx 7 holds A/B/3, saving idx 9 as A/B/3 shows the
				// toast, while saving idx 7 unchanged passes.
				boolean isSameStdNum = false;
				for(int i=0; i<FisGlobal.standardList.size(); i++) {
					FisStandardVO vo = FisGlobal.standardList.get(i);
					if (imban.equals(vo.getImban()) && soban.equals(vo.getSoban())) {
						if (num == vo.getNum()) {
							if (mStdInfo.getIdx() != vo.getIdx()) {
								isSameStdNum = true;
								break;
							}
						}
					}
				}
				
				if (isSameStdNum) {
					Util.showToast(mActivity, R.string.fis_same_standard_number);
					return;
				}

				if (mEditMode) {
					editStdInfo();
				} else {
					addStdInfo();
				}
				break;
			case R.id.btn_cancel:
				view_interface.viewPreviousScreen();
				break;
			case R.id.ibtn_pos_refresh:
				refreshMyPosition();
				break;
			case R.id.tv_imban:
				// getImbanAndSobanList(true) gives the imban choices and false gives the soban
				// choices. An empty list shows a toast instead of the popup.
				Vector<String> imbanList = FisGlobal.getImbanAndSobanList(true);
				if (imbanList.size() <= 0) {
					Util.showToast(mActivity, R.string.fis_no_imban_list);
					return;
				}
				
				openSelectImbanAndSobanPopup(ConstantValueBase.getString(R.string.fis_select_imban),
						imbanList, et_imban.getText().toString().trim(), new FisSelectImbanAndSobanPopupDialog.DialogListener() {
					@Override
					public void dialogListener(int actionId, String result) {
						// The field changes only on the positive button with a non-empty result,
						// so cancelling keeps the typed text.
						if (actionId == DialogInterface.BUTTON_POSITIVE) {
							if (!StringUtils.isEmpty(result)) {
								et_imban.setText(result);
							}
						}
					}
				});
				break;
			case R.id.tv_soban:
				Vector<String> sobanList = FisGlobal.getImbanAndSobanList(false);
				if (sobanList.size() <= 0) {
					Util.showToast(mActivity, R.string.fis_no_soban_list);
					return;
				}
				
				openSelectImbanAndSobanPopup(ConstantValueBase.getString(R.string.fis_select_soban),
						sobanList, et_soban.getText().toString().trim(), new FisSelectImbanAndSobanPopupDialog.DialogListener() {
					@Override
					public void dialogListener(int actionId, String result) {
						if (actionId == DialogInterface.BUTTON_POSITIVE) {
							if (!StringUtils.isEmpty(result)) {
								et_soban.setText(result);
							}
						}
					}
				});
				break;
			}
		}
	};
	
	/**
	 * Loads stored size defaults into mStdInfo only, not into the views. Width, height and radius
	 * default to 20, 20 and 8. Type 0 reads FIS_STD_SIZE_RECT (default 400), and any other type
	 * reads FIS_STD_SIZE_CIRCLE (default 200).
	 */
	private void initStdSize(int type) {
		String w = pref.getString("FIS_STD_WIDTH", "20");
		String h = pref.getString("FIS_STD_HEIGHT", "20");
		String r = pref.getString("FIS_STD_RADIUS", "8");
		String size = "";
		if (type == 0) {
			size = pref.getString("FIS_STD_SIZE_RECT", "400");
		} else {
			size = pref.getString("FIS_STD_SIZE_CIRCLE", "200");
		}
		
		mStdInfo.setType(type);
		mStdInfo.setW(w);
		mStdInfo.setH(h);
		mStdInfo.setR(r);
		mStdInfo.setSize(size);
	}
	
	/**
	 * For type 0, size is locked and derived from width and height. For other types, size is
	 * editable and the radius is derived from it. Either way the derived field is refreshed from
	 * the current view text.
	 */
	private void setStdTypeUi(int type) {
		if (type == 0) {
			this.lin_std_type_rect.setVisibility(View.VISIBLE);
			this.lin_std_type_circle.setVisibility(View.GONE);
			et_std_size.setEnabled(false);
			
			String w = et_std_width.getText().toString();
			String h = et_std_height.getText().toString();
			String size = FisUtil.calcSizeByWH(w, h);
			et_std_size.setText(size);
		} else {
			this.lin_std_type_rect.setVisibility(View.GONE);
			this.lin_std_type_circle.setVisibility(View.VISIBLE);
			et_std_size.setEnabled(true);
			
			String size = et_std_size.getText().toString();
			String r = FisUtil.calcRadiusBySize(size);
			et_std_radius.setText(r);
		}
	}

	/**
	 * Saves the current type and view texts. Size goes to a key chosen by mStdInfo's type, so
	 * rectangle and circle sizes are remembered separately. commit writes synchronously, and it
	 * runs on every size-field change.
	 */
	private void setPrefStdSizeInfo() {
		edit.putInt("FIS_STD_TYPE", mStdInfo.getType());
		edit.putString("FIS_STD_WIDTH", et_std_width.getText().toString());
		edit.putString("FIS_STD_HEIGHT", et_std_height.getText().toString());
		edit.putString("FIS_STD_RADIUS", et_std_radius.getText().toString());
		
		if (mStdInfo.getType() == 0) {
			edit.putString("FIS_STD_SIZE_RECT", et_std_size.getText().toString());
		} else {
			edit.putString("FIS_STD_SIZE_CIRCLE", et_std_size.getText().toString());
		}
		
		edit.commit();
	}
	
	private void setClassToDisplay(FisStandardVO stdObj) {
		// With no record nothing is shown. With no work info only the number is shown, because
		// coordinates and EPSG depend on it.
		if (stdObj == null) {
			return;
		}
		
		et_std_num.setText(""+stdObj.getNum());
		
		if(mWorkInfo == null) {
			return;
		}
		
		mEpsg = "" + FisUtil.getWorkInfoToEpsg(mWorkInfo);
		String coordName = FisUtil.getEpsgToCoordStr(mActivity, mEpsg);
		et_std_coord.setText(coordName);
		
		et_imban.setText(stdObj.getImban());
		et_soban.setText(stdObj.getSoban());
		
		// The conversion returns X, Y and height as strings. The height is kept in mStdZ for the
		// reverse conversion. Setting X and Y here starts no lookup unless one of them has focus.
		String[] convertedCoords = FisUtil.convertLatLonToStrXY(mActivity, mWorkInfo, false, stdObj);
		et_x.setText(convertedCoords[0]);
		et_y.setText(convertedCoords[1]);
		mStdZ = convertedCoords[2];
		
		// Only the first display in edit mode uses the stored address. Every other display sends a
		// new lookup for the record's lat/lon.
		if (this.initEntFlag) {
			if(this.mEditMode) {
				tv_addr.setText(FisUtil.convertAddressToDisplay(stdObj.getAddress()));
			} else {
				getAddress(stdObj.getLat(), stdObj.getLon());
			}
		} else {
			getAddress(stdObj.getLat(), stdObj.getLon());
		}
		
		et_memo.setText(stdObj.getMemo());
		
		setStdSizeInfoUi(stdObj);
	}
	
	private void setStdSizeInfoUi(FisStandardVO stdObj) {
		if(stdObj == null) {
			return;
		}
		
		// Each value is parsed and reformatted with mSizeDec decimals. Each setText fires a
		// watcher that saves preferences, and the last call leaves all four new values stored.
		String size = Util.AppPointDecimalString(FisUtil.convertStrToDouble(stdObj.getSize()), mSizeDec);
		String w = Util.AppPointDecimalString(FisUtil.convertStrToDouble(stdObj.getW()), mSizeDec);
		String h = Util.AppPointDecimalString(FisUtil.convertStrToDouble(stdObj.getH()), mSizeDec);
		String r = Util.AppPointDecimalString(FisUtil.convertStrToDouble(stdObj.getR()), mSizeDec);
		
		et_std_size.setText(size);
		et_std_width.setText(w);
		et_std_height.setText(h);
		et_std_radius.setText(r);
	}
	
	/**
	 * Rebuilds mStdInfo from the views. X/Y go back to lat/lon/alt using mStdZ, and the type comes
	 * from the spinner position even when the spinner is hidden in all mode. The resulting
	 * position is also saved as RECENT_CUR_POS for the next new record.
	 */
	private void setDisplayToClass() {
		if (mStdInfo == null) {
			mStdInfo = new FisStandardVO();
		}
		
		int jobIdx = mWorkInfo.workIndex;
		int num = FisUtil.convertStrToInteger(et_std_num.getText().toString());
		String epsg = mEpsg;
		String imban = et_imban.getText().toString().trim();
		String soban = et_soban.getText().toString().trim();
		String x = et_x.getText().toString();
		String y = et_y.getText().toString();
		
		double[] convertedLatLons = FisUtil.convertXYToLatLon(mActivity, mWorkInfo, false, x, y, mStdZ);
		String lat = ""+convertedLatLons[0];
		String lon = ""+convertedLatLons[1];
		String alt = ""+convertedLatLons[2];
		
		edit.putString("RECENT_CUR_POS_LAT", lat);
		edit.putString("RECENT_CUR_POS_LON", lon);
		edit.commit();
		
		int type = FisListStdType.getIdx(spinner_std_type.getSelectedItemPosition());
		String size = et_std_size.getText().toString();
		String w = et_std_width.getText().toString();
		String h = et_std_height.getText().toString();
		String r = et_std_radius.getText().toString();
		String memo = et_memo.getText().toString();
		
		// Each call stamps the current time and sets comFlag to 0, so navigating to a map also
		// refreshes these fields.
		Date regDate = new Date();
		
		mStdInfo.setJobIdx(jobIdx);
		mStdInfo.setNum(num);
		mStdInfo.setImban(imban);
		mStdInfo.setSoban(soban);
		mStdInfo.setLat(lat);
		mStdInfo.setLon(lon);
		mStdInfo.setAlt(alt);
		mStdInfo.setEpsg(epsg);
		mStdInfo.setType(type);
		mStdInfo.setW(w);
		mStdInfo.setH(h);
		mStdInfo.setR(r);
		mStdInfo.setSize(size);
		mStdInfo.setRegDate(regDate);
		mStdInfo.setMemo(memo);
		mStdInfo.setComFlag(0);
		mStdInfo.setMemo(memo);
		mStdInfo.setAddress(mAddr);
	}
	
	/**
	 * Online, the record is sent as {"contents":[record]} through Add_Job, and the progress dialog
	 * stays up until ariseGenEvent handles FIS_ADD. Offline, it is inserted into FisStandardDB,
	 * then actionAddStd runs with the record's current idx if the insert succeeded, and the dialog
	 * is dismissed either way.
	 */
	private void addStdInfo() {
		try
		{
			setDisplayToClass();
			
			view_interface.showProgressDialog(getString(R.string.add_msg));
			if(!app.isOffWork())
			{
				JSONArray arrObj = new JSONArray();
				JSONObject item = mStdInfo.convertClassToJson(null);
				arrObj.put(item);
				
				JSONObject contentsObject = new JSONObject();
				contentsObject.put("contents", arrObj);
				
				fisStdOperation.Add_Job(contentsObject);
			}
			else
			{
				boolean rs = FisStandardDB.insertData(mActivity, mStdInfo);
				if(rs)
				{
					actionAddStd(mStdInfo.getIdx()+"");
				}
				view_interface.dismissProgressDialog();
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void editStdInfo() {
		try {
			setDisplayToClass();
			
			// In all mode, width and height become the square root of the size rounded to one
			// decimal, the radius "0" and the type 0. For example, size 400 gives width and height
			// "20.0".
			if (this.mStdAllMode) {
				double all_size = FisUtil.convertStrToDouble(mStdInfo.getSize());
				double w = Util.AppPointDecimal(Math.sqrt(all_size), 1);
				double h = Util.AppPointDecimal(Math.sqrt(all_size), 1);
				
				mStdInfo.setW(""+w);
				mStdInfo.setH(""+h);
				mStdInfo.setR("0");
				mStdInfo.setType(0);
			}
			
			// As in addStdInfo, online saving leaves the dialog to ariseGenEvent (FIS_MOD), and
			// offline saving dismisses it here.
			view_interface.showProgressDialog(getString(R.string.mod_msg));
			if(!app.isOffWork())
			{
				JSONArray arrObj = new JSONArray();
				JSONObject item = mStdInfo.convertClassToJson(null);
				arrObj.put(item);
				JSONObject contentsObject = new JSONObject();
				contentsObject.put("contents", arrObj);
				fisStdOperation.Mod_Job(contentsObject);
			}
			else
			{
				boolean rs = FisStandardDB.updateData(mActivity, mStdInfo);
				if(rs)
				{
					actionModStd();
				}
				view_interface.dismissProgressDialog();
			}
		} catch(Exception e) {
			e.printStackTrace();
			view_interface.dismissProgressDialog();
		}
	}
	
	/**
	 * The server's or database's id string becomes the record's idx. The record is appended to
	 * FisGlobal.standardList, the list is reordered and the screen returns.
	 */
	private void actionAddStd(String insertId) {
		int idx = FisUtil.convertStrToInteger(insertId);
		mStdInfo.setIdx(idx);
		
		FisGlobal.standardList.add(mStdInfo);
		FisGlobal.orderStdList();
		
		view_interface.viewPreviousScreen();
	}
	
	private void actionModStd() {
		// If no list entry has this idx (-1), the list is left unchanged, but it is still
		// reordered and the screen still returns.
		int idx = FisGlobal.getStdPosFromIdx(mStdInfo.getIdx());
		if(idx != -1) {
			FisGlobal.standardList.set(idx, mStdInfo);
		}
		
		FisGlobal.orderStdList();
		
		view_interface.viewPreviousScreen();
	}
	
	/**
	 * Uses the last NMEA fix. With no fix, or with an empty lat or lon, a toast is shown.
	 * Otherwise a measurepoint built with the work's display and coordinate settings turns it into
	 * X/Y with 3 decimals and an address lookup. mStdInfo itself changes only at the next
	 * setDisplayToClass.
	 */
	private void refreshMyPosition() {
		try {
			if(FisGlobal.getLastNmeaData() == null) {
				Util.showToast(mActivity, R.string.there_is_no_current_location_info_so_it_cannot_be_update);
			} else {
				NmeaDataVO nmeaData = FisGlobal.getLastNmeaData();
				if(!nmeaData.getLon().equals("") && !nmeaData.getLat().equals("")) {
					measurepoint mpoint = new measurepoint();
					
					mpoint.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
					mpoint.setWorkCoord(app.getCurrentWorkInfo().workCoord);
					mpoint.setLatNmeaOne(Util.convertStrToDouble(nmeaData.getLat()));
					mpoint.setLonNmeaOne(Util.convertStrToDouble(nmeaData.getLon()));
					mpoint.autoCalcNmeaToOne();
					mpoint.autoCalcByOne();
					
					String x = Util.AppPointDecimalString(mpoint.getOriginX(), 3);
					String y = Util.AppPointDecimalString(mpoint.getOriginY(), 3);
					
					et_x.setText(x);
					et_y.setText(y);
					
					getAddress(""+mpoint.getLatO(), ""+mpoint.getLonO());
				} else {
					Util.showToast(mActivity, R.string.found_current_location_try_again);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the popup only when a fragment manager exists and no dialog with the same tag is
	 * already attached, so a repeated tap does not stack two popups.
	 */
	private void openSelectImbanAndSobanPopup(String title, Vector<String> list, String initStr, FisSelectImbanAndSobanPopupDialog.DialogListener listener) {
		try {
			FragmentManager fm = getFragmentManager();
			if (fm != null && fm.findFragmentByTag(FisSelectImbanAndSobanPopupDialog.TAG) == null) {
				FisSelectImbanAndSobanPopupDialog dialog = new FisSelectImbanAndSobanPopupDialog();
				dialog.setTitle(title);
				dialog.setList(list);
				dialog.setInitStr(initStr);
				dialog.setDialogListener(listener);
				dialog.show(fm, FisSelectImbanAndSobanPopupDialog.TAG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only actionCode 10400 is handled. If logoutConcurrent returns true for the return code,
	 * processing stops. An empty message becomes an empty JSON object, so cmd and ans default to
	 * "". Any exception dismisses the progress dialog.
	 */
	@Override
	public void ariseGenEvent(senderObject sender_obj, String url_str, int actionCode) {
		Log.i(TAG, "####  str = " + url_str + ", action = " + actionCode);
		
        int maincmd = actionCode;
		if(maincmd == 10400){
			if(app.logoutConcurrent(sender_obj.getRetCode(),getActivity())){
				return;
			}
			
			try {
				JSONObject json;
				String result = sender_obj.getRetMessage();
				if ("".equals(result)) {
					json = new JSONObject();
				} else {
					json = new JSONObject(result);
				}
				String cmd = "";
				if(json.has("cmd")) {
					cmd = json.getString("cmd");
				}
				String ans = "";
				if(json.has("ans")) {
					ans = json.getString("ans");
				}
				
		        int actionValue = sender_obj.getSubActionCode();
		        switch (actionValue){
		        // address lookup response
		        case constraints.ACTIONCODE.FIS_LIST:
		        	// A FIS_LIST answer is used only if its cmd equals the cmd of FisUrl.address,
		        	// so other list answers leave the address alone.
		        	if(FisUrl.address.get("cmd").equals(cmd)) {
				        int retCode = sender_obj.getRetCode();
				        switch (retCode){
				        case constraints.RETCODE.SUCCESS:
				        	try {
				        		Vector retObject = sender_obj.getRetObject();
				        		if(retObject != null && retObject.size() > 0) {
					        		// The first returned object is read as a JSON array, and only
					        		// the first element's fullAddress is used. An empty array or
					        		// an empty address keeps the previous one, and a missing key
					        		// throws and is printed.
					        		JSONArray objectArray = new JSONArray(FisUtil.convertStr(retObject.get(0)));
									if (objectArray.length() > 0) {
										JSONObject objectVO = objectArray.getJSONObject(0);
										String address = objectVO.getString("fullAddress");
										if (address != null && !"".equals(address)) {
											this.mAddr = address;
											tv_addr.setText(FisUtil.convertAddressToDisplay(this.mAddr));
										}
									}
				        		}
				        	} catch(Exception e) {
				        		e.printStackTrace();
				        	}
				            break;
				        case constraints.RETCODE.FAIL:
				        	try {
				        		this.mAddr = "";
				        		tv_addr.setText("");
				        	} catch(Exception e) {
				        		e.printStackTrace();
				        	}
				        	break;
				        }
		        	}
		            break;
		        // standard add response
		        case constraints.ACTIONCODE.FIS_ADD:
		        	int retCode = sender_obj.getRetCode();
				        switch (retCode){
				        case constraints.RETCODE.SUCCESS:
				        	try {
				        		// On success, ans carries the new record's id, which actionAddStd
				        		// stores as its idx.
				        		actionAddStd(ans);
				        		view_interface.dismissProgressDialog();
				        	} catch(Exception e) {
				        		e.printStackTrace();
				        	}
				            break;
				        case constraints.RETCODE.FAIL:
				        	try {
				        		Util.showToastForLibResponse(mActivity, sender_obj);
				        		view_interface.dismissProgressDialog();
				        	} catch(Exception e) {
				        		e.printStackTrace();
				        	}
				            break;
				        }
		        	break;
		        // standard modify response
		        case constraints.ACTIONCODE.FIS_MOD:
					int mod_retCode = sender_obj.getRetCode();
			        switch (mod_retCode) {
			        case constraints.RETCODE.SUCCESS:
			        	try {
			        		// The list entry is replaced by the edited clone only after the server
			        		// confirms the change.
			        		actionModStd();
			        		view_interface.dismissProgressDialog();
			        	} catch(Exception e) {
			        		e.printStackTrace();
			        	}
			        	break;
			        case constraints.RETCODE.FAIL:
			        	try {
			        		view_interface.dismissProgressDialog();
			        		Util.showToast(mActivity, R.string.error_retry);
			        	} catch(Exception e) {
			        		e.printStackTrace();
			        	}
			        	break;
			        }
		        	break;
		        }
			} catch(Exception e)
			{
				e.printStackTrace();
				view_interface.dismissProgressDialog();
			}
		}
	}
}
