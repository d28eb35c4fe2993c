/*
 * Shows a table of common online layers with checkboxes next to the current work's drawing file.
 * From it the user saves which layers are checked, opens the drawing on a map screen or in an
 * external app, clears the drawing, or moves to the file list and layer download screens. On
 * creation it wires the app object and a layeroperation, whose replies come back through
 * ariseGenEvent. It then builds the header and layer rows and fills in the file name, the work
 * name and the saved checks. Row clicks arrive as Messages on table_row_handler, and checked
 * layers are stored in preferences under CHECK_COMMON_LAYERS as indexes joined with "|".
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.layeroperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListCommonOnlineLayer;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.NetworkUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.map.OfflineDrawingMapFragment;
import com.quadaro.smfs.view.map.PolarisCommonOnMapFragment;
import com.quadaro.smfs.view.work.WorkInfoPopupDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class LayerManagementFragment extends Fragment implements magnetListner  {
	final static String TAG = LayerManagementFragment.class.getSimpleName();

	Activity mActivity = null;
	SmartMGApplication app = null;
	layeroperation layer_operation = null;
	ViewInterface view_interface;

	TextView tv_current_work_name = null, tv_file_name = null;

	private TableLayout table_menu = null, table_list = null;

	/**
	 * Layer names in the order given by FisListCommonOnlineLayer.getStrList(); index i here is
	 * also the child index in table_list and the row's pos.
	 */
	Vector<String> layer_vec = null;
	
	String select_d_file_name = "", select_d_file_path = "";

	/**
	 * Set when the drawing is cleared, so the next successful LAYERMOD reply keeps the user on
	 * this screen; that reply resets it.
	 */
	boolean cancel_map_flag = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement ViewInterface, otherwise this cast throws
		// ClassCastException when the fragment attaches.
		mActivity = (Activity)context;
		view_interface = (ViewInterface) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.layer_managerment_fragment, null);

		// Order matters: setInit supplies app and layer_operation, setView looks up the widgets,
		// and setFunc needs both; an exception at any step is printed and the partly built view is
		// still returned.
		try {
			setInit();
			setView(v);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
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
		app=(SmartMGApplication)mActivity.getApplicationContext();		
		// Registering this fragment as listener routes the replies to Mod_Job requests into
		// ariseGenEvent.
		layer_operation = new layeroperation(app.getMagnet_libmain());
		layer_operation.setEventListener(this);
	}

	private void setView(View v) throws Exception {
		LinearLayout main_root_view = (LinearLayout)v.findViewById(R.id.main_root_view);

		v.findViewById(R.id.iv_show_selected_work_info).setOnClickListener(listener);
		v.findViewById(R.id.btn_apply).setOnClickListener(listener);
		v.findViewById(R.id.btn_close).setOnClickListener(listener);
		v.findViewById(R.id.lin_add_file).setOnClickListener(listener);
		v.findViewById(R.id.btn_view_rmap).setOnClickListener(listener);
		v.findViewById(R.id.btn_view_omap).setOnClickListener(listener);
		v.findViewById(R.id.btn_view_offmap).setOnClickListener(listener);
		v.findViewById(R.id.btn_cancel_map).setOnClickListener(listener);
		v.findViewById(R.id.btn_public_layer_download).setOnClickListener(listener);
		
		tv_current_work_name = (TextView)v.findViewById(R.id.tv_current_work_name);
		tv_file_name = (TextView)v.findViewById(R.id.tv_file_name);
		table_menu = (TableLayout)v.findViewById(R.id.table_menu); 
		table_list = (TableLayout)v.findViewById(R.id.table_list); 
	}

	private void setFunc() throws Exception {
		// The header row must exist before requestLayerList runs, because it reads the header as
		// child 0 of table_menu.
		initTableMenuView(); 
		initTableListView(); 
		// viewDrawingFile and checkCurrentWork write into the TextViews found in setView.
		viewDrawingFile();
		checkCurrentWork();
		requestLayerList();
	}

	private void initTableMenuView() throws Exception {
		LayerTableRow h_row = new LayerTableRow(mActivity.getApplicationContext(), table_row_handler);
		TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
		table_menu.addView(h_row, params);
	}

	private void initTableListView() throws Exception {
		// Each row gets its loop index as position, and checkAction matches that against the child
		// index, so rows must stay in this order.
		layer_vec = new Vector<String>(FisListCommonOnlineLayer.getStrList());
		for(int i=0; i<layer_vec.size(); i++) { 
			LayerTableRow i_row = new LayerTableRow(mActivity.getApplicationContext(), 
					table_row_handler, layer_vec.elementAt(i), i);
			TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			table_list.addView(i_row, params); 
		}
	}
	
	private void checkCurrentWork() throws Exception {
		String current_work_name = app.getCurrentWorkName();
		// An empty work name leaves the TextView unchanged.
		if(!current_work_name.equals("")) {
			tv_current_work_name.setText(current_work_name);
		}
	}

	private void requestLayerList() {
		try {
			// The default applies when nothing has been saved yet; entries are
			// FisListCommonOnlineLayer indexes, not row positions.
			String CHECK_COMMON_LAYERS = app.getPreferencesManager().getSharedPreferences().getString("CHECK_COMMON_LAYERS", "0|5|9|10|11");
			// A limit of -1 keeps trailing empty fields, so "3|" yields two entries.
			Vector<String> check_layers = new Vector<String>(Arrays.asList(CHECK_COMMON_LAYERS.split("\\|", -1)));
			if(check_layers.size() > 0) { 
				// Only the counts are compared: a saved list as long as the layer list ticks the
				// header row and every row.
				if(layer_vec.size()==check_layers.size()) {// every layer saved: check the header row
					LayerTableRow check_all_table_row = (LayerTableRow)table_menu.getChildAt(0); 
					check_all_table_row.setChecked(true); 
					for(int i=0; i<table_list.getChildCount(); i++) {
						((LayerTableRow)table_list.getChildAt(i)).setChecked(true);
					}
				}else {
					// Each saved index is turned back into a layer name, and the first row with
					// that name is ticked; for example, "5" ticks the row whose name equals
					// getStrFromIdx(5). An entry that is not a number throws
					// NumberFormatException, and the catch ends the pass with only the earlier
					// matches ticked.
					for(int i=0; i<check_layers.size(); i++) {
						String idx_str = check_layers.elementAt(i);

						for(int j=0; j<table_list.getChildCount(); j++) {
							LayerTableRow check_table_row = (LayerTableRow)table_list.getChildAt(j); 
							if( FisListCommonOnlineLayer.getStrFromIdx(Integer.parseInt(idx_str)).equals(check_table_row.getLayerName()) ) {
								check_table_row.setChecked(true);
								break;
							}
						}
					}
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives clicks posted by LayerTableRow: "view" tells the kind, "pos" gives the row for a
	 * data-row click, and the key "200" holds the header checkbox state.
	 */
	public Handler table_row_handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			Bundle bun = msg.getData();
			int select_view = bun.getInt("view");
			if(select_view == LayerTableRow.VIEW_CHECKBOX) {

				checkAction(bun.getInt("pos"));

			}else if(select_view == LayerTableRow.MENU_CHECKBOX) {

				for(int i=0; i<table_list.getChildCount(); i++) { // 전체선택, 전체해제 only 전체선택 변경시 
					LayerTableRow table_row = (LayerTableRow)table_list.getChildAt(i); 
					// Every row follows the header's new state, so unchecking the header clears
					// all rows; a single-row change does not update the header.
					table_row.setChecked(bun.getBoolean(String.valueOf(LayerTableRow.MENU_CHECKBOX))); 
				}

			}
		}
	};

	/**
	 * Returns true whenever the put and commit calls complete without throwing.
	 */
	private boolean saveCheckLayers(String check_idx_str) {
		try {
			app.getPreferencesManager().getSharedPreferencesEditor().putString("CHECK_COMMON_LAYERS", check_idx_str);
			app.getPreferencesManager().getSharedPreferencesEditor().commit();
			return true;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Flips the checkbox of the row whose index equals the position sent in the row's Message;
	 * other rows and the header are left as they are.
	 */
	private void checkAction(int position) {
		try {
			for(int i=0; i<table_list.getChildCount(); i++) { 
				LayerTableRow table_row = (LayerTableRow)table_list.getChildAt(i); 
				if(i==position) {
					table_row.setCkb_check(!table_row.isCkb_checked()); 
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			// Only the map, file list and download cases fill this bundle and pass it to
			// viewScreen.
			Bundle bun = new Bundle();
			switch(v.getId()) 
			{
			case R.id.iv_show_selected_work_info:
				try {
					if(app.getMagnet_libmain().getSelectedWorkInfo()!=null) {
						WorkInfoPopupDialog dialog = new WorkInfoPopupDialog();
						// The dialog reports back to the parent fragment, not to this one, under
						// INFO_WORK.
						dialog.setTargetFragment(getParentFragment(), ConstantValue.INFO_WORK);
						dialog.show(getFragmentManager(), String.valueOf(ConstantValue.INFO_WORK));
					}else {
						Toast.makeText(mActivity, R.string.please_select_an_work, Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_apply:
				// Joins the layer indexes of checked rows with "|"; for example, checked layers
				// with indexes 0 and 9 give "0|9", and with none checked an empty string is saved.
				String check_idx_str = "";
				for(int i=0; i<table_list.getChildCount(); i++) { 
					LayerTableRow table_row = (LayerTableRow)table_list.getChildAt(i); 
					if(table_row.getChecked()) { 
						if(check_idx_str.equals("")) {
							check_idx_str = ""+ FisListCommonOnlineLayer.getIdxFromStr(table_row.getLayerName());
						}else {
							check_idx_str += "|"+FisListCommonOnlineLayer.getIdxFromStr(table_row.getLayerName());
						}
					}
				}
				boolean result = saveCheckLayers(check_idx_str);
				if(result) { 
					Util.showToast(mActivity, R.string.saved);
				}else { 
					Util.showToast(mActivity, R.string.error_retry);
				}
				break;
			case R.id.btn_close:
				view_interface.viewPreviousScreen();
				break;
			case R.id.btn_view_rmap: 
				String select_rfile_name = tv_file_name.getText().toString();
				if("".equals(select_rfile_name)) {
					Toast.makeText(mActivity, R.string.no_selected_a_drawing_file, Toast.LENGTH_SHORT).show();
					break;
				}
				// The shown file name is looked up under the saved LOCAL_FILE_PATH, or under
				// AppPath.DrawingsFilePath if none is saved.
				String reg_path = app.getPreferencesManager().getSharedPreferences().getString("LOCAL_FILE_PATH", AppPath.DrawingsFilePath);
				File file = new File(Util.setFileSeparator(reg_path)+select_rfile_name);
				if(!file.exists()) {
					Toast.makeText(mActivity, R.string.please_check_drawing_file, Toast.LENGTH_SHORT).show();
					break;
				}
				// The extension is compared case-insensitively, so "plan.DWG" takes this branch;
				// .dwg files go to viewFile instead of the in-app map, and the toast depends on
				// whether an external app was started.
				if(".dwg".equalsIgnoreCase("."+Util.getExtension(select_rfile_name))) {
					boolean success = viewFile(mActivity, reg_path, select_rfile_name);
					if(success) {
						Toast.makeText(mActivity, R.string.no_support_dwg_file_use_external_program, Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(mActivity, R.string.no_support_dwg_file, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				view_interface.viewScreen(ConstantValue.DRAWINGS_RMAP_VIEW, null);
				break;
			case R.id.btn_view_omap: 
				// A status of 3 from NetworkUtil stops here with the offline_work_not_used
				// message.
				if(NetworkUtil.getNetworkConnectionStatus(mActivity) == 3){ 
					Toast.makeText(getActivity(), R.string.offline_work_not_used, Toast.LENGTH_SHORT).show();
					break;
				}
				if(tv_file_name.getText().toString().equals("")) {
					Toast.makeText(mActivity, R.string.no_selected_a_drawing_file, Toast.LENGTH_SHORT).show();
					break;
				}else {
					// Both Util checks must pass on the shown name; the map screen is then given
					// the work's stored workBgFile, not the decoded name shown.
					if(!Util.jsFileCheck(tv_file_name.getText().toString()) || !Util.jsMapFileCheck(tv_file_name.getText().toString())) {
						Toast.makeText(mActivity, R.string.please_check_drawing_file, Toast.LENGTH_SHORT).show();
						break;
					}else {
						bun.putInt("map_type", PolarisCommonOnMapFragment.MAP_TYPE_DRAWINGS);
						bun.putString("file_name", app.getCurrentWorkInfo().workBgFile); 
						view_interface.viewScreen(ConstantValue.DRAWINGS_MAP_VIEW, bun);
					}
				}
				break;
			case R.id.btn_view_offmap: 
				if(tv_file_name.getText().toString().equals("")) {
					Toast.makeText(mActivity, R.string.no_selected_a_drawing_file, Toast.LENGTH_SHORT).show();
					break;
				}else {
					if(!Util.jsFileCheck(tv_file_name.getText().toString()) || !Util.jsMapFileCheck(tv_file_name.getText().toString())) {
						Toast.makeText(mActivity, R.string.please_check_drawing_file, Toast.LENGTH_SHORT).show();
						break;
					}else {
						bun.putInt("map_type", OfflineDrawingMapFragment.MAP_TYPE_DRAWINGS);
						bun.putString("file_name", app.getCurrentWorkInfo().workBgFile);
						view_interface.viewScreen(ConstantValue.DRAWINGS_OFFMAP_VIEW, bun);
					}
				}

				break;
			case R.id.btn_cancel_map: 
				// Clears the drawing here and in the app, then sends Mod_Job for the current work
				// index with an empty file name. Setting the change flag makes the next
				// viewDrawingFile copy the empty name into workBgFile.
				cancel_map_flag = true;
				tv_file_name.setText("");
				app.setDrawing_file_change_flag(true);
				app.setDrawing_file_path("");
				app.setDrawing_file_name("");
				app.getCurrentWorkInfo().workBgFile = "";
				Vector<Integer> pick_itemIDX = new Vector<Integer>();
				Vector<String> pick_fileName = new Vector<String>();
				pick_itemIDX.add(app.getCurrentWorkIndex());//current_workIndex
				pick_fileName.add("");
				listpage LIST = new listpage();
				LIST.pick_itemIDX = pick_itemIDX;
				LIST.pick_fileName = pick_fileName;
				layer_operation.Mod_Job(LIST);
				break;
			case R.id.lin_add_file:
				// The shown name is written to the work before switching to the file list, and
				// call_path tells that screen which view opened it.
				Util.setDrawFileToWork(mActivity, tv_file_name.getText().toString());
				bun.putInt("call_path", ConstantValue.LAYER_MANAGE_VIEW);//call path
				view_interface.viewScreen(ConstantValue.LOCAL_FILE_LIST, bun);
				break;
				
			case R.id.btn_public_layer_download:
				view_interface.viewScreen(ConstantValue.DOWNLOAD_PUBLIC_LAYER, bun);
				break;
				
			default:
				break;
			}
		}
	};

	/**
	 * If another screen set the app's change flag, that drawing name is copied into the current
	 * work and the flag is cleared, so the change is applied once. Otherwise the work's stored
	 * workBgFile is used, and either name passes through Util.decodeDrawFileName before display.
	 */
	private void viewDrawingFile() throws Exception {
		String file_name;
		if(app.isDrawing_file_change_flag()) {
			app.setDrawing_file_change_flag(false);
			file_name = app.getDrawing_file_name();
			app.getCurrentWorkInfo().workBgFile = file_name;
		}else {
			file_name = app.getCurrentWorkInfo().workBgFile;
		}
		String decode_file_name = Util.decodeDrawFileName(file_name);
		tv_file_name.setText(decode_file_name);
	}

	/**
	 * Replaces the last extension with ".svg", so "site.dxf" becomes "site.svg"; a name with no
	 * dot makes substring throw, and the empty string is returned.
	 */
	private String changeBgFileName(String oldName) {
		String newName = "";
		try {
			newName = oldName.substring(0, oldName.lastIndexOf("."));
			newName += ".svg"; 
		}catch(Exception e) {
			e.printStackTrace();
		}
		return newName;
	}

	// 선택한 파일 확장자 타입과 일치한 앱을 설치할수가 없거나 실행을 할수없으면 반환되는 리스트 사이즈가 0이므로 메세지를 다시 false로 반환해줌
	public static boolean viewFile(Context mContext, String path, String fname){
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.addCategory(Intent.CATEGORY_DEFAULT);

		// getUriForFile throws IllegalArgumentException if the file lies outside the paths
		// configured for this provider authority.
		Uri file = FileProvider.getUriForFile(mContext, "com.quadaro.smfs.provider", new File(path, fname));
		// Lets the app that handles the intent read the content URI.
		it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		String type = Util.getMimeType(fname);
		if(type.equals("")){
			return false;
		}

		it.setDataAndType(file, type);
		// The query runs first because startActivity would throw ActivityNotFoundException if no
		// activity matched.
		List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(it, 
				PackageManager.GET_META_DATA);

		if (list.size()==0) 
			return false;
		mContext.startActivity(it);
		return true;
	}

	@Override
	public void ariseGenEvent(senderObject senderinfo, String str, int actionCode)
	{
		Log.i(TAG, "####  str = " + str + ", action = " + actionCode);
		// Only replies with action code 10400 are handled, and app.logoutConcurrent may end
		// handling first based on the return code.
		if(actionCode == 10400)
		{
			if(app.logoutConcurrent(senderinfo.getRetCode(), mActivity)) return;

			switch(senderinfo.getSubActionCode())
			{
			case constraints.ACTIONCODE.WORKMOD:
				// Each reply closes the progress dialog; a FAIL code shows the message together
				// with its return code.
				view_interface.dismissProgressDialog();
				if(senderinfo.getRetCode() == constraints.RETCODE.FAIL){
					try {
						Toast.makeText(mActivity, senderinfo.getMessage() + ", retCode = "+senderinfo.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case constraints.ACTIONCODE.LAYERMOD:
				view_interface.dismissProgressDialog();
				if(senderinfo.getRetCode() == constraints.RETCODE.FAIL)
				{
					try {
						Toast.makeText(mActivity, senderinfo.getMessage() + ", retCode = "+senderinfo.getRetCode(), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(senderinfo.getRetCode() == constraints.RETCODE.SUCCESS)
				{
					// A success after btn_cancel_map keeps the user here and resets the flag; any
					// other success returns to the previous screen.
					if(!cancel_map_flag) {
						view_interface.viewPreviousScreen();
					}else {
						cancel_map_flag = false;
					}
				}
				break;
			}
		}
	}

}
