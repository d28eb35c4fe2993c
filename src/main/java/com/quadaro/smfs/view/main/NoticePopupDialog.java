/*
 * Shows one notice, chosen by the "pos" argument, in a dark-themed alert dialog. onCreateDialog
 * inflates the layout and runs setInit, setView and setFunc in that order. setInit reads the
 * position and registers this dialog as the event listener of a new noticeoperation, setView binds
 * the text views, and setFunc fills them. If the library already holds a notice list, the chosen
 * entry is shown at once. Otherwise a first page of notices is requested, and ariseGenEvent fills
 * the views when the NOTICELIST response arrives.
 */
package com.quadaro.smfs.view.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.comm.noticeinfo;
import com.quadaro.fislib.comm.noticeoperation;
import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class NoticePopupDialog extends DialogFragment implements magnetListner {
	static final String TAG = "NoticePopupDialog";
	
	private SmartMGApplication app = null;
	noticeoperation noti_operation = null;
	
	Button btn_notice_close = null;
	TextView tv_notice_reg_date = null;
	TextView tv_notice_title = null;
	TextView tv_notice_attach = null;
	TextView tv_notice_content = null;
	
	/**
	 * Index into the library's notice list. It stays -1 until setInit reads the "pos" argument,
	 * and Bundle.getInt gives 0 when that key is absent.
	 */
	int notice_select_pos = -1;
	
	/**
	 * onAttach()
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
     * onCreateDialog()
     */
	@Override 
    public Dialog onCreateDialog(Bundle savedInstanceState) { 
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK); 
        LayoutInflater inflater = getActivity().getLayoutInflater(); 
        View view = inflater.inflate(R.layout.notice_popupdialog, null);
        // An exception from any setup step is only printed, so the dialog is still built and may
        // open with empty fields.
        try {
        	// setFunc uses app and noti_operation from setInit and the text views from setView, so
        	// these three calls must keep this order.
        	setInit();
        	setView(view);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
        builder.setView(view); 
        
        return builder.create(); 
    }

	/**
	 * onResume()
	 */
	@Override 
	public void onResume() {
		super.onResume();
	}
	
	/**
     * onPause()
     */
	@Override 
    public void onPause() {
    	super.onPause();
    }
	
	/**
	 * onDestroyView()
	 */
	@Override
    public void onDestroyView() {
        super.onDestroyView();
    }
	
	private void setInit() throws Exception {
		app = (SmartMGApplication) getActivity().getApplication();
		
		notice_select_pos = getArguments().getInt("pos");
		
		// The listener is registered before setFunc can call Get_JobList, so the response to that
		// request reaches ariseGenEvent.
		noti_operation = new noticeoperation(app.getMagnet_libmain());
		noti_operation.setEventListener(this);
	}

	/**
	 * @param v
	 */
	private void setView(View v) throws Exception {
		LinearLayout ll_main_root_view = v.findViewById(R.id.main_root_view);
		
		btn_notice_close = v.findViewById(R.id.btn_notice_close);
		btn_notice_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
		
		tv_notice_reg_date = v.findViewById(R.id.tv_notice_reg_date);
		tv_notice_title = v.findViewById(R.id.tv_notice_title);
		tv_notice_attach = v.findViewById(R.id.tv_notice_attach);
		tv_notice_content = v.findViewById(R.id.tv_notice_content);
		// ScrollingMovementMethod lets long notice text scroll inside its own view instead of
		// growing the dialog.
		tv_notice_content.setMovementMethod(new ScrollingMovementMethod());
		Linkify.addLinks(tv_notice_content, Linkify.WEB_URLS);
	}
		
	private void setFunc() throws Exception {
		/**
		 * @Function @공지사항 표시 (없으면 리스트 요청)
		 */ 
		getMainNotice();
	}
	
	private void getMainNotice() throws Exception {
		Vector notice_info_list = app.getMagnet_libmain().getNoticeList();
		// A null or empty cached list triggers a request for the page that starts at index 0 with
		// 5 items, and nothing is shown until the response event arrives.
		if(notice_info_list == null || notice_info_list.size() == 0) {
			listpage page = new listpage();
			page.startPage = 0;
			page.itemCount = 5;
			noti_operation.Get_JobList(page);
		}else {
			// The stored position indexes the cached list directly. An index outside the list
			// throws, and that exception is printed by the catch in onCreateDialog.
			noticeinfo info = (noticeinfo) notice_info_list.elementAt(notice_select_pos);
			setNoticeContent(info);
		}
	}
	
	private void setNoticeContent(noticeinfo info) throws Exception {
		Date date = info.noticeRegDate;
		// Only the calendar date of the registration time is shown, as year-month-day, and the
		// time of day is dropped.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String regdate = formatter.format(date);
		
		tv_notice_reg_date.setText(regdate);
		tv_notice_title.setText(info.noticeTitle);
		tv_notice_content.setPadding(20, 20, 20, 20);
		tv_notice_content.setText(info.noticeContent);
	}

	/**
	 * process magnet-library’s events
	 * 
	 * senderObject 	: message sent from magnet-library
	 * int 			: code indicating type of events in magnet-library
	 */
	@Override
	public void ariseGenEvent(senderObject obj, String str, int event) {
		Log.i(TAG, "####  str = "+str+", action = "+event);

		// Only event 10400 with sub action NOTICELIST is handled here. Every other library event
		// is only logged above.
		if(event == 10400 && obj.getSubActionCode() == constraints.ACTIONCODE.NOTICELIST) { // ##noticeoperation receive response event
			int retCode = obj.getRetCode(); 
			// On failure, the library's message and return code are shown together in a short
			// toast.
			if(retCode == constraints.RETCODE.FAIL) { // failed job
				try {
					Toast.makeText(getActivity(), obj.getMessage()+", retCode = "+obj.getRetCode(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(retCode == constraints.RETCODE.SUCCESS) { // succeed obtain job list
				if(obj != null) {
					// On success, the returned vector is indexed with the same position used for
					// the cached list. An empty result leaves the views as they were.
					Vector notice_info_list = obj.getRetObject();
					if(notice_info_list.size() > 0) {
						try {
							noticeinfo info = (noticeinfo) notice_info_list.elementAt(notice_select_pos);
							setNoticeContent(info);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

}
