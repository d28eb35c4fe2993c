/*
 * Builds a settings screen whose spinners, checkbox and radio group take their starting state from
 * shared preferences and write each change straight back with a synchronous commit. The unit
 * spinners also update the display formats of the application's current work info. onCreateView
 * runs setInit, setView and setFunc in that order, because the views need the adapters and the
 * restore step needs the views. A file-path spinner fills a list with files from the matching
 * local folder, and a download button opens the server file list when the device is online.
 * Job-list requests go through a workoperation, and its replies come back to ariseGenEvent.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fileexplorer.FileExplorer;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.GLVNetworkState;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class BaseSettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener, magnetListner{

	public static final String TAG = BaseSettingsFragment.class.getName();
	private SmartMGApplication app;
	private ViewInterface view_interface;
	/**
	 * Preferences and editor come from the application's preferences manager; every listener below
	 * writes through edit and commits at once.
	 */
	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;
	/**
	 * Sends job requests to the application's library instance; this fragment is its event
	 * listener, so replies land in ariseGenEvent.
	 */
	workoperation work_operation = null;
	workinfo m_work_info = null;
	EditText et_input_base_save_path = null;
	CheckBox ckb_upload_photo_server = null;
	Spinner spinner_language, spinner_unit, spinner_angle, spinner_distance, spinner_coordinate, spinner_file_path;
	ImageView ic_path_setting;
	
	ArrayAdapter<CharSequence> adapter_language = null;
	ArrayAdapter<CharSequence> adapter_base_unit = null;
	/**
	 * The angle, distance and coordinate adapters load the same base_adc array but are separate
	 * instances, one per spinner.
	 */
	ArrayAdapter<CharSequence> adapter_angle = null;
	ArrayAdapter<CharSequence> adapter_distance = null;
	ArrayAdapter<CharSequence> adapter_coord = null;
	ArrayAdapter<CharSequence> adapter_local_file_path = null;
	
	/**
	 * Lists the files of the folder picked in spinner_file_path and is refilled by initFileList.
	 */
	BaseListViewAdapter mAdapter = null;
	ListView listview_file_down = null;
	
	private RadioGroup rg_gps = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity implements ViewInterface; the
		// download button relies on this reference.
		view_interface = (ViewInterface)activity;
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_settings_fragment, null);
        // An exception in any of the three setup steps is only printed, so the returned view may
        // be partly wired.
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
    
    private void setInit() throws Exception {
		app = (SmartMGApplication)getActivity().getApplication();
		work_operation = new workoperation(((SmartMGApplication)getActivity().getApplicationContext()).getMagnet_libmain());
		work_operation.setEventListener(this);
		m_work_info		= new workinfo();
		
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		adapter_language = ArrayAdapter.createFromResource(getActivity(), R.array.language, R.layout.spinner_custom_item);
		adapter_language.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_base_unit = ArrayAdapter.createFromResource(getActivity(), R.array.base_unit, R.layout.spinner_custom_item);
		adapter_base_unit.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_angle = ArrayAdapter.createFromResource(getActivity(), R.array.base_adc, R.layout.spinner_custom_item);
		adapter_angle.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_distance = ArrayAdapter.createFromResource(getActivity(), R.array.base_adc, R.layout.spinner_custom_item);
		adapter_distance.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_coord = ArrayAdapter.createFromResource(getActivity(), R.array.base_adc, R.layout.spinner_custom_item);
		adapter_coord.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		adapter_local_file_path = ArrayAdapter.createFromResource(getActivity(), R.array.local_file_path, R.layout.spinner_custom_item);
		adapter_local_file_path.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
		
		mAdapter = new BaseListViewAdapter(getActivity());
    }
    
    private void setView(View v) throws Exception {
    	
    	LinearLayout main_root_view = (LinearLayout)v.findViewById(R.id.main_root_view);
    	spinner_language = (Spinner)v.findViewById(R.id.spinner_language);
    	spinner_language.setAdapter(adapter_language);
    	spinner_language.setOnItemSelectedListener(this);
    	spinner_unit = (Spinner)v.findViewById(R.id.spinner_unit);
    	spinner_unit.setAdapter(adapter_base_unit);
    	spinner_unit.setOnItemSelectedListener(this);
    	spinner_angle = (Spinner)v.findViewById(R.id.spinner_angle);
    	spinner_angle.setAdapter(adapter_angle);
    	spinner_angle.setOnItemSelectedListener(this);
    	spinner_distance = (Spinner)v.findViewById(R.id.spinner_distance);
    	spinner_distance.setAdapter(adapter_distance);
    	spinner_distance.setOnItemSelectedListener(this);
    	spinner_coordinate = (Spinner)v.findViewById(R.id.spinner_coordinate);
    	spinner_coordinate.setAdapter(adapter_coord);
    	spinner_coordinate.setOnItemSelectedListener(this);
    	ic_path_setting = (ImageView)v.findViewById(R.id.ic_path_setting);
    	// Opens FileExplorer under request code 1; the chosen path returns to onActivityResult,
    	// which only shows it in a toast.
    	ic_path_setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FileExplorer.class);
				intent.putExtra("base_path", AppPath.AppDownloadsPath);
				intent.putExtra("select_type", 10);
				String root_path = AppPath.RootPath + File.separator + AppPath.PathAppName;
				intent.putExtra("root_path", root_path);
				startActivityForResult(intent, 1);
			}
		});
    	ckb_upload_photo_server = (CheckBox)v.findViewById(R.id.ckb_upload_photo_server);
    	// Writes the flag on every toggle, including the one caused by setChecked in InitView when
    	// the stored value is true.
    	ckb_upload_photo_server.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edit.putBoolean("FIS_UPLOAD_PHOTO_ACTIVATION", isChecked);
				edit.commit();
			}
		});
    	et_input_base_save_path = (EditText)v.findViewById(R.id.et_input_base_save_path);
    	et_input_base_save_path.setText(AppPath.viewDownloadFilePath);
    	
    	spinner_file_path = (Spinner)v.findViewById(R.id.spinner_file_path);
    	spinner_file_path.setAdapter(adapter_local_file_path);
    	spinner_file_path.setOnItemSelectedListener(this);
    	listview_file_down = (ListView)v.findViewById(R.id.listview_file_down);
    	listview_file_down.setAdapter(mAdapter);
    	
    	// The click listener is a field initialized with the fragment object, so it already exists
    	// when onCreateView runs.
    	v.findViewById(R.id.btn_file_down).setOnClickListener(listener);
    	
    	rg_gps = (RadioGroup)v.findViewById(R.id.rg_gps);
    	rg_gps.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stores a fixed value per button: rbtn_gps_10 gives 0.1, rbtn_gps_5 gives 0.2 and
				// rbtn_gps_1 gives 1.0; an unknown id stores nothing but still commits.
				switch(checkedId) {
					case R.id.rbtn_gps_10:
						edit.putFloat("SET_HZ_GPS", 0.1f);
						break;
					case R.id.rbtn_gps_5:
						edit.putFloat("SET_HZ_GPS", 0.2f);
						break;
					case R.id.rbtn_gps_1:
						edit.putFloat("SET_HZ_GPS", 1.0f);
						break;
				}
				
				edit.commit();
			}
		});
    	
    }
    
    private void setFunc() throws Exception {
    	// Restores widget state first, then requests the job list with an empty listpage; the
    	// reply arrives later in ariseGenEvent.
    	InitView();
		listpage	p_list = new listpage();
		
		work_operation.Get_JobList(p_list);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
			case 1:
				// Only request code 1 with RESULT_OK is handled; the selected path arrives under
				// GetFileName and is shown, not stored.
				if(resultCode == Activity.RESULT_OK){
					String select_path = data.getStringExtra("GetFileName");
					Toast.makeText(getActivity(), "SELECT = " +select_path, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
    
    private void InitView() throws Exception {
		// Each key falls back to a default when unset; spinners are positioned with getPosition of
		// the stored text, so the stored text must equal an array entry exactly.
		String language = pref.getString("LANGUAGE", "한국어");
		String base_unit = pref.getString("BASE_UNIT", "ddd.mmss");
		String angle_unit = pref.getString("ANGLE_UNIT", "0.00");
		String distance_unit = pref.getString("DISTANCE_UNIT", "0.000");
		String coord_unit = pref.getString("COORDINATES_UNIT", "0.000");
		boolean upload_photo = pref.getBoolean("FIS_UPLOAD_PHOTO_ACTIVATION", false);

		// Changing a spinner's position here can also reach onItemSelected, which writes the same
		// text back and refreshes the work display formats.
		spinner_language.setSelection(adapter_language.getPosition(language));
		spinner_unit.setSelection(adapter_base_unit.getPosition(base_unit));
		spinner_angle.setSelection(adapter_angle.getPosition(angle_unit));
		spinner_distance.setSelection(adapter_distance.getPosition(distance_unit));
		spinner_coordinate.setSelection(adapter_coord.getPosition(coord_unit));
		ckb_upload_photo_server.setChecked(upload_photo);
		// On first creation the file-path spinner still has its default selection, the first entry
		// of local_file_path, so the list shows that folder.
		String select_file_path = spinner_file_path.getSelectedItem().toString();
		initFileList(select_file_path);
		
		// Exact float comparison works because the radio listener stores these same three float
		// literals; the default 0.2 checks rbtn_gps_5, and any other stored value leaves no button
		// checked.
		float hz_gps = pref.getFloat("SET_HZ_GPS", 0.2f);
		if(hz_gps == 0.1f) {
			rg_gps.check(R.id.rbtn_gps_10);
		} else if(hz_gps == 0.2f) {
			rg_gps.check(R.id.rbtn_gps_5);
		} else if(hz_gps == 1.0f) {
			rg_gps.check(R.id.rbtn_gps_1);
		}
    }

    private void initFileList(String path) {
    	// Clears the old entries before refilling, so switching folders never mixes two lists.
    	mAdapter.removeItemAll();
    	String select_path = "";
    	
    	// The label is tested by substring against six keywords in this order, and the first hit
    	// picks the AppPath folder; a label that matches none leaves select_path empty.
    	if(path.contains("도면")) {
    		select_path = AppPath.DrawingsFilePath;
    	} else if(path.contains("지역좌표화")) {
    		select_path = AppPath.CalibrationFilePath;
    	} else if(path.contains("설정")) {
    		select_path = AppPath.SetupFilePath;
    	} else if(path.contains("성과")) {
    		select_path = AppPath.AchieveDataPath;
    	} else if(path.contains("데이터")) {
    		select_path = AppPath.DataFilePath;
    	} else if(path.contains("계획")) {
    		select_path = AppPath.DesignDataPath;
    	}
    	File file_obj = new File(select_path);
    	// listFiles returns null when the path is not a readable directory, which the next check
    	// handles.
    	File file_arr[] = file_obj.listFiles();
    	// missing or unreadable folder: show an empty list
    	if(file_arr == null) {
    		mAdapter.refresh();
    		return;
    	}
    	// File.compareTo orders by full path, and all entries share one parent folder, so this
    	// sorts them by name.
    	Arrays.sort(file_arr);
    	for(int i=0; i<file_arr.length; i++) {
    		// Keeps the absolute path alongside the name, though a row shows only the name.
    		fileItem item = new fileItem(file_arr[i].getName(), file_arr[i].getAbsolutePath());
    		mAdapter.addItem(item);
    	}
    	mAdapter.refresh();
    }
    
    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Skips callbacks that arrive without an item view.
		if(view == null) return;
		try {
			String text = parent.getSelectedItem().toString();
			Log.i(TAG, "#### onItemSelected view.getId() = "+view.getId()+", position = "+position);
			// Dispatches on the spinner id; each unit case commits the text and then updates the
			// matching field of the application's current work info.
			switch(parent.getId()) {
				case R.id.spinner_language:
					edit.putString("LANGUAGE", text);
					edit.commit();
					break;
				case R.id.spinner_unit:
					edit.putString("BASE_UNIT", text);
					edit.commit();
					// The base unit text becomes the position format unchanged, while the three
					// cases below pass their text through Util.setUnitValue first.
					app.getCurrentWorkInfo().workDisplay.PositionFormat = text;
					break;
				case R.id.spinner_angle:
					edit.putString("ANGLE_UNIT", text);
					edit.commit();
					app.getCurrentWorkInfo().workDisplay.angleFormat = Util.setUnitValue(text);
					break;
				case R.id.spinner_distance:
					edit.putString("DISTANCE_UNIT", text);
					edit.commit();
					app.getCurrentWorkInfo().workDisplay.distanceFormat = Util.setUnitValue(text);
					break;
				case R.id.spinner_coordinate:
					edit.putString("COORDINATES_UNIT", text);
					edit.commit();
					app.getCurrentWorkInfo().workDisplay.coordFormat = Util.setUnitValue(text);
					break;
				case R.id.spinner_file_path:
					// Selecting a folder only refills the file list; the choice is not saved to
					// preferences.
					String select_file_path = spinner_file_path.getSelectedItem().toString();
					initFileList(select_file_path);
					break;
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Maps a printf pattern back to its sample text, e.g. "%.3f" becomes "0.000"; any other input,
     * such as "%d", returns an empty string.
     */
    private String getUnitValue(String str) {
    	String value = "";
    	if(str.equals("%")) {
    		value = "0";
    	} else if(str.equals("%.1f")){
    		value = "0.0";
    	} else if(str.equals("%.2f")){
    		value = "0.00";
    	} else if(str.equals("%.3f")){
    		value = "0.000";
    	} else if(str.equals("%.4f")){
    		value = "0.0000";
    	}
    	
    	return value;
    }
    
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@Override
	public void ariseGenEvent(senderObject sender,String str,int action){
		
		Log.i(TAG, "####  str = "+str+", action = "+action);
		
		String message = null;

		// Only action 10400 is handled; logoutConcurrent gets the return code first, and when it
		// returns true nothing more is done.
		if(action==10400){
			if(app.logoutConcurrent(sender.getRetCode(), getActivity())) {
				return;
			}
			
			// For WORKLIST, WORKMOD and WORKGET, a FAIL reply is shown as a toast of the message
			// plus the return code, inside a try so a failing toast cannot escape the callback.
			switch(sender.getSubActionCode()){
			
			case constraints.ACTIONCODE.WORKLIST:
				switch(sender.getRetCode()){
					case constraints.RETCODE.FAIL:
						try {
							message = sender.getMessage();
							message += ", retCode = "+sender.getRetCode();
							Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case constraints.RETCODE.SUCCESS:
						if(sender != null) {
							sender.getRetObject();
						}
						break;
			        default:
			        	break;
			   }
			   // ends the 1200 handling here
			   break;
		   case constraints.ACTIONCODE.WORKMOD:
				switch(sender.getRetCode()){
						case constraints.RETCODE.FAIL:
							try {
								message = sender.getMessage();
								message += ", retCode = "+sender.getRetCode();
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
				}
				break;
		   case constraints.ACTIONCODE.WORKGET:
					switch(sender.getRetCode()){
					case constraints.RETCODE.FAIL:
						try {
							message = sender.getMessage();
							message += ", retCode = "+sender.getRetCode();
							Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case constraints.RETCODE.SUCCESS:
						if(sender ==null) return;
							try {
								// The WORKGET success payload is cast to a Vector of workinfo; an
								// empty vector returns early, and a payload of the wrong type is
								// caught below.
								Vector<workinfo> vector = (Vector<workinfo>)sender.getRetObject();
			                    if(vector.size()<=0) return;
			                    
			                    workinfo getinfo = vector.elementAt(0);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						
						break;
					}
					break;
			}
		}
	}
	
	/**
	 * List adapter over fileItem entries; callers fill it with removeItemAll and addItem, then
	 * call refresh to redraw it.
	 */
	public class BaseListViewAdapter extends BaseAdapter {
		private Context context = null;
	    private LayoutInflater inflater = null;
		
		private ArrayList<fileItem> list_data = new ArrayList<fileItem>();
		
		public BaseListViewAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		public void addItem(fileItem item) {
			list_data.add(item);
		}
		
		public void removeItem(int i) {
			list_data.remove(i);
			refresh();
		}
		
		/**
		 * notifyDataSetChanged makes the ListView query getCount and getView again.
		 */
		public void refresh() {
			mAdapter.notifyDataSetChanged();
		}
		
		public void removeItemAll() {
			list_data.clear();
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

		@Override
		public View getView(int pos, View v, ViewGroup parent) {
			// Reuses a recycled row and takes its ViewHolder from the tag, inflating add_file_item
			// only when no row is passed in.
			View view = v;
			ViewHolder holder = null;
	        if (view == null) {
	        	holder = new ViewHolder();
	        	view = inflater.inflate(R.layout.add_file_item, null);
	        	
	        	holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
	        	holder.tv_file_name = (TextView) view.findViewById(R.id.tv_file_name);
	        	
	            view.setTag(holder);
	        } else {
	            holder = (ViewHolder) view.getTag();
	        }
	        fileItem item = list_data.get(pos);
	        // Rows are numbered from one, so position 0 shows "1. ".
	        holder.tv_num.setText((pos+1)+". ");
	        holder.tv_file_name.setText(item.getFile_name());
			
			return view;
		}
	}
	/**
	 * Holds a file's name and absolute path, both fixed at construction.
	 */
	class fileItem {
		private String file_name = "";
		private String file_path = "";
		
		public fileItem(String file_name, String file_path) {
			this.file_name = file_name;
			this.file_path = file_path;
		}
		
		public String getFile_name() {
			return file_name;
		}
		
		public String getFile_path() {
			return file_path;
		}
	}
	/**
	 * Caches the two text views of a row so getView avoids repeated findViewById calls.
	 */
	public class ViewHolder {
		public TextView tv_num = null;
		public TextView tv_file_name = null;
	}
	/**
	 * Handles the download button: offline it shows a toast, and online it passes the selected
	 * folder label under local_file_path to the host's SERVER_FILE_LIST screen.
	 */
	private View.OnClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			
			switch(v.getId()) {
				case R.id.btn_file_down:
					if(!GLVNetworkState.isConnected()) {
						Toast.makeText(getActivity(), R.string.offline_work_not_used, Toast.LENGTH_SHORT).show();
					} else {
						String str_list_data = spinner_file_path.getSelectedItem().toString();
						Bundle bundle = new Bundle();
						bundle.putString("local_file_path", str_list_data);
						view_interface.viewScreen(ConstantValue.SERVER_FILE_LIST, bundle);
					}
					break;
			}
		}
	};

}
