/*
 * Shows a scrollable list in a dialog, chosen by the "type" argument. onCreateDialog reads the
 * argument, binds the RecyclerView and close button, and then fills the list. Only TYPE_HOLE fills
 * it, from the FisPineTreeHoleManager singleton; any other type leaves it empty.
 */
package com.quadaro.smfs.view.measure;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.FisPineTreeHoleItem;
import com.quadaro.smfs.utility.FisPineTreeHoleManager;
import com.quadaro.smfs.utility.OnSingleClickListener;

import java.util.List;

public class FisDecreeDialog extends DialogFragment {

    /**
     * Pass this as the "type" argument to show the hole item list.
     */
    public static final int TYPE_HOLE   = 1000;
    public static final String TAG = "FisDecreeDialog";

    private RecyclerView recyclerview_decree;

    int type = -1;
    FisHoleDecreeListAdapter adapter_hole_decree = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fis_decree_dialog, null);
        try {
            setInit();
            setView(rootView);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setView(rootView);
        return builder.create();
    }
    
    
    private void setInit() throws Exception {
    	// Needs an arguments bundle; without the "type" key getInt yields 0, which matches no
    	// type, so the list stays empty. A missing bundle throws, and onCreateDialog only prints
    	// that exception.
    	type = getArguments().getInt("type");
    }
    
    
    private void setView(View rootView) throws Exception {
        recyclerview_decree = (RecyclerView) rootView.findViewById(R.id.recyclerview_decree);
        rootView.findViewById(R.id.btn_close).setOnClickListener(listener); // 팝업 닫기
    }
    

    private void setFunc() throws Exception {
        // Only TYPE_HOLE is handled; other values leave the RecyclerView without an adapter.
        if(type == TYPE_HOLE) {
            setTypeHole();
        }
    }

    private void setTypeHole(){
        // The list scrolls vertically in normal order, first item at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL ,false);
        recyclerview_decree.setLayoutManager(layoutManager);
        // Items come from the shared manager instance and are passed straight to the adapter.
        List<FisPineTreeHoleItem> list = FisPineTreeHoleManager.getInstance().getList();
        adapter_hole_decree = new FisHoleDecreeListAdapter(list);
        recyclerview_decree.setAdapter(adapter_hole_decree);
    }

    /**
     * The close button is the only view handled; it calls closePopup.
     */
    private View.OnClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()){
                case R.id.btn_close:
                    closePopup();
                    break;
            }
        }
    };

    private void closePopup(){
        getDialog().dismiss();
    }
}
