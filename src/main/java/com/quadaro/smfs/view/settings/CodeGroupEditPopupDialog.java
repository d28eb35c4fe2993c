package com.quadaro.smfs.view.settings;

import com.quadaro.fislib.job.listpage;
import com.quadaro.smfs.R;

import java.util.Vector;

/**
 * 주제어 그룹 수정 팝업. Shows the group given in the arguments (group_idx, group_name, group_memo)
 * and sends the edited name and memo with codegroupoperation.Mod_Job (7400).
 */
public class CodeGroupEditPopupDialog extends CodeGroupAddPopupDialog {

	@Override
	protected int getTitle() {
		return R.string.code_group_edit;
	}

	@Override
	protected void setFunc() {
		et_code_group_name.setText(getArguments().getString("group_name"));
		et_code_group_memo.setText(getArguments().getString("group_memo"));
	}

	@Override
	protected void sendJob(listpage page) {
		Vector<Integer> idx = new Vector<>();
		idx.add(getArguments().getInt("group_idx"));
		page.pick_itemIDX = idx;
		codegroup_operation.Mod_Job(page);
	}
}
