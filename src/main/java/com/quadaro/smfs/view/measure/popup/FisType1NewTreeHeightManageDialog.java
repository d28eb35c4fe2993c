/*
 * Dialog for editing the list of height measurements of one tree. The list, tree name, width and
 * target count arrive as fragment arguments. New heights are appended from the input field.
 * Deleting only sets a flag on an entry, so rows and indexes stay stable, and the header counts
 * unflagged entries against the target. On confirm, flagged entries whose idx is below 1 are
 * removed, and the remaining list goes to the DialogListener with which = -1. Setup in
 * onCreateDialog runs setInit, setView and setFunc in that order, because each step uses fields
 * filled by the one before.
 */
package com.quadaro.smfs.view.measure.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisHeightVO;
import com.quadaro.smfs.view.measure.FisType1NewTreeHeightManageListAdapter;

import java.util.Vector;

public class FisType1NewTreeHeightManageDialog extends DialogFragment {
	public static final String TAG = FisType1NewTreeHeightManageDialog.class.getSimpleName();
	Activity mActivity 							    = null;
	
	/**
	 * One Vector is shared with the adapter and changed in place. The same object is passed to the
	 * listener on confirm.
	 */
	Vector<FisHeightVO> mHeightList					= null;
	
	String mTreeName								    = "";
	int mTreeWidth									= 0;
	/**
	 * Target number of heights, shown in the header against the count of unflagged entries.
	 */
	int mTreeWidthCount								= 0;
	FisType1NewTreeHeightManageListAdapter mAdapter	= null;
	
	TextView tv_tree_name = null;
	TextView tv_tree_width = null;
	EditText et_input_tree_height = null;
	RecyclerView recycler_view = null;
	
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The fragment is attached before onCreateDialog runs, so the adapter and layout manager
		// can use mActivity there.
		mActivity = (Activity) context;
	}

	public interface DialogListener {
		public void dialogListener(int which, Object object);
	}	
	/**
	 * Must be set before confirm, because actionButtonConfirm calls it without a null check.
	 */
	protected DialogListener mDialogListener = null;
	
	public void setDialogListener(DialogListener listener) {
		this.mDialogListener = listener;
	}
	
	public FisType1NewTreeHeightManageDialog() {
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.fis_type1_new_tree_height_manage_dialog, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), 2);
		// Any setup exception is printed and swallowed, so the dialog still opens, possibly with
		// some views not wired.
		try {
			setInit();
			setView(view);
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
        alertDialogBuilder.setView(view);
		return alertDialogBuilder.create();
	}
	
	@SuppressWarnings("unchecked")
	private void setInit() throws Exception {
		// A missing arguments Bundle throws here. The exception is caught in onCreateDialog, and
		// later steps that need mHeightList do not run.
		mHeightList = (Vector<FisHeightVO>) this.getArguments().getSerializable("vo_list");
		mTreeName = this.getArguments().getString("tree_name");
		mTreeWidth = this.getArguments().getInt("tree_width");
		mTreeWidthCount = this.getArguments().getInt("tree_width_count");
	}
	
	private void setView(View view) throws Exception {
		recycler_view = view.findViewById(R.id.recycler_view);
		recycler_view.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		
		tv_tree_name = view.findViewById(R.id.tv_tree_name);
		tv_tree_width = view.findViewById(R.id.tv_tree_width);
		
		et_input_tree_height = view.findViewById(R.id.et_input_tree_height);
		
		view.findViewById(R.id.btn_add).setOnClickListener(listener);
		view.findViewById(R.id.btn_del_all).setOnClickListener(listener);
		view.findViewById(R.id.btn_confirm).setOnClickListener(listener);
	}
	
	private void setFunc() throws Exception {
		// Entries that arrive already flagged count as removed in the initial header.
		setTreeName(mTreeWidthCount, getSurveyHeightRealCount());
		tv_tree_width.setText(""+ mTreeWidth);
		
		setViewList();
	}
	
	// Shows "name( target / done / remaining )", remaining in red unless zero
	private void setTreeName(int target_count, int done_count) {
		// Remaining = target minus done. For example, target 5 with 3 unflagged entries shows 2 in
		// red, and 5 with 5 shows 0 in white. More entries than the target gives a negative
		// number, which is shown in red.
		int reme = target_count - done_count;
		String name = "";
		if (reme == 0) {
			name = mTreeName + "( "+ target_count +" / "+ done_count +" / "+ "<span style=\"color: #FFFFFF;\"><strong>"+ reme +"</strong></span>"+ " )";
		} else {
			name = mTreeName + "( "+ target_count +" / "+ done_count +" / "+ "<span style=\"color: #FF0000;\"><strong>"+ reme +"</strong></span>"+ " )";
		}
		tv_tree_name.setText(Html.fromHtml(name));
	}
	
	private void setViewList() {
		mAdapter = new FisType1NewTreeHeightManageListAdapter(mActivity, mHeightList, new FisType1NewTreeHeightManageListAdapter.OnClickListener() {
			@Override
			public void onClickDel(View v, int position) {
				actionDeleteOne(position);
			}
		});
		recycler_view.setAdapter(mAdapter);
	}
	
	/**
	 * Created when the fragment is constructed, so it already exists when setView attaches it to
	 * the three buttons.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_add) {
				actionButtonAdd();
			} else if (id == R.id.btn_del_all) {
				actionButtonDeleteAll();
			} else if (id == R.id.btn_confirm) {
				actionButtonConfirm();
				closePopup();
			}
		}
	};
	
	public void actionButtonAdd() {
		try {
			String in_height = et_input_tree_height.getText().toString();
			// Empty input is ignored. Non-numeric text makes parseDouble throw
			// NumberFormatException, which is caught below, so nothing is added and the text stays
			// in the field.
			if (!in_height.equals("")) {
				FisHeightVO vo = new FisHeightVO();
				vo.setHeight(Double.parseDouble(in_height));
				
				mHeightList.add(vo);
				
				// add appends, so the new row's position is the last index.
				mAdapter.notifyItemInserted(mHeightList.size() - 1);
				et_input_tree_height.setText("");
				setTreeName(mTreeWidthCount, getSurveyHeightRealCount());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void actionButtonDeleteAll() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setMessage(R.string.are_you_sure_you_want_to_delete_all)
			.setTitle(R.string.notification)
			.setCancelable(true)
			.setOnKeyListener(new Dialog.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Consumes only the first press of the Search key. Every other key is passed
					// on to the dialog as usual.
					if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0)) {
						return true;
					} else {
						return false;
					}
				}
			}).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					actionDeleteAll();
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
				}
			});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void actionDeleteAll() {
		// Only sets flags and keeps the entries, so the adapter positions still match list
		// indexes. notifyDataSetChanged is used because every row may change.
		for (FisHeightVO vo : mHeightList) {
			vo.setDelFlag(true);
		}

		mAdapter.notifyDataSetChanged();
		setTreeName(mTreeWidthCount, getSurveyHeightRealCount());
	}
	
	private void actionDeleteOne(int position) {
		// The position comes from the adapter. It matches the list index because nothing is
		// removed until confirm.
		mHeightList.elementAt(position).setDelFlag(true);
		mAdapter.notifyItemChanged(position);
		setTreeName(mTreeWidthCount, getSurveyHeightRealCount());
	}
	
	private void actionButtonConfirm() {
		// Drop entries that were never saved and are marked deleted
		for (int i = mHeightList.size() - 1; i >= 0; i--) {
			// Entries with idx 1 or more stay in the list with their flag set and are handed to
			// the listener as they are.
			if (mHeightList.get(i).getIdx() < 1) {
				if (mHeightList.get(i).isDelFlag()) {
					mHeightList.removeElementAt(i);
				}
			}
		}
		mDialogListener.dialogListener(-1, mHeightList);
		closePopup();
	}
	
	private void closePopup() {
		getDialog().dismiss();
	}
	
	/**
	 * Counts only entries whose delete flag is false. This count is used as the done figure in the
	 * header.
	 */
	private int getSurveyHeightRealCount() {
		int done_real_count = 0;
		for (FisHeightVO item : mHeightList) {
			if (!item.isDelFlag()) {
				done_real_count += 1;
			}
		}
		return done_real_count;
	}
}
