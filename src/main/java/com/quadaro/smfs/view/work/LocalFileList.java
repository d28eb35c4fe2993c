/*
 * Lists the .dxf and .dwg drawing files in a folder stored in shared preferences, lets the user
 * pick one, and assigns it as the background drawing of the current work. Row taps reach
 * table_row_handler, which stores the chosen name and path in fields that the select and convert
 * buttons read later. A selection updates the job directly, uploads it through
 * layer_operation.Save_Job, or runs a JSGenerateTask. Server replies come back through
 * ariseGenEvent, which can start JS downloads reported to js_handler or a DXF download reported to
 * dxfDownHandler. setInit must run before setView, because getLocalFilePath reads pref.
 */
package com.quadaro.smfs.view.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fileexplorer.FileExplorer2;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.layeroperation;
import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FileAsyncTask.DownloadTaskDxf;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.GLVNetworkState;
import com.quadaro.smfs.utility.JSGenerator.JSGenerateTask;
import com.quadaro.smfs.utility.NetworkUtil;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.quadaRoProgress;
import com.quadaro.smfs.view.ViewInterface;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Implements magnetListner so that the layeroperation created in setInit can report job results
 * back through ariseGenEvent.
 */
public class LocalFileList extends Fragment implements magnetListner {

	public static final String TAG = LocalFileList.class.getName();

	private Context mContext = null;
	private Activity mActivity = null;

	private SmartMGApplication app = null;
	/**
	 * Preference store and editor from the application's preferences manager; the folder shown in
	 * the list is kept under the key LOCAL_FILE_PATH.
	 */
	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;

	/**
	 * Reassigned each time an upload or conversion dialog is shown; js_handler, ariseGenEvent and
	 * the JSGenerateTask callback dismiss whichever instance is stored at that moment.
	 */
	quadaRoProgress dia = null;

	layeroperation layer_operation = null;

	/**
	 * Filled by table_row_handler when a row is tapped, or by initTableListView when a listed file
	 * matches origFileName; actionButtonDwgToDxf treats the empty string as "nothing selected".
	 */
	String select_file_name = "";
	String select_file_path = "";
	// 작업에 지정된 dwg(dxf) 파일 이름 
	String origFileName = "";		

	private EditText et_local_path = null;
	private ScrollView scrollView = null;
	private TableLayout table_menu = null;
	private TableLayout table_list = null;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context is cast to ViewInterface, so attaching to an activity that does not
		// implement it throws ClassCastException.
		this.mContext = context;
		view_interface = (ViewInterface) mContext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View layout = inflater.inflate(R.layout.local_file_list, null);

		// Any exception during setup is only printed, and the layout is still returned in whatever
		// state setup reached.
		try {
			setInit();
			setView(layout);
			setFunc();
		} catch(Exception e) { e.printStackTrace(); }

		// The root must be focusable and focused, or the key listener below never receives the
		// BACK key.
		layout.setFocusableInTouchMode(true);
		layout.requestFocus();
		layout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch(keyCode) {
					case KeyEvent.KEYCODE_BACK:
						// BACK is consumed and returns to the previous screen with the same
						// arguments this fragment received.
						view_interface.viewPreviousScreen(getArguments());
						return true;
				}
				return false;
			}
		});

		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The network arrow is shown only when the app is in off-work mode and connected;
		// onDestroyView hides it again.
		if(app.isOffWork() && GLVNetworkState.isConnected()) GLV.onNetworkArrow();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		GLV.offNetworkArrow();
	}

	private void setInit() throws Exception {
		mActivity = getActivity();
		app = (SmartMGApplication) mActivity.getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		// Registering this fragment as listener routes every Save_Job and Mod_Job result to
		// ariseGenEvent.
		layer_operation = new layeroperation(app.getMagnet_libmain());
		layer_operation.setEventListener(this);
	}

	private void setView(View layout) throws Exception {

		LinearLayout root = layout.findViewById(R.id.main_root_view);

		layout.findViewById(R.id.btn_select_file).setOnClickListener(listener);
		layout.findViewById(R.id.iv_select_path).setOnClickListener(listener);
		layout.findViewById(R.id.btn_dwg_to_dxf).setOnClickListener(listener);

		scrollView = (ScrollView) layout.findViewById(R.id.scrollView);
		table_menu = (TableLayout) layout.findViewById(R.id.table_menu);
		table_list = (TableLayout) layout.findViewById(R.id.table_list);

		et_local_path = (EditText) layout.findViewById(R.id.et_local_path);
		et_local_path.setSelected(true);
		et_local_path.setText(Util.simplifyPath(getLocalFilePath()));
	}
	
	private void setFunc() throws Exception {
		// The job's current drawing name is decoded once here; it is later compared with the
		// listed files to preselect a row and to skip Mod_Job when the same file is chosen again.
		origFileName = Util.decodeDrawFileName(app.getDrawing_file_name());

		initTableMenuView();
		initTableListView();
	}
	
	private void initTableMenuView() throws Exception {
		LocalFileTableRow menu_row = new LocalFileTableRow(mActivity.getApplicationContext());
		table_menu.addView(menu_row, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
	}

	private void initTableListView() throws Exception {
		FilenameFilter filter = new FilenameFilter() {
			@Override
			public boolean accept(File f, String name) {
				// The match ignores case, so "Plan.DWG" is listed and "plan.pdf" is not.
				return name.toLowerCase().endsWith(".dxf") || name.toLowerCase().endsWith(".dwg");
			}
		};
		File[] file_array = new File(getLocalFilePath()).listFiles(filter);
		// listFiles returns null when the path is not a readable directory; an empty array then
		// just clears the table.
		if(file_array == null) file_array = new File[0];

		/* 이름 순으로 정렬해서 파일이 다운로드 된 순서에 관계 없이 리스트가 표현 되도록 함 */
		/* 자바에서 지원하는 알파벳 -> 숫자 순 */
		Arrays.sort(file_array);

		// Rows are cleared first because this method runs again after a folder change or a DXF
		// download, and each row's index i doubles as the pos that radioAction matches against
		// child indices.
		table_list.removeAllViews();
		for(int i = 0; i < file_array.length; i++) {
			LocalFileTableRow table_row = new LocalFileTableRow(mActivity.getApplicationContext(), table_row_handler, file_array[i], i);
			table_list.addView(table_row, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

			// 작업에 지정된 dwg가 있다면 처음에 선택해줌
			if(file_array[i].getName().equals(origFileName)) {
				// Because the table was cleared first, child i is the row added in this iteration.
				final LocalFileTableRow row = (LocalFileTableRow) table_list.getChildAt(i);
				row.setRbtn_selected(true);
				select_file_path = row.file_path;
				select_file_name = row.file_name;

				// 선택된 row 위치로 스크롤
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						// The scroll is posted so the row's top is read after layout rather than
						// while it is still zero.
						scrollView.scrollTo(0, row.getTop());
					}
				});	
			}
		}
	}

	/**
	 * Falls back to AppPath.DrawingsFilePath until a folder has been saved.
	 */
	private String getLocalFilePath() { return pref.getString("LOCAL_FILE_PATH", AppPath.DrawingsFilePath); }
	/**
	 * commit writes synchronously, so getLocalFilePath in onActivityResult reads the new value
	 * right away.
	 */
	private void saveLocalFilePath(String save_path) { edit.putString("LOCAL_FILE_PATH", save_path); edit.commit();	}

	private void actionSelectPath(String root_path) {
		Intent intent = new Intent(getActivity(), FileExplorer2.class);
		intent.putExtra("init_path", AppPath.DrawingsFilePath);
		intent.putExtra("base_path", root_path);
		intent.putExtra("work_type", globalmain.g_onoffline_flag);
		intent.putExtra("root_path", AppPath.RootPath + File.separator + AppPath.PathAppName);
		// Request code 10 is matched in onActivityResult, which reads the chosen folder from the
		// "GetPath" extra.
		startActivityForResult(intent, 10);
	}

	private void actionButtonDwgToDxf() {
		try {
			// A connection status of 3 stops here with the network-check toast, before the
			// selection is examined.
			if(NetworkUtil.getNetworkConnectionStatus(mContext) == 3) {
				Util.showToast(mActivity, R.string.check_you_network_status);
				return;
			}
			if(select_file_name.equals("")) {
				Util.showToast(mActivity, R.string.please_select_file);
				return;
			}
			// Takes the text after the last dot, so "a.b.DWG" gives "DWG", which passes once
			// lowercased; a name without a dot yields the whole name and is rejected.
			String ext = select_file_name.substring(select_file_name.lastIndexOf(".") + 1);
			if(!ext.toLowerCase().equals("dwg")) {
				Util.showToast(mActivity, R.string.not_a_dwg_file);
				return;
			}
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mActivity);
			alertBuilder.setTitle(R.string.notification).setMessage(R.string.msg_dwg_to_dxf)
					.setCancelable(false).setPositiveButton(R.string.convert, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// The conversion request is sent only after the user confirms;
							// cancelling just closes the dialog.
							exeConvertDwgToDxf();
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = alertBuilder.create();
			alert.show();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch(Exception e2) { e2.printStackTrace(); }
		}
	}

	/**
	 * Sends the selected DWG with both reqDownFlag and convertDwgFlag set. The reply arrives in
	 * ariseGenEvent, where an "rs" value starting with "convertDwg" triggers reqDxfDownload of the
	 * converted file.
	 */
	private void exeConvertDwgToDxf() {

		Vector<String> vec_drawfilepath = new Vector<String>();
		vec_drawfilepath.add(select_file_path);

		listpage lp = new listpage();
		lp.pick_fileName = vec_drawfilepath;
		lp.userId = app.getMagnet_libmain().getUserInfo().userID;
		lp.workIdx = app.getCurrentWorkIndex();
		lp.pick_fileType = 200;
		lp.reqDownFlag = true;
		lp.convertDwgFlag = true;
		
		GLV.onNetworkArrow();
		layer_operation.Save_Job(lp);
		GLV.offNetworkArrow();

		dia = (quadaRoProgress) ((BaseActivity) mActivity).showProgressDialogBtnCancel(getString(R.string.upload_drawing_file), mActivity);
		// A button callback with which equal to 100 clears the application's drawing-change flag.
		dia.setDialogButtonClickListener(new quadaRoProgress.DialogButtonClickListener() {
			@Override
			public void clickListener(int which, Bundle data) {
				if(which == 100) {
					app.setDrawing_file_change_flag(false);
				}
			}
		});
		dia.show();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(final View v) {
			int id = v.getId();
			if(id == R.id.iv_select_path) {
				actionSelectPath(getLocalFilePath());
			} else if(id == R.id.btn_select_file) {
				// Only callers coming from the layer manage view get the full job update. Any
				// other caller only has the path and name stored in the application before going
				// back (the final else).
				if(getArguments().getInt("call_path") == ConstantValue.LAYER_MANAGE_VIEW) {
					app.setDrawing_file_change_flag(true);
					app.setDrawing_file_path(select_file_path);

					app.setDrawing_file_name(select_file_name);

					// With no file selected, Mod_Job is sent with an empty name and workBgFile is
					// set to empty before returning.
					if (StringUtils.isEmpty(select_file_name)) {
						select_file_name = "";
						Vector<Integer> vec_workidx = new Vector<Integer>();
						Vector<String> vec_drawfilepath = new Vector<String>();

						vec_workidx.add(app.getCurrentWorkIndex());
						vec_drawfilepath.add(select_file_name);

						listpage lp = new listpage();
						lp.pick_itemIDX = vec_workidx;
						lp.pick_fileName = vec_drawfilepath;
						layer_operation.Mod_Job(lp);

						// 선택한 파일을 workBgFile에 저장
						app.getCurrentWorkInfo().workBgFile = select_file_name;
						Util.setDrawFileToWork(mActivity, select_file_name);

						view_interface.viewPreviousScreen(getArguments());
					} else {
						workinfo curworkinfo = app.getCurrentWorkInfo();
						// When checkDrawFileDown reports that no download is needed, the job is
						// modified only if the name differs from origFileName, and the screen
						// closes at once.
						boolean reqDownload = Util.checkDrawFileDown(mActivity, curworkinfo, select_file_name);

						if(!reqDownload) {
							// 기존 dwg(dxf) 와 다른 파일을 선택했을 때 업데이트 해줌
							if(!select_file_name.equals(origFileName)) {
								Vector<Integer> vec_workidx = new Vector<Integer>();
								Vector<String> vec_drawfilepath = new Vector<String>();

								vec_workidx.add(app.getCurrentWorkIndex());
								vec_drawfilepath.add(select_file_name);

								listpage lp = new listpage();
								lp.pick_itemIDX = vec_workidx;
								lp.pick_fileName = vec_drawfilepath;
								layer_operation.Mod_Job(lp);
							}
							// 선택한 파일을 workBgFile에 저장
							app.getCurrentWorkInfo().workBgFile = select_file_name;
							Util.setDrawFileToWork(mActivity, select_file_name);

							view_interface.viewPreviousScreen(getArguments());
						} else {
							String ext = "." + Util.getExtension(select_file_name);
							// DWG files are uploaded through Save_Job. blockJsFlag records
							// off-work mode so that the first success reply in ariseGenEvent takes
							// the offline branch.
							if (ext.equalsIgnoreCase(".dwg")) {
								Vector<String> vec_drawfilepath = new Vector<String>();
								vec_drawfilepath.add(select_file_path);

								listpage lp = new listpage();
								lp.pick_fileName = vec_drawfilepath;
								lp.userId = app.getMagnet_libmain().getUserInfo().userID;
								lp.workIdx = app.getCurrentWorkIndex();
								lp.pick_fileType = 200;
								lp.reqDownFlag = reqDownload;
								lp.convertDwgFlag = false;

								if (app.isOffWork()) {
									blockJsFlag = true;
								} else {
									blockJsFlag = false;
								}

								layer_operation.Save_Job(lp);

								dia = (quadaRoProgress) ((BaseActivity) mActivity).showProgressDialogBtnCancel(getString(R.string.upload_drawing_file), mActivity);
								dia.setDialogButtonClickListener(new quadaRoProgress.DialogButtonClickListener() {
									@Override
									public void clickListener(int which, Bundle data) {
										if (which == 100) {
											app.setDrawing_file_change_flag(false);
										}
									}
								});
								dia.show();

							} else {
								// Any other extension is handled locally by JSGenerateTask. On
								// success the job is updated as in the no-download case; on
								// failure only the change flag is cleared and the screen stays
								// open.
								jsGenerateTask = new JSGenerateTask(mActivity, select_file_path, select_file_name, new JSGenerateTask.Listener() {
									@Override
									public void onResult(boolean success, Object obj) {
										if (success) {
											if (!select_file_name.equals(origFileName)) {
												Vector<Integer> vec_workidx = new Vector<Integer>();
												Vector<String> vec_drawfilepath = new Vector<String>();

												vec_workidx.add(app.getCurrentWorkIndex());
												vec_drawfilepath.add(select_file_name);

												listpage lp = new listpage();
												lp.pick_itemIDX = vec_workidx;
												lp.pick_fileName = vec_drawfilepath;
												layer_operation.Mod_Job(lp);
											}
											// 선택한 파일을 workBgFile에 저장
											app.getCurrentWorkInfo().workBgFile = select_file_name;
											Util.setDrawFileToWork(mActivity, select_file_name);

											dia.dismiss();
											view_interface.viewPreviousScreen(getArguments());
											// After going back, a toast warns if the selected file
											// has no JS file or no map JS file.
											if (StringUtils.isEmpty(select_file_name) || !Util.jsFileCheck(select_file_name) || !Util.jsMapFileCheck(select_file_name)) {
												Util.showToast(mActivity, R.string.draw_error_occur_give_us_feedback);
											}
										} else {
											app.setDrawing_file_change_flag(false);
										}
									}
								});

								jsGenerateTask.execute();

								dia = (quadaRoProgress) ((BaseActivity) mActivity).showProgressDialogBtnCancel(getString(R.string.upload_drawing_file), mActivity);
								dia.setDialogButtonClickListener(new quadaRoProgress.DialogButtonClickListener() {
									@Override
									public void clickListener(int which, Bundle data) {
										if (which == 100) {
											app.setDrawing_file_change_flag(false);
											// The cancel button also cancels the running
											// generation task unless it is already cancelled.
											if (!jsGenerateTask.isCancelled()) jsGenerateTask.cancel(true);
										}
									}
								});
								dia.show();
							}
						}
					}
				} else {
					app.setDrawing_file_change_flag(true);
					app.setDrawing_file_path(select_file_path);
					app.setDrawing_file_name(select_file_name);
					view_interface.viewPreviousScreen(getArguments());
				}
			} else if(id == R.id.btn_dwg_to_dxf) {
				actionButtonDwgToDxf();
			}
		}
	};

	/**
	 * Set only in the DWG upload branch of the select button, and cleared by the first success
	 * reply that reads it.
	 */
	private boolean blockJsFlag = false;

	JSGenerateTask jsGenerateTask = null;
	/**
	 * Counts completion messages from Util.jsDownload and Util.mapJsDownload; any what other than
	 * 1 or 2 only dismisses the dialog and leaves the screen open.
	 */
	public Handler js_handler = new Handler() {
		int downCheck = 0;
		public void handleMessage(Message msg) {
			try {
				if(msg.what == 1) {
					downCheck++;
				} else if(msg.what == 2) {
					downCheck++;
				} else {
					dia.dismiss();
				}

				// The screen closes only after two completion messages have arrived (what 1 and
				// what 2, one per JS download; what 2 is sent directly when the map JS is already
				// there). The counter lives in the handler and is only ever incremented, never reset.
				if(downCheck >= 2) {
					dia.dismiss();
					view_interface.viewPreviousScreen(getArguments());
					if(StringUtils.isEmpty(select_file_name) || !Util.jsFileCheck(select_file_name) || !Util.jsMapFileCheck(select_file_name)) {
						Toast.makeText(mActivity, R.string.draw_error_occur_give_us_feedback, Toast.LENGTH_SHORT).show();
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
				dia.dismiss();
			}
		}
	};

	/**
	 * Handles only messages whose view is VIEW_TEXT. The name and path are stored before the
	 * action is checked, so a long click also changes the selection fields without moving the
	 * radio mark.
	 */
	public Handler table_row_handler = new Handler() {
		public void handleMessage(final Message msg) {
			if(msg.getData().getInt("view") == LocalFileTableRow.VIEW_TEXT) {
				int action = msg.getData().getInt("action");
				int pos = msg.getData().getInt("pos");
				select_file_name = msg.getData().getString("file_name");
				select_file_path = msg.getData().getString("file_path");

				if(action == LocalFileTableRow.ACTION_CLICK) {
					radioAction(pos);
				} else if(action == LocalFileTableRow.ACTION_LONG_CLICK) {
					// A long click shares the file from the folder currently shown.
					FisUtil.shareFile(mActivity, getLocalFilePath(), select_file_name);
				}
			}
		}
	};
	
	/**
	 * Keeps a single selection: the row at pos is marked and every other row is unmarked, so
	 * tapping row 2 of 5 clears rows 0, 1, 3 and 4.
	 */
	private void radioAction(int pos) {
		try {
			for(int i = 0; i < table_list.getChildCount(); i++) {
				LocalFileTableRow row_i = (LocalFileTableRow) table_list.getChildAt(i);
				if(i == pos) {
					row_i.setRbtn_selected(true);
				} else {
					row_i.setRbtn_selected(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Set in onAttach from the host activity; used for every return to the previous screen and for
	 * dismissing its progress dialog.
	 */
	private ViewInterface view_interface;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result saves the chosen folder, refreshes the path label and rebuilds
		// the list; a cancelled explorer leaves everything unchanged.
		if(requestCode == 10) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					String path = data.getStringExtra("GetPath");
					saveLocalFilePath(path);
					et_local_path.setText(Util.simplifyPath(getLocalFilePath()));
					initTableListView();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * URL-decodes the remote file name (so "plan%20A.dxf" becomes "plan A.dxf") and uses it both
	 * for the download URL and for the local save path. An empty or undecodable name leaves fname
	 * empty.
	 */
	public void reqDxfDownload(String remotePath) {
		String fname = "";
		try {
			if(!remotePath.equals("")) {
				fname = URLDecoder.decode(remotePath, "UTF-8");
			}
		} catch (Exception e) {	e.printStackTrace(); }
		String url = URL.HOST_URL + "fis_data/draw_data/" + fname;
		String savePath = AppPath.DrawingsFilePath + fname;

		// The check runs before any network work, so a name such as "../x.dxf" that resolves
		// outside the drawings folder is rejected with a toast.
		if(!isInsideDrawingsFolder(savePath)) {
			Util.showToast(mActivity, R.string.fail_save);
			return;
		}

		GLV.onNetworkArrow();
		new DownloadTaskDxf(mActivity, dxfDownHandler).execute(url, savePath);
	}

	private boolean isInsideDrawingsFolder(String path) {
		try {
			String base = new File(AppPath.DrawingsFilePath).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The trailing separator prevents a sibling such as "/a/DrawingsOld/x" from passing as
			// inside "/a/Drawings". An empty fname also fails, because "/a/Drawings" does not
			// start with "/a/Drawings/".
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * The network arrow is turned off for every message. what 1 shows the success toast and
	 * rebuilds the list so the new DXF appears, and what 2 shows the failure toast. Returning
	 * false lets the Handler's own handleMessage run as well.
	 */
	public Handler dxfDownHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			GLV.offNetworkArrow();
			if(msg.what == 1) {
				Util.showToast(mActivity, R.string.complete_download);
				try {
					initTableListView();
				} catch(Exception e) { e.printStackTrace(); }
			} else if(msg.what == 2) {
				Util.showToast(mActivity, R.string.fail_save);
			}
			return false;
		}
	});

	@Override
	public void ariseGenEvent(senderObject s_oper, String operCode, final int operRetCode) {
		Log.i(TAG, "####  str = " + operCode + ", action = " + operRetCode);
		switch(operRetCode) {
			case 10400:
				int subAct = s_oper.getSubActionCode();
				// A failed server file list closes the host's progress dialog and shows the server
				// message with its return code.
				if(subAct == constraints.ACTIONCODE.SVRFILELIST) {
					if(s_oper.getRetCode() == constraints.RETCODE.FAIL) {
						view_interface.dismissProgressDialog();
						try {
							Toast.makeText(mActivity, s_oper.getMessage() + ", retCode = " + s_oper.getRetCode(), Toast.LENGTH_SHORT).show();
						} catch(Exception e) { e.printStackTrace();}
					}
				} else if(subAct == constraints.ACTIONCODE.FILEADD) {
					int retCode = s_oper.getRetCode();
					if(retCode == constraints.RETCODE.FAIL) {
						// When connected, a failed upload only reports the error and the screen
						// stays open. When offline, the file is still recorded on the work locally
						// and the screen closes.
						if (GLVNetworkState.isConnected()) {
							try {
								dia.dismiss();
								Util.showToast(mActivity, R.string.fail_to_set_the_drawing_file_please_check_drawing_file);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							app.getCurrentWorkInfo().workBgFile = select_file_name;
							Util.setDrawFileToWork(mActivity, select_file_name);

							dia.dismiss();
							view_interface.viewPreviousScreen(getArguments());
						}
					} else if(retCode == constraints.RETCODE.SUCCESS) {
						try {
							// In off-work mode the flag is cleared first so the next success reply
							// takes the JSON branch. The file is then recorded locally and a
							// second Save_Job is sent with workIdx -1 and reqDownFlag set.
							if(app.isOffWork() && blockJsFlag) {
								blockJsFlag = false;
								app.getCurrentWorkInfo().workBgFile = select_file_name;
								Util.setDrawFileToWork(mActivity, select_file_name);

								listpage lp = new listpage();
								Vector<String> vec_drawfilepath = new Vector<String>();
								vec_drawfilepath.add(select_file_path);
								lp.pick_fileName = vec_drawfilepath;
								lp.userId = app.getMagnet_libmain().getUserInfo().userID;
								lp.workIdx = -1;
								lp.pick_fileType = 200;
								lp.reqDownFlag = true;
								lp.convertDwgFlag = false;

								GLV.onNetworkArrow();
								layer_operation.Save_Job(lp);
								GLV.offNetworkArrow();

							} else {
								String rtnMessage = s_oper.getRetMessage();
								JSONObject json = null;
								// 응답 메시지가 빈 값이면 빈 JSONObject 사용
								if ("".equals(rtnMessage)) {
									json = new JSONObject();
								} else {
									json = new JSONObject(rtnMessage);
								}
								String cmd = json.getString("cmd");
								int ans = json.getInt("ans");
								String canvasFile = json.getString("rs");
								String ret = json.getString("ret");

								// A converted-DWG reply dismisses the dialog and downloads the
								// last path segment of "rs" as a DXF. The return skips assigning
								// the drawing to the work.
								if(canvasFile.startsWith("convertDwg")) {
                                    if (dia != null) dia.dismiss();
									reqDxfDownload(canvasFile.substring(canvasFile.lastIndexOf("/") + 1));
									return;
								}

								// 경로로 넘어오므로 파일명만 뽑아내야 함
								String decodeFileName = Util.decodeDrawFileName(canvasFile);
								String fileExt = Util.getExtension(select_file_name);
								String fileName = Util.convertFileNameExt(decodeFileName.contains("\\") ?
										decodeFileName.substring(decodeFileName.lastIndexOf("\\") + 1,
												decodeFileName.length()) :
										decodeFileName.substring(decodeFileName.lastIndexOf("/") + 1,
												decodeFileName.length()), fileExt);

								app.getCurrentWorkInfo().workBgFile = select_file_name;
								Util.setDrawFileToWork(mActivity, select_file_name);

								// Only a connected device fetches missing JS files; offline, the
								// screen closes as soon as the drawing is recorded.
								boolean toast = GLVNetworkState.isConnected();

								if (toast) {
									try {
										boolean def = false;
										// If both files are missing, two downloads each send one
										// message and js_handler closes on the second. If only the
										// JS is missing, what 2 is sent directly so that one
										// download suffices. If the JS already exists, def closes
										// the screen here without waiting.
										if (!Util.jsFileCheck(select_file_name)) {
											Util.jsDownload(mActivity, js_handler, fileName, select_file_name);
										} else {
											def = true;
										}
										if (!Util.jsMapFileCheck(select_file_name)) {
											Util.mapJsDownload(mActivity, js_handler, fileName, select_file_name);
										} else if (!def) {
											js_handler.sendEmptyMessage(2);
										}
										if (def == true) {
											dia.dismiss();
											view_interface.viewPreviousScreen(getArguments());
										}
									} catch (Exception e) {
										e.printStackTrace();
										dia.dismiss();
									}
								} else {
									dia.dismiss();
									view_interface.viewPreviousScreen(getArguments());
								}
							}
						} catch (Exception e) {
							// Any failure while handling a success reply, including a malformed
							// JSON reply, dismisses the dialog and returns to the previous screen.
							e.printStackTrace();
							dia.dismiss();
							view_interface.viewPreviousScreen(getArguments());
						}
					}
				}
				break;
		}
	}
}
