/*
 * Dialog that lists every tree kind loaded through FisTreeDB.selectAll, filters the list as the
 * user types, and marks the checked kinds as registered. onCreateDialog runs setInit, setView and
 * setFunc in that order, because setView builds the adapter from the list that setInit loads. A
 * name matches when the keyword occurs in the string FisSearchStrUtil.getInitialSound returns for
 * it, or, failing that, as a case-insensitive substring. Select updates each checked item with
 * regFlag 1, calls the target fragment's onActivityResult with RESULT_OK and closes the dialog;
 * Close only dismisses it.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisTreeVO;
import com.quadaro.smfs.utility.FisSearchStrUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.fisDB.FisTreeDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class FisTreeKindsAllPopupDialog extends DialogFragment {
	
	public static final String TAG = "FisTreeKindsAllPopupDialog";
	private EditText et_search;
	FisTreeKindsListAdapter adapter_tree_kinds; 
	private RecyclerView recyclerview_tree_kinds;
	private Activity mActivity = null;
	
	/**
	 * The full unfiltered list; the search filter only builds new lists from it, so clearing the
	 * text restores every row.
	 */
	List<FisTreeKindsListAdapter.Item> mTreeList = null;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);

		LayoutInflater inflater = mActivity.getLayoutInflater();
		View dialog_view = inflater.inflate(R.layout.fis_tree_kinds_all_dialog, null);

		// Any failure during setup is printed, and the dialog is still created with whatever views
		// were configured.
		try{
			setInit();
			setView(dialog_view);
			setFunc();

		}catch (Exception e){
			e.printStackTrace();
		}

		builder.setView(dialog_view);

		return builder.create();
	}

	private void setInit() throws Exception{
		// Converts each database row into an adapter item carrying its idx and name.
		mTreeList = convertVectorDataToItem(FisTreeDB.selectAll(mActivity));
	}


	/**
	 * Set View with recyclerview & editText & button Select & button Close
	 * @param dialog_view
	 * @throws Exception
	 */
	private void setView(View dialog_view) throws Exception{

		dialog_view.findViewById(R.id.btn_select).setOnClickListener(listener);
		dialog_view.findViewById(R.id.btn_close).setOnClickListener(listener);

		recyclerview_tree_kinds = (RecyclerView) dialog_view.findViewById(R.id.recyclerview_tree_kinds);
		recyclerview_tree_kinds.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
		adapter_tree_kinds = new FisTreeKindsListAdapter(mTreeList, true);
		recyclerview_tree_kinds.setAdapter(adapter_tree_kinds);

		et_search = dialog_view.findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				String keyword = charSequence.toString();

				// An empty keyword shows the full list again instead of filtering.
				if("".equals(keyword)){
					adapter_tree_kinds.setDataList(mTreeList);
				}else {
					List<FisTreeKindsListAdapter.Item> search_list = new ArrayList<>();

					for (int count = 0; count < mTreeList.size(); count++) {
						String treeKind = mTreeList.get(count).text;
						
						// Rows with a null or empty name are never matched.
						if(treeKind != null && !"".equals(treeKind)){
							// 초성검색
							String treeKindKorean = FisSearchStrUtil.getInitialSound(treeKind, keyword);
							
							// A row that matches here is added once, and the plain-text check is
							// skipped for it.
							if (treeKindKorean.contains(keyword)) {
								search_list.add(mTreeList.get(count));
							} else {
								// 일반검색
								treeKind = treeKind.toLowerCase(Locale.getDefault());
								if (treeKind.contains(keyword.toLowerCase(Locale.getDefault()))) {
									search_list.add(mTreeList.get(count));
								}
							}
						}
					}
					adapter_tree_kinds.setDataList(search_list);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	private List<FisTreeKindsListAdapter.Item> convertVectorDataToItem(Vector<FisTreeVO> list){
		List<FisTreeKindsListAdapter.Item> ret = new ArrayList<>();

		for(int i=0; i<list.size(); i++){
			ret.add(new FisTreeKindsListAdapter.Item(20, list.get(i).getIdx(), list.get(i).getName()));
		}

		return ret;
	}

	private void setFunc() throws Exception{

	}

	private OnSingleClickListener listener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			switch (v.getId()){
				// Selecting always closes the dialog afterwards, even if the update failed and the
				// catch printed the error.
				case R.id.btn_select : selectTreeKinds(); closePopup(); 	break;
				case R.id.btn_close : 	closePopup();		break;
			}
		}
	};

	private void selectTreeKinds(){
		try {
			Vector<FisTreeKindsListAdapter.Item> mList = adapter_tree_kinds.getSelectedItem();
			
			// Each checked item gets its own regFlag update by idx; an empty selection updates
			// nothing but still notifies the target.
			for(int i=mList.size()-1; i>=0; i--){
				FisTreeVO vo = new FisTreeVO();
				vo.setIdx(mList.get(i).idx);
				vo.setRegFlag(1);
				
				FisTreeDB.updateUseReg(mActivity, vo);
			}
			
			// The host activity's own intent is passed as the result data.
			Intent intent = mActivity.getIntent();
			// Calls the target's handler directly, so it runs before closePopup dismisses the
			// dialog; a missing target fragment throws and the catch prints the error.
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private void closePopup(){
		getDialog().dismiss();
	}

}
