/*
 * Dialog that lets the user pick one tree species from a list and sends its name to the target
 * fragment. The list comes from FisTreeDB.selectForUse, except when type is 7 and the all-tree
 * checkbox is off; then it comes from the fis_pine_tree_name string array. The checkbox state is
 * saved in shared preferences under CHECK_USE_ALL_TREE, and each toggle rebuilds the list. Add
 * opens FisTreeKindsAllPopupDialog and reloads the list when it reports RESULT_OK. Delete clears
 * the reg flag of the selected DB entry and reloads. onCreateDialog runs setInit (arguments and
 * preferences), then setView (views and listeners), then setFunc (restore the checkbox, build the
 * list).
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisTreeVO;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisTreeDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FisTreeKindsPopupDialog extends DialogFragment {

	public static final String TAG = "FisTreeKindsPopupDialog";
	/**
	 * Set in onAttach, so the hosting context must be an Activity or the cast throws.
	 */
	private Activity mActivity = null;
	SmartMGApplication app = null;
	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;
	
	private RecyclerView recyclerview_tree_kinds;
	FisTreeKindsListAdapter adapter_tree_kinds;
	
	private CheckBox ckb_all_tree = null;
	private LinearLayout lin_add_tree_kinds = null;
	Button btn_delete = null;
	
	/**
	 * Stays -1 when there are no arguments at all; the value 7 switches the dialog into checkbox
	 * mode.
	 */
	private int type = -1;
	
	private final static int REQ_ALL_TREE_POPUP 	= 100;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The three setup steps share one try, so an exception in an earlier step skips the later
		// ones, and the dialog is still built from whatever views were set.
		final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
		final View inflate = mActivity.getLayoutInflater().inflate(R.layout.fis_tree_kinds_dialog, null);
        try {
        	setInit();
        	setView(inflate);
        	setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setView(inflate);				
		return builder.create();
	}
	
	private void setInit() throws Exception {
		Bundle args = getArguments();
		if(args!=null){
			// Bundle.getInt returns 0 when the key is absent, so a bundle without "type" gives 0,
			// not -1.
			type = args.getInt("type");
		}
		
		app = (SmartMGApplication)mActivity.getApplication();
    	pref = app.getPreferencesManager().getSharedPreferences();
    	edit = app.getPreferencesManager().getSharedPreferencesEditor();
	}
	
	/**
	 * view 선언 및 설정
	 * @param _inflate
	 * @throws Exception
	 */
	private void setView(View _inflate) throws Exception {
		ckb_all_tree = (CheckBox) _inflate.findViewById(R.id.ckb_all_tree);
		lin_add_tree_kinds = (LinearLayout) _inflate.findViewById(R.id.lin_add_tree_kinds);
		btn_delete = (Button) _inflate.findViewById(R.id.btn_delete);
		_inflate.findViewById(R.id.btn_select).setOnClickListener(listener);
		_inflate.findViewById(R.id.btn_close).setOnClickListener(listener);
		
		// In type 7, add and delete start hidden and the checkbox is shown; setTreeKinds shows add
		// and delete again when the box is checked.
		if(type==7) {
			lin_add_tree_kinds.setVisibility(View.GONE);
			btn_delete.setVisibility(View.GONE);
			ckb_all_tree.setVisibility(View.VISIBLE);
		} else {
			lin_add_tree_kinds.setVisibility(View.VISIBLE);
			btn_delete.setVisibility(View.VISIBLE);
			ckb_all_tree.setVisibility(View.GONE);
		}
		lin_add_tree_kinds.setOnClickListener(listener);
		btn_delete.setOnClickListener(listener);
		
		recyclerview_tree_kinds = (RecyclerView) _inflate.findViewById(R.id.recyclerview_tree_kinds);		
		// The listener is attached before setInitValue calls setChecked. Restoring a stored true
		// therefore fires it, which rebuilds the list and writes the same value back before
		// setTreeKinds builds the list once more.
		setCheckBoxListener();
	}
	
	/**
	 * 각 view의 함수 설정
	 * @throws Exception
	 */
	private void setFunc() throws Exception {
		setInitValue();
		setTreeKinds();
	}
	
	/**
	 * pref에서 값을 읽어 체크 상태를 설정한다.
	 */
	private void setInitValue(){
		
		ckb_all_tree.setChecked(pref.getBoolean("CHECK_USE_ALL_TREE", false));
		
	}
	
	/**
	 * 기존에 등록된 수종을 recyclerview에 설정
	 */
	private void setTreeKinds() {
		// The layout manager and adapter are created anew on every call, so any earlier selection
		// is dropped.
		recyclerview_tree_kinds.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		List<FisTreeKindsListAdapter.Item> data = new ArrayList<>();
		
		if(type==7) {
			// When checked, the list comes from the DB with add and delete shown. When unchecked,
			// it comes from the built-in array with add and delete hidden.
			if(ckb_all_tree.isChecked()) {
				lin_add_tree_kinds.setVisibility(View.VISIBLE);
				btn_delete.setVisibility(View.VISIBLE);
				
				Vector<FisTreeVO> list = FisTreeDB.selectForUse(mActivity);
				for(int i=0 ; i<list.size() ; i++) {
					FisTreeKindsListAdapter.Item item = new FisTreeKindsListAdapter.Item(FisTreeKindsListAdapter.CHILD, list.get(i).getIdx(), list.get(i).getName());
					data.add(item);
				}
			} else {
				lin_add_tree_kinds.setVisibility(View.GONE);
				btn_delete.setVisibility(View.GONE);
				
				String[] list = mActivity.getResources().getStringArray(R.array.fis_pine_tree_name);
				for(int i=0 ; i<list.length ; i++) {
					// idx is the 1-based array position, so the third name gets idx 3 rather than
					// a DB key.
					FisTreeKindsListAdapter.Item item = new FisTreeKindsListAdapter.Item(FisTreeKindsListAdapter.CHILD, i+1, list[i]);
					data.add(item);
				}
			}
		} else {
			Vector<FisTreeVO> list = FisTreeDB.selectForUse(mActivity);
			for(int i=0 ; i<list.size() ; i++) {
				FisTreeKindsListAdapter.Item item = new FisTreeKindsListAdapter.Item(FisTreeKindsListAdapter.CHILD, list.get(i).getIdx(), list.get(i).getName());
				data.add(item);
			}
		}
		
		// Single-select mode; selectTreeKinds and deleteTreeKinds read only the first selected
		// item.
		adapter_tree_kinds = new FisTreeKindsListAdapter(data, false);
		recyclerview_tree_kinds.setAdapter(adapter_tree_kinds);
	}
	
	/**
	 * check box click listener
	 */
	private void setCheckBoxListener(){
		
		ckb_all_tree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Rebuilds the list for the new mode, then saves the choice with commit, which
				// writes synchronously.
				setTreeKinds();
				edit.putBoolean("CHECK_USE_ALL_TREE", isChecked);
	        	edit.commit();
			}
		});
	}
	
	/**
	 * 선택된 수종을 main ui로 전달
	 */
	private boolean selectTreeKinds() {
		try {
			String tree_name = "";
			Vector<FisTreeKindsListAdapter.Item> selected_list = adapter_tree_kinds.getSelectedItem();
			if(selected_list.size()>0) {
				tree_name = selected_list.get(0).text;
				// The use date is updated only when the list came from the DB, because array
				// entries carry a position as idx.
				if(type!=7 || ckb_all_tree.isChecked()) {
					FisTreeVO vo = new FisTreeVO();
					vo.setIdx(selected_list.get(0).idx);
					FisTreeDB.updateUseDate(mActivity, vo);
				}
			}
			
			boolean isSuccessSave = false;
			// An empty name means nothing was selected. The method then returns false, so the
			// click handler shows a toast and keeps the dialog open.
			if(!tree_name.equals("")) {
				// The activity's own intent carries the result, so the tree_name extra stays on
				// that intent afterwards.
				Intent intent = mActivity.getIntent();
		        intent.putExtra("tree_name", tree_name);
				// Delivered straight to the target fragment, using the request code given by
				// whoever showed this dialog.
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
				isSuccessSave = true;
			}
			
			return isSuccessSave;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 선택된 수종을 삭제한다.
	 */
	private void deleteTreeKinds() {
	    try {
	    	Vector<FisTreeKindsListAdapter.Item> selected_list = adapter_tree_kinds.getSelectedItem();
	    	if(selected_list.size()>0) {
	    		FisTreeVO vo = new FisTreeVO();
	    		vo.setIdx(selected_list.get(0).idx);
	    		// The reg flag is set to 0 in the DB, after which the list is rebuilt from the DB.
	    		vo.setRegFlag(0);
	    		
	    		FisTreeDB.updateUseReg(mActivity, vo);
	    		setTreeKinds();
	    	} else {
	    		Util.showToast(mActivity, R.string.please_select_tree);
	    	}
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * 팝업을 종료한다.
	 */
	private void closePopup() {
		getDialog().dismiss();
	}
	
	/**
	 * click listener
	 */
	private OnSingleClickListener listener = new OnSingleClickListener(){

		@Override
		public void onSingleClick(View v) {
			// Select closes the dialog only when a name was sent; delete and add keep it open.
			switch (v.getId()) {
				case R.id.btn_select:
					if(selectTreeKinds()) {
						closePopup();
					} else {
						Util.showToast(mActivity, R.string.please_select_tree);
					}
					break;
				case R.id.btn_delete:
					deleteTreeKinds();
					break;
				case R.id.lin_add_tree_kinds:
					openAllTreePopup();
					break;
				case R.id.btn_close:
					closePopup();
					break;
			}
		}
		
	};
	
	/**
	 * 전체 수종 리스트 팝업 open
	 */
	private void openAllTreePopup() {
		try
	    {
	         FragmentManager fm = getFragmentManager();

	         // Opens the add dialog only when no fragment is found under
	         // FisTreeKindsAllPopupDialog.TAG. This fragment is set as its target with
	         // REQ_ALL_TREE_POPUP, which onActivityResult checks.
	         if(fm.findFragmentByTag(FisTreeKindsAllPopupDialog.TAG)==null){
		        FisTreeKindsAllPopupDialog df = new FisTreeKindsAllPopupDialog();
		        Bundle args = new Bundle();
		        df.setArguments(args);
		        df.setTargetFragment(this, REQ_ALL_TREE_POPUP);

	            df.show(fm, TAG);
	         }
	    }
	    catch(Exception e) {
	        e.printStackTrace();
	    }
	}
	
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
        
        // Reloads the list only when the add dialog answers with RESULT_OK under its own request
        // code.
        if(REQ_ALL_TREE_POPUP == reqCode) {
        	if(resultCode == Activity.RESULT_OK) {
        		setTreeKinds();
        	}
        }
	}
}
