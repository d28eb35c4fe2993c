/*
 * Edits a memo and hands the text back to the target fragment. The arguments must hold "memo".
 * setFunc puts it in the EditText with the cursor at the end. Save puts the text in the host
 * activity's Intent under "memo", calls the target fragment's onActivityResult with RESULT_OK and
 * then dismisses. Cancel dismisses without a callback.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;

public class FisMemoPopupDialog extends DialogFragment {

    public final static String TAG = FisMemoPopupDialog.class.getSimpleName();

    InputMethodManager imm = null;

    String memo = "";

    EditText et_memo = null;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_DARK);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fis_memo_dialog, null);

        try {
            setInit();
            setView(view);
            setFunc();

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setView(view);

        return builder.create();
    }

    private void setInit() throws Exception {
        imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without arguments this throws, the exception is caught in onCreateDialog, and setView
        // and setFunc are skipped.
        memo = getArguments().getString("memo");
    }

    private void setView(View view) throws Exception {
        et_memo = (EditText) view.findViewById(R.id.et_memo);

        view.findViewById(R.id.btn_save).setOnClickListener(listener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(listener);

    }

    private void setFunc() throws Exception {
        imm.showSoftInput(et_memo, 0);
        et_memo.setText(memo);  //memo 텍스트를 EditText에 넣음
        et_memo.setFocusable(true); //edittext활성화  
        et_memo.setSelection(et_memo.getText().length());   //현재 넣은 텍스트의 끝에 커서를 둔다
    }


    private void saveMemo() {
        try {
            String memo = et_memo.getText().toString();
            // The extra is written onto the activity's own Intent object, so "memo" stays on it
            // after the dialog closes.
            Intent intent = getActivity().getIntent();
            intent.putExtra("memo", memo);
            // Requires a target fragment. If there is none, the call throws, the exception is
            // printed, and the dialog stays open.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            closePopup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void closePopup() {
        getDialog().dismiss();
    }


    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                saveMemo();
                break;
            case R.id.btn_cancel:
                closePopup();
                break;
            }
        }
    };


}
