/*
 * Lists, imports, deletes and exports the standard plots of the current work, keeping them in the
 * shared FisGlobal.standardList and drawing one FisStandardTableRow per entry under a header row.
 * Each data change takes one of two paths picked by app.isOffWork(): online calls go through
 * fisStdOperation and finish later in ariseGenEvent, while offline calls use FisStandardDB at once
 * and redraw the table. A file import runs FisAsyncStdFileOpen, which reports back through
 * openHandler. When the import has no errors, the parsed rows go to addStdList. Row clicks and the
 * header checkbox reach the fragment through tableHandler. In all-standards mode (stdMode 1)
 * adding, deleting, saving and file import are disabled.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.quadaro.fileexplorer.FileExplorer;
import com.quadaro.fileexplorer.FileExplorer2;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.BaseFragment;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.FileLoadError;
import com.quadaro.smfs.entity.fis.FisListStdType;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.MediaScanner;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisStandardDB;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for the standards of one work; it also acts as the library's event listener, so server
 * replies for list, add and delete come back to ariseGenEvent.
 */
public class FisStandardManageFragment extends BaseFragment implements magnetListner {

	static final String TAG = "FisStandardManageFragment";

	private TextView tv_location = null, tv_work_type = null;
	
	private TableLayout table_menu = null, table_list = null;
	
	private LinearLayout lin_add_file = null;
	
	private Button btn_add = null, btn_save_file = null, btn_del = null, btn_view_map = null;
	
	private FisOperation fisStdOperation = null;
	
	/**
	 * Whether the rows show checkboxes for deletion; btn_del turns it on, and btn_view_map or a
	 * finished delete turns it off.
	 */
	private boolean delMode = false;
	
	/**
	 * Filled by openHandler with the read errors of the last import; reqStdListFromFile sets it to
	 * null first so that a missing report can be detected.
	 */
	private FileLoadError mError = new FileLoadError(); // 파일 불러오기 에러 객체
	/**
	 * Rows parsed from the last imported file; actionAddStd later gives them the server idx
	 * values, so it must still hold that same batch when the add reply arrives.
	 */
	private Vector<FisStandardVO> mVecStd = new Vector<FisStandardVO>();
	
	/**
	 * True when the work's stdMode is 1, meaning all standards are shown; the screen is then
	 * view-only apart from the map button.
	 */
	private boolean mStdAllMode = false;
	
	private TextView tv_save_path = null;
	private ImageButton iv_select_path = null;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/** 레이아웃 설정 **/
		View view = inflater.inflate(R.layout.fis_standard_manage_fragment, null);
		// Order matters: setView reads mStdAllMode set in setInit, and setFunc writes into views
		// found by setView; an exception stops the rest, yet the inflated view is still returned.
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
	
	@Override
	protected void setInit() throws Exception {
		super.setInit();

		// One operation object serves list, add and delete; its replies arrive through
		// ariseGenEvent because this fragment registers as the listener.
		fisStdOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.standard);
		fisStdOperation.setEventListener(this);
		
		mStdAllMode = (mWorkInfo.stdMode == 1); // 전체 표준 조회
	}
    
	@Override
	protected void setView(View view) throws Exception {
		super.setView(view);
		tv_location = (TextView) view.findViewById(R.id.tv_location);
		tv_work_type = (TextView) view.findViewById(R.id.tv_work_type);
		
		table_menu = (TableLayout) view.findViewById(R.id.table_menu);
		table_list = (TableLayout) view.findViewById(R.id.table_list);
		
		lin_add_file = (LinearLayout) view.findViewById(R.id.lin_add_file);
		
		btn_add = (Button) view.findViewById(R.id.btn_add);
		btn_save_file = (Button) view.findViewById(R.id.btn_save_file);
		btn_del = (Button) view.findViewById(R.id.btn_del);
		btn_view_map = (Button) view.findViewById(R.id.btn_view_map);
		
		lin_add_file.setOnClickListener(listener);
		btn_add.setOnClickListener(listener);
		btn_save_file.setOnClickListener(listener);
		btn_del.setOnClickListener(listener);
		btn_view_map.setOnClickListener(listener);
		
		// With the other three buttons gone, the map button stands alone, so it takes the
		// single-button background instead of the right-end one.
		if(mStdAllMode) { // 전체 표준 조회 일때는 기능 제한.
			btn_add.setVisibility(View.GONE);
			btn_save_file.setVisibility(View.GONE);
			btn_del.setVisibility(View.GONE);
			btn_view_map.setVisibility(View.VISIBLE);
			btn_view_map.setBackgroundResource(R.drawable.button_one_green);
		} else {
			btn_add.setVisibility(View.VISIBLE);
			btn_save_file.setVisibility(View.VISIBLE);
			btn_del.setVisibility(View.VISIBLE);
			btn_view_map.setVisibility(View.VISIBLE);
			btn_view_map.setBackgroundResource(R.drawable.button_right_green);
		}

		tv_save_path = (TextView) view.findViewById(R.id.tv_save_path);
		iv_select_path = (ImageButton) view.findViewById(R.id.iv_select_path);
		iv_select_path.setOnClickListener(listener);
	}

	@Override
	protected void setFunc() throws Exception {
		super.setFunc();
		
		String work_type = Util.getStringFromWorkInfoInt(mActivity, "WORK_TYPE", mWorkInfo.workType);
		tv_work_type.setText(work_type);
		
		// The header row has to exist before any list row, because setDeleteMode and tableHandler
		// read it as child 0 of table_menu.
		initTableMenuView();
		reqStandardList();
		
		tv_save_path.setText(Util.simplifyPath(getSaveFilePath()));
	}
	
	/**
	 * 표준 정보 조회. 
	 */
	private void reqStandardList() {
		// Online, the progress dialog stays open until the FIS_LIST reply in ariseGenEvent closes
		// it; offline, the DB read is synchronous, so it is closed here before the table is
		// rebuilt.
		try {
			view_interface.showProgressDialog(getString(R.string.wait_msg));
			if(!app.isOffWork()) { // 서버 작업.
				JSONObject jsonRoot = new JSONObject();
				jsonRoot.put("userId", FisGlobal.userId);
				jsonRoot.put("jobIdx", app.getCurrentWorkIndex());

				fisStdOperation.Get_JobList(jsonRoot);
			} else { // off 작업.
				Vector<FisStandardVO> vecData = null;
				
				// DB 에서 작업 정보 가져오기.
				vecData = FisStandardDB.selectDataGetInvAll(mActivity, mWorkInfo);
				
				view_interface.dismissProgressDialog();
				
				// The shared list is cleared even when the DB returns null or nothing, so an empty
				// work shows an empty table instead of stale rows.
				FisGlobal.standardList.clear();
				if(vecData != null && vecData.size() > 0) {
					FisGlobal.standardList.addAll(vecData);
					FisGlobal.orderStdList();
				}
				
				setStandardTableList();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 테이블 메뉴 설정.
	 */
	private void initTableMenuView() throws Exception {
		// The header row uses the constructor without data; its checkbox drives every list row
		// through the VIEW_CHECK message.
		table_menu.addView(new FisStandardTableRow(mActivity, tableHandler, mStdAllMode), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 테이블에 데이터 바인딩.
	 */
    private void setStandardTableList() {
    	// The whole table is rebuilt from FisGlobal.standardList, and each row gets its list index
    	// i, which tableHandler later uses as "pos" to find the same entry.
    	table_list.removeAllViews();
    	
    	// 테이블 row 생성.
        for(int i = 0; i <  FisGlobal.standardList.size(); i++) {
        	table_list.addView(new FisStandardTableRow(mActivity, tableHandler, FisGlobal.standardList.get(i), i, mStdAllMode), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        }
    }
    
    /**
     * 삭제 모드 처리. 
     * @param mode true 일때 삭제 모드, false 일때 일반 모드.
     */
    private void setDeleteMode(boolean mode) {
    	try {
			// The header row and every list row are cast to FisStandardTableRow, so anything else
			// added to these tables would throw here; the catch below would then stop the button
			// update.
			FisStandardTableRow menuRow = (FisStandardTableRow) table_menu.getChildAt(0);
			menuRow.setDeleteMode(mode);
	        menuRow.setChecked(false);
	        
	        for(int i = 0; i < table_list.getChildCount(); i++) {
	        	FisStandardTableRow row = (FisStandardTableRow) table_list.getChildAt(i);
	        	row.setDeleteMode(mode);
	            row.setChecked(false);
	        }
			
			// Delete mode hides add and save, and btn_view_map becomes the close button; btn_del
			// changes to a left-end background because it is now the first visible button.
			if(mode) { // 삭제 모드
				btn_add.setVisibility(View.INVISIBLE);
				btn_save_file.setVisibility(View.INVISIBLE);
				
				btn_del.setBackgroundResource(R.drawable.button_left_green);
			
				btn_view_map.setText(R.string.close);
				
			} else {
				btn_add.setVisibility(View.VISIBLE);
				btn_save_file.setVisibility(View.VISIBLE);
				
				btn_del.setBackgroundResource(R.drawable.button_mid_green);
			
				btn_view_map.setText(R.string.view_map);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 삭제할 데이터가 있는지 체크.
     */
    private boolean checkDeleteData() {
    	// Returns at the first checked row; with no rows it returns false, so btn_del shows the
    	// nothing-to-delete toast.
    	for(int i = 0; i < table_list.getChildCount(); i++) {
    		FisStandardTableRow row = (FisStandardTableRow) table_list.getChildAt(i);
    		if(row.isChecked()) {
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * 데이터 삭제 확인 팝업.
     */
    private void showDeleteDialog() {
		// Delete runs only on confirm; the dialog cannot be dismissed by tapping outside.
		final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.notification)
				.setMessage(R.string.are_you_sure_you_want_to_delete_this_standard)
				.setCancelable(false)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						deleteData();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		final AlertDialog NetworkProblem = builder.create();
		NetworkProblem.show();
	}
    
    /**
     * 데이터 삭제 요청.
     * 체크 항목만 삭제!
     */
    private void deleteData() {
    	try {
    		((FisStandardTableRow) table_menu.getChildAt(0)).setChecked(false);
    		
    		Vector<Integer> delList = new Vector<Integer>();
    		
    		// Only checked rows are collected, by their stored idx and not by table position; when
    		// nothing is checked the method ends with no request and no dialog.
    		for(int i = 0; i < table_list.getChildCount(); i++) {
    			FisStandardTableRow row = (FisStandardTableRow) table_list.getChildAt(i);
    			if(row.isChecked()) {
    				delList.add(row.getStandard().getIdx());
    			}
    		}
    		
    		if(delList.size() > 0) {
    			view_interface.showProgressDialog(getString(R.string.del_msg));
    			
    			// Online, the delete ends in the FIS_DEL reply, which calls actionDelStd; offline,
    			// the same actionDelStd runs right after the DB delete.
    			if(!app.isOffWork()) { // 서버 작업.
    				JSONObject jsonRoot = new JSONObject();
    				jsonRoot.put("contents", FisUtil.makeJsonParameter(delList));
    				
    				fisStdOperation.Del_Job(jsonRoot);
    			} else { // off 작업.
    				FisStandardDB.deleteData(mActivity, delList);
    				
    				actionDelStd();
    				
    				view_interface.dismissProgressDialog();
    			}
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * 파일에서 표준 불러오기. 
     */
	private void addStandardFromFile() {
		// Opens the file picker in the saved standards folder; request code 1 sends the chosen
		// file to onActivityResult and then reqStdListFromFile.
		Intent i = new Intent(mActivity, FileExplorer.class);
        i.putExtra("base_path", getSaveFilePath());		// 시작 디렉토리.
        i.putExtra("work_type", globalmain.g_onoffline_flag);
        i.putExtra("root_path", AppPath.RootPath + File.separator + AppPath.PathAppName);
        i.putExtra("select_type", 10);		// 선택 데이터 유형.
        startActivityForResult(i, 1);
	}
	
	/**
	 * 표준 정보 추가
	 */
	private void addStdList(Vector<FisStandardVO> list) {
		// The combined list puts the new rows first and the existing ones after them, so the inner
		// loop, starting at i + 1, compares each new row with the later new rows and with every
		// existing row. Example: new nums [5, 7] and existing [7] give [5, 7, 7]; for i = 1 the
		// num 7 matches index 2, so the batch is rejected.
		Vector<FisStandardVO> stdList = new Vector<FisStandardVO>();
		stdList.addAll(list);
		stdList.addAll(FisGlobal.standardList);
		
		// 중복 Num 체크.
		boolean isDupl = false;
		for(int i = 0; i < list.size(); i++) {
			int num = list.get(i).getNum();
			for(int j = i + 1; j < stdList.size(); j++) {
				if(num == stdList.get(j).getNum()) {
					isDupl = true;
					break;
				}
			}
			
			if(isDupl) {
				break;
			}
		}
		
		// One duplicate rejects the whole batch, and nothing is sent or stored.
		if(isDupl) { // 중복 표준 번호 존재.
			view_interface.dismissProgressDialog();
			
			Util.showToast(mActivity, R.string.fis_duplicated_standard_num);
			
		} else { // 중복 표준 번호 없음.
			try {
				view_interface.showProgressDialog(getString(R.string.add_msg));
	
				JSONArray jsonArray = null;
				jsonArray = new JSONArray();
				// Each new row is stamped with the current job index and the time now before it is
				// converted to JSON; the JSON is only sent in the online branch.
				for(int i = 0; i < list.size(); i++) {
					list.get(i).setJobIdx(app.getCurrentWorkIndex());
					list.get(i).setRegDate(new Date());
					
					jsonArray.put(list.get(i).convertClassToJson(null));
				}
				
				if(!app.isOffWork()) { // 서버 작업.
					JSONObject jsonRoot = new JSONObject();
					jsonRoot.put("contents", jsonArray);
	
					fisStdOperation.Add_Job(jsonRoot);
				} else { // off 작업.
					// Offline, the list is reloaded from the DB only if the insert succeeded;
					// reqStandardList opens and closes its own progress dialog.
					boolean ret = FisStandardDB.insertData(mActivity, list);
					if(ret) {
						reqStandardList();
					}
					
					view_interface.dismissProgressDialog();
				}
			}catch(Exception e) {
				e.printStackTrace();
				view_interface.dismissProgressDialog();
			}
		}
	}

	public @Override void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request codes match the launchers: 1 from addStandardFromFile, 3 from actionSelectPath;
		// results that are not OK are ignored.
		switch(requestCode) {
		case 1: // 파일 열기 결과.
			if(resultCode == Activity.RESULT_OK) {
				// 파일 리스트 생성 요청 
				reqStdListFromFile(data.getStringExtra("GetPath"), data.getStringExtra("GetFileName"));
			}
			break;
			
		case 3: // 파일 저장 경로 설정 결과.
			if(resultCode == Activity.RESULT_OK) {
				try {
					setSaveFilePath(data.getStringExtra("GetPath"));
					tv_save_path.setText(Util.simplifyPath(getSaveFilePath()));
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	
	/**
	 * 파일로부터 표준 추출 요청.
	 * @param strFilePath
	 * @param strFile
	 */
	private void reqStdListFromFile(String strFilePath, String strFile) {

		try {
			if ("".equals(strFilePath) || "".equals(strFile)) {
				Util.showToast(mActivity, R.string.the_file_does_not_exist);
				return;
			}
			
			File csvFile = new File(strFilePath, strFile);
			if(!csvFile.exists()) {
				Util.showToast(mActivity, R.string.the_file_does_not_exist);
				return;
			}
			
			// 파일 정보 확인.
			String ext = Util.getExtension(strFile).toUpperCase();
			
			view_interface.showProgressDialog(getString(R.string.add_msg)); // 파일 열기 진행 상태창 보여주기.
			
			// Both result fields are set to null so that openHandler waits until the task has sent
			// both its data message and its error message, in either order.
			mError = null;
			mVecStd = null;
            // The boolean passed to the task is true for CSV and false for TXT; the extension
            // check ignores case because of toUpperCase.
            if(ext.equals("CSV")) {
            	new FisAsyncStdFileOpen(mActivity, csvFile, true, openHandler).execute();
			} else if(ext.equals("TXT")) {
				new FisAsyncStdFileOpen(mActivity, csvFile, false, openHandler).execute();
			} else {
				String message = mActivity.getString(R.string.unsupported_format);
				message += "\n" + mActivity.getString(R.string.fis_supported_format_info);
				
				Util.showToast(mActivity, message);
				
				view_interface.dismissProgressDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the two messages from FisAsyncStdFileOpen: what 1 carries the parsed rows and what
	 * 2 the error report. Nothing happens until both have arrived. Then any error shows the error
	 * dialog, a non-empty result goes to addStdList, and an empty one shows a toast.
	 */
	public Handler openHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				if (msg.what == 1) { // 표준 데이터 수신.
					mVecStd = (Vector<FisStandardVO>) msg.obj;
				}
				
				if (msg.what == 2) { // 읽기 에러 정보 수신.
					mError = (FileLoadError) msg.obj;
				}
				
				if(mVecStd != null && mError != null) { // 읽기 결과 모두 수신.
					if(mError.getErrorList().size() > 0) {

						view_interface.dismissProgressDialog();

						showLoadFileErrorDialog();
					} else if(mVecStd.size() > 0 ){ // 읽기 성공인 경우 추가 처리
						addStdList(mVecStd);
					} else {
						view_interface.dismissProgressDialog();
						
						Toast.makeText(mActivity, R.string.fis_no_added_standard, Toast.LENGTH_SHORT).show();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				
				view_interface.dismissProgressDialog();
			}
		};
	};
	
	/**
	 * Only errors of type 1 are listed, as row numbers joined by ", ", each followed by the
	 * row-unit string. If only other types exist, the dialog shows just the generic read-error
	 * text.
	 */
	private void showLoadFileErrorDialog() {
		if (mError.getErrorList().size() > 0) {
			String errorMsg = "";
			Vector<Integer> errorRow;

			errorRow = mError.getErrorListWithType(1);

			if (errorRow.size() > 0) {
				errorMsg = mActivity.getString(R.string.file_load_error_value) + "\n";
				for (int i = 0; i < errorRow.size(); i++) {
					errorMsg += errorRow.get(i) + mActivity.getString(R.string.unit_row);
					if (i != errorRow.size() - 1) {
						errorMsg += ", ";
					}
				}
			}

			final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(R.string.notification)
					.setMessage(getString(R.string.read_file_error) + errorMsg)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			final AlertDialog NetworkProblem = builder.create();
			NetworkProblem.show();
		}
	}

	/**
	 * CSV 파일로 저장
	 */
	public void reqSaveStdInfo() {
		try {
			// The check uses the number of table rows, while saveStdInfo writes
			// FisGlobal.standardList; both are built from the same list by setStandardTableList.
			if (table_list.getChildCount() > 0) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.notification)
						.setMessage(R.string.are_you_sure_save_file)
						.setCancelable(false)
						.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								saveStdInfo();
							}
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				final AlertDialog NetworkProblem = builder.create();
				NetworkProblem.show();
			} else {
				Toast.makeText(getActivity(), R.string.no_save_data, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveStdInfo() {

		// The file goes into the chosen save folder and is named after the current work plus a
		// fixed suffix; the folder string is joined directly to the name, and an existing file of
		// that name is overwritten.
		String strPath = getSaveFilePath() + Util.convertFileName(app.getCurrentWorkName()) + "_표준지.csv";
		
		File csvFile = new File(strPath);
		CSVWriter cswr = null;
		boolean writeFailed = false;
		try {
			// EUC-KR encoding, comma separator, and the quote and escape characters passed as
			// spaces, with "\n" line endings.
			cswr = new CSVWriter(
					new FileWriterWithEncoding(csvFile, "EUC-KR"), ',',
					' ', ' ', "\n");
			String[] csvHeader = { 
					mActivity.getString(R.string.fis_std_num),
					mActivity.getString(R.string.fis_imban),
					mActivity.getString(R.string.fis_soban),
					mActivity.getString(R.string.x),
					mActivity.getString(R.string.y),
					mActivity.getString(R.string.fis_std_type),
					mActivity.getString(R.string.fis_std_size),
					mActivity.getString(R.string.fis_std_width),
					mActivity.getString(R.string.fis_std_height),
					mActivity.getString(R.string.fis_std_memo)
						};

			cswr.writeNext(csvHeader); 										// 헤더 저장.

			for(int i = 0; i < FisGlobal.standardList.size(); i++) {
				FisStandardVO data = FisGlobal.standardList.get(i);

				String[] csvData = new String[10];
				csvData[0] = data.getNum() + "";
				csvData[1] = data.getImban();
				csvData[2] = data.getSoban();
				// The number of decimals comes from the work's coordinate display format and is
				// used for both x and y.
				int decimalPoint = Util.decimal2Num(mWorkInfo.workDisplay.coordFormat);
				// Stored positions are latitude, longitude and altitude; they are converted to the
				// work's coordinate system for export. If the conversion returns null, x and y are
				// written as 0.
				measurepoint pt = FisUtil.calcLocationFromLatLon(app, data.getLat(), data.getLon(), data.getAlt(), false);
				double x = 0, y = 0;
				if(pt != null) {
					x = pt.getX();
					y = pt.getY();
					double z = pt.getZ();
				}
				csvData[3] = Util.AppPointDecimalString(x, decimalPoint);
				csvData[4] = Util.AppPointDecimalString(y, decimalPoint);
				csvData[5] = FisListStdType.getStrFromIdx(data.getType());
				String size = data.getSize();
				String w = data.getW();
				String h = data.getH();
				// Width and height only make sense for type 0 (a rectangle); other types keep the
				// size column and leave the width and height columns empty.
				if(data.getType() == 0) { // 사각형 일때.
					csvData[6] = size;
					csvData[7] = w;
					csvData[8] = h;
				} else { // 사각형 아닐때.
					csvData[6] = size;
					csvData[7] = "";
					csvData[8] = "";
				}
				csvData[9] = data.getMemo();

				cswr.writeNext(csvData);
			}

			// The writer is closed inside the try on success; if an exception occurs, the catch
			// closes it instead, so the file handle is released on both paths.
			cswr.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			writeFailed = true;
			if (cswr != null) {
				try {
					cswr.close();
				} catch (Exception ce) {
					ce.printStackTrace();
				}
			}
		}

		// Success needs the write to finish without an exception and the file to exist afterwards.
		boolean ret = false;
		ret = !writeFailed && Util.fileCheck(strPath);
		if (ret) {
			// The media scan makes the new CSV visible to other apps before the success toast is
			// shown.
			MediaScanner.newInstance().mediaScanning(mActivity, strPath);
			Util.showToast(mActivity, R.string.complete_save);
		} else {
			Util.showToast(mActivity, R.string.fail_save);
		}
	}
	
	/**
	 * 테이블 row 이벤트 처리
	 */
    public Handler tableHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		// The Bundle key "view" selects the action; it uses the constants defined on
    		// FisStandardTableRow.
    		int idx = msg.getData().getInt("view");
			switch(idx) {
			case FisStandardTableRow.VIEW_DATA: // 데이터 상세 보기.
				// "pos" is the row's index in FisGlobal.standardList; the edit screen gets the
				// entry's idx and not its position, so later changes to the list order do not
				// change which entry it opens.
				int pos = msg.getData().getInt("pos");
				
				int iidx = FisGlobal.standardList.get(pos).getIdx();
				Bundle bundle = new Bundle();
				bundle.putInt("stdIdx", iidx);
				
				if(mStdAllMode) { // 전체 표준 조회 일때.
					view_interface.viewScreen(ConstantValue.FIS_ALL_STD_EDIT_VIEW, bundle);
				} else {
					view_interface.viewScreen(ConstantValue.FIS_STD_EDIT_VIEW, bundle);
				}
				
				break;
    		
			case FisStandardTableRow.VIEW_CHECK: // 체크 박스.
				// The header checkbox acts as select-all: its state is copied to every list row,
				// so checking it and then unchecking one row leaves the header checked.
				FisStandardTableRow menuRow = (FisStandardTableRow) table_menu.getChildAt(0);
				for(int i = 0; i < table_list.getChildCount(); i++) { // table 체크 상태 변화.
					FisStandardTableRow row = (FisStandardTableRow) table_list.getChildAt(i);
					row.setChecked(menuRow.isChecked());
				}
				break;
			}
    	}
    };
	
	protected View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_add: // 추가.
				view_interface.viewScreen(ConstantValue.FIS_STD_ADD_VIEW, null);
				break;
				
			case R.id.btn_del: // 삭제.
				// Two-step delete: the first press only turns on checkbox mode; a later press asks
				// for confirmation if at least one row is checked.
				if(delMode) {
					if(checkDeleteData()) {
						showDeleteDialog();
					} else {
						Util.showToast(mActivity, R.string.no_delete_standard);
					}
				} else {
					delMode = true;
					setDeleteMode(delMode);
				}
				break;
			case R.id.btn_save_file: // 파일 저장.
				reqSaveStdInfo();
				break;
				
			case R.id.btn_view_map: // 지도.
				// In delete mode this button reads "close" and leaves delete mode; otherwise it
				// shows the support-later popup.
				if(delMode) {
					delMode = false;
					setDeleteMode(delMode);
				} else {
					Util.showPopupSupportLater(mActivity);
				}
				break;
				
			case R.id.iv_select_path: // 저장 경로 설정.
				actionSelectPath(getSaveFilePath());
				break;
			case R.id.lin_add_file: // 파일.
				// Checks mWorkInfo.stdMode directly, the same test that set mStdAllMode.
				if(mWorkInfo.stdMode == 1) { // 전체 표준 조회 일때는 사용 안함.
					Util.showToast(mActivity, R.string.fis_cannot_add_std_all_from_file);
				} else { // 일반 표준 일때.
					addStandardFromFile();
				}
				break;
			}
		}
	};

	@Override
	public void ariseGenEvent(senderObject obj, String str, int action) {
		Log.i(TAG, "####  str = " + str + ", action = " + action);
		// Only action 10400 is handled; for any other action the method does nothing. A
		// concurrent-login return code is passed to the app first, and processing stops if it logs
		// the user out.
		if (action == 10400) {
			try {
				if(app.logoutConcurrent(obj.getRetCode(), mActivity)) { // 동시 접속 처리.
					return;
				}
				
				JSONObject jsonRoot = null;
				// An empty reply message is turned into an empty JSON object, so "ans" stays ""
				// and an add reply then falls back to reloading the list.
				if("".equals(obj.getRetMessage())) {
					jsonRoot = new JSONObject();
				} else {
					jsonRoot = new JSONObject(obj.getRetMessage());
				}

				String cmd = "";
				if(jsonRoot.has("cmd")) {
					cmd = jsonRoot.getString("cmd");
				}
				String ans = "";
				if (jsonRoot.has("ans")) {
					ans = jsonRoot.getString("ans");
				}
				
				switch (obj.getSubActionCode()) { 
				case constraints.ACTIONCODE.FIS_LIST: // 목록 불러오기.
					view_interface.dismissProgressDialog();
					
					switch (obj.getRetCode()) {
					case constraints.RETCODE.SUCCESS: // 수신 성공
						try {
							FisGlobal.standardList.clear();
							
							// The list arrives as a JSON array inside the first string of the
							// returned vector; the shared list is cleared first, so a success with
							// no data gives an empty table.
							Vector<String> v = obj.getRetObject();
							if(v != null && v.size() > 0) {
								JSONArray jsonChild = new JSONArray(FisUtil.convertStr(v.get(0)));
								for(int i = 0; i < jsonChild.length(); i++) {
									JSONObject obj2 = jsonChild.getJSONObject(i);
									FisGlobal.standardList.add(new FisStandardVO().convertJsonToClass(obj2));
								}
								
								FisGlobal.orderStdList();
							}
							
							setStandardTableList();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case constraints.RETCODE.FAIL: //REST API 에러 내용
						try {
							Util.showToastForLibResponse(mActivity, obj);
						} catch(Exception e) {
							e.printStackTrace();
						}
						break;
					}
					
					break;
				case constraints.ACTIONCODE.FIS_ADD: // 추가하기.
					view_interface.dismissProgressDialog();
					
					switch (obj.getRetCode()) {
					case constraints.RETCODE.SUCCESS:
						try {
							actionAddStd(ans);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case constraints.RETCODE.FAIL: // REST API 에러 내용
						try {
							Util.showToast(mActivity, R.string.fis_failed_to_add_the_standard);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
					break;
				case constraints.ACTIONCODE.FIS_DEL: // 삭제하기.
					view_interface.dismissProgressDialog();
					
					switch (obj.getRetCode()) {
					case constraints.RETCODE.SUCCESS: // 수신 성공
						try {
							actionDelStd();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case constraints.RETCODE.FAIL: // REST API 에러 내용
						try {
							Util.showToastForLibResponse(mActivity, obj);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				
				view_interface.dismissProgressDialog();
			}
		}
	}
	
	/**
	 * 표준 추가 결과 처리
	 * @param ans 추가된 표준의 idx 목록 ('|' 구분)
	 */
	private void actionAddStd(String ans) { // 추가된 데이터 추가.
		// The reply holds the new idx values in the same order as the rows sent. Example: "12|13"
		// for two rows gives them idx 12 and 13, and they are added to the list without a reload.
		// An empty reply, "-1", or a count that differs from mVecStd makes the list reload from
		// the server.
		String[] parseList = null;
		boolean follow = false;
		
		if(!StringUtils.isEmpty(ans) && !"-1".equalsIgnoreCase(ans)) {
			// A limit of -1 keeps trailing empty fields, so "12|" counts as two entries and still
			// must match the row count.
			parseList = ans.split("[|]", -1);
			if(mVecStd != null && mVecStd.size() == parseList.length) {
				follow = true;
			}
		}
		
		if(follow) {
			for(int i = 0; i < mVecStd.size(); i++) {
				mVecStd.get(i).setIdx(FisUtil.convertStrToInteger(parseList[i])); // idx 추가.
			}
			
			FisGlobal.standardList.addAll(mVecStd);
			FisGlobal.orderStdList();
			
			setStandardTableList(); 
		} else {
			reqStandardList(); // 서버 리스트 재요청.
		}
	}
	
	/**
	 * 삭제후 처리.
	 */
	private void actionDelStd() {
		// Delete mode is turned off before the reload so the buttons and checkboxes return to
		// normal even while the list is being fetched.
		delMode = false;
		setDeleteMode(delMode);
		
		reqStandardList();
	}
	
	/**
	 * 파일 저장 경로 반환.
	 */
	private String getSaveFilePath() {
		// The stored folder defaults to the design data path; it passes through setFileSeparator
		// both here and when it is saved.
		return Util.setFileSeparator(pref.getString("SAVE_STD_FILE_PATH", AppPath.DesignDataPath));
	}
	
	private void setSaveFilePath(String path) {
		// commit writes the preference synchronously, so getSaveFilePath, called right after in
		// onActivityResult, reads the new value.
		edit.putString("SAVE_STD_FILE_PATH", Util.setFileSeparator(path));
        edit.commit();
	}
	
	/**
	 * 파일 저장 경로 설정 Activity 실행.
	 * @param current_path
	 */
	private void actionSelectPath(String current_path) {
		// Request code 3 brings the chosen folder back to onActivityResult. init_path is always
		// the design data path, while base_path is the folder that is currently saved.
		Intent i = new Intent(mActivity, FileExplorer2.class);
        i.putExtra("init_path", AppPath.DesignDataPath);	// 시작 디렉토리.
        i.putExtra("base_path", current_path);
        i.putExtra("work_type", globalmain.g_onoffline_flag);
        i.putExtra("root_path", AppPath.RootPath + File.separator + AppPath.PathAppName);
        startActivityForResult(i, 3);
	}
}
