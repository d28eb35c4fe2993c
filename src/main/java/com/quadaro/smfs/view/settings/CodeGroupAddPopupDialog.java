/*
 * Dialog that sends a new code group, name plus memo, through a codegroupoperation and waits for
 * the library callback. onCreateDialog wires this dialog as the operation's listener before any
 * job can be sent, then calls three hooks: getTitle, setFunc and sendJob, which a subclass
 * overrides to turn the add dialog into an edit dialog. Replies come back through ariseGenEvent,
 * which filters by action and sub-action and, on success, calls the target fragment's
 * onActivityResult directly.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.type.codegroupoperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;

/**
 * 주제어 그룹 등록 팝업. Sends the typed group name and memo with codegroupoperation.Add_Job (7200)
 * and, when it succeeds, reports RESULT_OK to the target fragment, which reloads its group list.
 */
public class CodeGroupAddPopupDialog extends DialogFragment implements magnetListner {

	SmartMGApplication app;
	codegroupoperation codegroup_operation;
	EditText et_code_group_name, et_code_group_memo;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		View v = getActivity().getLayoutInflater().inflate(R.layout.code_group_popupdialog, null);

		app = (SmartMGApplication)getActivity().getApplication();
		// The listener is set before the OK button can send a job, so the reply always reaches
		// ariseGenEvent.
		codegroup_operation = new codegroupoperation(app.getMagnet_libmain());
		codegroup_operation.setEventListener(this);

		((TextView)v.findViewById(R.id.tv_code_group_popup_title)).setText(getTitle());
		et_code_group_name = v.findViewById(R.id.et_code_group_name);
		et_code_group_memo = v.findViewById(R.id.et_code_group_memo);
		// Runs after both EditTexts are bound, so an override can fill them; the base version
		// leaves them empty.
		setFunc();

		v.findViewById(R.id.btn_code_group_ok).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				String name = et_code_group_name.getText().toString().trim();
				// A name that is blank after trimming is rejected, and nothing is sent.
				if(name.equals("")) {
					Toast.makeText(getActivity(), R.string.please_input_code_group_name, Toast.LENGTH_SHORT).show();
					return;
				}
				listpage page = new listpage();
				page.pick_groupName = name;
				page.pick_groupMemo = et_code_group_memo.getText().toString().trim();
				sendJob(page);
			}
		});
		v.findViewById(R.id.btn_code_group_cancel).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				getDialog().dismiss();
			}
		});

		builder.setView(v);
		return builder.create();
	}

	protected int getTitle() {
		return R.string.code_group_add;
	}

	protected void setFunc() {
	}

	protected void sendJob(listpage page) {
		// The add path stamps the logged-in user's ID on the page before sending.
		page.userId = app.getMagnet_libmain().getUserInfo().userID;
		codegroup_operation.Add_Job(page);
	}

	@Override
	public void ariseGenEvent(senderObject sender, String str, int action) {
		// Only action 10400 is handled; any other event from the library is ignored.
		if(action != 10400) return;
		// When this returns true, the concurrent-login case has already been dealt with and
		// nothing further happens.
		if(app.logoutConcurrent(sender.getRetCode(), getActivity())) return;
		// Both GROUPADD and GROUPMOD are accepted, so the edit subclass shares this handler
		// without overriding it.
		if(sender.getSubActionCode() != constraints.ACTIONCODE.GROUPADD && sender.getSubActionCode() != constraints.ACTIONCODE.GROUPMOD) return;

		if(sender.getRetCode() == constraints.RETCODE.SUCCESS) {
			// The target fragment is called directly with an empty Intent; a target must have been
			// set, or getTargetFragment returns null here.
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent());
			// getDialog can be null if the dialog was already dismissed before the reply arrived.
			if (getDialog() != null) getDialog().dismiss();
		} else {
			Toast.makeText(getActivity(), sender.getMessage() + ", retCode = " + sender.getRetCode(), Toast.LENGTH_SHORT).show();
		}
	}
}
