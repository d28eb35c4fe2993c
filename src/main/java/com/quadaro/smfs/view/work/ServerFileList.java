/*
 * Shows the server's files and the device's files for one file category side by side, and lets the
 * user download checked server files or upload checked local files. The spinner choice drives
 * everything: each time it changes, the fragment re-reads the local folder and asks the server for
 * its list, which arrives later through ariseGenEvent. Row clicks come back through
 * table_row_handler, and the two buttons start download or upload requests. Each server reply
 * dismisses the progress dialog and refreshes the matching table.
 */
package com.quadaro.smfs.view.work;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.filemanage;
import com.quadaro.fislib.job.achieveoperation;
import com.quadaro.fislib.job.fileinfo;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.BaseFragment;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.GLVNetworkState;
import com.quadaro.smfs.utility.MediaScanner;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * 서버파일목록 프래그먼트
 * 
 */
public class ServerFileList extends BaseFragment implements magnetListner, AdapterView.OnItemSelectedListener {

	public static final String TAG = "ServerFileList";
	
	filemanage file_manager = null;
	/**
	 * Sends every server request made here (list, download, upload); results come back
	 * asynchronously through ariseGenEvent, since this fragment is its event listener.
	 */
	achieveoperation achieve_operation = null;
	private EditText et_down_path = null;
    
	private EditText et_server_path = null;
	private TableLayout table_menu = null;
    private TableLayout table_list = null;
    
    private TableLayout table_menu_local = null;
    private TableLayout table_list_local = null;
    
    /**
     * The selected label of this spinner decides both the server file type code and the local
     * folder in every request method, so those methods must run only after an item is selected.
     */
    private Spinner spinner_file_path = null;
    private Button btn_server_file_download = null;
    private Button btn_server_file_upload = null;
    
    ArrayAdapter<CharSequence> adapter_local_file_path = null;
    
    /**
     * Filled by requestDownload with the local paths the downloaded files will have, and read by
     * ariseGenEvent after a successful download to media-scan each one; it must not be cleared
     * between the two.
     */
    Vector vecDownloadFileList = new Vector();
	
	/**
	 * Life-Cycle 
	 */
	@Override
	public void onAttach(Context context){
		super.onAttach(context);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.server_file_list, null);	//인플레이팅 되는 레이아웃 정의
		// The order matters: setInit builds the adapter that setView attaches to the spinner, and
		// setFunc needs the spinner and tables from setView. An exception is only printed, and the
		// view is still returned.
		try {
			// 1. 데이터 초기화
			setInit();
			// 2. 화면 객체 생성 및 초기화
			setView(v);
			// 3. 테이블 메뉴 생성 및 초기 경로 선택
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	// The root view must take focus, or the key listener below never receives the back key.
    	v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back returns to the previous screen with this fragment's own arguments and
				// consumes the event; other keys pass through.
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					view_interface.viewPreviousScreen(getArguments());
					return true;
				} else {
					return false;
				}
				
			}
        });
        
		return v;
	}
	@Override
	public void onResume(){
		super.onResume();
		// The network arrow is turned on only when off-work mode and a live connection hold
		// together; onDestroyView turns it off unconditionally.
		if(app.isOffWork()) {
			if(GLVNetworkState.isConnected()){
				GLV.onNetworkArrow();
			}
		}
	}
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		GLV.offNetworkArrow();
	}
	/**
     * 데이터 초기화 
     */
    @Override
    protected void setInit() throws Exception {
    	super.setInit();
    	
    	// Both library objects report back to this fragment through ariseGenEvent.
    	file_manager = new filemanage();
		file_manager.setEventListener(this);
		achieve_operation = new achieveoperation(app.getMagnet_libmain());	// 작업함수		
	    achieve_operation.setEventListener(this);
    	
	    // The spinner entries come from a resource array, so their texts must contain the category
	    // words matched in the request methods.
	    adapter_local_file_path = ArrayAdapter.createFromResource(getActivity(), R.array.local_file_path, R.layout.spinner_custom_item);
	    adapter_local_file_path.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
    }
    
    /**
     * 화면 객체 생성 및 초기화 
     */
    @Override
    protected void setView(View v) throws Exception {
    	super.setView(v);
    	
    	btn_server_file_download = (Button)v.findViewById(R.id.btn_server_file_download);
        btn_server_file_download.setOnClickListener(listener);
        
        btn_server_file_upload = (Button)v.findViewById(R.id.btn_server_file_upload);
        btn_server_file_upload.setOnClickListener(listener);
        
        table_menu = (TableLayout)v.findViewById(R.id.table_menu);
        table_list = (TableLayout)v.findViewById(R.id.table_list);
        
        table_menu_local = (TableLayout)v.findViewById(R.id.table_menu_local);
        table_list_local = (TableLayout)v.findViewById(R.id.table_list_local);
        
        et_server_path = (EditText)v.findViewById(R.id.et_server_path);
        
        spinner_file_path = (Spinner)v.findViewById(R.id.spinner_file_path);
        spinner_file_path.setAdapter(adapter_local_file_path);
        // Registering this listener means any selection, including the programmatic one in
        // setFunc, loads both file lists.
        spinner_file_path.setOnItemSelectedListener(this);
    }
    
    /**
     * 테이블 메뉴 생성 및 초기 경로 선택
     */
    @Override
    protected void setFunc() throws Exception {
    	super.setFunc();
    	
    	// The header rows are added once, to separate tables from the data rows, so clearing a
    	// data table never removes a header.
    	initTableMenuView();
    	
    	String local_file_path = getArguments().getString("local_file_path");
    	// The label passed in by the caller selects the initial category, which in turn triggers
    	// onItemSelected and the first list load.
    	spinner_file_path.setSelection(adapter_local_file_path.getPosition(local_file_path));
    }
    
    /**
     * 서버 파일 목록 요청
     */
    private void requestServerFileList() throws Exception {
    	listpage p = null;
    	int workIndex = 0;
    	String userName = "";
    	
	    // 도면, 지역좌표화, 설정, 성과, 데이터, 계획 값 설정
		String strFileType = spinner_file_path.getSelectedItem().toString();
		// The label is tested with contains in a fixed order and the first match wins; a label
		// matching none leaves the type code at -1.
		int pick_fileType = -1;
		if(strFileType.contains("도면")) pick_fileType = 200;	// 도면
		else if(strFileType.contains("지역좌표화")) pick_fileType = 100;		// 지역좌표화
		else if(strFileType.contains("설정")) pick_fileType = 300;	// 일반설정
		else if(strFileType.contains("성과")) pick_fileType = 400;	// 측정성과
		else if(strFileType.contains("데이터")) pick_fileType = 500;		// 프로젝트 데이터
		else if(strFileType.contains("계획")) pick_fileType = 510;		// 설계자료

	    p = new listpage();
    	// Zero and negative work indexes are both sent as 0.
    	workIndex = app.getCurrentWorkIndex() > 0 ? app.getCurrentWorkIndex() : 0;
    	userName = app.getMagnet_libmain().getUserInfo().userID;
    	
    	p.workIdx = workIndex;
		p.userId = userName;
		p.pick_fileType = pick_fileType;
		   
	    // Only the request is sent here; the server table is rebuilt when the matching list event
	    // reaches ariseGenEvent.
	    achieve_operation.Down_JobList(p);
    }
    
    /**
     * 로컬 파일 목록 요청
     */
    private void requestLocalFileList() throws Exception {
    	
    	// Uses the same label matching and order as requestServerFileList, mapped to local folders
    	// instead of type codes.
    	String strFileType = spinner_file_path.getSelectedItem().toString();
		String strDirPath = "";
		if(strFileType.contains("도면"))strDirPath = AppPath.DrawingsFilePath;
		else if(strFileType.contains("지역좌표화"))strDirPath = AppPath.CalibrationFilePath;
		else if(strFileType.contains("설정"))strDirPath = AppPath.SetupFilePath;
		else if(strFileType.contains("성과"))strDirPath = AppPath.AchieveDataPath;
		else if(strFileType.contains("데이터"))strDirPath = AppPath.DataFilePath;
		else if(strFileType.contains("계획"))strDirPath = AppPath.DesignDataPath;
    	
    	//로컬파일 목록 표시 
	    table_list_local.removeAllViews();
    	    	
		File[] files = new File(strDirPath).listFiles();
		// listFiles returns null for a missing or unreadable folder; it is replaced by an empty
		// array so the table is simply left empty.
		if (files == null) files = new File[0];
		// File sorts by its path name, so rows appear in lexicographic name order.
		Arrays.sort(files);
		
    	for (int i=0; i<files.length; i++) {
    		// Each row gets its index, which matches its child position in table_list_local;
    		// table_row_handler relies on that to find the row from a "pos" value.
    		table_list_local.addView(new LocalFileTableRow(getActivity().getApplicationContext(), table_row_handler, files[i], i), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
    	}
    	
    }
    
	/**
	 *  서버-로컬 파일 테이블 메뉴 생성
	 */
	private void initTableMenuView() throws Exception {
		// The server header row gets the handler so its select-all checkbox can reach
		// table_row_handler; the local header row gets none.
		table_menu.addView(new ServerFileTableRow(getActivity().getApplicationContext(), table_row_handler), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
		table_menu_local.addView(new LocalFileTableRow(getActivity().getApplicationContext()), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 다운로드 작업 요청
	 */
	private void requestDownload() {
		try {
			listpage p = null;
			int workIndex = 0;
	    	String userName = "";
			int pick_fileType = -1;
			String pick_downDir = "";
			Vector vecSelectedFileList = new Vector();
			// Cleared first so a download that is aborted below leaves no stale paths for the
			// media scan.
			vecDownloadFileList.clear();
			
			String strFileType = spinner_file_path.getSelectedItem().toString();
			
			// Same category matching as the list requests, also picking the folder the files will
			// be saved into.
			if(strFileType.contains("도면")) {	// 도면
				pick_fileType = 200;	
				pick_downDir = AppPath.DrawingsFilePath;
			}
			else if(strFileType.contains("지역좌표화")) {	// 지역좌표화
				pick_fileType = 100;
				pick_downDir = AppPath.CalibrationFilePath;
			}
			else if(strFileType.contains("설정")) {	// 일반설정
				pick_fileType = 300;		
				pick_downDir = AppPath.SetupFilePath;
			}
			else if(strFileType.contains("성과")) {	// 측정성과
				pick_fileType = 400;		
				pick_downDir = AppPath.AchieveDataPath;
			}	
			else if(strFileType.contains("데이터")) {		// 프로젝트 데이터
				pick_fileType = 500;
				pick_downDir = AppPath.DataFilePath;
			}
			else if(strFileType.contains("계획")) {		// 설계자료
				pick_fileType = 510;
				pick_downDir = AppPath.DesignDataPath;
			}
	    	
	    	ServerFileTableRow serverFileTableRow = null;
	    	LocalFileTableRow localFileTableRow = null;
	    	for(int ri=0; ri<table_list.getChildCount(); ri++) {
	    		serverFileTableRow = (ServerFileTableRow)table_list.getChildAt(ri);
	    		// For each checked server row, every local row is compared by exact name; one name
	    		// collision aborts the whole download, unchecks all server rows and shows a toast,
	    		// even if other checked files are new.
	    		if(serverFileTableRow.getRbtn_selected()) {
	    			for (int ri2=0; ri2<table_list_local.getChildCount(); ri2++) {
	    				localFileTableRow = (LocalFileTableRow)table_list_local.getChildAt(ri2);
	    				if (localFileTableRow.file_name.equals(serverFileTableRow.file_name)) {
	    					uncheckServerList();
	    					Toast.makeText(getActivity(), R.string.already_exist_file, Toast.LENGTH_SHORT).show();
	    					return;
	    				}
	    			}	    			
	    			
	    			// Remote names are always prefixed with fis_data/draw_data whatever the
	    			// category, while the local path uses the category folder.
	    			vecSelectedFileList.add("fis_data/draw_data" + "/" + serverFileTableRow.file_name);	// 업로드 / 다운로드 파일들
	    			vecDownloadFileList.add(pick_downDir + serverFileTableRow.file_name); 	// 다운로드 완료후 미디어스캔 할때 사용할 파일들
	    		}
	    	}
		
	    	
	    	
			// Nothing checked means nothing is sent, only a prompt to select a file.
			if(vecSelectedFileList.size() == 0) {
				Toast.makeText(getActivity(), R.string.please_select_download_file, Toast.LENGTH_SHORT).show();
				return; 
			}
	
			p = new listpage();
			workIndex = app.getCurrentWorkIndex() > 0 ? app.getCurrentWorkIndex() : 0;
			userName = app.getMagnet_libmain().getUserInfo().userID;
			
			p.workIdx = workIndex;
			p.userId = userName;
			p.pick_fileName = vecSelectedFileList;	//다운로드 (file명 vector)
			p.pick_fileType = pick_fileType;		// 도면,지역좌표화,일반설정,측정성과,프로젝트 데이터,설계자료 ..
			p.pick_downDir = pick_downDir;
			// The progress dialog shown next is dismissed by ariseGenEvent when the download
			// result arrives.
			achieve_operation.Down_Job(p);
			view_interface.showProgressDialog(getString(R.string.wait_msg2));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 업로드 작업 요청
	 */
	private void requestUpload() {
		try {
			listpage p = null;
			int workIndex = 0;
	    	String userName = "";
			
			int pick_fileType = -1;
			// Unlike download, upload sends full local paths, built as the category folder
			// followed by the file name.
			Vector<String> pickFileName = new Vector<String>();	//업로드 (filePath vector)
			String pickFilePath = "";
			
			String strFileType = spinner_file_path.getSelectedItem().toString();
			String strDirPath = "";
			
			if(strFileType.contains("도면")) {	// 도면
				pick_fileType = 200;	
				strDirPath = AppPath.DrawingsFilePath;
			}
			else if(strFileType.contains("지역좌표화")) {	// 지역좌표화
				pick_fileType = 100;
				strDirPath = AppPath.CalibrationFilePath;
			}
			else if(strFileType.contains("설정")) {	// 일반설정
				pick_fileType = 300;		
				strDirPath = AppPath.SetupFilePath;
			}
			else if(strFileType.contains("성과")) {	// 측정성과
				pick_fileType = 400;		
				strDirPath = AppPath.AchieveDataPath;
			}	
			else if(strFileType.contains("데이터")) {		// 프로젝트 데이터
				pick_fileType = 500;
				strDirPath = AppPath.DataFilePath;
			}
			else if(strFileType.contains("계획")) {		// 설계자료
				pick_fileType = 510;
				strDirPath = AppPath.DesignDataPath;
			}
			
			LocalFileTableRow localFileTableRow = null;
			ServerFileTableRow serverFileTableRow = null;
			boolean isExistFile = false;
	    	// Checked local rows whose names already appear in the server table are skipped one by
	    	// one, not as a whole; for example, with two checked files where only the second
	    	// exists on the server, just the first is uploaded.
	    	for(int ri=0; ri<table_list_local.getChildCount(); ri++) {
	    		localFileTableRow = (LocalFileTableRow)table_list_local.getChildAt(ri);
	    		if(localFileTableRow.getRbtn_selected()) {
	    			isExistFile = false;
	    			for (int ri2=0; ri2<table_list.getChildCount(); ri2++) {
	    				serverFileTableRow = (ServerFileTableRow)table_list.getChildAt(ri2);
	    				if (serverFileTableRow.file_name.equals(localFileTableRow.file_name)) {
	    					isExistFile = true;
	    					break;
	    				}
	    			}
	    			
	    			if (!isExistFile) {
						pickFilePath = strDirPath + localFileTableRow.file_name;
						pickFileName.add(pickFilePath);
	    			}
	    		}
	    	}
		
			if(pickFileName.size() == 0) {
				// The list can only be empty here if nothing was checked or every checked file was
				// skipped; in the second case the last checked row set isExistFile, so the
				// duplicate message is chosen over the select prompt.
				if (isExistFile) {
					Toast.makeText(getActivity(), R.string.already_exist_file, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), R.string.please_select_upload_file, Toast.LENGTH_SHORT).show();
				}
				return;
			}
	
			p = new listpage();
			workIndex = app.getCurrentWorkIndex() > 0 ? app.getCurrentWorkIndex() : 0;
			userName = app.getMagnet_libmain().getUserInfo().userID;
	
			p.workIdx = workIndex;
			p.userId = userName;
			p.pick_fileName = pickFileName;		// 업로드 (filePath vector)
			p.pick_fileType = pick_fileType;	// 도면,지역좌표화,일반설정,측정성과,프로젝트 데이터,설계자료 ..
			
			
			// As with download, the progress dialog shown next is dismissed in ariseGenEvent.
			achieve_operation.Save_Job(p);
			view_interface.showProgressDialog(getString(R.string.wait_msg2));
			
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *  서버 파일 목록 체크해제
	 */
	private void uncheckServerList() {
		ServerFileTableRow serverFileTableRow = null;
    	// Called after a duplicate is found and after any download result, success or failure, so
    	// no server row stays checked.
    	for(int ri=0; ri<table_list.getChildCount(); ri++) {
    		serverFileTableRow = (ServerFileTableRow)table_list.getChildAt(ri);
    		serverFileTableRow.setRbtn_selected(false);
    	}
	}
	
	/**
	 *  로컬 파일 목록 체크해제
	 */
	private void uncheckLocalList() {
		LocalFileTableRow localFileListRow = null;
    	for(int ri=0; ri<table_list_local.getChildCount(); ri++) {
    		localFileListRow = (LocalFileTableRow)table_list_local.getChildAt(ri);
    		localFileListRow.setRbtn_selected(false);
    	}
	}
	
	/**
	 * Messages come from row clicks. The header row sends "checked" as the inverse of its checkbox
	 * state, and the first branch inverts it again, so every server data row ends up matching the
	 * header checkbox.
	 */
	public Handler table_row_handler = new Handler() {
		public void handleMessage(Message msg) {
			 
			Bundle bun = msg.getData(); // bundle취득
			
			if (bun.getInt("flag") == ServerFileTableRow.VIEW_MENU) {
				boolean checked = msg.getData().getBoolean("checked");
				for(int ti = 0; ti < table_list.getChildCount(); ti++) {
					ServerFileTableRow ltr = (ServerFileTableRow)table_list.getChildAt(ti);
					ltr.setRbtn_selected(!checked);
				}
			}
			
			// A message with "view" equal to VIEW_MENU toggles the local row at index "pos"; an
			// absent key reads as 0, so the server rows' messages never match this branch.
			if (bun.getInt("view") == ServerFileTableRow.VIEW_MENU) {				
				int pos = msg.getData().getInt("pos");				
				LocalFileTableRow ltr = (LocalFileTableRow)table_list_local.getChildAt(pos);
				ltr.setRbtn_selected(!ltr.getRbtn_selected());
			}
		}
	};

	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both buttons share this listener and are told apart by view id.
			switch(v.getId()) {
				case R.id.btn_server_file_download:
					requestDownload();
					break;
				case R.id.btn_server_file_upload:
					requestUpload();
					break;
			}
		}
	}; 
    
	
	/*
	 * magnet 이벤트 리스너 구현
	 */
	@SuppressWarnings({ "unchecked"})
	@Override
	public void ariseGenEvent(senderObject sender, String str, int action) {
		Log.i(TAG, "####  str = " + str + ", action = " + action);
		
		// Only action 10400 is handled; within it, the sub action code selects the job whose
		// result arrived.
		if(action == 10400){
        	
        	int job_code = sender.getSubActionCode();
        	// A failure shows the server message with its return code; in every case the progress
        	// dialog is dismissed.
        	if (job_code == constraints.ACTIONCODE.SVRFILELIST){
        		int nRet = sender.getRetCode();
        		if(nRet == constraints.RETCODE.FAIL) {
            		int m_nRetCode = sender.getRetCode();
                	try {
						Toast.makeText(getActivity(), sender.getMessage()+", retCode = "+m_nRetCode, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
            	 view_interface.dismissProgressDialog();          	
        	}else if (job_code == constraints.ACTIONCODE.FILEADD){	// upload
        		int nRet = sender.getRetCode();
        		if(nRet == constraints.RETCODE.FAIL) {
            		int m_nRetCode = sender.getRetCode();
                	try {
						Toast.makeText(getActivity(), sender.getMessage()+", retCode = "+m_nRetCode, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
        		
        		// After a successful upload the server list is requested again so the new files
        		// appear, and the local checks are cleared.
        		if(nRet == constraints.RETCODE.SUCCESS && sender != null) {
	        		try {
						requestServerFileList();
						Toast.makeText(getActivity(), R.string.complete_upload, Toast.LENGTH_SHORT).show();
						uncheckLocalList();
					} catch (Exception e) {
						e.printStackTrace();
					}
        		}
            	 view_interface.dismissProgressDialog();          	
        	}else if (job_code == constraints.ACTIONCODE.FILEDOWN){	// download
        		int nRet = sender.getRetCode();
        		if(nRet == constraints.RETCODE.FAIL) {
            		int m_nRetCode = sender.getRetCode();
                	try {
                		// Server checks are cleared on failure here, and again after success
                		// below.
                		uncheckServerList();
						Toast.makeText(getActivity(), sender.getMessage()+", retCode = "+m_nRetCode, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
        		
        		if(nRet == constraints.RETCODE.SUCCESS && sender != null) {
					try {
						// Each saved path recorded by requestDownload is media-scanned before the
						// local table is rebuilt.
						for (int i=0; i<vecDownloadFileList.size(); i++) {
							MediaScanner.newInstance().mediaScanning(getContext(), vecDownloadFileList.get(i).toString()); 
						}
						
						requestLocalFileList();						
						Toast.makeText(getActivity(), R.string.complete_download, Toast.LENGTH_SHORT).show();
						uncheckServerList();
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}
            	 view_interface.dismissProgressDialog();          	
        	}else if (job_code == constraints.ACTIONCODE.FILEDOWNLIST){	// 목록 요청 
        		int nRet = sender.getRetCode();
        		if(nRet == constraints.RETCODE.FAIL) {
            		int m_nRetCode = sender.getRetCode();
                	try {
						Toast.makeText(getActivity(), sender.getMessage()+", retCode = "+m_nRetCode, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
        		
        		if(nRet == constraints.RETCODE.SUCCESS && sender != null) {
    				try {
						// fileinfo 리스트 받음
    					Vector vecFile = sender.getRetObject();
    					
				    	// The old rows are cleared before the size check, so an empty result
				    	// leaves the table empty and returns straight away.
				    	table_list.removeAllViews();
				    	
				    	if (vecFile.size() <= 0) {
				    		return;
				    	}
				    	
				    	for (int ri=0; ri<vecFile.size(); ri++) { 
				    		table_list.addView(new ServerFileTableRow(getActivity().getApplicationContext(), table_row_handler, (fileinfo) vecFile.elementAt(ri), ri), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
				    	}
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}
            	 view_interface.dismissProgressDialog();      
        	}      
        	
        
        }
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// The view can be null, in which case the selection is ignored and no list is loaded.
		if (v == null) {
            return;
        }
		
		if(parent.getId() == R.id.spinner_file_path) {
				try {
					// The server list arrives asynchronously, while the local list is rebuilt
					// right away.
					requestServerFileList();
					requestLocalFileList();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {		
	}
}
